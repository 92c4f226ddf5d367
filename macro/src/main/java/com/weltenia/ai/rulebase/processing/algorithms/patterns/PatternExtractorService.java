/*
 * Decides which geometric objects inside the recorded action rectangle may be patterns and
 * collects them in the processing data's potential-pattern list. createPotentialPatterns walks the
 * containing and then the intersecting recorded containers through checkContainerPatterns. That
 * method builds topology once per container and tests each object with isPotentialPattern. It then
 * recurses into inner containers and, at the top level only, into the inner containers of
 * neighbouring containers through checkTopologicalObjects. A false result, meaning the pattern
 * list is too full, stops all further walking and is passed back up.
 */
package com.weltenia.ai.rulebase.processing.algorithms.patterns;

import ImageProcessing.Tools.Detection.Rectangle.RectangleServices;
import RuleBase.objects.basic.MacroTag;

import com.weltenia.ai.rulebase.objects.basic.GoV2;
import com.weltenia.ai.rulebase.objects.basic.GsV2;
import com.weltenia.ai.rulebase.objects.basic.OcrLineV2;
import com.weltenia.ai.rulebase.objects.basic.OcrRectV2;
import com.weltenia.ai.rulebase.objects.basic.TopologicalObjectV2;
import com.weltenia.ai.rulebase.objects.datastructures.GoContainerV2;
import com.weltenia.ai.rulebase.processing.services.topology.TopologyServices;
import com.weltenia.macro.rulebase.player.objects.PlayerOcrProcessingData;

import java.util.ArrayList;
import java.util.List;

public class PatternExtractorService {
	
	
	/**
	 * Returns false when the search aborted because of too many candidates; the intersecting
	 * containers are examined only if the containing ones passed. Afterwards the pattern list is
	 * always non-null, and empty when nothing qualified.
	 */
	public static boolean createPotentialPatterns(PlayerOcrProcessingData data) {
		boolean checkContainingRect = true;
		checkContainingRect = checkContainerPatterns(data,data.getListRecordedContainersContaining(), true);
		if(checkContainingRect) {
			checkContainingRect = checkContainerPatterns(data,data.getListRecordedContainersIntersecting(), true);
		}
		
		if(data.getListRecordedPotentialPatterns() == null) {
			data.setListPotentialPatterns(new ArrayList<GoV2>(0));
			System.out.println("");
		}
		
		return checkContainingRect;
	}
	
	
	/**
	 * Top-level calls pass checkNeighbours true; the recursive calls into inner and neighbour
	 * containers pass false, so neighbours of neighbours are never visited.
	 */
	private static boolean checkContainerPatterns(PlayerOcrProcessingData data,List<GoContainerV2> listContainers, boolean checkNeighbours) {
		boolean checkContainingRect = true;
		for(GoContainerV2 currentContainer:listContainers) {
			
			//calculate topology if not done yet:
			if(!currentContainer.isTopologiesCalculated()) {
				//Create Topological Objects:
				ArrayList<GoV2> listAllGeoObjects = new ArrayList<GoV2>(currentContainer.getListGo());
				listAllGeoObjects.addAll(currentContainer.getListGoContInsd());
				for(GoV2 currentObject:listAllGeoObjects) {
					TopologyServices.createTopologicalObjects(
							currentObject, 
							listAllGeoObjects, 
							null);
				}
				// The flag keeps topology from being rebuilt when the same container is reached
				// again through another list or as a neighbour.
				currentContainer.setTopologiesCalculated(true);
			}
			
			
			//Check every Geo Object:
			for(GoV2 currentGeoObject:currentContainer.getListGo()) {
				// Only objects accepted by containsNearly against the recorded action rectangle,
				// with margin argument 4, are tested, and only they trigger the neighbour checks.
				if(RectangleServices.containsNearly(data.getRecordedActionRectangle().rectangle, currentGeoObject.getRect(),4)) {
					//check if geoObject is possible pattern
					if(isPotentialPattern(currentContainer, currentGeoObject)) {
						ArrayList<GoV2> listPotentials = null; 
						if((listPotentials = data.getListRecordedPotentialPatterns())== null) {
							listPotentials = new ArrayList<GoV2>(5);
							data.setListPotentialPatterns(listPotentials);
						}
						// Adding is allowed while the size is at most 6, so the list can reach
						// seven entries. Once it holds seven, any further candidate, new or
						// already listed, fails. Example: six entries plus a new candidate gives 7
						// and passes, and the next candidate sees 7 > 6 and aborts.
						boolean checkPatternList = true;
						if(listPotentials.contains(currentGeoObject)) {
							checkPatternList = listPotentials.size() <= 6;
						}
						else if(listPotentials.size() <= 6) {
							listPotentials.add(currentGeoObject);
							checkPatternList = true;
						}
						else {
							checkPatternList = listPotentials.size() <= 6; 
						}
						if(!checkPatternList) {
							checkContainingRect = false;
							break;
						}
					}
					// The else-if chain stops at the first failing direction. Null direction lists
					// are skipped, and top-right needs no null test because
					// checkTopologicalObjects passes null.
					if(checkNeighbours) {
						
						//container check
						if((currentContainer.getRightObjects() != null) && !checkTopologicalObjects(data,currentContainer.getRightObjects())) {
							checkContainingRect = false;
						}
						else if((currentContainer.getTopObjects() != null) && !checkTopologicalObjects(data,currentContainer.getTopObjects())) {
							checkContainingRect = false;
						}
						else if((currentContainer.getBottomObjects() != null) && !checkTopologicalObjects(data,currentContainer.getBottomObjects())) {
							checkContainingRect = false;
						}
						else if((currentContainer.getLeftObjects() != null) && !checkTopologicalObjects(data,currentContainer.getLeftObjects())) {
							checkContainingRect = false;
						}
						else if((currentContainer.getBottomLeftObjects() != null) && !checkTopologicalObjects(data,currentContainer.getBottomLeftObjects())) {
							checkContainingRect = false;
						}
						else if((currentContainer.getBottomRightObjects() != null) && !checkTopologicalObjects(data,currentContainer.getBottomRightObjects())) {
							checkContainingRect = false;
						}
						else if((currentContainer.getTopLeftObjects() != null) && !checkTopologicalObjects(data,currentContainer.getTopLeftObjects())) {
							checkContainingRect = false;
						}
						else if(!checkTopologicalObjects(data,currentContainer.getTopRightObjects())) {
							checkContainingRect = false;
						}
						if(!checkContainingRect) {
							break;
						}
					}
				}
			}
			if(checkContainingRect) {
				checkContainingRect = checkContainerPatterns(data,currentContainer.getListGoContInsd(), false);
			}
			if(!checkContainingRect) {
				break;
			}
		}
		return checkContainingRect;
	}
	
