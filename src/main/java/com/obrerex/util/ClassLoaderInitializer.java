/*
 * Builds a URLClassLoader over the given URLs as a PrivilegedAction, so it can run under
 * AccessController.doPrivileged.
 */
package com.obrerex.util;

import java.net.URL;
import java.net.URLClassLoader;
import java.security.PrivilegedAction;

public class ClassLoaderInitializer implements PrivilegedAction
{

	private URLClassLoader classLoader = null;
	private URL[] urls = null;

	public ClassLoaderInitializer(URLClassLoader classLoader, URL[] urls)
	{
		this.classLoader = classLoader;
		this.urls = urls;
	}

	/**
	 * @see java.security.PrivilegedAction#run()
	 */
	public Object run()
	{
		// A null parent means the system class loader becomes the parent, while newInstance chains
		// the given loader.
		if (null == classLoader)
			return new URLClassLoader(urls);
		else
			return URLClassLoader.newInstance(urls, classLoader);
	}
}
