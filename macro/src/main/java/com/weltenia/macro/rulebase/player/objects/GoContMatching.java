/*
 * Pairs one recorded GoContainerV2 with the set of player-side containers matched to it.
 */
package com.weltenia.macro.rulebase.player.objects;

import com.weltenia.ai.rulebase.objects.datastructures.GoContainerV2;

import java.util.HashSet;

/**
 * Hold matching information between recorded macro and predicted macro. These are GoContainer objects.
 */
public class GoContMatching {

    private GoContainerV2 recorderContainer;
    private HashSet<GoContainerV2> listPlayerContainer;

    /**
     * Stores the given set itself, so later changes to that set show up through
     * getListPlayerContainer.
     */
    public GoContMatching(GoContainerV2 gocRec, HashSet<GoContainerV2> gocPlayList) {
        this.recorderContainer = gocRec;
        this.listPlayerContainer = gocPlayList;
    }


    ///////////////////////////////////////////////////
    // Getter
    ///////////////////////////////////////////////////

    public GoContainerV2 getRecorderContainer() {
        return recorderContainer;
    }

    public HashSet<GoContainerV2> getListPlayerContainer() {
        return listPlayerContainer;
    }



}
