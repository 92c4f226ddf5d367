/*
 * Checks geo objects for the tree plus or tree minus graphic types. The list overload returns true
 * at the first GraphicalObject of type GO_TREE_PLUS or GO_TREE_MINUS, and every other kind of
 * object counts as false.
 */
package RuleBase.transition.algorithms;

import RuleBase.objects.basic.GeoObject;
import RuleBase.objects.basic.GraphicalObject;
import RuleBase.processing.basic.GraphicalObjectType;

import java.util.ArrayList;

public class TransitionAlgorithmServices
{

	
	/**
	 * Stops at the first match; an empty list gives false.
	 */
	public static boolean containsTreePlusOrTreeMinus(ArrayList<? extends GeoObject> listGeoObjects)
	{
		for (GeoObject geoObj : listGeoObjects)
		{
			if (containsTreePlusOrTreeMinus(geoObj))
			{
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Returns true if the GeoObject contains a tree plus or tree minus. If the geoObject != GraphicalObject, then false is returned.
	 */
	public static boolean containsTreePlusOrTreeMinus(GeoObject geoObject)
	{
		if (geoObject instanceof GraphicalObject)
		{
			GraphicalObject obj = (GraphicalObject)geoObject;
			
			if (containsTreePlus(obj) || containsTreeMinus(obj))
			{
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Returns true if the current graphical object has the type tree plus, elsewise false.
	 */
	protected static boolean containsTreePlus(GraphicalObject obj)
	{
		// Calls equals on the object's type, so the type must be non-null.
		if (obj.getType().equals(GraphicalObjectType.GO_TREE_PLUS))
		{
			return true;
		}
		
		return false;
	}
	
	/**
	 * Returns true if the current graphical object has the type tree minus, elsewise false.
	 */
	protected static boolean containsTreeMinus(GraphicalObject obj)
	{
		if (obj.getType().equals(GraphicalObjectType.GO_TREE_MINUS))
		{
			return true;
		}
		
		return false;
	}
	
}
