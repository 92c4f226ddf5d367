/*
 * Groups GoContMatching entries keyed by container into three package-visible maps,
 * leftContainers, rightContainers and allContainers, with small initial capacities; nothing in
 * this class fills them.
 */
package com.weltenia.macro.rulebase.player.processing.matching;

import com.weltenia.ai.rulebase.objects.datastructures.GoContainerV2;
import com.weltenia.macro.rulebase.player.objects.GoContMatching;

import java.util.HashMap;

class GoContMatchingResult
{
	HashMap<GoContainerV2, GoContMatching> leftContainers = new HashMap<GoContainerV2, GoContMatching>(2);
	HashMap<GoContainerV2, GoContMatching> rightContainers = new HashMap<GoContainerV2, GoContMatching>(2);
	
	HashMap<GoContainerV2, GoContMatching> allContainers = new HashMap<GoContainerV2, GoContMatching>(5);
}
