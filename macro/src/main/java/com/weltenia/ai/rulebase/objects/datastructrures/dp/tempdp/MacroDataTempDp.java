/*
 * Keeps two generations of a map from rectangle to GoContainerV2 in one shared instance: the
 * current one being filled and the previous one. makeCurrentToPrevious moves the current map into
 * the previous slot and starts a new empty one, so a caller can compare the two between passes.
 * The previous map is null until that first switch.
 */
package com.weltenia.ai.rulebase.objects.datastructrures.dp.tempdp;

import com.weltenia.ai.rulebase.objects.datastructures.GoContainerV2;

import java.awt.Rectangle;
import java.util.HashMap;

public class MacroDataTempDp {
    private static MacroDataTempDp instance=null;
    private HashMap<Rectangle, GoContainerV2> mapRectGoContPrev=null;
    private HashMap<Rectangle, GoContainerV2> mapRectGoContCurrent=new HashMap<>(200);

    /**
     * Hands over the same map object without copying it, so a reference a caller still holds to
     * the old current map now points at the previous one. The new map has a capacity hint of 200.
     */
    public void makeCurrentToPrevious(){
        mapRectGoContPrev=mapRectGoContCurrent;
        mapRectGoContCurrent=new HashMap<>(200);
    }

    /**
     * Empties both maps in place; the previous map exists only after makeCurrentToPrevious has run
     * at least once.
     */
    public void reset(){
        if(mapRectGoContPrev!=null)
            mapRectGoContPrev.clear();
        mapRectGoContCurrent.clear();
    }

    public static MacroDataTempDp getInstance() {
        if(instance==null)
            instance =new MacroDataTempDp();
        return instance;
    }

    public HashMap<Rectangle, GoContainerV2> getMapRectGoContPrev() {
        return mapRectGoContPrev;
    }

    public HashMap<Rectangle, GoContainerV2> getMapRectGoContCurrent() {
        return mapRectGoContCurrent;
    }

    /**
     * Replaces only the current map reference; the previous map is left unchanged.
     */
    public void setMapRectGoContCurrent(HashMap<Rectangle, GoContainerV2> mapRectGoContCurrent) {
        this.mapRectGoContCurrent = mapRectGoContCurrent;
    }

}
