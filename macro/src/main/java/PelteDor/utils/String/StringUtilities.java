/*
 * Copies string lists so that the caller gets a new list with its own String objects, in the same
 * order as the source list.
 */
package PelteDor.utils.String;

import java.util.ArrayList;

/**
 * Tools for dealing with strings, string lists or objects which are based on strings.
 */
public class StringUtilities {

	/**
	 * Returns a copy of a string list. Each string of the original list is copied into a new string object.
	 */
	public static ArrayList<String> copyStringArrayList(ArrayList<String> arStr){
		ArrayList<String> arStrCopy = new ArrayList<String>();
		for(String entry: arStr) {
			arStrCopy.add(new String(entry));
		}
		return arStrCopy;
	}
}
