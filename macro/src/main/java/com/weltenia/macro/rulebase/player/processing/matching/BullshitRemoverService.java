/*
 * Deletes from a score map the mappings whose recorded match types and matched strings are too
 * weak. removeBullshitFromMappings collects the doomed keys first and removes them only after the
 * loop, so the key set is never changed while it is being iterated. isSingleGraphicalObjectEqual
 * is the last check for mappings that pass the count tests.
 */
package com.weltenia.macro.rulebase.player.processing.matching;

import RuleBase.objects.basic.MT;
import RuleBase.objects.basic.MacroTag;

import com.weltenia.ai.rulebase.objects.basic.GoV2;
import com.weltenia.ai.rulebase.objects.basic.GrOV2;
import com.weltenia.ai.rulebase.objects.basic.GsV2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BullshitRemoverService {

	/**
	 * Inside the loop a true flag keeps the mapping and a false one sends it to removeList. A
	 * mapping with no recorded type, or with only CONTAINER_SIMILARITY, always ends false.
	 */
	public static void removeBullshitFromMappings(HashMap<GocRec2PlayMapping, Integer> finalMappings)
	{
		boolean isRemovableTag, remove;
		List<GocRec2PlayMapping> removeList = new ArrayList<GocRec2PlayMapping>(finalMappings.size()/2);
		
		for(GocRec2PlayMapping mapping : finalMappings.keySet())
		{
			remove = false;

			
			for(MappingType mType : MappingType.values())
			{
				isRemovableTag = mType.equals(MappingType.CONTAINER_SIMILARITY);
				
				if(!isRemovableTag)
				{
					Integer mCount = mapping.mappingTypeCounts.get(mType);
					
					// this would mean that there is at least one possibly bullshit mappings
					if(mCount != null)
					{
						remove = true;
						break;
					}
				}
			}
			
			if(remove)
			{
				// Stays -1 when the object map is empty or any key is not a GsV2, which skips the
				// count checks below and leaves the flag unchanged.
				int stringLength = -1;
				
				for(Map.Entry<GoV2, GoV2> entry : mapping.mapGeoObjectMapping.entrySet())
				{
					if(!(entry.getKey() instanceof GsV2))
					{
						stringLength = -1;
						break;
					}
					else
					{
						if(((GsV2)entry.getKey()).getString().length() > stringLength)
						{
							stringLength = ((GsV2)entry.getKey()).getString().length();
						}
					}
				}
				
				Integer stringEqualSize = mapping.mappingTypeCounts.get(MappingType.GEOSTRING_EQUALITY);
				int numOfDifferentMatches = mapping.mappingTypeCounts.size();
				Integer numOfPatternMatches, numOfEqualContainer = mapping.mappingTypeCounts.get(MappingType.CONTAINER_EQUALITY);
				
				if(stringLength > 0 && numOfDifferentMatches < 4)
				{
					if(numOfDifferentMatches < 3)
					{
						// With one or two distinct types, the mapping is deleted only when string
						// equality and container equality are both present and the longest string
						// is under 3. For example, exactly those two types with strings of length
						// 2 are deleted.
						remove = (stringEqualSize == null || numOfEqualContainer == null || stringLength >= 3);
					}
					else
					{						
						numOfPatternMatches = mapping.mappingTypeCounts.get(MappingType.CONTAINER_SIMILARITY);
						
						// With three types the flag is cleared only when CONTAINER_SIMILARITY,
						// string equality and container equality are all present and every string
						// is under 3. Four or more types skip these checks.
						if(!(numOfPatternMatches == null || stringEqualSize == null || numOfEqualContainer == null || stringLength >= 3))
						{
							remove = false;
						}
					}
				}
			}

			if(remove)
			{
				remove = isSingleGraphicalObjectEqual(mapping);
			}

			if(!remove)
			{
				removeList.add(mapping);
			}
		}
		
		for(GocRec2PlayMapping mapping : removeList)
		{
			finalMappings.remove(mapping);
		}
	}
	
	
	/**
	 * Returns false as soon as, under a record tag and a play tag that both differ from pageTag,
	 * some record GrOV2 and play GrOV2 differ in type. Otherwise it returns true, including when
	 * either tag list is empty or holds only pageTag. The object check does not depend on which
	 * tags were reached.
	 */
	public static boolean isSingleGraphicalObjectEqual(GocRec2PlayMapping mapping)
	{
		boolean bullshit = true;
		boolean moveOn = false;
		
		MacroTag pageTag = MT.getTag(MT.TT_WINDOW_ELEMENT, MT.TV_ONE_GRAPHICAL_OBJECT), recTag, playTag;
		
		for(MacroTag tag1 : mapping.gocRec.getListGeographTags())
		{
			recTag = tag1; 
			
			if(recTag.equalsValueAndType(pageTag))
			{
				continue;
			}

			for(MacroTag tag2 : mapping.gocPlay.getListGeographTags())
			{
				playTag = tag2; 
				
				if(playTag.equalsValueAndType(pageTag))
				{
					continue;
				}
				
				
				for(GoV2 go1 : mapping.gocRec.getListGo())
				{
					for(GoV2 go2 : mapping.gocPlay.getListGo())
					{
						if(go1 instanceof GrOV2 && go2 instanceof GrOV2)
						{
							GrOV2 go1_ = (GrOV2)go1, go2_ = (GrOV2)go2;
							
							if(!go1_.getType().equals(go2_.getType()))
							{
								bullshit = false;
								moveOn = true;
								break;
							}
						}
					}
				}
			}
			
			if(moveOn)
			{
				break;
			}
		}
		
		return bullshit;
	}

}
