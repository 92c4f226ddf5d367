/*
 * Describes how one object relates to its nearest accepted neighbour on each of its four sides and
 * classifies that into a TopologicalConfig. After the package-private constructor,
 * createTopologicalConfiguration must run once. It picks the first object of each direction list,
 * filters OCR lines by orientation in matchesConfig, and stores the four neighbours with their
 * type names. It then builds TopologicalPairs for the complete axes and derives topoConfig from
 * their search vectors. The getters and printTopoConfig read the state it leaves; before that call
 * the pairs and topoConfig are null and neighbours is empty.
 */
package com.weltenia.macro.rulebase.player.processing.matching.services;

import ImageProcessing.Tools.Detection.SURF.SURF_Tools;

import com.weltenia.ai.rulebase.objects.basic.OcrLineV2;
import com.weltenia.ai.rulebase.objects.basic.TopologicalObjectV2;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

/**
 * Conatins the topological configuration of one object. 
 * This is the description of the relation of an object to its four directly adjacted objects.
 */

public class TopologicalConfiguration 
{
    /**
     * Says which opposite sides both have a neighbour: both axes, only left-right, only
     * top-bottom, or neither.
     */
    public static enum BasicTopologicalConfig 
    {
        LeftRightConf, TopBottomConf, CompleteConf, EmptyConf; 		
    }
    
    /**
     * Refines the basic config using the pair search vectors, where 2Lines marks an axis whose two
     * neighbours are both OCR lines and 4Lines means all four are.
     */
    public static enum TopologicalConfig 
    {
    	Complete, Complete_4Lines, lrComplete_tbEmpty, lrComplete_tb2Lines, tbComplete_lrEmpty, tbComplete_lr2Lines, Empty;
    }
    
    private TopologicalObjectV2 centerObject;
    
    /**
     * Holds left, top, right and bottom at indices 0 to 3, with null for a side that has none;
     * typeNames follows the same order.
     */
    private ArrayList<TopologicalObjectV2> neighbours;
    
    private BasicTopologicalConfig basicConfig;
    
    /**
     * Null unless both left and right neighbours exist; topBottomPair is likewise null unless both
     * top and bottom exist.
     */
    private TopologicalPair leftRightPair;
    
    private TopologicalPair topBottomPair;
    
    private ArrayList<String> typeNames;
    
    private TopologicalConfig topoConfig;

    TopologicalConfiguration(TopologicalObjectV2 centerObject){
        this.centerObject = centerObject;
        neighbours = new ArrayList<TopologicalObjectV2>(4);
        leftRightPair = null;
        topBottomPair = null;
        typeNames = new ArrayList<String>(4);
    }

    public TopologicalPair getLeftRightPair() 
    {
        return this.leftRightPair;
    }
    
    public TopologicalPair getTopBottomPair() 
    {
        return this.topBottomPair;
    }
    
    public TopologicalConfig getTopoConfig() 
    {
    	return this.topoConfig; 
    }

