package com.obrerex.util;

import com.obrerex.exception.EHRuntimeException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;

import java.util.Base64;

public class URLConnectionUtils
{

	/**
	 * Returns the URLConnection object
	 * 
	 * @param url
	 *            the host URL
	 * 
	 * @return the URLConnection object
	 */
	public static URLConnection getURLConnection(String url) throws Exception
	{
		if (url == null)
			return null;

		URLConnection urlConn = null;
		URL hostURL = null;

		try
		{
			hostURL = new URL(url);

			urlConn = hostURL.openConnection();

		}
		catch (MalformedURLException murle)
		{
			Logger.error("getURLConnection(String)", URLConnectionUtils.class, murle);
			return null;
		}
		catch (IOException ioe)
		{
			Logger.error("getURLConnection(String)", URLConnectionUtils.class, ioe);
			return null;
		}

		urlConn.setAllowUserInteraction(true);
		return urlConn;
	}

	public static Object readObject(String urlName, String userId, String password)
	{
		return readObject(urlName, userId, password, HTTP_REQUEST_TYPE_GET, AUTHETNICATION_TYPE_BASIC);
	}

	public static String readString(String urlName, String userId, String password)
	{
		return readString(urlName, userId, password, HTTP_REQUEST_TYPE_GET, AUTHETNICATION_TYPE_BASIC);
	}

	public static String[] readLines(String urlName, String userId, String password)
	{
		return readLines(urlName, userId, password, HTTP_REQUEST_TYPE_GET, AUTHETNICATION_TYPE_BASIC);
	}

	public static Object readObject(String urlName, String userId, String password, String requestType,
		String authenticationType)
	{
		try
		{
			return URLConnectionUtils.readObject(getHTTPURLConnection(urlName, userId, password, requestType,
				authenticationType, null));
		}
		catch (Exception e)
		{
			if (e instanceof EHRuntimeException)
				throw (EHRuntimeException) e;

			String url = URLUtils.hideURLPassword(urlName, password, null);
			throw new EHRuntimeException("Error occurred while reading the object from = [" + url + "]", e);
		}
	}

	public static Object readObject(String urlName, String userId, String password, String requestType,
		String authenticationType, ProxySettings proxySettings)
	{
		try
		{
			return URLConnectionUtils.readObject(getHTTPURLConnection(urlName, userId, password, requestType,
				authenticationType, proxySettings));
		}
		catch (Exception e)
		{
			if (e instanceof EHRuntimeException)
				throw (EHRuntimeException) e;

			throw new EHRuntimeException("Error occurred while reading the object from = [" + urlName + "]", e);
		}
	}

	public static String readString(String urlName, String userId, String password, String requestType,
		String authenticationType)
	{
		try
		{
			return URLConnectionUtils.readString(getHTTPURLConnection(urlName, userId, password, requestType,
				authenticationType, null));
		}
		catch (Exception e)
		{
			if (e instanceof EHRuntimeException)
				throw (EHRuntimeException) e;

			throw new EHRuntimeException("Error occurred while reading the object from = [" + urlName + "]", e);
		}
	}

	public static String readString(String urlName, String userId, String password, String requestType,
		String authenticationType, ProxySettings proxySettings)
	{
		try
		{
			return URLConnectionUtils.readString(getHTTPURLConnection(urlName, userId, password, requestType,
				authenticationType, proxySettings));
		}
		catch (Exception e)
		{
			if (e instanceof EHRuntimeException)
				throw (EHRuntimeException) e;

			throw new EHRuntimeException("Error occurred while reading the object from = [" + urlName + "]", e);
		}
	}

	public static String[] readLines(String urlName, String userId, String password, String requestType,
		String authenticationType)
	{
		try
		{
			return URLConnectionUtils.readLines(getHTTPURLConnection(urlName, userId, password, requestType,
				authenticationType, null));
		}
		catch (Exception e)
		{
			if (e instanceof EHRuntimeException)
				throw (EHRuntimeException) e;

			throw new EHRuntimeException("Error occurred while reading the object from = [" + urlName + "]", e);
		}
	}

	public static String[] readLines(String urlName, String userId, String password, String requestType,
		String authenticationType, ProxySettings proxySettings)
	{
		try
		{
			return URLConnectionUtils.readLines(getHTTPURLConnection(urlName, userId, password, requestType,
				authenticationType, proxySettings));
		}
		catch (Exception e)
		{
			if (e instanceof EHRuntimeException)
				throw (EHRuntimeException) e;

			throw new EHRuntimeException("Error occurred while reading the object from = [" + urlName + "]", e);
		}
	}

