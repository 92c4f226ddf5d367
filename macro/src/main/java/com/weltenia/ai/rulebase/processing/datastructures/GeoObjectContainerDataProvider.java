/*
 * Gathers the containers stored under any of the given macro tags in the time object container of
 * the player element currently under analysis.
 */
package com.weltenia.ai.rulebase.processing.datastructures;

import RuleBase.objects.basic.MacroTag;

import com.weltenia.ai.rulebase.objects.datastructures.GoContainerV2;
import com.weltenia.ai.rulebase.objects.datastructures.TmObjCont;
import com.weltenia.almanach.macro.playing.data.GlobalPlayerDataContainerService;
import com.weltenia.macro.rulebase.objects.datastructrures.dp.SpaceDpPlayer;

import java.util.ArrayList;
import java.util.List;

public class GeoObjectContainerDataProvider
{
	public static ArrayList<GoContainerV2> findCurrentObjectWithTag(MacroTag... macroTags)
	{
		TmObjCont timeObjectContainer = TmObjContSrvc.getTimeObjectContainer(
				SpaceDpPlayer.getInstance(),
				GlobalPlayerDataContainerService.getCurrentPlayerElementInAnalysis());

		ArrayList<GoContainerV2> listContainer = new ArrayList<GoContainerV2>(20);
		// Results are appended per tag, so a container stored under several given tags appears
		// once per tag. Missing container data, no tags or unknown tags yield an empty list.
		for(MacroTag tag:macroTags) {
			Object containersWithTag = null;
			if ((timeObjectContainer == null) ||((containersWithTag = timeObjectContainer.getMapMacroTag2ContainerList().get(tag)) == null))
			{
				continue;
			}

			List<GoContainerV2> containers = (List<GoContainerV2>) containersWithTag;
			listContainer.addAll(containers);
		}
		return listContainer;
	}
}
