/*
 * Builds a fresh score map from the filtered candidate mappings by running
 * FinalPlayerResultCounter on each mapping with itself as origin. Regular results are counted with
 * neighbour depth 4. Special-treatment results are counted, with depth 3, only when there are no
 * regular results.
 */
package com.weltenia.macro.rulebase.player.processing.matching;

import com.weltenia.macro.rulebase.player.objects.PlayerOcrProcessingData;

import java.awt.Point;
import java.util.HashMap;

public class FinalPlayerResultFinder {

	private FinalPlayerResultCounter counter;

	

	/**
	 * Only ocrProcessingData_ is used; the counter needs it for its window check. The two boolean
	 * arguments are not stored.
	 */
	FinalPlayerResultFinder(PlayerOcrProcessingData ocrProcessingData_, boolean REALLY_ELABORATE_GRID_FINDING_, boolean REALLY_SAVE_RESOURCES_) {
		counter = new FinalPlayerResultCounter(ocrProcessingData_);
	}

	public HashMap<GocRec2PlayMapping, Integer> findTopologicalPartnersInResults(HashMap<GocRec2PlayMapping, Integer> filteredResultMap, HashMap<GocRec2PlayMapping, Integer> filteredResultMapSpecialTreatment, HashMap<GocRec2PlayMapping, Integer> filteredResultMapMinimalMapping, PlayerOcrProcessingData ocrProcessingData_) 
	{
		HashMap<GocRec2PlayMapping, Integer> newResultMap = new HashMap<GocRec2PlayMapping, Integer>();

		for(GocRec2PlayMapping gocRec2PlayMapping : filteredResultMap.keySet())
		{		
			// Prints a marker when the play container's virtual inner rectangle holds one of these
			// fixed points; it changes no result.
			if(gocRec2PlayMapping.gocPlay.getRectangleVirtualInner().contains(new Point(822, 575)) || gocRec2PlayMapping.gocPlay.getRectangleVirtualInner().contains(new Point(1177, 223)) || gocRec2PlayMapping.gocPlay.getRectangleVirtualInner().contains(new Point(571, 479)))
			{
				System.out.println("test3");
			}
			
			
			// Each call starts with fresh matched sets, no exclusions and no special flag, so one
			// mapping's matches never block another's.
			counter.countMappingGeoObjects(gocRec2PlayMapping, gocRec2PlayMapping, newResultMap, null, null, false, true, 4, true, true);

			System.out.println("");
		}

		// without regular results, the mappings of the special treatment are counted instead
		if(filteredResultMap.isEmpty())
		{
			for(GocRec2PlayMapping gocRec2PlayMapping : filteredResultMapSpecialTreatment.keySet())
			{
				if(gocRec2PlayMapping.gocPlay.getRectangleVirtualInner().contains(new Point(822, 575)) || gocRec2PlayMapping.gocPlay.getRectangleVirtualInner().contains(new Point(454, 179)) || gocRec2PlayMapping.gocPlay.getRectangleVirtualInner().contains(new Point(1444, 341)) || gocRec2PlayMapping.gocPlay.getRectangleVirtualInner().contains(new Point(571, 479)))
				{
					System.out.println("test3");
				}
				
				counter.countMappingGeoObjects(gocRec2PlayMapping, gocRec2PlayMapping, newResultMap, null, null, false, true, 3, true, true);
			}
		}
		
		return newResultMap;
	}
}
