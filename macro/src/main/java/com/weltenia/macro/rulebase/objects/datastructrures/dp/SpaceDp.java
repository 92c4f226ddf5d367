/*
 * Keeps window lookups and per-window space data in three HashMaps: windows indexed by handle and
 * by name, and each window's SpObjectCont keyed by the window object itself. putWindowData fills
 * the first two maps together, and putSpaceObj fills the third. The getters hand out the live
 * maps, so callers read and change the same storage.
 */
package com.weltenia.macro.rulebase.objects.datastructrures.dp;

import PelteDor.utils.OperatingSystems.WindowsProperties;

import com.weltenia.ai.rulebase.objects.datastructures.SpObjectCont;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;

public class SpaceDp implements Serializable {

    private static final long serialVersionUID = -1;


    /**
     * Window Handle, Window Object
     */
    HashMap<Long, WindowsProperties> mapIdWp;


    /**
     * Window Name, Window Object
     */
    HashMap<String, WindowsProperties> mapWdNmWp;


    /**
     * <Window Object, Space Object>
     */
    HashMap<WindowsProperties, SpObjectCont> mapWdSpace;


    public SpaceDp() {
        this.initializeData();
    }

    /**
     * Swaps in new empty maps rather than clearing the old ones, so a map a caller got earlier
     * keeps its contents and no longer tracks this object.
     */
    public void initializeData() {
        this.mapIdWp = new HashMap<>();
        this.mapWdNmWp = new HashMap<>();
        this.mapWdSpace = new HashMap<>();
    }


    /**
     * de-initialize attributes.
     */
    public void deInitializeData() {
        // Empties the current maps in place, so maps already handed out by the getters become
        // empty as well.
        this.mapIdWp.clear();
        this.mapWdNmWp.clear();
        this.mapWdSpace.clear();
    }


    /**
     * Writes only the three maps, in this fixed order, so anything reading the stream must take
     * them back in the same order.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.writeObject(this.mapIdWp);
        out.writeObject(this.mapWdNmWp);
        out.writeObject(this.mapWdSpace);
    }

    // Reads back what writeObject writes, in the same order.
    @SuppressWarnings("unchecked")
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        this.mapIdWp = (HashMap<Long, WindowsProperties>) in.readObject();
        this.mapWdNmWp = (HashMap<String, WindowsProperties>) in.readObject();
        this.mapWdSpace = (HashMap<WindowsProperties, SpObjectCont>) in.readObject();
    }


    /**
     * A second window with the same handle or name replaces the earlier entry under that key; the
     * result is always true.
     */
    public boolean putWindowData(WindowsProperties wp) {
        this.mapIdWp.put(wp.lWindowHandle, wp);
        this.mapWdNmWp.put(wp.sWindowName, wp);
        return true;
    }


    public boolean putSpaceObj(WindowsProperties wp, SpObjectCont spObjCont) {
        // Lookups in this map depend on the equals and hashCode of WindowsProperties.
        this.mapWdSpace.put(wp, spObjCont);
        return true;
    }


    public HashMap<Long, WindowsProperties> getMapIdWp() {
        return mapIdWp;
    }


    public HashMap<String, WindowsProperties> getMapWdNmWp() {
        return mapWdNmWp;
    }


    public HashMap<WindowsProperties, SpObjectCont> getMapWdSpace() {
        return mapWdSpace;
    }




}
