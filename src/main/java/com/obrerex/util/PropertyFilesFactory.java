package com.obrerex.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import com.obrerex.exception.EHRuntimeException;

/**
 * Loads properties files by path and keeps each one, so that a file is read again only when a
 * reload is asked for.
 */
public class PropertyFilesFactory {
	private static final PropertyFilesFactory instance = new PropertyFilesFactory();

	private final Map<String, Properties> propertiesByPath = new HashMap<String, Properties>();

	public static PropertyFilesFactory getInstance() {
		return instance;
	}

	/**
	 * A file that can not be read raises EHRuntimeException.
	 */
	public synchronized Properties getProperties(String path, boolean reload) {
		Properties properties = propertiesByPath.get(path);
		if (properties == null || reload) {
			properties = new Properties();
			try (InputStream in = new FileInputStream(path)) {
				properties.load(in);
			} catch (IOException e) {
				throw new EHRuntimeException("Unable to load the properties file [" + path + "]", e);
			}
			propertiesByPath.put(path, properties);
		}
		return properties;
	}

	public String getProperty(String path, String key, boolean reload) {
		return getProperties(path, reload).getProperty(key);
	}
}
