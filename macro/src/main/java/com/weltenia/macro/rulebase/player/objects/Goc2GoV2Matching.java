/*
 * Records a match between one recorded and one player GoContainerV2, with the list of GoV2 pairs
 * matched between them. In each pair, object1 is the recorded object and object2 is the player
 * object. The list getters and the lookups rely on that order.
 */
package com.weltenia.macro.rulebase.player.objects;

import PelteDor.utils.CombinedClasses.Pair;

import com.weltenia.ai.rulebase.objects.basic.GoV2;
import com.weltenia.ai.rulebase.objects.datastructures.GoContainerV2;

import java.util.ArrayList;

public class Goc2GoV2Matching
{
    /**
     * Holds Matching GoContainerV2
     */
    private final Pair<GoContainerV2,GoContainerV2> gocRec2GocPlay;

    /**
     * Holds Matching GeoObjects
     */
    private final ArrayList<Pair<GoV2,GoV2>> goRec2goPlay;

    
    public Goc2GoV2Matching(GoContainerV2 gocRec, GoContainerV2 gocPlay)
    {
        this.gocRec2GocPlay = new Pair<>(gocRec, gocPlay);
        // The pair list starts empty; 3 is only its initial capacity.
        this.goRec2goPlay = new ArrayList<>(3);
    }
    
    public Goc2GoV2Matching()
    {
        // Built without containers, so getGocRec2GocPlay returns null for such an instance.
        this.gocRec2GocPlay = null;
        this.goRec2goPlay = new ArrayList<>(3);
    }
    
    public boolean addMatching(final GoV2 goRec, final GoV2 goPlay)
    {
        // Duplicates are not checked, and the same pair can be added twice; the result is always
        // true.
        return this.goRec2goPlay.add(new Pair<>(goRec, goPlay));
    }
    
    public boolean addMatching(final Pair<GoV2,GoV2> pair)
    {
        return this.goRec2goPlay.add(pair);
    }
    
    public ArrayList<GoV2> getGoRecList() {
        // Builds a new list of the recorded side, in insertion order, so changing it leaves the
        // pairs untouched.
        ArrayList<GoV2> tmp = new ArrayList<>(this.goRec2goPlay.size());
        for(Pair<GoV2,GoV2> ob : this.goRec2goPlay) {
            tmp.add(ob.object1);
        }
        return tmp;
    }
    
    public ArrayList<GoV2> getGoPlayList() {
        // Same as getGoRecList, but collects the player side of each pair.
        ArrayList<GoV2> tmp = new ArrayList<>(this.goRec2goPlay.size());
        for(Pair<GoV2,GoV2> ob : this.goRec2goPlay) {
            tmp.add(ob.object2);
        }
        return tmp;
    }
    
    public boolean containsPlayerObject(final GoV2 goPlay) {
        for(Pair<GoV2,GoV2> o: this.goRec2goPlay) {
            // Matches on getObjectId, not on object identity, so a different GoV2 with the same id
            // counts as contained; an empty list gives false.
            if(o.object2.getObjectId() == goPlay.getObjectId()) {
                return true;
            }
        }
        return false;
    }
    
    public boolean containsRecorderObject(final GoV2 goRec) {
        for(Pair<GoV2,GoV2> o: this.goRec2goPlay) {
            // Compares ids on the recorded side (object1) only.
            if(o.object1.getObjectId() == goRec.getObjectId()) {
                return true;
            }
        }
        return false;
    }

    /*
    GETTER
     */
    public Pair<GoContainerV2,GoContainerV2> getGocRec2GocPlay() {
        return gocRec2GocPlay;
    }

    public ArrayList<Pair<GoV2,GoV2>> getGoRec2goPlay() {
        return goRec2goPlay;
    }

}
