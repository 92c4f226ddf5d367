/*
 * Places the rectangle that corresponds to a recorded action rectangle of a stated container
 * inside a player's matched container. findRectangle adds the action rectangle to a clone of the
 * stated container and recomputes topologies so the rectangle gains neighbors, then reads its
 * topological configuration. A complete four-line configuration scales the rectangle's offset
 * between the two container bounds. Otherwise, neighbor pairs of the configured types are searched
 * left-right or top-bottom in the player container and narrowed by string content when several are
 * found; a single surviving pair gives the position by interpolation. The static field method
 * carries the chosen strategy from findRectangle into computeEmptyRectangle.
 */
package com.weltenia.macro.rulebase.player.processing.matching.services;

import Macro.Recording.Analyzing.MAE;

import RuleBase.processing.basic.GraphicalObjectType;

import com.weltenia.ai.rulebase.objects.basic.GoV2;
import com.weltenia.ai.rulebase.objects.basic.GsV2;
import com.weltenia.ai.rulebase.objects.basic.GrOV2;
import com.weltenia.ai.rulebase.objects.basic.TopologicalObjectV2;
import com.weltenia.ai.rulebase.objects.datastructures.GoContainerV2;
import com.weltenia.ai.rulebase.processing.services.geo.GeoObjectService;
import com.weltenia.ai.rulebase.processing.services.topology.TopologyServices;
import com.weltenia.macro.rulebase.player.processing.matching.services.TopologicalConfiguration.TopologicalConfig;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;

public class EmptyActionRectangleFinder {

	/**
	 * The strategy that produced the single pair; computeEmptyRectangle picks its left-right or
	 * top-bottom formula from it.
	 */
	public enum MethodUsed{
		fourLinesMethod,
		LeftRightMethod,
		LeftRightMethodByContent,
		topBottomMethod,
		topBottomMethodByContent,
	}
	
	/**
	 * Static and shared across calls: findRectangle sets it just before computeEmptyRectangle
	 * reads it, and it keeps its previous value when no branch assigns it.
	 */
	public static MethodUsed method;
	
