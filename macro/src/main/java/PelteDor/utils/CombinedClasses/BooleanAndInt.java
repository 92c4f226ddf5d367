/*
 * A flag together with a number, filled field by field by the keyboard analysis.
 */
package PelteDor.utils.CombinedClasses;

public class BooleanAndInt {

	public boolean bool;
	public int integer;
}
