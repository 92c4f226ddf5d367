/*
 * Holds what was found when comparing an image with the previous one: rectangles that differ, the
 * transition objects built from them, and snapshots of the previous strings, graphical objects and
 * horizontal and vertical lines. The constructor creates only the difference and transition lists.
 * The four "previous" collections stay null until their setters run, and printObject skips any
 * that are still null. Getters hand out the stored lists and maps themselves, so callers that
 * change them change this object. printObject turns everything into a text dump in a fixed order,
 * sorting the stored lists in place as it goes.
 */
package RuleBase.transition.objects;

import ImageProcessing.Tools.Detection.Line.ImageLine;

import RuleBase.objects.basic.GeoString;
import RuleBase.objects.basic.GraphicalObject;

import PelteDor.utils.Tools.RectangleComparator;

import java.awt.Rectangle;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class TransitionData implements Serializable {

    private static final long serialVersionUID = 2584906048551205579L;

    private ArrayList<Rectangle> listDifferencesToPreviousImage;
    private ArrayList<TransitionObject> listTransitionObjects;
    /**
     * Null until setMapGeoStringPrevious is called; the meaning of the Boolean values is set by
     * whoever fills the map.
     */
    private HashMap<GeoString, Boolean> mapGeoStringPrevious;
    private HashMap<GraphicalObject, Boolean> mapGraphicalObjectPrevious;

    /**
     * Protected, so subclasses and classes in this package can read or replace these lists without
     * the setters.
     */
    protected ArrayList<ImageLine> listHorizontalLinePrevious;
    protected ArrayList<ImageLine> listVerticalLinePrevious;


    public TransitionData() {
        listDifferencesToPreviousImage = new ArrayList<Rectangle>();
        listTransitionObjects = new ArrayList<TransitionObject>();
    }


    /**
     * Adds to whichever list is current, which may be one handed in through
     * setListTransitionObjects; ArrayList.add returns true.
     */
    public boolean addTransitionObject(TransitionObject ob) {
        return listTransitionObjects.add(ob);
    }

    public ArrayList<Rectangle> getListDifferencesToPreviousImage() {
        return listDifferencesToPreviousImage;
    }

    public ArrayList<TransitionObject> getListTransitionObjects() {
        return listTransitionObjects;
    }

    /**
     * Stores the caller's list itself, so later changes by the caller show up here and in
     * printObject.
     */
    public void setListDifferencesToPreviousImage(final ArrayList<Rectangle> listDifferencesToPreviousImage) {
        this.listDifferencesToPreviousImage = listDifferencesToPreviousImage;
    }

    public HashMap<GeoString, Boolean> getMapGeoStringPrevious() {
        return mapGeoStringPrevious;
    }

    public void setMapGeoStringPrevious(HashMap<GeoString, Boolean> mapGeoStringPrevious) {
        this.mapGeoStringPrevious = mapGeoStringPrevious;
    }

    public HashMap<GraphicalObject, Boolean> getMapGraphicalObjectPrevious() {
        return mapGraphicalObjectPrevious;
    }

    public void setMapGraphicalObjectPrevious(final HashMap<GraphicalObject, Boolean> mapGraphicalObjectPrevious) {
        this.mapGraphicalObjectPrevious = mapGraphicalObjectPrevious;
    }

    public ArrayList<ImageLine> getListHorizontalLinePrevious() {
        return listHorizontalLinePrevious;
    }

    public void setListHorizontalLinePrevious(ArrayList<ImageLine> listHorizontalLinePrevious) {
        this.listHorizontalLinePrevious = listHorizontalLinePrevious;
    }

    public ArrayList<ImageLine> getListVerticalLinePrevious() {
        return listVerticalLinePrevious;
    }

    public void setListVerticalLinePrevious(ArrayList<ImageLine> listVerticalLinePrevious) {
        this.listVerticalLinePrevious = listVerticalLinePrevious;
    }

    public void setListTransitionObjects(final ArrayList<TransitionObject> listTransitionObjects) {
        this.listTransitionObjects = listTransitionObjects;
    }

    /**
     * Builds the dump by string concatenation, one section per collection, each ending with a
     * dashed line. Calling it reorders the stored lists, so anyone holding them through the
     * getters sees the sorted order afterwards.
     */
    public String printObject() {
        String ret = "";

        // Sorted in place with RectangleComparator, so the difference section always comes out in
        // that comparator's order.
        Collections.sort(this.listDifferencesToPreviousImage, new RectangleComparator());
        ret += "Difference rectangles size: " + this.listDifferencesToPreviousImage.size() + "\n";
        for (Rectangle r : this.listDifferencesToPreviousImage) {
            ret += r.toString() + "\n";
        }

        ret += "--------------------------\n";

        TreeMap<GeoString, Boolean> treeMapGeoStringPrevious;
        TreeMap<GraphicalObject, Boolean> treeMapGraphicalObject;

        if (this.mapGeoStringPrevious != null) {
            // Copying into a TreeMap prints keys in natural order, which requires GeoString keys
            // to be mutually comparable. Keys that compare as equal collapse into one entry, so
            // the printed size can be smaller than the source map's size: two strings that
            // compareTo reports as 0 print as one line.
            treeMapGeoStringPrevious = new TreeMap<GeoString, Boolean>();
            treeMapGeoStringPrevious.putAll(this.mapGeoStringPrevious);
            ret += "Geo Strings Prvious size: " + treeMapGeoStringPrevious.size() + "\n";
            for (Map.Entry<GeoString, Boolean> e : treeMapGeoStringPrevious.entrySet()) {
                ret += e.getKey().toString() + ", " + e.getValue() + "\n";
            }
            ret += "--------------------------\n";
        }

        if (this.mapGraphicalObjectPrevious != null) {
            treeMapGraphicalObject = new TreeMap<GraphicalObject, Boolean>();
            // The same TreeMap copy applies here, so GraphicalObject keys must be comparable with
            // each other, and keys that compare equal are merged.
            treeMapGraphicalObject.putAll(this.mapGraphicalObjectPrevious);
            ret += "Graphical Objects Previous size: " + treeMapGraphicalObject.size() + "\n";
            for (Map.Entry<GraphicalObject, Boolean> e : treeMapGraphicalObject.entrySet()) {
                ret += e.getKey().toString() + ", " + e.getValue() + "\n";
            }
            ret += "--------------------------\n";
        }

        if (this.listHorizontalLinePrevious != null) {
            // Sorted in place by ImageLine's natural order, which changes the stored list, not a
            // copy.
            Collections.sort(this.listHorizontalLinePrevious);
            ret += "Horizontal lines Previous size: " + this.listHorizontalLinePrevious.size() + "\n";
            for (ImageLine i : this.listHorizontalLinePrevious) {
                ret += i.toString() + "\n";
            }
            ret += "--------------------------\n";
        }

        if (this.listVerticalLinePrevious != null) {
            Collections.sort(this.listVerticalLinePrevious);
            ret += "Vertical lines Previous size: " + this.listVerticalLinePrevious.size() + "\n";
            for (ImageLine i : this.listVerticalLinePrevious) {
                ret += i.toString() + "\n";
            }
            ret += "--------------------------\n";
        }

        if (this.listTransitionObjects != null) {
            // Uses TransitionObject.compareTo, which orders by truncated weight, then element
            // count, tag count and rectangle.
            Collections.sort(this.listTransitionObjects);
            ret += "Transition objects size: " + this.listTransitionObjects.size() + "\n";
            for (TransitionObject to : this.listTransitionObjects) {
                ret += to.toString() + "\n";
            }
            ret += "--------------------------\n";
        }

        return ret;
    }
}
