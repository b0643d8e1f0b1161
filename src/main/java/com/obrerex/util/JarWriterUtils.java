/*
 * Writes files into jar archives, either into a jar on disk or as a new jar streamed to a caller's
 * OutputStream. The file-based path writes into a uniquely named temporary jar beside the target,
 * copies over old entries the new files do not replace, then deletes the target and renames the
 * temporary jar onto it, optionally deleting the inputs afterwards. Entry names come from each
 * input path relative to a base directory found by getIndex. Errors are logged and reported
 * through the boolean result, except a target directory that cannot be created, which throws.
 */
package com.obrerex.util;

import com.obrerex.exception.EHRuntimeException;
import com.obrerex.utils.GUIDCreate;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;

/**
 * Utility class to write(add) files into the jar (jar file)
 * 
 * 
 */
public class JarWriterUtils {
    static final org.apache.log4j.Logger logger = org.apache.log4j.Logger.getLogger(JarWriterUtils.class);
    /**
     * Suffix of the temporary jar name, placed after the target path and a GUID from GUIDCreate.
     */
    private static final String TEMP_JAR_APPENDER = ".tmp";

    /**
     * The shorter overloads default to no base directory, keeping old entries, and keeping the
     * input files.
     */
    public static boolean writeJar(String jarFilePath, String[] inputFilePaths) {
	return writeJar(null, jarFilePath, inputFilePaths, true, false);
    }

    public static boolean writeJar(String baseDir, String jarFilePath, String[] inputFilePaths) {
	return writeJar(baseDir, jarFilePath, inputFilePaths, true, false);
    }

    public static boolean writeJar(String baseDir, String jarFilePath, String[] inputFilePaths, boolean deleteFilesAfterWriting) {
	return writeJar(baseDir, jarFilePath, inputFilePaths, true, deleteFilesAfterWriting);
    }

    public static boolean writeJar(String jarFilePath, String[] inputFilePaths, boolean retainOldFiles) {
	return writeJar(null, jarFilePath, inputFilePaths, retainOldFiles, false);
    }