	/**
	 * Returns a rectangle in matchedPlayerCont sized like the detected rectangle, or null when the
	 * containers lack bounds or no unique neighbor pair is found.
	 */
	public static Rectangle findRectangle(MAE macroAnalyzedElement, 
			GoContainerV2 statedCont, 
			GoContainerV2 matchedPlayerCont) {

		GoContainerV2 statedContainerClone = statedCont.clone();
		GrOV2 actionRec = new GrOV2(macroAnalyzedElement.getDetectedRectangle(), GraphicalObjectType.GO_ACTION_RECTANGLE, macroAnalyzedElement.getIdMae());
		// The action rectangle becomes an ordinary object of the clone, so topology calculation
		// gives it neighbors like the other objects.
		statedContainerClone.getListGo().add(actionRec);
		// Existing topologies are cleared at every level and the calculated flag is reset, so
		// calculateTopologiesForGoCs recomputes them with the new object included.
		removeTopologiesRecursively(statedContainerClone);
		ArrayList<GoContainerV2> stateGoCs = new ArrayList<GoContainerV2>(1);
		stateGoCs.add(statedContainerClone);
		GeoObjectService.calculateTopologiesForGoCs(stateGoCs);
	      
	    Rectangle detectedRectangleOfStatedContainer = macroAnalyzedElement.getDetectedRectangle();
				
		// The configuration is derived from the action rectangle and decides which strategy below
		// runs.
		TopologicalConfiguration configuration = new TopologicalConfiguration(actionRec);
    	configuration.createTopologicalConfiguration();
    	if(configuration.getTopoConfig().equals(TopologicalConfig.Complete_4Lines)) {
    	      Rectangle detectedRectangle = detectedRectangleOfStatedContainer;
    	      // Only x and y are moved below; the width and height stay those of the detected
    	      // rectangle.
    	      Rectangle emptyRec = new Rectangle(detectedRectangle);
    	      
    	      // Scale the offset of the action rectangle from the stated container onto the matched container
    	      Rectangle statedContainerRect = getContainerRect(statedCont);
    	      Rectangle mappedContainerRect = getContainerRect(matchedPlayerCont);    		  
    		  if(statedContainerRect != null && mappedContainerRect != null) {
    	    	  Point detectedPoint = new Point(detectedRectangle.x, detectedRectangle.y); 
    	    	  double dX = detectedPoint.x - statedContainerRect.x;
    	    	  double dY = detectedPoint.y - statedContainerRect.y;
    	    	  // The ratios keep the relative offset. For a container at x 100 with width 200
    	    	  // and a detected x of 150, dX is 50 and factorX is 4, so a mapped container at x
    	    	  // 10 with width 400 yields 400 / 4 + 10 = 110. With dX 0 the factor is infinite
    	    	  // and the result is the mapped container's edge.
    	    	  double factorX = statedContainerRect.width / dX;
    	    	  double factorY = statedContainerRect.height  / dY;
    	    	  emptyRec.x = (int)(mappedContainerRect.width / factorX) + mappedContainerRect.x;
    	    	  emptyRec.y = (int)(mappedContainerRect.height / factorY) + mappedContainerRect.y;
    		  } else {
    			  // Without both container bounds no position can be scaled, so the result is
    			  // null.
    			  emptyRec = null;
    		  }
    	      return emptyRec;
    	 }
		
		// Stays empty for an Empty or unlisted configuration, which makes the result null.
		ArrayList<TopologicalPair> topologicalPairs = new ArrayList<>();
		if(!configuration.getTopoConfig().equals(TopologicalConfig.Empty)) {
    		if(configuration.getTopoConfig().equals(TopologicalConfig.Complete_4Lines)) {
    			method = MethodUsed.fourLinesMethod;
    		}
    		else if(configuration.getTopoConfig().equals(TopologicalConfig.lrComplete_tb2Lines) ||
    				configuration.getTopoConfig().equals(TopologicalConfig.lrComplete_tbEmpty)) {
    			// A single pair is unambiguous; with several, only the pairs whose string matches
    			// the stated neighbor's string are kept.
    			topologicalPairs = findLeftRightPairs(configuration, matchedPlayerCont.getListGo());
    			if(topologicalPairs.size() == 1)
    				method = MethodUsed.LeftRightMethod;
    			else {
    				// filterPairsByContent returns null for an empty list or when no reference
    				// string is found; the null check further down covers that.
    				topologicalPairs = filterPairsByContent(configuration, topologicalPairs);
    				method = MethodUsed.LeftRightMethodByContent;
    			}
    		}
    		else if(configuration.getTopoConfig().equals(TopologicalConfig.tbComplete_lr2Lines) || 
    				configuration.getTopoConfig().equals(TopologicalConfig.tbComplete_lrEmpty)) {
    			topologicalPairs = findTopBottomPairs(configuration, matchedPlayerCont.getListGo());
    			if(topologicalPairs.size() == 1)
    				method = MethodUsed.topBottomMethod;
    			else {
    				method = MethodUsed.topBottomMethodByContent;
        			topologicalPairs = filterPairsByContent(configuration, topologicalPairs);        					
    			}
    		}
    		else if(configuration.getTopoConfig().equals(TopologicalConfig.Complete)) {
    			// First try Method left-right-Standard.
    			topologicalPairs = findLeftRightPairs(configuration, matchedPlayerCont.getListGo());
    			if(topologicalPairs.size() == 1)
    				method = MethodUsed.LeftRightMethod;
    			else {
    				// Second try Method left-right-by Content
    				topologicalPairs = filterPairsByContent(configuration, topologicalPairs);
        			if(topologicalPairs != null && topologicalPairs.size() == 1)
        				method = MethodUsed.LeftRightMethodByContent;
        			else {
        				// Third try Method top-bottom-Standard
        				topologicalPairs = findTopBottomPairs(configuration, matchedPlayerCont.getListGo());
        				if(topologicalPairs.size() == 1)
            				method = MethodUsed.topBottomMethod;
            			else {
            				// Fourth try Method top-bottom-by Content
            				topologicalPairs = filterPairsByContent(configuration, topologicalPairs);
                			method = MethodUsed.topBottomMethodByContent;        					
            			}
        			}
    			}    			
    		}    		
        }
		// Zero or several surviving pairs leave the result null.
		Rectangle emptyRectangle = null;
		if(topologicalPairs != null) {
			if(topologicalPairs.size() == 1) {
				TopologicalPair pair = topologicalPairs.get(0);
				// The candidate pair's own orientation selects the matching stated pair as the
				// reference for interpolation.
				if(pair.topoType == TopologicalPair.TopoPairConfig.leftRightPairConfig) {
				  emptyRectangle = computeEmptyRectangle(detectedRectangleOfStatedContainer, 
						  							     pair, 
						  							     configuration.getLeftRightPair());
				}
				else {
				  emptyRectangle = computeEmptyRectangle(detectedRectangleOfStatedContainer, 
						  								 pair, 
						  								 configuration.getTopBottomPair());
					
				}
			}
		}
		return emptyRectangle;
	}
	
