/*
 * Empties a collection or map in place; null arguments are ignored.
 */
package com.obrerex.util;

import java.util.Collection;
import java.util.Map;

public class CleanUtils{
	public static void clear(Collection collection){
		if (null != collection){
			collection.clear();
			collection = null;
		}
	}
	
	public static void clear(Map map){
		if (null != map){
			map.clear();
			map = null;
		}
	}
	
}
