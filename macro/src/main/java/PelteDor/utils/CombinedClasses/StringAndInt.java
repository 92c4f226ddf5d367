/*
 * A string together with a number, handed back from methods that return both.
 */
package PelteDor.utils.CombinedClasses;

public class StringAndInt {

	public String string;
	public int integer;

	public StringAndInt(String string, int integer) {
		this.string = string;
		this.integer = integer;
	}
}
