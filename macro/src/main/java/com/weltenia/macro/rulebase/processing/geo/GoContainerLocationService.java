/*
 * Finds the object containers that belong to a player step's action rectangle and packages them
 * into a PlayerOcrProcessingData. getContainersWithActionRectangle first picks the action
 * rectangle and then looks for tagged basic containers that nearly coincide with it. If none
 * match, it falls back to a recursive search for containers lying inside the rectangle, and it
 * finally gathers the containers that merely intersect it. The recursive helpers walk the
 * container tree depth-first and share one result list, which hasNearlyEqualInnerRectangle and
 * removeNestedDuplicateContainers keep free of nested near-duplicates by virtual inner rectangle.
 */
package com.weltenia.macro.rulebase.processing.geo;

import ImageProcessing.Tools.Detection.Rectangle.RectangleServices;

import Macro.Playing.Structs.DetctdRectangleState;
import Macro.Recording.Analyzing.MAE;
import Macro.Recording.Analyzing.Rulez.AnalyzedRectangle;

import RuleBase.objects.basic.MacroTag;

import com.weltenia.ai.rulebase.objects.datastructures.GoContainerV2;
import com.weltenia.ai.rulebase.processing.datastructures.GeoObjectContainerService;
import com.weltenia.ai.rulebase.processing.services.tag.MacroTagServices;
import com.weltenia.macro.rulebase.player.objects.PlayerOcrProcessingData;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

public class GoContainerLocationService {
    static public PlayerOcrProcessingData getContainersWithActionRectangle(MAE maePlayer, List<GoContainerV2>listPlayerGoContainer) {
    	AnalyzedRectangle rectAnalyzed = null;
    	// The user-corrected rectangle wins over the analysed one. Without either, a 10 by 10
    	// rectangle is built around the absolute mouse position within the screen and marked
    	// NOT_DETECTED, so rectAnalyzed is never null below.
    	if(maePlayer.rectDetctdCorrByUser != null) {
    		rectAnalyzed = maePlayer.rectDetctdCorrByUser;
    	}
    	else
    	if(maePlayer.rectDetctdByAnalysis != null) {
    		rectAnalyzed = maePlayer.rectDetctdByAnalysis;
    	}
    	else {
    		rectAnalyzed = new AnalyzedRectangle(DetctdRectangleState.NOT_DETECTED, maePlayer.pMousePosAbs, 
    				RectangleServices.buildRectangleAroundPoint(maePlayer.pMousePosAbs, maePlayer.getRectScreen(),
    				10, 10,true));
    	}
    		
    	if(listPlayerGoContainer == null) {
    		System.out.println("");
    	}
    		
    	Rectangle rectBounds = maePlayer.getRectScreen();
    	ArrayList<GoContainerV2> listGoContNear = new ArrayList<GoContainerV2>();
    	MacroTag maeTagTofind = MacroTag.getTag(MacroTag.TT_WINDOW_ELEMENT, MacroTag.TV_TREE_ELEMENT);
    	// collect tagged basic containers which match the action rectangle
    	for(GoContainerV2 goCont : listPlayerGoContainer) {
    		// Each top-level container is tested together with its basic containers, and the group
    		// is examined only if at least one member carries the MacroTag.getTag(MacroTag.TT_WINDOW_ELEMENT, MacroTag.TV_TREE_ELEMENT) tag.
    		List<GoContainerV2> listBasicCont = GeoObjectContainerService.getBasicContainers(goCont);
    		listBasicCont.add(goCont);
    		if(MacroTagServices.countGeoGraphicalTagOccurances(listBasicCont, maeTagTofind) > 0) {
    			for(GoContainerV2 goContBasic : listBasicCont) {
    				// This test checks each member goContBasic, so only members of the group that
    				// carry the tag are matched.
    				if(MacroTagServices.hasGeographicalTag(goContBasic, maeTagTofind)) {
    					Rectangle rectCont = goContBasic.getRect();
    					if(rectAnalyzed == null) {
    						System.out.println("");
    					}
    					// A member is taken when its rectangle and the action rectangle nearly
    					// contain each other within 8. Otherwise three enlarged variants are tried
    					// in turn, and continue skips the remaining variants after the first hit.
    					if(RectangleServices.containsEachOtherNearly(rectAnalyzed.rectangle, rectCont, 8)) {
    						if(!listGoContNear.contains(goContBasic)) {
    							listGoContNear.add(goContBasic);
    						}
    						continue;
    					}
    					// retry with the container rectangle enlarged within the screen bounds
    					Rectangle rectEnlarged = RectangleServices.enlargeRectangleSizeWithConstr(goContBasic.getRect(), 0,
    							16, 0, 16, rectBounds);
    					if(RectangleServices.containsEachOtherNearly(rectAnalyzed.rectangle, rectEnlarged, 8)) {
    						if(!listGoContNear.contains(goContBasic)) {
    							listGoContNear.add(goContBasic);
    						}
    						continue;
    					}
    					// The following variants pass 16 only in the last argument, then only in
    					// the second.
    					rectEnlarged = RectangleServices.enlargeRectangleSizeWithConstr(goContBasic.getRect(), 0,
    							0, 0, 16, rectBounds);
    					if(RectangleServices.containsEachOtherNearly(rectAnalyzed.rectangle, rectEnlarged, 8)) {
    						if(!listGoContNear.contains(goContBasic)) {
    							listGoContNear.add(goContBasic);
    						}
    						continue;
    					}
    					rectEnlarged = RectangleServices.enlargeRectangleSizeWithConstr(goContBasic.getRect(), 0,
    							16, 0, 0, rectBounds);
    					if(RectangleServices.containsEachOtherNearly(rectAnalyzed.rectangle, rectEnlarged, 8)
    							&& !listGoContNear.contains(goContBasic)) {
    						listGoContNear.add(goContBasic);
    					}
    				}
    			}
    		}
    	}
    	
    	// The untagged recursive search runs only when no tagged container matched.
    	if((listGoContNear == null)||(listGoContNear.isEmpty())) {
    		listGoContNear = new ArrayList<GoContainerV2>(2);
    		collectContainersNearRectangle(listPlayerGoContainer, rectAnalyzed, listGoContNear);
    	}
    	
    	// Containers already in listGoContNear are passed as the skip list, so they never appear
    	// among the intersecting ones.
    	ArrayList<GoContainerV2> listGoContIntersecting = new ArrayList<GoContainerV2>(2);
    	collectIntersectingContainers(listPlayerGoContainer, rectAnalyzed, listGoContIntersecting, listGoContNear);

    	ArrayList<GoContainerV2>listGoContToRemove = new ArrayList<GoContainerV2>(2);
    	for(GoContainerV2 goContInr : listGoContNear) {
    		for(GoContainerV2 goContOut : listGoContIntersecting) {
    			if(goContInr.getRectangle().contains(goContOut.getRectangle())) {
    				listGoContToRemove.add(goContOut);
    				break;
    			}
    		}
    	}
    	listGoContIntersecting.removeAll(listGoContToRemove);
    	
    	return new PlayerOcrProcessingData(maePlayer, rectAnalyzed,listGoContNear,
    		listGoContIntersecting);
    }

