/*
 * Scores the topological similarity of two objects by walking their neighbours direction by
 * direction up to a depth limit. It counts neighbours of the first object that have a match among
 * the second object's neighbours. countTopologicalMatchings recurses and calls checkDirection at
 * each step, and both work on the shared count. matchedObjects ensures each first-side object is
 * counted once per counter instance, so each comparison needs a fresh counter.
 */
package com.weltenia.macro.rulebase.player.processing.matching.services;

import com.weltenia.ai.rulebase.objects.basic.GoV2;
import com.weltenia.ai.rulebase.objects.basic.TopologicalObjectV2;
import com.weltenia.ai.rulebase.objects.basic.enums.DirectionExtended;
import com.weltenia.ai.rulebase.processing.services.topology.TopologyServicesExtended;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Counts the topological similarity of two objects by the matching neighbours
 * in each direction.
 */
public class TopologyNeigbhourCounter
{
	private int count;
	private HashSet<GoV2> matchedObjects = new HashSet<GoV2>();
	
	/**
	 * count starts at 1, not 0, so every returned total includes that initial 1.
	 */
	public TopologyNeigbhourCounter() 
	{
		this.count = 0;
		count ++;
	}
	
	/**
	 * Example: maxDepth 2 checks direct neighbours, then their neighbours in the same direction,
	 * and the next recursive calls return at once. Only the top call explores every
	 * DirectionExtended value for a null direction; deeper calls keep theirs. Every neighbour of
	 * obj1 is paired with every neighbour of obj2, so the number of calls grows multiplicatively
	 * with depth.
	 */
	public int countTopologicalMatchings(GoV2 obj1, GoV2 obj2, int maxDepth, DirectionExtended directionExtended) 
	{
		if(maxDepth <= 0)
		{
			return count;
		}
		
		maxDepth --;
		
		// If only this one is set, check only for this one, the subsequent direction, else, check all others two
		if(directionExtended == null) 
		{
			for(DirectionExtended dirs : DirectionExtended.values()) 
			{
				ArrayList<TopologicalObjectV2> sortedObjects = TopologyServicesExtended.getDirectionTopObjsSorted(obj1, dirs);
				ArrayList<TopologicalObjectV2> sortedRecognized = TopologyServicesExtended.getDirectionTopObjsSorted(obj2, dirs);
				if(sortedObjects != null && sortedRecognized != null) 
				{
					checkDirection(sortedObjects, sortedRecognized);
					// Make next step, for every new mapped Object on both sides
					for(TopologicalObjectV2 neighObj1 : sortedObjects)
					{
						for(TopologicalObjectV2 neighObj2 : sortedRecognized)
						{
							countTopologicalMatchings((GoV2) neighObj1, (GoV2) neighObj2, maxDepth, dirs);
						}
					}
				}
			}
		}
		else // If it is not null, follow further with the current direction!
		{
			ArrayList<TopologicalObjectV2> sortedObjects = TopologyServicesExtended.getDirectionTopObjsSorted(obj1, directionExtended);
			ArrayList<TopologicalObjectV2> sortedRecognized = TopologyServicesExtended.getDirectionTopObjsSorted(obj2, directionExtended);
			if(sortedObjects != null && sortedRecognized != null) 
			{
				checkDirection(sortedObjects, sortedRecognized);
				// Make next step, for every new mapped Object on both sides
				for(TopologicalObjectV2 neighObj1 : sortedObjects)
				{
					for(TopologicalObjectV2 neighObj2 : sortedRecognized)
					{
						countTopologicalMatchings((GoV2) neighObj1, (GoV2) neighObj2, maxDepth, directionExtended);
					}
				}
			}
		}
		
		System.out.println("");
		return count;
	}
	
	/**
	 * Counts every element of sortedObjects that has a match within sortedRecognized
	 * and returns the total count.
	 * An element may not be counted twice.
	 */
	public int checkDirection(ArrayList<TopologicalObjectV2> sortedObjects, ArrayList<TopologicalObjectV2> sortedRecognized)
	{
		// Returns the running total of the instance, not the number added by this call, and the
		// casts assume every neighbour is a GoV2. Objects on the recognized side are not tracked,
		// so one of them may match several first-side objects.
		for(TopologicalObjectV2 neighObj1 : sortedObjects)
		{
			if(!matchedObjects.contains((GoV2) neighObj1))
			{
				for(TopologicalObjectV2 neighObj2 : sortedRecognized)
				{
					if(SimpleMappingServices.matchAndGetMappingType((GoV2) neighObj1, (GoV2) neighObj2) != null)
					{
						matchedObjects.add((GoV2) neighObj1);
						count++;
						break;
					}
				}
			}
		}
		return count;
	}
	
}
