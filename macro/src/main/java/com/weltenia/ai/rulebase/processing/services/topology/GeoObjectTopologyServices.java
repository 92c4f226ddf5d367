/*
 * Answers questions about the nearest neighbours of a geo object in each Direction. The neighbour
 * lists come from TopologyServicesExtended.getDirectionTopObjsSorted, and the first entry of each
 * list is taken as the nearest object. The class test uses isAssignableFrom, so subclasses of the
 * requested class also match. A separate helper recomputes topologies for every container an
 * object belongs to.
 */
package com.weltenia.ai.rulebase.processing.services.topology;

import com.weltenia.ai.rulebase.objects.basic.GoV2;
import com.weltenia.ai.rulebase.objects.basic.TopologicalObjectV2;
import com.weltenia.ai.rulebase.objects.basic.enums.Direction;
import com.weltenia.ai.rulebase.objects.datastructures.TmObjCont;
import com.weltenia.ai.rulebase.processing.services.geo.GeoObjectService;

import java.util.HashSet;
import java.util.List;

public class GeoObjectTopologyServices {
	/**
	 * Checks if a geoObject has neighbours in 4 directions, where the nearest one is from type (instance of) classToCheck 
	 *  
	 * @param go the GeoObject that we want to find is neighbours in 4 directions of type classToCheck
	 * @param classToCheck e.g. OcrRectV2.class, OcrLineV2.class
	 * @return true if the object has neighbours, that are from type specified by classToCheck, false otherwise
	 */
	public static boolean hasGoNeigbhoursIn4DirectionOfType(GoV2 go,Class<?> classToCheck){
		// Every Direction value must pass; the first direction with no neighbour, or whose nearest
		// neighbour is of the wrong class, ends the check with false.
		for (Direction direction : Direction.values()) {
			List<TopologicalObjectV2> li = TopologyServicesExtended.getDirectionTopObjsSorted(go, direction);
			if (li == null || li.isEmpty())
				return false;
			// Only the nearest neighbour is tested; objects further away in that direction are
			// ignored.
			if(!classToCheck.isAssignableFrom(li.get(0).getClass()))
				return false;
		}
		return true;
	}
	/**
	 * Returns all those directions, where the nearest neighbour is from a certain class, which more precisely 
	 * classToCheck.isAssignableFrom(neighbour.getClass())
	 *  
	 * @param go the geo object whose neighbours are checked
	 * @param classToCheck  OcraRectV2, OcraLine, OcraTextV2, VrhlObjV3
	 * @return a new hash set in every call
	 */
	public static HashSet<Direction> getSpecificNeighboursInDirectionOfType(GoV2 go,Class<?> classToCheck){
		// A direction without any neighbour is skipped, so the result may be empty but is never
		// null.
		HashSet<Direction> directions = new HashSet<Direction>(4);
		for (Direction direction : Direction.values()) {
			List<TopologicalObjectV2> li = TopologyServicesExtended.getDirectionTopObjsSorted(go, direction);
			if (li == null || li.isEmpty())
				continue;
			if(classToCheck.isAssignableFrom(li.get(0).getClass()))
				directions.add(direction);
		}
		return directions;
	}
	
	// calculates the topologies for all containers the geo object belongs to
	public static void calculateTopologiesForContainersOfGos(TmObjCont sheetOrScreenFrameContainers,GoV2 geoObject){
		// An object that belongs to no container has no entry in the map, and the method then
		// returns without doing anything.
		List listContainers = (List) sheetOrScreenFrameContainers.getMapGo2ContainerList().get(geoObject);
		if(listContainers==null) return;
		 GeoObjectService.calculateTopologiesForGoCs(listContainers);
	}
	
}
