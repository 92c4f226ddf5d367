/*
 * Holds the geometry of one container region: its bounding rectangle, a kind, a grid flag, an
 * optional name and title object, and the GeoObjects inside it. Around that rectangle it keeps
 * eight neighbouring areas. Each area has its own Rectangle and its own list of TransitionObjects,
 * so callers can look up what lies above, below, beside or at a corner of the container. Its tag
 * list comes from MacroTagList. The class computes nothing itself: callers fill the fields through
 * setters after construction, and the getters hand the stored values back.
 */
package RuleBase.objects.macro;

import RuleBase.objects.basic.GeoObject;
import RuleBase.objects.basic.MacroTagList;
import RuleBase.objects.enums.GeoObjectContainerType;
import RuleBase.transition.objects.TransitionObject;

import java.awt.Rectangle;
import java.util.ArrayList;

public class GeoObjectContainer extends MacroTagList 
{        
    /**
     * This default is always overwritten by the constructor's argument, even when that argument is
     * null. There is no setter, so the kind is fixed from construction on.
     */
    protected GeoObjectContainerType type = GeoObjectContainerType.DEFAULT;
    /**
     * Stays false unless setIsGrid is called; nothing in this class changes its behaviour on the
     * flag.
     */
    protected boolean isGrid = false;
    protected Rectangle rectangle = null;
    protected String name = null;
    protected GeoObject goTitle = null;
    protected ArrayList<GeoObject> listTitles = null;
    /**
     * Stays null until setListGoInside is called. The getter does not create an empty list, so
     * callers must check for null.
     */
    protected ArrayList<GeoObject> listGoInside = null;
    
    /*
    *   The list differentiate the name in diffenret parts of the rectangle
    *       A-h-B
    *       |   |
    *       v   v
    *       C-h-D
    *   
    *   where h = horizontal, v = vertical
    *
    *   If the Rectangle is a grid than for each axis
    *         A-Title-1----------B
    *       |                    v 
    *   Title-2                   v
    *       |                    v
    *       C----------hor-dim-h-D
    *   '-' line of the grid
    *   '|' like a horizontal line of the grid
    *
    */    
    protected ArrayList<TransitionObject> listObjectsUpperLeft = null;
    /**
     * All eight side lists start null and are only ever replaced whole through their setters.
     * Nothing here adds to them or keeps them in step with the matching rect fields.
     */
    protected ArrayList<TransitionObject> listObjectsUpper = null;
    protected ArrayList<TransitionObject> listObjectsUpperRight = null;
    protected ArrayList<TransitionObject> listObjectsLeft = null;
    protected ArrayList<TransitionObject> listObjectsRight = null;
    protected ArrayList<TransitionObject> listObjectsLowerLeft = null;
    protected ArrayList<TransitionObject> listObjectsLower = null;
    protected ArrayList<TransitionObject> listObjectsLowerRight = null;
            
    /*
    *   The rectangles describing the 8 different parts of the surrounding rectangle
    */        
    protected Rectangle rectUpperLeft = null;
    /**
     * The eight side rectangles also start null and are independent of rectangle. Changing the
     * bounds through setRectangle does not recompute them.
     */
    protected Rectangle rectUpper = null;
    protected Rectangle rectUpperRight = null;
    protected Rectangle rectLeft = null;
    protected Rectangle rectRight = null;
    protected Rectangle rectLowerLeft = null;
    protected Rectangle rectLower = null;
    protected Rectangle rectLowerRight = null;       

    /**
     * Sets only the kind and the bounds. Name, title, grid flag, inside objects and all sixteen
     * side fields keep their null or false defaults until set.
     */
    public GeoObjectContainer(Rectangle rectangle, GeoObjectContainerType type)
    {                        
        this.type = type;
        this.rectangle = rectangle;        
    }

    public Rectangle getRectangle() 
    {
        return rectangle;
    }

    /**
     * Replaces the bounds alone. Any side rectangles set earlier keep their old values and may no
     * longer border the new bounds.
     */
    public void setRectangle(Rectangle rectangle) 
    {
        this.rectangle = rectangle;
    }

    /**
     * Each side list getter returns the stored list itself, not a copy, so items a caller adds or
     * removes show up in this container.
     */
    public ArrayList<TransitionObject> getListObjectsUpperLeft() 
    {
        return listObjectsUpperLeft;
    }

    /**
     * Each side list setter keeps the caller's list by reference; passing null clears that side.
     */
    public void setListObjectsUpperLeft(ArrayList<TransitionObject> listObjectsUpperLeft) 
    {
        this.listObjectsUpperLeft = listObjectsUpperLeft;
    }

    public ArrayList<TransitionObject> getListObjectsUpper() 
    {
        return listObjectsUpper;
    }

