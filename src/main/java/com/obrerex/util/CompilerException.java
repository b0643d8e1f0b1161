/*
 * A checked exception with constructors for every combination of an optional message and cause.
 */
package com.obrerex.util;

public class CompilerException extends Exception {

	private static final long serialVersionUID = -7031769722100884758L;

	/**
	 * Default constructor
	 */
	public CompilerException()
    {
        super();
    }
    
    public CompilerException(String message, Throwable cause){
		super(message, cause);
	}
	/**
	 * Constructor with message
	 */
	public CompilerException(String message)
    {
        super(message);
    }
    
    public CompilerException(Throwable cause){
		super(cause);
	}
}
