// Stand-in for the commercial JGoodies JSDL library (com.jgoodies.jsdl.component.JGMenuButton).
package com.jgoodies.jsdl.component;

import javax.swing.JButton;
import javax.swing.JPopupMenu;

/** A button that opens its popup menu below itself. */
public class JGMenuButton extends JButton {

    public JGMenuButton(String sText, final JPopupMenu popupMenu) {
        super(sText + " \u25BE");
        addActionListener(e -> popupMenu.show(this, 0, getHeight()));
    }
}
