/*
 * Finds a graphical object of a given type among the current graphical objects in an MAE's OCR
 * data.
 */
package RuleBase.objects.basic;

import Macro.Recording.Analyzing.MAE;

import RuleBase.processing.basic.GraphicalObjectType;

import java.util.Set;

public class GraphicalObjectServices {

	/**
	 * Searches for objects with a specific type (e.g. a head) and returns the first matching object
	 * @param mae
	 * @param type
	 * @return the found object, or null, if no object has been found
	 */
	static public GraphicalObject getGraphicalObject(MAE mae, GraphicalObjectType type)
	{
		
		Set<GraphicalObject> set = mae.getOcrData().getMapGraphicalObjectCurrent().keySet();

		// Returns the first match in the key set's iteration order. With several objects of one
		// type, which one is returned depends on the map.
		for(GraphicalObject mapObj: set) {
			
			if(mapObj.getType().equals(type))
				return mapObj;
			
		}
		
		return null;
	}
	
	
}
