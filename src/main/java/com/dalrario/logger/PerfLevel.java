package com.dalrario.logger;

import org.apache.log4j.Level;

/**
 * PerfLevel extends Levels class which provides new log level perf in the logs
 * 
 * 
 */
public class PerfLevel extends Level
{

	private static final long serialVersionUID = -3763414095549657421L;
	private static final String PERF_STR = "PERF";

	/**
	 * Value of PerfLevel.
	 */
	public static final int PERF_INT = 29999;
	/**
	 * PerfLevel constant.
	 */
	public static final Level PERF = new PerfLevel(PERF_INT, PERF_STR, 7);

	/**
	 * The third argument is the syslog equivalent passed to the log4j Level constructor.
	 */
	protected PerfLevel(int level, String levelStr, int syslogEquivalent)
	{
		super(level, levelStr, syslogEquivalent);
	}

	/**
	 * 
	 * @param logLevel
	 *            provides the string annotation for the PERF label
	 * @return a PERF label, or the matching level with DEBUG as default
	 */
	public static Level toLevel(String logLevel)
	{
		// The name match ignores case. Anything else, including null, goes to log4j with DEBUG as
		// the default.
		if (logLevel != null && logLevel.toUpperCase().equals(PERF_STR))
			return PERF;
		return toLevel(logLevel, DEBUG);
	}

	/**
	 * 
	 * @param val,
	 *            value of the loglevel
	 * @return the PERF level or default log level if there is no exclusive
	 *         annotation for the perf
	 */
	public static Level toLevel(int val)
	{
		// Level.toLevel does not know PERF_INT, so it is matched here before delegating. Unknown
		// values fall back to INFO.
		if (val == PERF_INT)
			return PERF;
		return toLevel(val, INFO);
	}

	/**
	 * 
	 * @param val,
	 *            integer representation of log level
	 * @param defaultLevel,
	 *            default log level
	 * @return PERF or defaultLevel if no perf log available
	 * 
	 */
	public static Level toLevel(int val, Level defaultLevel)
	{
		if (val == PERF_INT)
			return PERF;
		return Level.toLevel(val, defaultLevel);
	}

	/**
	 * 
	 * @param logLevel,
	 *            Hierarchial argument of log level
	 * @param defaultLevel,
	 *            default configuration for the logging level
	 * @return PERF or default level
	 * 
	 */
	public static Level toLevel(String logLevel, Level defaultLevel)
	{
		if (logLevel != null && logLevel.toUpperCase().equals(PERF_STR))
			return PERF;
		return Level.toLevel(logLevel, defaultLevel);
	}
}
