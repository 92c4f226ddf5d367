/*
 * Static helpers that scan a map from keys to counts or scores. They pick the highest-valued key,
 * filter entries by a threshold, or return the top key only when it clearly dominates the
 * runner-up. Each method walks the entry set once and keeps no state between calls.
 */
package com.weltenia.algorithms.math.count;

import java.util.HashMap;
import java.util.Map;

public class HistogramService {

	/**
	 * Returns the key that has the highest value associated. If several keys share the
	 * highest value, the first one encountered is returned. Returns null for an empty map.
	 * 
	 * @param map
	 * @return
	 */
	public static Object getMaxValue(HashMap<? extends Object,Integer> map) {
		//Histogram: Objects on the x-axis and their aggregated values on the y-axis
		Map.Entry<? extends Object, Integer> highestEntry = null;
		for (Map.Entry<? extends Object,Integer> entry : map.entrySet()) {
			if(highestEntry == null) {
				highestEntry = entry;
			}
			else {
				// Unboxing both values means a null value in the map throws NullPointerException
				// here.
				if(highestEntry.getValue() < entry.getValue()) {
					highestEntry = entry;
				}
			}
		}		
		if(highestEntry != null) {
			return highestEntry.getKey();
		}
		else {
			return null;
		}
	}
	
	public static Object getMaxDoubleValue(HashMap<? extends Object,Double> map) {
		//Histogram: Objects on the x-axis and their aggregated values on the y-axis
		Map.Entry<? extends Object, Double> highestEntry = null;
		for (Map.Entry<? extends Object,Double> entry : map.entrySet()) {
			if(highestEntry == null) {
				highestEntry = entry;
			}
			else {
				// Same strict comparison as the Integer version, so on ties the entry met first in
				// iteration order is kept.
				if(highestEntry.getValue() < entry.getValue()) {
					highestEntry = entry;
				}
			}
		}		
		if(highestEntry != null) {
			return highestEntry.getKey();
		}
		else {
			return null;
		}
	}
	
	public static HashMap<? extends Object, Integer> getValuesHigherThan(HashMap<? extends Object,Integer> map, int value) {
		// The half-size capacity is only an initial hint; the map grows if more entries qualify.
		HashMap<Object,Integer> newMap = new HashMap<Object,Integer>(map.size()/2);
		for (Map.Entry<? extends Object,Integer> entry : map.entrySet()) {
			// Strictly greater: with value 5, an entry with count 5 is excluded and one with 6 is
			// kept.
			if( value < entry.getValue()) {
				newMap.put(entry.getKey(), entry.getValue());
			}
		}
		return newMap;
	}
	
	/**
	 * Returns the key with the highest value if that value is at least 2.1 times the
	 * second highest value, otherwise null. A map with a single entry returns its only key.
	 * 
	 * @param map
	 * @return
	 */
	public static Object getMaxValueWith3TimesHigherValues(HashMap<? extends Object,Integer> map) {
		
		// Get the max value in the HashMap
		
		Object maxKey = null;
		// -1 marks "no value seen yet", which works because counts are expected to be
		// non-negative.
		double firstHighestVal = -1, secondHighestVal = -1;
		
		//check for single value
		if(map.size() == 1) {
			return map.keySet().toArray()[0];
		}
		for(Map.Entry<? extends Object, Integer> kvPair : map.entrySet()) {
			// Using <= means a tie with the current top pushes the old top into second place. Two
			// entries of 4 give first 4 and second 4, so the 2.1 test below fails and null is
			// returned.
			if(firstHighestVal <= kvPair.getValue()) {
				if(firstHighestVal >= 0) {
					secondHighestVal = firstHighestVal;
				}
				firstHighestVal = kvPair.getValue();
				maxKey = kvPair.getKey();
			}
			else {
				if( firstHighestVal >= 0 &&
					secondHighestVal < kvPair.getValue()) {
					secondHighestVal = kvPair.getValue();
				}
			}
		}
		// Example: top 10 and second 4 gives 10 >= 8.4, so the key is returned; top 8 and second 4
		// gives 8 < 8.4, so null. An empty map leaves both at -1, and -1 >= -2.1 returns the
		// still-null maxKey.
		if(firstHighestVal >= secondHighestVal*2.1) {
			return maxKey;
		}
		
		return null;
	}
	
}
