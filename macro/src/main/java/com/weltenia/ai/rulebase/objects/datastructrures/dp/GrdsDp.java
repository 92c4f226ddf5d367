/*
 * Indexes WindowsProperties records by window handle and by window name. The maps start null, so
 * initializeData must run before putWindowData or deInitializeData; deInitializeData clears them
 * and sets them back to null.
 */
package com.weltenia.ai.rulebase.objects.datastructrures.dp;

import PelteDor.utils.OperatingSystems.WindowsProperties;

import java.util.HashMap;

public class GrdsDp {
    private HashMap<Long,WindowsProperties> mapHandle2Window;
    private HashMap<String,WindowsProperties> mapName2Window;

    public void initializeData() {
        mapHandle2Window=new HashMap<>();
        mapName2Window=new HashMap<>();
    }

    public void deInitializeData() {
        mapHandle2Window.clear();
        mapHandle2Window=null;
        mapName2Window.clear();
        mapName2Window=null;
    }
    
    /**
     * Adds the record to both maps; a repeated handle or name replaces the earlier entry under
     * that key only. Always returns true.
     */
    public boolean putWindowData(WindowsProperties wp){
        mapHandle2Window.put(wp.lWindowHandle, wp);
        mapName2Window.put(wp.sWindowName, wp);
        return true;
    }
}
