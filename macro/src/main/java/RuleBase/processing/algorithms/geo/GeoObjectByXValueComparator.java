/*
 * Orders geo objects by the left edge x of their rectangles, ascending, so a sort runs left to
 * right.
 */
package RuleBase.processing.algorithms.geo;

import RuleBase.objects.basic.GeoObject;

import java.util.Comparator;

public class GeoObjectByXValueComparator implements Comparator<GeoObject> {

	@Override
	public int compare(GeoObject o1, GeoObject o2) {
		return o1.getRect().x-o2.getRect().x;
	}

}
