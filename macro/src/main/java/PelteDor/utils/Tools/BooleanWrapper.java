/*
 * Mutable boolean holder, letting an anonymous class set a flag that its creator reads.
 */
package PelteDor.utils.Tools;

public class BooleanWrapper {

	public boolean value;
	public BooleanWrapper(boolean value) {
		this.value = value;
	}
}
