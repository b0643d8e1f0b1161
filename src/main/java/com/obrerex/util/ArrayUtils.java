package com.obrerex.util;

import com.obrerex.data.DataField;
import com.obrerex.exception.EHRuntimeException;
import com.obrerex.utils.PrintUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * This class deals with many of the array specific utility functions and is 
 * very similar to this class to apache commons lang <code> ArrayUtils </code>
 * class.
 * 
 * <br><br>
 * Following list shows the functions covered within this class<br>
 * <ul>
 * <li> getLength(x[])              -   Returns the Length of the array</li>
 * <li> getUniques                  -   Returns the Array without any duplicates</li>
 * <li> getStringArray( Object[] )  -   Returns an array of Strings</li>
 * <li> contains ( x[], x )         -   Checks to see if this object exists with the array or not</li>
 * <li> getMatchedIndex             -   Returns the index of the element if it exists withing the array</li>
 * <li> filter                      -   Returns the array after it is filtered</li>
 * <li> add                         -   Returns the array after the element has been added</li>
 * </ul>
 * <br>
 */
public class ArrayUtils {

    /**
     * COMPARE_STARTS_WITH
     */
    public static final int STRING_COMPARE_STARTS_WITH = 0;

    /**
     * COMPARE_ENDS_WITH
     */
    public static final int STRING_COMPARE_ENDS_WITH = 1;
    
    /**
     * COMPARE_EQUALS
     */
    public static final int STRING_COMPARE_EQUALS = 2;    
    
    /**
     * COMPARE_CONTAINS
     */
    public static final int STRING_COMPARE_CONTAINS = 3;
    
    // get logger
    final static org.apache.log4j.Logger logger = org.apache.log4j.Logger.getLogger(ArrayUtils.class);
    
    /**
     * Get the length of the array
     */
    public static int getLength(Object[] array) {
        // Null counts as length 0, so callers can loop over a possibly null array without a
        // separate check.
        return array == null ? 0 : array.length;
    }
    
    /**
     * Get the length of the array
     */
    public static int getLength(int[] array) {
        return array == null ? 0 : array.length;
    }

    /**
     * Get the length of the array
     */
    public static int getLength(boolean[] array) {
        return array == null ? 0 : array.length;
    }
    
    /**
     * Returns the Array without any duplicates
     * @param strings
     * @return
     */
    public static String[] getUniques(String[] strings) {
        // Null or empty input yields a new empty array rather than null, unlike the converters
        // below.
        int len = strings == null ? 0 : strings.length;
        if(len == 0) {
            return new String[0];
        }
        
        /* identify the uniques */
        LinkedHashSet set = new LinkedHashSet();
        for (int i = 0; i < strings.length; i++) {
            set.add(strings[i]);
        }
        return (String[]) set.toArray(new String[set.size()]);
    }
    
    /** 
     * Returns the Integer Array 
     * @param arr
     * @return
     */
    public static int[] getIntArray(String[] arr) {
    	// Null or empty input returns null, not an empty array.
    	int len = getLength(arr);
		int[] intArr = null;
		
		if(len > 0) {
			intArr = new int[len];
			for (int i = 0; i < len; i++) {
                try {
                    intArr[i] = Integer.parseInt(arr[i]);
                } catch (NumberFormatException e) {
                    // Unparsable or null elements become -1, which cannot be told apart from a
                    // real -1 in the input.
                    intArr[i] = -1;
                }
            }
		}
		
		return intArr;
	}

	/** 
	 * Returns the Long Array 
	 * @param arr
	 * @return
	 */
	public static Long[] getLongArray(String[] arr) {
	    int len = getLength(arr);
	    Long[] intArr = null;
	    
	    if(len > 0) {
	        intArr = new Long[len];
	        for (int i = 0; i < len; i++) {
	            try {
	                // An unparsable or null element leaves its slot null, so callers must check
	                // before unboxing.
	                intArr[i] =  Long.valueOf(arr[i]);
	            } catch (NumberFormatException e) {
	            	
	            }
	        }
	    }
	    
	    return intArr;
	}

	
    /** 
	 * Returns the Double Array 
	 * @param arr
	 * @return
	 */
	public static double[] getDoubleArray(String[] arr) {
		int len = getLength(arr);
		double[] dblArr = null;
		
		if(len > 0) {
			dblArr = new double[len];
			for (int i = 0; i < len; i++) {
                try {
                    // Unparsable text becomes -1.0. Elements must be non-null, because
                    // Double.parseDouble throws NullPointerException for null and this catch does
                    // not cover it.
                    dblArr[i] = Double.parseDouble(arr[i]);
                } catch (NumberFormatException e) {
                    dblArr[i] = -1.0;
                }
            }
		}
		
		return dblArr;
	}
    
