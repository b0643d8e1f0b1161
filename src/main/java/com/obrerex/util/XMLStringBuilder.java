/*
 * Builds XML text by appending fragments to one buffer, which toXMLString wraps in the XML header
 * and the root element. The buffer is never cleared, so each call returns everything added so far.
 * To write attributes, call addStartTag(name, false), then addAttribute, then addEndTag() to close
 * it as "/>". Only attribute values are escaped; element values are appended as given.
 */
package com.obrerex.util;

public class XMLStringBuilder
{
	public XMLStringBuilder(String rootNode)
	{
		this.rootNode = rootNode;
		this.buff = new StringBuilder();
	}

	/**
	 * With root "r" and a buffer holding "<a/>", this returns the header followed by
	 * "<r><a/></r>".
	 */
	public String toXMLString()
	{
		StringBuilder builder = new StringBuilder();
		builder.append(XML_HEADER);
		builder.append(XML_START_TAG + rootNode + XML_END_TAG);
		builder.append(buff);
		builder.append(XML_END_TAG_START + rootNode + XML_END_TAG);
		return builder.toString();
	}

	/**
	 * When closeTag is false, the tag is left open as "<name" so attributes can follow.
	 */
	public void addStartTag(String tagName, boolean closeTag)
	{
		if (tagName != null)
		{
			buff.append(XML_START_TAG);
			buff.append(tagName);
			if (closeTag)
				buff.append(XML_END_TAG_END);
		}
	}

	public void addEndTag()
	{
		buff.append(XML_END_TAG_END);
	}

	
	public void addEndTag(String tagName)
	{
		if (tagName != null)
		{
			buff.append(XML_END_TAG_START);
			buff.append(tagName);
			buff.append(XML_END_TAG);
		}
	}

	public void addElement(String elementName, Object value)
	{
		addElement(elementName, value, true);
	}

	/**
	 * Pairs names and values up to the shorter array, so 3 names and 2 values write 2 attributes.
	 * Null values are dropped by addAttribute.
	 */
	public void addElement(String tagName, String attributes[], Object values[])
	{
		if (tagName != null)
		{
			buff.append(XML_START_TAG);
			buff.append(tagName);
			
			int attributeCount = attributes == null ? 0 : attributes.length;
			int valueCount = values == null ? 0 : values.length;
			
			int length = attributeCount < valueCount ? attributeCount : valueCount;
			for (int i = 0; i < length; i++)
			{
				addAttribute(attributes[i], values[i]);
			}
			buff.append(XML_END_TAG_END);
		}
	}

	/**
	 * Null rows and rows whose length is not 2 are skipped. A row's first entry becomes the name
	 * through toString, so a null first entry throws NullPointerException.
	 */
	public void addElement(String tagName, Object attributes[][])
	{
		if (tagName != null)
		{
			buff.append(XML_START_TAG);
			buff.append(tagName);
			
			int length = attributes == null ? 0 : attributes.length;
			
			for (int index = 0; index < length; index++)
			{
				if(attributes[index] != null && attributes[index].length == 2)
				{
					addAttribute(attributes[index][0].toString(), attributes[index][1]);
				}
			}
			buff.append(XML_END_TAG_END);
		}
	}

	/**
	 * A null value writes nothing. With cdata set, the value is wrapped in a CDATA section.
	 */
	public void addElement(String elementName, Object value, boolean cdata)
	{
		if (value != null)
		{
			buff.append(XML_START_TAG);
			buff.append(elementName);
			buff.append(XML_END_TAG);
			if (cdata)
				buff.append(XML_CDATA_START);
			buff.append(value);
			if (cdata)
				buff.append(XML_CDATA_END);
			buff.append(XML_END_TAG_START);
			buff.append(elementName);
			buff.append(XML_END_TAG);
		}
	}

	/**
	 * A null value writes nothing, and the name is appended without escaping.
	 */
	public void addAttribute(String tagName, Object tagValue)
	{
		if (tagValue != null)
		{
			buff.append(' ');
			buff.append(tagName);
			buff.append('=');
			buff.append('"');
			// &, < and " are written as entities, so the value cannot end the quotes or open markup.
			buff.append(tagValue.toString().replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;"));
			buff.append('"');
		}
	}

	private StringBuilder buff;
	private String rootNode;
	
	public static final String XML_START_TAG = "<";
	public static final String XML_END_TAG = ">";
	public static final String XML_END_TAG_START = "</";
	public static final String XML_END_TAG_END = "/>";
	public static final String XML_HEADER = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
	public static final String XML_CDATA_START = "<![CDATA[";
	public static final String XML_CDATA_END = "]]>";

}
