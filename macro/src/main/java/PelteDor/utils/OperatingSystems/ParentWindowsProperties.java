/*
 * Extends the window description with a flag saying whether the status came from the owner. Adds a
 * comparison by name and bounds, plus copying of single entries and whole lists.
 */
package PelteDor.utils.OperatingSystems;

import java.awt.Rectangle;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * Informational data on the parent window
 *
 */
public class ParentWindowsProperties extends WindowsProperties implements Serializable {

    /**
     * Set only by the seven-argument constructor or by direct assignment, and false for windows
     * built with the no-argument constructor.
     */
    public boolean bStatusRetrievedByOWNER = false;

    /**
     * Konstruktor 1
     */
    public ParentWindowsProperties() {
        super();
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
     * @param bStatusRetrievedByOWNER
     */
    public ParentWindowsProperties(String sWindowName, int iTopLeftXCoord, int iTopLeftYCoord, int iWidth, int iHeight, long lWindowHandle, boolean bStatusRetrievedByOWNER) {
        // super() leaves the stem and the name-change flag null; only the name, bounds, handle and
        // owner flag are set here.
        super();

        this.sWindowName = sWindowName;
        this.rectWindow = new Rectangle(iTopLeftXCoord, iTopLeftYCoord, iWidth, iHeight);
        this.lWindowHandle = lWindowHandle;
        this.bStatusRetrievedByOWNER = bStatusRetrievedByOWNER;
    }

    /**
     * The method compares the current window with the window passed to the
     * procedure
     *
     *
     * @param wpToCompare Windows to compare this to
     * @return Value that indicates whether the two windows match
     */
    public boolean equals(ParentWindowsProperties wpToCompare) {

        // This overloads equals(Object) rather than overriding it, so collections still match
        // entries by handle, while this method matches on name and bounds and ignores the handle.
        // A null argument, or a null name on the argument, throws NullPointerException.
        if (wpToCompare.sWindowName.equals(this.sWindowName)
                && wpToCompare.rectWindow.equals(this.rectWindow)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public ParentWindowsProperties clone() {
        // The rectangle is rebuilt from its components, so the copy never shares it with the
        // source; rectWindow must be non-null.
        ParentWindowsProperties copy = new ParentWindowsProperties(this.sWindowName,
                this.rectWindow.x, this.rectWindow.y, this.rectWindow.width, this.rectWindow.height,
                this.lWindowHandle, this.bStatusRetrievedByOWNER);

        copy.setsStemOfWindow(this.getsStemOfWindow());
        // Going through the getter turns a null flag into false in the copy.
        copy.setbWinNameChangesOnSameId(this.getbWinNameChangesOnSameId());

        return copy;
    }

    public static ArrayList<ParentWindowsProperties> cloneList(ArrayList<ParentWindowsProperties> l) {
        // Clones every element in order into a list sized to the source; a null element throws
        // NullPointerException.
        ArrayList<ParentWindowsProperties> pwl = new ArrayList<ParentWindowsProperties>(l.size());

        for (ParentWindowsProperties pw : l) {
            pwl.add(pw.clone());
        }

        return pwl;
    }
}//end class
