/*
 * Links text typed during recording to strings seen on screen. detectEnteredText first collects
 * TEXT_INPUT elements with concatenated input back to the last valid OCR action. It registers
 * their text in GlobalRecorderData and stores those elements. It then compares every word of all
 * registered texts with the current strings of the given previous element, recording a tagged
 * transition element for each near match.
 */
package RuleBase.processing.recording;

import Macro.File.MAFE;
import Macro.File.Tools.MacroDataFileTools;
import Macro.Recording.Analyzing.Actions.ActionToTake;
import Macro.Recording.Analyzing.MAE;
import Macro.Recording.Analyzing.MacroOcrAnalyzer;
import Macro.Recording.Analyzing.MaeServices;
import Macro.Recording.Data.GlobalMacroRecAnData;
import Macro.Recording.Data.GlobalRecorderData;

import RuleBase.objects.basic.GeoObject;
import RuleBase.objects.basic.GeoString;
import RuleBase.objects.basic.MacroTag;
import RuleBase.transition.TransitionObjectService;
import RuleBase.transition.objects.TransitionElem;
import RuleBase.transition.objects.TransitionObject;

import java.util.ArrayList;
import java.util.Map;

public class EnteredTextDetection {
	
	
	public static void detectEnteredText(MAE maePrevious) {
		ArrayList<MAFE> listTextInputElements = new ArrayList<MAFE>(5);
		
		// collect text inputs back to the last valid ocr action
		for(
				int iElements = GlobalMacroRecAnData.getListAnalyzedElements().size()-1; 
				iElements >= 0; 
				iElements--) {
			MAE maeSub = GlobalMacroRecAnData.getListAnalyzedElements().get(iElements);
			if(MacroOcrAnalyzer.isValidOcrAction(maeSub)) {
				break;
			}
			if((!(maeSub instanceof MAFE)) || !maeSub.getActionToTake().equals(ActionToTake.TEXT_INPUT)) {
				continue;
			}	
			MAFE maf = (MAFE)maeSub;
			if(maf.getsInputTextConcatenated() == null) {
				continue;
			}					
			listTextInputElements.add(maf);
		}
		
		// Each input is registered under its element id, and the element is stored without OCR
		// data.
		for(MAFE fe : listTextInputElements) {
			// add to recorder data
			GlobalRecorderData.addEnteredText(fe.getsInputTextConcatenated(), fe.getIdMae());
			MacroDataFileTools.storeMaeWithoutOcrData(fe, fe.getFileName(), true);
		}			
		
		// Every entry of the global entered-text map is used, not only the inputs added above, and
		// each is split on single spaces, e.g. 'New York' is tested as 'New' and 'York'.
		for(GeoString geo : maePrevious.getOcrData().getMapGeoStringCurrent().keySet()) {				
			for(Map.Entry<Long, String> entry : GlobalRecorderData.getMapEnteredText().entrySet()) {
				for(final String sInput : entry.getValue().split(" ")) {
					if(OcrStringService.areStringsNearlyEqual(sInput, geo.getString()) ) {
						
						// A near match adds a transition element tagged with the entered text's
						// key; when no transition object exists for the string, a new one is
						// created.
						TransitionObject trObj = TransitionObjectService.getGeoObject(maePrevious.getOcrData().getTransitionData().getListTransitionObjects(), geo);
						
						TransitionElem tr = new TransitionElem(maePrevious.getIdMae());
						tr.addTag(new MacroTag(MacroTag.TT_TEXT, MacroTag.TV_ENTERED_TEXT, entry.getKey()));
						if(trObj == null) {
							trObj = new TransitionObject(geo);							
							maePrevious.getOcrData().getTransitionData().getListTransitionObjects().add(trObj);
						}
						trObj.addTransitionElem(tr);
						
						// If the matched string is also an action rectangle object, hint (31, 1)
						// is set on the previous element.
						for(GeoObject goActionRectangle : maePrevious.getOcrData().getListObjectsInActionRectangle()) {
							if(goActionRectangle.getObjectId() == geo.getObjectId()) {
								MaeServices.setBitNumberInAlgorithmHints(maePrevious, 31, 1);
							}
						}	
					}						
				}
			}
		}	
	}	
}
