/*
 * Merges two object matchings by the topology of their playing objects. Each matching is a list of
 * recognized-to-playing object pairs. For each pair on one side, the sorted topological neighbours
 * of its playing object in a direction are fetched. A pair on the other side joins the result when
 * its playing object is among those neighbours, and it brings along the pair whose neighbours
 * contained it. Neighbour lists are built in the same order as the pair list they came from, so
 * index i of the lists always names pair i of that matching, and findMatchingTopologies relies on
 * this across calls.
 */
package com.weltenia.macro.rulebase.player.processing.matching.services;

import PelteDor.utils.CombinedClasses.Pair;

import com.weltenia.ai.rulebase.objects.basic.GoV2;
import com.weltenia.ai.rulebase.objects.basic.TopologicalObjectV2;
import com.weltenia.ai.rulebase.objects.basic.enums.Direction;
import com.weltenia.ai.rulebase.processing.services.topology.TopologyServices;
import com.weltenia.basic.object.services.HashServices;
import com.weltenia.macro.rulebase.player.objects.Goc2GoV2Matching;

import java.util.ArrayList;
import java.util.HashSet;

public class PlayerMappingGeoObjectTopologyServices {



	/**
	 * Only one direction is examined and nothing is deduplicated: if two pairs of goc2mapping1
	 * touch neighbours of the same pair of goc2mapping2, that pair is added twice. Returns null
	 * when no pair matched, because the result is created lazily.
	 */
	public static Goc2GoV2Matching findMatchingWithTopologicalMatching(
			Goc2GoV2Matching goc2mapping1, Goc2GoV2Matching goc2mapping2, Direction dir) {
		
		//get the top objects of mapping 2
		ArrayList<ArrayList<TopologicalObjectV2>> objTopologies = new ArrayList<ArrayList<TopologicalObjectV2>>(3);
		for(Pair<GoV2,GoV2> mapping:  goc2mapping2.getGoRec2goPlay()){
			ArrayList<TopologicalObjectV2> topObjs = TopologyServices.getDirectionTopObjsSorted(mapping.object2, dir);
			objTopologies.add(topObjs);
		}

		
		
		Goc2GoV2Matching goc2merged = null;
		for(Pair<GoV2,GoV2> mapping:  goc2mapping1.getGoRec2goPlay()){
			boolean found = false;
			//is the topology part of objTopology2?
			for(int i = 0; i < objTopologies.size() && !found; i++){
				ArrayList<TopologicalObjectV2> list = objTopologies.get(i);
				if(list != null){
					for(TopologicalObjectV2 to: list){
						if(mapping.object2.getObjectId() == to.getObjectId()){
							found = true;
							break;
						}
					}
				}
				if(found){
					if(goc2merged == null)
						goc2merged = new Goc2GoV2Matching();
					goc2merged.addMatching(mapping.object1, mapping.object2);
					goc2merged.addMatching(goc2mapping2.getGoRec2goPlay().get(i));
					break;
				}
			}
		}
		
		return goc2merged;
	}
	
	

