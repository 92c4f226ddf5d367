/*
 * Splits a condition string into ordered text pieces and the operator separators between them. The
 * list overload of combineRegExAndSplit starts from one entry holding the whole string. It then
 * passes that list through the single-regex overload once for each regex, and each pass splits the
 * pieces again.
 */
package com.weltenia.ai.wordrecognizer.stringservices;

import com.weltenia.ai.wordrecognizer.string.StringRegExProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegularExpressionServices {

	
	/*return the substring that follow regular expression*/
	public static List<String> getRegExFromString(String generalString, String regex){
		// Collects the non-overlapping matches in order; the list is empty when nothing matches.
		Pattern p= Pattern.compile(regex);
		ArrayList<String> regExList= new ArrayList<>(3);
		Matcher m = p.matcher(generalString);
		while (m.find()) {
			  regExList.add(m.group(0));
		}
		return regExList;		
	}
	
	
	//adding regular expression [regex1, regex2] to block, this one is general case
	public static ArrayList<StringRegExProperty> combineRegExAndSplit(String blockCondition, ArrayList<String> regExGroupMap){
		ArrayList<StringRegExProperty> initialSplits= new ArrayList<>();
		initialSplits.add(new StringRegExProperty(blockCondition, null));		
		for(String regEx: regExGroupMap){
			// Separator entries hold the regex text itself, such as \\|\\|, rather than the
			// matched operator.
			initialSplits= combineRegExAndSplit(initialSplits, regEx, regEx);
		}
		// split drops trailing empty parts, so a sentinel is appended to detect a trailing separator
		String sTemp= blockCondition+ "a";
		for(String regEx: regExGroupMap){
			String[] arraysTemp= sTemp.split(regEx);
			// For example, "x<" becomes "x<a", and splitting it on < gives [x, a], so one ("<",
			// "<") entry is appended; break stops after the first matching regex.
			if(arraysTemp.length>1&&arraysTemp[arraysTemp.length-1].equals("a")){
				initialSplits.add(new StringRegExProperty(regEx, regEx));
				break;
			}
		}
		return initialSplits;
	}
	
	//adding one regular expression to block, this one will split with that regular expression
	public static ArrayList<StringRegExProperty> combineRegExAndSplit(ArrayList<StringRegExProperty> combineSplits, String regEx, String regExProperty){
		ArrayList<StringRegExProperty> newCombineSplits= new ArrayList<>();
		for(StringRegExProperty splitTemp: combineSplits){
			// Pieces are lowercased, and each keeps its parent's tag, which is null for text from
			// the original string.
			String[] arraysTemp= splitTemp.string.toLowerCase().split(regEx);
			for(String sTemp: arraysTemp){
				newCombineSplits.add(new StringRegExProperty(sTemp, splitTemp.property));
				newCombineSplits.add(new StringRegExProperty(regEx, regExProperty));
			}	
			// Removes the separator appended after the last piece, so separators sit between
			// pieces.
			if(newCombineSplits.size()>0){
				newCombineSplits.remove(newCombineSplits.size()-1);
			}
		}
		return newCombineSplits;
	}
	
	public static void main(String[] args){
		String s= "leftGoFirst != null";
		ArrayList<String> regExGroupMap= new ArrayList<String>();
		regExGroupMap.add("\\|\\|");
		regExGroupMap.add("\\&\\&");
		regExGroupMap.add("<");
		regExGroupMap.add(">");
		regExGroupMap.add("==");
		regExGroupMap.add("!=");
		// Here != is the one regex that matches, giving ("leftgofirst ", null), ("!=", "!="), ("
		// null", null).
		ArrayList<StringRegExProperty> initialSplits= combineRegExAndSplit(s, regExGroupMap);
		for(StringRegExProperty s2: initialSplits){
			System.out.println("property: "+s2.property+"\r\n"+"String: "+s2.string);
		}
	}
}