	/**
	 * Maps the detected rectangle's position from the gap between the stated pair onto the gap
	 * between the target pair, and keeps its size.
	 */
	private static Rectangle computeEmptyRectangle(Rectangle detectedRectangleOfStatedContainer,
												   TopologicalPair targetTopologicalPair,
												   TopologicalPair sourceTopologicalPair) {
		
		Rectangle emptyRectangle = new Rectangle(detectedRectangleOfStatedContainer.width, detectedRectangleOfStatedContainer.height);
		
		Rectangle leftComparisonTopoRec = sourceTopologicalPair.first.getRectangle();
		Rectangle rightComparisonTopoRec = sourceTopologicalPair.second.getRectangle();
		Rectangle leftTargetTopoRec = targetTopologicalPair.first.getRectangle();
		Rectangle rightTargetTopoRec = targetTopologicalPair.second.getRectangle();
		
		if(method.equals(MethodUsed.LeftRightMethod) || method.equals(MethodUsed.LeftRightMethodByContent)) {
			// Left-right example: the stated left neighbor ends at 30, the stated right neighbor
			// starts at 130 and the detected x is 80, so dFactor = 100 / 50 = 2. If the target
			// left neighbor ends at 200 and the right one starts at 400, x = 200 / 2 + 200 = 300.
			double dFactor = (double)(rightComparisonTopoRec.x - (leftComparisonTopoRec.x+leftComparisonTopoRec.width)) / 
							 (detectedRectangleOfStatedContainer.x - (leftComparisonTopoRec.x+leftComparisonTopoRec.width));
			emptyRectangle.x = (int)((rightTargetTopoRec.x - (leftTargetTopoRec.x + leftTargetTopoRec.width)) / dFactor) + leftTargetTopoRec.x+leftTargetTopoRec.width;
			// y is scaled against the left neighbor's height alone: a height of 20 and a detected
			// offset of 5 give a factor of 4, so a target left neighbor of height 40 puts y 10
			// below its top.
			dFactor =  leftComparisonTopoRec.height / (double)(detectedRectangleOfStatedContainer.y - leftComparisonTopoRec.y);
			emptyRectangle.y = (int)(leftTargetTopoRec.height / dFactor) + leftTargetTopoRec.y;
		} else if(method.equals(MethodUsed.topBottomMethod) || method.equals(MethodUsed.topBottomMethodByContent)) {
			// The same interpolation turned vertical: the gap runs from the top neighbor's bottom
			// edge to the bottom neighbor's top edge.
			double dFactor = (double)(rightComparisonTopoRec.y - (leftComparisonTopoRec.y+leftComparisonTopoRec.height)) / 
					 		  (detectedRectangleOfStatedContainer.y - (leftComparisonTopoRec.y+leftComparisonTopoRec.height));
			emptyRectangle.y = (int)((rightTargetTopoRec.y - (leftTargetTopoRec.y + leftTargetTopoRec.height)) / dFactor) + leftTargetTopoRec.y+leftTargetTopoRec.height;
			emptyRectangle.x = leftTargetTopoRec.x;
			// x is scaled against the top neighbor's width, in the same way y is scaled against
			// the left neighbor's height above.
			dFactor =  leftComparisonTopoRec.width / (double)(detectedRectangleOfStatedContainer.x - leftComparisonTopoRec.x);
			emptyRectangle.x = (int)(leftTargetTopoRec.width / dFactor) + leftTargetTopoRec.x;			
		}		
		return emptyRectangle;		
	}
	
