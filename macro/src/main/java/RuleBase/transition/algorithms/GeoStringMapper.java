/*
 * Compares a current object with a target object and returns a tag for the pair. checkConst gives
 * tag (0,1) when the two match and one rectangle nearly contains the other within a tolerance of
 * 6. checkMoved looks among the targets for a nearly equal string lying elsewhere and returns it
 * with tag (0,2). checkMoved skips objects that already hold a (0,1) tag and sets the chosen
 * target's entry in the caller's map to true, so the map carries state across calls.
 */
package RuleBase.transition.algorithms;

import ImageProcessing.Tools.Detection.Rectangle.RectangleServices;

import RuleBase.objects.basic.GeoObject;
import RuleBase.objects.basic.GeoString;
import RuleBase.objects.basic.GraphicalObject;
import RuleBase.objects.basic.MacroTag;
import RuleBase.processing.recording.OcrStringService;
import RuleBase.transition.objects.TransitionElem;
import RuleBase.transition.objects.TransitionObject;

import java.util.HashMap;

/**
 * Maps the geoObject to a specific geoObject.
 */
public class GeoStringMapper
{
	/**
	 * Returns the appropriate tags of TRANS_CONSTANT if defined.
	 */
	public static MacroTag checkConst(GeoString geoStringCurrent, GeoString geoStringTarget)
	{
		if (geoStringCurrent == null || geoStringTarget == null || geoStringCurrent.getString() == null || geoStringTarget.getString() == null )
		{
			System.out.println("test");
		}
		
		// Both the string and the geometry must match, and containment is tried in both
		// directions, so a slightly larger or smaller box still counts.
		if (OcrStringService.areStringsNearlyEqual(geoStringCurrent.getString(), geoStringTarget.getString()))
		{
			if (RectangleServices.containsNearly(geoStringCurrent.getRect(), geoStringTarget.getRect(), 6) ||
					RectangleServices.containsNearly(geoStringTarget.getRect(), geoStringCurrent.getRect(), 6))
			{
				return new MacroTag(MacroTag.TT_LOCATION, MacroTag.TV_CONSTANT, 1.0);
			}
		}
		
		return null;
	}
	
	/**
	 * Returns the appropriate tag of TRANS_CONSTANT if defined.
	 */
	public static MacroTag checkConst(GraphicalObject requestedGeoObj, GraphicalObject targetGeoObj)
	{
		if (requestedGeoObj == null || targetGeoObj == null || requestedGeoObj.getType() == null || targetGeoObj.getType() == null)
		{
			System.out.println("test");
		}
		
		// For graphics the type comparison replaces the string comparison, but containment is
		// tested only one way: the requested rectangle must nearly contain the target.
		if (requestedGeoObj.getType().equals(targetGeoObj.getType()) && RectangleServices.containsNearly(requestedGeoObj.getRect(), targetGeoObj.getRect(), 6))
		{
			return new MacroTag(MacroTag.TT_LOCATION, MacroTag.TV_CONSTANT, 1.0);
		}
		
		return null;
	}
	
	
	//DONT USE FOR GEO OBJ, ONLY FOR GEO STRING
	/**
	 * Returns the TRANS_MOVED tag if defined.
	 * @return the GeoObject which is the target and the appropriate tag.
	 */
	public static TransitionElem checkMoved(TransitionObject transObj, HashMap<GeoString, Boolean> targetGeoMap)
	{
		GeoString geoStringCurrent[];
		GeoString geoStringTarget[];
		
		boolean targetAlreadyAssigned = false;
		
		// a constant tag (type 0, value 1) means the target was already assigned
		for (TransitionElem transElem : transObj.getListTransitionElems())
		{
			for (MacroTag tag : transElem.getListTags())
			{
				if (tag.getTagType() == MacroTag.TT_LOCATION && tag.getTagValue() == MacroTag.TV_CONSTANT)
				{
					targetAlreadyAssigned = true;
					break;
				}
			}
			
			if (targetAlreadyAssigned)
			{
				break;
			}
		}
		
		if (!targetAlreadyAssigned)	
		{
			// The first nearly equal string whose rectangle is not nearly contained wins, so
			// HashMap iteration order decides among several candidates; targets already marked
			// true in the map are skipped.
			for (GeoObject geoObj : targetGeoMap.keySet())
			{
				geoStringCurrent = new GeoString[1];
				geoStringTarget = new GeoString[1];
				geoStringCurrent[0] = (GeoString)geoObj;
				// Both casts require GeoString, so the transition object's geo object and every
				// map key must be strings.
				geoStringTarget[0] = (GeoString)transObj.getGeoObject();		
				
				if (!Boolean.TRUE.equals(targetGeoMap.get(geoObj)) && OcrStringService.areStringsNearlyEqual(geoStringCurrent[0].getString(), geoStringTarget[0].getString()))
				{
					if (!RectangleServices.containsNearly(geoStringCurrent[0].getRect(), geoStringTarget[0].getRect(), 6))
					{
						targetGeoMap.put((GeoString)geoObj, true);
						return new TransitionElem(geoObj, new MacroTag(MacroTag.TT_LOCATION, MacroTag.TV_MOVED, 1.0));
					}
				}
			}
		}
			
		return null;
	}


	

	
	
	
}
