/*
 * Finds, for recorded containers, the player containers whose objects match them, and gathers the
 * results in one GoContMatchingResult. findMatchingContainers first visits the recorded containers
 * that contain, then those that intersect, and stores their matches in leftContainers and
 * rightContainers. After each one it hands the container to the inherited
 * doWorkForAllTopologicalObjects, whose overridden doWork hook stores matches for the containers
 * it reaches in allContainers. processedContainers is shared by all three paths, so each container
 * is matched at most once. Neither field is ever cleared, so repeated calls add to and return the
 * same result object.
 */
package com.weltenia.macro.rulebase.player.processing.matching;

import com.weltenia.ai.rulebase.objects.basic.GoV2;
import com.weltenia.ai.rulebase.objects.basic.PatternObjectV2;
import com.weltenia.ai.rulebase.objects.basic.TopologicalObjectV2;
import com.weltenia.ai.rulebase.objects.datastructures.GoContainerV2;
import com.weltenia.ai.rulebase.processing.datastructures.GeoObjectContainerService;
import com.weltenia.ai.rulebase.processing.services.GoComparisonSrvc;
import com.weltenia.ai.rulebase.processing.services.geo.GeoObjectService;
import com.weltenia.ai.rulebase.processing.services.topology.TopologyWorkerService;
import com.weltenia.macro.rulebase.player.objects.GoContMatching;
import com.weltenia.macro.rulebase.player.objects.PlayerOcrProcessingData;

import java.util.ArrayList;
import java.util.HashSet;

public class TopologicalContainerMatcher extends TopologyWorkerService{

	private GoContMatchingResult matchingResult = new GoContMatchingResult();
	/**
	 * Containers already matched through any path; it is checked before matching, so a container
	 * reached twice is not matched again.
	 */
	private final HashSet<GoContainerV2> processedContainers = new HashSet<>();
	
	@Override
	public void doWork(TopologicalObjectV2 topologicalObject, Object... objects) {
		if(!(topologicalObject instanceof GoContainerV2)) return;
		GoContainerV2 goc = (GoContainerV2)topologicalObject;
		if(processedContainers.contains(goc)) return;
		// The first extra argument must be a PlayerOcrProcessingData, or this cast throws.
		PlayerOcrProcessingData poppData = (PlayerOcrProcessingData)objects[0];
		if(!ResultFinderCheckService.isContainerInWindowOrNew(poppData, goc)) return;
		
		GoContMatching dummyResult = buildMatching(goc, poppData);		
		processedContainers.add(goc);
		if(dummyResult != null)
			matchingResult.allContainers.put(goc, dummyResult);		
	}

	public GoContMatchingResult findMatchingContainers(PlayerOcrProcessingData poppData) {
		for(GoContainerV2 goc: poppData.getListRecordedContainersContaining()) {
			if(!processedContainers.contains(goc)) {
				GoContMatching dummyResult = buildMatching(goc, poppData);
			    // Marked before the topology walk, so doWork skips this container and does not
			    // also put it into allContainers.
			    processedContainers.add(goc);
				if(dummyResult != null)
					matchingResult.leftContainers.put(goc, dummyResult);				
				doWorkForAllTopologicalObjects(false, goc, poppData);
			}
		}
		for(GoContainerV2 goc: poppData.getListRecordedContainersIntersecting()) {
			if(!processedContainers.contains(goc)) {
				GoContMatching dummyResult = buildMatching(goc, poppData);
			    processedContainers.add(goc);
				if(dummyResult != null)
					matchingResult.rightContainers.put(goc, dummyResult);
				doWorkForAllTopologicalObjects(false, goc, poppData);
			}
		}				
		return matchingResult;
	}
	
	/**
	 * Returns the set of player containers, in the window or new, that hold an object matching one
	 * of the state container's basic objects, or null if there are none.
	 */
	private static GoContMatching buildMatching(GoContainerV2 stateContainer, PlayerOcrProcessingData poppData) {
		
		HashSet<GoContainerV2> resultMappings = new HashSet<GoContainerV2> (4);
		ArrayList<GoV2> basicGOSC = GeoObjectService.getBasicObjects(stateContainer);
		ArrayList<GoContainerV2> basicCSC = GeoObjectContainerService.getBasicContainers(stateContainer);
		// Each player container is scanned once for every entry here, so the special-mapping
		// fallback is tried against the state container and against each of its basic containers.
		basicCSC.add(stateContainer);
		
		for(GoContainerV2 userContainer : poppData.getListPlayerGoContainer()) 
			if(ResultFinderCheckService.isContainerInWindowOrNew(poppData, userContainer)) 
				for(GoContainerV2 recorderContainer: basicCSC)
					collectMatchingObjects(userContainer, basicGOSC, resultMappings, recorderContainer);
		
		return (resultMappings.isEmpty()) ? null : new GoContMatching(stateContainer, resultMappings);
	}
	
	/**
	 * Despite the parameter names, the first argument is the player container being scanned, and
	 * the last is the recorded container, used only for the special-mapping check.
	 */
	private static boolean collectMatchingObjects(GoContainerV2 stateContainer, ArrayList<GoV2> basicGOs, HashSet<GoContainerV2> matchingCSC, GoContainerV2 userContainer) {				
		boolean containerMatches = false;
		
		for(GoV2 recordedGO: stateContainer.getListGo()) {
			for(GoV2 basicGO: basicGOs) {
				// A PatternObjectV2 counts as a match without comparison, but the check sits
				// inside the inner loop, so an empty basicGOs list matches nothing here.
				if (recordedGO instanceof PatternObjectV2 || GoComparisonSrvc.doObjectsMatch(basicGO, recordedGO, true) != null) {
					matchingCSC.add(stateContainer);
					containerMatches = true;
					break;
				}
			}
			if(containerMatches) break;
		}
	
		if(!containerMatches) {
			if(PlayerMappingService.hasSpecialMapping(userContainer, stateContainer) != null)
				matchingCSC.add(stateContainer);
		}
		
		// Nested containers are scanned whether or not this one matched, so a match deep inside
		// adds only that nested container.
		for(GoContainerV2 gocInStateContainer: stateContainer.getListGoContInsd()) 
			collectMatchingObjects(gocInStateContainer, basicGOs, matchingCSC, userContainer);			
		return false;
	}
}
