/*
 * Null-tolerant collection helpers, each treating a null collection as empty or as nothing to do.
 */
package com.obrerex.util;

import java.util.Collection;
import java.util.List;

public class CollectionUtils{

	public static String[] toStringArray(List collection){
		int totalCollection = collection == null ? 0 : collection.size();
		if (totalCollection > 0){
			String[] values = new String[totalCollection];
			for (int i = 0; i < totalCollection; i++){
				Object obj = collection.get(i);
				// A null element stays null in the array instead of becoming the text "null".
				values[i] = obj != null ? obj.toString() : null;
			}
			return values;
		}
		// An empty or null list gives null, not an empty array, so callers must check for it.
		return null;

	}

	public static int getSize(Collection collection){
		return collection == null ? 0 : collection.size();
	}

	public static Collection addAll(Collection collection, Object[] objs){
		int totalObjs = ArrayUtils.getLength(objs);
		if (collection != null && totalObjs > 0){
			for (int i = 0; i < totalObjs; i++){
				// Null array elements are skipped, so {a, null, b} adds two items.
				if(objs[i] != null) collection.add(objs[i]);
			}

		}
		return collection;
	}

	public static void clear(Collection collection){
		if (null != collection){
			collection.clear();
			collection = null;
		}
	}
}
