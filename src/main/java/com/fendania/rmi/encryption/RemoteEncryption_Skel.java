/*
 * Serves incoming RMI calls on the server side for the encryption object, using the older
 * skeleton-based protocol. The RMI runtime calls dispatch with an operation number and an
 * interface hash. A mismatched hash is rejected first. Then the number selects one of five cases,
 * each of which reads String arguments from the call's input stream, releases that stream, calls
 * the same-named method on the RemoteEncryption instance and writes the String result to the
 * result stream. The operation order and the hash must match those used by RemoteEncryption_Stub,
 * or calls reach the wrong method or are refused.
 */
package com.fendania.rmi.encryption;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;

public class RemoteEncryption_Skel implements Skeleton {
  /**
   * Operation descriptors indexed by operation number; position 0 to 4 must line up with the case
   * labels in dispatch and with the stub's own ops array.
   */
  private static final Operation[] ops = {
    new Operation("java.lang.String decryptString(java.lang.String, java.lang.String, java.lang.String)"),
    new Operation("java.lang.String encryptString(java.lang.String, java.lang.String)"),
    new Operation("java.lang.String shadowDecryptString(java.lang.String, java.lang.String)"),
    new Operation("java.lang.String shadowEncryptString(java.lang.String, java.lang.String)"),
    new Operation("java.lang.String shadowLookup(java.lang.String, java.lang.String)")
  };

  public RemoteEncryption_Skel() throws RemoteException { }

  /**
   * Returns the shared static array itself, so callers see the same instance each time.
   */
  public Operation[] getOperations() {
    return ops;
  }

  /**
   * The hash sent by the stub must equal this constant; any other value means the two sides were
   * built against different interfaces, and no arguments are read.
   */
  public void dispatch(Remote obj, RemoteCall rc, int opnum, long hash) throws Exception{if (hash != 1016358690351436796L)
{
  throw new SkeletonMismatchException("RemoteEncryption");
}
// Operation numbers follow the alphabetical order of the ops array, so 0 is decryptString and 4 is
// shadowLookup.
switch (opnum)
{
  case 0: {
  	String resourceName;
    String encryptedData;
    String separator;
    try {
      // Arguments are read in exactly the order the stub wrote them. A value that is not a String
      // fails the cast with a ClassCastException, which is not wrapped as an UnmarshalException.
      ObjectInput ois = rc.getInputStream();
      resourceName = (String) ois.readObject();
      encryptedData = (String) ois.readObject();
      separator = (String) ois.readObject();
    }
    catch (ClassNotFoundException ex) {
      throw new UnmarshalException("Exception while reading arguments", ex);
    }
    catch (IOException ex) {
      throw new UnmarshalException("Exception while reading arguments", ex);
    }
    finally {
      // The input stream is released before the target method runs and before a result stream is
      // requested, whether or not reading succeeded.
      rc.releaseInputStream();
    }
    // The cast ties this skeleton to RemoteEncryption. Any exception from the method leaves
    // dispatch unchanged for the RMI runtime to pass back to the client.
    String result = ((RemoteEncryption) obj).decryptString(resourceName, encryptedData, separator);
    try {
      // Passing true marks the outcome as a normal return rather than an exception.
      ObjectOutput oos = rc.getResultStream(true);
      oos.writeObject(result);
    }
    catch (IOException ex) {
      throw new UnmarshalException("Exception while writing result", ex);
    }
    break;
  }
  case 1: {
  	String resourceName;
    String clearTextData;
    try {
      ObjectInput ois = rc.getInputStream();
      resourceName = (String) ois.readObject();
      clearTextData = (String) ois.readObject();
    }
    catch (ClassNotFoundException ex) {
      throw new UnmarshalException("Exception while reading arguments", ex);
    }
    catch (IOException ex) {
      throw new UnmarshalException("Exception while reading arguments", ex);
    }
    finally {
      rc.releaseInputStream();
    }
    String result = ((RemoteEncryption) obj).encryptString(resourceName, clearTextData);
    try {
      ObjectOutput oos = rc.getResultStream(true);
      oos.writeObject(result);
    }
    catch (IOException ex) {
      throw new UnmarshalException("Exception while writing result", ex);
    }
    break;
  }
  case 2: {
  	String resourceName;
    String encryptedData;
    try {
      ObjectInput ois = rc.getInputStream();
      resourceName = (String) ois.readObject();
      encryptedData = (String) ois.readObject();
    }
    catch (ClassNotFoundException ex) {
      throw new UnmarshalException("Exception while reading arguments", ex);
    }
    catch (IOException ex) {
      throw new UnmarshalException("Exception while reading arguments", ex);
    }
    finally {
      rc.releaseInputStream();
    }
    String result = ((RemoteEncryption) obj).shadowDecryptString(resourceName, encryptedData);
    try {
      ObjectOutput oos = rc.getResultStream(true);
      oos.writeObject(result);
    }
    catch (IOException ex) {
      throw new UnmarshalException("Exception while writing result", ex);
    }
    break;
  }
  case 3: {
  	String resourceName;
    String clearTextData;
    try {
      ObjectInput ois = rc.getInputStream();
      resourceName = (String) ois.readObject();
      clearTextData = (String) ois.readObject();
    }
    catch (ClassNotFoundException ex) {
      throw new UnmarshalException("Exception while reading arguments", ex);
    }
    catch (IOException ex) {
      throw new UnmarshalException("Exception while reading arguments", ex);
    }
    finally {
      rc.releaseInputStream();
    }
    String result = ((RemoteEncryption) obj).shadowEncryptString(resourceName, clearTextData);
    try {
      ObjectOutput oos = rc.getResultStream(true);
      oos.writeObject(result);
    }
    catch (IOException ex) {
      throw new UnmarshalException("Exception while writing result", ex);
    }
    break;
  }
  case 4: {
  	String resourceName;
    String data;
    try {
      ObjectInput ois = rc.getInputStream();
      resourceName = (String) ois.readObject();
      data = (String) ois.readObject();
    }
    catch (ClassNotFoundException ex) {
      throw new UnmarshalException("Exception while reading arguments", ex);
    }
    catch (IOException ex) {
      throw new UnmarshalException("Exception while reading arguments", ex);
    }
    finally {
      rc.releaseInputStream();
    }
    String result = ((RemoteEncryption) obj).shadowLookup(resourceName, data);
    try {
      ObjectOutput oos = rc.getResultStream(true);
      oos.writeObject(result);
    }
    catch (IOException ex) {
      throw new UnmarshalException("Exception while writing result", ex);
    }
    break;
  }
  // An operation number outside 0 to 4 is refused with a message that includes the number, for
  // example "Operation '7' was not found".
  default:
    throw new NoSuchObjectException(new StringBuffer("Operation '").append(opnum).append("' ").append("was not found").toString());
}}}
