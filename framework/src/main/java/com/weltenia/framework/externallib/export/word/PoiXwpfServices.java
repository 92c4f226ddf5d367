/*
 * Declares a public class in the word export package with no members.
 */
package com.weltenia.framework.externallib.export.word;

public class PoiXwpfServices {
	
	
}
