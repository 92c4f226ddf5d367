/*
 * Indexes lists of GoContainerV2 by MAE id, by string and by GraphicalObjectType, plus a reverse
 * map from a container to MAE ids. One shared instance comes from getInstance, though the public
 * constructor can also build separate ones. The maps exist from construction; deInitializeData
 * clears them and drops them, after which putGoCont and the getters fail or return null until
 * initializeData runs again. Only putGoCont writes a map here; the other three are filled through
 * the live maps the getters return.
 */
package com.weltenia.ai.rulebase.objects.datastructrures.dp;

import Macro.Recording.Analyzing.MAE;

import RuleBase.processing.basic.GraphicalObjectType;

import com.weltenia.ai.rulebase.objects.datastructures.GoContainerV2;

import java.util.ArrayList;
import java.util.HashMap;

public final class GoContDp {

    private HashMap<Long, ArrayList<GoContainerV2>> mapMaeIdGoCont;
    private HashMap<String, ArrayList<GoContainerV2>> mapSt2GoCont;
    private HashMap<GraphicalObjectType, ArrayList<GoContainerV2>> mapGrOT2GoCont;
    private HashMap<GoContainerV2,ArrayList<Long>> mapGoCont2Mae;

    public GoContDp() {
        initializeData();
    }

    private static GoContDp instance=null;
    
    /**
     * Stores the list under idMae.getIdMae(), replacing any earlier list for that id; returns true
     * only when no list was stored there before, so a second call with the same id returns false.
     */
    public final boolean putGoCont(MAE idMae,ArrayList<GoContainerV2> lConts) {
        boolean bCree=mapMaeIdGoCont.put(idMae.getIdMae(), lConts)==null;
        return bCree;
    }

    /**
     * Called by the constructor; calling it again discards every stored entry by swapping in empty
     * maps.
     */
    public final void initializeData() {
        this.mapMaeIdGoCont = new HashMap<>(20);
        this.mapSt2GoCont = new HashMap<>(20);
        this.mapGrOT2GoCont = new HashMap<>(20);
        this.mapGoCont2Mae = new HashMap<>();
    }

    public final void deInitializeData() {
        mapMaeIdGoCont.clear();
        mapMaeIdGoCont = null;
        mapSt2GoCont.clear();
        mapSt2GoCont = null;
        mapGrOT2GoCont.clear();
        mapGrOT2GoCont = null;
        mapGoCont2Mae.clear();
        mapGoCont2Mae = null;
    }
    
        /**
         * Builds the instance on the first call and returns the same one afterwards.
         */
        public static GoContDp getInstance(){
        if(instance == null)
            instance = new GoContDp();
        return instance;
    }

    /**
     * Returns the live map, so changes made by callers are seen by every user of the instance.
     */
    public final HashMap<Long, ArrayList<GoContainerV2>> getMapMaeIdGoCont() {
        return mapMaeIdGoCont;
    }

    public final HashMap<String, ArrayList<GoContainerV2>> getMapSt2GoCont() {
        return mapSt2GoCont;
    }

    public final HashMap<GraphicalObjectType, ArrayList<GoContainerV2>> getMapGrOT2GoCont() {
        return mapGrOT2GoCont;
    }

    public final HashMap<GoContainerV2, ArrayList<Long>> getMapGoCont2Mae() {
        return mapGoCont2Mae;
    }
    
    
}
