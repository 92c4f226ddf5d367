/*
 * Tries to build one recording-to-play mapping when no single container mapping scores well, by
 * pairing mappings whose play containers sit vertically next to each other.
 * combineMatchingContainers first requires that some recording container carries the geographical
 * tag from MT.getTag(MT.TT_WINDOW_ELEMENT, MT.TV_ONE_GRAPHICAL_OBJECT). It then wraps every key of the input map as a ContainerCombination
 * and links vertically adjacent combinations. From those links it returns either an existing
 * mapping found by findCombinationMapping or a new mapping on a merged play container, and null
 * when neither applies.
 */
package com.weltenia.macro.rulebase.player.processing.matching.services;

import RuleBase.objects.basic.MT;

import com.weltenia.ai.rulebase.objects.basic.enums.Direction;
import com.weltenia.ai.rulebase.objects.datastructures.ContainerCombination;
import com.weltenia.ai.rulebase.objects.datastructures.GoContainerV2;
import com.weltenia.ai.rulebase.processing.algorithms.gocontainer.GoContTopologyAlgorithms;
import com.weltenia.ai.rulebase.processing.datastructures.GeoObjectContainerService;
import com.weltenia.ai.rulebase.processing.services.tag.MacroTagServices;
import com.weltenia.macro.rulebase.player.processing.matching.GocRec2PlayMapping;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SpecialMappingServices
{
    /**
     * Combines Frames of a match to try to get a good value.<br><br>
     * Spezielle Funktion fuer C-Objekt, 
     * wo naemlich z.B. ContainerMappings zu Vertikal benachbarten Containern keinen vertretbaren Wert erzielen, 
     * man koennte sie aber so Kombinieren, dass es am Ende einen guten Wert liefert.
     */
	public static GocRec2PlayMapping combineMatchingContainers(HashMap<GocRec2PlayMapping,Integer> allContainerMappings) 
	{
		// Check if a geographical tag exists
        boolean error = true;
        // One tagged recording container is enough, so the loop stops at the first hit; an empty
        // map leaves error true and the method returns null.
        for(GocRec2PlayMapping ctnrToPlayContainerOfMapping : allContainerMappings.keySet())
        {
            if(MacroTagServices.hasGeographicalTag(ctnrToPlayContainerOfMapping.getGocRec(), MT.getTag(MT.TT_WINDOW_ELEMENT, MT.TV_ONE_GRAPHICAL_OBJECT)))
            {
                error = false;
                break;
            }
        }
        
        if(error)
        {
        	return null;
        }
        
        // Transform to Array of ContainerCombinations.
        ArrayList<ContainerCombination> conts = new ArrayList<ContainerCombination>(allContainerMappings.size());
        for(GocRec2PlayMapping mapping : allContainerMappings.keySet())
        {
            conts.add(new ContainerCombination(mapping.getGocRec(), mapping.getGocPlay()));
        }
        
		// Maps a combination to one vertically adjacent partner; a pair can be stored in both
		// directions, e.g. a to b and b to a, when each finds the other first.
		HashMap<ContainerCombination, ContainerCombination> mappedContainers = new HashMap<ContainerCombination, ContainerCombination>();
		
		// Check every ContainerCombination, to see, if there are vertically adjacted ContainerCombinations
		for(ContainerCombination cont1 : new ArrayList<ContainerCombination>(conts))
		{
			for(ContainerCombination cont2 : conts)
			{
				if(cont1 != cont2 && mappedContainers.get(cont1) == null)
				{
					// Only T or B between the play containers counts as vertical; left or right
					// neighbours are passed over.
					Direction dir = null;
					// Is Vertically adjacted?
					if((dir = GoContTopologyAlgorithms.hasNeigbhourRelationOfContainersWithRectangle(cont1.gocOther, cont2.gocOther)) != null &&
					 (dir.equals(Direction.T) || dir.equals(Direction.B)))
					{
						// If the master maps to the same object, map them!
						if(cont1.gocMaster.getObjectId() == cont2.gocMaster.getObjectId())
						{
							// A shared object id on the recording side is enough to pair them
							// without checking recording-side adjacency.
							mappedContainers.put(cont1, cont2);
							break;
						}
						// If has Vertical Neighbourhood, map them!
						if((dir = GoContTopologyAlgorithms.hasNeigbhourRelationOfContainersWithRectangle(cont1.gocMaster, cont2.gocMaster)) != null && (dir.equals(Direction.T) || dir.equals(Direction.B)))
						{
							mappedContainers.put(cont1, cont2);
						}
						// The break runs whether or not the pair was stored, so each cont1
						// considers only the first cont2 that is vertically adjacent on the play
						// side.
						break;
					}
				}
			}
		}
		
		if (!mappedContainers.isEmpty()) 
		{
			// Check, if any similarity between the Mast of one of the mapped objects and the other is 0.75 or more...
			for (Map.Entry<ContainerCombination, ContainerCombination> mapping : mappedContainers.entrySet()) 
			{
				// Each combination is rescored directly; the first entry whose key, checked before
				// its value, reaches 0.75 decides the result, and the returned mapping is the
				// input object holding those same two containers.
				if (SimpleMappingServices.getMappingForContainers(mapping.getKey().gocMaster, mapping.getKey().gocOther) >= 0.75) 
				{                 
					return findCombinationMapping(mapping.getKey(), allContainerMappings);
				}
				if (SimpleMappingServices.getMappingForContainers(mapping.getValue().gocMaster, mapping.getValue().gocOther) >= 0.75) 
				{                 
					return findCombinationMapping(mapping.getValue(), allContainerMappings);
				}
			}

			// Counts entries whose merged play container scores at least 0.75 against the key's
			// recording container and keeps both containers of the last such entry.
			int counter = 0;
			GoContainerV2 cont = null;
			
			GoContainerV2 goRec = null;

			for (Map.Entry<ContainerCombination, ContainerCombination> mapping : mappedContainers.entrySet()) 
			{
				// Try to combine Containers and then calculate the Similarity
				GoContainerV2 combined = GeoObjectContainerService.combineContainers(mapping.getKey().gocOther, mapping.getValue().gocOther);
				
				double dice = SimpleMappingServices.getMappingForContainers(mapping.getKey().gocMaster, combined);
				if(dice >= 0.75)
				{
					counter++;
					cont = combined;
					goRec = mapping.getKey().gocMaster;
				}
			}
			// Only exactly one qualifying entry yields a result; zero or several fall through to
			// null, and the new mapping passes 0 for both numeric constructor arguments.
			if(counter == 1)
			{
				return new GocRec2PlayMapping(goRec, 0, cont, 0);
			}
		}
		
		return null;
	}

    
    /**
     * Compares both containers by reference identity, not equals, so only containers taken from
     * the same input map are found; null when none matches.
     */
    private static GocRec2PlayMapping findCombinationMapping(ContainerCombination contCom, HashMap<GocRec2PlayMapping, Integer> allContainerMappings) 
    {
        for(GocRec2PlayMapping mapping : allContainerMappings.keySet())
        {
            if(contCom.gocMaster == mapping.getGocRec() && contCom.gocOther == mapping.getGocPlay())
            {
                return mapping;
            }
        }
        return null;
    }
}
