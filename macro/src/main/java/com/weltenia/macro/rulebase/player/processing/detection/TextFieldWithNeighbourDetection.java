/*
 * Finds a replacement action rectangle for a recorded text field by recognising its label
 * neighbour. detectNeighbourOfTextfield probes several tag and direction combinations in a fixed
 * order through findTextfieldNeighbourInDirection. That method reads the first string-bearing
 * object next to the recorded container, then looks for exactly one tagged container in the
 * current frame whose neighbour in the same direction has nearly the same OCR string.
 * findAdjacentGsInDirection resolves a neighbour that is a container into one of its strings. A
 * successful match is written back into the shared PlayerOcrProcessingData as the
 * player-recognised rectangle.
 */
package com.weltenia.macro.rulebase.player.processing.detection;

import ImageProcessing.Native.OpenCV.TemplateMatching.FeatureDetectionState;
import ImageProcessing.Tools.Detection.Rectangle.RectangleServices;

import Macro.Playing.MacroPlayerElement;
import Macro.Playing.PlayerAnalysis.Mouse.PlayerAnalyzedRectFactory;

import RuleBase.objects.basic.MT;
import RuleBase.objects.basic.MacroTag;
import RuleBase.processing.recording.OcrStringService;

import com.weltenia.ai.rulebase.objects.basic.GoV2;
import com.weltenia.ai.rulebase.objects.basic.GsV2;
import com.weltenia.ai.rulebase.objects.basic.TopologicalObjectV2;
import com.weltenia.ai.rulebase.objects.basic.enums.Direction;
import com.weltenia.ai.rulebase.objects.datastructures.GoContainerV2;
import com.weltenia.ai.rulebase.processing.services.tag.MacroTagServices;
import com.weltenia.ai.rulebase.processing.services.topology.TopologyServicesExtended;
import com.weltenia.macro.rulebase.player.objects.PlayerOcrProcessingData;
import com.weltenia.macro.rulebase.player.processing.matching.objects.AlgorithmMappingType;

import java.util.ArrayList;
import java.util.List;

public class TextFieldWithNeighbourDetection {

	/** look left, right and on top, if there is a similar textbox found (by string labeling) */
	public static AlgorithmMappingType detectNeighbourOfTextfield(MacroPlayerElement mpePrev, MacroPlayerElement mpeCurr) {
		
		PlayerOcrProcessingData ocrProcessingData = mpePrev.getPlayerOcrData();
		List<GoContainerV2> listRecordedContainersContaining = ocrProcessingData.getListRecordedContainersContaining();
		// The recorded action must sit in exactly one container; with zero or with two or more
		// containing containers there is no unambiguous reference, so the algorithm opts out.
		if(listRecordedContainersContaining.size() != 1) return AlgorithmMappingType.ALGORITHM_NOT_RELEVANT;
		
		MacroTag tagTxtView = MT.getTag(MT.TT_WINDOW_ELEMENT, MT.TV_EMPTY_RECTANGLE);
		MacroTag tagBtn = MT.getTag(MT.TT_WINDOW_ELEMENT, MT.TV_RECTANGLE_WITH_FLUENT_TEXT);
		MacroTag tagTxtbox = MT.getTag(MT.TT_WINDOW_ELEMENT, MT.TV_RECTANGLE_WITH_NO_GO);
		AlgorithmMappingType res = null;
		
		
		
		/** try first, if textfield (=textview, or editable textview..) is placed left of other */
		if(MacroTagServices.hasGeographicalTag(listRecordedContainersContaining.get(0), tagTxtView)) {
			res = findTextfieldNeighbourInDirection(ocrProcessingData, Direction.L, tagTxtView, tagBtn, tagTxtbox);
			// Every probe stops the chain unless it returns ALGORITHM_NOT_RELEVANT, so an
			// ambiguous NONE also ends the search instead of falling through to the next
			// direction.
			if(!res.equals(AlgorithmMappingType.ALGORITHM_NOT_RELEVANT)) return res;
		}
		
		/** second try, if textbox is placed left of other (e.g. not -> editable) */
		if(MacroTagServices.hasGeographicalTag(listRecordedContainersContaining.get(0), tagTxtbox)) {
			res = findTextfieldNeighbourInDirection(ocrProcessingData, Direction.L, tagTxtView, tagBtn, tagTxtbox);
			if(!res.equals(AlgorithmMappingType.ALGORITHM_NOT_RELEVANT)) return res;
		}		
				
	 	// test other directions
		if(MacroTagServices.hasGeographicalTag(listRecordedContainersContaining.get(0), tagTxtbox)) {
			res = findTextfieldNeighbourInDirection(ocrProcessingData, Direction.R, tagTxtbox);
			if(!res.equals(AlgorithmMappingType.ALGORITHM_NOT_RELEVANT)) return res;
		}		
		if(MacroTagServices.hasGeographicalTag(listRecordedContainersContaining.get(0), tagTxtbox)) {
			res = findTextfieldNeighbourInDirection(ocrProcessingData, Direction.T, tagTxtbox);
			if(!res.equals(AlgorithmMappingType.ALGORITHM_NOT_RELEVANT)) return res;
		}		
		
		// res stays null only when the container carries neither tagTxtView nor tagTxtbox, so no
		// probe ran; that case is reported as not relevant.
		if(res == null)
			res = AlgorithmMappingType.ALGORITHM_NOT_RELEVANT;
		return res;
	}
	
	
	
