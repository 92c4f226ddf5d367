// Stand-in for the commercial JGoodies JSDL library (com.jgoodies.jsdl.component.JGActionLink).
package com.jgoodies.jsdl.component;

import java.awt.Color;
import java.awt.Cursor;

import javax.swing.BorderFactory;
import javax.swing.JButton;

/** A button that looks like a hyperlink. */
public class JGActionLink extends JButton {

    public JGActionLink(String sText) {
        super(sText);
        setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        setContentAreaFilled(false);
        setForeground(new Color(0, 51, 153));
        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }
}
