// Stand-in for the commercial JGoodies Sandbox library (com.jgoodies.sandbox.accessibility.AccessibilityChecker).
package com.jgoodies.sandbox.accessibility;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;

import javax.swing.AbstractButton;

/** With -Djgoodies.accessibilityChecker=true, reports buttons without text or accessible name as windows open. */
public final class AccessibilityChecker {

    private AccessibilityChecker() {
    }

    public static void installIfEnabledBySystemProperty() {
        if (Boolean.getBoolean("jgoodies.accessibilityChecker")) {
            Toolkit.getDefaultToolkit().addAWTEventListener(e -> {
                if (e.getID() == WindowEvent.WINDOW_OPENED) {
                    check(((WindowEvent) e).getWindow());
                }
            }, AWTEvent.WINDOW_EVENT_MASK);
        }
    }

    private static void check(Container container) {
        for (Component c : container.getComponents()) {
            if (c instanceof AbstractButton && ((AbstractButton) c).getText().isEmpty()
                    && c.getAccessibleContext().getAccessibleName() == null) {
                System.err.println("Accessibility: button without text or accessible name: " + c);
            }
            if (c instanceof Container) {
                check((Container) c);
            }
        }
    }
}
