/*
 * Mutable int holder whose public value can change after construction.
 */
package PelteDor.utils.Tools;

public class IntWrapper {

	public int value;

	public IntWrapper(int value) {
		this.value = value;
	}

}
