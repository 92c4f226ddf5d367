/*
 * Turns pattern-detection scores into PatternObjectV2 instances and swaps them into the container
 * tree in place of the objects they cover. createPatternObjectsForPatterns must run first. It
 * stores the per-pattern detection lists in the PlayerOcrProcessingData, along with a map from
 * each pattern object to the recorded objects it came from. replacePatternsInGoContainers reads
 * that map and walks the container tree depth-first, replacing matching objects. doPatternsMatch
 * compares an object with a pattern object's recorded reference by identity.
 */
package com.weltenia.macro.rulebase.player.processing.pattern;

import ImageProcessing.Native.OpenCV.Tools.RectangleFloat;
import ImageProcessing.Tools.Detection.Rectangle.RectangleServices;

import com.weltenia.ai.rulebase.objects.basic.GoV2;
import com.weltenia.ai.rulebase.objects.basic.GrOV2;
import com.weltenia.ai.rulebase.objects.basic.PatternObjectV2;
import com.weltenia.ai.rulebase.objects.datastructures.GoContainerV2;
import com.weltenia.ai.rulebase.objects.nativeobj.OcrResultV2;
import com.weltenia.macro.rulebase.player.objects.PatternMatchingDataV2;
import com.weltenia.macro.rulebase.player.objects.PlayerOcrProcessingData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PatternMatchingServices {

	/**
	 * Detection list i of the OCR result belongs to listGo.get(i), so the result must hold at
	 * least listGo.size() lists, and each recorded object gets i as its pattern number. The method
	 * returns true when any score passed the threshold.
	 */
	static public boolean createPatternObjectsForPatterns(ArrayList<GoV2>listGo, OcrResultV2 result, PlayerOcrProcessingData data) {
		boolean  patternObjectsFound = false;
		HashMap<PatternObjectV2, ArrayList<GoV2>>mapPatternToGoRecorded = new HashMap<PatternObjectV2, ArrayList<GoV2>>();
		ArrayList<PatternMatchingDataV2>listPatternMatchingData = new ArrayList<PatternMatchingDataV2>(2);
		
		for(int i = 0; i < listGo.size(); i++) {
			PatternMatchingDataV2 patternMatchingData = new PatternMatchingDataV2(listGo.get(i));
			listGo.get(i).setPatternNumber(i);
			ArrayList<RectangleFloat> listRectDetectet = result.getListDetectedPatterns().get(i);
			for(RectangleFloat rectangleFloat : listRectDetectet) {
				// Only scores strictly above 0.98 become pattern objects; a score of exactly 0.98
				// is dropped.
				if(rectangleFloat.floatValue > 0.98f) {
					PatternObjectV2 patternObject = new PatternObjectV2(rectangleFloat.rectangle,rectangleFloat.floatValue,i, patternMatchingData);
					boolean isAlreadyInList = false;
					for(PatternObjectV2 pObject : patternMatchingData.getListDetectedPatterns()) {
						if(pObject.getRect().equals(rectangleFloat.rectangle)) {
							isAlreadyInList = true;
							break;
						}
					}
					// A rectangle already listed for this pattern is not listed twice, but the new
					// pattern object still goes into the map below.
					if(!isAlreadyInList) {
						patternMatchingData.getListDetectedPatterns().add(patternObject);
					}
					
					// Each kept detection adds its recorded object to the map, and a fresh list is
					// started when the key is not yet present.
					ArrayList<GoV2> listGoMatching = mapPatternToGoRecorded.get(patternObject);
					if(listGoMatching == null) {
						listGoMatching = new ArrayList<GoV2>(2);
					}
					listGoMatching.add(listGo.get(i));
					mapPatternToGoRecorded.put(patternObject, listGoMatching);
					patternObjectsFound = true;
				}
			}
			// Patterns with no kept detection are left out of the stored list, so that list may be
			// shorter than listGo.
			if(patternMatchingData.getListDetectedPatterns().size() > 0) {
				listPatternMatchingData.add(patternMatchingData);
			}			
		}
		data.setListPatternMatchingData(listPatternMatchingData);
		data.setMapPatternToGoRecorded(mapPatternToGoRecorded);
		return patternObjectsFound;
	}
	/**
	 * With a null container the walk starts at the player's top-level containers, otherwise at the
	 * given container's children.
	 */
	static public void replacePatternsInGoContainers(GoContainerV2 cont, PlayerOcrProcessingData data) {
		List<GoContainerV2> listGoContInsd;
		if(cont != null) {
			listGoContInsd = cont.getListGoContInsd();
		}
		else {
			listGoContInsd = data.getListPlayerGoContainer();
		}
		if((listGoContInsd == null)||(listGoContInsd.isEmpty())) return;
		for(GoContainerV2 goCont : listGoContInsd) {
			// A pattern is only considered for a container whose virtual inner rectangle holds the
			// pattern's rectangle.
			for(PatternObjectV2 pattern : data.getMapPatternToGoRecorded().keySet()) {
				if (goCont.getRectangleVirtualInner().contains(pattern.getRect())){
					ArrayList<PatternObjectV2> listPatternsChange = null;
					for(GoV2 go : goCont.getListGo()) {
						if((RectangleServices.containsNearly(go.getRect(), pattern.getRect(), 4))
							||(RectangleServices.containsNearly(pattern.getRect(), go.getRect(), 4))) {
							System.out.println("");
						}
						// Only an object whose rectangle and the pattern's rectangle nearly
						// contain each other, within 4, is a replacement candidate.
						if(RectangleServices.containsEachOtherNearly(go.getRect(), pattern.getRect(), 4)) {
							boolean changeGoToPattern = false;
							// A score above 0.98 but below 0.985, say 0.983, creates a pattern
							// object yet never replaces an object here.
							if(pattern.getValue() < 0.985f) {
								changeGoToPattern = false;
							}
							else
							if(go instanceof GrOV2) {
								GrOV2 grObjectGo = (GrOV2)go;
								for(GoV2 goRec : data.getMapPatternToGoRecorded().get(pattern)) {
									if(goRec instanceof GrOV2) {
										GrOV2 grObjectRec = (GrOV2)goRec;
										if(!grObjectRec.getType().equals(grObjectGo.getType())) {
											changeGoToPattern = true;
											break; // different type detected in recorded pattern rectangles which are recorded for this pattern
										}
									}
									else {
										changeGoToPattern = true;
										break; // non-graphic pattern detected in recorded pattern which are recorded for this pattern
									}
								}
							}
							else {
								// Any non-graphical candidate is replaced.
								changeGoToPattern = true;
							}
							if(changeGoToPattern) {
								if(listPatternsChange == null) listPatternsChange = new ArrayList<PatternObjectV2>(2);
								pattern.setOriginalObject(go);
								listPatternsChange.add(pattern);
								break; // a pattern object replaces only one object
							}
						}
					}
					// Swaps happen after the loop over getListGo, because changing that list while
					// iterating it would break the iteration.
					if(listPatternsChange != null) {
						for(PatternObjectV2 pattern1 : listPatternsChange) {
							goCont.getListGo().remove(pattern1.getOriginalObject());
							goCont.getListGo().add(pattern1);
						}
					}
				}
			}
			// do the check recursively for all sub containers
			replacePatternsInGoContainers(goCont, data);
		}
	}
	/**
	 * Returns true only when geoObject is the very same instance as the recorded pattern's
	 * reference object; equal but distinct objects do not match.
	 */
	static public boolean doPatternsMatch(GoV2 geoObject, PatternObjectV2 patternObject) {
		if(geoObject == patternObject.getPatternObjectRecorded().getReferenceObject()){
			return true;
		}
		else return false;
	}

}
