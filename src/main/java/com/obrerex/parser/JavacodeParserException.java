/*
 * Checked exception thrown by initialize, which wraps whatever exception occurred while the parser
 * read the content.
 */
package com.obrerex.parser;

public class JavacodeParserException extends Exception {

	private static final long serialVersionUID = 8038076645481929954L;

	public JavacodeParserException() {
	}

	public JavacodeParserException(String message) {
		super(message);
	}

	public JavacodeParserException(Throwable cause) {
		super(cause);
	}

	public JavacodeParserException(String message, Throwable cause) {
		super(message, cause);
	}

}
