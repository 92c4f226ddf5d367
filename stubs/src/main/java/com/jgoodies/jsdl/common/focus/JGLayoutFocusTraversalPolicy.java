// Stand-in for the commercial JGoodies JSDL library (com.jgoodies.jsdl.common.focus.JGLayoutFocusTraversalPolicy).
package com.jgoodies.jsdl.common.focus;

import java.awt.KeyboardFocusManager;

import javax.swing.LayoutFocusTraversalPolicy;

public class JGLayoutFocusTraversalPolicy extends LayoutFocusTraversalPolicy {

    public static void installAsDefault() {
        KeyboardFocusManager.getCurrentKeyboardFocusManager().setDefaultFocusTraversalPolicy(new JGLayoutFocusTraversalPolicy());
    }
}
