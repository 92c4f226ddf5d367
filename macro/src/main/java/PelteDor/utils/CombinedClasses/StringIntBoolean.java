/*
 * A string, a number and a flag, filled field by field by the keyboard analysis.
 */
package PelteDor.utils.CombinedClasses;

public class StringIntBoolean {

	public String string;
	public int integer;
	public boolean bool;
}