	/**
	 * The first branch whose type test matches decides. OCR lines never qualify, and an OCR
	 * rectangle with a container never reaches the shape rules below.
	 */
	public static boolean isPotentialPattern(GoContainerV2 currentContainer, GoV2 currentGeoObject) {
		
		if(currentGeoObject == null) {
			return false;
		}
		else if(currentGeoObject instanceof OcrLineV2) {
			return false;
		}
		else if((currentGeoObject instanceof OcrRectV2) && (currentContainer != null)) {
			OcrRectV2 ocrRect = (OcrRectV2) currentGeoObject; 
			if((currentContainer.getTag(MacroTag.TT_LOCATION, MacroTag.TV_RECTANGLE_WITH_NO_GO) != null) && 
					(ocrRect.getRect().width <= 15) && (ocrRect.getRect().height <= 15)) {
				return true;
			}
		}		
		//check if rectangular object is square like
		else if((currentGeoObject.getRect().getWidth() < currentGeoObject.getRect().getHeight())) {
			return true;
		}
		else if((currentGeoObject.getRect().getWidth() < (currentGeoObject.getRect().getHeight() +6)) && 
				(currentGeoObject.getRect().getWidth() > (currentGeoObject.getRect().getHeight() -6))) {
			return true;
		}
		else if(currentGeoObject instanceof GsV2) {
			GsV2 geoString = (GsV2)currentGeoObject;
			if(geoString.getString().length() < 4) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Only neighbours that are containers are examined, and only their inner containers; the first
	 * failure ends the loop.
	 */
	private static boolean checkTopologicalObjects(PlayerOcrProcessingData data,ArrayList<TopologicalObjectV2> topologicalObjects) {
		boolean checkContainingRect = true;
		if(topologicalObjects == null) {
			return true;
		}
		for(TopologicalObjectV2 topologicalObject:topologicalObjects) {
			if(topologicalObject instanceof GoContainerV2) {
				GoContainerV2 currentNeighborContainer = (GoContainerV2)topologicalObject;
				checkContainingRect = checkContainerPatterns(data,currentNeighborContainer.getListGoContInsd(),false);
				if(!checkContainingRect){
					break;
				}
			}
		}
		return checkContainingRect;
	} 
}
