/*
 * Runs a JDK HttpServer on a free loopback port whose single root context records each request
 * into public fields, then replies 200 with whatever bytes the test put in response. Tests read
 * the fields after their call returns; each request overwrites them, so only the latest one is
 * kept.
 */
package com.obrerex.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;

import com.sun.net.httpserver.BasicAuthenticator;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpContext;
import com.sun.net.httpserver.HttpServer;

/**
 * Test helper: an HTTP server on 127.0.0.1 that answers every request with a set body and keeps
 * the last request's method, URI, headers and body.
 */
public class RecordingHttpServer {
	private final HttpServer server;
	/**
	 * Volatile because the handler writes these on the server's dispatcher thread while the test
	 * thread reads them.
	 */
	public volatile byte[] response = new byte[0];
	public volatile String method;
	public volatile String uri;
	public volatile Headers headers;
	public volatile byte[] body;
	public volatile int requests;

	public RecordingHttpServer() throws Exception {
		this(null, null);
	}

	/** With a user, requests must carry that user's Basic credentials (401 challenge otherwise). */
	public RecordingHttpServer(final String user, final String password) throws Exception {
		// Port 0 lets the system pick a free port; port() reads back the one actually bound.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		HttpContext context = server.createContext("/", exchange -> {
			method = exchange.getRequestMethod();
			uri = exchange.getRequestURI().toString();
			headers = exchange.getRequestHeaders();
			InputStream in = exchange.getRequestBody();
			ByteArrayOutputStream read = new ByteArrayOutputStream();
			in.transferTo(read);
			body = read.toByteArray();
			requests++;
			// A length of -1 tells HttpServer that no body follows, whereas 0 would announce a
			// chunked body of unknown length.
			exchange.sendResponseHeaders(200, response.length == 0 ? -1 : response.length);
			exchange.getResponseBody().write(response);
			exchange.close();
		});
		if (user != null) {
			// On bad or missing credentials the authenticator answers 401 before the handler runs,
			// so nothing is recorded.
			context.setAuthenticator(new BasicAuthenticator("test") {
				public boolean checkCredentials(String u, String p) {
					return user.equals(u) && password.equals(p);
				}
			});
		}
		server.start();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public String url(String path) {
		return "http://127.0.0.1:" + port() + path;
	}

	public void stop() {
		server.stop(0);
	}
}
