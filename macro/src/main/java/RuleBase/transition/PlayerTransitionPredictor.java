/*
 * Predicts where a recorded action should land on the player's current screen. predict first picks
 * the recorded source objects, either the words of entered text or the objects in the recorded
 * action rectangle. For each source object it collects candidate player objects from the mappings
 * built by PlayerTransitionMapper. Matching is by object id, or by string similarity when a hint
 * bit asks for fuzzy matching; pattern-matching results are added when the source has no graphical
 * objects and no longer strings. filterByTopology narrows candidates for arrow rectangles to a
 * unique best topological match. The resulting map is then passed with the recorded rectangle to
 * PlayerAnalyzedRectanglePredictor, which computes the predicted rectangle.
 */
package RuleBase.transition;

import ImageProcessing.Native.OpenCV.TemplateMatching.FeatureDetectionState;

import Macro.Playing.MacroPlayerElement;
import Macro.Playing.PlayerAnalysis.Mouse.PlayerAnalyzedRect;
import Macro.Recording.Analyzing.MaeServices;
import Macro.Recording.Analyzing.Rulez.AnalyzedRectangle;

import RuleBase.objects.basic.GeoObject;
import RuleBase.objects.basic.GeoString;
import RuleBase.objects.basic.GraphicalObject;
import RuleBase.objects.basic.MT;
import RuleBase.objects.basic.MacroTag;
import RuleBase.objects.macro.GeoObjectAndRectangleRefGo;
import RuleBase.objects.player.MappingRecToPlayElem;
import RuleBase.objects.player.MappingRecorderToPlayerObj;
import RuleBase.objects.player.PatternMatchingData;
import RuleBase.objects.player.PlayerPredictorData;
import RuleBase.processing.algorithms.LevenshteinServices;
import RuleBase.processing.basic.GraphicalObjectType;
import RuleBase.processing.playing.algorithms.PlayerAnalyzedRectanglePredictor;
import RuleBase.transition.objects.TransitionElem;
import RuleBase.transition.objects.TransitionObject;