	/**
	 * Keeps the pairs whose string object equals the stated pair's string, on the side the search
	 * vector starts from: vector 1 or 2 compares the first element, and -1 compares the second.
	 */
	private static ArrayList<TopologicalPair> filterPairsByContent(TopologicalConfiguration statedTopologicalConfig, 
																   ArrayList<TopologicalPair> listTopologicalPairs) {
		
		ArrayList<TopologicalPair> result = new ArrayList<>();
		if(listTopologicalPairs.isEmpty())
			return null;
		boolean first = false;
		GsV2 stringObjectComparison = null;
		// The orientation is read from the first pair only, since all pairs from one search share
		// it.
		if(listTopologicalPairs.get(0).topoType.equals(TopologicalPair.TopoPairConfig.leftRightPairConfig)) {
			if(statedTopologicalConfig.getLeftRightPair().getSearchVector() == 1 ||
			   statedTopologicalConfig.getLeftRightPair().getSearchVector() == 2) {
				first = true;
				// The chosen stated element must be a GsV2, or this cast throws.
				stringObjectComparison = (GsV2) statedTopologicalConfig.getLeftRightPair().first;
				} 
			else if(statedTopologicalConfig.getLeftRightPair().getSearchVector() == -1) {
				first = false;
				stringObjectComparison = (GsV2) statedTopologicalConfig.getLeftRightPair().second;
			}
		} else { 
			if(statedTopologicalConfig.getTopBottomPair().getSearchVector() == 1 ||
			   statedTopologicalConfig.getTopBottomPair().getSearchVector() == 2) {
				first = true;
				stringObjectComparison = (GsV2) statedTopologicalConfig.getTopBottomPair().first;
				} 
			else if(statedTopologicalConfig.getTopBottomPair().getSearchVector() == -1) {
				first = false;
				stringObjectComparison = (GsV2) statedTopologicalConfig.getTopBottomPair().second;
			}
		}
		// A search vector other than 1, 2 or -1 leaves no reference string.
		if(stringObjectComparison == null)
			return null;
		for(TopologicalPair tpResult : listTopologicalPairs) {
			GsV2 strResult = null;
			if(first && tpResult.first instanceof GsV2) {
				strResult = (GsV2)tpResult.first; 
			}else if(tpResult.second instanceof GsV2) {
				strResult = (GsV2)tpResult.second;
			}
			if(strResult != null && strResult.getString().equals(stringObjectComparison.getString())) 
				result.add(tpResult);
		}
		return result;
	}
	
	/**
	 * Builds pairs of immediate horizontal neighbors whose types match by exact simple class name;
	 * it returns null for a search vector other than 1, 2 or -1.
	 */
	private static ArrayList<TopologicalPair> findLeftRightPairs(TopologicalConfiguration configuration,
			   													 ArrayList<GoV2> objectList) {

	    String typeClassNameLeft = configuration.getLeftRightPair().typeFirst;
	    String typeClassNameRight = configuration.getLeftRightPair().typeSecond;
	    int searchVector = configuration.getLeftRightPair().getSearchVector();
		ArrayList<TopologicalPair> list = new ArrayList<>();
		ArrayList<GoV2> listLeftType = new ArrayList<>();
		ArrayList<GoV2> listRightType = new ArrayList<>();	
		// a search vector of 2 is handled the same as 1
		
		for(GoV2 go : objectList) {
			if(go.getClass().getSimpleName().equals(typeClassNameLeft)) {
				listLeftType.add(go);
			}
		}
		for(GoV2 go : objectList) {
			if(go.getClass().getSimpleName().equals(typeClassNameRight)) {
				listRightType.add(go);
			}
		}
		if(searchVector == 1 || searchVector == 2) {
			for(GoV2 leftTypeGO : listLeftType) {
				if(hasObjects(leftTypeGO.getRightObjects())) {
					for(GoV2 righTypeGO: listRightType) {
						// Only the nearest right neighbor, at index 0, counts, so the two objects
						// must be adjacent.
						if(leftTypeGO.getRightObjects().get(0).equals(righTypeGO)) {
							list.add(new TopologicalPair(leftTypeGO, 
													     righTypeGO, 
													     TopologicalPair.TopoPairConfig.leftRightPairConfig,
													     typeClassNameLeft,
													     typeClassNameRight));
						}
					}
				}
			}
		} else if(searchVector == -1){
			// In the reverse direction, the search starts from right-type objects and checks each
			// one's nearest left neighbor.
			for(GoV2 rightTypeGO : listRightType) {
				if(hasObjects(rightTypeGO.getLeftObjects())) {
					for(GoV2 leftTypeGO: listLeftType) {
						if(rightTypeGO.getLeftObjects().get(0).equals(leftTypeGO)) {
							list.add(new TopologicalPair(leftTypeGO, 
														 rightTypeGO, 
														 TopologicalPair.TopoPairConfig.leftRightPairConfig,
														 typeClassNameLeft,
														 typeClassNameRight));
						}
					}
				}
			}
		} else {
			return null;
		}
		return list;
	}
	
