// Stand-in for the commercial JGoodies JSDL library (com.jgoodies.jsdl.core.PreferredWidth).
package com.jgoodies.jsdl.core;

/** Preferred pane widths in pixels. */
public enum PreferredWidth {
    MEDIUM(400), LARGE(600);

    private final int iWidth;

    PreferredWidth(int iWidth) {
        this.iWidth = iWidth;
    }

    public int value() {
        return iWidth;
    }
}
