/*
 * Wraps a screen's bounds in a public, mutable Rectangle, stored exactly as passed in.
 */
package PelteDor.utils.OperatingSystems;

import java.awt.Rectangle;

/**
 * Provides properties of a screen i.e. defines a size.
 */
public class ScreenProperties {

    public Rectangle rectScreen = null;

    /**
     * Constructor
     *
     * @param rectScreen
     */
    public ScreenProperties(Rectangle rectScreen) {
        this.rectScreen = rectScreen;
    }
}
