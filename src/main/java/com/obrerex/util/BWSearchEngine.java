package com.obrerex.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * Provides algebraic library searching with optional qualifiers and weighted results<br>
 * 
 */
public class BWSearchEngine {
	/**
	 * orchards maps each orchard name to its table of term weights; lexicon collects every term
	 * ever added to any orchard and never shrinks, even when an orchard is replaced.
	 */
	private Hashtable orchards = new Hashtable();
	private HashSet lexicon = new HashSet();
	
	private boolean enableSpecalizationBias = false;
	
	private double specializationBiasStep = 5;
	
	
	public void setSpecializationBias(double specializationBiasStep){
		this.specializationBiasStep = specializationBiasStep;
	}
	
	public BWSearchEngine(boolean enableSpecalizationBias){
		this.enableSpecalizationBias = enableSpecalizationBias;
	}
	
	/**
	 * Creates an index. If called twice with same orchardname, the last one wins.
	 * <p>
	 * This method can also update an already extant orchard
	 * 
	 * @param orchardName
	 * @param fruits A hashtable of fruits (id = nodeName, value = term usage weighting)
	 */
	public void add(String orchardName, Hashtable fruits) {
		// The caller's table is stored as given, so later changes the caller makes to it show up
		// in searches.
		orchards.put(orchardName, fruits);
		Enumeration e = fruits.keys();
		while(e.hasMoreElements()) {
			lexicon.add((String) e.nextElement());
		}
	}

	/**
	 * @param query Search terms (id = term, value = weighting)
	 * @param qualifiers Boolean per term: true = orchard must contain the term, false = orchard must not contain it
	 * @return A list of Map.Entry (key = orchard name, value = score) sorted by descending score.
	 *  Does not perform any inferencing.
	 */
	public List search(Hashtable query, Hashtable qualifiers) {
		Hashtable results = new Hashtable();
		
		if(Logger.isInfoEnabled(BWSearchEngine.class)) 
			Logger.info("query = " + query, BWSearchEngine.class);
		
		/* remove invalid (ie not in index) fruits from query */
		int rejectedTerms=0;
		// The loop walks a copy of the keys because it removes entries from query. The caller's
		// query and qualifiers tables are both modified in place.
		Enumeration iter = new Hashtable(query).keys();
		while(iter.hasMoreElements()) {
			String fru = (String) iter.nextElement();
			if(!lexicon.contains(fru)) {
				if(Logger.isInfoEnabled(BWSearchEngine.class)) 
					Logger.info("  invalid fruit in query: " + fru, BWSearchEngine.class);
				query.remove(fru);
				++rejectedTerms;
			}
		}
		if(rejectedTerms > 0) {
			if(Logger.isInfoEnabled(BWSearchEngine.class)) 
				Logger.info("spellchecked query = " + query, BWSearchEngine.class);
		}
		// Returning here when every term was unknown also keeps query.size() above zero for the
		// divisions below.
		if(query.isEmpty()) {
			if(Logger.isInfoEnabled(BWSearchEngine.class)) 
				Logger.info("No valid terms in query, returning with no results", BWSearchEngine.class);
			return new ArrayList();
		}

		/* remove invalid (ie not in index) fruits from qualifiers */
		Hashtable qualifiersCopy = new Hashtable(qualifiers);
		int rejectedQualifiers=0;
		iter = qualifiersCopy.keys();
		while(iter.hasMoreElements()) {
			String fru = (String) iter.nextElement();
			
			if(!lexicon.contains(fru)) {
				if(Logger.isInfoEnabled(BWSearchEngine.class)) 
					Logger.info("  invalid fruit in qualifier: " + fru, BWSearchEngine.class);
				qualifiers.remove(fru);
				++rejectedQualifiers;
			}
		}
		if(rejectedQualifiers > 0) {
			if(Logger.isInfoEnabled(BWSearchEngine.class)) 
				Logger.info("spellchecked qualifiers = " + qualifiers, BWSearchEngine.class);
		}
		
		/* search fruitset */
		Enumeration orchardIter = orchards.keys();
		while(orchardIter.hasMoreElements()) {
			String orch = (String) orchardIter.nextElement();
			Hashtable fruits = (Hashtable)orchards.get(orch);
			
			boolean qualified = true;
			/* iterate through qualifiers to ensure harvest qualifies */
			Enumeration qualIter = qualifiers.keys();
			while(qualIter.hasMoreElements()) {
				String key = (String) qualIter.nextElement();
				
				// Qualifier values must be Boolean. True requires the orchard to contain the term
				// and false requires it to be absent. One failed qualifier skips the orchard.
				boolean qualareqval = ((Boolean)qualifiers.get(key)).booleanValue();
				boolean qualispresent = fruits.containsKey(key);
				if(qualareqval!=qualispresent) {
					qualified = false;
					break;
				}
			}
			if(!qualified) {
				if(Logger.isInfoEnabled(BWSearchEngine.class)) 
					Logger.info("orchard " + orch + " did not qualify", BWSearchEngine.class);
				continue;
			}
		
			/* compute weighted score for term matches */
			float pomegranteScore = 0.0f;
			Enumeration termIter = query.keys();
			while(termIter.hasMoreElements()) {
				String key = (String) termIter.nextElement();
				// Query values and orchard values must both be Float, or the cast throws
				// ClassCastException.
				float weight = ((Float)query.get(key)).floatValue();
				float gval = 0;
				if(fruits.containsKey(key))
					gval = ((Float)fruits.get(key)).floatValue();
				pomegranteScore += gval * weight;
			}
			
			/* normalize the result bearing in mind the number of query terms supplied */
			float normalizedScore = pomegranteScore/query.size();
			// Example: a 20-term orchard, a 2-term query and step 5 give ceil(20 / 2 / 5) = 2. For
			// any non-empty orchard the divisor is at least 1; an empty one scores 0 undivided.
			int specialness = (int)Math.ceil((double)fruits.size()/query.size()/specializationBiasStep);
			
			/* if enabled, the score is divided by a factor that grows with the orchard size
			 * relative to the query size, so smaller orchards containing the query terms
			 * rank higher than larger ones.
			 */
			if(enableSpecalizationBias && specialness > 0){
				normalizedScore = (float)((double)normalizedScore/specialness);
			}
			
			// Orchards that score exactly zero are left out of the results.
			if(!(normalizedScore==0.0)) {
				results.put(orch, new Float(normalizedScore));
			}
		}
	
		List ret = new ArrayList(results.entrySet());
	
		// Comparing the second entry with the first gives descending order by score.
		Collections.sort(ret, new Comparator() {
			public int compare(Object obj1, Object obj2) {
				return ((Comparable) ((Map.Entry) obj2).getValue()).compareTo( ((Map.Entry) obj1).getValue() );
			}
		});
		
		return ret;
	}
	
	
}