    /**
     * Returns all the values as string, null values become ""
     * @param arr
     * @return
     */
    public static String[] getStringArray(Object[] arr) {
    	return getStringArray(arr, false);
    }
    
    /**
    * Returns all the values as string
    * @param arr
    * @param skipNulls
    * @return
    */
    public static String[] getStringArray(Object[] arr, boolean skipNulls) {
        // Null or empty input returns null. With skipNulls, an all-null input returns an empty
        // array instead.
        String[] objArr = null;
        int len = getLength(arr);
        if(len > 0) {
	        ArrayList list = new ArrayList();
	        for (int i = 0; i < len; i++) {
	        	// With skipNulls the result is shorter than the input by the number of nulls.
	        	// Otherwise positions line up and nulls become "".
	        	if(skipNulls && arr[i] != null ) {
	        		list.add(arr[i].toString());
	        	}
	        	
	        	if(! skipNulls) {
	        		list.add(arr[i] == null ?  "" : arr[i].toString());
	        	}
	        }
	        
	        objArr = (String[])list.toArray(new String[list.size()]);
       }
        
        
        return objArr;

    }
    
    /**
     * Returns all the values as string
     * @param arr
     * @return
     */
    public static String[] getStringArray(double[] arr) {
        String[] objArr = null;
        int len = (arr == null ? 0 : arr.length);
        if(len > 0) {
            objArr = new String[len];
            for (int i = 0; i < len; i++)
                objArr[i] = String.valueOf(arr[i]);
        }
        
        
        return objArr;

    }
    
    /**
     * Returns all the values as string
     * @param arr
     * @return
     */
    public static String[] getStringArray(int[] arr) {
        String[] objArr = null;
        int len = (arr == null ? 0 : arr.length);
        if(len > 0) {
            objArr = new String[len];
            for (int i = 0; i < len; i++)
                objArr[i] = String.valueOf(arr[i]);
        }
        
        
        return objArr;

    }
    
    /**
     * Returns all the values as string
     * @param arr
     * @return
     */
    public static String[] getStringArray(long[] arr) {
        String[] objArr = null;
        int len = (arr == null ? 0 : arr.length);
        if(len > 0) {
            objArr = new String[len];
            for (int i = 0; i < len; i++)
                objArr[i] = String.valueOf(arr[i]);
        }
        
        return objArr;

    }
    
    /**
     * Returns all the values of each row as string, null values become ""
     * @param arr
     * @return
     */
    public static String[][] getStringArray(Object[][] arr) {
        String[][] objArr = null;
        int len = getLength(arr);
        if(len > 0) {
	        objArr = new String[len][];
	        for (int i = 0; i < len; i++) {
	                // Each row goes through the null-to-"" conversion. A null or empty row becomes
	                // a null entry.
	                objArr[i] = getStringArray(arr[i]);
	        }
        }
        
        
        return objArr;

    }
    
