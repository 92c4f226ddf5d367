// Stand-in for the commercial JGoodies JSDL library (com.jgoodies.jsdl.component.util.TextComponentUtils).
package com.jgoodies.jsdl.component.util;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.text.ParseException;

import javax.swing.JFormattedTextField;

public final class TextComponentUtils {

    private TextComponentUtils() {
    }

    /** Commits the pending edit of the focused formatted text field, if any. */
    public static void commitImmediately() {
        Component focusOwner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
        if (focusOwner instanceof JFormattedTextField) {
            try {
                ((JFormattedTextField) focusOwner).commitEdit();
            } catch (ParseException e) {
                // an invalid edit stays uncommitted
            }
        }
    }
}
