/*
 * Acts as the client-side proxy for the encryption remote object. Each method turns a local call
 * into an RMI request on the shared RemoteRef. It opens a call for its operation number and the
 * interface hash, writes its String arguments, invokes the call, then reads back a single String
 * result. Exceptions from the call are sorted by type: RuntimeExceptions and checked exceptions
 * the method declares are rethrown as they are, and anything else is wrapped. Operation numbers,
 * argument order and the hash must stay in step with RemoteEncryption_Skel, which unpacks the same
 * call.
 */
package com.fendania.rmi.encryption;

import com.nubridges.nbutilities.NuBridgesException;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.UnsupportedEncodingException;
import java.rmi.MarshalException;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

public class RemoteEncryption_Stub extends RemoteStub implements IRemoteEncryption {
  /**
   * Same descriptor order as in the skeleton; the index passed to newCall in each method is a
   * position in this array.
   */
  private static final Operation[] ops = {
    new Operation("java.lang.String decryptString(java.lang.String, java.lang.String, java.lang.String)"),
    new Operation("java.lang.String encryptString(java.lang.String, java.lang.String)"),
    new Operation("java.lang.String shadowDecryptString(java.lang.String, java.lang.String)"),
    new Operation("java.lang.String shadowEncryptString(java.lang.String, java.lang.String)"),
    new Operation("java.lang.String shadowLookup(java.lang.String, java.lang.String)")
  };

  /**
   * The reference given here is the ref field that every method uses to open and finish its calls.
   */
  public RemoteEncryption_Stub(RemoteRef ref) throws RemoteException {
    super(ref);
  }

  public RemoteEncryption_Stub() throws RemoteException { }

  public String decryptString(String resourceName, String encryptedData, String separator) throws NuBridgesException, UnsupportedEncodingException, RemoteException, Exception {
    // Operation 0 selects decryptString in the skeleton's switch, and the hash must equal the one
    // the skeleton checks.
    RemoteCall rc = ref.newCall(this, ops, 0, 1016358690351436796L);
    try {
      // Arguments are written in parameter order because the skeleton reads them back
      // positionally.
      ObjectOutput oos = rc.getOutputStream();
      oos.writeObject(resourceName);
      oos.writeObject(encryptedData);
      oos.writeObject(separator);
    }
    catch (IOException ex) {
      throw new MarshalException("Exception while writing arguments", ex);
    }
    try {
      // decryptString declares Exception, so every failure from the call is rethrown unchanged,
      // with no wrapping as UnexpectedException.
      ref.invoke(rc);
    }
    catch(RuntimeException ex) {
      throw ex;
    }
    catch(Exception ex) {
      throw ex;
    }
    try {
      // A failure while reading the result other than a RuntimeException, for example a
      // ClassNotFoundException, reaches the caller as an UnmarshalException.
      ObjectInput ois = rc.getInputStream();
      return (String) ois.readObject();
    }
    catch (RuntimeException ex) {
      throw ex;
    }
    catch(Exception ex) {
      throw new UnmarshalException("Exception while reading result", ex);
    }
    finally {
      // Finishes the call after the result has been read or reading has failed.
      ref.done(rc);
    }
  }

  public String encryptString(String resourceName, String clearTextData) throws NuBridgesException, UnsupportedEncodingException, RemoteException {
    RemoteCall rc = ref.newCall(this, ops, 1, 1016358690351436796L);
    try {
      ObjectOutput oos = rc.getOutputStream();
      oos.writeObject(resourceName);
      oos.writeObject(clearTextData);
    }
    catch (IOException ex) {
      throw new MarshalException("Exception while writing arguments", ex);
    }
    try {
      // The catch order matters: RuntimeException and the three declared checked exceptions are
      // rethrown as they are, and only what is left reaches the final Exception catch.
      ref.invoke(rc);
    }
    catch(RuntimeException ex) {
      throw ex;
    }
    catch(NuBridgesException ex) {
      throw ex;
    }
    catch(UnsupportedEncodingException ex) {
      throw ex;
    }
    catch(RemoteException ex) {
      throw ex;
    }
    catch(Exception ex) {
      // An undeclared checked exception cannot be thrown from this method as it is, so it is
      // wrapped, with the original kept as the cause.
      throw new UnexpectedException("Exception invoking method encryptString", ex);
    }
    try {
      ObjectInput ois = rc.getInputStream();
      return (String) ois.readObject();
    }
    catch (RuntimeException ex) {
      throw ex;
    }
    catch(Exception ex) {
      throw new UnmarshalException("Exception while reading result", ex);
    }
    finally {
      ref.done(rc);
    }
  }

