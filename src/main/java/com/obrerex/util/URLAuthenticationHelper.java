/*
 * Fetches URLs over HTTP GET through one commons-httpclient HttpClient and copies or returns the
 * response body. The constructors set up that client once: first the order in which authentication
 * schemes are tried, then a username/password credential for every host and realm. The URL-based
 * methods call executeGetMethod, which hands back the executed method only on status 200 and null
 * otherwise. The write and getResponseString methods then copy the body and release the connection
 * in a finally block. The static header lookups work on any executed GetMethod.
 */
package com.obrerex.util;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.httpclient.Header;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.UsernamePasswordCredentials;
import org.apache.commons.httpclient.auth.AuthPolicy;
import org.apache.commons.httpclient.auth.AuthScope;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.io.IOUtils;

public class URLAuthenticationHelper
{

	/**
	 * Leaves authType null, so the client tries Basic, Digest and NTLM in that order.
	 */
	public URLAuthenticationHelper(String userID, String password)
	{
		super();
		initialize(userID, password);
	}

	/**
	 * Any authType that StringUtils.isNull does not report as unset limits the client to Basic
	 * only; the value itself is not otherwise read.
	 */
	public URLAuthenticationHelper(String authType, String userID, String password)
	{
		super();
		this.authType = authType;
		initialize(userID, password);
	}

	/**
	 * The client must be created first, because both following calls read it.
	 */
	private void initialize(String userID, String password)
	{
		client = new HttpClient();
		addAuthPreferences();
		authenticate(userID, password);
	}

	public void write(String url, OutputStream os) throws IOException
	{
		write(url, os, null);
	}

	public void write(String url, OutputStream os, String charset) throws IOException
	{
		write(executeGetMethod(url), os, charset);
	}

	public void write(GetMethod method, OutputStream os) throws IOException
	{
		write(method, os, null);
	}

	/**
	 * Without a charset the raw bytes are copied. With one, the body is decoded with that charset
	 * and encoded again with it. A null method, from an unset URL or a non-200 status, writes
	 * nothing and throws nothing.
	 */
	public void write(GetMethod method, OutputStream os, String charset) throws IOException
	{
		try
		{
			if (method != null)
			{
				if (StringUtils.isNull(charset))
				{
					IOUtils.copy(method.getResponseBodyAsStream(), os);
				}
				else
				{
					IOUtils.copy(new InputStreamReader(method.getResponseBodyAsStream(), charset), os, charset);
				}
			}
		}
		finally
		{
			if (method != null)
			{
				method.releaseConnection();
			}
		}
	}
	
	public void write(String url, Writer writer) throws IOException
	{
		write(url, writer, null);
	}

	public void write(String url, Writer writer, String charset) throws IOException
	{
		write(executeGetMethod(url), writer, charset);
	}

	public void write(GetMethod method, Writer writer) throws IOException
	{
		write(method, writer, null);
	}
	
	/**
	 * Without a charset, IOUtils decodes the bytes with the platform default encoding.
	 */
	public void write(GetMethod method, Writer writer, String charset) throws IOException
	{
		try
		{
			if (method != null)
			{
				if (StringUtils.isNull(charset))
				{
					IOUtils.copy(method.getResponseBodyAsStream(), writer);
				}
				else
				{
					IOUtils.copy(method.getResponseBodyAsStream(), writer, charset);
				}
			}
		}
		finally
		{
			if (method != null)
			{
				method.releaseConnection();
			}
		}
	}
	
	/**
	 * Returns null when the URL is unset or the status is not 200; the connection is released
	 * either way.
	 */
	public String getResponseString(String url) throws IOException
	{
		GetMethod method = executeGetMethod(url);
		try
		{
			return method != null ? method.getResponseBodyAsString() : null;
		}
		finally
		{
			if (method != null)
			{
				method.releaseConnection();
			}
		}
	}
	
	public static String getContentType(final GetMethod method)
	{
		return getResponseHeaderValue(method, HTTP_HEADER_CONTENT_TYPE);
	}

	/**
	 * Returns the first header whose name matches ignoring case, so "content-type" finds
	 * "Content-Type". Returns null for a null method, no headers or no match.
	 */
	public static String getResponseHeaderValue(final GetMethod method, String header)
	{
		if (method != null)
		{
			Header headers[] = method.getResponseHeaders();
			int count = headers == null ? 0 : headers.length;
			for (int index = 0; index < count; index++)
			{
				if (headers[index].getName().equalsIgnoreCase(header))
				{
					return headers[index].getValue();
				}
			}
		}
		return null;
	}

	/**
	 * Returns null for an unset URL or any status but 200; a 404, for example, is only logged. The
	 * caller owns a returned method and must call releaseConnection, as the write methods do.
	 */
	public GetMethod executeGetMethod(String url) throws IOException
	{
		GetMethod method = createGetMethod(url);
		if (method != null)
		{
			int status = client.executeMethod(method);
			if (status == HttpStatus.SC_OK)
			{
				return method;
			}
			Logger.warn("Error Status code = [" + status + "] occurred while executign the url = [" + url + "]", URLAuthenticationHelper.class);
		}
		return null;
	}

	private GetMethod createGetMethod(String url)
	{
		if (!StringUtils.isNull(url))
		{
			GetMethod method = new GetMethod(url);
			// Lets the client answer a server challenge with the credentials set in authenticate.
			method.setDoAuthentication(true);
			return method;
		}
		return null;
	}

	private void addAuthPreferences()
	{
		List<String> authPrefs = new ArrayList<String>(3);
		if (StringUtils.isNull(authType))
		{
			authPrefs.add(AuthPolicy.BASIC);
			authPrefs.add(AuthPolicy.DIGEST);
			authPrefs.add(AuthPolicy.NTLM);
		}
		else
		{
			authPrefs.add(AuthPolicy.BASIC);
		}

		client.getParams().setParameter(AuthPolicy.AUTH_SCHEME_PRIORITY, authPrefs);
	}

	private void authenticate(String userID, String password)
	{
		// AuthScope.ANY offers the same credentials to any host, port and realm.
		client.getState().setCredentials(AuthScope.ANY, new UsernamePasswordCredentials(userID, password));
	}

	public static final String HTTP_HEADER_CONTENT_TYPE = "Content-Type";
	private HttpClient client = null;
	private String authType;
}
