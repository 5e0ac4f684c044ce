/*
 * Exposes card-data encryption, shadow encryption, decryption, shadow decryption and shadow lookup
 * as a Java RMI remote object. Each method passes its arguments unchanged to the matching static
 * method of NuBridgesWrapper and returns that result, so the object keeps no state of its own.
 */
package com.fendania.rmi.encryption;

import com.fendania.outbound.NuBridgesWrapper;
import com.nubridges.nbutilities.NuBridgesException;

import java.io.UnsupportedEncodingException;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/**
 * Remote object implementation delegating to NuBridgesWrapper.
 */
public class RemoteEncryption extends UnicastRemoteObject implements
		IRemoteEncryption {
	/**
	 * UnicastRemoteObject's constructor exports the object for incoming calls, which is why a
	 * RemoteException can be thrown here.
	 */
	public RemoteEncryption() throws RemoteException {
		super();
	}

	/* (non-Javadoc)
	 * @see com.fendania.rmi.encryption.IRemoteEncryption#encryptString(java.lang.String, java.lang.String)
	 */
	public String encryptString(String resourceName, String clearTextData)
			throws NuBridgesException, UnsupportedEncodingException,
			RemoteException {

		// Any exception from the wrapper goes up unchanged to the RMI runtime, which sends it back
		// to the remote caller.
		return NuBridgesWrapper.encryptString(resourceName, clearTextData);
	}

	/* (non-Javadoc)
	 * @see com.fendania.rmi.encryption.IRemoteEncryption#shadowEncryptString(java.lang.String, java.lang.String)
	 */
	public String shadowEncryptString(String resourceName, String clearTextData)
			throws NuBridgesException, UnsupportedEncodingException,
			RemoteException {

		return NuBridgesWrapper.shadowEncryptString(resourceName, clearTextData);
	}

	/* (non-Javadoc)
	 * @see com.fendania.rmi.encryption.IRemoteEncryption#decryptString(java.lang.String, java.lang.String, java.lang.String)
	 */
	public String decryptString(String resourceName, String encryptedData,
			String separator) throws NuBridgesException,
			UnsupportedEncodingException, RemoteException, Exception {
		return NuBridgesWrapper.decryptString(resourceName, encryptedData,
				separator);
	}

	/* (non-Javadoc)
	 * @see com.fendania.rmi.encryption.IRemoteEncryption#shadowDecryptString(java.lang.String, java.lang.String)
	 */
	public String shadowDecryptString(String resourceName, String encryptedData)
			throws Exception {
		return NuBridgesWrapper.shadowDecryptString(resourceName, encryptedData);
	}

	/* (non-Javadoc)
	 * @see com.fendania.rmi.encryption.IRemoteEncryption#shadowLookup(java.lang.String, java.lang.String)
	 */
	public String shadowLookup(String resourceName, String data)
			throws NuBridgesException, UnsupportedEncodingException,
			RemoteException {
		return NuBridgesWrapper.shadowLookup(resourceName, data);
	}
}
