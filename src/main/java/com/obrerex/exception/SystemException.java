/*
 * EHRuntimeException subtype whose only constructor is the implicit no-argument one.
 */
package com.obrerex.exception;

public class SystemException extends EHRuntimeException 
{
	private static final long serialVersionUID = -4374139921415356915L;
	
}
