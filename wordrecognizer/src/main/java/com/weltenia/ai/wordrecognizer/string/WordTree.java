/*
 * Declares four private string-to-string HashMaps, held as fields with no methods.
 */
package com.weltenia.ai.wordrecognizer.string;

import java.util.HashMap;

/*may be not used now*/
public class WordTree {
	private HashMap<String,String> mapMToN;
	private HashMap<String,String> map1To2;
	private HashMap<String,String> map2To3;
	private HashMap<String,String> map3To4;
}
