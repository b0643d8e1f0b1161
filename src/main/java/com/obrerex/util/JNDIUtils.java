/*
 * Looks up objects through one lazily created, shared JNDI InitialContext and lists the names
 * bound under a context such as the jdbc or jms subcontext of java:comp/env, optionally tagging
 * each name with the suffix that hasSuffix recognizes. Lookups and listings both turn failures
 * into EHRuntimeException with the cause attached.
 */
package com.obrerex.util;

import com.obrerex.dbutils.JNDIConnection;
import com.obrerex.exception.EHRuntimeException;

import java.util.ArrayList;
import java.util.List;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NameClassPair;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;

/**
 * Utility class for JNDI lookups and listing of JNDI resource names.
 * 
 * 
 */
public class JNDIUtils {
    /**
     * Shared by every lookup; stays null until the first lookup with a usable name, and stays null
     * if creating the context failed.
     */
    static private Context initialContext;

    public static final String JNDI_SUBCONTEXT_NAME_JMS = "java:comp/env/jms";
    public static final String JNDI_SUBCONTEXT_NAME_JDBC = "java:comp/env/jdbc";

    public static final String JNDI_SUFFIX = "_JNDI";

    /**
     * Synchronized with the null check inside, so concurrent first lookups create only one
     * context; any failure is logged and swallowed, leaving the field null.
     */
    private static synchronized void initializeContext() {
	try {
	    if (initialContext == null) {
		initialContext = new InitialContext();
	    }
	} catch (Throwable e) {
	    Logger.error("Error occurred while initilizing the context", JNDIConnection.class, e);
	}
    }

    /**
     * Trims before testing, so "ds_JNDI " counts; a key that StringUtils.isNull rejects gives
     * false.
     */
    public static boolean hasSuffix(String key) {
	if (!StringUtils.isNull(key)) {
	    return (key.trim().endsWith(JNDI_SUFFIX));
	}
	return false;
    }

    /**
     * A name rejected by StringUtils.isNull returns null without touching JNDI. If initialization
     * failed, the lookup on the null field throws, and the catch wraps it like any lookup failure.
     */
    public static Object getJNDIResouceSource(String jndiName) {
	Object source = null;
	if (!StringUtils.isNull(jndiName)) {
	    try {
		// The unsynchronized check skips the class lock once the context exists.
		if (initialContext == null) {
		    initializeContext();
		}
		source = initialContext.lookup(jndiName);
	    } catch (Throwable e) {
		throw new EHRuntimeException("Error occurred while looing for the jndi context = [" + jndiName + "]", e);
	    }
	}
	return source;
    }

    
    public static List getAllJDBCJNDIResouceNames() {
	return getAllJDBCJNDIResouceNames(false);
    }
    
    public static List getAllJDBCJNDIResouceNames(boolean appendSuffix) {
	return getAllJNDIResouceNames(JNDI_SUBCONTEXT_NAME_JDBC, appendSuffix);
    }
    
    public static List getAllJMSJNDIResouceNames(boolean appendSuffix) {
	return getAllJNDIResouceNames(JNDI_SUBCONTEXT_NAME_JMS, appendSuffix);
    }
    
    public static List getAllJNDIResouceNames(String jndiName) {
	return getAllJNDIResouceNames(jndiName, false);
    }
    
    /**
     * Lists only the direct bindings of jndiName, taking each NameClassPair's name; with
     * appendSuffix, "MyDS" becomes "MyDS_JNDI". A rejected name gives null, an empty context an
     * empty list.
     */
    public static List getAllJNDIResouceNames(String jndiName, boolean appendSuffix) {
	List jndiNameList = null;
	try {

	    if (Logger.isInfoEnabled(JNDIUtils.class)) {
		Logger.info("Getting all the Web Container JNDI(s) ", JNDIUtils.class);
	    }
		if (!StringUtils.isNull(jndiName)) {
			// A fresh InitialContext, not the shared field, so listing works before any lookup.
			Context ctx = new InitialContext();
			NamingEnumeration namingEnum = ctx.list(jndiName);
			if (namingEnum != null) {
			    Object jndiObject = null;
			    jndiNameList = new ArrayList();
			    String nameString = null;
			    while (namingEnum.hasMoreElements()) {
				jndiObject = namingEnum.next();
				nameString = ((NameClassPair) jndiObject).getName();
				if(appendSuffix) {
				    nameString = nameString + JNDIUtils.JNDI_SUFFIX;
				}
				if (Logger.isInfoEnabled(JNDIUtils.class)) {
				    Logger.info("found jndi resource [" + nameString + "] ", JNDIUtils.class);
				}
				jndiNameList.add(nameString);
			    }
			}
		}
	    if (Logger.isInfoEnabled(JNDIUtils.class)) {
		Logger.info("End of getting all the Web Container JNDI(s) ", JNDIUtils.class);
	    }
	    } catch (NamingException e) {
	    String message = "Exception in getting all the JNDI Resource NamesWeb Container JNDI(s)";
	    Logger.error(message + " " + e.getLocalizedMessage(), JNDIUtils.class, e);
	    throw new EHRuntimeException(message + "-" + e.getMessage(), e);
	} catch (Exception e) {
	    String message = "Exception in getting all the JNDI Resource NamesWeb Container JNDI(s)";
	    Logger.error(message + " " + e.getLocalizedMessage(), JNDIUtils.class, e);
	    throw new EHRuntimeException(message + "-" + e.getMessage(), e);
	}
	return jndiNameList;
    }
}
