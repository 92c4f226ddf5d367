/*
 * Describes a native window by its name, bounds and handle, plus an optional stem and a flag
 * saying whether a name change on the same handle counts as a change of window. equals and
 * hashCode use the handle alone, while equalsType compares name and bounds instead.
 * getMostParentWindow picks the outermost window recorded for an element.
 */
package PelteDor.utils.OperatingSystems;

import Macro.Recording.Analyzing.MAE;

import java.awt.Rectangle;
import java.io.Serializable;

public class WindowsProperties implements Serializable {

    /**
     * Kept fixed, because serialized instances can be read back only while this value matches.
     */
    private static final long serialVersionUID = -1L;

    /**
     * Name of the Windows
     */
    public String sWindowName = "";
    /**
     * Position and size of the Windows
     */
    public Rectangle rectWindow = new Rectangle(-1, -1, -1, -1);
    /**
     * Unique ID of the Windows, structure depends on OS
     */
    public long lWindowHandle = Long.MIN_VALUE;

    /**
     * Speichert zwischen, ob die Namensänderung des Windows auch für den
     * dazugehörigen Prozess das Kriterirum ist, um die Windowsänderung nach
     * erfolgter Aufnahme richtig zu erkennen.
     */
    private Boolean bWinNameChangesOnSameId = null;
    
    /**
     * Optional stem of the window name; null unless set by the eight-argument constructor or the
     * setter, and copied by both clone methods.
     */
    private String sStemOfWindow = null;

// <editor-fold defaultstate="collapsed" desc="Konstruktoren">
    /**
     * Konstruktor 1
     */
    public WindowsProperties() {
    }

    /**
     * Konstruktor 2
     *
     * @param sWindowName
     * @param iTopLeftXCoord
     * @param iTopLeftYCoord
     * @param iWidth
     * @param iHeight
     * @param lWindowHandle
     */
    public WindowsProperties(String sWindowName, int iTopLeftXCoord,
            int iTopLeftYCoord, int iWidth, int iHeight, long lWindowHandle) {

        // This constructor leaves the stem and the name-change flag null, so the flag's getter
        // reports false.
        this.sWindowName = sWindowName;
        this.rectWindow = new Rectangle(iTopLeftXCoord, iTopLeftYCoord,
                iWidth, iHeight);

        this.lWindowHandle = lWindowHandle;
    }

    public WindowsProperties(String sWindowName, int iTopLeftXCoord,
            int iTopLeftYCoord, int iWidth, int iHeight, long lWindowHandle,
            Boolean bSubWinNameChangesOnSameId, String sStemOfWindow) {

        this.sWindowName = sWindowName;
        this.rectWindow = new Rectangle(iTopLeftXCoord, iTopLeftYCoord,
                iWidth, iHeight);

        this.lWindowHandle = lWindowHandle;
        this.bWinNameChangesOnSameId = bSubWinNameChangesOnSameId;
        this.sStemOfWindow = sStemOfWindow;
    }
    // </editor-fold>

    /**
     * The method compares the current window with the window passed to the
     * procedure
     *
     *
     * @param wpToCompare Windows to compare this to
     * @return Value that indicates whether the two windows match
     */
    public boolean equalsType(WindowsProperties wpToCompare) {

        // Matches on title and bounds and ignores the handle; a null argument, or a null name on
        // the argument, throws NullPointerException.
        if (wpToCompare.sWindowName.equals(this.sWindowName)
                && wpToCompare.rectWindow.equals(this.rectWindow)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Ermittelt im Makro-Element den übergeordnetsten Windowseigenschaften Objekt
     * @param mae Element, dessen Windows-Daten zu analysieren sind
     * @return Ergebnis-Objekt
     */
    public static WindowsProperties getMostParentWindow(MAE mae) {
        //If not present assume its own window properties
        if(mae.arWinPropsParents == null || mae.arWinPropsParents.isEmpty()) {
            // With no recorded parents, the element's own window counts as the outermost.
            // Otherwise the last parent in the list is taken, so the list must run from the
            // nearest parent to the outermost.
            return mae.windowsProperties;
        } else {
            //assume upper most parent
            return mae.arWinPropsParents.get(mae.arWinPropsParents.size()-1);
        }
    }


    // <editor-fold defaultstate="collapsed" desc="Standardmethoden">
    @Override
    public boolean equals(Object o) {
        // Entries are equal whenever their handles match, even if title or bounds differ; null or
        // any other type gives false.
        if (o instanceof WindowsProperties) {
            WindowsProperties wp = (WindowsProperties) o;

            /*Fenster werden über ihr Handle identifiziert*/
            if (wp.lWindowHandle == this.lWindowHandle) {
                return true;
            }
        }

        return false;
    }

    @Override
    public int hashCode() {
        int hash = 7;
        // Folds the 64-bit handle into an int the way Long.hashCode does. For handle 5 the result
        // is 17 * 7 + 5 = 124. It depends only on the handle, which keeps it consistent with
        // equals.
        hash = 17 * hash + (int) (this.lWindowHandle ^ (this.lWindowHandle >>> 32));
        return hash;
    }

    @Override
    public String toString() {
        // The stem is left out of this text.
        return "WindowsProperties{"
                + "sWindowName=" + sWindowName
                + ", rectWindow="+ rectWindow
                + ", lWindowHandle=" + lWindowHandle
                + ", bSubWinNameChangesOnSameId="
                    + bWinNameChangesOnSameId
                + '}';
    }

    public Boolean getbWinNameChangesOnSameId() {
        // A null flag reads as false, the assumed default.
        if(this.bWinNameChangesOnSameId == null) {
            return false; //assume the default
        } else {
            return bWinNameChangesOnSameId;
        }
    }

    public void setbWinNameChangesOnSameId(Boolean bSubWinNameChangesOnSameId) {
        this.bWinNameChangesOnSameId = bSubWinNameChangesOnSameId;
    }
    
    public String getsStemOfWindow() {
        
        return this.sStemOfWindow;
    }

    public void setsStemOfWindow(String sStemOfWindow) {
        
        this.sStemOfWindow = sStemOfWindow;
    }
    
    @Override
    public WindowsProperties clone() {
        
        // Passes the field itself, so a null flag stays null here, unlike
        // ParentWindowsProperties.clone, which reads it through the getter; the rectangle is
        // rebuilt, not shared.
        return new WindowsProperties(this.sWindowName, this.rectWindow.x, this.rectWindow.y,
                this.rectWindow.width, this.rectWindow.height, this.lWindowHandle,
                this.bWinNameChangesOnSameId, this.sStemOfWindow);
    }
    // </editor-fold>

}//end class
