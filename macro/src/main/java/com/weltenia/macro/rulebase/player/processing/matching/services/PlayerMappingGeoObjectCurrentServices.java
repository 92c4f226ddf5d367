/*
 * Builds Goc2GoV2Matching objects that pair recorded geo objects with candidates from the player
 * element currently under analysis, whose OCR data is read from GlobalPlayerDataContainerService
 * on each call. Strings are paired by their normalized text and graphical objects by type, both
 * through the time object container's lookup maps. String objects are paired with detected
 * patterns by the object id of the pattern's recorded reference. Each method returns null instead
 * of an empty matching in the cases noted below.
 */
package com.weltenia.macro.rulebase.player.processing.matching.services;

import RuleBase.processing.recording.OcrStringService;

import com.weltenia.ai.rulebase.objects.basic.GrOV2;
import com.weltenia.ai.rulebase.objects.basic.GsV2;
import com.weltenia.ai.rulebase.objects.basic.PatternObjectV2;
import com.weltenia.almanach.macro.playing.data.GlobalPlayerDataContainerService;
import com.weltenia.macro.rulebase.player.objects.Goc2GoV2Matching;
import com.weltenia.macro.rulebase.player.objects.PatternMatchingDataV2;
import com.weltenia.macro.rulebase.player.objects.PlayerOcrProcessingData;

import java.util.ArrayList;
import java.util.List;

public class PlayerMappingGeoObjectCurrentServices {
    
    static public Goc2GoV2Matching findCurrentMatchingGeoStrings(ArrayList<GsV2> arrayGeoString,int minLength){
        PlayerOcrProcessingData playerOcrProcessingData = GlobalPlayerDataContainerService.getCurrentPlayerElementInAnalysis().getPlayerOcrData();
        Goc2GoV2Matching goc2GoV2Matching = null;
        for(GsV2 geoString: arrayGeoString){

            String stringOriginal = geoString.getString();

            // The lookup key is the text after OcrStringService's replacements for nearly equal
            // characters, and the minLength limit applies to that result. With minLength 2, a
            // three-character result qualifies and a two-character one does not.
            String stringModified = OcrStringService.getStringWithCharacterReplacementsForNearlyEqualCharacters(stringOriginal);

            if(stringModified.length()>minLength){
                List<GsV2> arrayGeoStringmatchedObjectOnTime = playerOcrProcessingData.getTimeObjectContainer().getMapString2GsList().get(stringModified);
                // The matching is created as soon as one string qualifies, so it can come back
                // empty when the lookups add nothing; it stays null only if no string passes the
                // length test.
                if(goc2GoV2Matching == null) goc2GoV2Matching = new Goc2GoV2Matching();
                if(arrayGeoStringmatchedObjectOnTime != null)
                    for(GsV2 thisTime: (arrayGeoStringmatchedObjectOnTime)){
                        goc2GoV2Matching.addMatching(geoString, thisTime);
                    }
            }        
        }
        return goc2GoV2Matching;
    
    }
    
    static public Goc2GoV2Matching findCurrentMatchingGraphicalObjects(ArrayList<GrOV2> arrayGraphicalObject){
        PlayerOcrProcessingData playerOcrProcessingData = GlobalPlayerDataContainerService.getCurrentPlayerElementInAnalysis().getPlayerOcrData();
        Goc2GoV2Matching goc2GoV2Matching = null;
        for(GrOV2 graphicalObjectRecorded: arrayGraphicalObject){
            List<GrOV2> arrayGraphicalObject1 = playerOcrProcessingData.getTimeObjectContainer().getMapGrOType2GrOList().get(graphicalObjectRecorded.getType());   
            // Created on the first recorded object, so the result is null only for an empty input
            // list.
            if(goc2GoV2Matching == null) goc2GoV2Matching = new Goc2GoV2Matching();
            if(arrayGraphicalObject1 != null)
                for(GrOV2 grocTemp: arrayGraphicalObject1){
                    goc2GoV2Matching.addMatching(graphicalObjectRecorded, grocTemp);
                }
        }
        return goc2GoV2Matching;
    }
    
    static public Goc2GoV2Matching findCurrentMatchingPatternMatchings(ArrayList<GsV2> arrayStringObjects){
        PlayerOcrProcessingData playerOcrProcessingData = GlobalPlayerDataContainerService.getCurrentPlayerElementInAnalysis().getPlayerOcrData();
        Goc2GoV2Matching goc2GoV2Matching = null;
        for(GsV2 stringObject: arrayStringObjects){
            // For each string object, every detected pattern of every pattern data entry is
            // scanned, and every pattern whose recorded reference has the same object id is added.
            // The matching is created on the first such hit, so null means nothing matched.
            for(PatternMatchingDataV2 pd: playerOcrProcessingData.getListPatternMatchingData()){
                for(PatternObjectV2 po : pd.getListDetectedPatterns()){
                    if(po.getPatternObjectRecorded().getReferenceObject().getObjectId()==stringObject.getObjectId()){
                        if(goc2GoV2Matching==null) goc2GoV2Matching = new Goc2GoV2Matching();
                        goc2GoV2Matching.addMatching(stringObject, po);
                    }
                }
            }
        }
        return goc2GoV2Matching;
    } 
}
