package com.obrerex.utils;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PrintUtils
{
	/**
	 * Print the values in map.
	 * 
	 * @param map		Map to print the values
	 */
	public static void print(Map map)
	{
		// Null and empty maps print the same message. Keys print via toString, and numbering
		// starts at 1, unlike lists and sets.
		int length = (map == null ? 0 : map.size());
		
		if (length == 0)
		{
			System.out.println("No elements in the map");
		}
		else
		{
			Map.Entry entry = null;
			int index = 0;
			
			Object value = null;
			
			for (Iterator iterator = map.entrySet().iterator();
				iterator.hasNext();)
			{
				entry = (Map.Entry)iterator.next();
				
				System.out.println(" " + (++index) + ".[" + entry.getKey() +  "] = [");
				
				// The value goes through print(Object), so nested arrays, lists, sets and maps are
				// expanded.
				value = entry.getValue();
				
				// VALUES ARE PRINTED RECURSIVELY
				print(value);
				
				System.out.println("]");
			}
		}
	}
	
	/**
	 * Print the provided object values.
	 * 
	 * @param o				Object to print the values
	 */
	public static void print(Object o)
	{
		// Two-dimensional arrays must be tested first, because every Object[][] is also an
		// Object[]. Primitive arrays such as double[] fall through to toString.
		if (o instanceof Object[][] || 
				o instanceof String[][])
		{
			print((Object[][])o);
		}
		else if (o instanceof Object[] || 
				o instanceof String[])
		{
			print((Object[])o);
		}
		else if (o instanceof List)
		{
			print((List)o);
		}
		else if (o instanceof Set)
		{
			print((Set)o);
		}
		else if (o instanceof Map)
		{
			print((Map)o);
		}
		else
		{
			if (o != null)
			{
				System.out.println(o.toString());
			}
			else
			{
				System.out.println("null");
			}
		}
	}
	
	/**
	 * Print the values in list.
	 * 
	 * @param list		List to print the values
	 */
	public static void print(List list)
	{
		int length = (list == null ? 0 : list.size());
		
		if (length == 0)
		{
			System.out.println("No elements in the list");
		}
		else
		{
			for (int i = 0; i < length; i++)
			{
				// Elements print via toString, so nested collections are not expanded here.
				System.out.println("[" + i + "]" + " = [" + list.get(i) + "]");
			}
		}
	}
	
	/**
	 * Print the values in set.
	 * 
	 * @param set		Set to print the values
	 */
	public static void print(Set set)
	{
		int length = (set == null ? 0 : set.size());
		
		if (length == 0)
		{
			System.out.println("No elements in the set");
		}
		else
		{
			int index = 0;
			
			for (Iterator iterator = set.iterator();
					iterator.hasNext();)
			{
				// Order follows the set's iterator; indices are assigned as entries are printed.
				System.out.println("[" + index++ + "]" + " = [" + iterator.next() + "]");
			}
		}
	}
	
	/**
	 * Print the values in number array.
	 * 
	 * @param array			Array used for printing the values
	 */
	public static void print(double[] array)
	{
		print(array, false);
	}
	
	/**
	 * Print the values in number array.
	 * 
	 * @param array			Array used for printing the values
	 * @param inline		Indicates whether to print the values in single line
	 */
	public static void print(double[] array, boolean inline)
	{
		int length = (array == null ? 0 : array.length);
		
		if (length == 0)
		{
			System.out.println("No elements in the array");
		}
		else
		{
			for (int i = 0; i < length; i++)
			{
				if (inline)
				{
					// Inline mode separates entries with tabs and ends the line once, after the
					// loop.
					System.out.print("[" + i + "]" + " = [" + array[i] + "]\t");
				}
				else
				{
					System.out.println("[" + i + "]" + " = [" + array[i] + "]");
				}
			}
			
			if (inline)
			{
				System.out.println();
			}
		}
	}
	
	/**
	 * Print the values in array.
	 * 
	 * @param array			Array used for printing the values
	 */
	public static void print(Object[] array)
	{
		print(array, false);
	}
	
	/**
	 * Print the values in array.
	 * 
	 * @param array			Array used for printing the values
	 * @param inline		Indicates whether to print the values in single line
	 */
	public static void print(Object[] array, boolean inline)
	{
		int length = (array == null ? 0 : array.length);
		
		if (length == 0)
		{
			System.out.println("No elements in the array");
		}
		else
		{
			for (int i = 0; i < length; i++)
			{
				if (inline)
				{
					System.out.print("[" + i + "]" + " = [" + array[i] + "]\t");
				}
				else
				{
					System.out.println("[" + i + "]" + " = [" + array[i] + "]");
				}
			}
			
			if (inline)
			{
				System.out.println();
			}
		}
	}
	
	/**
	 * Print the values in array.
	 * 
	 * @param array		Array used for printing the values
	 */
	public static void print(Object[][] array)
	{
		int length = (array == null ? 0 : array.length);
		
		if (length == 0)
		{
			System.out.println("No elements in the array");
		}
		else
		{
			int columns = 0;
			
			for (int i = 0; i < length; i++)
			{
				System.out.print("[" + i + "]" + " = [");
				
				// A null row prints as empty brackets.
				columns = (array[i] == null ? 0 : array[i].length);
				
				for (int j = 0; j < columns; j++)
				{
					System.out.print(array[i][j]);
					
					if (j != columns - 1)
					{
						System.out.print(", ");
					}
				}
				
				System.out.println("]");
			}
		}
	}
}
