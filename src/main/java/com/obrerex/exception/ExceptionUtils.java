/*
 * Static helpers that turn a throwable's cause chain into text or pick one link from it.
 * getRootCause follows getCause to the last link, getEHStackRootCause stops once it leaves the
 * EHRuntimeException links, and the typed getRootCause looks for the first link assignable to a
 * class. The message and stack-trace helpers build on these and fall back to the given throwable
 * when no cause is found.
 */
package com.obrerex.exception;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

public final class ExceptionUtils {
	public static String getStackTrace(Throwable t){
		StringWriter sw = new StringWriter();
		try{
			t.printStackTrace(new PrintWriter(sw));
			return sw.toString();
		}finally{
			try {
				sw.close();
			} catch (IOException e) {}
		}
	}
	public static String getEHStackTrace(Throwable t){
		StringWriter sw = new StringWriter();
		try{
			Throwable cause = t.getCause();
			// For EH1 -> EH2 -> IOException the loop ends on the IOException; for EH1 ->
			// IOException -> SQLException it stops on the IOException, whose trace then includes
			// the SQLException as its cause.
			while((t instanceof EHRuntimeException || cause instanceof EHRuntimeException)  && cause != null){
				t = cause;		 
				cause = t.getCause();
			}
			t.printStackTrace(new PrintWriter(sw));
			return sw.toString();
		}finally{
			try {
				sw.close();
			} catch (IOException e) {}
		}
	}
	public static String getEHStackRootCauseMessage(Throwable t){
        Throwable root_cause = getEHStackRootCause(t);
        return root_cause.getLocalizedMessage();
    }
	public static String getRootCauseMessage(Throwable t) {
		Throwable t2 = getRootCause(t);
        return  t2 == null ? t.getLocalizedMessage(): t2.getLocalizedMessage();
    }
	public static String getRootCauseMessage(Throwable t, Class rootCauseType) {
		Throwable t2 = getRootCause(t, rootCauseType);
        return  t2 == null ? t.getLocalizedMessage(): t2.getLocalizedMessage();
    }
	public static String getRootCauseStackTrace(Throwable t) {
	    Throwable t2 = getRootCause(t);
		t2 = t2 == null ? t: t2;
		return getStackTrace(t2);
	}
	public static Throwable getEHStackRootCause(Throwable t) {
		Throwable root_cause = null;
		Throwable cause = null;
		cause = t.getCause();
		while((t instanceof EHRuntimeException || cause instanceof EHRuntimeException)  && cause != null){
			t = cause;		 
			cause = t.getCause();
		}
		// For EH1 -> IOException -> SQLException the loop leaves t on the IOException and cause on
		// the SQLException, so the SQLException is returned.
		root_cause = (cause == null) ?  t : cause;
		return root_cause;
	}
	public static Throwable getRootCause(Throwable t) {
		Throwable root_cause = null;
	    while (( root_cause = t.getCause()) != null) {
	        t = root_cause;
	    }
	    // After the loop root_cause is null, so the result is the last link t; a throwable with no
	    // cause is returned as itself.
	    root_cause = root_cause == null ? t: root_cause;
		return root_cause;
	}
	/**
	 * t itself is checked first; null is returned when the type is null or no link in the chain
	 * matches.
	 */
	public static Throwable getRootCause(Throwable t, Class rootCause) {
		Throwable t2 = null;
		if (rootCause == null){
			return null;
		}else if (t != null && rootCause.isAssignableFrom(t.getClass())){
			return t;
		}else if ( t != null ){
			t2 = t.getCause();
			while ((t2 != null && !rootCause.isAssignableFrom(t2.getClass()))){
				t2 = t2.getCause();
			}
		}
		return t2;
	}
}
