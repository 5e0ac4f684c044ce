package com.fendania.rmi.encryption;

import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;

/**
 * Starts the RMI registry and binds a RemoteEncryption in it, where clients look it up.
 */
public class RemoteEncryptionServer {
	/** Held so that the exported object is not collected while it is bound. */
	private static RemoteEncryption remoteEncryption;

	/**
	 * Creates the registry and binds a new RemoteEncryption under the name "RemoteEncryption".
	 * 
	 * @param args The registry's port, 1099 when none is given.
	 * @throws Exception When the registry cannot be created or the object bound.
	 */
	public static void main(String[] args) throws Exception {
		// A non-numeric first argument throws NumberFormatException. Registry.REGISTRY_PORT is
		// 1099.
		int port = args.length > 0 ? Integer.parseInt(args[0]) : Registry.REGISTRY_PORT;
		// The registry runs in this JVM and fails when the port is already taken.
		Registry registry = LocateRegistry.createRegistry(port);
		remoteEncryption = new RemoteEncryption();
		// Clients and the test look up this exact name. Binding it twice throws
		// AlreadyBoundException.
		registry.bind("RemoteEncryption", remoteEncryption);
		System.out.println("RemoteEncryption bound in the RMI registry on port " + port);
	}
}