	/**
	 * The vertical counterpart of findLeftRightPairs, except that an unknown search vector gives
	 * an empty list rather than null.
	 */
	private static ArrayList<TopologicalPair> findTopBottomPairs(TopologicalConfiguration configuration,
																 ArrayList<GoV2> objectList){    

	    String typeClassNameTop = configuration.getTopBottomPair().typeFirst;
	    String typeClassNameBottom = configuration.getTopBottomPair().typeSecond;
	    int searchVector = configuration.getTopBottomPair().getSearchVector();
		ArrayList<TopologicalPair> list = new ArrayList<>();
		ArrayList<GoV2> listTopType = new ArrayList<>();
		ArrayList<GoV2> listBottomType = new ArrayList<>();	
		// a search vector of 2 is handled the same as 1

		for(GoV2 go : objectList) {
			if(go.getClass().getSimpleName().equals(typeClassNameTop)) {
				listTopType.add(go);
			}
		}
		for(GoV2 go : objectList) {
			if(go.getClass().getSimpleName().equals(typeClassNameBottom)) {
				listBottomType.add(go);
			}
		}
		if(searchVector == 1 || searchVector == 2) {
			for(GoV2 topTypeGO : listTopType) {
				if(hasObjects(topTypeGO.getBottomObjects())) {
					for(GoV2 bottomTypeGO: listBottomType) {
						if(topTypeGO.getBottomObjects().get(0).equals(bottomTypeGO)) {
							list.add(new TopologicalPair(topTypeGO, 
														 bottomTypeGO, 
														 TopologicalPair.TopoPairConfig.topBottomPairConfig,
														 typeClassNameTop,
														 typeClassNameBottom));
						}
					}
				}
		    }
		} else if(searchVector == -1){
			for(GoV2 bottomTypeGO : listBottomType) {
				if(hasObjects(bottomTypeGO.getTopObjects())) {
					for(GoV2 topTypeGO: listTopType) {
						if(bottomTypeGO.getTopObjects().get(0).equals(topTypeGO)) {
							list.add(new TopologicalPair(topTypeGO,
														 bottomTypeGO,
														 TopologicalPair.TopoPairConfig.topBottomPairConfig,
														 typeClassNameTop,
														 typeClassNameBottom));
						}
					}
				}
			}
		}
		return list;
	}
	
	private static boolean hasObjects(ArrayList<TopologicalObjectV2> list) {
		if (list == null) 
			return false;
		if(list.isEmpty()) 
			return false;
		else 
			return true;
	}
	
	/**
	 * Walks every nesting level, clearing topologies on each container and object and resetting
	 * each container's calculated flag.
	 */
	private static void removeTopologiesRecursively(GoContainerV2 statedContainerClone) {
		TopologyServices.removeTopologies(statedContainerClone);
     	for(GoContainerV2 gocInside: statedContainerClone.getListGoContInsd()) {
     		TopologyServices.removeTopologies(gocInside);
     		for(GoV2 insideGo : gocInside.getListGo() ) {
         		TopologyServices.removeTopologies(insideGo);
         		
     		}
     		removeTopologiesRecursively(gocInside);
     	}
		for(GoV2 go : statedContainerClone.getListGo() ) {
     		TopologyServices.removeTopologies(go);
     	}
		statedContainerClone.setTopologiesCalculated(false);
	}
	
	/**
	 * Chooses bounds in this order: getRect when an OCR rectangle exists, otherwise the virtual
	 * outer rectangle, otherwise the virtual inner one; the initial new Rectangle is always
	 * replaced.
	 */
	private static Rectangle getContainerRect(GoContainerV2 cont) {		
	    Rectangle stcRect = new Rectangle();
	    if(cont.getOcrRect() != null) // OCR Container
	    	stcRect = cont.getRect();
      	else if(cont.getRectangleVirtualOuter() != null) // Stated Container
      		stcRect = cont.getRectangleVirtualOuter();
      	else // Container is an virtual Container
      		stcRect = cont.getRectangleVirtualInner();
	    return stcRect;
	}
	
}
