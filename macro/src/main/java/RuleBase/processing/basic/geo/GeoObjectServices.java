/*
 * Looks up geo objects, either by object id within a list or by area within the temporary OCR
 * data.
 */
package RuleBase.processing.basic.geo;

import RuleBase.objects.basic.GeoObject;
import RuleBase.objects.macro.MaeOcrData;

import java.awt.Rectangle;
import java.util.ArrayList;

public class GeoObjectServices {

	/**
	 * Prüft, ob geoObjectToLookFor in listGeoObjects enthalten ist
	 * @param geoObjectToLookFor zu suchendes Objekt
	 * @param listGeoObjects Liste, in der das Objekt gesucht werden soll 
	 * @return true, wenn listGeoObjects das objekt enthaelt, false sonst
	 */
	public static boolean containsGeoObject(GeoObject geoObjectToLookFor, ArrayList<GeoObject> listGeoObjects) {
		// A null object or a null list gives false instead of an exception.
		if (geoObjectToLookFor == null || listGeoObjects == null)
			return false;

		for (GeoObject go : listGeoObjects) {
			// Matching uses the object id, not the reference, so a different instance with the
			// same id counts as contained.
			if (go.getObjectId() == geoObjectToLookFor.getObjectId())
				return true;
		}

		return false;
	}
	
	
	public static ArrayList<GeoObject> getGeoObjectsInRectangle(Rectangle r, MaeOcrData maeOcrData) {

		ArrayList<GeoObject> geoObjectsInRectangle = new ArrayList<GeoObject>();
		
		for (GeoObject go : maeOcrData.getTemporaryOcrData().getListAllGeoObjects()) {
			// Only objects lying wholly inside r are kept, in list order; if none qualify, an
			// empty list is returned.
			if (r.contains(go.getRect())) {
				geoObjectsInRectangle.add(go);
			}
		}
		
		return geoObjectsInRectangle;
	}
}
