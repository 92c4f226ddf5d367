// Stand-in for the commercial JGoodies JSDL library (com.jgoodies.jsdl.core.Verification).
package com.jgoodies.jsdl.core;

/** A check box shown in a pane ("do not show again"): its marked text and state. */
public interface Verification {

    boolean isSelected();

    String getMarkedText();
}