	/** return AlgorithmMappingType.DETECTED_ACTION_RECTANGLE, if we found an alternative action rectangle (textbox) in specified direction <br/>
	 *  return AlgorithmMappingType.NONE, if we found other stuff but not any action rectangle <br/>
	 *  return AlgorithmMappingType.ALGORITHM_NOT_RELEVANT, if we found nothing relevant ... */
	private static AlgorithmMappingType findTextfieldNeighbourInDirection(PlayerOcrProcessingData ocrProcessingData, Direction dir, MacroTag... tags) {
		
		// Gathers every container of the current frame that carries any of the given tags; tags
		// with no entry in the map are skipped.
		List<GoContainerV2> neighbours = new ArrayList<>();
		for (MacroTag tag : tags) {
			List<GoContainerV2> conts = ocrProcessingData.getTimeObjectContainer().getMapMacroTag2ContainerList().get(tag);
			if(conts != null)
				neighbours.addAll(conts);
		}
		
		// The reference container is the single one already checked by the caller.
		GoContainerV2 contCurr = ocrProcessingData.getListRecordedContainersContaining().get(0);
		
		// find first object in direction
		List<TopologicalObjectV2> dirTopSorted1 = TopologyServicesExtended.getDirectionTopObjsSorted(contCurr, dir);
		if(dirTopSorted1 == null || dirTopSorted1.isEmpty()) return AlgorithmMappingType.ALGORITHM_NOT_RELEVANT;
		
		GsV2 firstDirectionalGsTarget = null;
		// The nearest object in dir may be a string itself or a container; for a container, the
		// string inside it that lies exactly in dir of contCurr is used as the label.
		if(dirTopSorted1.get(0) instanceof GsV2)
			firstDirectionalGsTarget = (GsV2) dirTopSorted1.get(0);
		else if(dirTopSorted1.get(0) instanceof GoContainerV2)
			firstDirectionalGsTarget = findAdjacentGsInDirection(contCurr, (GoContainerV2) dirTopSorted1.get(0), dir);
		if(firstDirectionalGsTarget == null)
			return AlgorithmMappingType.ALGORITHM_NOT_RELEVANT;
		
		List<GoContainerV2> listMatches = new ArrayList<>(1);
		for (GoContainerV2 contAct : neighbours) {
			// Each candidate is labelled the same way as the reference, so the two strings can be
			// compared like for like.
			List<TopologicalObjectV2> dirTopSorted2 = TopologyServicesExtended.getDirectionTopObjsSorted(contAct, dir);
			if(dirTopSorted2 == null || dirTopSorted2.isEmpty()) continue;
			
			if(dirTopSorted2.get(0) instanceof GsV2) {
				GsV2 firstDirectionalGsCompare = (GsV2) dirTopSorted2.get(0);
				if(OcrStringService.areStringsNearlyEqual(firstDirectionalGsTarget.getString(), firstDirectionalGsCompare.getString())) {
					// found match
					listMatches.add(contAct);
				}
			}
			else if(dirTopSorted2.get(0) instanceof GoContainerV2) {
				GsV2 firstDirectionalGsCompare = findAdjacentGsInDirection(contAct, (GoContainerV2) dirTopSorted2.get(0), dir);
				if(firstDirectionalGsCompare != null) {
					if(OcrStringService.areStringsNearlyEqual(firstDirectionalGsTarget.getString(), firstDirectionalGsCompare.getString())) {
						// found match
						listMatches.add(contAct);
					}
				}				
			}
		}
		
		// Exactly one match is required; for example, two tagged fields both labelled with the
		// same string give a size of 2 and return NONE.
		if(listMatches.size() != 1) {
			return AlgorithmMappingType.NONE;
		}
		// The single match is accepted only if its rectangle and the recorded action rectangle
		// nearly contain each other within a tolerance of 8; otherwise the result is not relevant
		// and the caller may try the next direction.
		if(RectangleServices.containsEachOtherNearly(ocrProcessingData.getRecordedActionRectangle().rectangle, listMatches.get(0).getRect(), 8)) {
			// Side effect on the shared processing data; later steps read the recognised rectangle
			// from there.
			ocrProcessingData.setPlayerRecognizedRectangle(PlayerAnalyzedRectFactory.createPlayerAnalyzedRect(listMatches.get(0).getRect(), FeatureDetectionState.DETECTED_ONE));
			return AlgorithmMappingType.DETECTED_ACTION_RECTANGLE;
		}

		return AlgorithmMappingType.ALGORITHM_NOT_RELEVANT;
	}


	/**
	 * Returns the first GsV2 of contTarget that lies exactly in targetDir relative to contLeft, or
	 * null when none does. The position test is made against contLeft, not contTarget, and only
	 * one of the four direction branches can match a given targetDir.
	 */
	private static GsV2 findAdjacentGsInDirection(GoContainerV2 contLeft, GoContainerV2 contTarget, Direction targetDir) {
		
		for (GoV2 goTarget : contTarget.getListGo()){
			if(goTarget instanceof GsV2) {
				GsV2 gsTarget = (GsV2) goTarget;
				if(targetDir.equals(Direction.B)) 		{
					if(TopologyServicesExtended.isOtherBottomOfCurrentExactly(contLeft, gsTarget)) return gsTarget;
				}
				if(targetDir.equals(Direction.T)) 		{
					if(TopologyServicesExtended.isOtherTopOfCurrentExactly(contLeft, gsTarget)) return gsTarget;
				}
				if(targetDir.equals(Direction.L)) 	{
					if(TopologyServicesExtended.isOtherLeftOfCurrentExactly(contLeft, gsTarget)) return gsTarget;
				}
				if(targetDir.equals(Direction.R)) 	{
					if(TopologyServicesExtended.isOtherRightOfCurrentExactly(contLeft, gsTarget)) return gsTarget;
				}
			}
		}
		return null;
	}

	
}
