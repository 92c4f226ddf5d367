/*
 * Links each object newly seen in the previous recording step to objects of the current step, and
 * stores the result as transition objects on the previous step's transition data. A string gets a
 * constant tag from the first current string for which checkConst returns one, then checkMoved is
 * tried; if both fail, it gets a fallback tag with no target. Graphical objects only get the
 * constant check and the fallback. Whenever a tag is attached to a current object,
 * addMacroTagToTransition marks that object TRUE in the current step's map. cleanupMapping then
 * strips non-constant elements from any transition object that has a constant one, and
 * createDefaultMapping gives every current object a transition with only the fallback tag.
 */
package RuleBase.transition;

import Macro.Recording.Analyzing.MAE;

import RuleBase.objects.basic.GeoObject;
import RuleBase.objects.basic.GeoString;
import RuleBase.objects.basic.GraphicalObject;
import RuleBase.objects.basic.MT;
import RuleBase.objects.basic.MacroTag;
import RuleBase.objects.macro.MaeOcrData;
import RuleBase.transition.algorithms.GeoStringMapper;
import RuleBase.transition.objects.TransitionData;
import RuleBase.transition.objects.TransitionElem;
import RuleBase.transition.objects.TransitionObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 
 * race conition prone
 *
 */
public class RecorderTransitionMapper {
	
	/**
	 * Created on the first getInstance call and shared after that.
	 */
	private static RecorderTransitionMapper instance = null;
	public static RecorderTransitionMapper getInstance() {
		if(instance == null) 
		{
			instance = new RecorderTransitionMapper();
		}
		return instance;
	}
	
	/**
	 * Writes only to prevMae's transition data and to currentMae's current-object maps; checkMoved
	 * receives the map after the constant search has marked any constant match.
	 */
	public void createMappingPrevToCurrent(MAE prevMae, MAE currentMae)
	{
		
		//only create mapping prev mae current mae, dont write to player !!!
		
		HashMap<GeoString, Boolean> mapGeoStringCurrent=currentMae.getOcrData().getMapGeoStringCurrent();
		HashMap<GraphicalObject, Boolean> mapGraphicalObjectCurrent=currentMae.getOcrData().getMapGraphicalObjectCurrent();
		
		//get geo objects from new run
		Iterator<GeoObject> itNewObjs= prevMae.getOcrData().getTemporaryOcrData().getListNewGeoObjects().iterator();
		while(itNewObjs.hasNext())
		{
			GeoObject obj= itNewObjs.next();
			
			TransitionObject toL = new TransitionObject(obj);
			boolean foundConst=false;
			
			if(obj instanceof GeoString)
			{
				
				Iterator<GeoString> itStrGeo= mapGeoStringCurrent.keySet().iterator();
				while(itStrGeo.hasNext())
				{
					GeoString geoStrCurr=itStrGeo.next();
				
					// The loop stops at the first current string that yields a tag, so a string
					// gets at most one constant element; null tags are ignored by
					// addMacroTagToTransition.
					MacroTag mohm= GeoStringMapper.checkConst((GeoString)obj, geoStrCurr);
					addMacroTagToTransition(toL , geoStrCurr, mohm, mapGeoStringCurrent);
					
					if(mohm != null) {
						foundConst=true;
						break;
					}
				}
				
				TransitionElem te= GeoStringMapper.checkMoved(toL , mapGeoStringCurrent);
				if(te != null) { toL.addTransitionElem(te); }
				
				// The fallback element has a null target and is attached only when neither the
				// constant nor the moved check succeeded.
				if(foundConst == false && te == null)
				{
					MacroTag moh_l= new MacroTag(MacroTag.TT_LOCATION, MacroTag.TV_NEW, 1);
					addMacroTagToTransition(toL, null, moh_l, null);  //dont put to regular refrences TEMPORARY
				}
				
			}
			else
			{
				
				Iterator<GraphicalObject> itGrO= mapGraphicalObjectCurrent.keySet().iterator();
				while(itGrO.hasNext())
				{
					
					GraphicalObject goCurr=itGrO.next();
					MacroTag mohm=GeoStringMapper.checkConst((GraphicalObject)obj,goCurr);
					addMacroTagToTransition(toL, goCurr, mapGraphicalObjectCurrent, mohm);
					if(mohm != null ) { 
						foundConst=true;
						break; 
					}
					
				} 
				
				if(foundConst == false)
				{
					MacroTag moh_l= new MacroTag(MacroTag.TT_LOCATION, MacroTag.TV_NEW, 1);
					addMacroTagToTransition(toL, null, moh_l, null);//dont put to regular refrences TEMPORARY
				}
				
			}
			
			// Every new object gets a transition object, even one that holds only the fallback.
			prevMae.getOcrData().getTransitionData().addTransitionObject(toL);
			
		}
		
		// Cleanup covers the whole transition list, including objects added by earlier calls.
		cleanupMapping(prevMae.getOcrData().getTransitionData());
		
	}
	
	
	public void createDefaultMapping(MAE mae)
	{
		
		//fallback insert for objects recognized but not even playerMapping
		MaeOcrData maeOcrData=mae.getOcrData();
		// Iteration runs over shallow copies, so writes to the original maps during the loops
		// cannot disturb it.
		HashMap<GeoString, Boolean> mapGeoStringCurrent=(HashMap<GeoString, Boolean>) maeOcrData.getMapGeoStringCurrent().clone();
		HashMap<GraphicalObject, Boolean> mapGraphicalObjectCurrent=(HashMap<GraphicalObject, Boolean>) maeOcrData.getMapGraphicalObjectCurrent().clone();
		
		Iterator<GeoString> it= mapGeoStringCurrent.keySet().iterator();
		while(it.hasNext())
		{
			GeoString str=it.next();
			
			TransitionObject trob= new TransitionObject( str );
			
			MacroTag moh_l= new MacroTag(MacroTag.TT_LOCATION, MacroTag.TV_NEW, 1);//dont put to regular refrences TEMPORARY
			// With a null target, nothing is written to the passed map; the same holds for the
			// graphical loop below.
			addMacroTagToTransition(trob, null, moh_l, maeOcrData.getMapGeoStringCurrent());
			
			mae.getOcrData().getTransitionData().addTransitionObject(trob);
			
		}
		
		Iterator<GraphicalObject> itGr= mapGraphicalObjectCurrent.keySet().iterator();
		while(itGr.hasNext())
		{
			GraphicalObject str=itGr.next();
			
			TransitionObject trob= new TransitionObject( str );
			
			MacroTag moh_l= new MacroTag(MacroTag.TT_LOCATION, MacroTag.TV_NEW, 1);//dont put to regular refrences TEMPORARY
			addMacroTagToTransition(trob, null, moh_l, maeOcrData.getMapGeoStringCurrent());
			
			mae.getOcrData().getTransitionData().addTransitionObject(trob);
			
		}
	
	}
	
