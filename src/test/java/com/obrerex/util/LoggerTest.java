/*
 * Sets the root level to INFO, points the logger at a rolling file in a temporary folder, and
 * checks which levels reach it and how each line is laid out.
 */
package com.obrerex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.apache.log4j.Level;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.dalrario.logger.PerfLevel;

public class LoggerTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	// J28: LoggerUtils adds one rolling file appender per JVM; this is the only test that calls it.
	@Test
	public void levelsAndRollingLogFile() throws Exception {
		org.apache.log4j.Logger.getRootLogger().setLevel(Level.INFO);
		String dir = tmp.getRoot().getPath() + File.separator;
		String logFile = LoggerUtils.initialize(dir, "x.log");
		assertEquals(new File(tmp.getRoot(), "x.log").getPath(), logFile);
		// A second initialize returns null instead of a new log path.
		assertEquals(null, LoggerUtils.initialize(dir, "y.log"));

		// Debug lies below the INFO root level and is dropped, while PERF counts as enabled at
		// INFO and is written.
		Logger.debug("hidden debug", LoggerTest.class);
		Logger.info("plain info", LoggerTest.class);
		Logger.perf("timing 12 ms", LoggerTest.class);
		Logger.error("bad thing", "custom.logger");
		assertFalse(Logger.isDebugEnabled(LoggerTest.class));
		assertTrue(Logger.isPerfEnabled(LoggerTest.class));
		assertEquals(PerfLevel.PERF, PerfLevel.toLevel("PERF"));

		String content = FileUtils.getContent(logFile);
		assertFalse(content.contains("hidden debug"));
		// Each line shows the level padded to five characters, then the logger name, which is the
		// class name or the given string, then the message after " - ".
		assertTrue(content.contains("INFO  com.obrerex.util.LoggerTest - plain info"));
		assertTrue(content.contains("PERF  com.obrerex.util.LoggerTest - timing 12 ms"));
		assertTrue(content.contains("ERROR custom.logger - bad thing"));
	}
}
