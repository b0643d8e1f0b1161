package com.obrerex.util;

import java.net.URL;
import java.net.URLClassLoader;
import java.security.AccessController;
import java.util.ArrayList;

public class ClassLoaderUtils{
static final org.apache.log4j.Logger logger = org.apache.log4j.Logger
		.getLogger(ClassLoaderUtils.class);

	/**
	 * Create a dynamic classloader
	 * 
	 * @param addUrls urls to add; those already known to the current classloader are skipped
	 * @param currentClassloader classloader to use as parent, may be null
	 * @return a new classloader if any url was added, otherwise the current one
	 */
	public static URLClassLoader getDynamicClassLoader(URL[] addUrls,
			URLClassLoader currentClassloader){
		// The given loader is returned unchanged when there is nothing new to add, so a caller can
		// tell by identity whether a loader was created.
		int size = ArrayUtils.getLength(addUrls);
		if (size > 0){
			ArrayList newUrls = new ArrayList();

			URL[] currentUrls = null;
			if (null != currentClassloader)
				currentUrls = currentClassloader.getURLs();

			int currentSize = currentUrls == null ? 0 : currentUrls.length;

			for (int i = 0; i < size; i++){
				boolean found = false;
				for (int j = 0; j < currentSize; j++){
					// URLs are matched only by getFile(), so the same path under another protocol
					// or host counts as already known. Only this loader's own URLs are checked,
					// not its parents'. Duplicates within addUrls are kept.
					if (currentUrls[j].getFile().equals(addUrls[i].getFile())){
						found = true;
						break;
					}
				}
				
				if (!found){
					newUrls.add(addUrls[i]);
				}
			}

			int totalNewUrls = CollectionUtils.getSize(newUrls);
			if (totalNewUrls > 0){
				URL[] addNewUrls = (URL[]) newUrls.toArray(new URL[totalNewUrls]);
				// The new loader has the current one as its parent, so classes already loaded stay
				// visible through it.
				currentClassloader = (URLClassLoader) AccessController
						.doPrivileged(new ClassLoaderInitializer(
								currentClassloader, addNewUrls));
			}

		}
		return currentClassloader;
	}

	/**
	 * Create a dynamic classloader
	 * 
	 * @param addUrl url to add, may be null
	 * @param currentClassloader classloader to use as parent, may be null
	 * @return a new classloader if the url was added, otherwise the current one
	 */
	public static URLClassLoader getDynamicClassLoader(URL addUrl,
			URLClassLoader currentClassloader){
		if (null != addUrl){
			URL[] addUrls = new URL[] { addUrl };
			return getDynamicClassLoader(addUrls, currentClassloader);
		}
		return currentClassloader;
	}
}
