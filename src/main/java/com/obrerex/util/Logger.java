/*
 * Static facade over log4j that sends each message to the log4j logger named after a class or a
 * given name, keeping a name-to-logger cache that enableCaching can drop or restart. A null class
 * sends messages to a shared fallback logger. Besides the standard levels it logs at the PERF
 * level of PerfLevel, and the fatal methods prefix the message with the local host's address and
 * name when these can be resolved.
 */
package com.obrerex.util;

import com.dalrario.logger.PerfLevel;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashMap;

public class Logger {
    /**
     * Fallback logger for a null class.
     */
    private static org.apache.log4j.Logger log = org.apache.log4j.Logger.getLogger("log4j.properties");
    /**
     * Read and replaced only inside the synchronized static methods, under the class lock.
     */
    private static HashMap<String, org.apache.log4j.Logger> logCache = new HashMap<String, org.apache.log4j.Logger>();
    private static boolean cache = true;

    /**
     * Turning caching off discards the cache; turning it back on starts an empty one, so loggers
     * are fetched from log4j again, while a call with true when a cache exists keeps it.
     */
    public static synchronized void enableCaching(boolean flag) {
	cache = flag;
	if (cache && (logCache == null)) {
	    logCache = new HashMap<String, org.apache.log4j.Logger>();
	} else if (!cache) {
	    logCache = null;
	}
    }

    /**
     * A null class uses the fallback logger instead of a name lookup.
     */
    private static org.apache.log4j.Logger getLogger(Class clazz) {
	return ((clazz == null) ? log : getLogger(clazz.getName()));

    }

    private static synchronized org.apache.log4j.Logger getLogger(String loggerName) {
	org.apache.log4j.Logger logger = null;
	// logCache is non-null whenever cache is true, because enableCaching sets the two together
	// under the same lock that guards this lookup, so threads logging at once see both alike.
	if (cache) {
	    logger = logCache.get(loggerName);
	    if (logger == null) {
		logger = org.apache.log4j.Logger.getLogger(loggerName);
		logCache.put(loggerName, logger);
	    }
	} else {
	    logger = org.apache.log4j.Logger.getLogger(loggerName);
	}
	return ((logger == null) ? log : logger);

    }

    public static void debug(String message, Class clazz) {
	getLogger(clazz).debug(message);
    }

    public static void debug(String message, String loggerName) {
	getLogger(loggerName).debug(message);
    }

    public static boolean isDebugEnabled(Class clazz) {
	return getLogger(clazz).isDebugEnabled();
    }

    public static boolean isInfoEnabled(Class clazz) {
	return getLogger(clazz).isInfoEnabled();
    }

    /**
     * Tests the custom PERF level of PerfLevel rather than a standard log4j level.
     */
    public static boolean isPerfEnabled(Class clazz) {
        return getLogger(clazz).isEnabledFor(PerfLevel.PERF);
    }
  
    public static boolean isDebugEnabled(String clazzName) {
	return getLogger(clazzName).isDebugEnabled();
    }

    public static boolean isInfoEnabled(String clazzName) {
	return getLogger(clazzName).isInfoEnabled();
    }

    public static void info(String message, Class clazz) {
	getLogger(clazz).info(message);
    }

    public static void info(String message, String loggerName) {
	getLogger(loggerName).info(message);
    }
    
    public static void perf(String message, Class clazz) {
        getLogger(clazz).log(PerfLevel.PERF, message);
    }

    public static void perf(String message, String loggerName) {
        getLogger(loggerName).log(PerfLevel.PERF, message);
    }

    public static void warn(String message, Class clazz) {
	getLogger(clazz).warn(message);
    }

    public static void warn(String message, String loggerName) {
	getLogger(loggerName).warn(message);
    }

    public static void error(String message, Class clazz) {
	getLogger(clazz).error(message);
    }

    public static void error(String message, String loggerName) {
	getLogger(loggerName).error(message);
    }

    public static void fatal(String message, Class clazz) {

	try {
	    getLogger(clazz).fatal("Host = [(" + InetAddress.getLocalHost().getHostAddress() + "),(" + InetAddress.getLocalHost().getHostName()
		    + ")], Error = [" + message + "]");
	} catch (UnknownHostException e) {
	    getLogger(clazz).fatal(message);
	}
    }

    public static void error(String message, Class clazz, Throwable e) {
	getLogger(clazz).error(message, e);
    }

    public static void error(String message, String loggerName, Throwable e) {
	getLogger(loggerName).error(message, e);
    }

    /**
     * Same host prefix as the other fatal method, with the throwable passed on to log4j in both
     * branches.
     */
    public static void fatal(String message, Class clazz, Throwable e) {
	try {
	    getLogger(clazz).fatal(
		    "Host = [(" + InetAddress.getLocalHost().getHostAddress() + "),(" + InetAddress.getLocalHost().getHostName() + ")], Error = ["
			    + message + "]", e);
	} catch (UnknownHostException e1) {
	    getLogger(clazz).fatal(message, e);
	}
    }
}
