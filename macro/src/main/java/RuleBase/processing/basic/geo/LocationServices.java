/*
 * Filters the given list down to the geo objects whose rectangles lie wholly inside the rectangle,
 * keeping their order in a new list.
 */
package RuleBase.processing.basic.geo;

import RuleBase.objects.basic.GeoObject;

import java.awt.Rectangle;
import java.util.ArrayList;

public class LocationServices {

	public static ArrayList<GeoObject> getGeoObjectsInRectangle(ArrayList<GeoObject> geoObjects, Rectangle rectangle) {
		ArrayList<GeoObject> geoObjectsInRectangle = new ArrayList<GeoObject>();
		
		for (GeoObject go : geoObjects) {
			if (rectangle.contains(go.getRect())) {
				geoObjectsInRectangle.add(go);
			}
		}
		return geoObjectsInRectangle;
	}
}
