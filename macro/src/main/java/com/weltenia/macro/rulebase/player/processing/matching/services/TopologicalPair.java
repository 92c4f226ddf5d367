/*
 * Pairs two opposite neighbours of one object and encodes, once in the constructor, which of them
 * are OCR lines as the search vector described below. TopologicalConfiguration reads that value to
 * choose its TopologicalConfig.
 */
package com.weltenia.macro.rulebase.player.processing.matching.services;

import ImageProcessing.Tools.Detection.SURF.SURF_Tools;

import com.weltenia.ai.rulebase.objects.basic.OcrLineV2;
import com.weltenia.ai.rulebase.objects.basic.TopologicalObjectV2;

import java.awt.Color;
import java.awt.image.BufferedImage;

/**
 * For each object up to two TopologicalPairs exits, a left-right-pair
 * and a top-bottom-pair.
 * The search-vector is
 * 0    if first and second are both lines
 * -1   if only the first object is a line
 *  1   if only the second object is a line
 *  2   if both objects are no lines
 */

public class TopologicalPair {

    public static enum TopoPairConfig {
        leftRightPairConfig,topBottomPairConfig;
    }
    
    private int searchVector;
    public TopologicalObjectV2 first;
    public TopologicalObjectV2 second;
    public TopoPairConfig topoType;
	public String typeFirst;
	public String typeSecond;
    
    TopologicalPair(TopologicalObjectV2 first, TopologicalObjectV2 second, TopoPairConfig topoType, String typeFirst, String typeSecond)
    {
        this.first = first;
        this.second = second;
        this.topoType = topoType;
        this.typeFirst = typeFirst;
        this.typeSecond = typeSecond;

        // The checks run in order, so two lines give 0 before the single-line cases are tried; a
        // null neighbour fails instanceof and counts as a non-line. Example: an OcrLineV2 first
        // and any other object second give -1.
        if(this.first instanceof OcrLineV2 && this.second instanceof OcrLineV2){
            this.searchVector = 0;
            return;
        }
        if(this.first instanceof OcrLineV2){
            this.searchVector = -1;
            return;
        }
        if(this.second instanceof OcrLineV2){
            this.searchVector = 1;
            return;
        }
            
        this.searchVector = 2;
    }

    public int getSearchVector() {
        return searchVector;
    }
    
    /**
     * Draws first in red and second in blue; both must be non-null.
     */
    public void printTopoPairConfig(BufferedImage image){
        SURF_Tools.drawRectangleToImage(image, first.getRectangle(), image.getGraphics(), Color.red);
        SURF_Tools.drawRectangleToImage(image, second.getRectangle(), image.getGraphics(), Color.blue);
    }
}
