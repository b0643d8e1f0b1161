package com.obrerex.util;

import java.io.File;

/**
 * Facts of the operating system the library runs on.
 */
public class OsUtils {

	public static String getFileSeparator() {
		return File.separator;
	}

	public static char getFileSeparatorChar() {
		return File.separatorChar;
	}

	/**
	 * The user's working directory (the "user.dir" system property).
	 */
	public static String getUserDirectory() {
		return System.getProperty("user.dir");
	}
}
