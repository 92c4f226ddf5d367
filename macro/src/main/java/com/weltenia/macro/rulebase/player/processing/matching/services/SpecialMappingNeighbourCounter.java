/*
 * Scores candidate playing objects for one recognized container by counting how many neighbouring
 * objects match around them. count chooses where the neighbours come from: either the containers
 * the recognized container sits in, or the containers beside it on the sides that have a line or
 * when it has an OCR rectangle. Each source container is merged with the recognized one into a
 * clone that gets its own topology. Then, for every matching recognized/playing object pair, the
 * neighbours in each extended direction and the neighbours of those neighbours are compared. The
 * best count per playing object accumulates in scores across calls, and getResult returns a winner
 * only when one clearly leads.
 */
package com.weltenia.macro.rulebase.player.processing.matching.services;

import ImageProcessing.Tools.Detection.Rectangle.RectangleServices;

import com.weltenia.ai.rulebase.objects.basic.GoV2;
import com.weltenia.ai.rulebase.objects.basic.OcrLineV2;
import com.weltenia.ai.rulebase.objects.basic.PatternObjectV2;
import com.weltenia.ai.rulebase.objects.basic.TopologicalObjectV2;
import com.weltenia.ai.rulebase.objects.basic.enums.DirectionExtended;
import com.weltenia.ai.rulebase.objects.datastructures.GoContainerV2;
import com.weltenia.ai.rulebase.processing.services.GeoObjectContainerLineServices;
import com.weltenia.ai.rulebase.processing.services.GoComparisonSrvc;
import com.weltenia.ai.rulebase.processing.services.topology.TopologyServices;
import com.weltenia.ai.rulebase.processing.services.topology.TopologyServicesExtended;
import com.weltenia.macro.rulebase.player.objects.PlayerOcrProcessingData;
import com.weltenia.macro.rulebase.player.processing.matching.GocRec2PlayMapping;
import com.weltenia.macro.rulebase.player.processing.matching.MappingType;
import com.weltenia.macro.rulebase.player.processing.matching.ResultFinderCheckService;
import com.weltenia.macro.rulebase.player.processing.pattern.PatternMatchingServices;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class SpecialMappingNeighbourCounter  {

	
	private static class GoContPlusInterestGocGo{
		// only the cloned objects of the container of interest are kept
		ArrayList<GoV2> goList;
		public GoContPlusInterestGocGo(GoContainerV2 gc, ArrayList<GoContainerV2> goContList, ArrayList<GoV2> goList){
			this.goList = goList;
		}
	}
	
	/**
	 * Holds the highest neighbour count each playing object reached over all count calls on this
	 * instance. getResult reads it.
	 */
	private HashMap<GoV2,Integer> scores = new HashMap<>();
	/**
	 * Holds the recognized neighbours already counted once. checkDirection skips them in every
	 * later check on this instance, so they are not scored again for another candidate or
	 * direction.
	 */
	private HashSet<GoV2> matchedObjects = new HashSet<>();

	public SpecialMappingNeighbourCounter( ) {
		
	}

	
	
	public int count(PlayerOcrProcessingData rs, GocRec2PlayMapping mapping ){
		int playScalingCount = 0;
		GoContainerV2 gocRec = mapping.getGocRec();		
		
		
		
		// The parent path is taken only when the recognized container has an OCR rectangle and
		// ResultFinderCheckService agrees. In every other case the side neighbours are counted.
		if(gocRec.getOcrRect() != null){
			
			// Combine both with a helper class
						
			
			if(ResultFinderCheckService.checkParentContainerForRectangleRemoving(rs, mapping)){
				// check if the recContainer is inside a container
				for(GoContainerV2 parentGoc: gocRec.getListParentOfVirtualInnerRectangle()){
					// A parent qualifies when its virtual inner rectangle nearly contains the
					// recognized one, within a tolerance of 4. Each qualifying parent overwrites
					// the count, so the returned value comes from the last one.
					if(RectangleServices.containsNearly(parentGoc.getRectangleVirtualInner(), mapping.getGocRec().getRectangleVirtualInner(), 4)){
						GoContPlusInterestGocGo combined = combineContainers(parentGoc, gocRec);
						playScalingCount = countCombinedNeighbourMatches(mapping, combined);
					}
				}				
			}
			else{
				playScalingCount = countContainerNeighbourMatches(gocRec,mapping);
			}
		}
		else{
			playScalingCount = countContainerNeighbourMatches(gocRec,mapping);
		}
		return playScalingCount;
	}

	private int countCombinedNeighbourMatches(GocRec2PlayMapping mapping, GoContPlusInterestGocGo combined) {
		int playScalingCount = 0;
		ArrayList<GoV2> goList = combined.goList;
		
		// The map is keyed by recognized object, so when several playing objects match the same
		// recognized object, only the last one is kept as its candidate.
		HashMap<GoV2,GoV2> objectMatchingCandidates = new HashMap<>(2);
		for(GoV2 playGo: mapping.getGocPlay().getListGo()){
			for(GoV2 goRec: goList){
				if(isObjectMatching(playGo, goRec,true)){
					objectMatchingCandidates.put(goRec, playGo);
				}
			}
		}
		//check all the first matches for every of the above objects
		
		
		for(Map.Entry<GoV2,GoV2> entry: objectMatchingCandidates.entrySet()){
			// The count restarts for each candidate pair. scores keeps each candidate's own count,
			// while the value returned after the loop is the count of the last entry in HashMap
			// order.
			playScalingCount = 0;
			
			for(DirectionExtended dir: DirectionExtended.values()){
				
				ArrayList<TopologicalObjectV2> objsRecTop = TopologyServicesExtended.getDirectionTopObjsSorted(entry.getKey(), dir);
				ArrayList<TopologicalObjectV2> objsPlayTop =TopologyServicesExtended.getDirectionTopObjsSorted(entry.getValue(), dir);
				
				if(objsRecTop != null && objsPlayTop!= null){
					// The direct neighbours in this direction are compared first. Then the
					// neighbours of every recognized and playing neighbour pair, in the same
					// direction, are compared as a second ring.
					playScalingCount = checkDirection(objsRecTop, objsPlayTop, playScalingCount);
					for(TopologicalObjectV2 objTopRec: objsRecTop){
						ArrayList<TopologicalObjectV2> objsRecTop2 =TopologyServicesExtended.getDirectionTopObjsSorted((GoV2) objTopRec, dir);
						for(TopologicalObjectV2 objTopPlay: objsPlayTop){
							ArrayList<TopologicalObjectV2> objsPlayTop2 = TopologyServicesExtended.getDirectionTopObjsSorted((GoV2) objTopPlay, dir);
							
							if(objsRecTop2 != null && objsPlayTop2 != null){
								// checkDirection returns the count it was given plus its new
								// matches, and that value replaces the count. Example: with a
								// count of 2 and one new match it returns 3, and the count becomes
								// 3.
								int tmpScalingCount = checkDirection(objsRecTop2, objsPlayTop2, playScalingCount);
								playScalingCount = tmpScalingCount;
							}
						}
					}
				}
			}
			System.out.println("");
			
			// Keeps the best count per playing object, so a lower count from a later call never
			// replaces it.
			Integer score = scores.get(entry.getValue());
			if(score == null){
				scores.put(entry.getValue(), playScalingCount);
			}else if(score.intValue() < playScalingCount){
				scores.put(entry.getValue(), playScalingCount);
			}
			
		}
		
		
		
		return playScalingCount;
	}



	/**
	 * Adds one to playScalingCount for every match of a not yet matched recognized object
	 * with a playing object and returns the new count.
	 */
	public int checkDirection(ArrayList<TopologicalObjectV2> objsRecTop, ArrayList<TopologicalObjectV2> objsPlayTop, int playScalingCount) {
		for(TopologicalObjectV2 obj: objsRecTop){
		//check all objects
			if(matchedObjects.contains(obj)){
				continue;
			}
			// A recognized object is marked at its first match, but the inner loop keeps running.
			// One recognized object matching three playing objects therefore adds three.
			for(TopologicalObjectV2 objPlay: objsPlayTop){
				if(isObjectMatching((GoV2)obj, (GoV2)objPlay, true)){
					matchedObjects.add((GoV2) obj);
					playScalingCount++;
				}
			}
		}
		return playScalingCount;
	}



	@SuppressWarnings("unused")
	private static boolean isObjectMatching(GoV2 go1, GoV2 go2,boolean alwaysCreateException) {
		// A pattern object on the first side that fails pattern matching still gets the general
		// comparison. Any non-null mapping type counts as a match, which is looser than the tests
		// in SimpleMappingServices.
		if(go1 instanceof PatternObjectV2 && PatternMatchingServices.doPatternsMatch(go2,(PatternObjectV2) go1)){
			return true;
		}
		
		MappingType mt = GoComparisonSrvc.doObjectsMatch(go1,go2, true);
		if(mt != null)
		{
			return true;
		}
		
		return false;
	}


	private int countContainerNeighbourMatches(GoContainerV2 gocRec, GocRec2PlayMapping mapping) {
		int playScalingCount = 0;
		List<TopologicalObjectV2> objsLeft,objsRight, objsTop, objsBottom;
		// A side is used when a line lies on that side or the container has an OCR rectangle. If
		// parents exist and the neighbours contain fewer containers than plain objects, the
		// parents are counted instead of that side's neighbours. Because this is tested per side,
		// the parents can be counted up to four times.
		if(GeoObjectContainerLineServices.isLineAtLeftOfGo(gocRec) || gocRec.getOcrRect() != null){
			
			if(!gocRec.getListParentOfVirtualInnerRectangle().isEmpty() 
					&& getContainerTopologyRatio(gocRec) < 1){
				
				playScalingCount += countMatchingParentContainer(gocRec, mapping);
			}else{
				objsLeft = gocRec.getLeftObjects();
				if(objsLeft != null){
					for(TopologicalObjectV2 toRec :objsLeft){
						playScalingCount += countMatchingNeighbouringContainer(toRec, gocRec, mapping);							
					}
				}
			}
			
			
		}
		//right
		if(GeoObjectContainerLineServices.isLineAtRightOfGo(gocRec) || gocRec.getOcrRect() != null){
			
			if(!gocRec.getListParentOfVirtualInnerRectangle().isEmpty()
					&& getContainerTopologyRatio(gocRec) < 1){
				playScalingCount += countMatchingParentContainer(gocRec, mapping);
			}
			else{
				objsRight = gocRec.getRightObjects();
				if(objsRight != null){
					for(TopologicalObjectV2 toRec: objsRight){
						playScalingCount += countMatchingNeighbouringContainer(toRec,gocRec,mapping);			
					}
				}
			}
			
			
		}
		//top
		if(GeoObjectContainerLineServices.isLineAtTopOfGo(gocRec) || gocRec.getOcrRect() != null){
			
			
			if(!gocRec.getListParentOfVirtualInnerRectangle().isEmpty() 
					&& getContainerTopologyRatio(gocRec) < 1){
				playScalingCount += countMatchingParentContainer(gocRec,mapping);
			}else{
				objsTop = gocRec.getTopObjects();
				if(objsTop != null){
					for(TopologicalObjectV2 toRec: objsTop){
						playScalingCount += countMatchingNeighbouringContainer(toRec,gocRec,mapping);				
					}
				}
			}

		}
			
		//bottom
		if(GeoObjectContainerLineServices.isLineAtBottomOfGo(gocRec)|| gocRec.getOcrRect() != null){
			if(!gocRec.getListParentOfVirtualInnerRectangle().isEmpty() 
					&& getContainerTopologyRatio(gocRec) < 1){
				playScalingCount += countMatchingParentContainer(gocRec,mapping);
			}
			else{
				objsBottom = gocRec.getBottomObjects();
				if(objsBottom != null){
					for(TopologicalObjectV2 toRec: objsBottom){
						playScalingCount += countMatchingNeighbouringContainer(toRec,gocRec,mapping);						
					}						
				}
			}
			
		}
		return playScalingCount;
	}


	public int countMatchingNeighbouringContainer(TopologicalObjectV2 toRec, GoContainerV2 gocRec, GocRec2PlayMapping mapping) {
		// Only neighbours that are containers themselves are merged and counted; plain objects
		// contribute 0.
		if(toRec instanceof GoContainerV2){
			GoContPlusInterestGocGo combined = combineContainers( (GoContainerV2) toRec, gocRec);
			return countCombinedNeighbourMatches(mapping, combined);
		}else{
			return 0;
		}
	}


	public int countMatchingParentContainer(GoContainerV2 gocRec,GocRec2PlayMapping mapping) {
		int playScalingCount = 0;
		for(GoContainerV2 containingGoc: gocRec.getListParentOfVirtualInnerRectangle()){
			GoContPlusInterestGocGo combined = combineContainers( containingGoc, gocRec);
			playScalingCount += countCombinedNeighbourMatches(mapping, combined);
		}
		return playScalingCount;
	}

	

	private static double getContainerTopologyRatio(GoContainerV2 gocRec) {
		int goCount = 0, gocCount = 0;
		for(DirectionExtended dir:DirectionExtended.values()){
			ArrayList<TopologicalObjectV2> topObjs = TopologyServices.getDirectionTopObjsSorted(gocRec,dir);
			if(topObjs != null){
				for(TopologicalObjectV2 top:topObjs){
					if(top instanceof GoContainerV2){
						gocCount++;
					}else{
						goCount++;
					}
				}
			}
		}
		// With no plain-object neighbours the method returns 2, so the callers' test against 1
		// fails and the side neighbours are used. Example: one container and three objects around
		// give 1/3, which is below 1, so the parent path is taken.
		if(goCount == 0){
			return 2D;
		}
		return (double)gocCount / goCount;
	}

	
	/**
	 * Clones the parent container, adds clones of the objects and inner containers of gocPoiCont,
	 * removes the OCR lines and creates the topological objects of the combined content.
	 * @return the combined container together with the cloned objects of gocPoiCont
	 */
	public static GoContPlusInterestGocGo combineContainers (GoContainerV2 parentGoc, GoContainerV2 gocPoiCont){
		
		// The parent is cloned, and the objects of gocPoiCont are cloned too. Those clones are
		// what the scoring later compares against the playing container.
		GoContainerV2 combined = parentGoc.clone();

		ArrayList<GoContainerV2> goContList = new ArrayList<GoContainerV2>(gocPoiCont.getListGoContInsd().size());
		ArrayList<GoV2> goList = new ArrayList<GoV2>(gocPoiCont.getListGo().size());
		for(GoV2 go: gocPoiCont.getListGo()){
			goList.add(go.clone());
		}
		
		for(GoContainerV2 goc: gocPoiCont.getListGoContInsd()){
			goContList.add(goc.clone());
		}
		
		combined.getListGo().addAll(goList);
		combined.getListGoContInsd().addAll(goContList);

		//remove all contained Ocr Lines!
		ArrayList<GoV2> remove = new ArrayList<GoV2>();
		// OCR lines are dropped from the merged object list before the topology is built, so they
		// never become neighbours. goList keeps its own clones, including any cloned OCR lines, as
		// the objects of interest.
		for(GoV2 go: combined.getListGo()){
			if(go instanceof OcrLineV2){
				remove.add(go);
			}
		}
		combined.getListGo().removeAll(remove);
		
		
		
		// Objects and inner containers form one list, and each member's relations are created
		// against all members, so containers can be neighbours of plain objects.
		ArrayList<GoV2> listGo = new ArrayList<GoV2>(combined.getListGo());
		listGo.addAll(combined.getListGoContInsd());
		for(GoV2 go: listGo){
			//create all topological relations for the geoobjects
			TopologyServices.createTopologicalObjects(go, listGo,null);
		}
		
		return new GoContPlusInterestGocGo(combined,goContList,goList);
	}
	
	public GoV2 getResult(){
		//get several hits!
		int maxScore = 0;
		Integer secondhighScore = 0;
		GoV2 maxObj = null;
		for(Map.Entry<GoV2,Integer> e:scores.entrySet()){
			// Tracks the highest and second-highest scores in one pass, and a new maximum pushes
			// the old one down to second. Two equal top scores make second equal to max, which
			// gives a ratio of 1 and a null result.
			if(e.getValue() > maxScore){
				maxObj = e.getKey();
				secondhighScore = maxScore;
				maxScore = e.getValue().intValue();
			}else if(e.getValue() > secondhighScore){
				secondhighScore = e.getValue();
			}
		}
		if(maxScore <= 0){
			return null;
		}
		// A single positive score with no runner-up wins outright.
		if(secondhighScore == 0){
			return maxObj;
		}
		// This is integer division, so the leader needs at least three times the runner-up's
		// score. Example: 7 against 2 gives 3 and returns the leader, while 5 against 2 gives 2
		// and returns null.
		if(maxScore/secondhighScore>=3){
			return maxObj;
		}else{
			return null;
		}
	}




}
