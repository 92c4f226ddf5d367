/*
 * A GoV2 that holds other objects: plain GoV2 items in listGo and nested containers in
 * listGoContInsd, with a parent link upward. Its rectangle is derived from an OCR rectangle or,
 * failing that, from virtual outer or inner rectangles. The two lists and
 * listParentOfVirtualInnerRectangle are created lazily by their getters, so those getters never
 * return null though the fields may be null. Custom serialization and clone each copy a chosen set
 * of fields.
 */
package com.weltenia.ai.rulebase.objects.datastructures;

import com.weltenia.ai.rulebase.objects.basic.GoV2;
import com.weltenia.ai.rulebase.objects.basic.OcrRectV2;

import java.awt.Rectangle;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * This class represents a container of geometrical objects.
 *
 */
public  class GoContainerV2 extends GoV2 implements Serializable {

    /**
     * Upward link, set only through setParent; neither the constructors nor clone fill it.
     */
    protected GoContainerV2 parent;
    /**
     * Fallback rectangle, used by getRectangle only when both ocrRect and rectangleVirtualOuter
     * are null.
     */
    Rectangle rectangleVirtualInner =null;
    ArrayList<GoContainerV2> listParentOfVirtualInnerRectangle =null;
    /**
     * Second choice for getRectangle, used when ocrRect is null.
     */
    Rectangle rectangleVirtualOuter =null;
    protected ArrayList<GoContainerV2> listGoContInsd=null;
    protected ArrayList<GoV2> listGo=null;
    protected OcrRectV2 ocrRect =null;
    /**
     * Kept apart from the superclass flag bTopologicalCalculationFinished; clone copies that flag
     * but not this one.
     */
    boolean topologiesCalculated=false;
    
    private static final long serialVersionUID = -1L;

    public GoContainerV2() {
        super(null);
    }

    /**
     * The superclass gets the OCR rectangle's area, or null when rect is null.
     */
    public GoContainerV2(OcrRectV2 rect) {
        super(rect!=null?rect.getRect():null);
        ocrRect =rect;
    }

    public GoContainerV2(Rectangle recInner) {
        super(recInner);
        rectangleVirtualInner =recInner;
    }

    /**
     * Writes the fields in a fixed order: parent, containers, objects, OCR rectangle, inner,
     * outer, then the parent list; a reader must take them back in that order. Writing parent
     * serializes the chain of containers above this one as well.
     */
    private void writeObject(ObjectOutputStream oos) throws IOException {
        oos.writeObject(this.parent);
        oos.writeObject(this.listGoContInsd);
        oos.writeObject(this.listGo);
        oos.writeObject(this.ocrRect);
        oos.writeObject(this.rectangleVirtualInner);
        oos.writeObject(this.rectangleVirtualOuter);
        oos.writeObject(this.listParentOfVirtualInnerRectangle);
    }

    // Reads back what writeObject writes, in the same order.
    @SuppressWarnings("unchecked")
    private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException {
        this.parent = (GoContainerV2) ois.readObject();
        this.listGoContInsd = (ArrayList<GoContainerV2>) ois.readObject();
        this.listGo = (ArrayList<GoV2>) ois.readObject();
        this.ocrRect = (OcrRectV2) ois.readObject();
        this.rectangleVirtualInner = (Rectangle) ois.readObject();
        this.rectangleVirtualOuter = (Rectangle) ois.readObject();
        this.listParentOfVirtualInnerRectangle = (ArrayList<GoContainerV2>) ois.readObject();
    }

    public GoContainerV2 getParent() {
        return this.parent;
    }

    public void setParent(GoContainerV2 parent) {
        this.parent = parent;
    }

    /**
     * Creates an empty list on first call, so callers can add to the result directly.
     */
    public ArrayList<GoContainerV2> getListGoContInsd() {
        if(listGoContInsd==null)
            listGoContInsd=new ArrayList<>(4);
        return listGoContInsd;
    }

    public void setListGoContInsd(ArrayList<GoContainerV2> containersInside) {
        this.listGoContInsd = containersInside;
    }

    public ArrayList<GoV2> getListGo() {
        if(listGo==null)
            listGo=new ArrayList<>(4);
        return this.listGo;
    }

    public void setListGo(ArrayList<GoV2> geoObjectsInside) {
        this.listGo = geoObjectsInside;
    }

    public OcrRectV2 getOcrRect() {
        return this.ocrRect;
    }

    /**
     * Chooses by priority: the OCR rectangle when present, else the virtual outer, else the
     * virtual inner, else null. With no OCR rectangle, outer (0,0,100,50) and inner (5,5,90,40),
     * the result is the outer one.
     */
    @Override
    public Rectangle getRectangle() {
        return ocrRect!=null?ocrRect.getRect():rectangleVirtualOuter!=null?rectangleVirtualOuter:rectangleVirtualInner ;
    }

