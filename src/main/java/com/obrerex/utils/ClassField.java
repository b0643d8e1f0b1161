/*
 * Pairs the name and type description inherited from DataField with an untyped value, which is
 * kept with the object when it is serialized.
 */
package com.obrerex.utils;

import com.obrerex.data.DataField;

import java.io.Serializable;

public class ClassField extends DataField implements
		Serializable
{
	private static final long serialVersionUID = 3292193096055462381L;
	
	/**
	 * Holds any object and stays null until setValue is called; nothing checks it against the
	 * declared type.
	 */
	private Object value;
	
	public ClassField()
	{
		super();
	}
	
	public ClassField(String name, Class type)
	{
		super(name, type);
	}
	
	/**
	 * @return the value
	 */
	public Object getValue()
	{
		return value;
	}
	
	/**
	 * @param value the value to set
	 */
	public void setValue(Object value)
	{
		this.value = value;
	}
}
