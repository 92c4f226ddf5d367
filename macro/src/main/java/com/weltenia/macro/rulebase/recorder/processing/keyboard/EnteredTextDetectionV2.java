/*
 * Gathers text typed since the last valid OCR action, registers it in the global entered-text map
 * under each input's element id, then tags the given element's OCR strings that nearly match any
 * entered word.
 */
package com.weltenia.macro.rulebase.recorder.processing.keyboard;

import ImageProcessing.Tools.Detection.Rectangle.RectangleServices;

import Macro.File.MAFE;
import Macro.Recording.Analyzing.Actions.ActionToTake;
import Macro.Recording.Analyzing.MAE;
import Macro.Recording.Analyzing.MacroOcrAnalyzer;
import Macro.Recording.Analyzing.MaeServices;
import Macro.Recording.Data.GlobalMacroRecAnData;
import Macro.Recording.Data.GlobalRecorderData;

import RuleBase.objects.basic.MacroTag;
import RuleBase.processing.recording.OcrStringService;

import com.weltenia.ai.rulebase.objects.basic.GsV2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class EnteredTextDetectionV2 {
	public static void detectEnteredText(MAE mae) {
		
		//TODO: Check if we use -50, 50 or so...
		ArrayList<MAFE> listTextInput = new ArrayList<MAFE>(5);
		// Walks the global analyzed list from newest to oldest and stops at the first valid OCR
		// action, so only text inputs after it are gathered; inputs with null concatenated text
		// are skipped.
		int tmpSize = GlobalMacroRecAnData.getListAnalyzedElements().size() - 1;
		for (int i = tmpSize; i>= 0; i--) {
			MAE elemLatest = GlobalMacroRecAnData.getListAnalyzedElements().get(i);
			//stop at the latest valid OCR action
			if (MacroOcrAnalyzer.isValidOcrAction(elemLatest)) {
				break;
			}
			if ((elemLatest instanceof MAFE) && elemLatest.getActionToTake().equals(ActionToTake.TEXT_INPUT)) {
				MAFE mafeElemTextInput = (MAFE) elemLatest;
				
				if (mafeElemTextInput.getsInputTextConcatenated() != null) {
					listTextInput.add(mafeElemTextInput);
				}
			}
		}
		
		for (MAFE mafe : listTextInput) {
			GlobalRecorderData.addEnteredText(mafe.getsInputTextConcatenated(), mafe.getIdMae());
		}
		
		// Every OCR string is compared with every entered text in the global map, including
		// earlier ones, split on single spaces: "Hello world" gives "Hello" and "world", so an OCR
		// string "world" matches. Each match adds tag (2, 12, id) once; if the string's rectangle
		// lies nearly inside the detected rectangle, tolerance 1, bit 31 is set.
		for (GsV2 geoString:mae.getOcrDataV2().getListGs()) {
			Iterator<Map.Entry<Long, String>> itEnteredTexts = GlobalRecorderData.getMapEnteredText().entrySet().iterator();
			while (itEnteredTexts.hasNext()) {
				Map.Entry<Long, String> entText = itEnteredTexts.next();
				String s = entText.getValue(); //gets the entered Text
				String[] ss = s.split(" "); //every entered word in an extra field
				for (String sCurrent:ss) { //every current word
					if(OcrStringService.areStringsNearlyEqual(sCurrent,geoString.getString())== true) {
						//tag the OCR string with the id of the entered text
						MacroTag macroTag = new MacroTag(MacroTag.TT_TEXT, MacroTag.TV_ENTERED_TEXT, entText.getKey());
						if (geoString.getListStringTags().contains(macroTag) == false) {
							geoString.getListStringTags().add(macroTag);
						}
						if(RectangleServices.containsNearly(mae.getDetectedRectangle(), geoString.getRect(), 1)) {
							MaeServices.setBitNumberInAlgorithmHints(mae, 31, 1); 
						}
					}
				}
			}
		}
	}
}
