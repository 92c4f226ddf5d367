/*
 * Keeps one shared map from a screen rectangle to a two-dimensional grid of rectangles, reached
 * through getInstance and filled through add2Grid.
 */
package com.weltenia.ai.rulebase.objects.datastructrures.dp;

import java.awt.Rectangle;
import java.util.HashMap;

public class BasicDataServiceProvider {
    private static BasicDataServiceProvider instance=null;
    /**
     * Keys are compared by Rectangle equality on position and size, so a key changed after
     * insertion can no longer be found.
     */
    private HashMap<Rectangle, Rectangle[][]> mapScreen2Grid=new HashMap<>(3);

    public static BasicDataServiceProvider getInstance() {
        if(instance==null)
            instance =new BasicDataServiceProvider();
        return instance;
    }

    public HashMap<Rectangle, Rectangle[][]> getMapScreen2Grid() {
        return mapScreen2Grid;
    }

    /**
     * A second grid for an equal rectangle replaces the first.
     */
    public void add2Grid(Rectangle screenRect,Rectangle[][] grid){
        mapScreen2Grid.put(screenRect, grid);
    }
}
