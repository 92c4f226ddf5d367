// Stand-in for the commercial JGoodies JSDL library (com.jgoodies.jsdl.core.style.StyleManager).
package com.jgoodies.jsdl.core.style;

import javax.swing.LookAndFeel;
import javax.swing.UIManager;

public final class StyleManager {

    private StyleManager() {
    }

    /** The style in use: that of the current look and feel. */
    public static LookAndFeel getStyle() {
        return UIManager.getLookAndFeel();
    }
}
