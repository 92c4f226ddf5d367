/*
 * Compares recognized objects against playing objects and turns the comparisons into a score, a
 * yes/no content check or a mapping type. Pattern objects on the playing side go through
 * PatternMatchingServices, and all other objects through GoComparisonSrvc.doObjectsMatch, which is
 * always called with the playing object first. OCR lines and OCR rectangles are left out of both
 * the score and the content check. Geostrings shorter than three characters are never accepted as
 * an equality match, either in the score or in matchAndGetMappingType.
 */
package com.weltenia.macro.rulebase.player.processing.matching.services;

import com.weltenia.ai.rulebase.objects.basic.GoV2;
import com.weltenia.ai.rulebase.objects.basic.GsV2;
import com.weltenia.ai.rulebase.objects.basic.OcrLineV2;
import com.weltenia.ai.rulebase.objects.basic.OcrRectV2;
import com.weltenia.ai.rulebase.objects.basic.PatternObjectV2;
import com.weltenia.ai.rulebase.objects.datastructures.GoContainerV2;
import com.weltenia.ai.rulebase.processing.services.GoComparisonSrvc;
import com.weltenia.macro.rulebase.player.processing.matching.MappingType;
import com.weltenia.macro.rulebase.player.processing.pattern.PatternMatchingServices;

import java.util.List;

public class SimpleMappingServices {
	
	
	
	
	/**
	 * Returns the share of recognized objects that have a match in the playing container.
	 */
    public  static double getMappingForContainers(GoContainerV2 gocRec, GoContainerV2 gocPlay) {
    	
    	double ret = getMappingForGoList(gocRec.getListGo(), gocPlay.getListGo());     	
        return ret;
    }



	/**
	 * Returns the mapping for the recognized and the playing go lists
	 */
	public static double getMappingForGoList(List<GoV2> listGoRec,
			List<GoV2> listGoPlay) {
		//get the mapping
		int hits = 0;
        // validObjects is the denominator. OCR lines and rectangles are skipped before it is
        // incremented, so they affect neither side of the ratio.
        int validObjects = 0;
        for(GoV2 go_rec: listGoRec){               	
        	//a simple mapping with same class and to the correct section
        	if(go_rec instanceof OcrLineV2 || go_rec instanceof OcrRectV2
        			){
				continue;
			}
        	validObjects++;
			// Only the first matching playing object counts, so each recognized object adds at
			// most one hit. Example: five recognized objects, one of them an OCR line, leave four
			// valid objects, and three hits give 0.75.
			for(GoV2 go_play: listGoPlay){
				if(go_play instanceof PatternObjectV2){
					if(PatternMatchingServices.doPatternsMatch(go_rec,(PatternObjectV2) go_play)){
						hits++;
						break;
					}
				}else{
					MappingType mt = GoComparisonSrvc.doObjectsMatch(go_play,go_rec, true);
					if(mt != null 
			        		&& (mt.equals(MappingType.GEOSTRING_EQUALITY) || mt.equals(MappingType.GRAPHICAL_OBJECT_EQUALITY)))
			        {
			        	boolean countCompletely = true;
			        	if(go_rec instanceof GsV2)
			        	{
			        		GsV2 str = (GsV2)go_rec;
			        		// A short string does not break the loop, so the search goes on. Every
			        		// later non-pattern candidate faces the same length test, so only a
			        		// pattern object can still produce the hit.
			        		if(str.getString().length() < 3){
			        			countCompletely = false;
			        		}		        		
			        	}
			        	if(countCompletely)
			        	{
			        		hits += 1;
			        		break;
			        	}
			        }
				}
			}
        }
		// With no valid objects this is 0.0/0 in floating point, which gives NaN rather than an
		// exception.
		double ret = (double)hits/validObjects;
		return ret;
	}
	
	
	


	
	/**
	 * Returns false for a null container, and also when the recognized side lacks inner containers
	 * or objects that the playing side has.
	 */
	public static boolean isContainerContentMatching(GoContainerV2 containerRecognizer, GoContainerV2 containerPlaying ){
		if(containerRecognizer == null || containerPlaying == null){
			return false;
		}
		
		if(containerRecognizer.getListGoContInsd().isEmpty() && !containerPlaying.getListGoContInsd().isEmpty()){
			return false;
		}
		
		if(containerRecognizer.getListGo().isEmpty() && !containerPlaying.getListGo().isEmpty()){
			return false;
		}
		
		
		
		// Every non-OCR recognized object is tested against every non-OCR playing object, and a
		// single failed pair ends the check with false, so all pairs must match. hasMatch keeps
		// the result false when no pair was tested at all, for example when one side holds only
		// OCR objects.
		boolean hasMatch = false;
		for(GoV2 recGo: containerRecognizer.getListGo()){
			if(recGo instanceof OcrLineV2 || recGo instanceof OcrRectV2){
				continue;
			}
			
			//every object of the playing container has to match
			for(GoV2 playGo: containerPlaying.getListGo()){
				if(playGo instanceof OcrLineV2 || playGo instanceof OcrRectV2){
					continue;
				}
				if(playGo instanceof PatternObjectV2){
					if(PatternMatchingServices.doPatternsMatch(recGo,(PatternObjectV2) playGo)){
						hasMatch = true;
					}else{
						return false;
					}
				}else{
					MappingType mt = GoComparisonSrvc.doObjectsMatch(playGo,recGo, true);
					if(mt != null){
						// Unlike the score, this check also accepts graphical similarity, and it
						// does not check string length.
						if(mt.equals(MappingType.GEOSTRING_EQUALITY) || mt.equals(MappingType.GRAPHICAL_OBJECT_EQUALITY)
								|| mt.equals(MappingType.GRAPHICAL_OBJECT_SIMILARITY)){
							hasMatch = true;
						}else{
							return false;
						}
					}else{
						return false;
					}	
				}
				
			}
			
		}
		return hasMatch;
	}

	
	
	/**
	 * Returns PATTERN_MATCHING_EQUALITY for a matching pattern and the comparison's own type for
	 * an accepted equality. Any other outcome returns null: a failed pattern, a short geostring,
	 * or a non-equality type.
	 */
	public static MappingType matchAndGetMappingType(GoV2 recGo, GoV2 playGo ){
		if(playGo instanceof PatternObjectV2){
			if(PatternMatchingServices.doPatternsMatch(recGo, (PatternObjectV2) playGo)){
				return MappingType.PATTERN_MATCHING_EQUALITY;
			}
		}else{
			MappingType mt = GoComparisonSrvc.doObjectsMatch(playGo,recGo, true);
			if(mt != null){
				if(mt.equals(MappingType.GEOSTRING_EQUALITY) || mt.equals(MappingType.GRAPHICAL_OBJECT_EQUALITY)){
					boolean countCompletely = true;
		        	if(recGo instanceof GsV2)
		        	{
		        		GsV2 str = (GsV2)recGo;
		        		if(str.getString().length() < 3){
		        			countCompletely = false;
		        		}		        		
		        	}
		        	if(countCompletely)
		        	{
		        		return mt;
		        	}
				}
			}	
		}
		
		return null;
	}

}
