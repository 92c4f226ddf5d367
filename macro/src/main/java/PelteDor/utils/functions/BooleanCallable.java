/*
 * Callback that computes a boolean from any number of arguments.
 */
package PelteDor.utils.functions;

public interface BooleanCallable {

	public boolean getBooleanValue(Object... pObjects);

}
