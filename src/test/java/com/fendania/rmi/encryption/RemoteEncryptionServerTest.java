package com.fendania.rmi.encryption;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.nubridges.nbutilities.NuBridgesException;

import java.net.ServerSocket;
import java.rmi.registry.LocateRegistry;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Starts the server as the program does and calls it over RMI as a client does.
 */
public class RemoteEncryptionServerTest {
	private static final String VISA = "4111111111111111";
	private static final String MASTERCARD = "5500005555555559";
	private static IRemoteEncryption client;

	/**
	 * Starts the server on a free port and looks it up through the registry.
	 * @throws Exception When it cannot start.
	 */
	@BeforeClass
	public static void startServer() throws Exception {
		int port;
		// The socket is closed before the registry binds the port, so the port is free only at
		// that moment; another process could take it first.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		RemoteEncryptionServer.main(new String[] { String.valueOf(port) });
		// The name must match the one RemoteEncryptionServer binds.
		client = (IRemoteEncryption) LocateRegistry.getRegistry("localhost", port).lookup("RemoteEncryption");
		// The lookup gives a RemoteEncryption_Stub, so each call below goes over RMI rather than
		// straight to the object.
		assertTrue(client instanceof RemoteEncryption_Stub);
	}

	/**
	 * Two card numbers encrypt, and decrypt back together through the separator.
	 * @throws Exception When a call fails.
	 */
	@Test
	public void encryptsAndDecryptsSeveralValues() throws Exception {
		String visa = client.encryptString("cards", VISA);
		String mastercard = client.encryptString("cards", MASTERCARD);
		assertNotEquals(VISA, visa);
		assertNotEquals(MASTERCARD, mastercard);
		// A "|" separator would be regex alternation if it were not quoted. This checks it splits
		// literally and that the order is kept.
		assertEquals(VISA + "|" + MASTERCARD, client.decryptString("cards", visa + "|" + mastercard, "|"));
	}

	/**
	 * A shadow value is found again by lookup and gives back the card number.
	 * @throws Exception When a call fails.
	 */
	@Test
	public void shadowsLooksUpAndRestores() throws Exception {
		String shadow = client.shadowEncryptString("cards", VISA);
		assertNotEquals(VISA, shadow);
		// The lookup must return the existing shadow value, not a new one.
		assertEquals(shadow, client.shadowLookup("cards", VISA));
		assertEquals(VISA, client.shadowDecryptString("cards", shadow));
	}

	/**
	 * The cipher's refusals reach the client as NuBridgesException.
	 * @throws Exception When a call fails otherwise.
	 */
	@Test
	public void errorsReachTheClient() throws Exception {
		String encrypted = client.encryptString("cards", VISA);
		try {
			// Decryption under a resource other than the one that encrypted must be refused.
			client.decryptString("other", encrypted, "|");
			fail("decrypted under another resource");
		} catch (NuBridgesException expected) {
		}
		try {
			// No test in this class shadows MASTERCARD. The server lives for the whole class, so a
			// test that did would make this lookup succeed.
			client.shadowLookup("cards", MASTERCARD);
			fail("looked up a number never shadowed");
		} catch (NuBridgesException expected) {
		}
		try {
			// An empty resource name must be refused.
			client.encryptString("", VISA);
			fail("encrypted under an empty resource name");
		} catch (NuBridgesException expected) {
		}
	}
}
