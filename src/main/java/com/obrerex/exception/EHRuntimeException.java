/*
 * Unchecked exception that carries an optional integer error code beside the usual message and
 * cause; the code stays 0 unless a constructor or setErrorCode sets it.
 */
package com.obrerex.exception;

import java.io.Serializable;

public class EHRuntimeException extends RuntimeException implements Serializable {
	private static final long serialVersionUID = 343253245L;
    private int errorCode;
    public EHRuntimeException(){		
    }
    public EHRuntimeException(String message){
    	super(message);
    }
    public EHRuntimeException(String message, Throwable cause){
    	super(message,cause);
    }
    public EHRuntimeException(Throwable cause){
    	super(cause);
    }
    /**
     * No message or cause is set here, so getMessage returns null.
     */
    public EHRuntimeException(int errorCode){
    	setErrorCode(errorCode);
    }
    public EHRuntimeException(int errorCode, Throwable cause){
    	super(cause);
    	setErrorCode(errorCode);
    }
    public int getErrorCode() {
		return errorCode;
	}
	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}
}