	/**
	 * For a transition object with any constant element, every other element is removed. Example:
	 * [const, moved] becomes [const], while [moved] alone is left untouched.
	 */
	public static void cleanupMapping( TransitionData tranData)
	{
		
		Iterator<TransitionObject> it= tranData.getListTransitionObjects().iterator();
		while(it.hasNext())
		{
			
			TransitionObject transObj= it.next();
			
			boolean foundConst=false;
			Iterator<TransitionElem> it2= transObj.getListTransitionElems().iterator();
			while(it2.hasNext() )
			{
				
				TransitionElem trElem=it2.next();
				if(trElem.exist(MT.getConst()) == true)
				{
					foundConst=true;
				}
				
			}
			
			if(foundConst == true)
			{
				
				ArrayList<TransitionElem> listRem= new ArrayList<TransitionElem>();
				
				it2= transObj.getListTransitionElems().iterator();
				while(it2.hasNext() )
				{
					
					TransitionElem trElem=it2.next();
					
					if(trElem.exist(MT.getConst()) != true)
					{
						listRem.add(trElem);
					}
					
				}
				
				transObj.getListTransitionElems().removeAll(listRem);
				
			}
			
		}
		
	}
	
		
	/**
	 * A null tag adds nothing. When a map is given, the target is cast to GeoString and marked
	 * TRUE, so the target must be a GeoString. The element is created even when the target is
	 * null.
	 */
	public static void addMacroTagToTransition(TransitionObject to, GeoObject geo, MacroTag macro, HashMap<GeoString, Boolean> nMapGeo)
	{
		
		if(macro == null) return;
		
		if(geo != null && nMapGeo != null)
		{
			nMapGeo.put( (GeoString) geo, Boolean.TRUE );
		}
		
		TransitionElem ge= new TransitionElem(geo, macro);
		to.addTransitionElem(ge);
	
	}
	
	
	/**
	 * Differs from the overload above only in parameter order, with the map before the tag; a
	 * target passed together with a map must be a GraphicalObject.
	 */
	public static void addMacroTagToTransition(TransitionObject to, GeoObject geo, HashMap<GraphicalObject, Boolean> mapGrObjRec, MacroTag macro)
	{
		
		if(macro == null) return;
		
		if(geo != null && mapGrObjRec != null)
		{
			mapGrObjRec.put( (GraphicalObject) geo, Boolean.TRUE );
		}
			
		TransitionElem ge= new TransitionElem(geo, macro);
		to.addTransitionElem(ge);
		
	}
	
	/**
	 * Unlike the overloads above, the map is used without a null check, so it must be non-null
	 * whenever the target is non-null.
	 */
	public static void addMacroTagToTransitionGrObj(TransitionObject to, GeoObject geo, MacroTag macro, HashMap<GraphicalObject, Boolean> mapGrObjRec)
	{
		
		if(macro == null) return;
		
		if(geo != null )
		{
			mapGrObjRec.put( (GraphicalObject) geo, Boolean.TRUE );
		}
		
		TransitionElem ge= new TransitionElem(geo, macro);
		to.addTransitionElem(ge);
		
	}
	
	/**
	 * Returns the shared static instance, not necessarily this object.
	 */
	public RecorderTransitionMapper getMapper()
	{
		return instance;
	}
	
}
