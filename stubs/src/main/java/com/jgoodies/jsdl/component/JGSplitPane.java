// Stand-in for the commercial JGoodies JSDL library (com.jgoodies.jsdl.component.JGSplitPane).
package com.jgoodies.jsdl.component;

import java.awt.Component;

import javax.swing.JSplitPane;

public class JGSplitPane extends JSplitPane {

    public JGSplitPane(int orientation, Component left, Component right) {
        super(orientation, true, left, right);
    }
}
