/*
 * Extends the raw Hashtable with overloads that take int keys or int values, which autobox to
 * Integer before reaching Hashtable, and with getInt, which unboxes a stored Integer. Because an
 * int key is stored as an Integer, get(5) and get(Integer.valueOf(5)) find the same entry.
 */
package com.obrerex.util;

import java.util.Hashtable;
import java.util.Map;

public class PrimitiveHashtable extends Hashtable{


	private static final long serialVersionUID = 343253245L;

	public PrimitiveHashtable() {
		super();		
	}


	public PrimitiveHashtable(int initialCapacity, float loadFactor) {
		super(initialCapacity, loadFactor);
	}


	public PrimitiveHashtable(int initialCapacity) {
		super(initialCapacity);
	}


	public PrimitiveHashtable(Map t) {
		super(t);
	}

	
	/**
	 * A missing key yields null, which fails the instanceof test, so an absent key throws just
	 * like a non-Integer value.
	 */
	public synchronized int getInt(Object key) {
		Object value = super.get(key);
		if (value instanceof Integer){
			return ((Integer) value).intValue();
		}else{
			throw new RuntimeException("Value is not an integer ");
		}		

	}
	
	public synchronized int getInt(int key) {
		Object value = super.get(key);
		if (value instanceof Integer){
			return ((Integer) value).intValue();
		}else{
			throw new RuntimeException("Value is not an integer ");
		}		

	}	
	
	
	public synchronized Object get(int key) {
		return super.get(key);
	}	
	
	public synchronized Object put(int key, int value) {
		return super.put(key,value);
	}	

	
	public synchronized Object put(int key, Object value) {
		return super.put(key,value);
	}	
	
	public synchronized Object put(Object key, int value) {
		return super.put(key,value);
	}	
	
}