    /**
     * Does nothing and returns true when jarFilePath is rejected by StringUtils.isNull or no input
     * paths are given. Inputs that do not exist are skipped; if none exists, no temporary jar is
     * created and the target file is not replaced.
     */
    public static boolean writeJar(String baseDir, String jarFilePath, String[] inputFilePaths, boolean retainOldFiles, boolean deleteFilesAfterWriting) {
	int length = ArrayUtils.getLength(inputFilePaths);
	if (!StringUtils.isNull(jarFilePath) && length > 0) {
	    // Slot i holds the entry name written for input i, or null when it was skipped; it drives
	    // both the duplicate check on old entries and which inputs get deleted.
	    String[] newZipEntries = new String[length];
	    boolean errorFlag = false;
	    boolean isSetJarEntry = false;
	    JarFile jarFileIn = null;
	    File jarFile = new File(jarFilePath).getAbsoluteFile();
	    // Parent directories are created up front; this is the one failure that throws instead of
	    // returning false.
	    if (!jarFile.getParentFile().exists() && !jarFile.getParentFile().mkdirs()) {
		throw new EHRuntimeException("Unable to create the directory for [" + jarFile.getParentFile() + "]");
	    }
	    File tempJarFile = null;
	    try {
		// The existing jar is opened for reading before anything is written, so its entries can be
		// copied in after the new ones.
		if (jarFile.exists()) {
		    jarFileIn = new JarFile(jarFile);
		}

		JarOutputStream jarFileOut = null;
		byte[] buffer = new byte[1024];
		try {
		    int bytesRead = 0;
		    for (int i = 0; i < length; i++) {
			String inputFilePath = inputFilePaths[i];
			if (FileUtils.exists(inputFilePath)) {
			    // The temporary jar is created on the first input that exists, so no temporary
			    // file appears when every input is missing.
			    if (jarFileOut == null) {
				// For target "out/a.jar" this is "out/a.jar" plus a GUID plus ".tmp", in the same
				// directory as the target for the later rename.
				tempJarFile = new File(jarFilePath + GUIDCreate.create(GUIDCreate.EV_GUID_32) + TEMP_JAR_APPENDER);
				jarFileOut = new JarOutputStream(new FileOutputStream(tempJarFile));
			    }
			    FileInputStream fileIn = new FileInputStream(inputFilePath);
			    try {
				// Add ZIP entry to output stream.
				String zipFileEntryName = inputFilePath;
				// With baseDir "/data/in" and input "/data/in/sub/x.kml", index is 0 and the name
				// becomes "sub/x.kml". With no baseDir or no match, only the part after the last
				// slash is kept: "a/b/x.txt" gives "x.txt", while "/x.txt", whose only slash is
				// first, keeps its full path. A match further inside the path keeps the full input
				// path.
				int index = getIndex(inputFilePath, baseDir);
				if (index == 0) {
				    if (baseDir.endsWith("/") || baseDir.endsWith("\\")) {
					zipFileEntryName = inputFilePath.substring(baseDir.length());
				    } else {
					zipFileEntryName = inputFilePath.substring(baseDir.length() + 1);
				    }
				    zipFileEntryName = zipFileEntryName.replace(OsUtils.getFileSeparatorChar(), '/');
				} else if (index == -1) {
				    int lastSlashIndex = zipFileEntryName.lastIndexOf('\\');
				    if (lastSlashIndex < 0) {
					lastSlashIndex = zipFileEntryName.lastIndexOf('/');
				    }
				    if (lastSlashIndex > 0) {
					zipFileEntryName = zipFileEntryName.substring(lastSlashIndex + 1).replace(OsUtils.getFileSeparatorChar(), '/');
				    }
				}
				jarFileOut.putNextEntry(new JarEntry(zipFileEntryName));

				// Transfer bytes from the file to the ZIP file
				while ((bytesRead = fileIn.read(buffer)) != -1) {
				    jarFileOut.write(buffer, 0, bytesRead);
				}
				// Recorded only after the bytes are copied, so an input that fails leaves its slot
				// null.
				newZipEntries[i] = zipFileEntryName;
				isSetJarEntry = true;
			    } finally {
				if (fileIn != null) {
				    fileIn.close();
				}
			    }
			}
		    }
		    // Old entries are copied only when retainOldFiles is set; one whose name equals a new
		    // entry name is dropped, so the new file replaces it. With retainOldFiles false the
		    // new jar holds only the given inputs.
		    if (jarFileIn != null) {
			JarEntry nextJarEntry = null;
			for (Enumeration e = jarFileIn.entries(); e.hasMoreElements();) {
			    nextJarEntry = (JarEntry) e.nextElement();
			    if (retainOldFiles && !ArrayUtils.contains(newZipEntries, nextJarEntry.getName())) {
				InputStream is = jarFileIn.getInputStream(nextJarEntry);
				jarFileOut.putNextEntry(nextJarEntry);
				while ((bytesRead = is.read(buffer)) != -1) {
				    jarFileOut.write(buffer, 0, bytesRead);
				}
			    }
			}
		    }
		} catch (Exception e) {
		    // JarOutputStream refuses to close a jar with no entries, so a stub entry lets close
		    // succeed; the flag set here makes the finally below delete that jar anyway.
		    errorFlag = true;
		    logger.error("writeJar(String, String[], boolean)", e);
		    if (jarFileOut != null) {
			jarFileOut.putNextEntry(new JarEntry("stub"));
		    }
		} finally {
		    if (jarFileOut != null) {
			jarFileOut.close();
		    }
		}
	    } catch (IOException e) {
		errorFlag = true;
		logger.error("writeJar(String, String[], boolean)", e);
	    } finally {

		try {
		    if (jarFileIn != null) {
			jarFileIn.close();
		    }
		} catch (IOException e) {
		    errorFlag = true;
		    logger.error("writeJar(String, String[], boolean)", e);

		}
		// The temporary jar is removed when no entry was written or the write failed; only a
		// complete one replaces the target.
		if ((!isSetJarEntry || errorFlag) && (tempJarFile != null) && (!tempJarFile.delete())) {
		    logger.error("writeJar(String, String, String[], boolean, boolean) Failed to delete temporary jar file:" + tempJarFile);
		}
	    }
	    if (isSetJarEntry && !errorFlag) {
		// The target is deleted before the rename, since File.renameTo may fail onto an existing
		// file. If that delete fails, the temporary jar is discarded and false is returned; a failed
		// rename returns false too.
		if (jarFile.exists() && !jarFile.delete()) {
		    if ((tempJarFile != null) && (!tempJarFile.delete())) {
			logger.error("writeJar(String, String, String[], boolean, boolean) Failed to delete Jar file :" + tempJarFile);
		    }
		    errorFlag = true;
		} else if ((tempJarFile != null) && (!tempJarFile.renameTo(jarFile))) {
		    logger.error("writeJar(String, String, String[], boolean, boolean) Failed rename tempJarFile:" + tempJarFile + " to target Jar File :" + jarFile);
		    errorFlag = true;
		} else if (deleteFilesAfterWriting) {
		    // Inputs are deleted only once the new jar is in place.
		    for (int i = 0; i < length; i++) {
			// Only inputs actually written are deleted; skipped ones are left alone.
			if (newZipEntries[i] != null) {
			    FileUtils.delete(inputFilePaths[i]);
			}
		    }
		}
	    }
	    return !errorFlag;
	}
	return true;
    }

