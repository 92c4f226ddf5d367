/*
 * Finds the rectangle around a recorded click on an MAE and stores it, together with a state, in
 * rectDetctdByAnalysis. detectActionRectangle tries three sources in order. First, a tree plus or
 * minus graphical object under the click. Second, the smallest container holding the click, used
 * only when it carries tag MT.getTag(MT.TT_WINDOW_ELEMENT, MT.TV_TREE_ELEMENT) and checkForAnalyzedRectangle then finds an enlarged
 * GoV2 around the click. Third, the smallest detected OCR rectangle of acceptable size. If all
 * fail, a rectangle built around the click by RectangleServices, or none, is stored with state
 * NOT_DETECTED.
 */
package com.weltenia.ai.rulebase.processing.algorithms.contextdetection;

import ImageProcessing.Tools.Detection.Rectangle.RectangleServices;

import Macro.Playing.Structs.DetctdRectangleState;
import Macro.Recording.Analyzing.MAE;
import Macro.Recording.Analyzing.Rulez.AnalyzedRectangle;

import RuleBase.objects.basic.MT;
import RuleBase.objects.basic.OcrRectangle;

import com.weltenia.ai.rulebase.objects.basic.GoV2;
import com.weltenia.ai.rulebase.objects.basic.GrOV2;
import com.weltenia.ai.rulebase.objects.basic.OcrRectV2;
import com.weltenia.ai.rulebase.objects.datastructures.GoContainerV2;
import com.weltenia.ai.rulebase.processing.services.geo.GeoObjectService;
import com.weltenia.ai.rulebase.processing.services.tag.MacroTagServices;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RectangleDetectionServicesV2 {

	/**
	 * Pixel amount passed to enlargeRectangleSizeWithConstr for each GoV2 rectangle before the
	 * containment test.
	 */
	public static final int I_MAX_PX_ADDTNL_CLICK_RECT_CONTAINS_RECT = 4;

	/**
	 * Detect a rectangle around the mouseclick.
	 * 
	 * First search the graphical objects, then the containers, and at last the
	 * detected rectangles.
	 * 
	 * @param actionDoneElement
	 * @param alAllFoundContainers
	 * @return true if an action-rectangle was detected.
	 */
	public static boolean detectActionRectangle(MAE actionDoneElement,
			ArrayList<GoContainerV2> alAllFoundContainers) {

		// Rectangle was already corrected by the user
		if (actionDoneElement.rectDetctdCorrByUser != null) {
			// Returns without touching rectDetctdByAnalysis, so a user correction is never
			// overwritten.
			return false;
		}
		
		OcrRectV2 ocrRectResult = null;
		Point pMousePosAbs = actionDoneElement.getMousePosAbsolute();

		// Search for rectangles we identified directly (e.g. tree plus or minus)
		for (GrOV2 go : actionDoneElement.getOcrDataV2().getListGrObj()) {
			// The first matching object in list order wins, and its rectangle is copied into a new
			// OcrRectV2.
			if (GeoObjectService.containsTreePlusOrTreeMinus(go)) {
				if (go.getRect().contains(pMousePosAbs)) {
					ocrRectResult = new OcrRectV2(go.getRect().x, go.getRect().y, go.getRect().width, go.getRect().height, false, false, false);
					break;
				}
			}
		}

		// Otherwise search the containers, which contain the mouse-position
		if (ocrRectResult == null) {
			// Keyed by each container's rectangle, so containers with equal rectangles collapse
			// into the one put last.
			HashMap<Rectangle, GoContainerV2> hmRectangles = new HashMap<Rectangle, GoContainerV2>();
			for (GoContainerV2 con : alAllFoundContainers) {
				if (con.getRectangle().contains(pMousePosAbs)) {
					hmRectangles.put(con.getRectangle(), con);
				}
			}
			if (!hmRectangles.isEmpty()) {
				// Find the smallest rectangle, which contains the mouse-position
				// and check the tag of that rectangle
				GoContainerV2 containerResult;
				Rectangle smallesRectangle = RectangleServices.getSmallesRectangle(hmRectangles.keySet());
				if (smallesRectangle != null) {
					containerResult = hmRectangles.get(smallesRectangle);
					// The GoV2-based check runs only for containers with this tag. Its result is
					// used only if the stored state ends up FEATURE_DETCTN_FD, which
					// detectRectangleFromObjects sets on a hit.
					if (MacroTagServices.hasGeographicalTag(containerResult, MT.getTag(MT.TT_WINDOW_ELEMENT, MT.TV_TREE_ELEMENT))) {
						// If rectDetctdByAnalysis already holds a state other than null,
						// NOT_DETECTED, FEATURE_DETCTN_NOT_FD or NOT_FOUND, this call changes
						// nothing. In that case the branch gives no result unless the stored state
						// is already FEATURE_DETCTN_FD.
						checkForAnalyzedRectangle(actionDoneElement);
						if (actionDoneElement.rectDetctdByAnalysis != null 
								&& actionDoneElement.rectDetctdByAnalysis.detctdRectangleState.equals(DetctdRectangleState.FEATURE_DETCTN_FD) ){
							ocrRectResult = new OcrRectV2(actionDoneElement.rectDetctdByAnalysis.rectangle.x,
									actionDoneElement.rectDetctdByAnalysis.rectangle.y,
									actionDoneElement.rectDetctdByAnalysis.rectangle.width,
									actionDoneElement.rectDetctdByAnalysis.rectangle.height,
									false, false, false);
						}
					}
				}
			}
		}

		// Both earlier paths finish here with state DETECTED. In the container path, this replaces
		// the FEATURE_DETCTN_FD entry with a new one holding the same rectangle.
		if (ocrRectResult != null) {
			actionDoneElement.rectDetctdByAnalysis = new AnalyzedRectangle(DetctdRectangleState.DETECTED, pMousePosAbs,
					ocrRectResult.getRect());
			return true;
		}

		// Find the smallest detected rectangle, where the mousepos lays into
		ArrayList<OcrRectV2> detectedRectangles = actionDoneElement.getOcrDataV2().getListDetectedRectangles();
		// With two or more detected rectangles, the smallest one containing the click is accepted
		// if isEmpty is true for it, or if it is at most 40 high and 600 wide. For example, 500 by
		// 30 passes, while 700 by 30 or 100 by 50 fails.
		if (detectedRectangles.size() > 1) {
			OcrRectV2 rect = RectangleDetectionServicesV2.findSmallestContainingRectangle(detectedRectangles, pMousePosAbs);
			// Check height and width
			boolean bSizeOk = false;
			if (rect == null) {
				bSizeOk = false;
			} else if (rect.isEmpty()) {
				bSizeOk = true;
			} else {
				if (rect.getRect().height > 40) {
					bSizeOk = false;
				} else if (rect.getRect().width > 600) {
					bSizeOk = false;
				} else {
					bSizeOk = true;
				}
			}

			// Fill rectangle
			if (bSizeOk) {
				actionDoneElement.rectDetctdByAnalysis = new AnalyzedRectangle(DetctdRectangleState.DETECTED,
						pMousePosAbs,
						rect.getRect());
				return true;
			} else {
				// When the size check fails or no rectangle contains the click, a rectangle is
				// built around the click within the screen rectangle and stored with state
				// NOT_DETECTED.
				Rectangle rectBuild = RectangleServices.buildRectangleAroundPoint(actionDoneElement.pMousePosAbs,
						actionDoneElement.getRectScreen(), 12, 12, true);
				actionDoneElement.rectDetctdByAnalysis = new AnalyzedRectangle(DetctdRectangleState.NOT_DETECTED,
						pMousePosAbs, rectBuild);
				return false;
			}
		} else if (detectedRectangles.size() == 1) {
			if (detectedRectangles.get(0).getRect().contains(pMousePosAbs)) {
				actionDoneElement.rectDetctdByAnalysis = new AnalyzedRectangle(DetctdRectangleState.DETECTED,
						pMousePosAbs,
						detectedRectangles.get(0).getRect());
				return true;
			} else {
				Rectangle rectBuild = RectangleServices.buildRectangleAroundPoint(actionDoneElement.pMousePosAbs,
						actionDoneElement.getRectScreen(), 12, 12, true);
				actionDoneElement.rectDetctdByAnalysis = new AnalyzedRectangle(DetctdRectangleState.NOT_DETECTED,
						pMousePosAbs, rectBuild);
				return false;
			}
		} else {
			// With no detected rectangles, NOT_DETECTED is stored with a rectangle built around the click.
			actionDoneElement.rectDetctdByAnalysis = new AnalyzedRectangle(DetctdRectangleState.NOT_DETECTED,
					pMousePosAbs, RectangleServices.buildRectangleAroundPoint(actionDoneElement.pMousePosAbs,
							actionDoneElement.getRectScreen(), 12, 12, true));
			return false;
		}
	}

	/**
	 * Check the OCR-rectangles, which contain the click-point.
	 * Then we try to find the smallest of them.
	 * 
	 * @param alOCRRectangles
	 * @param pClick
	 */
	private static OcrRectV2 findSmallestContainingRectangle(ArrayList<OcrRectV2> alOCRRectangles, Point pClick) {

		// Wir speichern uns alle Rectangle, die den Klickpunkt beinhalten.
		ArrayList<OcrRectV2> alContainingRectangles = new ArrayList<OcrRectV2>();
		// Keeps every rectangle containing the click. If none does, getSmallestRectangle receives
		// an empty list and null is returned.
		for (OcrRectV2 r : alOCRRectangles) {
			if (r.getRect().contains(pClick)) {
				alContainingRectangles.add(r);
			}
		}

		// Selektieren aus diesen Rectangeln dasjenige, welches am kleinsten ist.
		OcrRectV2 rectResult = RectangleDetectionServicesV2.getSmallestRectangle(alContainingRectangles);
		if (rectResult == null) {
			return null;
		} else {
			return rectResult;
		}
	}

	/**
	 * Get the smallest rectangle of the list.
	 * Size = Width * Height + Height * Height
	 * 
	 * @param ocrRectangles
	 * @return The rectangle with the smallest size.
	 */
	public static OcrRectV2 getSmallestRectangle(ArrayList<OcrRectV2> ocrRectangles) {
		OcrRectV2 ocrRectangle = null;
		for (OcrRectV2 tpOcrRectangle : ocrRectangles) {
			if (ocrRectangle == null) {
				ocrRectangle = tpOcrRectangle;
				continue;
			}
			// Size is width times height plus height squared, so height counts twice. For example,
			// 100 by 20 gives 2000 + 400 = 2400 and 50 by 40 gives 2000 + 1600 = 3600. The wider,
			// flatter rectangle wins even though both areas are 2000. On a tie, the strict
			// comparison keeps the earlier entry.
			long lArea0 = ocrRectangle.getRect().width * ocrRectangle.getRect().height + ocrRectangle.getRect().height * ocrRectangle.getRect().height;
			long lArea1 = tpOcrRectangle.getRect().width * tpOcrRectangle.getRect().height + tpOcrRectangle.getRect().height * tpOcrRectangle.getRect().height;
			if (lArea0 > lArea1) {
				ocrRectangle = tpOcrRectangle;
			}
		}
		return ocrRectangle;
	}

	/**
	 * Always returns null.
	 * 
	 * @param alBoundingRectangles
	 */
	public static OcrRectangle getBestRectangle(ArrayList<OcrRectangle> alBoundingRectangles) {

		return null;
	}

	/**
	 * Check if click in automatic detected rectangle.
	 * If some of the analyzed object rectangles contain the clicked point,
	 * we add the rectangle to the macro-analyzed-element. We do this only, if
	 * there is no detected rectangle yet.
	 * 
	 * @param actionDoneElement
	 */
	public static void checkForAnalyzedRectangle(MAE actionDoneElement) {
		// Detection runs again only when no rectangle is stored or the stored state is one of the
		// failed states. A NullPointerException inside, for example when the temporary data was
		// already cleared before storage, is caught and printed. In that case rectDetctdByAnalysis
		// is left as it was.
		try {
			// Check if rectangle was detected before:
			// -not existing
			// -not found
			// etc.
			if (actionDoneElement.rectDetctdByAnalysis == null
					|| actionDoneElement.rectDetctdByAnalysis.detctdRectangleState == DetctdRectangleState.NOT_DETECTED
					|| actionDoneElement.rectDetctdByAnalysis.detctdRectangleState == DetctdRectangleState.FEATURE_DETCTN_NOT_FD
					|| actionDoneElement.rectDetctdByAnalysis.detctdRectangleState == DetctdRectangleState.NOT_FOUND) {

				// Now check if there is a rectangle (from analysis), which
				// containes the mouseposition.
				boolean bRectangleFound = detectRectangleFromObjects(
						actionDoneElement.getOcrDataV2().getTemporaryOcrData().getListAllGos(), actionDoneElement);
				if (!bRectangleFound) {
					detectRectangleFromObjects(actionDoneElement.getOcrDataV2().getTemporaryOcrData().getListAllGos(),
							actionDoneElement);
				}
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Looks for an object whose enlarged rectangle contains the mouseposition
	 * and stores that rectangle as analyzed rectangle.
	 * 
	 * @return true if such an object was found.
	 */
	private static boolean detectRectangleFromObjects(List<GoV2> listGeoObjects,
			MAE actionDoneElement) {

		// The first GoV2 in list order whose enlarged rectangle contains the click wins, not the
		// smallest one. A null list throws NullPointerException, which checkForAnalyzedRectangle
		// catches.
		for (GoV2 go : listGeoObjects) {

			int pxExtendClickOnRectSize = I_MAX_PX_ADDTNL_CLICK_RECT_CONTAINS_RECT;
			Rectangle rect = RectangleServices.enlargeRectangleSizeWithConstr(go.getRect(), pxExtendClickOnRectSize,
					null);
			
			if( rect == null ) {
				System.out.println("");
			}

			// Check if pMousePos is contained in it
			if (rect.contains(actionDoneElement.pMousePosAbs)) {
				// The enlarged rectangle, not the object's own rectangle, is stored as the
				// analyzed rectangle.
				AnalyzedRectangle analyzedRect = new AnalyzedRectangle();
				analyzedRect.point = actionDoneElement.pMousePosAbs;
				analyzedRect.detctdRectangleState = DetctdRectangleState.FEATURE_DETCTN_FD;
				analyzedRect.rectangle = rect;
				actionDoneElement.rectDetctdByAnalysis = analyzedRect;
				return true;
			}
		}
		return false;
	}

}
