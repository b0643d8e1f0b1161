package com.obrerex.util;

public class ThreadUtils
{
	public static String getCurrentCallingClassName()
	{
		return getCallingClassName(4);
	}
	
	public static String getCurrentMethodClassName()
	{
		// Returns a method name, through getCallingMethodName.
		return getCallingMethodName(4);
	}
	
	public static String getCallingClassName()
	{
	    return getCallingClassName(5);
	}
	
	public static String getCallingMethodName()
    {
        return getCallingMethodName(5);
    }
	
	/**
	 * Executes a call to retrieve the name of the calling class
	 * @param pIndex indicates the number of levels up in the stack dump that should be taken, where
	 * 0 indicates the current call being made
	 */
	public static String getCallingClassName(int pIndex)
	{
	    String lClassName = null;
	    
	    try {
    		StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
    		lClassName = stackTrace[pIndex].getClassName();
	    }
        catch (Exception lEx) {
        }
		return lClassName;
	}
	
	/**
     * Executes a call to retrieve the name of the Calling Method
     * @param pIndex indicates the number of levels up in the stack dump that should be taken, where
     * 0 indicates the current call being made
     */
	public static String getCallingMethodName(int pIndex)
	{
	    String lMethodName = null;
	    
	    try {
    		StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
    		lMethodName = stackTrace[pIndex].getMethodName();
	    }
        catch (Exception lEx) {
        }
		return lMethodName;
	}
}
