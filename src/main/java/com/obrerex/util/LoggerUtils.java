/*
 * Attaches one rolling file appender with a pattern layout to the log4j root logger, writing to a
 * file in a given directory, the user directory by default. Only the first call that reaches the
 * appender takes effect; later calls return null.
 */
package com.obrerex.util;

import java.io.IOException;

import org.apache.log4j.Appender;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.RollingFileAppender;

public class LoggerUtils {
	private static String DEFAULT_PATTERN_STRING = "%d [%t] %-5p %c - %m%n";
	private static String DEFAULT_FILE_NAME = "default.log";
	/**
	 * Set only after an appender was added, so calls that return early leave it false.
	 */
	private static boolean isInitialized = false;

	public static String initialize() throws IOException {
		return initialize(OsUtils.getUserDirectory(), DEFAULT_FILE_NAME,
				DEFAULT_PATTERN_STRING);
	}

	private static Appender getFileAppender(String patternString, String fileName) throws IOException {
		if (StringUtils.isNull(patternString)) {
			patternString = DEFAULT_PATTERN_STRING;
		}
		// The third argument true appends to an existing log file instead of truncating it.
		return new RollingFileAppender(new PatternLayout(patternString), fileName, true);
	}

	public static String initialize(String logFileDirectory, String logFileName)
			throws IOException {
		return initialize(logFileDirectory, logFileName, DEFAULT_PATTERN_STRING);
	}

	public static String initialize(String logFileDirectory, String logFileName, String patternString)
			throws IOException {
	    // Once an appender exists, returns null so repeated calls never attach a second one.
	    if (isInitialized) { // logger has been initialized
	        return null;
	        }

		// With no directory, nothing is configured and the file name is returned as given,
		// possibly null.
		if (StringUtils.isNull(logFileDirectory)) {
			return logFileName;
		}

		if (StringUtils.isNull(logFileName)) {
			logFileName = DEFAULT_FILE_NAME;
		}

		// A separator is appended unless the directory ends with one. "logs" and "x.log" give
		// "logs" + separator + "x.log".
		if (logFileDirectory.lastIndexOf(OsUtils.getFileSeparator()) != logFileDirectory.length() - 1) {
			logFileDirectory = logFileDirectory + OsUtils.getFileSeparator();
		}
		logFileName = logFileDirectory + logFileName;
		org.apache.log4j.Logger.getRootLogger().addAppender(getFileAppender(patternString, logFileName));
		isInitialized = true;
		return logFileName;
	}

}
