/*
 * Static helpers for URL strings: prefix tests against the four protocol prefixes, building file
 * URLs, a reachability check, charset encoding and decoding with a UTF-8 default, validation
 * through commons-validator, and masking a password query parameter. Most methods log or swallow
 * their exceptions and return null or false instead of throwing.
 */
package com.obrerex.util;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;

import org.apache.commons.validator.UrlValidator;

public class URLUtils
{
	private static final org.apache.log4j.Logger logger = org.apache.log4j.Logger.getLogger(URLUtils.class);
	
	public static URL getFileURL(String path)
	{
		try
		{
			if(! ArrayUtils.startsWith(VALID_PROTOCOLS,path,true))
			{
				path = PROTOCOL_FILE + path;	
			}
			return new URL(path);
		}
		catch (MalformedURLException e)
		{
			logger.error("getURL(String) - Unable to load the class path entry ::" + e.getLocalizedMessage());
		}
		return null;
	}
	
	public static boolean startsWithProtocol(String path)
	{
		return path== null ? false : ArrayUtils.startsWith(VALID_PROTOCOLS,path.trim(), true) ;
	}
	
	public static boolean isHTTP(String path)
	{
		return path== null ? false : path.trim().toLowerCase().startsWith(PROTOCOL_HTTP) ;
	}

	public static boolean isHTTPS(String path)
	{
		return path== null ? false : path.trim().toLowerCase().startsWith(PROTOCOL_HTTPS) ;
	}
	
	public static boolean isFTP(String path)
	{
		return path== null ? false : path.trim().toLowerCase().startsWith(PROTOCOL_FTP) ;
	}
	
	/**
	 * Any failure, including a null or malformed URL, is logged and yields null.
	 */
	public static String getHost(String url)
	{
		try
		{
			return new URL(url).getHost();
		}
		catch(Exception e)
		{
			logger.error("Error occured while getting the host " + e.getLocalizedMessage());
			return null;
		}
	}
	
	/**
	 * A string with no protocol is treated as a file path through getFileURL. A true result means
	 * only that connect succeeded; no response code is read. Any exception, including a null URL
	 * from getFileURL, gives false.
	 */
	public static boolean exists(String url)
	{
		try
		{
			URL fileURL = URLUtils.getFileURL(url);
			URLConnection connection = fileURL.openConnection();
			connection.connect();
			// The connection is let go at once: an HTTP one is disconnected, any other closes the
			// stream that connect opened.
			if (connection instanceof HttpURLConnection) ((HttpURLConnection) connection).disconnect();
			else connection.getInputStream().close();
			return true;
		}
		catch(Exception e)
		{
			
		}
		return false;
	}

	public static String encode(String url)
	{
		return encode(url,"UTF-8");
	}

	/**
	 * Encodes the whole string in form style, so "a b/c" becomes "a+b%2Fc" and a full URL's
	 * separators are escaped too. An unsupported charset is logged, and the one-argument encode
	 * then uses the platform default encoding.
	 */
	public static String encode(String url,String charset)
	{
		
		try
		{
			return  URLEncoder.encode(url,StringUtils.isNull(charset) ? "UTF-8" : charset);
		}
		catch(UnsupportedEncodingException e)
		{
			logger.warn("Error "+ e.getLocalizedMessage() + " occurred while encoding the url [" + url + "]");
			return URLEncoder.encode(url);
		}
	}

	public static String decode(String value)
	{
		return decode(value,"UTF-8");
	}

	/**
	 * Decodes in form style, so "+" turns into a space. It uses the same UTF-8 default and the
	 * same platform-default fallback as encode.
	 */
	public static String decode(String value,String charset)
	{
		
		try
		{
			return URLDecoder.decode(value,StringUtils.isNull(charset) ? "UTF-8" : charset);
		}
		catch(UnsupportedEncodingException e)
		{
			logger.warn("Error "+ e.getLocalizedMessage() + " occurred while decoding the url [" + value + "]");
			return URLDecoder.decode(value);
		}
	}

	/**
	 * ALLOW_ALL_SCHEMES accepts any scheme rather than only the validator's default ones.
	 */
	public static boolean isValid(String url)
	{
		UrlValidator validator = new UrlValidator(UrlValidator.ALLOW_ALL_SCHEMES);
		return validator.isValid(url);
	}
	
	/**
	 * Only the exact text "&password=" followed by the given password is replaced. For example,
	 * "x?u=a&password=s3" with "s3" becomes "x?u=a&password=*******". A password that comes first
	 * after "?" is not matched.
	 */
	public static String hideURLPassword(String url,String password,String replacement)
	{
		if(url != null && url.indexOf("&password") >= 0)
		{
			url = url.replace("&password=" + password,"&password=" + (replacement != null ? replacement : "*******"));
		}
		return url;
	}
	public static final String PROTOCOL_HTTP = "http://";
	public static final String PROTOCOL_HTTPS = "https://";
	public static final String PROTOCOL_FTP = "ftp://";
	public static final String PROTOCOL_FILE = "file:///";
	
	private static final String[] VALID_PROTOCOLS = new String[] 
	{
		PROTOCOL_FILE,PROTOCOL_HTTP, PROTOCOL_HTTPS, PROTOCOL_FTP
	};
}