    /**
     * Does the int exist within the array
     * @param strarr
     * @param ival
     * @return
     */
    public static boolean contains(int[] strarr,int ival) {
        int len = getLength(strarr);
        for(int i=0;i<len;i++) {
            if(strarr[i] == ival) {
                return true;
            }
        }
        return false;
    }
      
    
    /**
     * Does the object exist within the array
     * @param larr
     * @param lval
     * @return
     */
    public static boolean contains(Long[] larr,Long lval) {
    	int len = getLength(larr);
        for(int i=0;i<len;i++) {
            // Values are compared by longValue, so distinct Long instances holding the same number
            // match. A null lval never matches.
            if(larr[i] != null && lval != null && larr[i].longValue() == lval.longValue()) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Does the object exist within the array
     * @param strarr
     * @param ch
     * @return
     */
    public static boolean contains(String[] strarr, String ch) {
        return contains(strarr, ch, false);
    }
    
    /**
     * Does the object exist within the array
     * @param strarr
     * @param ch
     * @param index
     * @return
     */
    public static boolean contains(String[][] strarr, String ch, int index) {
    	return contains(strarr, ch, index, false);
    }
    
    /**
     * Does any value within the array, exist in the other array
     * @param strarr The one which contains the values
     * @param tofind Other array, which needs to be verified
     * @return
     */
    public static boolean contains(String[] strarr, String tofind[]) {
        return contains(strarr, tofind, false);
    }
    
    /**
     * Does the object exist within the array
     * @param strarr
     * @param tofind[]
     * @param index
     * @return
     */
    public static boolean contains(String[][] strarr, String tofind[], int index) {
    	return contains(strarr, tofind, index, false);
    }
    
    /**
     * Does the object exist within the array
     * @param strarr
     * @param tofind[]
     * @return
     */
    public static boolean contains(String[] strarr, String tofind[], boolean ignoreCase) {
        // True as soon as any element of tofind equals an element of strarr. A null or empty
        // tofind gives false.
        int len = getLength(tofind);
        for(int i=0;i<len;i++) {
            if(getMatchedIndex(strarr, tofind[i], ignoreCase, STRING_COMPARE_EQUALS, false) >= 0) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Does the object exist within the array
     * @param strarr
     * @param tofind[]
     * @param index
     * @return
     */
    public static boolean contains(String[][] strarr, String tofind[], int index, boolean ignoreCase) {
        int len = getLength(tofind);
        for(int i=0;i<len;i++) {
            if(getMatchedIndex(strarr, tofind[i], index, ignoreCase, STRING_COMPARE_EQUALS, false) >= 0) {
                return true;
            }
        }
        return false;
    }
    
        
    /**
     * Does the object exist within the array
     * @param strarr
     * @param name
     * @return
     */
    public static boolean startsWith(String[] strarr, String name, boolean ignoreCase) {
    	return getMatchedIndex(strarr, name, ignoreCase, STRING_COMPARE_STARTS_WITH, true) >= 0;
    }
    
    /**
     * Does the object end with any array elements
     * @param strarr
     * @param name
     * @return
     */
    public static boolean endsWith(String[] strarr, String name, boolean ignoreCase) {
    	return getMatchedIndex(strarr, name, ignoreCase, STRING_COMPARE_ENDS_WITH, true) >= 0;
    }
    
    /**
     * Does the object contain atleast one array element
     * @param strarr
     * @param name
     * @return
     */
    public static boolean isContains(String[] strarr, String name, boolean ignoreCase) {
    	return getMatchedIndex(strarr, name, ignoreCase, STRING_COMPARE_CONTAINS, true) >= 0;
    }
    
    
    /**
     * Does the object exist within the array
     * @param strarr
     * @param name
     * @param index
     * @return
     */
    public static boolean startsWith(String[][] strarr, String name, int index, boolean ignoreCase) {
    	return getMatchedIndex(strarr, name, index, ignoreCase, STRING_COMPARE_STARTS_WITH, true) >= 0;
    }
    
    /**
     * Does the object end with any array elements
     * @param strarr
     * @param name
     * @param index
     * @return
     */
    public static boolean endsWith(String[][] strarr, String name, int index, boolean ignoreCase) {
    	return getMatchedIndex(strarr, name, index, ignoreCase, STRING_COMPARE_ENDS_WITH, true) >= 0;
    }
    
    /**
     * Does the object contain atleast one array element
     * @param strarr
     * @param name
     * @param index
     * @return
     */
    public static boolean isContains(String[][] strarr, String name, int index, boolean ignoreCase) {
    	return getMatchedIndex(strarr, name, index, ignoreCase, STRING_COMPARE_CONTAINS, true) >= 0;
    }
    
    /**
     * Does the object exist within the array
     * @param strarr
     * @param ch
     * @return
     */
    public static boolean contains(String[] strarr, String ch, boolean ignoreCase) {
        return getMatchedIndex(strarr, ch, ignoreCase, STRING_COMPARE_EQUALS, false) >= 0;
    }

    /**
     * Get the index of the matching element
     * @param strarr
     * @param ch
     * @return
     */
    public static int getMatchedIndex(String[] strarr, String ch) {
        return getMatchedIndex(strarr, ch, false);
    }

    /**
     * Get the index of the matching element
     * @param strarr
     * @param ch
     * @return
     */
    public static int getMatchedIndex(String[] strarr, String ch, boolean ignoreCase) {
        return getMatchedIndex(strarr, ch, ignoreCase, STRING_COMPARE_EQUALS, false);
    }
    
    /**
     * Does the object exist within the array
     * @param strarr
     * @param ch
     * @param index
     * @return
     */
    public static boolean contains(String[][] strarr,String ch,int index, boolean ignoreCase) {
        return getMatchedIndex(strarr, ch, index, ignoreCase, STRING_COMPARE_EQUALS, false) >= 0;
    }

    /**
     * Get the index of the matching element
     * @param strarr
     * @param ch
     * @param index
     * @return
     */
    public static int getMatchedIndex(String[][] strarr, String ch, int index) {
        return getMatchedIndex(strarr, ch, index, false, STRING_COMPARE_EQUALS, false);
    }
    
    /**
     * Get the index of the matching element
     * @param strarr
     * @param ch
     * @param index
     * @return
     */
    public static int getMatchedIndex(String[][] strarr, String ch, int index, boolean ignoreCase) {
        return getMatchedIndex(strarr, ch, index, ignoreCase, STRING_COMPARE_EQUALS, false);
    }
    
    /**
     * Compare 2 strings, using given flag
     * @param s1
     * @param s2
     * @param ignoreCase
     * @param flag
     * @param index1
     * @return
     */
    public static boolean compare(String s1, String s2, boolean ignoreCase, int flag, boolean index1) {
        boolean result = false;

        // s1 must be non-null, and s2 must be too for every flag except the equality default.
        // Lowercasing uses the default locale.
        String left = ignoreCase ? s1.toLowerCase() : s1;
        String right = ignoreCase ? s2.toLowerCase() : s2;

        // The flag picks the test and index1 picks its direction. With index1 false, s2 is tested
        // against s1, so s1="ab", s2="abc" with STARTS_WITH is true. With index1 true the roles
        // swap and it is false. Any unknown flag falls through to exact equality.
        switch(flag) {
        case STRING_COMPARE_STARTS_WITH:
            result = index1 ? left.startsWith(right) : right.startsWith(left);
            break;
        case STRING_COMPARE_ENDS_WITH:
            result = index1 ? left.endsWith(right) : right.endsWith(left);
            break;
        case STRING_COMPARE_CONTAINS:
            result = index1 ? left.indexOf(right) >= 0  : right.indexOf(left) >= 0;
            break;
        default:
            result = right == null ? false : right.equals(left);
        }

        return result;
    }

    /**
     * Get the index of the matching element
     * @param strarr
     * @param ch
     * @param comp
     * @param index1
     * @return
     */
    public static int getMatchedIndex(String[] strarr, String ch, boolean ignoreCase, int comp, boolean index1) {
        // A null search value never matches, so null is never found even when the array holds
        // nulls.
        if(ch == null) {
            return -1;
        }
        int len = getLength(strarr);
        for(int i=0;i<len;i++) {
        	if(strarr[i] == null) {
        		continue;
        	}
            // ch is passed as s1 and the element as s2. With index1 false the element is tested
            // against ch, e.g. STARTS_WITH finds an element that starts with ch.
            if(compare(ch, strarr[i], ignoreCase, comp, index1)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Get the index of the matching element
     * @param strarr
     * @param ch
     * @param index
     * @param comp
     * @param index1
     * @return
     */
    public static int getMatchedIndex(String[][] strarr,String ch,int index, boolean ignoreCase, int comp, boolean index1) {
        if(ch == null) {
            return -1;
        }
        int len = getLength(strarr);
        for(int i=0;i<len;i++) {
        	// Rows that are null or too short to have column index are skipped rather than
        	// failing. index itself must not be negative.
        	if(strarr[i] == null || index >= ArrayUtils.getLength(strarr[i])) {
        		continue;
        	}
            if(compare(ch, strarr[i][index], ignoreCase, comp, index1)) {
                return i;
            }
        }
        return -1;
    }
    
    /**
     * Filters out the values that are in the toFilter array
     * @param list
     * @param toFilter
     * @return
     */
    public static String[] filter(String[] list, String[] toFilter) {
        return filter(list, toFilter, true);
    }
    
    /**
     * Filters out the values that are in the toFilter array, or keeps
     * only those when include is false
     * @param list
     * @param toFilter
     * @param include
     * @return
     */
    public static String[] filter(String[] list, String[] toFilter, boolean include) {
        int len = getLength(list);
        
        // An empty or null toFilter returns the same list instance, whatever include is.
        if(getLength(toFilter) <= 0) {
            return list;
        }
        
        ArrayList finalList = null;
        if(len > 0) {
            finalList = new ArrayList();
            for(int i=0;i<len;i++) {
                // Null elements of list are never found in toFilter, so they are kept when include
                // is true and dropped when it is false.
                if(include) {
                    if(!contains(toFilter, list[i])) {
                        finalList.add(list[i]);
                    }
                } else {
                    if(contains(toFilter, list[i])) {
                        finalList.add(list[i]);
                    }
                }
            }
        }
        
        return CollectionUtils.toStringArray(finalList);
    }
    
    /**
     * Filters out the values
     * @param list
     * @param toFilter
     * @return
     */
    public static String[] filter(String[] list, String toFilter) {
        int len = getLength(list);
        // Only the first exact, case-sensitive match is removed.
        int index = getMatchedIndex(list, toFilter);
        if(len > 0 && index >= 0) {
            // if only one element, then return null
            if(len == 1) {
                return null;
            }
            
            // E.g. {"a","b","c"} without "b": "a" is copied, then one element from index 2 lands
            // at index 1, giving {"a","c"}.
            String finalList[] = new String[len-1];
            if(index == 0) {
                System.arraycopy(list, 1, finalList, 0, len-1);
            } else if(index == (len-1)) {
                System.arraycopy(list, 0, finalList, 0, len-1);
            } else {
                // get the start of the array
                System.arraycopy(list, 0, finalList, 0, index);
                
                // get the rest of the array
                System.arraycopy(list, index+1, finalList, index, len-index-1);
            }
            
            return finalList;
        }
        
        // No match, a null toFilter or an empty list returns the same list instance.
        return list;
    }
    
    /**
     * Sorts the array based on the index passed
     * @param strt
     * @param index
     * @return sorted array
     */
    public static Object[][] sort(Object[][] strt, int index) {
        // Values in column index must be non-null and mutually Comparable for the TreeSet, and
        // every row must have that column.
        int lenstrt = (strt == null ? 0 : strt.length);
        Map rowIndexByKey = new HashMap();
        TreeSet sortedKeys = new TreeSet();
        for(int i=0;i<lenstrt;i++) {
            // Rows sharing a key overwrite each other in the map, so only the last such row
            // survives and the result has one row per distinct key. Keys {2,1,2} in rows r0,r1,r2
            // give {r1,r2}.
            rowIndexByKey.put(strt[i][index], Integer.valueOf(i));
            sortedKeys.add(strt[i][index]);
        }
        Object[][] res = new Object[sortedKeys.size()][];
        Iterator keyIterator = sortedKeys.iterator(); 
        int oindex = 0;int i = -1;
        while(keyIterator.hasNext()) {
            i = ((Integer) rowIndexByKey.get(keyIterator.next())).intValue();
            res[oindex++] = strt[i];
        }
        return res;
    }

    public static Object[][] arraySort(Object[][] strt, final int sortByIndex) {
        return arraySort(strt, sortByIndex, true);
    }

    public static Object[][] arraySort(Object[][] strt, final int sortByIndex, final boolean asc) {
        // Sorts strt in place and returns the same array. Arrays.sort on objects is stable, so
        // rows that compare equal keep their relative order.
        Arrays.sort(strt, new Comparator() {
            public int compare(Object obj1, Object obj2) {
                if(obj1 == null) {
                    return obj2 == null ? 0 : -1;
                } 

                if(obj2 == null) {
                    return 1;
                }

                Object[] row1 = (Object[]) obj1;
                Object[] row2 = (Object[]) obj2;


                // Rows too short, or holding a null or non-Comparable value in the sort column,
                // come first and compare as equal among themselves.
                boolean hasKey1 = row1.length > sortByIndex && row1[sortByIndex] instanceof Comparable;
                boolean hasKey2 = row2.length > sortByIndex && row2[sortByIndex] instanceof Comparable;
                if(hasKey1 && hasKey2) {
                    if(asc) {
                        return ((Comparable) row1[sortByIndex]).compareTo(row2[sortByIndex]);
                    } else {
                        // Descending order swaps the operands rather than negating the result.
                        return ((Comparable) row2[sortByIndex]).compareTo(row1[sortByIndex]);
                    }
                }

                return hasKey1 == hasKey2 ? 0 : (hasKey1 ? 1 : -1);
            }
        });

        return strt;
    }
    
    /**
     * Add elements to the arrays
     * @param arr
     * @param obj
     * @return
     */
    public static Object[] add(Object[] arr, Object obj) {
    	return add(arr, obj, false);
    }
    
    /**
     * Add elements to the arrays
     * @param arr
     * @param obj
     * @return
     */
    public static Object[] add(Object[] arr, Object obj, boolean allowNulls) {
        // A null obj is ignored unless allowNulls is set, and arr is returned unchanged.
        if(obj == null && !allowNulls) {
            return arr;
        }
        
        Object[] local = null;
        Class clazz = null;
        // For an allowed null, the element type is arr's own component type, and Object without arr.
        if(obj == null) {
        	if(arr != null) {
            	clazz = arr.getClass().getComponentType();
            } else {
            	clazz = Object.class;
            }
        } else {
        	clazz = obj.getClass();
        }
        
        // The one-element array is typed by the runtime class of obj, which add(Object[],
        // Object[]) then checks against the element type of arr.
        local = (Object[].class.cast(ReflectionUtils.createArray(clazz,1)));
        local[0] = obj;

        return add(arr, local);
    }

    /**
     * Remove all element from the given array
     * @param arr
     * @param obj
     * @return
     */
    public static Object[] remove(Object[] arr, Object[] obj) {
        Object[] toRet = arr;

        // Each entry removes only the first equal element still present, in order, so {a,b,a}
        // minus {a,a} gives {b}.
        int len = getLength(obj);
        for(int i=0;i<len;i++) {
            toRet = remove(toRet, obj[i]);
        }

        return toRet;
    }
    
    /**
     * Remove given object from the array
     * @param arr
     * @param obj
     * @return
     */
    public static Object[] remove(Object[] arr, Object obj) {
    	if(obj == null) {
    		return arr;
    	}
    	
        Object local[] = arr;
        int len = getLength(arr);
        int index = -1;
        for(int i=0;i<len;i++) {
            // Matching uses obj.equals, so null elements of arr never match and only the first
            // match is removed.
            if(obj.equals(arr[i])) {
                index = i;
                break;
            }
        }

        if(index == -1) {
            return local;
        }
        // The copy is typed by arr's component type.
        local = (Object[].class.cast(ReflectionUtils.createArray(arr.getClass().getComponentType(),len-1)));
        // get the start of the array
        System.arraycopy(arr, 0, local, 0, index);
        // get the rest of the array
        System.arraycopy(arr, index+1, local, index, len-index-1);

        return local;
    }
    
    /**
     * Resets all the empty/ null values to ""
     * @param strarr
     * @return
     */
    public static String[] resetNullValues(String[] strarr) {
        return resetNullValues(strarr, "");
    }
    
    /**
     * Resets all the empty/ null values to what is expected
     * @param strarr
     * @param replacement
     * @return
     */
    public static String[] resetNullValues(String[] strarr, String replacement) {
        int len = (strarr == null ? 0 : strarr.length);
        for(int i=0;i<len;i++) {
            // Only null slots are replaced, in place. Empty strings stay as they are, and the same
            // array is returned.
            if(strarr[i] == null) {
                strarr[i] = replacement;
            }
        }
        
        return strarr;
    }

    /**
     * @param strarr
     * @return Values removed of null values
     */
    public static Object[] removeNullValues(Object[] strarr) {
		int strarrLen = (strarr == null ? 0 : strarr.length);
		
		if(strarrLen > 0) {
			List altStrarr = new ArrayList();
			for(int i=0;i<strarrLen;i++) {
				// Elements whose toString is blank are dropped along with nulls. The result is
				// always a plain Object[], whatever the input's runtime type.
				if(strarr[i] != null && !strarr[i].toString().trim().equals("")) {
					altStrarr.add(strarr[i]);
				}
			}
			strarr = altStrarr.toArray(new Object[altStrarr.size()]);
		}
		return strarr;
    }

    /**
     * @param strarr
     * @return Values removed of null values from the tail-end
     */
    public static Object[] trimNullValues(Object[] strarr) {
    	if(strarr != null) {
        	ArrayList altStrarr = new ArrayList();
        	altStrarr.addAll(Arrays.asList(strarr));
        	Object obj;
			// Walks back from the end and stops at the first non-blank element, so only trailing
			// blanks go: {"a",null,"b"," ",null} becomes {"a",null,"b"}.
			for(int i = altStrarr.size()-1 ; i >= 0; i--) {
        		obj = altStrarr.get(i);
        		if(obj == null || obj.toString().trim().equals("")) {
        			altStrarr.remove(i);
        		} else {
        			break;
        		}
        	}
        	// The result is a plain Object[] even for a typed input. A null input is returned as
        	// is.
        	strarr = altStrarr.toArray(new Object[altStrarr.size()]);
        }
    	return strarr;
    }
    
    /**
     * @param strarr
     * @return Values removed of null values from the tail-end
     */
    public static String[] trimNullValues(String[] strarr) {
    	if(strarr != null) {
        	ArrayList altStrarr = new ArrayList();
        	altStrarr.addAll(Arrays.asList(strarr));
        	String obj;
			for(int i = altStrarr.size()-1 ; i >= 0; i--) {
        		obj = (String) altStrarr.get(i);
        		if(obj == null || obj.trim().equals("")) {
        			altStrarr.remove(i);
        		} else {
        			break;
        		}
        	}
        	strarr = (String[]) altStrarr.toArray(new String[altStrarr.size()]);
        }
    	return strarr;
    }
    
    
    /**
     * Add elements to the arrays
     * @param arr
     * @param obj
     * @return
     */
    public static String[] add(String[] arr, String obj) {
    	return add(arr, obj, false);
    }
    
    /**
     * Add elements to the arrays
     * @param arr
     * @param obj
     * @return
     */
    public static String[] add(String[] arr, String obj, boolean allowNulls) {
        if(obj == null && !allowNulls) {
            return arr;
        }
        
        String[] local = new String[1];
        local[0] = obj;

        return add(arr, local);
    }
  
    /**
     * Add elements to the arrays
     * @param arr
     * @param obj
     * @return
     */
    public static double[] add(double[] arr, double obj) {
        double[] local = new double[1];
        local[0] = obj;

        return add(arr, local);
    }

    /**
     * Adds elements to the array
     * @param arr1
     * @param arr2
     * @return
     */
    public static double[] add(double[] arr1, double[] arr2) {
        // A null side returns the other array itself, not a copy, and both null gives null.
        // Otherwise a new array holds arr1 followed by arr2.
        if(arr1 == null) {
            return arr2;
        }
        
        if(arr2 == null) {
            return arr1;
        }
        
        int arr1len = arr1.length;
        int arr2len = arr2.length;

        double[] arrFinal = new double[arr1len + arr2len];
        // add all of the elements to the new array
        System.arraycopy(arr1, 0, arrFinal, 0, arr1len);
        // add the new elements to the new array
        System.arraycopy(arr2, 0, arrFinal, arr1len, arr2len);

        return arrFinal;
    }

    /**
     * Add elements to the arrays
     * @param arr
     * @param obj
     * @return
     */
    public static double[][] add(double[][] arr, double[] obj) {
        double[][] local = new double[1][];
        local[0] = obj;

        return add(arr, local);
    }

    /**
     * Adds elements to the array
     * @param arr1
     * @param arr2
     * @return
     */
    public static double[][] add(double[][] arr1, double[][] arr2) {
        if(arr1 == null) {
            return arr2;
        }
        
        if(arr2 == null) {
            return arr1;
        }
        
        int arr1len = arr1.length;
        int arr2len = arr2.length;

        double[][] arrFinal = new double[arr1len + arr2len][];
        // add all of the elements to the new array
        System.arraycopy(arr1, 0, arrFinal, 0, arr1len);
        // add the new elements to the new array
        System.arraycopy(arr2, 0, arrFinal, arr1len, arr2len);

        return arrFinal;
    }
    
    public static int[] add(int[] arr, int obj) {
    	int[] local = new int[1];
        local[0] = obj;

        return add(arr, local);
	}
    
    /**
     * Adds elements to the array
     * @param arr1
     * @param arr2
     * @return
     */
    public static int[] add(int[] arr1, int[] arr2) {
        if(arr1 == null) {
            return arr2;
        }
        
        if(arr2 == null) {
            return arr1;
        }
        
        int arr1len = arr1.length;
        int arr2len = arr2.length;

        int[] arrFinal = new int[arr1len + arr2len];
        // add all of the elements to the new array
        System.arraycopy(arr1, 0, arrFinal, 0, arr1len);
        // add the new elements to the new array
        System.arraycopy(arr2, 0, arrFinal, arr1len, arr2len);

        return arrFinal;
    }

    public static String[] add(String[] arr1, String[] arr2) {
        if(arr1 == null) {
            return arr2;
        }
        
        if(arr2 == null) {
            return arr1;
        }
        
        int arr1len = (arr1 == null ? 0 : arr1.length);
        int arr2len = (arr2 == null ? 0 : arr2.length);

        String[] arrFinal = new String[arr1len + arr2len];
        // add all of the elements to the new array
        System.arraycopy(arr1, 0, arrFinal, 0, arr1len);
        // add the new elements to the new array
        System.arraycopy(arr2, 0, arrFinal, arr1len, arr2len);

        return arrFinal;
    }

    /**
     * Adds elements to the array
     * @param arr1
     * @param arr2
     * @return
     */
    public static String[][] add(String[][] arr1, String[][] arr2) {
        if(arr1 == null) {
            return arr2;
        }
        
        if(arr2 == null) {
            return arr1;
        }
        
        int arr1len = (arr1 == null ? 0 : arr1.length);
        int arr2len = (arr2 == null ? 0 : arr2.length);

        String[][] arrFinal = new String[arr1len + arr2len][];
        // add all of the elements to the new array
        System.arraycopy(arr1, 0, arrFinal, 0, arr1len);
        // add the new elements to the new array
        System.arraycopy(arr2, 0, arrFinal, arr1len, arr2len);

        return arrFinal;
    }

    public static Object[] add(Object[] arr1, Object[] arr2) {
        return add(arr1, arr2, null);
    }

    public static Object[] add(Object[] arr1, Object[] arr2, Class clazz) {
        if(arr1 == null) {
            return arr2;
        }
        
        if(arr2 == null) {
            return arr1;
        }
        
        Class clazz1 = ReflectionUtils.getArrayElementType(arr1);
        Class clazz2 = ReflectionUtils.getArrayElementType(arr2);
        
        // The element type of arr2 must be assignable to that of arr1. Otherwise clazz must be a
        // supertype of both, or EHRuntimeException is thrown. A null type on either side skips the
        // check.
        if(clazz1 != null && clazz2 != null && 
           !clazz1.isAssignableFrom(clazz2)) {
            // differing element types are only allowed when the given class fits both
            if(clazz == null || !clazz.isAssignableFrom(clazz1) || !clazz.isAssignableFrom(clazz2)) {
                throw new EHRuntimeException("Arrays are not of the same type");
            }
        }
        
        
        int arr1len = (arr1 == null ? 0 : arr1.length);
        int arr2len = (arr2 == null ? 0 : arr2.length);

        Object[] arrFinal = null;
        
        // A given clazz types the result, e.g. element types Integer and Double with Number.class
        // produce a Number array of the combined length. Without clazz the result takes arr1's
        // element type.
        if(clazz != null) {
        	arrFinal = (Object[].class.cast(ReflectionUtils.createArray(clazz,arr1len + arr2len)));
        } else {
        	arrFinal = (Object[].class.cast(ReflectionUtils.createArray(clazz1,arr1len + arr2len)));
        }
        // add all of the elements to the new array
        System.arraycopy(arr1, 0, arrFinal, 0, arr1len);
        // add the new elements to the new array
        System.arraycopy(arr2, 0, arrFinal, arr1len, arr2len);

        return arrFinal;
    }
    
    /**
     * Add elements to the arrays
     * @param arr
     * @param obj
     * @return
     */
    public static Object[][] add(Object[][] arr, Object[] obj) {
    	if(obj == null) {
    		return arr;
    	}

		Object[][] local = (Object[][].class.cast(ReflectionUtils.createArray(ReflectionUtils.getArrayElementType(obj, 0),1)));
        
        local[0] = obj;

        return add(arr, local);
    }

    /**
     * Adds elements to the array
     * @param arr1
     * @param arr2
     * @return
     */
    public static Object[][] add(Object[][] arr1, Object[][] arr2) {
        if(arr1 == null) {
            return arr2;
        }
        
        if(arr2 == null) {
            return arr1;
        }
        
        Class clazz1 = ReflectionUtils.getArrayElementType(arr1, 1);
        Class clazz2 = ReflectionUtils.getArrayElementType(arr2, 1);
        
        // Unlike the one-dimensional add, the element types must be identical here, so a subtype
        // is rejected.
        if(clazz1 != null && clazz2 != null && 
           clazz1 != clazz2) {
           throw new EHRuntimeException("Arrays are not of the same type");
        }
        
        
        int arr1len = (arr1 == null ? 0 : arr1.length);
        int arr2len = (arr2 == null ? 0 : arr2.length);

        Object[][] arrFinal = (Object[][].class.cast(ReflectionUtils.createArray(clazz1,arr1len + arr2len)));
        // add all of the elements to the new array
        System.arraycopy(arr1, 0, arrFinal, 0, arr1len);
        // add the new elements to the new array
        System.arraycopy(arr2, 0, arrFinal, arr1len, arr2len);

        return arrFinal;
    }
    
    
    public static void main(String[] args) {
        
    	String[] one = new String[] {"test1", "test"};
    	String[] result = (String[]) ArrayUtils.remove(one, new String[] {"test"});
    	
    	    	
    	/* Test this function */
    	DataField one1 = new DataField("test", String.class);
    	DataField two1 = new DataField("test1", String.class);
    	PrintUtils.print((DataField[])ArrayUtils.remove(new DataField[] {one1, two1}, new DataField("test1", double.class)));
    }

}
