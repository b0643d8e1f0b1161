/*
 * Runs a small search demo: it fills two word tables, all weighted 1, registers them with a
 * BWSearchEngine under two names, searches with a one-word table plus an empty table, and prints
 * each entry of the returned list.
 */
package com.obrerex.util;

import java.util.Hashtable;
import java.util.List;

public class SeacrhTest1 {

    public static void main(String[] args) {
    
        BWSearchEngine bwSearchEngine = new BWSearchEngine(false);
        bwSearchEngine.setSpecializationBias(1.0);               
       
        // One shared Float of 1 serves as the value of every table entry below.
        Float value = new Float(1);
        
        
        Hashtable szipCodeVector = new Hashtable();
        szipCodeVector.put("apples1",value);        
        szipCodeVector.put("oranges1",value);
        szipCodeVector.put("pineapple1",value);
        szipCodeVector.put("apples",value);
        szipCodeVector.put("oranges",value);
        szipCodeVector.put("pineapple",value);
        
        
        Hashtable bzipCodeVector = new Hashtable();
        bzipCodeVector.put("tomatoes",value);        
        bzipCodeVector.put("pineapple",value);
        bzipCodeVector.put("potatoes",value);        
        
        
        bwSearchEngine.add("NAPA", szipCodeVector);
        bwSearchEngine.add("SONOMA", bzipCodeVector);         
        
        Hashtable bzipcodes = new Hashtable();
        bzipcodes.put("oranges",value);
        
        Hashtable szipcodes = new Hashtable();
        szipcodes.put("pineapple",value);
        
        // Only pineapple appears in the query table, and it is a key in both registered tables.
        List results = bwSearchEngine.search(szipcodes, new Hashtable());
        
        for(int index=0; index<results.size(); index++){
            
            System.out.println(results.get(index));
        }
    }
}
