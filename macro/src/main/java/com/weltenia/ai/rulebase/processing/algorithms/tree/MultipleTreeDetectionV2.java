/*
 * Tags every container that holds a tree-like graphical symbol with a geographical macro tag.
 * detect fetches the time object container for the recorder data provider and the given element,
 * and keeps only graphical objects of the types in treeObjectTypes. It then looks up the
 * containers mapped to each symbol and tags those that lack the tag.
 */
package com.weltenia.ai.rulebase.processing.algorithms.tree;

import Macro.Recording.Analyzing.MAE;

import RuleBase.objects.basic.MT;
import RuleBase.processing.basic.GraphicalObjectType;

import com.weltenia.ai.rulebase.objects.basic.GrOV2;
import com.weltenia.ai.rulebase.objects.datastructures.GoContainerV2;
import com.weltenia.ai.rulebase.objects.datastructures.TmObjCont;
import com.weltenia.ai.rulebase.processing.datastructures.TmObjContSrvc;
import com.weltenia.ai.rulebase.processing.services.tag.MacroTagServices;
import com.weltenia.macro.rulebase.objects.datastructrures.dp.SpaceDpRecorder;

import java.util.ArrayList;
import java.util.List;

public class MultipleTreeDetectionV2
{
	public static int num = 0;

	private static ArrayList<GraphicalObjectType> treeObjectTypes = null;
	
	/**
	 * Fixed set of symbol types treated as tree markers; detect skips every other type.
	 */
	static
	{
		treeObjectTypes = new ArrayList<GraphicalObjectType>(4);
		treeObjectTypes.add(GraphicalObjectType.GO_RECTANGLE_ARROW_LEFT);
		treeObjectTypes.add(GraphicalObjectType.GO_RECTANGLE_ARROW_DOWN_RIGHT);
		treeObjectTypes.add(GraphicalObjectType.GO_TREE_MINUS);
		treeObjectTypes.add(GraphicalObjectType.GO_TREE_PLUS);
	}
	
	public static boolean detect(MAE mae)
	{
		boolean detectedNewTree = false;
		TmObjCont timeObjectContainer = TmObjContSrvc.getTimeObjectContainer(SpaceDpRecorder.getInstance(),mae);
		if (timeObjectContainer == null)
		{
			return false;
		}
		// One MT instance serves both the presence test and the tagging of every container in this
		// call.
		MT mt = new MT(MT.TT_WINDOW_ELEMENT, MT.TV_TREE_ELEMENT, 1.0);
		
		for (GraphicalObjectType type : timeObjectContainer.getMapGrOType2GrOList().keySet())
		{
			if (!treeObjectTypes.contains(type))
			{
				continue;
			}
			
			List<GrOV2> treeSymbols = timeObjectContainer.getMapGrOType2GrOList().get(type);
			for (GrOV2 treeSymbol : treeSymbols)
			{
				List<GoContainerV2> containers = timeObjectContainer.getMapGo2ContainerList().get(treeSymbol);
				for (GoContainerV2 c : containers)
				{
					// detectedNewTree is set only for containers that lacked the tag, so already
					// tagged containers do not make detect return true.
					if (!MacroTagServices.hasGeographicalTag(c, mt))
					{
						MacroTagServices.addGeographicalTagToGeoObject(c,mt);
						detectedNewTree = true;
					}
				}
			}
		}
		return detectedNewTree;
	}
}