    /**
     * Depth-first walk that adds each container whose rectangle lies nearly inside the action
     * rectangle, within 8, and then visits its children, so a parent is always seen before its
     * nested containers.
     */
    private static void collectContainersNearRectangle(List<GoContainerV2>lCont, AnalyzedRectangle rectangle, ArrayList<GoContainerV2>listCont){
        for(GoContainerV2 goCont : lCont) {
        	if((goCont.getObjectId())==19165) {
        		System.out.println("");
        	}
        	// A NullPointerException in the test skips only this container; the recursion below
        	// sits outside the try, so its children are still visited.
        	try {
	        	if (RectangleServices.containsNearly(rectangle.rectangle, goCont.getRectangle(), 8)){
	        		// A container is not added when its virtual inner rectangle nearly holds one
	        		// already collected, so an enclosing container does not join a nested one
	        		// found earlier.
	        		boolean isContained = hasNearlyEqualInnerRectangle(listCont, goCont);
	        		if(!isContained) {
		        		if(!listCont.contains(goCont)) {
		        			// Entries that nearly enclose the new container are dropped before it
		        			// is added, so a parent collected earlier gives way to its child;
		        			// collecting parent P and then child C leaves only C.
		        			removeNestedDuplicateContainers(rectangle, listCont, goCont);
		
		        			listCont.add(goCont);
		        		}
	        		}
	        	}
        	}catch(NullPointerException e) {
        		System.out.println("");
        	}
        	collectContainersNearRectangle(goCont.getListGoContInsd(), rectangle, listCont);
        }
    }
	private static void removeNestedDuplicateContainers(
			AnalyzedRectangle rectangle, ArrayList<GoContainerV2> listCont,
			GoContainerV2 goCont) {
		ArrayList<GoContainerV2> listRemove = null;
		for(GoContainerV2 goContOther : listCont) {
			// This test does not depend on goContOther, so in one call either every entry is
			// checked or none is. From collectContainersNearRectangle it always passes, because
			// the caller made the same test.
			if (RectangleServices.containsNearly(rectangle.rectangle, goCont.getRectangle(), 8)){
				if(RectangleServices.containsNearly(goContOther.getRectangleVirtualInner(), goCont.getRectangleVirtualInner(), 2)) {
					if(listRemove == null) listRemove = new ArrayList<GoContainerV2>(2);
					listRemove.add(goContOther);
				}
			}
		}
		if(listRemove != null) {
			listCont.removeAll(listRemove);
		}
	}
    private static void collectIntersectingContainers(List<GoContainerV2> lCont, AnalyzedRectangle rectangle, 
    		ArrayList<GoContainerV2>listCont, ArrayList<GoContainerV2>listSkip){
        for(GoContainerV2 goCont : lCont) {
        	// Plain intersection is enough here, unlike the near-containment used for the near
        	// list.
        	if (goCont.getRectangle().intersects(rectangle.rectangle)){
        		boolean isContained = hasNearlyEqualInnerRectangle(listCont, goCont);
        		if((!isContained) &&(!listCont.contains(goCont))&&(!listSkip.contains(goCont))){
        			removeNestedDuplicateContainers(rectangle, listCont, goCont);
        			listCont.add(goCont);
        		}
        	}
        	collectIntersectingContainers(goCont.getListGoContInsd(), rectangle, listCont, listSkip);
        }
    }
	/**
	 * Returns true when the given container's virtual inner rectangle nearly holds, within 2, that
	 * of any collected entry. The first hit ends the scan, and an empty list gives false.
	 */
	private static boolean hasNearlyEqualInnerRectangle(ArrayList<GoContainerV2> listCont, GoContainerV2 goCont) {
		boolean isContained = false;
		for(GoContainerV2 goContCheck : listCont) {
			if(RectangleServices.containsNearly(goCont.getRectangleVirtualInner(), goContCheck.getRectangleVirtualInner(), 2)) {
				isContained = true;
				break;
			}
		}
		return isContained;
	}

}
