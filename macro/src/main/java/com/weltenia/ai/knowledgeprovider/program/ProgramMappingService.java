/*
 * Decides whether a query term maps to a given program name. It uses a term-to-names map that is
 * deserialized from a classpath resource when the instance is created. Queries are trimmed and
 * lowercased before lookup; an exact set hit or a substring match then counts as a mapping.
 */
package com.weltenia.ai.knowledgeprovider.program;

import PelteDor.utils.File.ObjectSerializer;

import java.util.HashMap;
import java.util.HashSet;

public class ProgramMappingService {
	
	private static ProgramMappingService instance = null;
	@SuppressWarnings("unchecked")
	private HashMap<String, HashSet<String>> mappings = null;

	@SuppressWarnings("unchecked")
	public ProgramMappingService() {
		// Reads ProgramMappings.knl through the class loader and ObjectSerializer and casts the
		// result to the map. Every constructor call repeats this read.
		mappings = ((HashMap<String, HashSet<String>>) ObjectSerializer.readStream(ProgramMappingService.class.getClassLoader().getResourceAsStream("com/weltenia/ai/knowledgeprovider/program/ProgramMappings.knl")));
	}
	
	public boolean hasSimpleMapping(String query, String compare) {
		// Only the query is normalized, so the exact test that follows needs compare to match a
		// set entry character for character.
		HashSet<String> categoryMappings = mappings.get(query.trim().toLowerCase());
		if ( categoryMappings == null ) {
			return false;
		} else {
			if ( categoryMappings.contains(compare) ) {
				return true;
			}
			// Fallback partial match: each entry has "%1" removed and is then tested as a
			// case-insensitive substring of compare. For example, "abc%1" becomes "abc", which
			// matches "xABCy".
			for ( String s : categoryMappings ) {
				// schaue ob Teil des Programms bereits erkannt wurde
				String m = new String(s).replaceAll("%1", "");
				if ( compare.toLowerCase().contains(m.toLowerCase()) ) {
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Created on the first call; later calls return the same instance with its already loaded map.
	 */
	public static ProgramMappingService getInstance() {
		if ( instance == null) {
			instance = new ProgramMappingService();
		}
		return instance;
	}
	
}
