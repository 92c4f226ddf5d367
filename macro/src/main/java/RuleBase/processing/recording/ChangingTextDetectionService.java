/*
 * Decides during recording whether an earlier element's click target was a field whose text
 * changes. It walks back through the previous elements and compares the rectangle around their
 * action objects with the current element. When such a rectangle fits the earlier detected
 * rectangle, a nearly equal rectangle exists in the current element and the text inside differs,
 * the earlier element's action objects are replaced by one GO_CHANGING_TEXT field. Its transition
 * objects are then tagged, a hint is set and the element is written back to its macro file.
 * getRectangleAroundActionRectangle supplies that extended rectangle.
 */
package RuleBase.processing.recording;

import ImageProcessing.Tools.Detection.Rectangle.RectangleServices;

import Macro.File.Tools.MacroDataFileTools;
import Macro.Recording.Analyzing.Actions.ActionToTake;
import Macro.Recording.Analyzing.MAE;
import Macro.Recording.Analyzing.MaeServices;
import Macro.Tools.utils.MouseTools;

import RuleBase.objects.basic.GeoObject;
import RuleBase.objects.basic.GraphicalObject;
import RuleBase.objects.basic.MacroTag;
import RuleBase.objects.basic.OcrRectangle;
import RuleBase.objects.macro.MaeOcrData;
import RuleBase.processing.algorithms.fields.FieldObjectFactory;
import RuleBase.processing.algorithms.geo.GeoObjectComparisonService;
import RuleBase.processing.algorithms.geo.RectangleDetectionServices;
import RuleBase.processing.basic.GraphicalObjectType;
import RuleBase.processing.basic.geo.GeoObjectServices;
import RuleBase.transition.TransitionObjectService;
import RuleBase.transition.objects.TransitionObject;

import com.weltenia.almanach.macro.data.ListMacroElements;

import java.awt.Rectangle;
import java.util.ArrayList;

/**
 * Evaluation about interactions between recorder and transition data.
 * if there are undefined objects in the action rectangle,
 * but they are in a rectangle / field the transition could help to evaluate the changing text field.
 *
 */
public class ChangingTextDetectionService {

	private static ChangingTextDetectionService instance = null;
	
