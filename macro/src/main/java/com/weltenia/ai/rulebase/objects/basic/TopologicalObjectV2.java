/*
 * Abstract base for objects that keep, for each of eight directions, a list of neighbouring
 * TopologicalObjectV2 objects, plus a list of MacroTag tags. Subclasses supply the rectangle
 * through getRectangle. Neighbour lists are set from outside through the setters. The custom
 * writeObject drops every neighbour link and writes only the tags with content. The live
 * object keeps its neighbours after serialization.
 */
package com.weltenia.ai.rulebase.objects.basic;

import RuleBase.objects.basic.BasicObj;
import RuleBase.objects.basic.MacroTag;

import java.awt.Rectangle;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

public abstract class TopologicalObjectV2 extends BasicObj implements Serializable {

    private static final long serialVersionUID = -1L;
    
    /**
     * All eight neighbour lists stay null until a setter stores one, so the getters can return
     * null and callers must check.
     */
    protected ArrayList<TopologicalObjectV2> topLeftObjects = null;
    protected ArrayList<TopologicalObjectV2> topObjects = null;
    protected ArrayList<TopologicalObjectV2> topRightObjects = null;
    protected ArrayList<TopologicalObjectV2> leftObjects = null;
    protected ArrayList<TopologicalObjectV2> rightObjects = null;
    protected ArrayList<TopologicalObjectV2> bottomLeftObjects = null;
    protected ArrayList<TopologicalObjectV2> bottomObjects = null;
    protected ArrayList<TopologicalObjectV2> bottomRightObjects = null;
    protected ArrayList<MacroTag> listTopologicalTags = null;

    public TopologicalObjectV2() {

        // The tag list is the only list created up front, with an initial capacity of 3.
        listTopologicalTags = new ArrayList<>(3);
    }

    public abstract Rectangle getRectangle();

    // Neighbour lists are cleared before serialization; only the tags are kept.
    private void writeObject(ObjectOutputStream out) throws IOException {

        // The field on the live object is set to null only while it is written, so the stream
        // always gets null; the fields are restored before the tags are written. defaultWriteObject is
        // not called, so this class's state reaches the stream only as these nine values in the
        // order top-left, top, top-right, left, right, bottom-left, bottom, bottom-right, tags.
        // Any reader must take them in that same order.
        final ArrayList<TopologicalObjectV2> savedTopLeft = topLeftObjects;
        final ArrayList<TopologicalObjectV2> savedTop = topObjects;
        final ArrayList<TopologicalObjectV2> savedTopRight = topRightObjects;
        final ArrayList<TopologicalObjectV2> savedLeft = leftObjects;
        final ArrayList<TopologicalObjectV2> savedRight = rightObjects;
        final ArrayList<TopologicalObjectV2> savedBottomLeft = bottomLeftObjects;
        final ArrayList<TopologicalObjectV2> savedBottom = bottomObjects;
        final ArrayList<TopologicalObjectV2> savedBottomRight = bottomRightObjects;
        if (topLeftObjects != null) {
            topLeftObjects = null;
        }

        out.writeObject(topLeftObjects);

        if (topObjects != null) {
            topObjects = null;
        }

        out.writeObject(topObjects);

        if (topRightObjects != null) {
            topRightObjects = null;
        }
        out.writeObject(topRightObjects);

        if (leftObjects != null) {
            leftObjects = null;
        }

        out.writeObject(leftObjects);

        if (rightObjects != null) {
            rightObjects = null;
        }
        out.writeObject(rightObjects);

        if (bottomLeftObjects != null) {
            bottomLeftObjects = null;
        }

        out.writeObject(bottomLeftObjects);

        if (bottomObjects != null) {
            bottomObjects = null;
        }

        out.writeObject(bottomObjects);

        if (bottomRightObjects != null) {
            bottomRightObjects = null;
        }
        out.writeObject(bottomRightObjects);

        topLeftObjects = savedTopLeft;
        topObjects = savedTop;
        topRightObjects = savedTopRight;
        leftObjects = savedLeft;
        rightObjects = savedRight;
        bottomLeftObjects = savedBottomLeft;
        bottomObjects = savedBottom;
        bottomRightObjects = savedBottomRight;

        // The tag list is written with its contents, so every MacroTag in it must be serializable,
        // or writing throws NotSerializableException.
        out.writeObject(listTopologicalTags);
    }

