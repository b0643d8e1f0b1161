package com.obrerex.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Handles XML Tag and its children, when exported to XML
 * this can be transformed into a string with pretty printing and recursion
 * @apiviz.uses java.util.List
 * @apiviz.uses java.util.ArrayList
 * @apiviz.uses java.util.Properties
 */
public class XmlTag 
{

	/** save tag */
	private String tag;
	
	/** save attributes */
	private Properties attributes;
	
	/** save list of children sub or nested tags */
	private ArrayList<XmlTag> children;
	
	/** regular text of the xml tag */
	private String value;
	
	/**
	 * getting xmltag obj for this name
	 * @param tag this xmltag obj
	 */
	public XmlTag(String tag) 
	{
		this.tag = tag;
		attributes = new Properties();
		children = new ArrayList<>();
	}
	
	/**
	 * adding attribute to this xmltag obj
	 * @param name this name of attribute to add
	 * @param value this value of attribute to add
	 */
	public void addAttribute(String name, String value)
	{
		// A null name is ignored and a null value is stored as an empty string, since Properties
		// rejects nulls.
		if(name == null) return;
		if(value == null) value = "";
		attributes.setProperty(name, value);
	}
	
	/**
	 * adding xmltag to this xmltag obj
	 * @param tag this xmltag obj child to add
	 */
	public void addChild(XmlTag tag) 
	{
		children.add(tag);
	}
	
	/**
	 * adding xmltag to this xmltag obj
	 * @param index this index of child to add
	 * @param tag this xmltag obj child to add
	 */
	public void addChild(int index, XmlTag tag) 
	{
		children.add(index, tag);
	}
	
	/**
	 * adding xmltag to this xmltag obj
	 * @param array this xmltag obj array of children to add
	 */
	public void addChildren(XmlTag[] array) 
	{
		// array must not be null; null entries are added as they are.
		for(int i = 0; i < array.length; i++) children.add(array[i]);
	}
	
	/**
	 * setting the text value of this xmltag obj
	 * @param value this value (kind of content) to set
	 */
	public void setValue(String value) 
	{
		this.value = value;
	}
	
	/**
	 * getting xmltag list
	 * @return this children tag
	 */
	public XmlTag[] getChidren() 
	{
		return children.toArray(new XmlTag[0]);
	}
	
	/**
	 * getting xmltag list
	 * @return this arraylist of children
	 */
	public List<XmlTag> getChildList() 
	{
		// Returns the live list, so changes made through it alter this tag's children and its
		// toString output.
		return children;
	}
	
	/**
	 * getting this properties
	 * @return this properties
	 */
	public Properties getAttributes() {
		// Returns the live Properties, so changes made through it alter this tag's attributes.
		return attributes;
	}
	
	/**
	 * getting this attribute value
	 * @param name this name
	 * @return this value
	 */
	public String getAttributeValue(String name) {
		if(name == null) return null;
		return attributes.getProperty(name);
	}
	
	/**
	 * getting this value
	 * @return this value
	 */
	public String getValue() {
		return value;
	}
	
	/**
	 * checking for children
	 * @return this bool
	 */
	public boolean hasChildren() 
	{
		return children.size() > 0;
	}
	
	/**
	* formatted toString, <K,V> are <attributes> 
	* and value is an optional extra bit of text inside the tag
	* @return this string buffer
	*/
	@Override
	public String toString() 
	{
		// Attributes come out in Properties hash order, not insertion order, and a space always
		// comes before ">". Each child starts on a new line with one tab, but its own children
		// also get only that one tab. Example: the tag built in main prints "<groups >", then two
		// lines of the form "\t<ecogroup id="1" name="group1" ></ecogroup>", then "</groups>".
		StringBuffer sb = new StringBuffer("<").append(tag).append(" ");
		String[] arrTags = attributes.keySet().toArray(new String[0]);
		for(int i = 0; i < arrTags.length; i++) 
		{
			sb.append(arrTags[i]).append("=\"").append(attributes.getProperty(arrTags[i])).append("\" ");
		}
		
		sb.append(">");
		
		if(value != null) sb.append(value);
		
		// recursively add children tags
		XmlTag[] children = this.children.toArray(new XmlTag[0]);
		for(int i = 0; i < children.length; i++) {
			sb.append("\n\t").append(children[i]);
		}
		
		if(this.children.size() > 0) sb.append("\n");
		sb.append("</").append(tag).append(">");
		
		return sb.toString();
	}
	
	/**
	 * this main() method
	 * @param args arguments array
	 */
	public static void main(String[] args) 
	{
		XmlTag test = new XmlTag("ecogroup");
		test.addAttribute("id","1");
		test.addAttribute("name", "group1");
		
		XmlTag test1 = new XmlTag("ecogroup");
		test1.addAttribute("id","1");
		test1.addAttribute("name", "group1");
		
		XmlTag parent = new XmlTag("groups");
		parent.addChild(test);
		parent.addChild(test1);
		
		System.out.println(parent);
	}
}
