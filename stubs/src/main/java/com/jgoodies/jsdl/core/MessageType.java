// Stand-in for the commercial JGoodies JSDL library (com.jgoodies.jsdl.core.MessageType).
package com.jgoodies.jsdl.core;

import javax.swing.JOptionPane;

public enum MessageType {
    PLAIN(JOptionPane.PLAIN_MESSAGE);

    private final int iOptionPaneType;

    MessageType(int iOptionPaneType) {
        this.iOptionPaneType = iOptionPaneType;
    }

    /** The matching JOptionPane message type. */
    public int optionPaneType() {
        return iOptionPaneType;
    }
}
