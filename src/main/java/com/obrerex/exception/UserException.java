/*
 * EHRuntimeException subtype whose only constructor is the implicit no-argument one.
 */
package com.obrerex.exception;

public class UserException  extends EHRuntimeException 
{	
	private static final long serialVersionUID = -3032333950819257333L; 
}
