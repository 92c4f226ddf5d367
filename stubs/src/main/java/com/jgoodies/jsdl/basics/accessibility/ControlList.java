// Stand-in for the commercial JGoodies JSDL library (com.jgoodies.jsdl.basics.accessibility.ControlList).
package com.jgoodies.jsdl.basics.accessibility;

import javax.swing.JComponent;

public final class ControlList {

    private ControlList() {
    }

    /** Marks the component as left out of the window's control list. */
    public static void exclude(JComponent c) {
        c.putClientProperty(ControlList.class, Boolean.TRUE);
    }
}
