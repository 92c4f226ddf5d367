/*
 * Holds the OCR results for one recorded macro step in a Serializable form. These are recognised
 * strings and graphical objects with a flag each, horizontal and vertical image lines, rectangles,
 * detected OCR rectangles, candidate patterns and the objects found in the action rectangle. A
 * TransitionData member links this step to the one before it. restoreData copies another step's
 * current maps in as the previous maps, and makeReadyToStoreAndCleanUp drops those links and the
 * temporary data before storing. Some getters create empty collections on first use, while others
 * return null until set. printObject builds a readable dump of it all.
 */
package RuleBase.objects.macro;

import ImageProcessing.Tools.Detection.Line.ImageLine;

import RuleBase.objects.basic.GeoObject;
import RuleBase.objects.basic.GeoString;
import RuleBase.objects.basic.GraphicalObject;
import RuleBase.objects.basic.OcrRectangle;
import RuleBase.transition.objects.TransitionData;

import com.weltenia.ai.rulebase.objects.macro.TemporaryOcrData;

import java.awt.Rectangle;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class MaeOcrData implements Serializable
{    
    /**
     * Created in the constructor and replaced only by setTransitionData; restoreData and
     * makeReadyToStoreAndCleanUp both expect it to be non-null.
     */
    private TransitionData transitionData;
    
    /*
    *   Contains the geo objects to analyze (title, table, text) and figure out what to do 
    */
    private ArrayList<GeoObject> listObjectsInActionRectangle;          
    
    /*
    *   The time translated current data into action information
    */        
    private HashMap<GeoString, Boolean> mapGeoStringCurrent;    
    private HashMap<GraphicalObject, Boolean> mapGraphicalObjectCurrent;    
    protected ArrayList<ImageLine> listHorizontalLineCurrent = null;
    protected ArrayList<ImageLine> listVerticalLineCurrent = null;
    /**
     * Unlike the maps and line lists, listRectangle has a plain getter and stays null until set.
     */
    protected ArrayList<Rectangle> listRectangle = null;
    /**
     * Null until set; printObject checks only this field for null before printing it.
     */
    protected ArrayList<OcrRectangle> listDetectedRectangles;
    
    /*
    *   List of potential partters for analyzing Ocr towards Geo analysis    
    */
    protected ArrayList<GeoObject> listPotentialPatterns;
                
    /*
    *   When using Macro Built over macro recursive this TemporaryOcrData is usefull,
    *   quickly describes the data contained in the mafes prior the actual definition.
    *   The object is not persisted, the transition need to be repersisted later from the parenting MacroTags
    */
    protected TemporaryOcrData temporaryOcrData;
    
    /**
     * Fixed serialization id. If it changes, objects stored under the old value fail to
     * deserialize.
     */
    private static final long serialVersionUID = 3831434756141395351L;   
    
    /**
     * Starts with fresh transition and temporary data. The maps and line lists stay null here and
     * are built lazily by their getters.
     */
    public MaeOcrData() 
    {                
        transitionData = new TransitionData();
        
        temporaryOcrData = new TemporaryOcrData();
        
        listObjectsInActionRectangle = null;
    }

    /**
     * Call before persisting. It clears the previous-step maps so they are no longer held through
     * this object, and it drops the temporary data. getTemporaryOcrData rebuilds an empty one if
     * it is needed afterwards.
     */
    public void makeReadyToStoreAndCleanUp()
    {
        transitionData.setMapGeoStringPrevious(null);        
        transitionData.setMapGraphicalObjectPrevious(null);                    
        temporaryOcrData = null;
    }

    /**
     * soc is the previous step, and its current maps become this step's previous maps by
     * reference. The copy goes through soc's lazy getters, so a null map on soc is replaced by an
     * empty one instead of being passed on as null. soc must not be null.
     */
    public void restoreData(MaeOcrData soc)
    {
        transitionData.setMapGeoStringPrevious(soc.getMapGeoStringCurrent());        
        transitionData.setMapGraphicalObjectPrevious(soc.getMapGraphicalObjectCurrent());
    }

    public TransitionData getTransitionData() 
    {
        return transitionData;
    }

    public ArrayList<GeoObject> getListObjectsInActionRectangle() 
    {
        return listObjectsInActionRectangle;
    }

    public void setListObjectsInActionRectangle(ArrayList<GeoObject> listObjectsInActionRectangle) 
    {
        this.listObjectsInActionRectangle = listObjectsInActionRectangle;
    }

    /**
     * Lazy: a null map is replaced by a new empty one, so this never returns null. Setting null
     * therefore resets the map to empty on its next read.
     */
    public HashMap<GeoString, Boolean> getMapGeoStringCurrent() 
    {
        if(mapGeoStringCurrent == null)
        {
            mapGeoStringCurrent = new HashMap<>();
        }
        return mapGeoStringCurrent;
    }

    public void setMapGeoStringCurrent(HashMap<GeoString, Boolean> mapGeoStringCurrent) 
    {
        this.mapGeoStringCurrent = mapGeoStringCurrent;
    }

    public HashMap<GraphicalObject, Boolean> getMapGraphicalObjectCurrent() 
    {
        if(mapGraphicalObjectCurrent == null)
        {
            mapGraphicalObjectCurrent = new HashMap<>();
        }
        return mapGraphicalObjectCurrent;
    }

    public void setMapGraphicalObjectCurrent(HashMap<GraphicalObject, Boolean> mapGraphicalObjectCurrent) 
    {
        this.mapGraphicalObjectCurrent = mapGraphicalObjectCurrent;
    }

    public ArrayList<ImageLine> getListHorizontalLineCurrent() 
    {
        if(listHorizontalLineCurrent == null)
        {
            listHorizontalLineCurrent = new ArrayList<>();
        }
        return listHorizontalLineCurrent;
    }

    public void setListHorizontalLineCurrent(ArrayList<ImageLine> listHorizontalLineCurrent) 
    {
        this.listHorizontalLineCurrent = listHorizontalLineCurrent;
    }

    public ArrayList<ImageLine> getListVerticalLineCurrent() 
    {
        if(listVerticalLineCurrent == null)
        {
            listVerticalLineCurrent = new ArrayList<>();
        }
        return listVerticalLineCurrent;
    }

    public void setListVerticalLineCurrent(ArrayList<ImageLine> listVerticalLineCurrent) 
    {
        this.listVerticalLineCurrent = listVerticalLineCurrent;
    }        

    public void setTransitionData(TransitionData transitionData) 
    {
        this.transitionData = transitionData;
    }

    /**
     * Also lazy, so data dropped by makeReadyToStoreAndCleanUp comes back as a fresh empty
     * instance.
     */
    public TemporaryOcrData getTemporaryOcrData() 
    {
        if(temporaryOcrData == null)
        {
            temporaryOcrData = new TemporaryOcrData();
        }
        return temporaryOcrData;
    }

    public ArrayList<Rectangle> getListRectangle() 
    {
        return listRectangle;
    }

    public void setListRectangle(ArrayList<Rectangle> listRectangle) 
    {
        this.listRectangle = listRectangle;
    }

    public ArrayList<OcrRectangle> getListDetectedRectangles() 
    {
        return listDetectedRectangles;
    }

    public void setListDetectedRectangles(ArrayList<OcrRectangle> listDetectedRectangles) 
    {
        this.listDetectedRectangles = listDetectedRectangles;
    }
    
    /**
     * Reads the fields directly, not through the lazy getters. listObjectsInActionRectangle, both
     * maps and both line lists must already be set. Only listDetectedRectangles may be null, and
     * its section is then left out.
     */
    public String printObject()
    {
        String s = "";
		
        s += transitionData.printObject();
        
        s += "listObjectsInActionRectangle size: " + listObjectsInActionRectangle.size() + "\n";
        for(GeoObject go:listObjectsInActionRectangle)
        {
            s += go.toString() + "\n";
        }
        s += "--------------------------\n";
        
        // Copying into a TreeMap orders entries by the keys' natural order. Keys that compare as
        // equal collapse into one entry, so the printed size can be smaller than the map's.
        TreeMap<GeoString, Boolean> treeMapGs = new TreeMap<>();
        treeMapGs.putAll(mapGeoStringCurrent);
        s += "Geo Strings size: " + treeMapGs.size() + "\n";
        for(Map.Entry<GeoString, Boolean> entry : treeMapGs.entrySet())
        {
            s += entry.getKey().toString() + ", " + entry.getValue() + "\n";
        }
        s += "--------------------------\n";
        
        TreeMap<GraphicalObject, Boolean> treeMapGo = new TreeMap<>();
        treeMapGo.putAll(mapGraphicalObjectCurrent);
        s += "Graphical Objects size: " + treeMapGo.size() + "\n";
        for(Map.Entry<GraphicalObject, Boolean> entry : treeMapGo.entrySet())
        {
            s += entry.getKey().toString() + ", " + entry.getValue() + "\n";
        }
        s += "--------------------------\n";
        
        // Sorts the stored list in place, so printing also leaves this object's line order
        // changed.
        Collections.sort(listHorizontalLineCurrent); // natural order
        s += "Horizontal lines size: " + listHorizontalLineCurrent.size() + "\n";
        for(ImageLine img : listHorizontalLineCurrent)
        {
            s += img.toString() + "\n";
        }
        s += "--------------------------\n";
        
        Collections.sort(listVerticalLineCurrent); // natural order
        s += "Vertical lines size: " + listVerticalLineCurrent.size() + "\n";
        for(ImageLine img : listVerticalLineCurrent)
        {
            s += img.toString() + "\n";
        }
        s += "--------------------------\n";
                
        if(listDetectedRectangles != null)
        {
            // Sorts the stored rectangles in place as well, using the natural order of
            // OcrRectangle.
            Collections.sort(listDetectedRectangles);
            s += "List rectangle size: " + listDetectedRectangles.size() + "\n";
            for(OcrRectangle rect : listDetectedRectangles)
            {
                s += rect.toString() + "\n";
            }
            s += "--------------------------\n";
        }
        
        return s;
    }

    public ArrayList<GeoObject> getListPotentialPatterns() 
    {
        return listPotentialPatterns;
    }

    public void setListPotentialPatterns(ArrayList<GeoObject> listPotentialPatterns) 
    {
        this.listPotentialPatterns = listPotentialPatterns;
    }
}
