/*
 * Finds the direction in which one container has another as a topological neighbour. It returns
 * null when the first container has no OcrRect or when the second appears in none of the direction
 * lists.
 */
package com.weltenia.ai.rulebase.processing.algorithms.gocontainer;

import com.weltenia.ai.rulebase.objects.basic.TopologicalObjectV2;
import com.weltenia.ai.rulebase.objects.basic.enums.Direction;
import com.weltenia.ai.rulebase.objects.datastructures.GoContainerV2;
import com.weltenia.ai.rulebase.processing.services.geocontainer.GoContPropertyServices;
import com.weltenia.ai.rulebase.processing.services.topology.TopologyServicesExtended;
import com.weltenia.ai.rulebase.system.basic.RulesInterface;

import java.util.ArrayList;

public class GoContTopologyAlgorithms implements RulesInterface{

	/**
	 * Liefert die Richtung, in der searchContainer ein Nachbar von openContainer ist, sonst null.
	 */
	public static Direction hasNeigbhourRelationOfContainersWithRectangle(GoContainerV2 openContainer, GoContainerV2 searchContainer){

		// Containers without an OcrRect never report a neighbour relation.
		if(!(GoContPropertyServices.hasOcrRect(openContainer))){
			return null;
		}
		
		//in alle Richtungen suchen
		for (Direction direction : Direction.values()) {

			// A null list means nothing lies in that direction, and the direction is skipped.
			ArrayList<TopologicalObjectV2> alTops = TopologyServicesExtended.getDirectionTopObjsSorted(openContainer, direction);
			
			if(alTops != null){
				for (TopologicalObjectV2 top : alTops) {
					// Objects are matched by object id, not by reference. The first direction in
					// Direction.values() order that contains the id wins.
					if(top.getObjectId() == searchContainer.getObjectId()){
						return direction;
					}
				}
			}
		}

		return null;
	}

}
