/*
 * Decides for each record-to-play mapping whether its record container needs special treatment.
 * The decision uses tag counts in the inner containers, the number of string objects and the gaps
 * between neighbouring strings. Each mapping's specialFlag receives the result, and
 * checkContainerForSpecialTreatment returns whether any mapping needs it.
 */
package com.weltenia.macro.rulebase.player.processing.matching;

import RuleBase.objects.basic.MacroTag;

import com.weltenia.ai.rulebase.objects.basic.GoV2;
import com.weltenia.ai.rulebase.objects.basic.GsV2;
import com.weltenia.ai.rulebase.objects.basic.TopologicalObjectV2;
import com.weltenia.ai.rulebase.objects.datastructures.GoContainerV2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public class GoContainerTreatmentDecisionService
{
	public static boolean checkContainerForSpecialTreatment(Collection<GocRec2PlayMapping> gocRec2PlayMaps)
	{
		boolean specialResultTreatment = false, specialTreatmentResult = false;
		// Mappings that share a record container reuse the first decision, so hasSpecialTreatment
		// runs once per record container.
		HashMap<GoContainerV2, Boolean> decisionCache = new HashMap<GoContainerV2, Boolean>(20);
		Boolean cachedDecision;
		
		for(GocRec2PlayMapping gocRec2PlayMaping : gocRec2PlayMaps)
		{
			if((cachedDecision = decisionCache.get(gocRec2PlayMaping.gocRec)) != null)
			{
				gocRec2PlayMaping.specialFlag = cachedDecision;
			}
			else
			{				
				specialTreatmentResult = hasSpecialTreatment(gocRec2PlayMaping);
				
				if(specialTreatmentResult)
				{
					specialResultTreatment = true;
				}
				
				gocRec2PlayMaping.specialFlag = specialTreatmentResult;
				decisionCache.put(gocRec2PlayMaping.gocRec, specialTreatmentResult);
			}
		}
		
		return specialResultTreatment;
	}



	/**
	 * Fixed tags compared by value and type, fetched once when the class is loaded.
	 */
	private static MacroTag firstTag = MacroTag.getTag(MacroTag.TT_WINDOW_ELEMENT, MacroTag.TV_EMPTY_RECTANGLE),
							secondTag = MacroTag.getTag(MacroTag.TT_WINDOW_ELEMENT, MacroTag.TV_RECTANGLE_WITH_NO_GO),
							thirdTag = MacroTag.getTag(MacroTag.TT_WINDOW_ELEMENT, MacroTag.TV_RECTANGLE_WITH_FLUENT_TEXT);
	
	
	
	
	/**
	 * Counts tags of the record side's inner containers: firstTag and secondTag both raise
	 * sumOfSumContainer, and thirdTag raises amountCount. stringCount counts the GsV2 objects held
	 * directly by the record container. Any of three rules returns true.
	 */
	private static boolean hasSpecialTreatment(GocRec2PlayMapping gocRec2PlayMaping)
	{
		int sumOfSumContainer = 0, stringCount = 0, amountCount = 0;
		
		for(GoContainerV2 tmpCont : gocRec2PlayMaping.gocRec.getListGoContInsd())
		{
			for(MacroTag geoTag : tmpCont.getListGeographTags())
			{
				if(geoTag.equalsValueAndType(firstTag) || geoTag.equalsValueAndType(secondTag))
				{
					sumOfSumContainer++;
				}
				
				if(geoTag.equalsValueAndType(thirdTag))
				{
					amountCount++;
				}
			}
		}
		
		for(GoV2 go : gocRec2PlayMaping.gocRec.getListGo())
		{
			if(go instanceof GsV2)
				stringCount++;
		}
		
		
		// Rule one needs more than two first or second tags and at least two strings. Rule two
		// lowers the tag count to two when there are also at least two third tags.
		boolean hasError = (sumOfSumContainer > 2 && stringCount > 1);
		
		if(hasError)
		{
			return true;
		}
		
		hasError = (sumOfSumContainer > 1 && stringCount > 1 && amountCount > 1);

		if(hasError)
		{
			return true;
		}
		
		
		
		// a gap of more than this many pixels to a neighbouring string requires special treatment
		int errorCriterium = 40;
		
		// With at least five strings, each string's nearest neighbour in each direction is
		// checked, but only when that neighbour is itself a string. The gap runs edge to edge: a
		// string at x=100 whose left neighbour sits at x=20 with width 30 leaves 100-20-30=50,
		// which exceeds 40.
		if(stringCount > 4)
		{
			for(GoV2 go : gocRec2PlayMaping.gocRec.getListGo())
			{
				if(go instanceof GsV2)
				{
					GsV2 geoString = (GsV2)go;

					if(hasEntries(geoString.getLeftObjects()) && geoString.getLeftObjects().get(0) instanceof GsV2)
					{
						GsV2 neigh = (GsV2)geoString.getLeftObjects().get(0);
						
						int delta = geoString.getRect().x - neigh.getRect().x - neigh.getRect().width;
						
						if(delta > errorCriterium)
							return true;
					}

					if(hasEntries(geoString.getRightObjects()) && geoString.getRightObjects().get(0) instanceof GsV2)
					{
						GsV2 neigh = (GsV2)geoString.getRightObjects().get(0);

						int delta = neigh.getRect().x - geoString.getRect().x - geoString.getRect().width;

						if(delta > errorCriterium)
							return true;
					}

					if(hasEntries(geoString.getTopObjects()) && geoString.getTopObjects().get(0) instanceof GsV2)
					{
						GsV2 neigh = (GsV2)geoString.getTopObjects().get(0);

						int delta = geoString.getRect().y - neigh.getRect().y - neigh.getRect().height;

						if(delta > errorCriterium)
							return true;
					}

					if(hasEntries(geoString.getBottomObjects()) && geoString.getBottomObjects().get(0) instanceof GsV2)
					{
						GsV2 neigh = (GsV2)geoString.getBottomObjects().get(0);

						int delta = neigh.getRect().y - geoString.getRect().y - geoString.getRect().height;

						if(delta > errorCriterium)
							return true;
					}
				}
			}
		}
		
		return false;
	}
	

	/**
	 * False for a null or empty list, so the get(0) calls above never index an empty list.
	 */
	private static boolean hasEntries(ArrayList<TopologicalObjectV2> list)
	{
		if(list == null)
			return false;
		else if(!list.isEmpty())
		{
			return true;
		}
		else
		{
			return false;
		}
	}
}
