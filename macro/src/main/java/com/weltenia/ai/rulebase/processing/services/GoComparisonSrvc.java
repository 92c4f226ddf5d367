/*
 * Compares geo objects between recordings and tags containers as new or previously seen.
 * doObjectsMatch decides how two single objects correspond.
 * compareContainersWithPreviousMacroDataAndTagNew looks up each container's virtual inner
 * rectangle in the previous rectangle map held by MacroDataTempDp.
 */
package com.weltenia.ai.rulebase.processing.services;

import RuleBase.objects.basic.MacroTag;
import RuleBase.processing.basic.GraphicalObjectType;
import RuleBase.processing.recording.OcrStringService;

import com.weltenia.ai.rulebase.objects.basic.GoV2;
import com.weltenia.ai.rulebase.objects.basic.GrOV2;
import com.weltenia.ai.rulebase.objects.basic.GsV2;
import com.weltenia.ai.rulebase.objects.datastructrures.dp.tempdp.MacroDataTempDp;
import com.weltenia.ai.rulebase.objects.datastructures.GoContainerV2;
import com.weltenia.ai.rulebase.processing.datastructures.GeoObjectContainerService;
import com.weltenia.macro.rulebase.player.processing.matching.MappingType;

import java.util.HashMap;
import java.util.List;

public class GoComparisonSrvc {

	/**
	 * Returns null when there is no match. Two GsV2 objects match through
	 * OcrStringService.areStringsNearlyEqual unless either string is empty. Any other pair is
	 * checked only when considerMinusPlusButtonOfTk is set: two GrOV2 of the same type give
	 * equality, while a GO_TREE_MINUS and GO_TREE_PLUS pair, in either order, gives similarity.
	 */
	public static MappingType doObjectsMatch(GoV2 geoObj01, GoV2 geoObj02, boolean considerMinusPlusButtonOfTk) {
		if (geoObj01 instanceof GsV2 && geoObj02 instanceof GsV2) {
			GsV2 geoString01 = (GsV2)geoObj01;
			GsV2 geoString02 = (GsV2)geoObj02;
			if (geoString01.getString().equals("")) {
				return null;
			}
			if (geoString02.getString().equals("")) {
				return null;
			}
			if (OcrStringService.areStringsNearlyEqual(geoString01.getString(), geoString02.getString())) {
				return MappingType.GEOSTRING_EQUALITY;
			}
		} else {
			if (considerMinusPlusButtonOfTk) {
				if (geoObj01 instanceof GrOV2 && geoObj02 instanceof GrOV2) {
					GrOV2 go01 = (GrOV2)geoObj01;
					GrOV2 go02 = (GrOV2)geoObj02;

					// The equal-type test comes first, so two plus or two minus buttons count as
					// equality, not similarity.
					if (go01.getType().equals(go02.getType())) {
						return MappingType.GRAPHICAL_OBJECT_EQUALITY;
					}

					if (go01.getType().equals(GraphicalObjectType.GO_TREE_MINUS)
							&& go02.getType().equals(GraphicalObjectType.GO_TREE_PLUS)) {
						return MappingType.GRAPHICAL_OBJECT_SIMILARITY;
					}

					if (go01.getType().equals(GraphicalObjectType.GO_TREE_PLUS)
							&& go02.getType().equals(GraphicalObjectType.GO_TREE_MINUS)) {
						return MappingType.GRAPHICAL_OBJECT_SIMILARITY;
					}
				}
			}
		}
		return null;
	}
	
	public static void compareContainersWithPreviousMacroDataAndTagNew(List<GoContainerV2> containers) {
		HashMap mapRectContainerPrev = MacroDataTempDp.getInstance().getMapRectGoContPrev();
		MacroTag newTag = MacroTag.getTag(MacroTag.TT_LOCATION, MacroTag.TV_NEW);
		MacroTag prevMacroTag = MacroTag.getTag(MacroTag.TT_LOCATION, MacroTag.TV_CONSTANT);
		// Without previous data, every container gets newTag through GeoObjectContainerService.
		if (mapRectContainerPrev == null || mapRectContainerPrev.isEmpty()) {
			GeoObjectContainerService.tagGoContainers(newTag, containers);
		} else {
			for (GoContainerV2 container : containers) {
				// java.awt.Rectangle compares by its coordinates, so a container counts as seen
				// before only when a previous entry has the same x, y, width and height; one moved
				// by a single pixel is tagged new.
				if (mapRectContainerPrev.get(container.getRectangleVirtualInner()) == null) {
					container.getListGeographTags().add(newTag);
				} else {
					container.getListGeographTags().add(prevMacroTag);
				}
			}
		}
	}

}
