/*
 * Finds the current-frame counterpart of a recorded tree-like block by comparing the strings found
 * above it. detectTree acts as a gate: it runs the comparison only when some recorded intersecting
 * container carries the tag (1, 5). detectTag5MappingSimple then scores every tagged container in
 * the current frame against the recorded one. It stores the rectangle of the best match above the
 * score threshold in the shared PlayerOcrProcessingData.
 */
package com.weltenia.macro.rulebase.player.processing.detection;

import ImageProcessing.Native.OpenCV.TemplateMatching.FeatureDetectionState;

import Macro.Playing.MacroPlayerElement;
import Macro.Playing.PlayerAnalysis.Mouse.PlayerAnalyzedRectFactory;

import RuleBase.objects.basic.MacroTag;

import com.weltenia.ai.rulebase.objects.basic.GoV2;
import com.weltenia.ai.rulebase.objects.basic.GsV2;
import com.weltenia.ai.rulebase.objects.basic.TopologicalObjectV2;
import com.weltenia.ai.rulebase.objects.basic.enums.Direction;
import com.weltenia.ai.rulebase.objects.datastructures.GoContainerV2;
import com.weltenia.ai.rulebase.objects.datastructures.TmObjCont;
import com.weltenia.ai.rulebase.processing.services.geo.GeoObjectService;
import com.weltenia.ai.rulebase.processing.services.tag.MacroTagServices;
import com.weltenia.ai.rulebase.processing.services.topology.TopologyServicesExtended;
import com.weltenia.algorithms.math.count.HistogramService;
import com.weltenia.macro.rulebase.player.objects.PlayerOcrProcessingData;
import com.weltenia.macro.rulebase.player.processing.matching.objects.AlgorithmMappingType;
import com.weltenia.macro.rulebase.player.processing.matching.services.SimpleMappingServices;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** proof of concept implementation for tree navigation in "playing macro element mode" */
public class TreeDetectionPlayer {
	
	
	/** proof of concept -> for tree navigation: we want to check if our tag5 elements share a certain pattern <br/>
	 * we will check only for the strings found on the top of each block <br/>
	 * 
	 * we only start the search if the recorded elements intersect at least one tag5 block
	 * */
	public static AlgorithmMappingType detectTree(MacroPlayerElement mpe, MacroPlayerElement mpePrev) {
		PlayerOcrProcessingData pod = mpe.getPlayerOcrData();
		
		// The gate counts tags among intersecting containers, while the detection step looks only
		// at containing containers, so a block that is merely intersected still yields not
		// relevant.
		int countTag5Intersections = MacroTagServices.countGeoGraphicalTagOccurances( pod.getListRecordedContainersIntersecting(), MacroTag.getTag(MacroTag.TT_WINDOW_ELEMENT, MacroTag.TV_TREE_ELEMENT));
		
		AlgorithmMappingType res = AlgorithmMappingType.ALGORITHM_NOT_RELEVANT;
		if(countTag5Intersections > 0) {
			res = detectTag5MappingSimple(pod);
		}
		
		return res;
	}


	private static AlgorithmMappingType detectTag5MappingSimple(PlayerOcrProcessingData pod) {
		// first recorded container having tag5
		MacroTag tag5 = MacroTag.getTag(MacroTag.TT_WINDOW_ELEMENT, MacroTag.TV_TREE_ELEMENT);
		GoContainerV2 container = null;
		for(GoContainerV2 cont : pod.getListRecordedContainersContaining()) {
			if(MacroTagServices.hasGeographicalTag(cont, tag5)) {
				container = cont;
				break;
			}
		}
		// No containing container with the tag means there is nothing to use as a reference
		// pattern.
		if(container == null) return AlgorithmMappingType.ALGORITHM_NOT_RELEVANT;
		

		List<TopologicalObjectV2> listOnTop = TopologyServicesExtended.getDirectionTopObjsSorted(container, Direction.T);
		List<GoV2> listGsOnTop = collectGsFromContainers(listOnTop);
		List<GoV2> listOnTopGsFiltered = new ArrayList<GoV2>();
		// The cast holds because collectGsFromContainers keeps only GsV2 objects; strings of two
		// characters or fewer are dropped as too short to compare.
		for(GoV2 go1 : listGsOnTop)
			if(((GsV2)go1).getString().length()>2)	listOnTopGsFiltered.add(go1);
		if(listOnTopGsFiltered.isEmpty()) return AlgorithmMappingType.ALGORITHM_NOT_RELEVANT;
		
		TmObjCont tmco = pod.getTimeObjectContainer();
		List<GoContainerV2> listTag5Containers = tmco.getMapMacroTag2ContainerList().get(MacroTag.getTag(MacroTag.TT_WINDOW_ELEMENT, MacroTag.TV_TREE_ELEMENT));
		if(listTag5Containers == null) return AlgorithmMappingType.NONE;
		HashMap<GoContainerV2, Double> map = new HashMap<>(2);
		for(GoContainerV2 action : listTag5Containers) {
			List<TopologicalObjectV2> listOnTop2 = TopologyServicesExtended.getDirectionTopObjsSorted(action, Direction.T);
			// Candidates with nothing above them, or with only short strings there, are skipped
			// rather than scored as zero.
			if(listOnTop2 == null || listOnTop2.isEmpty()) continue;
			
			List<GoV2> listGsOnTop2 = collectGsFromContainers(listOnTop2);
			List<GoV2> listOnTopGsFiltered2 = new ArrayList<GoV2>();
			for(GoV2 go1 : listGsOnTop2)
				if(((GsV2)go1).getString().length()>2)	listOnTopGsFiltered2.add(go1);
			if(listOnTopGsFiltered2.isEmpty()) continue;
			
			// compare
			double fi = SimpleMappingServices.getMappingForGoList(listOnTopGsFiltered, listOnTopGsFiltered2);
			// Only scores strictly above 0.6 are kept, so a score of exactly 0.6 is rejected; if
			// no candidate passes, NONE is returned.
			if(fi > 0.6) {
				map.put(action, fi);
			}
		}
		if(map.isEmpty()) return AlgorithmMappingType.NONE;

		// Picks the candidate container with the highest stored score.
		GoContainerV2 maxValue = (GoContainerV2) HistogramService.getMaxDoubleValue(map);
		Rectangle r1;
		// The outer virtual rectangle is preferred, and the inner one is the fallback.
		if(maxValue.getRectangleVirtualOuter() != null) r1 = maxValue.getRectangleVirtualOuter();
		else r1 = maxValue.getRectangleVirtualInner();
		
		pod.setPlayerRecognizedRectangle(PlayerAnalyzedRectFactory.createPlayerAnalyzedRect(r1, FeatureDetectionState.DETECTED_ONE));
		return AlgorithmMappingType.DETECTED_CONTAINER;
	}

	/**
	 * Only container entries contribute their GsV2 children; a bare GsV2 lying directly above the
	 * block is ignored, so the comparison uses only strings grouped in containers.
	 */
	private static ArrayList<GoV2> collectGsFromContainers(List<TopologicalObjectV2> listOnTop) {
		ArrayList<GoV2> res = new ArrayList<>();
		
		for(TopologicalObjectV2 t1 : listOnTop) {
			if(t1 instanceof GoContainerV2) {
				res.addAll(GeoObjectService.getGoListOfClasses(((GoContainerV2)t1).getListGo(), GsV2.class));
			}
		}
		
		return res;
	}
	
}
