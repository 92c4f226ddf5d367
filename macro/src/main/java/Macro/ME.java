/*
 * Implements MEI with a settable name, while all three position and screen getters return null.
 */
package Macro;

import java.awt.Point;
import java.awt.Rectangle;

public class ME implements MEI{
    /**
     * Starts as an empty string, so getName returns null only after setName(null).
     */
    private String sName="";
    public ME(){

    }
    public String getName() {
        return sName;
    }

    public void setName(String sName) {
        this.sName = sName;
    }

    @Override
    public Point getMousePosRelative() {
        return null;
    }

    @Override
    public Point getMousePosAbsolute() {
        return null;
    }

    @Override
    public Rectangle getApplicationScreen() {
        return null;
    }
}
