/*
 * Static helpers that read a map's keys and values out into String arrays, find or remove entries
 * by value, and index rows of tabular data by one column. All of them accept null input, returning
 * null or zero or doing nothing. The array helpers cast keys and values to String, so they expect
 * String-typed maps.
 */
package com.obrerex.util;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Utility class for map
 * 
 * 
 */
public class MapUtils {

    /**
     * An empty map gives null as well, never an empty array; order follows the map's key
     * iteration.
     */
    public static String[] getKeys(Map map) {
	String[] keys = null;
	if (map != null) {
	    int size = map.size();
	    if (size > 0) {
		keys = new String[size];
		Iterator iter = map.keySet().iterator();
		int i = 0;
		while (iter.hasNext()) {
		    keys[i++] = (String) iter.next();
		}
	    }
	}
	return keys;
    }

    /**
     * containsValue rules out an absent value before the scan; with several matching entries the
     * first in iteration order wins, and null values never match.
     */
    public static Object getKey(Map map, Object value) {
	if ((value != null) && (map != null)) {
	    if (map.containsValue(value)) {
		if (map.size() > 0) {
		    Iterator iter = map.entrySet().iterator();
		    Map.Entry entry = null;
		    while (iter.hasNext()) {
			entry = (Map.Entry) iter.next();
			if ((entry.getValue() != null) && (entry.getValue().equals(value))) {
			    return entry.getKey();
			}
		    }
		}
	    }
	}
	return null;
    }

    /**
     * Removes only the first matching entry; the break ends iteration right after map.remove,
     * before the iterator could trip over the changed map.
     */
    public static void removeByValue(Map map, Object value) {
	if ((map != null) && (value != null)) {
	    Iterator iter = map.entrySet().iterator();
	    Map.Entry entry = null;
	    while (iter.hasNext()) {
		entry = (Map.Entry) iter.next();
		if (value.equals(entry.getValue())) {
		    map.remove(entry.getKey());
		    break;
		}
	    }
	}
    }

    /**
     * Unlike getKeys, an empty map gives a zero-length array; each row is {key, value}.
     */
    public static String[][] getKeyValuePairs(Map map) {
	String[][] paramPairs = null;
	if (map != null) {
	    Iterator i = map.keySet().iterator();
	    paramPairs = new String[map.size()][2];
	    int count = 0;
	    while (i.hasNext()) {
		paramPairs[count][0] = (String) i.next();
		paramPairs[count][1] = (String) map.get(paramPairs[count][0]);
		count++;
	    }
	}
	return paramPairs;
    }

    public static String[] getValues(Map map) {
	String[] values = null;
	if (map != null) {
	    Collection c = map.values();
	    if (c == null) {
		return null;
	    }
	    // Null values in the map stay null elements of the array.
	    return (String[]) c.toArray(new String[c.size()]);
	}
	return values;
    }
    
    /**
     * Null rows and rows too short for indexToPick are skipped; when two rows share a key the
     * later one wins, so {1,"a"} and {1,"b"} with index 0 give 1 mapped to {1,"b"}.
     */
    public static Map<Object, Object[]> createMap(List<Object[]> data, int indexToPick) {
    	if (data == null || indexToPick < 0) {
    		return null;
    	}
    	int dataSize = data == null ? 0: data.size();
    	Map<Object, Object[]> map = new HashMap<Object, Object[]>();
    	for (int i = 0; i < dataSize; i++) {
    		Object[] row = data.get(i);
    		if (indexToPick < (row == null ? 0: row.length)) {
    			map.put(row[indexToPick], row);
    		}
    	}
    	return map;
    }
    
    /**
     * Same rules as the List form, applied to the rows of a two-dimensional array.
     */
    public static Map<Object, Object[]> createMap(Object[][] data, int indexToPick) {
     	if (data == null || indexToPick < 0) {
     		return null;
     	}
     	int dataSize = data == null ? 0: data.length;
     	Map<Object, Object[]> map = new HashMap<Object, Object[]>();
     	for (int i = 0; i < dataSize; i++) {
     		if (indexToPick < (data[i] == null ? 0: data[i].length)) {
     			map.put(data[i][indexToPick], data[i]);
     		}
     	}
     	return map;
     }
    
    public static int getSize(Map map) {
    	return map == null ? 0 : map.size();
    }
    /**
     * Empties the caller's map in place.
     */
    public static void clear(Map map) {
    	if (map != null) {
    		map.clear();
    		map = null;
    	}
    }
}