    @Override
    public Rectangle getRect() {
        return this.getRectangle();
    }

    /**
     * Shallow copy: lists are new but hold the same elements, while the virtual rectangles are
     * cloned so moving them in the copy leaves the original alone. The OCR rectangle object is
     * shared, and the parent, the parent list and topologiesCalculated are not carried over.
     */
    @Override
    public GoContainerV2 clone() {
        GoContainerV2 goContOut = new GoContainerV2(ocrRect );
        goContOut.bTopologicalCalculationFinished = bTopologicalCalculationFinished;
        if (listGo != null) {
            goContOut.listGo = new ArrayList<>(listGo);
        }
        if (listGoContInsd != null) {
            goContOut.listGoContInsd = new ArrayList<>(listGoContInsd);
        }

        if (topLeftObjects != null) {
            goContOut.topLeftObjects = new ArrayList<>(topLeftObjects);
        }
        if (topObjects != null) {
            goContOut.topObjects = new ArrayList<>(topObjects);
        }
        if (topRightObjects != null) {
            goContOut.topRightObjects = new ArrayList<>(topRightObjects);
        }
        if (leftObjects != null) {
            goContOut.leftObjects = new ArrayList<>(leftObjects);
        }

        if (rightObjects != null) {
            goContOut.rightObjects = new ArrayList<>(rightObjects);
        }
        if (bottomLeftObjects != null) {
            goContOut.bottomLeftObjects = new ArrayList<>(bottomLeftObjects);
        }
        if (bottomObjects != null) {
            goContOut.bottomObjects = new ArrayList<>(bottomObjects);
        }
        if (bottomRightObjects != null) {
            goContOut.bottomRightObjects = new ArrayList<>(bottomRightObjects);
        }

        if (listTopologicalTags != null) {
            goContOut.listTopologicalTags = new ArrayList<>(listTopologicalTags);
        }

        if(rectangleVirtualInner!=null)
            goContOut.rectangleVirtualInner=(Rectangle)rectangleVirtualInner.clone();
        if(rectangleVirtualOuter!=null)
            goContOut.rectangleVirtualOuter=(Rectangle)rectangleVirtualOuter.clone();

        if (listTopologicalTags != null) {
            goContOut.listTopologicalTags = new ArrayList<>(listTopologicalTags);
        }
        return goContOut;
    }

    /**
     * Lists each nested container by its virtual inner rectangle, which prints null for a
     * container that has only an OCR or outer rectangle.
     */
    @Override
    public String toString() {
        
        String sInnerRectangles="";
        if (listGoContInsd != null) {
            for (GoContainerV2 goCont : listGoContInsd) {
                sInnerRectangles+=" Inner Rectangle: "+goCont.getRectangleVirtualInner();
            }
        }
        
        return "GoContainerV2{" +"rectangleVirtualInner="+ rectangleVirtualInner + ", ocrRect=" + ocrRect + "\r\nContainers inside: " + sInnerRectangles + "\r\nGeoObjects inside: " + listGo + "\r\nTag: " + listGeographTags + '}';
    }

    public void setOcrRect(OcrRectV2 ocrRect) {
        this.ocrRect = ocrRect;
    }

    public void setRectangle(Rectangle rectangle) {
        throw new UnsupportedOperationException("Not supported yet."); 
    } 

    public Rectangle getRectangleVirtualInner() {
        return rectangleVirtualInner;
    }

    public void setRectangleVirtualInner(Rectangle recInner) {
        this.rectangleVirtualInner = recInner;
    }
    public Rectangle getRectangleVirtualOuter() {
        return rectangleVirtualOuter;
    }

    public void setRectangleVirtualOuter(Rectangle rectangleVirtualOuter) {
        this.rectangleVirtualOuter = rectangleVirtualOuter;
    }

    /**
     * Created empty on first call, like the other list getters.
     */
    public ArrayList<GoContainerV2> getListParentOfVirtualInnerRectangle() {
        if(listParentOfVirtualInnerRectangle==null)
            listParentOfVirtualInnerRectangle=new ArrayList<>(3);
        return listParentOfVirtualInnerRectangle;
    }

    public void setListParentOfVirtualInnerRectangle(ArrayList<GoContainerV2> lParent) {
        this.listParentOfVirtualInnerRectangle = lParent;
    }

    public boolean isTopologiesCalculated() {
        return topologiesCalculated;
    }

    public void setTopologiesCalculated(boolean topologiesCalculated) {
        this.topologiesCalculated = topologiesCalculated;
    }

}