    /**
     * creates the Topologic Configuration of the object with the 1st Nearest Neighbour<br>
     * the most essential function od this class.
     */
    public void createTopologicalConfiguration(){
        
        ArrayList<TopologicalObjectV2> left = this.centerObject.getLeftObjects();
        ArrayList<TopologicalObjectV2> right = this.centerObject.getRightObjects();
        ArrayList<TopologicalObjectV2> top = this.centerObject.getTopObjects();
        ArrayList<TopologicalObjectV2> bottom = this.centerObject.getBottomObjects();
        
        // The order left, top, right, bottom fixes the indices used for neighbours, typeNames and
        // the pairs below.
        ArrayList<ArrayList<TopologicalObjectV2>> objects = new ArrayList<ArrayList<TopologicalObjectV2>>(4);
        objects.add(left);
        objects.add(top);
        objects.add(right);
        objects.add(bottom);
        
        //it is necessary to check the topological relation to the next objects
        //therefore there can not be taken the inly 1st nearest neighbour from TopologyServices.
        //we need to check them for the top configuration.
        //e.g. for hyperlinks, the in line is the nearest top neighbBOUR but topologically to big for this hyperlink
        
        TopologicalObjectV2 leftObj = null;
        TopologicalObjectV2 rightObj = null;
        TopologicalObjectV2 topObj = null;
        TopologicalObjectV2 bottomObj = null;
        
        // The flags mark sides whose first listed object passed matchesConfig; a rejected first
        // object leaves the side empty, and later elements of that list are never tried.
        boolean hasLeftObj  = false;
        boolean hasRightObj = false;
        boolean hasTopObj = false;
        boolean hasBottomObj = false;
        
        //fill the topological objects 

        //Left
        if (hasObjects(objects.get(0)) && matchesConfig(objects.get(0).get(0), BasicTopologicalConfig.LeftRightConf) ){
            leftObj = objects.get(0).get(0);
            hasLeftObj = true;
        }
        
        //Right
        if (hasObjects(objects.get(2)) && matchesConfig(objects.get(2).get(0), BasicTopologicalConfig.LeftRightConf)){
            rightObj = objects.get(2).get(0);
            hasRightObj = true;
        }
        
        // Top
        if (hasObjects(objects.get(1)) && matchesConfig(objects.get(1).get(0), BasicTopologicalConfig.TopBottomConf)){
            topObj = objects.get(1).get(0);
            hasTopObj = true;
        }
        
        //Bottom
        if (hasObjects(objects.get(3)) && matchesConfig(objects.get(3).get(0), BasicTopologicalConfig.TopBottomConf)){
            bottomObj = objects.get(3).get(0);
            hasBottomObj = true;
        }

        //set the neighbour objects to attributes of this class
        neighbours.add(leftObj);
        neighbours.add(topObj);
        neighbours.add(rightObj);
        neighbours.add(bottomObj);
        
		// neighbours and typeNames are appended to, not reset, so the fixed indices 0 to 3 hold
		// only if this method runs once per instance.
		this.recordTypeNames();
        
        //create topological pairs, which describe the search vector, if any of the objects is a line.
        // There are four basic configurations. Left-Right & Top-Bottom depend on each other.
        boolean lrConf = hasLeftObj && hasRightObj;
        // An axis counts only when both opposite neighbours exist; e.g. left without right gives
        // no left-right pair, and left plus top alone gives EmptyConf.
        boolean tbConf = hasTopObj && hasBottomObj;

        if(lrConf && tbConf){
            this.basicConfig = BasicTopologicalConfig.CompleteConf;
        }
        else if(lrConf){
            this.basicConfig = BasicTopologicalConfig.LeftRightConf;
        }
        else if(tbConf){
            this.basicConfig = BasicTopologicalConfig.TopBottomConf;
        }
        else{
            this.basicConfig = BasicTopologicalConfig.EmptyConf; //topological conf of non complex playobjects, e.g. Text raemen..
        }
        
        // Pairs are built only for complete axes, so under LeftRightConf topBottomPair stays null,
        // and the other way round.
        if(this.basicConfig.equals(BasicTopologicalConfig.CompleteConf)){
            this.leftRightPair = new TopologicalPair(this.neighbours.get(0),this.neighbours.get(2),TopologicalPair.TopoPairConfig.leftRightPairConfig, this.typeNames.get(0), this.typeNames.get(2));
            this.topBottomPair = new TopologicalPair(this.neighbours.get(1),this.neighbours.get(3),TopologicalPair.TopoPairConfig.topBottomPairConfig, this.typeNames.get(1), this.typeNames.get(3));
        }
        else if(this.basicConfig.equals(BasicTopologicalConfig.LeftRightConf)){
            this.leftRightPair = new TopologicalPair(this.neighbours.get(0),this.neighbours.get(2),TopologicalPair.TopoPairConfig.leftRightPairConfig, this.typeNames.get(0), this.typeNames.get(2));            
        }
        else if(this.basicConfig.equals(BasicTopologicalConfig.TopBottomConf)){
            this.topBottomPair = new TopologicalPair(this.neighbours.get(1),this.neighbours.get(3),TopologicalPair.TopoPairConfig.topBottomPairConfig, this.typeNames.get(1), this.typeNames.get(3));            
        }
        
        
        // Pair getters are dereferenced only under CompleteConf, where both pairs exist. Trace:
        // vertical OCR lines left and right (search vector 0) with non-line objects top and bottom
        // (2) are neither both zero nor both non-zero, and left-right is zero, so the result is
        // tbComplete_lr2Lines.
        this.topoConfig = this.basicConfig.equals(BasicTopologicalConfig.EmptyConf) ? TopologicalConfig.Empty : this.basicConfig.equals(BasicTopologicalConfig.CompleteConf) ? 
        		
        			this.getLeftRightPair().getSearchVector() == 0 && this.getTopBottomPair().getSearchVector() == 0 ? TopologicalConfig.Complete_4Lines :
        				
        			this.getLeftRightPair().getSearchVector() != 0 && this.getTopBottomPair().getSearchVector() != 0 ? TopologicalConfig.Complete :

			   		this.getLeftRightPair().getSearchVector() != 0 ? TopologicalConfig.lrComplete_tb2Lines :
			   		
			   		TopologicalConfig.tbComplete_lr2Lines :
			   			
		   			this.basicConfig.equals(BasicTopologicalConfig.LeftRightConf) ? TopologicalConfig.lrComplete_tbEmpty :
				
					TopologicalConfig.tbComplete_lrEmpty;
    }
    