	/**
	 * 
	 * @param mae --> actual mae
	 * @param listPreviousElements --> needs to be the global list of previous elements
	 */
	public boolean detect(MAE mae, ListMacroElements<? extends MAE> listPreviousElements) {
		boolean res = false;
		int iClickCounter = 0;
		int iElementsCounter = 0;
		final long lWindowHandle = mae.windowsProperties.lWindowHandle;
		boolean bWindowSwitched = false;
		
		if(listPreviousElements == null) {
			return false;
		}
		
		// Walks from the newest previous element backwards; only the first element that qualifies
		// is converted, after which the method returns true.
		for(int i = listPreviousElements.size()-1; i >= 0; i--) {
			final MAE maeSub = listPreviousElements.get(i);
						
			// Index 0 and mouse moves are never counted, and a run of consecutive TEXT_INPUT
			// elements adds only once, for its oldest member.
			if(i > 0) {
				if(!maeSub.actionToTake.equals(ActionToTake.ADDITIONALLY_REC_MOUSE_MOVE)) {
					if(maeSub.actionToTake.equals(ActionToTake.TEXT_INPUT) && listPreviousElements.get(i-1).actionToTake.equals(ActionToTake.TEXT_INPUT)) {
						// nothing to do. TextInput events are usually two elements with the same focus
					} else {
						iElementsCounter++;
					}
				}
			}
			
			// A mouse-down is counted only while the previously visited element stayed in the
			// current window, because the switch flag is updated after this check.
			if(MouseTools.isMouseButtonDownEvent(maeSub) && !bWindowSwitched) {
				iClickCounter++;
			}
			
			// Together the two checks make the flag true exactly when this element belongs to a
			// different window than the current one.
			if(maeSub.windowsProperties.lWindowHandle != lWindowHandle) {
				bWindowSwitched = true;
			}
			if(bWindowSwitched && maeSub.windowsProperties.lWindowHandle == lWindowHandle) {
				// went back to window,
				bWindowSwitched = false;
			}
			
			boolean bAlgorithmHintsChangingTextBitSet = false;
			// Elements already carrying this hint (32, 1) were converted before and are skipped
			// below.
			if(MaeServices.isBitNumberSetInAlgorithmHints(maeSub, 32, 1)) {
				bAlgorithmHintsChangingTextBitSet = true;
			}
			
			// The walk stops at the fifth counted click or the eleventh counted element, e.g. five
			// mouse-down events in the current window end it even if fewer elements were counted.
			if(iClickCounter > 4 || iElementsCounter > 10) {
				break;
			}	
			
			if(bWindowSwitched || bAlgorithmHintsChangingTextBitSet) {
				continue;
			}		
			
			if(maeSub.getOcrData() == null || maeSub.getOcrData().getListObjectsInActionRectangle() == null 
					|| maeSub.getDetectedAnalyzedRectangle() == null) {
				continue;
			}
			
			OcrRectangle ocrRectActionExtended = getRectangleAroundActionRectangle(maeSub);			
			
			Rectangle rectDetected = maeSub.getDetectedRectangle();
			
			// The tolerances are half the detected rectangle's size, e.g. 100 and 20 pixels for a
			// 200x40 rectangle.
			if(ocrRectActionExtended != null && RectangleServices.containsNearly(rectDetected, ocrRectActionExtended.getRect(), rectDetected.width/2, rectDetected.height/2)) {
				// is in rectangle if the extended action rect could fit in there, then this rectangle might be something useful
				
				// search the current element for a detected rectangle nearly equal to the extended action rect
				MaeOcrData ocrDataCurrent = mae.getOcrData();
				Rectangle rectActionExtended = ocrRectActionExtended.getRect();
				OcrRectangle ocrRecActionCurrent = null;
				for(OcrRectangle ocrRect : ocrDataCurrent.getListDetectedRectangles()) {
					// Containment tested both ways with tolerance 4 means nearly equal rectangles;
					// the first such rectangle of the current element is used.
					if(RectangleServices.containsNearly(ocrRect.getRect(), rectActionExtended, 4) && RectangleServices.containsNearly(rectActionExtended, ocrRect.getRect(), 4)) {
						ocrRecActionCurrent = ocrRect;
						break;
					}
				}
				
				if(ocrRecActionCurrent != null && RectangleServices.containsNearly(ocrRectActionExtended.getRect(), ocrRecActionCurrent.getRect(), 5)) {
					// check objects inside.
					// the text in rect needs to be different
					
					ArrayList<GeoObject> listInsideCurrent = GeoObjectServices.getGeoObjectsInRectangle(ocrRecActionCurrent.getRect(), mae.getOcrData());
					
					// Conversion only happens when the objects inside the current rectangle differ
					// from the earlier action objects by type and Levenshtein comparison at
					// threshold 0.75.
					if(!GeoObjectComparisonService.areGeoObjectsEqualByTypeAndLevenshtein(listInsideCurrent, maeSub.getOcrData().getListObjectsInActionRectangle(), 0.75)) {
						// Missing temporary lists are created with an empty extra list before the
						// field is built from this OCR data.
						if(maeSub.getOcrData().getTemporaryOcrData() == null || maeSub.getOcrData().getTemporaryOcrData().getListAllGeoObjects() == null) {
							OcrResultPreprocessingService.createTemporaryLists(maeSub.getOcrData(), new ArrayList<>(1));
						}					
						
						// The earlier action objects are cleared, so the new field over the
						// extended rectangle becomes the only action object; it gets the window
						// rectangle when window properties exist.
						maeSub.getOcrData().getListObjectsInActionRectangle().clear();
						
						Rectangle rectWindow = null;
						if(maeSub.windowsProperties != null) {
							rectWindow = maeSub.windowsProperties.rectWindow;
						}
						
						GraphicalObject go = FieldObjectFactory.createField(maeSub, GraphicalObjectType.GO_CHANGING_TEXT, maeSub.getOcrData(), ocrRectActionExtended.getRect(), true, rectWindow);						
						maeSub.getOcrData().getListObjectsInActionRectangle().add(go);

						// now set the go inside the AR for the set determination by tags
						ArrayList<TransitionObject> subList = TransitionObjectService.getTransitionObjectList(maeSub.getOcrData().getTransitionData().getListTransitionObjects(), maeSub.getOcrData().getListObjectsInActionRectangle());
						for(TransitionObject transObj : subList) {
							transObj.addTag(new MacroTag(MacroTag.TT_WINDOW_ELEMENT, MacroTag.TV_CHANGING_TEXT, -1.0));
						}
						
						// write into macro File to make it save, that this element will be from now on a "changing text" element
						MaeServices.setBitNumberInAlgorithmHints(maeSub, 32, 1); // set the changingtext hint
						// Writing the element back persists the hint that the check near the loop
						// start uses to skip this element on later runs.
						MacroDataFileTools.writePlayerElementToFile(maeSub, maeSub.getFileName(), false, true);
						
						return true;
					}					
				}
			}
		}		
		// Without a converted element the result stays false.
		return res;
	}	
	
