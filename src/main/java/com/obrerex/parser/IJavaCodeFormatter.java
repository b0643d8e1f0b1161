/*
 * Contract for a single operation that takes a source string and returns a string.
 */
package com.obrerex.parser;

public interface IJavaCodeFormatter {
	public String format(String source);
}
