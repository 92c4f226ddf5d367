/*
 * Builds, for each object the player sees now, a mapping object that lists candidate recorded
 * transition objects from the previous recording step, and then prunes those candidates.
 * createMapping handles strings first, matched by near-equal text, and then graphical objects,
 * matched by equal type. Each mapping reuses the player's existing transition object for that item
 * when there is one, and is appended to the player's mapping data. An item with no candidate still
 * gets one entry with a null recorder object, so every current item is represented. cleanupMapping
 * runs afterwards on that mapping data and keeps only candidates whose recorded transitions are
 * all constant-tagged, but only where the player side is constant-tagged.
 */
package RuleBase.transition;

import Macro.Playing.MacroPlayerElement;
import Macro.Recording.Analyzing.MAE;

import RuleBase.objects.basic.GeoString;
import RuleBase.objects.basic.GraphicalObject;
import RuleBase.objects.basic.MT;
import RuleBase.objects.basic.MacroTag;
import RuleBase.objects.player.MappingRecToPlayElem;
import RuleBase.objects.player.MappingRecorderToPlayerData;
import RuleBase.objects.player.MappingRecorderToPlayerObj;
import RuleBase.processing.recording.OcrStringService;
import RuleBase.transition.objects.TransitionElem;
import RuleBase.transition.objects.TransitionObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * example: hist mapping :   before 	-> now
 * 							 fa,b 		-> fb,a
 * 							 geoStr1 	-> for f, for a ....
 *  
 */
public class PlayerTransitionMapper {

	
	
	/**
	 * Only the keys of the current-object maps are read; their Boolean values play no part here.
	 */
	public static void createMapping(MAE prevMae, MacroPlayerElement player) {		
		
		HashMap<GeoString, Boolean> mapGeoStringCurrent=player.getOcrData().getMapGeoStringCurrent();
		Iterator<GeoString> keysGeoObjCurr= mapGeoStringCurrent.keySet().iterator();
		while(keysGeoObjCurr.hasNext())
		{
			
			GeoString geoStr=keysGeoObjCurr.next();
			// Looks for a transition object already built for this string in the player's
			// transition list; when none exists, a fresh one wraps the string for this mapping.
			TransitionObject toPl= TransitionObjectService.getGeoObject(player.getOcrData().getTransitionData().getListTransitionObjects(), geoStr);
			
			if(toPl == null)
			{
				toPl=new TransitionObject(geoStr);
			}
			
			MappingRecorderToPlayerObj mappingObject=new MappingRecorderToPlayerObj(toPl);
			Iterator<TransitionObject> itTo= prevMae.getOcrData().getTransitionData().getListTransitionObjects().iterator();
			while( itTo.hasNext() )
			{
				TransitionObject to= itTo.next();
				if(to.getGeoObject() instanceof GeoString)
				{
					GeoString rec=(GeoString) to.getGeoObject();
					// Recorded strings with empty text are skipped, so they can never count as a
					// match.
					if(rec.getString().length() > 0)
					{
						// Every recorded string that passes the near-equal test is added, so one
						// player string may end up with several recorded candidates.
						if(OcrStringService.areStringsNearlyEqual(  rec.getString(), geoStr.getString() ) )
						{
							MacroTag mohm=MT.getTag(MT.TT_LOCATION, MT.TV_MAPPING_REC_TO_PLAYER);
							MappingRecToPlayElem recToPlay = new MappingRecToPlayElem(to, mohm);
							mappingObject.addMappingRecToPlayElem(recToPlay);
						}
					}
				}
			}
			
			// Guarantees at least one entry per mapping; the null recorder object marks "no
			// match", and the predictor skips such entries by checking for null.
			if(mappingObject.getListMappingRecToPlayElem().isEmpty() )
			{	
				//add empty object
				MappingRecToPlayElem recToPlay = new MappingRecToPlayElem(null, MT.getTag(MT.TT_LOCATION, MT.TV_NO_MAPPING_REC_TO_PLAYER));
				mappingObject.addMappingRecToPlayElem(recToPlay);
			}

			player.getPlayerMaeOcrData().getMappingData().addMappingRecorderToPlayerObj(mappingObject);
		
		}//end while iterate over searchable
			
		HashMap<GraphicalObject, Boolean> mapGraphicalObjectCurrent= player.getOcrData().getMapGraphicalObjectCurrent();
		
		Iterator<GraphicalObject> keysGO= mapGraphicalObjectCurrent.keySet().iterator();
		while(keysGO.hasNext())
		{
			GraphicalObject goPl=keysGO.next();
			
			TransitionObject toPl= TransitionObjectService.getGeoObject(player.getOcrData().getTransitionData().getListTransitionObjects(), goPl);
			
			if(toPl == null)
			{
				toPl=new TransitionObject(goPl);
			}
			MappingRecorderToPlayerObj mappingObject=new MappingRecorderToPlayerObj(toPl);
			
			//match recorded graphical objects of the same type
			Iterator<TransitionObject> itTo= prevMae.getOcrData().getTransitionData().getListTransitionObjects().iterator();
			while( itTo.hasNext() )
			{
				TransitionObject to= itTo.next();
				if(to.getGeoObject() instanceof GraphicalObject)
				{
					GraphicalObject goRec=(GraphicalObject) to.getGeoObject();
					// Graphical objects are matched only by equal type, with no position check, so
					// every recorded object of that type becomes a candidate.
					if(goRec.getType().equals(goPl.getType()))
					{
						MacroTag mohm=MT.getTag(MT.TT_LOCATION, MT.TV_MAPPING_REC_TO_PLAYER);
						MappingRecToPlayElem recToPlay = new MappingRecToPlayElem(to, mohm);
						mappingObject.addMappingRecToPlayElem(recToPlay);
					}
				}
			}
			
			if(mappingObject.getListMappingRecToPlayElem().isEmpty() )
			{
				//add empty object
				MappingRecToPlayElem recToPlay = new MappingRecToPlayElem(null, MT.getTag(MT.TT_LOCATION, MT.TV_NO_MAPPING_REC_TO_PLAYER));
				mappingObject.addMappingRecToPlayElem(recToPlay);
			}

			player.getPlayerMaeOcrData().getMappingData().addMappingRecorderToPlayerObj(mappingObject);
			
		}//end whiles keys
	
	}
	