	/**
	 * Strategy: get the smallest rectangle which contains the basic GeoObject.
	 * 
	 * @param mae = might be current or first mae, depending on where the action got started
	 */
	public static OcrRectangle getRectangleAroundActionRectangle(MAE mae) {
		ArrayList<GeoObject> listObjectsInAR = new ArrayList<GeoObject>(mae.getOcrData().getListObjectsInActionRectangle());		
		
		ArrayList<OcrRectangle> listOcrRectsContaining = new ArrayList<OcrRectangle>(3);
				
		// With no action objects, the analyzed rectangle becomes an artificial object in a local
		// copy of that list, shrunk by 3 pixels per side in each dimension larger than 6. For example, x 100
		// width 20 turns into x 103 width 14. A NullPointerException is printed and leaves the
		// list empty.
		if(listObjectsInAR.isEmpty() && mae.getDetectedAnalyzedRectangle() != null) {
			try {					
				Rectangle rectClone = (Rectangle)mae.getDetectedAnalyzedRectangle().rectangle.clone();
				
				// shrink rectangle for getting better detection
				if(rectClone.width > 6) {
					rectClone.width = rectClone.width - 6;
					rectClone.x = rectClone.x + 3;
				}
				if(rectClone.height > 6) {
					
					rectClone.height = rectClone.height - 6;
					rectClone.y = rectClone.y + 3;
				}

					
				GeoObject goArtificial = new GeoObject(rectClone);
				listObjectsInAR.add(goArtificial);
			} catch (NullPointerException npe) {
				npe.printStackTrace();
			}
		}		
		
		// Detected rectangles containing any action object are collected, and a rectangle
		// containing several objects is collected once per object.
		for(GeoObject go : listObjectsInAR) {
			for(OcrRectangle ocrRect : mae.getOcrData().getListDetectedRectangles()) {
				if(ocrRect.getRect().contains(go.getRect())) {
					listOcrRectsContaining.add(ocrRect);
				}
			}
		}	
		
		// search for rect with intersects
		if(listOcrRectsContaining.isEmpty()) {
			// Only when none contains an object are rectangles that merely intersect one used.
			for(GeoObject go : listObjectsInAR) {
				for(OcrRectangle ocrRect : mae.getOcrData().getListDetectedRectangles()) {
					if(ocrRect.getRect().intersects(go.getRect())) {
						listOcrRectsContaining.add(ocrRect);
					}
				}
			}	
		}
		
		ArrayList<OcrRectangle> listOcrRectsFullyContainingAll = new ArrayList<OcrRectangle>();
		ArrayList<OcrRectangle> listOcrRectsPartlyContainedInListOfObjects = new ArrayList<OcrRectangle>();
		
		// Candidates are split into those containing every action object and the rest. The
		// smallest of the first group is preferred, otherwise the smallest of the second, and null
		// results when nothing touched the objects.
		for(OcrRectangle ocrRect : listOcrRectsContaining) {	
			
			boolean bFullyContainsAll = true;
			for(GeoObject go : listObjectsInAR) {
				if(!ocrRect.getRect().contains(go.getRect())) {
					bFullyContainsAll = false;						
				}
			}			
			if(bFullyContainsAll) {				
				listOcrRectsFullyContainingAll.add(ocrRect);
			} else {
				listOcrRectsPartlyContainedInListOfObjects.add(ocrRect);
			}	
		}
		
		OcrRectangle ocrRectFinal = null;
		if(!listOcrRectsFullyContainingAll.isEmpty()) {
			ocrRectFinal = RectangleDetectionServices.getSmallestRectangle(listOcrRectsFullyContainingAll);
		} else {
			if(!listOcrRectsPartlyContainedInListOfObjects.isEmpty()) {
				ocrRectFinal = RectangleDetectionServices.getSmallestRectangle(listOcrRectsPartlyContainedInListOfObjects);
			}			
		}
				
		return ocrRectFinal;
	}
	
	
	
	public static ChangingTextDetectionService getInstance() {
		if (instance == null) {
			instance = new ChangingTextDetectionService();
		}
		return instance;
	}
}
