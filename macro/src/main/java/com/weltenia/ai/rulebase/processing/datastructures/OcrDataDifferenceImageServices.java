/*
 * Carries geo strings and graphical objects from the previous element's OCR data into the current
 * one wherever the screen did not change, treating the current difference rectangles as the
 * changed regions. Objects clear of every difference rectangle are copied and objects nearly
 * inside one are dropped. Partly covered objects are tracked in a map from object to
 * GoFromPreviousRectangleContainer instead. Objects tracked by the previous data are carried
 * forward until a difference rectangle or current grid object covers them.
 * modifyIntersectionListForRectangle maintains the covered pieces of each object, and the map is
 * stored on the current data on every path.
 */
package com.weltenia.ai.rulebase.processing.datastructures;

import ImageProcessing.Tools.Detection.Rectangle.RectangleServices;

import Macro.Recording.Analyzing.MAE;

import RuleBase.processing.datastructure.GrdObjProcSrvc;

import com.weltenia.ai.rulebase.objects.basic.GoV2;
import com.weltenia.ai.rulebase.objects.basic.GrOV2;
import com.weltenia.ai.rulebase.objects.basic.GsV2;
import com.weltenia.ai.rulebase.objects.datastructrures.dp.BasicDataServiceProvider;
import com.weltenia.ai.rulebase.objects.macro.GoFromPreviousRectangleContainer;
import com.weltenia.ai.rulebase.objects.macro.MaeOcrDataV2;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class OcrDataDifferenceImageServices {
    public static void combinePreviousWithCurrentOcrData(MAE previousElement,
	    MAE currentElement) {

	// Create lists
	HashSet<GsV2> listNewGS = new HashSet<GsV2>(50);
	HashSet<GrOV2> listNewGrO = new HashSet<GrOV2>(20);
	// Shared by geo strings and graphical objects and created fresh per call, so an existing entry
	// means an equal object was already met in this call.
	HashMap<GoV2, GoFromPreviousRectangleContainer> mapGoOnDifferenceRect = new HashMap<GoV2, GoFromPreviousRectangleContainer>(
		50);
	MaeOcrDataV2 previousOcrData = previousElement.getOcrDataV2();
	MaeOcrDataV2 currentOcrData = currentElement.getOcrDataV2();
	// A mouse watcher record shows only the section of the screen around the pointer: of a previous
	// element that shows another section (the whole screen) only what lies in this one is taken over
	Rectangle rectScreen = currentElement.getRectScreen();
	boolean bOtherSection = !rectScreen.equals(previousElement.getRectScreen());

	// Process all geo strings
	for (GsV2 currentGeoString : previousOcrData.getListGs()) {
	    if (bOtherSection && !rectScreen.contains(currentGeoString.getRect())) {
		continue;
	    }
	    // With no difference rectangles nothing changed, so every previous object is copied.
	    if (currentOcrData.getListDifferenceRectangles().isEmpty()) {
		listNewGS.add(currentGeoString);
		continue;
	    }

	    boolean completeInsideDifferenceRect = false;
	    // A match with tolerance argument 1 means the string lies in a changed region; such
	    // strings are neither copied nor tracked.
	    for (Rectangle diffR : currentOcrData.getListDifferenceRectangles()) {
		if (RectangleServices.containsNearly(diffR, currentGeoString.getRect(), 1)) {
		    completeInsideDifferenceRect = true;
		}
	    }

	    // Schnittmenge
	    Rectangle intersectionRectangle = null;
	    // Without a break, the last overlapping difference rectangle wins for geo strings, while
	    // the graphical-object loop keeps the first.
	    for (Rectangle diffR : currentOcrData.getListDifferenceRectangles()) {
		Rectangle intersection = diffR.intersection(currentGeoString.getRect());
		if (!RectangleServices.isRectangleEmpty(intersection)) {
		    intersectionRectangle = intersection;
		}
	    }
	    if ((!completeInsideDifferenceRect) && (intersectionRectangle == null)) {
		listNewGS.add(currentGeoString);
	    }

	    if ((!completeInsideDifferenceRect) && (intersectionRectangle != null)) {
		GoFromPreviousRectangleContainer rectanglePositions;
		// A first overlap starts a record holding the overlap and the current element id; a
		// repeated object updates its record instead.
		if ((rectanglePositions = mapGoOnDifferenceRect.get(currentGeoString)) == null) {
		    mapGoOnDifferenceRect.put(currentGeoString, new GoFromPreviousRectangleContainer(
			    intersectionRectangle, currentElement.getIdMae()));
		} else {
		    boolean result = modifyIntersectionListForRectangle(currentElement, currentGeoString
			    .getRect(), intersectionRectangle, rectanglePositions);
		    if (!result) {
			// result == false --> Objekt wird nicht mehr auf dem
			// Bildschirm angezeigt
			mapGoOnDifferenceRect.remove(currentGeoString);
			// The break also ends this loop, so geo strings after this one are neither copied nor
			// tracked in this call.
			break;
		    }
		}
	    }
	}

	// process all graphical objects
	for (GrOV2 currentGrO : previousOcrData.getListGrObj()) {
	    if (bOtherSection && !rectScreen.contains(currentGrO.getRect())) {
		continue;
	    }

	    if (currentOcrData.getListDifferenceRectangles().isEmpty()) {
		listNewGrO.add(currentGrO);
		continue;
	    }

	    boolean completeInsideDifferenceRect = false;
	    for (Rectangle diffR : currentOcrData.getListDifferenceRectangles()) {
		if (RectangleServices.containsNearly(diffR, currentGrO.getRect(), 1)) {
		    completeInsideDifferenceRect = true;
		}
	    }
	    if (!completeInsideDifferenceRect) {
		// Schnittmenge
		Rectangle intersectionRectangle = null;
		for (Rectangle diffR : currentOcrData.getListDifferenceRectangles()) {
		    Rectangle intersection = diffR.intersection(currentGrO.getRect());
		    if (!RectangleServices.isRectangleEmpty(intersection)) {
			intersectionRectangle = intersection;
			break;
		    }
		}
		if (intersectionRectangle == null) {
		    listNewGrO.add(currentGrO);
		}

		if (intersectionRectangle != null) {
		    GoFromPreviousRectangleContainer rectanglePositions;
		    if ((rectanglePositions = mapGoOnDifferenceRect.get(currentGrO)) == null) {
			mapGoOnDifferenceRect.put(currentGrO, new GoFromPreviousRectangleContainer(
				intersectionRectangle, currentElement.getIdMae()));
		    } else {
			boolean result = modifyIntersectionListForRectangle(currentElement, currentGrO
				.getRect(), intersectionRectangle, rectanglePositions);
			if (!result) {
			    // result == false --> Objekt wird nicht mehr auf
			    // dem Bildschirm angezeigt
			    mapGoOnDifferenceRect.remove(currentGrO);
			    // As for geo strings, the break ends the loop, so later graphical objects are
			    // neither copied nor tracked.
			    break;
			}
		    }
		}
	    }
	}

	// Add unchanged GeoObjects to current data
	currentOcrData.getListGs().addAll(listNewGS);
	currentOcrData.getListGrObj().addAll(listNewGrO);

	// add rectangles from previous screen to current ocr data.
	if (previousOcrData.getListGrOGsIntersectingPrevToCurr() == null) {
	    storeIntersectionMap(currentOcrData, mapGoOnDifferenceRect);
	    return;
	}

	Rectangle[][] mapGrid = BasicDataServiceProvider.getInstance().getMapScreen2Grid().get(rectScreen);
	// A tracked object is dropped when it lies nearly inside a current difference rectangle. It is
	// also dropped when a geo string or graphical object in the grid cells it overlaps nearly
	// contains it with tolerance 2, or when an object already in this call's map contains it.
	// Otherwise its previous record is carried over unchanged.
	for (GoV2 currentGeoObject : previousOcrData.getListGrOGsIntersectingPrevToCurr().keySet()) {
	    if (bOtherSection && !rectScreen.contains(currentGeoObject.getRect())) {
		continue;
	    }
	    boolean objectFoundInGrid = false;
	    for (Rectangle diffR : currentOcrData.getListDifferenceRectangles()) {
		if (RectangleServices.containsNearly(diffR, currentGeoObject.getRect(), 1)) {
		    objectFoundInGrid = true;
		    break;
		}
	    }
	    if (!objectFoundInGrid) {
		// Search in current ocr data
		ArrayList<Rectangle> gridRectangles = GrdObjProcSrvc.getGridRectangles(mapGrid, rectScreen,
			currentGeoObject.getRect());
		for (Rectangle r : gridRectangles) {
		    ArrayList<GoV2> gridObjects = currentOcrData.getTemporaryOcrData()
			    .getGridData().get(r);
		    for (GoV2 gridObj : gridObjects) {
			if (!((gridObj instanceof GsV2) || (gridObj instanceof GrOV2))) {
			    // only geo strings and graphical objects are compared
			    continue;
			}
			objectFoundInGrid = RectangleServices
				.containsNearly(gridObj.getRect(), currentGeoObject.getRect(), 2);
			if (objectFoundInGrid) {
			    break;
			}
		    }
		    if (objectFoundInGrid) {
			break;
		    }
		}
	    }
	    if (!objectFoundInGrid) {
		for (GoV2 addedGeoObject : mapGoOnDifferenceRect.keySet()) {
		    objectFoundInGrid = RectangleServices.containsNearly(addedGeoObject.getRect(), currentGeoObject
			    .getRect(), 2);
		    if (objectFoundInGrid) {
			break;
		    }
		}
	    }
	    if (!objectFoundInGrid) {
		mapGoOnDifferenceRect.put(currentGeoObject,
			previousOcrData.getListGrOGsIntersectingPrevToCurr().get(currentGeoObject));
	    }
	}

	// Stored only after the carried-over objects are added, so the saved map includes them.
	storeIntersectionMap(currentOcrData, mapGoOnDifferenceRect);
    }

    private static void storeIntersectionMap(MaeOcrDataV2 currentOcrData,
	    HashMap<GoV2, GoFromPreviousRectangleContainer> mapGoOnDifferenceRect) {
	currentOcrData.setListGrOGsIntersectingPrevToCurr(mapGoOnDifferenceRect);

	// also add temp objects:
	OcrRawDataProcessingService.createTemporaryLists(currentOcrData);
    }

    /**
     * Removes every stored piece that the new overlap contains. It returns false only when no
     * piece remains and the overlap covers the whole previous rectangle; otherwise it stores the
     * overlap under the current element id and returns true. Example: object (0,0,10,10) with
     * piece (0,0,5,10): overlap (0,0,10,10) deletes the piece and covers the object, so false;
     * overlap (0,0,6,10) deletes it but is stored, so true.
     */
    public static boolean modifyIntersectionListForRectangle(MAE currentElement, Rectangle rectOnPrev,
	    Rectangle intersectionRectangle, GoFromPreviousRectangleContainer rectanglePositions) {
	// Delete rectangles
	List<Rectangle> listRect2Delete = new ArrayList<Rectangle>(2);
	for (Rectangle rRec : rectanglePositions.getMapRectToMaeId().keySet()) {
	    if (intersectionRectangle.contains(rRec)) {
		listRect2Delete.add(rRec);
	    }
	}
	for (Rectangle rDelete : listRect2Delete) {
	    rectanglePositions.getMapRectToMaeId().remove(rDelete);
	}

	// If list is empty and the intersection area is the whole
	// macroObject
	// return false
	if (rectanglePositions.getMapRectToMaeId().isEmpty()
		&& intersectionRectangle.intersection(rectOnPrev).equals(rectOnPrev)) {
	    return false;
	}

	// add rectangle
	rectanglePositions.getMapRectToMaeId().put(intersectionRectangle, currentElement.getIdMae());
	return true;
    }
}
