/*
 * A list of strings together with a number, e.g. the selectable languages and the index of the
 * default one.
 */
package PelteDor.utils.CombinedClasses;

import java.util.ArrayList;

public class StringListAndInt {

	public ArrayList<String> stringList;
	public int integer;

	public StringListAndInt(ArrayList<String> stringList, int integer) {
		this.stringList = stringList;
		this.integer = integer;
	}

	public String[] getArrayOfStringList() {
		return stringList.toArray(new String[stringList.size()]);
	}
}
