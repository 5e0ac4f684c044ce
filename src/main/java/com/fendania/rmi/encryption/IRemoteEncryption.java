package com.fendania.rmi.encryption;

import com.nubridges.nbutilities.NuBridgesException;

import java.io.UnsupportedEncodingException;
import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * RMI treats a method as remote only if it declares RemoteException or a supertype of it, which is
 * why each method lists one. The stub and skeleton in this package pick methods by their position
 * in identical ops tables: decryptString is 0 and shadowLookup is 4, in alphabetical order.
 * Adding, removing or renaming a method here must be matched in both tables and in the call
 * numbers.
 */
public interface IRemoteEncryption extends Remote {
	/**
	 * Remote interface method to encrypt a clear text string containing credit 
	 * card data and return an encrypted string
	 * 
	 * @param resourceName Name of the resource.
	 * @param clearTextData Clear text credit card data
	 * @return Data in an encrypted format
	 * @throws NuBridgesException
	 * @throws UnsupportedEncodingException
	 * @throws RemoteException
	 */
	public String encryptString(String resourceName, String clearTextData) throws NuBridgesException, UnsupportedEncodingException, RemoteException;
	
	/**
	 * Remote interface method to shadow encrypt a clear text string containing credit 
	 * card data and return an encrypted string
	 * 
	 * @param resourceName Name of the resource.
	 * @param clearTextData Clear text credit card data
	 * @return Data in an encrypted format
	 * @throws NuBridgesException
	 * @throws UnsupportedEncodingException
	 * @throws RemoteException
	 */
	public String shadowEncryptString(String resourceName, String clearTextData) throws NuBridgesException, UnsupportedEncodingException, RemoteException;
	
	/**
	 * Remote interface method to decrypt a string containing credit card data and return the clear text
	 * string.
	 * 
	 * @param resourceName Name of the resource.
	 * @param encryptedData The encrypted data to decode to clear text.
	 * @param separator Separator passed on to the decryption.
	 * @return Clear text
	 * @throws NuBridgesException
	 * @throws UnsupportedEncodingException
	 * @throws RemoteException
	 * @throws Exception
	 */
	public String decryptString(String resourceName, String encryptedData, String separator)
			throws NuBridgesException, UnsupportedEncodingException, RemoteException, Exception;
	
	/**
	 * Remote decryption method.  Retrieves the shadow data in a clear text form.
	 * @param resourceName Name of the resource.
	 * @param encryptedData The encrypted data to decode to clear text.
	 * @return Shadow data in clear text format
	 * @throws Exception
	 */
	public String shadowDecryptString(String resourceName, String encryptedData) throws Exception;
	
	/**
	 * Remote lookup interface method.
	 * @param resourceName Name of the resource.
	 * @param data The data to look up.
	 * @return Result of the shadow lookup
	 * @throws NuBridgesException
	 * @throws UnsupportedEncodingException
	 * @throws RemoteException
	 */
	public String shadowLookup(String resourceName, String data) throws NuBridgesException, UnsupportedEncodingException, RemoteException;
}