	/**
	 * Prunes only mappings whose player transition has a constant-tagged element. If there is more
	 * than one candidate and at least one candidate's recorded transition has a constant element,
	 * every candidate with any non-constant element is dropped. Example: with candidates A [const]
	 * and B [const, moved], B is removed and A is kept. A candidate with an empty element list is
	 * never removed.
	 */
	public static void cleanupMapping( MappingRecorderToPlayerData mappingData)
	{
		
		Iterator<MappingRecorderToPlayerObj> it= mappingData.getListToRecToPlay().iterator();
		
		while(it.hasNext())
		{
			MappingRecorderToPlayerObj recObj= it.next();
			
			boolean foundConst=false;
			Iterator<TransitionElem> it2= recObj.getTransitionObjPlayer().getListTransitionElems().iterator();
			while(it2.hasNext() )
			{
				
				TransitionElem trElem=it2.next();
				if(trElem.exist(MT.getConst()) == true)
				{
					foundConst=true;
					break;
				}
				
			}
			
			if(foundConst == true)
			{
				
				if(recObj.getTransitionObjPlayer().getGeoObject() instanceof GeoString)
				{
					GeoString geoStr= (GeoString) recObj.getTransitionObjPlayer().getGeoObject();
				}
				
				ArrayList<MappingRecToPlayElem> listRem= new ArrayList<MappingRecToPlayElem>();
				
				boolean foundOtherMatch = false;
				// Single-candidate mappings are never pruned; this also keeps the null-recorder
				// placeholder out of the dereference below, because createMapping only ever adds
				// it alone.
				if(recObj.getListMappingRecToPlayElem().size() > 1)
				{
					Iterator<MappingRecToPlayElem> it3mp2= recObj.getListMappingRecToPlayElem().iterator();
					while(it3mp2.hasNext())
					{
						MappingRecToPlayElem mp2= it3mp2.next();
						
						Iterator<TransitionElem> itRecTrns= mp2.getTransitionObjRecorder().getListTransitionElems().iterator();
						while(itRecTrns.hasNext())
						{
							TransitionElem trElemRec= itRecTrns.next();
							
							if(trElemRec.exist(MT.getConst()) == true)
							{
								foundOtherMatch=true;
								break;
							}
						}
						
					}
					
					if(foundOtherMatch == true)
					{
				
						Iterator<MappingRecToPlayElem> it3mp= recObj.getListMappingRecToPlayElem().iterator();
						while(it3mp.hasNext())
						{
							MappingRecToPlayElem mp= it3mp.next();
							
							Iterator<TransitionElem> itRecTrns= mp.getTransitionObjRecorder().getListTransitionElems().iterator();
							while(itRecTrns.hasNext())
							{
								TransitionElem trElemRec= itRecTrns.next();
								
								if(trElemRec.exist(MT.getConst()) != true)
								{
									listRem.add(mp);
									break;
								}
							}
							
						}
						
						
						
					}
						
					
					
				}
				
				// Removal is deferred to here because removing inside the iterations above would
				// fail with a concurrent modification.
				recObj.getListMappingRecToPlayElem().removeAll(listRem);
				
			}
			
			
			
		}
				
	}
	
}
