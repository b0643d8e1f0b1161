/*
 * Checked exception, so callers must catch or declare it; each constructor passes its arguments
 * straight to Exception.
 */
package com.obrerex.exception;

public class NotSupportedException extends Exception {
	private static final long serialVersionUID = -1856762268509910317L;
	public NotSupportedException(){
		super();
	}
	public NotSupportedException(String message){
		super(message);
	}
	public NotSupportedException(Throwable rootCause){
		super(rootCause);
	}
	public NotSupportedException(String message, Throwable rootCause){
		super(message,rootCause);
	}
}
