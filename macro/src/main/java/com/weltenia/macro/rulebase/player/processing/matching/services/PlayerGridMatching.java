/*
 * Tries to pair a grid container from the recording with one grid in the current time object
 * container, and can publish the chosen grid's rectangle as the player's recognized rectangle.
 * match() first looks among the recorded containers that contain the target for one tagged (1,
 * 22). If it finds one, it calls matchGridCandidates with refresh true. Otherwise it gathers
 * containing containers tagged (1, 21) and intersecting ones tagged (1, 22), then calls it with
 * refresh false. matchGridCandidates runs several checks in turn, each able to set matchedGrid,
 * and only with refresh true does it set the rectangle and isDetected. Fields are never reset, so
 * a second call to match() starts from the earlier results.
 */
package com.weltenia.macro.rulebase.player.processing.matching.services;

import ImageProcessing.Native.OpenCV.TemplateMatching.FeatureDetectionState;

import Macro.Playing.PlayerAnalysis.Mouse.PlayerAnalyzedRectFactory;

import RuleBase.objects.basic.MacroTag;

import com.weltenia.ai.rulebase.objects.datastructures.GoContGrid;
import com.weltenia.ai.rulebase.objects.datastructures.GoContainerV2;
import com.weltenia.ai.rulebase.objects.datastructures.TmObjCont;
import com.weltenia.ai.rulebase.processing.datastructures.TmObjContSrvc;
import com.weltenia.ai.rulebase.processing.services.geocontainer.GoContGridServices;
import com.weltenia.ai.rulebase.processing.services.tag.MacroTagServices;
import com.weltenia.macro.rulebase.objects.datastructrures.dp.SpaceDpPlayer;
import com.weltenia.macro.rulebase.player.objects.PlayerOcrProcessingData;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the state of one grid match over the OCR data passed to the constructor; isGridObject and
 * isDetected are the only results readable from outside.
 */
public class PlayerGridMatching {
            
    private boolean isGridObject = false;
    private boolean isDetected = false;
    
    /**
     * The recorded reference grid. On the fallback path it ends as the last tagged container
     * found, and intersecting ones win because they are scanned second.
     */
    private GoContGrid grid = null;
    private ArrayList<GoContGrid> arrayGrids = null;
    
    
    /**
     * Set by matchGridCandidates to the selected time-side grid; match() only reads it to test
     * emptiness.
     */
    private GoContGrid matchedGrid = null;
    
    private PlayerOcrProcessingData playerOcrData;

    public PlayerGridMatching(PlayerOcrProcessingData playerOcrData) {
        this.playerOcrData = playerOcrData;
    }
    
    public void match(){
        // grid object among the containing recorded containers?
        boolean gridObjectFound = false;
        // Only the first containing container with tag (1, 22) is used, and the cast to GoContGrid
        // takes every container with that tag to be a grid.
        for(GoContainerV2 gocntain: playerOcrData.getListRecordedContainersContaining()){
            if(MacroTagServices.hasGeographicalTag(gocntain, MacroTag.getTag(MacroTag.TT_WINDOW_ELEMENT, MacroTag.TV_GRID))){
                grid = (GoContGrid) gocntain;
                gridObjectFound = true;
                break;
            }
        }

        // first check only contains
        // second overlapping
        if(gridObjectFound){
            isGridObject = true;
            
            matchGridCandidates(true);
            return;
            
        } else {
            // Fallback path: arrayGrids is created lazily, so it stays null when neither scan
            // finds a tagged container, and then no matching is attempted.
            for(GoContainerV2 gocntain: playerOcrData.getListRecordedContainersContaining()){
                if(MacroTagServices.hasGeographicalTag(gocntain, MacroTag.getTag(MacroTag.TT_WINDOW_ELEMENT, MacroTag.TV_GRID_OBJECT))){
                    if(arrayGrids==null){
                        arrayGrids=new ArrayList<>(5);
                    }
                    arrayGrids.add((GoContGrid)gocntain);
                    grid = (GoContGrid) gocntain;
                }
            }
            for(GoContainerV2 gocntain: playerOcrData.getListRecordedContainersIntersecting()){
                if(MacroTagServices.hasGeographicalTag(gocntain, MacroTag.getTag(MacroTag.TT_WINDOW_ELEMENT, MacroTag.TV_GRID))){
                    if(arrayGrids==null){
                        arrayGrids=new ArrayList<>(5);
                    }
                    arrayGrids.add((GoContGrid)gocntain);   
                    grid = (GoContGrid) gocntain;
                }
            }
        
            if(arrayGrids!=null){
                isGridObject = true; 

                // With refresh false this path never sets the rectangle or isDetected, only
                // matchedGrid.
                matchGridCandidates(false);
                if(matchedGrid != null){
                    if(GoContGridServices.isGridEmpty(grid) && GoContGridServices.isGridEmpty(matchedGrid)){
                        //ToDo:MatchingProcessing result 
                    }
                }
            }
        }
        
        
    }

