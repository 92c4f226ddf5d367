// Stand-in for the commercial JGoodies JSDL library (com.jgoodies.jsdl.component.util.ComponentUtils).
package com.jgoodies.jsdl.component.util;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

public final class ComponentUtils {

    private ComponentUtils() {
    }

    /** Binds the action's accelerator key to the action on the component under the given condition. */
    public static void registerKeyboardAction(JComponent c, Action action, int condition) {
        KeyStroke keyStroke = action == null ? null : (KeyStroke) action.getValue(Action.ACCELERATOR_KEY);
        if (keyStroke != null) {
            c.registerKeyboardAction(action, keyStroke, condition);
        }
    }
}
