/*
 * Turns an XMLBuilder into a string or writes it to a Writer, using one shared output property set
 * (method xml) built once in the static block. A null builder yields null or writes nothing. Any
 * Throwable, Errors included, is rethrown wrapped in EHRuntimeException.
 */
package com.obrerex.util;

import com.obrerex.exception.EHRuntimeException;
import com.jamesmurty.utils.XMLBuilder;

import java.io.Writer;
import java.util.Properties;

import javax.xml.transform.OutputKeys;

public final class XMLBuilderUtils
{
	/**
	 * Shared by every call and never changed after the static block fills it.
	 */
	private static Properties outputProperties = null;

	static
	{
		outputProperties = new Properties();
		outputProperties.put(OutputKeys.METHOD, "xml");
	}

	public static String toString(XMLBuilder builder)
	{
		try
		{
			if (builder != null)
				return builder.asString(outputProperties);
			return null;
		}
		catch (Throwable e)
		{
			throw new EHRuntimeException("Error [" + e.getLocalizedMessage()
					+ "] occurred while converting xml to string", e);
		}
	}

	public static void toWriter(Writer writer, XMLBuilder builder)
	{
		try
		{
			if (builder != null)
				builder.toWriter(writer, outputProperties);
		}
		catch (Throwable e)
		{
			throw new EHRuntimeException("Error [" + e.getLocalizedMessage()
					+ "] occurred while converting xml to string", e);
		}
	}

}
