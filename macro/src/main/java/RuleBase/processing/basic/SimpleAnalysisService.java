/*
 * Holds two independent checks on analyzed elements. One sets algorithm hint bits based on the
 * objects found in the action rectangle; the other compares two topological objects loosely.
 */
package RuleBase.processing.basic;

import Macro.Recording.Analyzing.MAE;
import Macro.Recording.Analyzing.MaeServices;

import RuleBase.objects.basic.GeoObject;
import RuleBase.objects.basic.GeoString;
import RuleBase.objects.basic.GraphicalObject;
import RuleBase.objects.basic.TopologicalObject;
import RuleBase.processing.recording.OcrStringService;

public class SimpleAnalysisService {

	public static void analyzeIconAndTexts(
			MAE macroAnalyzedElement) {
		//analyze Icons and Detect if Icons are empty or not
		boolean isIcons = false;
		// With no object list, the hints are left unchanged.
		if (macroAnalyzedElement.getOcrData().getListObjectsInActionRectangle() == null ) {
			return;
		}
			// Any string of two or more characters, or any object that is neither a string nor a
			// graphical object, sets isIcons; graphical objects are left to the count below.
			for (GeoObject go : macroAnalyzedElement.getOcrData().getListObjectsInActionRectangle()) {
				if (go instanceof GeoString) {
					GeoString geostring = (GeoString) go;
					if (geostring.getString().length() >= 2) {
						isIcons = true;
					}
				} else if (!(go instanceof GraphicalObject)) {
					isIcons = true;
				}
			}
			
			if (isIcons) {
				MaeServices.setBitNumberInAlgorithmHints(
						macroAnalyzedElement,
						25,
						1);
			}else {
				// Counts graphical objects in the list; bit 29 is set only for a count of exactly
				// one.
				int i = 0;
				for(GeoObject geoObject : macroAnalyzedElement.getOcrData().getListObjectsInActionRectangle()){
					if(geoObject instanceof GraphicalObject){
						i++;
					}
				}
				if(i == 1){
					MaeServices.setBitNumberInAlgorithmHints(
							macroAnalyzedElement,
							29,
							1);
				}
			}
	}

	public static boolean areGosNearlyEqual(TopologicalObject go1,
			TopologicalObject go2) {
		// A null on either side gives false, never an exception.
		if (go1 == null || go2 == null)
			return false;

		// Strings are compared with OCR tolerance and graphical objects only by type, ignoring
		// position and size; mixed kinds always give false.
		if (go1 instanceof GeoString && go2 instanceof GeoString) {
			GeoString g1 = (GeoString) go1;
			GeoString g2 = (GeoString) go2;
			if (OcrStringService.areStringsNearlyEqual(g1.getString(),
					g2.getString()))
				return true;
		} else if (go1 instanceof GraphicalObject
				&& go2 instanceof GraphicalObject) {
			GraphicalObject g1 = (GraphicalObject) go1;
			GraphicalObject g2 = (GraphicalObject) go2;
			if (g1.getType().equals(g2.getType()))
				return true;
		} 
		return false;

	}

}
