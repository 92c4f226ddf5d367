/*
 * Pairs one window's WindowsProperties with a list of TmObjCont entries, both written by a custom
 * serialization hook in that order.
 */
package com.weltenia.ai.rulebase.objects.datastructures;

import PelteDor.utils.OperatingSystems.WindowsProperties;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * Represents the data of a single specific window.
 *
 */
public class SpObjectCont implements Serializable {
    private static final long serialVersionUID = -1L;

    /// Shape  Specifique
    WindowsProperties windowsProperties;
    /// Shape Temporal
    ArrayList<TmObjCont> listTmObjCont;

    /**
     * Starts with an empty list; the getter returns it live, which is how entries get added.
     */
    public SpObjectCont(WindowsProperties winProp) {
        windowsProperties=winProp;
        this.listTmObjCont = new ArrayList<>(5);
    }

    /**
     * Writes the window properties, then the list; a reader must take them in the same order.
     */
    private void writeObject(ObjectOutputStream oos) throws IOException {
        oos.writeObject(this.windowsProperties);
        oos.writeObject(this.listTmObjCont);
    }

    // Reads back what writeObject writes, in the same order.
    @SuppressWarnings("unchecked")
    private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException {
        this.windowsProperties = (WindowsProperties) ois.readObject();
        this.listTmObjCont = (ArrayList<TmObjCont>) ois.readObject();
    }

    public WindowsProperties getWindowsProperties() {
        return windowsProperties;
    }

    public ArrayList<TmObjCont> getListTmObjCont() {
        return this.listTmObjCont;
    }
}
