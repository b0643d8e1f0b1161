/*
 * Tests URL helpers and HTTP read and write calls against a RecordingHttpServer started fresh
 * before each test and stopped after it. Each call is checked by its return value and by what the
 * server recorded: method, URI, headers and body. Expected Authorization values are built locally
 * and serialized payloads are decoded from the recorded body, so no outside network is needed.
 */
package com.obrerex.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.HttpURLConnection;
import java.util.Base64;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class URLConnectionUtilsTest {
	private RecordingHttpServer server;

	@Before
	public void start() throws Exception {
		server = new RecordingHttpServer();
	}

	@After
	public void stop() {
		server.stop();
	}

	private static String basic(String user, String password) {
		// Builds the expected Basic header value: Base64 of user, colon and password.
		return "Basic " + Base64.getEncoder().encodeToString((user + ":" + password).getBytes());
	}

	/**
	 * Java-serialized bytes, which the server hands back for the object-reading calls.
	 */
	private static byte[] serialize(Object object) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ObjectOutputStream objects = new ObjectOutputStream(out);
		objects.writeObject(object);
		objects.close();
		return out.toByteArray();
	}

	// J34
	@Test
	public void urlHelpers() throws Exception {
		// A plain file path becomes a file: URL, while an http URL passes through unchanged.
		assertTrue(URLUtils.getFileURL("/tmp/a.txt").toString().startsWith("file:"));
		assertEquals("http://h/x", URLUtils.getFileURL("http://h/x").toString());
		// Scheme checks ignore case, as the capitalised HTTP shows.
		assertTrue(URLUtils.isHTTP("HTTP://h") && URLUtils.isHTTPS("https://h") && URLUtils.isFTP("ftp://h"));
		assertEquals("h.example", URLUtils.getHost("http://h.example:81/x"));
		assertTrue(URLUtils.exists(server.url("/x")));
		// Nothing listens on port 1, so the check returns false instead of throwing.
		assertFalse(URLUtils.exists("http://127.0.0.1:1/x"));
		// Counts this process's open descriptors on Linux; after 20 exists calls on a local file
		// the count may grow by fewer than 10, so each call must release its file handle.
		int open = new java.io.File("/proc/self/fd").list().length;
		for (int i = 0; i < 20; i++) {
			assertTrue(URLUtils.exists(new java.io.File("pom.xml").getAbsolutePath()));
		}
		assertTrue(new java.io.File("/proc/self/fd").list().length < open + 10);
		// Form encoding: the space becomes a plus and the ampersand becomes %26.
		assertEquals("a+b%26c", URLUtils.encode("a b&c"));
		assertEquals("a b&c", URLUtils.decode("a+b%26c"));
		assertTrue(URLUtils.isValid("http://www.apache.org/x"));
		assertFalse(URLUtils.isValid("not a url"));
		assertEquals("u?x=1&password=***", URLUtils.hideURLPassword("u?x=1&password=pw", "pw", "***"));
	}

	// J35
	@Test
	public void readAndWriteWithBasicAuth() throws Exception {
		server.response = "line1\nline2".getBytes("UTF-8");
		// The response holds a newline, and readString returns the lines joined with no separator.
		assertEquals("line1line2", URLConnectionUtils.readString(server.url("/s"), "user", "pw"));
		assertEquals("GET", server.method);
		// Credentials go out as a Basic header on the first request, without waiting for a
		// challenge.
		assertEquals(basic("user", "pw"), server.headers.getFirst("Authorization"));
		assertArrayEquals(new String[] { "line1", "line2" }, URLConnectionUtils.readLines(server.url("/s"), "user", "pw"));
		assertEquals("GET", server.method);

		server.response = serialize("an object");
		assertEquals("an object", URLConnectionUtils.readObject(server.url("/o"), "user", "pw"));
		assertEquals("GET", server.method);
		// Sends 42 as a serialized request body and reads the serialized reply; the next line
		// decodes what the server received.
		assertEquals("an object", URLConnectionUtils.getObject(server.url("/o"), 42, false));
		assertEquals(42, new ObjectInputStream(new ByteArrayInputStream(server.body)).readObject());

		HttpURLConnection connection = URLConnectionUtils.getHTTPURLConnection(server.url("/p"), "u", "p", "POST", null, null);
		assertEquals("POST", connection.getRequestMethod());
	}

	@Test
	public void writeObjectSendsTheRequest() throws Exception {
		URLConnectionUtils.writeObject(server.url("/w"), "payload");
		// Exactly one request must reach the server, carrying the serialized payload.
		assertEquals(1, server.requests);
		assertEquals("payload", new ObjectInputStream(new ByteArrayInputStream(server.body)).readObject());
	}

	@Test
	public void proxyKeepsTheSiteCredentials() throws Exception {
		server.response = "via proxy".getBytes("UTF-8");
		// The proxy is the recording server itself, so a request for the unreachable site arrives
		// there with the full site URL as its URI and with both proxy and site credentials.
		ProxySettings proxy = new ProxySettings("127.0.0.1", server.port(), "proxyUser", "proxyPw", null);
		assertEquals("via proxy", URLConnectionUtils.readString("http://127.0.0.1:1/site", "user", "pw", "GET", null, proxy));
		assertEquals("http://127.0.0.1:1/site", server.uri);
		assertEquals(basic("proxyUser", "proxyPw"), server.headers.getFirst("Proxy-Authorization"));
		assertEquals(basic("user", "pw"), server.headers.getFirst("Authorization"));
	}

	@Test
	public void authenticationHelperAnswersTheChallenge() throws Exception {
		RecordingHttpServer guarded = new RecordingHttpServer("user", "pw");
		guarded.response = "secret page".getBytes("UTF-8");
		try {
			// This server demands credentials, so the helper must answer the 401 challenge; wrong
			// credentials give null.
			assertEquals("secret page", new URLAuthenticationHelper("user", "pw").getResponseString(guarded.url("/g")));
			assertNull(new URLAuthenticationHelper("user", "wrong").getResponseString(guarded.url("/g")));

			// The accented letter is encoded differently in ISO-8859-1 and UTF-8, so the text
			// matches only if write keeps the given charset.
			guarded.response = "café".getBytes("ISO-8859-1");
			ByteArrayOutputStream latin = new ByteArrayOutputStream();
			new URLAuthenticationHelper("user", "pw").write(guarded.url("/g"), latin, "ISO-8859-1");
			assertEquals("café", latin.toString("ISO-8859-1"));
		} finally {
			guarded.stop();
		}
	}

	@Test
	public void httpsConnectionsKeepTheCertificateAndHostChecks() throws Exception {
		// Captures the JVM-wide HTTPS defaults; opening connections must leave the very same
		// objects in place.
		SSLSocketFactory factory = HttpsURLConnection.getDefaultSSLSocketFactory();
		HostnameVerifier verifier = HttpsURLConnection.getDefaultHostnameVerifier();
		URLConnectionUtils.getURLConnection("https://127.0.0.1:1/x");
		URLConnectionUtils.getHTTPURLConnection("https://127.0.0.1:1/x", "u", "p", null, null, null);
		assertSame(factory, HttpsURLConnection.getDefaultSSLSocketFactory());
		assertSame(verifier, HttpsURLConnection.getDefaultHostnameVerifier());
	}
}
