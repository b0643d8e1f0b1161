/*
 * Adds two keyed term tables, "NAPA" and "SONOMA", to a BWSearchEngine, then searches with a
 * one-term query and prints each entry of the returned list.
 */
package com.obrerex.util;

import java.util.Hashtable;
import java.util.List;

/**
 * BWSearchEngine test1.
 */
public class searchtest1
{
	
	/**
	 * Method main.
	 * @param args String[]
	 */
	public static void main(String[] args)
	{
		BWSearchEngine search_service = new BWSearchEngine(false);
		
		search_service.setSpecializationBias(1.0);
		
		// One weight object is shared by every term below, so each term carries the weight 1.0.
		Float y = new Float(1.0F);
		
		Hashtable vineyard1 = new Hashtable();
		vineyard1.put("apples1",y);
		vineyard1.put("oranges1",y);
		vineyard1.put("pineapple1",y);
		vineyard1.put("apples",y);
		vineyard1.put("oranges",y);
		vineyard1.put("pineapple",y);
		
		Hashtable vineyard2 = new Hashtable();
		vineyard2.put("tomatoes",y);
		vineyard2.put("pineapple",y);
		vineyard2.put("potatoes",y);
		
		search_service.add("NAPA",vineyard1);
		search_service.add("SONOMA",vineyard2);
		
		Hashtable vineyard3 = new Hashtable();
		vineyard3.put("oranges",y);
		
		// "pineapple" is a key in both tables added above.
		Hashtable query = new Hashtable();
		query.put("pineapple",y);
		
		// The attribute table passed to search stays empty.
		Hashtable attributes = new Hashtable();
	
		List results_list = search_service.search(
				query,
				attributes
				);
		
		// The loop's body is only the println below; the blank lines do not end it.
		for(int i=0;i<results_list.size();i++)
			
		System.out.println(results_list.get(i));
			
		
	}

}
