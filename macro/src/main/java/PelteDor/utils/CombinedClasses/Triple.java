/*
 * Three objects of any type kept together.
 */
package PelteDor.utils.CombinedClasses;

public class Triple {

	public Object object1;
	public Object object2;
	public Object object3;

	public Triple(Object object1, Object object2, Object object3) {
		this.object1 = object1;
		this.object2 = object2;
		this.object3 = object3;
	}
}