    private void matchGridCandidates(boolean refresh) {
        // With no time object container for the parent of the OCR data there is nothing to
        // compare, so matchedGrid keeps its current value.
        TmObjCont timeObjectContainer = TmObjContSrvc.getTimeObjectContainer(SpaceDpPlayer.getInstance(), playerOcrData.getParent());
        if(timeObjectContainer == null) return;
        List<GoContainerV2> arGridsTime = timeObjectContainer.getMapMacroTag2ContainerList().get(MacroTag.getTag(MacroTag.TT_WINDOW_ELEMENT, MacroTag.TV_GRID));
        if(arGridsTime == null) return;
        
        // check if single grid exists
        // if single grid return rectangle with detected counter 1
        ArrayList<GoContainerV2> arGridsRecord = playerOcrData.getListRecordedContainersContaining();
        // Shortcut: exactly one containing recorded container and exactly one time grid select
        // that grid. The intersecting list gets the same test only when this did not set
        // matchedGrid.
        if(arGridsRecord.size()== 1){
            if(arGridsTime.size()== 1){
                if(refresh){
                    playerOcrData.setPlayerRecognizedRectangle(PlayerAnalyzedRectFactory.createPlayerAnalyzedRect(arGridsTime.get(0).getRect(), FeatureDetectionState.DETECTED_ONE));
                    isDetected =true;
                } 
                matchedGrid = (GoContGrid) arGridsTime.get(0);
            }
        }  
        if(matchedGrid==null){
            arGridsRecord = playerOcrData.getListRecordedContainersIntersecting();
            if(arGridsRecord.size()== 1){
                if(arGridsTime.size()== 1){
                    if(refresh){
                        playerOcrData.setPlayerRecognizedRectangle(PlayerAnalyzedRectFactory.createPlayerAnalyzedRect(arGridsTime.get(0).getRect(), FeatureDetectionState.DETECTED_ONE));
                        isDetected =true;
                    }
                    
                    matchedGrid = (GoContGrid) arGridsTime.get(0);
                }
            }
        }
        // based on time match - check if one empty - two grid - select empty
        if(GoContGridServices.isGridEmpty(grid)){
            // The emptiness and headline checks run even after a shortcut match and can replace
            // matchedGrid. For an empty recorded grid, a time grid is chosen only if it is the
            // single empty one; two empty time grids give counter 2 and nothing is selected here.
            GoContGrid gridEmptyNew = null;
            int counterNewEmptyGrids=0;
            for(GoContainerV2 gocontainer:arGridsTime){
                if(GoContGridServices.isGridEmpty((GoContGrid)gocontainer)){
                    counterNewEmptyGrids++;
                    gridEmptyNew = (GoContGrid) gocontainer;
                }
            }
            
            if(counterNewEmptyGrids==1 && gridEmptyNew!=null){
                if(refresh){
                    playerOcrData.setPlayerRecognizedRectangle(PlayerAnalyzedRectFactory.createPlayerAnalyzedRect(gridEmptyNew.getRect(), FeatureDetectionState.DETECTED_ONE));
                    isDetected =true;
                }
                matchedGrid = gridEmptyNew;
            }
        }else{
            // not empty grid

            // compare head line
            ArrayList<GoContainerV2> arrayHeadLineRecordedGrid = GoContGridServices.getHeadLine(grid);

            for(GoContainerV2 grDiff:arGridsTime){
                


                ArrayList<GoContainerV2> arrayHeadLineDiff = GoContGridServices.getHeadLine((GoContGrid)grDiff);

                // one headline for each
                // find the last position where both head lines match
                int beginNotNull = -1;
                // Both indexes stay -1 when nothing matches. Otherwise each matching recorded
                // entry overwrites the pair, so beginNotNull ends at the last recorded headline
                // index with a match, paired with the first matching time index. Example: recorded
                // A, B, C against time X, B, C gives (1, 1) for B, then (2, 2) for C.
                int beginNotNullOtherContainer = -1;
                int len=0;
                System.out.println("");
                for(GoContainerV2 cont1: arrayHeadLineRecordedGrid){
                    int counter=0;
                    for(GoContainerV2 cont2: arrayHeadLineDiff){
                        // Null entries in the time headline are skipped.
                        if(cont2 != null && SimpleMappingServices.isContainerContentMatching(cont1, cont2)){
                            beginNotNull = len;
                            beginNotNullOtherContainer = counter;
                            break;
                        }  
                        counter++;
                    }
                    len++;
                }
                
                double diff = 0;
                int counter = 0;
                // From that pair the two headlines are walked in step to the end of the shorter
                // one; diff counts content matches and counter the compared pairs. In the example,
                // C against C gives diff 1 of counter 1.
                if(beginNotNull!=-1){
                    int otherCounter = 0;
                    for(int start=beginNotNull;start<arrayHeadLineRecordedGrid.size() && beginNotNullOtherContainer+otherCounter<arrayHeadLineDiff.size();start++){
                        
                        GoContainerV2 cont1 = arrayHeadLineRecordedGrid.get(start);
                        GoContainerV2 cont2 = arrayHeadLineDiff.get(beginNotNullOtherContainer+otherCounter);
                        
                        if(cont2 != null && SimpleMappingServices.isContainerContentMatching(cont1, cont2)){
                            diff++;
                        }
                        otherCounter++;
                        counter++;
                    } 
                }                
                
                // More than 0.3 of the compared pairs must match. When no start was found, diff
                // and counter are both 0, so 0.0/0 is NaN and the comparison is false, skipping
                // that time grid. The first grid that passes ends the method.
                if(diff/counter>0.3){
                    // ok matched
                    if(refresh){
                        playerOcrData.setPlayerRecognizedRectangle(PlayerAnalyzedRectFactory.createPlayerAnalyzedRect(grDiff.getRect(), FeatureDetectionState.DETECTED_ONE));
                        isDetected =true;
                    }
                    matchedGrid = (GoContGrid) grDiff;
                    return;                    
                }
                
            }
           
        }    
        
    }

    /**
     * True once match() found a tagged grid container on the record side, whether or not a time
     * grid was matched.
     */
    public boolean isIsGridObject() {
        return isGridObject;
    }

    /**
     * True only when a grid was matched on the refresh path, which is taken when a containing (1,
     * 22) grid was found.
     */
    public boolean isIsDetected() {
        return isDetected;
    }

    
    
    
}