	/**
	 * Collects, for every direction, the mappings of each matching whose play object is a
	 * topological neighbour of a play object of the other matching.
	 */
	public static Goc2GoV2Matching combineMatchingsWithTopologicalRelation(
			Goc2GoV2Matching goc2mapping1, Goc2GoV2Matching goc2mapping2, Direction... dirs) {
		
		HashSet<String> mapped = new HashSet<String>(2*3);
		
		Goc2GoV2Matching goc2merged = new Goc2GoV2Matching();
		for(Pair<GoV2,GoV2> mapping:  goc2mapping1.getGoRec2goPlay()){
			String hash = HashServices.getStringHash(new Object[]{mapping.object1.getObjectId(),mapping.object2.getObjectId()});
			if(!mapped.contains(hash)){
				goc2merged.addMatching(mapping);
				mapped.add(hash);
			}
		}
		mapped.clear();
		
		
		
		Goc2GoV2Matching tmpMapping = null;
		
		// mapped is shared by all directions and by both calls per direction, so a pair added once
		// is never added again. tmpMapping is carried along and stays null if no direction
		// produced a match.
		for(Direction curDir: dirs){
			
			ArrayList<ArrayList<TopologicalObjectV2>> objTopologies = new ArrayList<ArrayList<TopologicalObjectV2>>(3);
			for(Pair<GoV2,GoV2> mapping:  goc2mapping1.getGoRec2goPlay()){
				ArrayList<TopologicalObjectV2> topObjs = TopologyServices.getDirectionTopObjsSorted(mapping.object2, curDir);
				objTopologies.add(topObjs);
			}
			
			
			
			ArrayList<ArrayList<TopologicalObjectV2>> objTopologies2 = new ArrayList<ArrayList<TopologicalObjectV2>>(3);
			for(Pair<GoV2,GoV2> mapping:  goc2mapping2.getGoRec2goPlay()){
				ArrayList<TopologicalObjectV2> topObjs = TopologyServices.getDirectionTopObjsSorted(mapping.object2, curDir);
				objTopologies2.add(topObjs);
			}
			// Each side is tested against the other side's neighbour lists, and the index found
			// points back into that other matching, which is therefore passed as orig.
			tmpMapping = findMatchingTopologies( goc2mapping1, objTopologies2, mapped, tmpMapping,goc2mapping2);
			tmpMapping = findMatchingTopologies( goc2mapping2, objTopologies, mapped, tmpMapping,goc2mapping1);
		}
		
		
		return tmpMapping;
	}




	/**
	 * Adds every not yet added mapping of goc2mapping1 whose play object appears in one of the
	 * topologies, together with the mapping of orig at the same index.
	 */
	public static Goc2GoV2Matching findMatchingTopologies(
			Goc2GoV2Matching goc2mapping1,
			ArrayList<ArrayList<TopologicalObjectV2>> objTopologies, HashSet<String> mapped,
			Goc2GoV2Matching tmpMapping, Goc2GoV2Matching orig) {
		boolean found;
		// Precondition: objTopologies.get(i) must be the neighbours of orig's pair i, otherwise
		// the pair added alongside would be unrelated to the match.
		for(Pair<GoV2,GoV2> mapping:  goc2mapping1.getGoRec2goPlay()){
			found = false;
			//is the topology part of objTopology2?
			for(int i = 0; i < objTopologies.size() && !found; i++){
				ArrayList<TopologicalObjectV2> list = objTopologies.get(i);
				
				if(list != null){
					for(TopologicalObjectV2 to: list){
						
						if(mapping.object2.getObjectId() == to.getObjectId()){
							//check if mapping has already been added
							String hash = HashServices.getStringHash(new Object[]{mapping.object1.getObjectId(),mapping.object2.getObjectId()});
							// The key is built from the recognized and playing object ids, so it
							// identifies the pair. A pair already in mapped leaves found false, so
							// the search continues through later lists but can never add this
							// pair.
							if(!mapped.contains(hash)){
								mapped.add(hash);
								found = true;
								
								if(tmpMapping == null)
									tmpMapping = new Goc2GoV2Matching();
								tmpMapping.addMatching(mapping.object1, mapping.object2);
								
								Pair<GoV2,GoV2> origMapping = orig.getGoRec2goPlay().get(i);
								hash = HashServices.getStringHash(new Object[]{origMapping.object1.getObjectId(),origMapping.object2.getObjectId()});
								// The orig pair may already have come in through another match, so
								// it is checked on its own and only its first occurrence is kept.
								if(!mapped.contains(hash)){
									tmpMapping.addMatching(origMapping);
									mapped.add(hash);
								}
								break;
							}
						}
						
					}
				}
				if(found){
					break;
				}
			}
		}


		// Returns the tmpMapping that was passed in, possibly still null, when nothing new was
		// added.
		return tmpMapping;
	}
	
	

	
}
