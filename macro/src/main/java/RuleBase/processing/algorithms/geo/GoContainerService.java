/*
 * Takes an MAE and its V2 OCR data, makes a shallow clone of the list of detected rectangles, and
 * returns null instead of a list of containers.
 */
package RuleBase.processing.algorithms.geo;

import Macro.Recording.Analyzing.MAE;

import com.weltenia.ai.rulebase.objects.basic.OcrRectV2;
import com.weltenia.ai.rulebase.objects.datastructures.GoContainerV2;
import com.weltenia.ai.rulebase.objects.macro.MaeOcrDataV2;

import java.awt.geom.Line2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Builds geo object containers from the detected rectangles of an MAE.
 * The container building is not finished yet, the method always returns null.
 */
public class GoContainerService {
	
	public static ArrayList<GoContainerV2> createContainers(MAE mae, MaeOcrDataV2 ocrData){
		mae.getRectScreen();
		ArrayList<OcrRectV2> detectedRects = (ArrayList<OcrRectV2>) ocrData.getListDetectedRectangles().clone();
		
		// get(0) throws IndexOutOfBoundsException when no rectangles were detected, so the OCR
		// data must hold at least one.
		detectedRects.get(0);
		
		HashMap<OcrRectV2, ArrayList<Line2D>> list = new HashMap<OcrRectV2, ArrayList<Line2D>>();
		HashSet<OcrRectV2> set = new HashSet<OcrRectV2>();
		set.contains(new OcrRectV2(null));
		set.removeAll(set);
	
		list.get(new OcrRectV2(null));
		
		return null;
		
		
	}
}