    /**
     * Closes the caller's stream through the JarOutputStream. Every input path must exist, because
     * a missing one ends the loop. Inputs are deleted only after every one was written.
     */
    public static boolean writeJar(String baseDirPath, OutputStream outStream, String[] inputFilePaths, boolean deleteFilesAfterWriting) {
	int length = ArrayUtils.getLength(inputFilePaths);
	boolean errorFlag = false;
	JarOutputStream jarFileOut = null;
	try {
	    // Closing this wrapper in the finally also closes the caller's stream.
	    jarFileOut = new JarOutputStream(outStream);
	    byte[] buffer = new byte[1024];
	    try {
		int bytesRead = 0;
		for (int i = 0; i < length; i++) {
		    String inputFilePath = inputFilePaths[i];
		    FileInputStream fileIn = new FileInputStream(inputFilePath);
		    try {
			// Add ZIP entry to output stream.
			String zipFileEntryName = inputFilePath;
			int index = getIndex(inputFilePath, baseDirPath);
			if (index == 0) {
			    // Same base-directory naming as the file-based writeJar, but without the
			    // bare-file-name fallback: with no match the full input path becomes the entry
			    // name.
			    zipFileEntryName = inputFilePath.substring(baseDirPath.length() + (baseDirPath.endsWith("/") || baseDirPath.endsWith("\\") ? 0 : 1));
			    zipFileEntryName = zipFileEntryName.replace(OsUtils.getFileSeparatorChar(), '/');
			}
			jarFileOut.putNextEntry(new JarEntry(zipFileEntryName));
			// Transfer bytes from the file to the ZIP file
			while ((bytesRead = fileIn.read(buffer)) != -1) {
			    jarFileOut.write(buffer, 0, bytesRead);
			}
			// Flushes after each entry, pushing its bytes on to the caller's stream.
			jarFileOut.flush();

		    } finally {

			if (fileIn != null) {
			    fileIn.close();
			}
		    }
		}
		for (int i = 0; deleteFilesAfterWriting && i < length; i++) {
		    FileUtils.delete(inputFilePaths[i]);
		}

	    } catch (Exception e) {
		errorFlag = true;
		logger.error("writeJar(String, String[], boolean)", e);
		// Stub entry so that closing a jar with no entries does not fail; the result is still
		// false.
		jarFileOut.putNextEntry(new JarEntry("stub"));
	    }
	} catch (IOException e) {
	    errorFlag = true;
	    logger.error("writeJar(String, String[], boolean)", e);
	} finally {
	    if (jarFileOut != null) {
		try {
		    jarFileOut.close();
		} catch (IOException e) {
		    // proceed, do nothing
		}

	    }
	}
	return !errorFlag;
    }

    /**
     * Returns the position of baseDir, as a whole folder, in filePath, compared case-insensitively
     * after File normalizes both. Returns -1 when baseDir is null or not found.
     */
    private static int getIndex(String filePath, String baseDir) {
	if (!StringUtils.isNull(baseDir)) {
	    String base = new File(baseDir).toString().toLowerCase();
	    // The base path is normalized by File and given a trailing separator, so base "/data/in/"
	    // matches "/data/in/x" at 0 but gives -1 for "/data/inbox/x".
	    return new File(filePath).toString().toLowerCase().indexOf(base.endsWith(File.separator) ? base : base + File.separator);
	}
	return -1;
    }

    /**
     * Streams one file into a new archive through the stream overload and prints the result.
     */
    public static void main(String[] args) throws Exception {
	BufferedOutputStream os = new BufferedOutputStream(new FileOutputStream("C:/temp/schema.kmz"));

	System.out.println(writeJar("C:/temp", os, new String[] { "C:/temp/imgLegend.kml" }, false));
	os.close();
    }
}
