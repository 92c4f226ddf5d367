/*
 * Two strings kept together, e.g. a file name and the name of the action it belongs to.
 */
package PelteDor.utils.CombinedClasses;

public class DblString {

	public String string1;
	public String string2;

	public DblString(String string1, String string2) {
		this.string1 = string1;
		this.string2 = string2;
	}
}
