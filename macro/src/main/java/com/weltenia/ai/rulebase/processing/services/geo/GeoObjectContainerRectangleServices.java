/*
 * Collects and attaches geo objects by rectangle. getGeoObjectsFromContainerInRectangle gathers
 * basic objects and OCR rectangles from containers that fall inside a region.
 * addLinesToContainerThatAreOnOcrRect adds lines from grid cells to a container when they run
 * along an OCR rectangle's border, as decided by GeoObjectRectangleServices.
 */
package com.weltenia.ai.rulebase.processing.services.geo;

import com.weltenia.ai.rulebase.objects.basic.GoV2;
import com.weltenia.ai.rulebase.objects.basic.OcrLineV2;
import com.weltenia.ai.rulebase.objects.basic.OcrRectV2;
import com.weltenia.ai.rulebase.objects.datastructures.GoContainerV2;
import com.weltenia.ai.rulebase.objects.macro.MaeOcrDataV2;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class GeoObjectContainerRectangleServices {

	public static ArrayList<GoV2> getGeoObjectsFromContainerInRectangle(Rectangle rectangle, List<GoContainerV2> containers){

		// A set is used so that an object reached through several containers appears once; as a
		// result, the returned list has no defined order.
		HashSet<GoV2> geoObjects = new HashSet<>();
		
		for (GoContainerV2 container : containers) {
			ArrayList<GoV2> geoObjectsInContainer = GeoObjectService.getBasicObjects(container);
			for (GoV2 geoObj : geoObjectsInContainer) {
				// Rectangle.contains(Rectangle) requires the object's whole rectangle to lie
				// inside the region, so an object that only overlaps it is left out.
				if (rectangle.contains(geoObj.getRect())) {
					geoObjects.add(geoObj);
				}
			}
			if (container.getOcrRect() != null) {
				if (rectangle.contains(container.getOcrRect().getRect())) {
					geoObjects.add(container.getOcrRect());
				}				
			}
		}

		return new ArrayList<GoV2>(geoObjects);
	}

	/**
	 * Adds the lines of the given cells that match a border of the OCR rectangle
	 * to the container and to the given set. Always returns false.
	 */
	public static boolean addLinesToContainerThatAreOnOcrRect(GoContainerV2 goContainer,
			OcrRectV2 ocrRect, List<Rectangle> cellList, 
			MaeOcrDataV2 ocrData,
			HashSet<GoV2> addedLinesToSomeContainer) {
		for (Rectangle cell : cellList) {
			// Grid data is keyed by the cell rectangle itself, so only objects registered under
			// exactly this cell are examined.
			List<GoV2> objects_in_cell = (List<GoV2>) ocrData.getTemporaryOcrData().getGridData().get(cell);
			for (GoV2 current_geoObj : objects_in_cell) {
				if (current_geoObj instanceof OcrLineV2) {
					if (GeoObjectRectangleServices.isLineMatchingAnOcrRectBorder(ocrRect, current_geoObj)) {
						goContainer.getListGo().add(current_geoObj);
						addedLinesToSomeContainer.add(current_geoObj);
					}
				}
			}
		}

		return false;
	}

}
