/*
 * Holds a list of GoContainerV2 plus lookup maps over graphical data: strings to GsV2 lists,
 * graphical object types to GrOV2 lists, MacroTags to container lists, and GoV2 objects to
 * container lists. Entries form a tree through parent and listTmObjCont. The constructor creates
 * the maps empty, and getters and setters share them by reference, so callers fill them in place.
 * Serialization writes every field in a fixed order with the id last.
 */
package com.weltenia.ai.rulebase.objects.datastructures;

import RuleBase.objects.basic.MacroTag;
import RuleBase.processing.basic.GraphicalObjectType;

import com.weltenia.ai.rulebase.objects.basic.GoV2;
import com.weltenia.ai.rulebase.objects.basic.GrOV2;
import com.weltenia.ai.rulebase.objects.basic.GsV2;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TmObjCont implements Serializable {
    
    private static final long serialVersionUID = -1L;

     /**
      * Protected and null by default; no setter is declared here.
      */
     protected TmObjCont parent=null;
    /**
     * Stays -1 only until the constructor assigns the given id.
     */
    long id=-1L;

    /// Shape Temporal
    List<GoContainerV2> listGoContainer=null;
    ///Map Spatial Specifique
    HashMap<String,List<GsV2>> mapString2GsList=null;
    ///Map Spatial Specifique
    HashMap<GraphicalObjectType,List<GrOV2>> mapGrOType2GrOList=null;
    ///Map Spatial Specifique
    HashMap<MacroTag,List<GoContainerV2>> mapMacroTag2ContainerList=null;
    ///Map Spatial Specifique
    HashMap<GoV2,List<GoContainerV2>> mapGo2ContainerList=null;
    
    /**
     * Child entries; protected with no accessor here, so only subclasses and this package reach
     * it.
     */
    protected ArrayList<TmObjCont> listTmObjCont=new ArrayList<>(1);


    /**
     * Map capacities are only sizing hints. The given list is stored as is, so later changes to it
     * by the caller show up here, and passing null leaves the container list null.
     */
    public TmObjCont(long id, List<GoContainerV2> listGoContainer) {
        this.mapString2GsList = new HashMap<>(100);
        this.mapGrOType2GrOList = new HashMap<>(10);
        this.mapMacroTag2ContainerList = new HashMap<>(10);
        this.mapGo2ContainerList = new HashMap<>(150);
        this.listGoContainer = new ArrayList<>(150);
        this.listGoContainer = listGoContainer;
        this.id = id;
    }

    /**
     * Writes parent, children, the four maps and the container list as objects, then id as a
     * primitive long; the matching reader must follow this order. Writing parent and children also
     * serializes the tree around this entry.
     */
    private void writeObject(ObjectOutputStream oos) throws IOException {
        oos.writeObject(this.parent);
        oos.writeObject(this.listTmObjCont);
        oos.writeObject(this.mapString2GsList);
        oos.writeObject(this.mapGrOType2GrOList);
        oos.writeObject(this.mapMacroTag2ContainerList);
        oos.writeObject(this.mapGo2ContainerList);
        oos.writeObject(this.listGoContainer);
        oos.writeLong(id);
    }

    // Reads back what writeObject writes, in the same order.
    @SuppressWarnings("unchecked")
    private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException {
        this.parent = (TmObjCont) ois.readObject();
        this.listTmObjCont = (ArrayList<TmObjCont>) ois.readObject();
        this.mapString2GsList = (HashMap<String, List<GsV2>>) ois.readObject();
        this.mapGrOType2GrOList = (HashMap<GraphicalObjectType, List<GrOV2>>) ois.readObject();
        this.mapMacroTag2ContainerList = (HashMap<MacroTag, List<GoContainerV2>>) ois.readObject();
        this.mapGo2ContainerList = (HashMap<GoV2, List<GoContainerV2>>) ois.readObject();
        this.listGoContainer = (List<GoContainerV2>) ois.readObject();
        this.id = ois.readLong();
    }
    
    
    
    public HashMap<String, List<GsV2>> getMapString2GsList() {
        return mapString2GsList;
    }

    public void setMapString2GsList(HashMap<String, List<GsV2>> mapString2GsList) {
        this.mapString2GsList = mapString2GsList;
    }

    public HashMap<GraphicalObjectType, List<GrOV2>> getMapGrOType2GrOList() {
        return mapGrOType2GrOList;
    }

    /**
     * Replaces the GraphicalObjectType map, the same one getMapGrOType2GrOList returns.
     */
    public void setMapString2GrOList(HashMap<GraphicalObjectType, List<GrOV2>> mapGrOType2GrOList) {
        this.mapGrOType2GrOList = mapGrOType2GrOList;
    }

    public HashMap<MacroTag, List<GoContainerV2>> getMapMacroTag2ContainerList() {
        return mapMacroTag2ContainerList;
    }

    public void setMapMacroTag2ContainerList(HashMap<MacroTag, List<GoContainerV2>> mapMacroTag2ContainerList) {
        this.mapMacroTag2ContainerList = mapMacroTag2ContainerList;
    }

    public HashMap<GoV2, List<GoContainerV2>> getMapGo2ContainerList() {
        return mapGo2ContainerList;
    }

    public void setMapGo2ContainerList(HashMap<GoV2, List<GoContainerV2>> mapGo2ContainerList) {
        this.mapGo2ContainerList = mapGo2ContainerList;
    }

    public List<GoContainerV2> getListGoContainer() {
        return listGoContainer;
    }

    public void setListGoContainer(List<GoContainerV2> listGoContainer) {
        this.listGoContainer = listGoContainer;
    }

    public long getId() {
        return id;
    }

}
