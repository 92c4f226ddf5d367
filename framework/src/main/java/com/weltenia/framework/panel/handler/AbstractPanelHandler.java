/*
 * Abstract base for a named handler that owns a Swing panel, a focus index and an edit-mode flag.
 * Subclasses build the panel, supply and set the owner, refresh data and switch editing, while the
 * base only stores the name and hands back the stored panel and focus index.
 */
package com.weltenia.framework.panel.handler;

import com.weltenia.framework.panel.PanelOwner;

import javax.swing.JComponent;

public abstract class AbstractPanelHandler {

    /**
     * Null until a subclass assigns it, and getPanel returns it as is.
     */
    protected JComponent panel;
    protected String name;
    /**
     * Stays 0 unless a subclass assigns it.
     */
    protected int focusIndex;
    protected boolean editmode;

    public AbstractPanelHandler(String name) {
        this.name = name;
    }

    public abstract PanelOwner getOwner();

    public abstract boolean buildPanel();

    public abstract void refreshData();

    public abstract void setOwner(PanelOwner owner);

    public String getName() {
        return name;
    }

    public JComponent getPanel() {
        return panel;
    }

    public abstract void makeSeparateEditActions(boolean editmode);

    public int getFocusIndex() {
        return focusIndex;
    }

    // ----- predefine identifier for the possible type of the layout -----
    /**
     * constante, fuer das STANDARD Layout
     */
    public static final int STANDARD_LAYOUT = 0;
    /**
     * constante, fuer das SIMPLE Layout
     */
    public static final int SIMPLE_LAYOUT = 1;
}
