/*
 * A string together with a flag, handed back from methods that return both.
 */
package PelteDor.utils.CombinedClasses;

public class StringAndBoolean {

	public String string;
	public boolean bool;

	public StringAndBoolean() {
	}

	public StringAndBoolean(String string, boolean bool) {
		this.string = string;
		this.bool = bool;
	}
}