    // Reads back what writeObject writes, in the same order.
    @SuppressWarnings("unchecked")
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        topLeftObjects = (ArrayList<TopologicalObjectV2>) in.readObject();
        topObjects = (ArrayList<TopologicalObjectV2>) in.readObject();
        topRightObjects = (ArrayList<TopologicalObjectV2>) in.readObject();
        leftObjects = (ArrayList<TopologicalObjectV2>) in.readObject();
        rightObjects = (ArrayList<TopologicalObjectV2>) in.readObject();
        bottomLeftObjects = (ArrayList<TopologicalObjectV2>) in.readObject();
        bottomObjects = (ArrayList<TopologicalObjectV2>) in.readObject();
        bottomRightObjects = (ArrayList<TopologicalObjectV2>) in.readObject();
        listTopologicalTags = (ArrayList<MacroTag>) in.readObject();
    }

    public ArrayList<TopologicalObjectV2> getLeftObjects() {
        return leftObjects;
    }

    public ArrayList<TopologicalObjectV2> getRightObjects() {
        return rightObjects;
    }

    public ArrayList<TopologicalObjectV2> getTopObjects() {
        return topObjects;
    }

    public ArrayList<TopologicalObjectV2> getBottomObjects() {
        return bottomObjects;
    }

    public ArrayList<TopologicalObjectV2> getTopLeftObjects() {
        return topLeftObjects;
    }

    public ArrayList<TopologicalObjectV2> getTopRightObjects() {
        return topRightObjects;
    }

    public ArrayList<TopologicalObjectV2> getBottomLeftObjects() {
        return bottomLeftObjects;
    }

    public ArrayList<TopologicalObjectV2> getBottomRightObjects() {
        return bottomRightObjects;
    }

    public ArrayList<MacroTag> getListTopologicalTags() {
        return listTopologicalTags;
    }

    /**
     * The caller's list itself is stored, not a copy, so later changes to it show through the
     * getter; the same holds for every setter here.
     */
    public void setLeftObject(ArrayList<TopologicalObjectV2> leftObject) {
        this.leftObjects = leftObject;
    }

    public void setRightObjects(ArrayList<TopologicalObjectV2> rightObject) {
        this.rightObjects = rightObject;
    }

    public void setTopObjects(ArrayList<TopologicalObjectV2> topObject) {
        this.topObjects = topObject;
    }

    public void setBottomObjects(ArrayList<TopologicalObjectV2> bottomObject) {
        this.bottomObjects = bottomObject;
    }

    public void setTopLeftObjects(ArrayList<TopologicalObjectV2> topLeftObject) {
        this.topLeftObjects = topLeftObject;
    }

    public void setTopRightObjects(ArrayList<TopologicalObjectV2> topRightObject) {
        this.topRightObjects = topRightObject;
    }

    public void setBottomLeftObjects(ArrayList<TopologicalObjectV2> bottomLeftObject) {
        this.bottomLeftObjects = bottomLeftObject;
    }

    public void setBottomRightObjects(ArrayList<TopologicalObjectV2> bottomRightObject) {
        this.bottomRightObjects = bottomRightObject;
    }

    public void setListTopologicalTags(ArrayList<MacroTag> listTopologicalTags) {
        this.listTopologicalTags = listTopologicalTags;
    }

    @Override
    public String toString() {
        // Each list prints its elements through their own toString, so the text also includes the
        // neighbours' own lists.
        return "TopologicalObject{"
                + " topLeftObjects=" + topLeftObjects
                + ", topObjects=" + topObjects
                + ", topRightObjects=" + topRightObjects
                + ", leftObjects=" + leftObjects
                + ", rightObjects=" + rightObjects
                + ", bottomLeftObjects=" + bottomLeftObjects
                + ", bottomObjects=" + bottomObjects
                + ", bottomRightObjects=" + bottomRightObjects
                + ", listTopologicalTags=" + listTopologicalTags
                + " }";
    }

}
