package com.obrerex.util;

import java.io.File;
import java.io.FileFilter;

public class BaseFileFilter implements FileFilter {

	private String[] fileExtensions;

	public BaseFileFilter(String[] fileExtensions) {
		this.fileExtensions = fileExtensions;

		// Construction fails when ArrayUtils reports no extensions, so accept always has at least
		// one suffix to test.
		if (ArrayUtils.getLength(fileExtensions) == 0) {
			throw new NullPointerException("File extensions can not be null");
		}
	}

	/**
	 * Checks to see whether the file is accepted or not.
	 * 
	 * @param file
	 *            File to be checked
	 * @return Whether the file should be displayed or not
	 * @throws NullPointerException
	 *             if file is null
	 */
	public boolean accept(File file) {
		// Directories pass regardless of extension. Files match by a case-sensitive suffix, so
		// ".xml" does not match "A.XML".
		if (file.isDirectory())
			return true;

		int length = ArrayUtils.getLength(fileExtensions);
		for (int i = 0; i < length; i++) {
			if (file.getName().endsWith(fileExtensions[i]))
				return true;
		}
		return false;
	}
}