    /**
     * Records the runtime class simple name, or the literal Empty for a missing side, one entry
     * per neighbour in the same order.
     */
    private void recordTypeNames()
    {
    	for(TopologicalObjectV2 objekt : this.neighbours)
    	{
    		if(objekt != null)
    		{
    			this.typeNames.add(objekt.getClass().getSimpleName());
    		}
    		else
    		{
    			this.typeNames.add("Empty");
    		}
    	}
    }
    
    /**
     * OCR lines are accepted as left or right neighbours only when vertical, and as top or bottom
     * neighbours only when not vertical; every other object type passes. Any config other than
     * LeftRightConf is handled as the top-bottom case.
     */
    private static boolean matchesConfig(TopologicalObjectV2 obj, BasicTopologicalConfig config) {
        if(obj instanceof OcrLineV2){
            OcrLineV2 ocrLine = (OcrLineV2) obj;
            if(config.equals(BasicTopologicalConfig.LeftRightConf)){
                if(ocrLine.getLine().isVertical()){
                    return true;
                }
                else{
                    return false;
                }
            }
            else{
                if(ocrLine.getLine().isVertical()){
                    return false;
                }
                else{
                    return true;
                }
            }
        }
        
        return true;
    }
    
    /**
     * Draws the whole box in blue and each present neighbour in red; it needs
     * createTopologicalConfiguration first, since get on the empty neighbours list would throw
     * IndexOutOfBoundsException.
     */
    public void printTopoConfig(BufferedImage drawingImage, Rectangle boundingBoxOfTheWholePlayObject)
    {
        //draw the whole
        SURF_Tools.drawRectangleToImage(drawingImage, boundingBoxOfTheWholePlayObject, drawingImage.getGraphics(), Color.blue);
        //draw the neighbour objects
        if(neighbours.get(0) != null){
            SURF_Tools.drawRectangleToImage(drawingImage, neighbours.get(0).getRectangle(), drawingImage.getGraphics(), Color.red);
        }
        if(this.neighbours.get(2) != null){
            SURF_Tools.drawRectangleToImage(drawingImage, neighbours.get(2).getRectangle(), drawingImage.getGraphics(), Color.red);
        }
        if(this.neighbours.get(1) != null){
            SURF_Tools.drawRectangleToImage(drawingImage, neighbours.get(1).getRectangle(), drawingImage.getGraphics(), Color.red);
        }
        if(this.neighbours.get(3) != null){
            SURF_Tools.drawRectangleToImage(drawingImage, neighbours.get(3).getRectangle(), drawingImage.getGraphics(), Color.red);
        }
    } 
    
    /**
     * Only short-cut!
     */
    private static boolean hasObjects(ArrayList<TopologicalObjectV2> objects)
    {
        // A null list counts as having no objects.
        if(objects == null)
            return false;
        
    	if(!objects.isEmpty())
    	{
    		return true;
    	}
    	return false;
    }
}
