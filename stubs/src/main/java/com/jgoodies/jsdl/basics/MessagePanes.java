// Stand-in for the commercial JGoodies JSDL library (com.jgoodies.jsdl.basics.MessagePanes).
package com.jgoodies.jsdl.basics;

import com.jgoodies.jsdl.core.PreferredWidth;
import com.jgoodies.jsdl.core.internal.Panes;

import javax.swing.JOptionPane;

public class MessagePanes {

    private static final MessagePanes CURRENT = new MessagePanes();

    public static MessagePanes getCurrent() {
        return CURRENT;
    }

    public void showAwarenessWarning(Object owner, String sTitle, String sMainText, String sSupplementalText) {
        Panes.show(owner, sTitle, Panes.message(sMainText, sSupplementalText, PreferredWidth.MEDIUM.value(), null),
                JOptionPane.WARNING_MESSAGE, null, null);
    }

    /** Shows the commands as buttons and answers the chosen one, or null when the pane was closed. */
    public Object showConfirmation(Object owner, String sTitle, String sMainText, String sSupplementalText,
            Object[] commands, Object defaultCommand) {
        return Panes.show(owner, sTitle, Panes.message(sMainText, sSupplementalText, PreferredWidth.MEDIUM.value(), null),
                JOptionPane.QUESTION_MESSAGE, commands, defaultCommand);
    }
}
