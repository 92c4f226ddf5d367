/*
 * Marks the graphical objects and OCR strings of a MAE's OCR data with either the MT.getNew() or
 * the MT.getConst() tag. tagGeoObjectsAllWithNew gives every object the MT.getNew() tag without
 * any comparison. tagGeoObjectsWithNew compares the present MAE's objects with the time-object
 * container obtained for the SpaceDp and the last MAE. An object that nearly coincides with a
 * stored counterpart gets MT.getConst(); every other object gets MT.getNew().
 */
package com.weltenia.macro.rulebase.processing.geo;

import ImageProcessing.Tools.Detection.Rectangle.RectangleServices;

import Macro.Recording.Analyzing.MAE;

import RuleBase.objects.basic.MT;
import RuleBase.processing.recording.OcrStringService;

import com.weltenia.ai.rulebase.objects.basic.GrOV2;
import com.weltenia.ai.rulebase.objects.basic.GsV2;
import com.weltenia.ai.rulebase.objects.datastructures.TmObjCont;
import com.weltenia.ai.rulebase.objects.macro.MaeOcrDataV2;
import com.weltenia.ai.rulebase.processing.datastructures.TmObjContSrvc;
import com.weltenia.ai.rulebase.processing.services.tag.MacroTagServices;
import com.weltenia.macro.rulebase.objects.datastructrures.dp.SpaceDp;

import java.util.HashMap;
import java.util.List;

public class GeoObjectProcessingAlgorithms {
	static public void tagGeoObjectsAllWithNew(MAE mae) {
		MaeOcrDataV2 ocrDataV2 = mae.getOcrDataV2();
		for(GrOV2 grObject : ocrDataV2.getListGrObj()) {
			MacroTagServices.addGeographicalTagToGeoObject(grObject, MT.getNew());
		}			// tag all objects
		for(GsV2 gStr : ocrDataV2.getListGs()) {
			MacroTagServices.addGeographicalTagToGeoObject(gStr, MT.getNew());
		}			// tag all objects
	}
	static public void tagGeoObjectsWithNew(SpaceDp spaceDp, MAE maePresent, MAE maeLast) {
		TmObjCont tmObjCont = TmObjContSrvc.getTimeObjectContainer(spaceDp, maeLast);
		MaeOcrDataV2 ocrDataV2 = maePresent.getOcrDataV2();
		//	check all Graphical Objects for containment in time objects container
		HashMap<?, List<GrOV2>>mapGR = tmObjCont.getMapGrOType2GrOList();
		// The only candidates are stored objects of the same type, looked up by getType in the
		// container's map.
		for(GrOV2 grObject : ocrDataV2.getListGrObj()) {
			boolean isContained = false;
			List<GrOV2>list = mapGR.get(grObject.getType());
			// Both tags are cleared first so each object ends with just one of them, even when the
			// method runs again on the same MAE.
			MacroTagServices.removeGeographicalTagToGeoObject(grObject, MT.getConst());
			MacroTagServices.removeGeographicalTagToGeoObject(grObject, MT.getNew());
			if(list != null) {
				for(GrOV2 grObjectCont : list) {
					// A stored rectangle that nearly coincides within tolerance 2 makes the object
					// constant, and the first hit ends the search.
					if (RectangleServices.containsEachOtherNearly(grObject.getRect(), grObjectCont.getRect(), 2)){
						isContained = true;
						MacroTagServices.addGeographicalTagToGeoObject(grObject, MT.getConst());
						break;
					}
				}
			}
			if(!isContained) {
				MacroTagServices.addGeographicalTagToGeoObject(grObject, MT.getNew());
			}
		} 
		
		HashMap<String,List<GsV2>>mapGS = tmObjCont.getMapString2GsList();
		for(GsV2 gStr : ocrDataV2.getListGs()) {
			boolean isContained = false;
			String key = gStr.getString();
			// Strings are looked up after replacing nearly equal characters, so two OCR readings
			// that differ only in such characters reach the same list; the map yields candidates
			// only if it is keyed by that normalized form.
			key = OcrStringService.getStringWithCharacterReplacementsForNearlyEqualCharacters(key); 
			List<GsV2> list = mapGS.get(key);
			MacroTagServices.removeGeographicalTagToGeoObject(gStr, MT.getConst());
			MacroTagServices.removeGeographicalTagToGeoObject(gStr, MT.getNew());
			if(list != null) {
				for(GsV2 gStrCont : list) {
					if (RectangleServices.containsEachOtherNearly(gStr.getRect(), gStrCont.getRect(), 2)){
						isContained = true;
						MacroTagServices.addGeographicalTagToGeoObject(gStr, MT.getConst());
						break;
					}
				}
			}
			if(!isContained) {
				MacroTagServices.addGeographicalTagToGeoObject(gStr, MT.getNew());
			}
		}
	}
}