    public void setListObjectsUpper(ArrayList<TransitionObject> listObjectsUpper) 
    {
        this.listObjectsUpper = listObjectsUpper;
    }

    public ArrayList<TransitionObject> getListObjectsUpperRight() 
    {
        return listObjectsUpperRight;
    }

    public void setListObjectsUpperRight(ArrayList<TransitionObject> listObjectsUpperRight) 
    {
        this.listObjectsUpperRight = listObjectsUpperRight;
    }

    public ArrayList<TransitionObject> getListObjectsLeft() 
    {
        return listObjectsLeft;
    }

    public void setListObjectsLeft(ArrayList<TransitionObject> listObjectsLeft) 
    {
        this.listObjectsLeft = listObjectsLeft;
    }

    public ArrayList<TransitionObject> getListObjectsRight() 
    {
        return listObjectsRight;
    }

    public void setListObjectsRight(ArrayList<TransitionObject> listObjectsRight) 
    {
        this.listObjectsRight = listObjectsRight;
    }

    public ArrayList<TransitionObject> getListObjectsLowerLeft() 
    {
        return listObjectsLowerLeft;
    }

    public void setListObjectsLowerLeft(ArrayList<TransitionObject> listObjectsLowerLeft) 
    {
        this.listObjectsLowerLeft = listObjectsLowerLeft;
    }

    public ArrayList<TransitionObject> getListObjectsLower() 
    {
        return listObjectsLower;
    }

    public void setListObjectsLower(ArrayList<TransitionObject> listObjectsLower) 
    {
        this.listObjectsLower = listObjectsLower;
    }

    public ArrayList<TransitionObject> getListObjectsLowerRight() 
    {
        return listObjectsLowerRight;
    }

    public void setListObjectsLowerRight(ArrayList<TransitionObject> listObjectsLowerRight) 
    {
        this.listObjectsLowerRight = listObjectsLowerRight;
    }

    /**
     * Side rectangle getters return the stored Rectangle object. Since java.awt.Rectangle is
     * mutable, changing it through the returned reference also changes this container's value.
     */
    public Rectangle getRectUpperLeft() 
    {
        return rectUpperLeft;
    }

    public void setRectUpperLeft(Rectangle rectUpperLeft) 
    {
        this.rectUpperLeft = rectUpperLeft;
    }

    public Rectangle getRectUpper() 
    {
        return rectUpper;
    }

    public void setRectUpper(Rectangle rectUpper) 
    {
        this.rectUpper = rectUpper;
    }

    public Rectangle getRectUpperRight() 
    {
        return rectUpperRight;
    }

    public void setRectUpperRight(Rectangle rectUpperRight) 
    {
        this.rectUpperRight = rectUpperRight;
    }

    public Rectangle getRectLeft() 
    {
        return rectLeft;
    }

    public void setRectLeft(Rectangle rectLeft) 
    {
        this.rectLeft = rectLeft;
    }

    public Rectangle getRectRight() 
    {
        return rectRight;
    }

    public void setRectRight(Rectangle rectRight) 
    {
        this.rectRight = rectRight;
    }

    public Rectangle getRectLowerLeft() 
    {
        return rectLowerLeft;
    }

    public void setRectLowerLeft(Rectangle rectLowerLeft) 
    {
        this.rectLowerLeft = rectLowerLeft;
    }

    public Rectangle getRectLower() 
    {
        return rectLower;
    }

    public void setRectLower(Rectangle rectLower) 
    {
        this.rectLower = rectLower;
    }

    public Rectangle getRectLowerRight() 
    {
        return rectLowerRight;
    }

    public void setRectLowerRight(Rectangle rectLowerRight) 
    {
        this.rectLowerRight = rectLowerRight;
    }

    public String getName() 
    {
        return name;
    }

    public void setName(String name) 
    {
        this.name = name;
    }

    /**
     * goTitle is a single GeoObject kept apart from listGoInside; setting one does not touch the
     * other.
     */
    public GeoObject getGoTitle() 
    {
        return goTitle;
    }

    public void setGoTitle(GeoObject goTitle) 
    {
        this.goTitle = goTitle;
    }

    public GeoObjectContainerType getType() 
    {
        return type;
    }

    public ArrayList<GeoObject> getListGoInside() 
    {
        return listGoInside;
    }

    public void setListGoInside(ArrayList<GeoObject> listGoInside) 
    {
        this.listGoInside = listGoInside;
    }

    /**
     * Returns the flag as last set, false by default.
     */
    public boolean isIsGrid() 
    {
        return isGrid;
    }

    public void setIsGrid(boolean isGrid) 
    {
        this.isGrid = isGrid;
    }
}
