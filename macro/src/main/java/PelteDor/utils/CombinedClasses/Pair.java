/*
 * Two objects kept together, e.g. a recorded object and the player object matched to it.
 */
package PelteDor.utils.CombinedClasses;

public class Pair<T1, T2> {

	public T1 object1;
	public T2 object2;

	public Pair(T1 object1, T2 object2) {
		this.object1 = object1;
		this.object2 = object2;
	}
}