import com.weltenia.ai.rulebase.processing.services.topology.TopologyServices;
import com.weltenia.almanach.macro.playing.data.GlobalPlayerDataContainerService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class PlayerTransitionPredictor {

	/**
	 * Created on the first getInstance call and returned unchanged after that.
	 */
	private static PlayerTransitionPredictor instance = null;
	public static PlayerTransitionPredictor getInstance() {
		if(instance == null) 
		{
			instance = new PlayerTransitionPredictor();
		}
		return instance;
	}
	
	
	//create ocr state based on recorded historic ocr object mappings
	public PlayerPredictorData predict(MacroPlayerElement player, MacroPlayerElement recorded)
	{
		
		try
		{
		
		// Bit 30 of the recorded element's algorithm hints switches string matching from id
		// comparison to fuzzy similarity.
		boolean fuzzyIdMatchingByReference=false;
		if(MaeServices.isBitNumberSetInAlgorithmHints(recorded, 30, 1)) 
		{
			fuzzyIdMatchingByReference=true;
		}
		
		// Player transition elements carrying either of these tags qualify for fuzzy comparison
		// below.
		MT mohmLs 	= new MT(MT.TT_LOCATION, MT.TV_NEW, -1.0);
		MT mohmLsRef 	= new MT(MT.TT_LOCATION, MT.TV_MOVED, -1.0);
		
		// Maps each recorded source object to the player objects it may correspond to; a list can
		// hold the same player object more than once when several entries match it.
		HashMap<GeoObject, ArrayList<GeoObject>> matches= new HashMap<>();
		
		ArrayList<GeoObject> quelle=null;
		// Bit 31 takes the source objects from entered text instead of from the recorded action
		// rectangle.
		if(MaeServices.isBitNumberSetInAlgorithmHints(recorded, 31, 1))
		{
			quelle = getEnteredTextObjects(recorded);
		}
		else
		{
			quelle=recorded.getOcrData().getListObjectsInActionRectangle();
		}
		
		
		// Pattern matching stays on only when the source has no graphical object and no string
		// longer than 3 characters. Example: for "OK" and "ab", stringCount is 0 and it stays on;
		// "Cancel" has 6 characters and switches it off.
		boolean triggerPatternMatching=true;
		
		int stringCount=0;
		
		Iterator<GeoObject> it2= quelle.iterator();
		while(it2.hasNext())
			{
				GeoObject geoObjRec= it2.next();
				if(geoObjRec instanceof GraphicalObject)
				{
					triggerPatternMatching=false;
				}
				
				if(geoObjRec instanceof GeoString)
				{
					GeoString geo=(GeoString) geoObjRec;
					if(geo.getString().length() > 3)
					{
						stringCount++;
					}
				}
			}
		
		if(stringCount > 0) { triggerPatternMatching=false; }
		
			Iterator<GeoObject> it= quelle.iterator();
			
		//iterate over rectangle objects
		while(it.hasNext())
		{
			GeoObject geoObjRec= it.next();
			if(geoObjRec instanceof GeoString)
			{
				GeoString gsObj=(GeoString) geoObjRec;
				
				if(gsObj.getString().toLowerCase().contains("openpgp"))
				{
					System.out.println("test");
				}
			}
			
			//iterate over current stats of player mapping
			Iterator<MappingRecorderToPlayerObj> it2_4= player.getPlayerMaeOcrData().getMappingData().getListToRecToPlay().iterator();
			while(it2_4.hasNext() )
			{
				
				MappingRecorderToPlayerObj recToPl= it2_4.next();
				
				// Only string-to-string and graphical-to-graphical pairs are compared; mixed pairs
				// are ignored.
				if(recToPl.getTransitionObjPlayer().getGeoObject() instanceof GeoString && geoObjRec instanceof GeoString)
				{
					GeoString strRec = (GeoString) geoObjRec;
					GeoString geoStr=(GeoString) recToPl.getTransitionObjPlayer().getGeoObject();//refers to after action of recorded
					// Without fuzzy matching, a source object matches when its id equals the id of
					// one of the recorded candidates in this mapping, and the player object of
					// that mapping is recorded; null placeholders are skipped.
					if(fuzzyIdMatchingByReference == false)
					{
						//simply iterate and match by reference, as there is no cross reference
						Iterator<MappingRecToPlayElem> it3= recToPl.getListMappingRecToPlayElem().iterator();
						while(it3.hasNext()) {
							MappingRecToPlayElem mohm=it3.next();
							if(mohm.getTransitionObjRecorder() != null)
							{
								if(geoObjRec.getObjectId() ==  mohm.getTransitionObjRecorder().getGeoObject().getObjectId())
								{
									ArrayList<GeoObject> listGeoObjs=  matches.get(geoObjRec);
									if(listGeoObjs == null) { listGeoObjs= new ArrayList<GeoObject>(); }
									
									listGeoObjs.add(geoStr);
									matches.put(geoObjRec, listGeoObjs);
								}
							}
						}
					}
					else
					{
						//this is for fuzzy id matching
						
							Iterator<TransitionElem> it3= recToPl.getTransitionObjPlayer().getListTransitionElems().iterator();
							while(it3.hasNext()) {
								
								TransitionElem elemPl =it3.next();
								if(elemPl.exist(mohmLs) || elemPl.exist(mohmLsRef) )
								{
									
									// use fuzzy ls
									if(LevenshteinServices.areStringsNearlyEqualByLs(strRec.getString(), geoStr.getString(), 0.75))
									{
										ArrayList<GeoObject> listGeoObjs=  matches.get(geoObjRec);
										if(listGeoObjs == null) { listGeoObjs= new ArrayList<GeoObject>(); }
										
										listGeoObjs.add(geoStr);
										
										matches.put(geoObjRec, listGeoObjs);
									}
									
								}
								
							}
						}
						
					}
					else if( recToPl.getTransitionObjPlayer().getGeoObject() instanceof GraphicalObject  && geoObjRec instanceof GraphicalObject)
					{
					
						// Graphical objects are always matched by recorded id, whatever the fuzzy
						// flag says.
						GraphicalObject graRec = (GraphicalObject) geoObjRec;
						GraphicalObject grPl   = (GraphicalObject) recToPl.getTransitionObjPlayer().getGeoObject();//refers to after action of recorded
						
						//simply iterate and match by reference, as there is no cross reference
						Iterator<MappingRecToPlayElem> it3= recToPl.getListMappingRecToPlayElem().iterator();
						while(it3.hasNext()) {
							MappingRecToPlayElem mohm=it3.next();
							
							if(mohm.getTransitionObjRecorder() != null)
							{
								
								GeoObject go=mohm.getTransitionObjRecorder().getGeoObject();
								if(go.getObjectId() == graRec.getObjectId())
								{
									ArrayList<GeoObject> listGeoObjs=  matches.get(geoObjRec);
									if(listGeoObjs == null) { listGeoObjs= new ArrayList<GeoObject>(); }
									
									listGeoObjs.add(grPl);
									matches.put(geoObjRec, listGeoObjs);
								}
								
							}
						}
						
						
					}
				
			}
			
			// Adds every detected pattern from pattern-matching data whose reference object has
			// the same id as the source object.
			if(triggerPatternMatching == true)
			{
				
				Iterator<PatternMatchingData> it45=player.getPlayerMaeOcrData().getListPatternMatchingData().iterator();
				while(it45.hasNext())
				{
					
					PatternMatchingData pmatch= it45.next();
					if(pmatch.getReferenceObject().getObjectId() == geoObjRec.getObjectId())
					{
						ArrayList<GeoObject> listGeoObjs=  matches.get(geoObjRec);
						if(listGeoObjs == null) { listGeoObjs= new ArrayList<GeoObject>(); }
						
						listGeoObjs.addAll(pmatch.getListDetectedPatterns());
						matches.put(geoObjRec, listGeoObjs);
					}
					
				}
				
			}
			
		}
		
		
		ArrayList<GeoObject> listAllGeoObjsRec=recorded.getOcrData().getTemporaryOcrData().getListAllGeoObjects();
		ArrayList<GeoObject> listAllGeoObjsPl=player.getOcrData().getTemporaryOcrData().getListAllGeoObjects();
		// Topology for keys is built against the recorded side's full object list, and for
		// candidates against the player side's.
		filterByTopology(matches, listAllGeoObjsRec, listAllGeoObjsPl);
		
		// No source object found any candidate, so there is nothing to predict from.
		if(matches.isEmpty())
		{
			return null;
		}
		
		PlayerPredictorData ppData = new PlayerPredictorData();
		
		// Keys come from the source list, so this can only trip when that list is longer than the
		// action-rectangle list, as with words of entered text.
		if(matches.size() > recorded.getOcrData().getListObjectsInActionRectangle().size() )
		{
			return null;
		}
		
		//now, calculate analyzed rectangle
		
		AnalyzedRectangle ambit=null;
		// The user-corrected rectangle wins over the analysed one; one of them must be non-null,
		// because ambit.rectangle is read below.
		if(recorded.rectDetctdCorrByUser != null)
		{
			ambit=recorded.rectDetctdCorrByUser;
		}
		else
		{
			ambit=recorded.rectDetctdByAnalysis;
		}
		PlayerAnalyzedRect rectPl= new PlayerAnalyzedRect();
		rectPl.featureDetctnState = FeatureDetectionState.DETECTED_ONE;
		
		ppData.setAnalyzedRectangle(
		PlayerAnalyzedRectanglePredictor.calculateRectangleFromGeoObjects(rectPl, recorded, ambit.rectangle, matches,player,fuzzyIdMatchingByReference));
		
		return ppData;
		
		}
		catch(Throwable thro)
		{
			throw thro;
		}
    }
	
	/**
	 * Works only on keys whose type lies in the ordinal range of the arrow-rectangle types; other
	 * entries keep all their candidates. Each candidate gets a topological match count, and if one
	 * candidate has a strictly positive count that no other candidate ties, all candidates with a
	 * different id are removed. Example: counts 2, 3, 1 keep only the 3; counts 3, 3 keep all;
	 * counts 3, 3, 4 keep the 4, because a new higher maximum resets doMax.
	 */
	private static void filterByTopology(HashMap<GeoObject, ArrayList<GeoObject>> matches, ArrayList<GeoObject> listAllGeoObjsRec, ArrayList<GeoObject> listAllGeoObjsPl)
	{
				
		Iterator<Map.Entry<GeoObject, ArrayList<GeoObject>>> it=matches.entrySet().iterator();
		//forEach entry
		while(it.hasNext())
		{
			
			Map.Entry<GeoObject, ArrayList<GeoObject>> entry= it.next();
			// Builds the key's topological objects from the recorded list before any candidate is
			// scored against it.
			entry.getKey().createTopologicalObjects(listAllGeoObjsRec);
			
			int max=0;
			GeoObject geoMax=null;
			
			//searching if exactly one max exist
			boolean doMax=true;
			
			Iterator<GeoObject> it2= entry.getValue().iterator();
			//for each possible association
			while(it2.hasNext())
			{
				GeoObject geoObjMatched=it2.next();
				if(entry.getKey() instanceof GraphicalObject)
				{
				
						GraphicalObject grOb= (GraphicalObject) entry.getKey();

						if(grOb.getType().ordinal() >= GraphicalObjectType.GO_RECTANGLE_ARROW_DOWN.ordinal() && 
						  grOb.getType().ordinal() <= GraphicalObjectType.GO_RECTANGLE_ARROW_UP_RIGHT.ordinal()	)
							{
								
								geoObjMatched.createTopologicalObjects(listAllGeoObjsPl);
								
								GeoObjectAndRectangleRefGo refGo=new GeoObjectAndRectangleRefGo(entry.getKey().getRect(),entry.getKey(), geoObjMatched);
								int res=TopologyServices.checkNumTopologicalMatches(refGo);
								
								if(res > 0)
								{
									if(res > max )
									{
										max=res;
										geoMax=geoObjMatched;
										doMax=true;
										
									}
									else if(res > 0 && res == max)
									{
										doMax=false;
									}
								}
							
							}
				}
				
			}
			
			if(geoMax != null && doMax == true)
			{
				//delete others
				Iterator<GeoObject> it2a=  ((ArrayList<GeoObject> ) entry.getValue().clone()).iterator();
				while(it2a.hasNext() )
				{
					GeoObject geoObjMatched=it2a.next();
					if(geoObjMatched.getObjectId() != geoMax.getObjectId() )
					{
						entry.getValue().remove(geoObjMatched);
					}
				}
				
			}
		
		}
		
	}
	
	/**
	 * Collects every transition element tagged with the entered-text tag, takes the weight of that
	 * tag as an id, and looks up the entered text for that id. The text is split on single spaces,
	 * and each word becomes a GeoString with -1 coordinates. Ids of 0 or less and ids with no
	 * stored text produce nothing; consecutive spaces produce empty words.
	 */
	private static ArrayList<GeoObject> getEnteredTextObjects(MacroPlayerElement player){
		
		ArrayList<GeoObject> geoStringsOps=null;
		geoStringsOps= new ArrayList<GeoObject>();
		
		ArrayList<TransitionElem> elems = new ArrayList<>();
		
		MacroTag tgMohm= MT.getTag(MT.TT_TEXT, MT.TV_ENTERED_TEXT);
		
		Iterator<TransitionObject> itTrans= player.getOcrData().getTransitionData().getListTransitionObjects().iterator();
		while(itTrans.hasNext())
		{
			TransitionObject trO= itTrans.next();
			
			Iterator<TransitionElem> itTrEl= trO.getListTransitionElems().iterator();
			while(itTrEl.hasNext())
			{
				TransitionElem elemCmp = itTrEl.next();
				
				if(elemCmp.exist(tgMohm))
				{
					elems.add(elemCmp);
				}
			}
			
		}
		
		
		Iterator<TransitionElem> itElem= elems.iterator();
		while(itElem.hasNext() )
		{
			TransitionElem elem= itElem.next();
			
			double id = -1;
			Iterator<MacroTag> itMoh2 = elem.getListTags().iterator();
			while(itMoh2.hasNext()  )
			{
				MacroTag mohm= itMoh2.next();
				
				// Tags match on type and value only, because the weight carries the id; the first
				// matching tag is used.
				if(mohm.getTagType() == tgMohm.getTagType() && mohm.getTagValue() == tgMohm.getTagValue() )
				{
					id= mohm.getTagWeight();
					break;
				}
				
			}
			
			if(id > 0 )
			{
				// The weight is cast to long, dropping any fraction; for example, 42.0 looks up
				// key 42.
				String continousText=GlobalPlayerDataContainerService.getMapEnteredText().get( (long) id);
				if(continousText != null)
				{
					//cut text in words, generate string geo objects from it
					String words[] =  continousText.split(" "); 
					  
				    for (String word : words)  
				    { 
				        
				    	GeoString textObj=new GeoString(-1, -1, -1, -1, word);
				    	geoStringsOps.add(textObj);
				    }
					
				}
				
			}
			
		}
		
		return geoStringsOps;
		
	}
	
}