  /**
   * Like decryptString, this method declares Exception, so failures from invoke are passed on
   * unwrapped.
   */
  public String shadowDecryptString(String resourceName, String encryptedData) throws Exception {
    RemoteCall rc = ref.newCall(this, ops, 2, 1016358690351436796L);
    try {
      ObjectOutput oos = rc.getOutputStream();
      oos.writeObject(resourceName);
      oos.writeObject(encryptedData);
    }
    catch (IOException ex) {
      throw new MarshalException("Exception while writing arguments", ex);
    }
    try {
      ref.invoke(rc);
    }
    catch(RuntimeException ex) {
      throw ex;
    }
    catch(Exception ex) {
      throw ex;
    }
    try {
      ObjectInput ois = rc.getInputStream();
      return (String) ois.readObject();
    }
    catch (RuntimeException ex) {
      throw ex;
    }
    catch(Exception ex) {
      throw new UnmarshalException("Exception while reading result", ex);
    }
    finally {
      ref.done(rc);
    }
  }

  public String shadowEncryptString(String resourceName, String clearTextData) throws NuBridgesException, UnsupportedEncodingException, RemoteException {
    // Operation 3 maps to shadowEncryptString in the skeleton.
    RemoteCall rc = ref.newCall(this, ops, 3, 1016358690351436796L);
    try {
      ObjectOutput oos = rc.getOutputStream();
      oos.writeObject(resourceName);
      oos.writeObject(clearTextData);
    }
    catch (IOException ex) {
      throw new MarshalException("Exception while writing arguments", ex);
    }
    try {
      ref.invoke(rc);
    }
    catch(RuntimeException ex) {
      throw ex;
    }
    catch(NuBridgesException ex) {
      throw ex;
    }
    catch(UnsupportedEncodingException ex) {
      throw ex;
    }
    catch(RemoteException ex) {
      throw ex;
    }
    catch(Exception ex) {
      throw new UnexpectedException("Exception invoking method shadowEncryptString", ex);
    }
    try {
      ObjectInput ois = rc.getInputStream();
      return (String) ois.readObject();
    }
    catch (RuntimeException ex) {
      throw ex;
    }
    catch(Exception ex) {
      throw new UnmarshalException("Exception while reading result", ex);
    }
    finally {
      ref.done(rc);
    }
  }

  public String shadowLookup(String resourceName, String  data) throws NuBridgesException, UnsupportedEncodingException, RemoteException {
    // Operation 4 maps to shadowLookup; the result is read and the call finished in the same way
    // as in the other methods.
    RemoteCall rc = ref.newCall(this, ops, 4, 1016358690351436796L);
    try {
      ObjectOutput oos = rc.getOutputStream();
      oos.writeObject(resourceName);
      oos.writeObject(data);
    }
    catch (IOException ex) {
      throw new MarshalException("Exception while writing arguments", ex);
    }
    try {
      ref.invoke(rc);
    }
    catch(RuntimeException ex) {
      throw ex;
    }
    catch(NuBridgesException ex) {
      throw ex;
    }
    catch(UnsupportedEncodingException ex) {
      throw ex;
    }
    catch(RemoteException ex) {
      throw ex;
    }
    catch(Exception ex) {
      throw new UnexpectedException("Exception invoking method shadowLookup", ex);
    }
    try {
      ObjectInput ois = rc.getInputStream();
      return (String) ois.readObject();
    }
    catch (RuntimeException ex) {
      throw ex;
    }
    catch(Exception ex) {
      throw new UnmarshalException("Exception while reading result", ex);
    }
    finally {
      ref.done(rc);
    }
  }
}