	/**
	 * Returns the HttpURLConnection object
	 * 
	 * @param urlStr
	 *            the host URL
	 * 
	 * @return the HttpURLConnection object
	 */
	public static HttpURLConnection getHTTPURLConnection(String urlStr, String userId, String password,
		String requestType, String authenticationType, ProxySettings proxySettings) throws Exception
	{
		if (urlStr == null)
			return null;

		URL url = null;
		HttpURLConnection urlConnection = null;

		url = new URL(urlStr);

		if (proxySettings != null && !StringUtils.isNull(proxySettings.getHostName()))
		{
			Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxySettings.getHostName(),
				proxySettings.getPort()));
			urlConnection = (HttpURLConnection) url.openConnection(proxy);
			setAuthentication(urlConnection, KEY_PROXY_AUTORIZATION, proxySettings.getAuthenticationType(),
				proxySettings.getUserId(), proxySettings.getPassword());
			setAuthentication(urlConnection, KEY_AUTORIZATION, authenticationType, userId, password);
		}
		else
		{
			urlConnection = (HttpURLConnection) url.openConnection();
			setAuthentication(urlConnection, KEY_AUTORIZATION, authenticationType, userId, password);
		}

		urlConnection.setRequestMethod(StringUtils.isNull(requestType) ? HTTP_REQUEST_TYPE_GET
			: requestType.trim().toUpperCase());
		return urlConnection;
	}

	private static HttpURLConnection setAuthentication(HttpURLConnection urlConnection, String key,
		String authenticationType, String userId, String password)
	{
		if (!StringUtils.isNull(userId))
		{
			if (StringUtils.isNull(authenticationType))
			{
				authenticationType = AUTHETNICATION_TYPE_BASIC;
			}
			if (AUTHETNICATION_TYPE_BASIC.trim().equals(authenticationType))
			{
				authenticationType = authenticationType + " ";
			}

			if (AUTHETNICATION_TYPE_BASIC.equals(authenticationType))
			{
				Base64.Encoder encoder = Base64.getEncoder();
				String userAuth = encoder.encodeToString((userId + ":" + password).getBytes());
				urlConnection.setRequestProperty(key, AUTHETNICATION_TYPE_BASIC + userAuth);
			}
		}
		return urlConnection;
	}

	/**
	 * Creates an URLConnection and writes the <param>object</param> to the returned URLConnection. Also creates a input stream to read the <param>object</param> returned from the server oce the url
	 * connection established with the server
	 * 
	 * @param url
	 *            the host URL on which the <param>object</param> need be written
	 * @param object
	 *            the object that need be written to the host
	 * @return the object returned from the server
	 */
	public static Object getObject(String url, Object object, boolean xmlResponse) throws Exception
	{
		URLConnection urlConn = getURLConnection(url);

		urlConn.setDoInput(true);
		urlConn.setDoOutput(true);

		urlConn.setUseCaches(false);

		// Specify the content type that we will write
		urlConn.setRequestProperty("Content-Type", "application/octet-stream");

		ObjectInputStream obj = null;
		Object result = null;
		try
		{
			writeObject(urlConn, object);
			if (xmlResponse)
			{
				return readString(urlConn);
			}
			obj = new ObjectInputStream(urlConn.getInputStream());
			result = obj.readObject();
			obj.close();
		}
		catch (Exception e)
		{
			throw new EHRuntimeException(e);
		}
		return result;
	}

	/**
	 * Creates an URLConnection and writes the <param>object</param> to the returned URLConnection
	 * 
	 * @param url
	 *            the host URL on which the <param>object</param> need be written
	 * @param object
	 *            the object that need be written to the host
	 */
	public static void writeObject(String url, Object object) throws Exception
	{
		URLConnection urlConn = getURLConnection(url);
		urlConn.setDoInput(true);
		urlConn.setDoOutput(true);
		urlConn.setUseCaches(false);

		// Specify the content type that we will write
		urlConn.setRequestProperty("Content-Type", "application/octet-stream");

		writeObject(urlConn, object);
		urlConn.getInputStream().close(); // the request is sent when the answer is read
	}

	/**
	 * Writes the <param>object</param> on the underlying URLConnection
	 * 
	 * @param urlConn
	 *            the connection the object is written to
	 * @param object
	 *            the object that need be written to the host
	 */
	public static void writeObject(URLConnection urlConn, Object object) throws IOException
	{
		if (urlConn != null)
		{
			OutputStream out = urlConn.getOutputStream(); // Output connection
			ObjectOutput obj = new ObjectOutputStream(out); // Object creation
			obj.writeObject(object); // Write object
			obj.flush(); // Flush memory
			obj.close();
		}
	}

	/**
	 * Creates an URLConnection and returns the object returned from the server
	 * 
	 * @param url
	 *            the host URL the object is read from
	 * @return the object returned from the server
	 */
	public static Object readObject(String url) throws Exception
	{
		URLConnection urlConnection = getURLConnection(url);
		return readObject(urlConnection);
	}

	/**
	 * Reads the object from the underlying URLConnection
	 */
	public static Object readObject(URLConnection urlConnection) throws IOException, ClassNotFoundException
	{
		Object result = null;
		if (urlConnection != null)
		{
			urlConnection.setDoInput(true);
			urlConnection.setDoOutput(false);
			urlConnection.setUseCaches(false);
			urlConnection.setRequestProperty("Content-Type", "application/octet-stream");
			ObjectInputStream obj = new ObjectInputStream(urlConnection.getInputStream());
			result = obj.readObject();
			obj.close();
		}
		return result;
	}

	public static void readObject(URLConnection urlConnection, OutputStream os) throws IOException,
		ClassNotFoundException
	{
		if (urlConnection != null && os != null)
		{
			urlConnection.setDoInput(true);
			urlConnection.setDoOutput(false);
			urlConnection.setUseCaches(false);
			urlConnection.setRequestProperty("Content-Type", "application/octet-stream");
			InputStream is = urlConnection.getInputStream();
			byte buff[] = new byte[1024];
			int numRead = 0;
			while ((numRead = is.read(buff)) > 0)
			{
				os.write(buff, 0, numRead);
			}
			os.close();
		}
	}

	public static String readString(String url) throws Exception
	{
		URLConnection urlConnection = getURLConnection(url);
		return readString(urlConnection);
	}

	/**
	 * Reads the string from the underlying URLConnection
	 */
	public static String readString(URLConnection urlConnection) throws IOException, ClassNotFoundException
	{
		InputStream is = urlConnection.getInputStream();
		BufferedReader br = new BufferedReader(new InputStreamReader(is));

		String inputLine;
		StringBuffer sb = new StringBuffer();
		try
		{
			while ((inputLine = br.readLine()) != null)
				sb = sb.append(inputLine);
		}
		finally
		{
			br.close();
		}
		return sb.toString();
	}

	public static String[] readLines(URLConnection urlConnection) throws IOException, ClassNotFoundException
	{
		InputStream is = urlConnection.getInputStream();
		BufferedReader br = new BufferedReader(new InputStreamReader(is));

		String inputLine;
		String[] result = new String[0];
		try
		{
			while ((inputLine = br.readLine()) != null)
			{
				result = ArrayUtils.add(result, inputLine);
			}
		}
		finally
		{
			br.close();
		}
		return result;
	}

	/**
	 * This method subscribes to the SSL sockets and logs the error if any. It turns off the certificate
	 * and host checks of every HTTPS connection in the process, so the connection methods here never
	 * call it; only a caller that chooses so does.
	 */
	public static void subscribe() throws Exception
	{
		try
		{
			HostnameVerifier hv = new HostnameVerifier()
			{

				public boolean verify(String urlHostName, SSLSession session)
				{
					return true;
				}
			};
			// Now you need to tell the SSL library that you're willing to accept the certificates that HTTPS Web sites offer-even if they are not signed by a valid certificate authority.
			trustAllHttpsCertificates(); // static function to bypass the built-in security.
			HttpsURLConnection.setDefaultHostnameVerifier(hv);
		}
		catch (Exception exc)
		{
			Logger.error(" error while running trust manager ", URLConnectionUtils.class, exc);
		}
	}

	//////////////////////////////////
	// We want accept all the certificates even if they're not signed by a certificate authority.
	private static class STITrustManager implements javax.net.ssl.TrustManager, javax.net.ssl.X509TrustManager
	{

		public java.security.cert.X509Certificate[] getAcceptedIssuers()
		{
			return null;
		}

		public boolean isServerTrusted(java.security.cert.X509Certificate[] certs)
		{
			return true;
		}

		public boolean isClientTrusted(java.security.cert.X509Certificate[] certs)
		{
			return true;
		}

		public void checkServerTrusted(java.security.cert.X509Certificate[] certs, String authType)
			throws java.security.cert.CertificateException
		{
			return;
		}

		public void checkClientTrusted(java.security.cert.X509Certificate[] certs, String authType)
			throws java.security.cert.CertificateException
		{
			return;
		}
	}

	private static void trustAllHttpsCertificates() throws Exception
	{
		javax.net.ssl.TrustManager[] trustAllCerts = new javax.net.ssl.TrustManager[1];
		javax.net.ssl.TrustManager tm = new STITrustManager();
		trustAllCerts[0] = tm; // array type

		SSLContext sc = SSLContext.getInstance("SSL");
		sc.init(null, trustAllCerts, null);
		HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
	}

	public static void main(String[] args) throws Exception
	{
	}

	public static final String KEY_AUTORIZATION = "Authorization";
	public static final String KEY_PROXY_AUTORIZATION = "Proxy-Authorization";
	public static final String HTTP_REQUEST_TYPE_GET = "GET";
	public static final String HTTP_REQUEST_TYPE_POST = "POST";
	public static final String AUTHETNICATION_TYPE_BASIC = "Basic ";

}
