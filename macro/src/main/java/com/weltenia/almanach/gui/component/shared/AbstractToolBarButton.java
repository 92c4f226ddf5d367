/*
 * Base of the toolbar buttons: text buttons that take no focus and draw their border only under
 * the mouse.
 */
package com.weltenia.almanach.gui.component.shared;

import javax.swing.JButton;

public abstract class AbstractToolBarButton extends JButton {

    protected AbstractToolBarButton() {
        setFocusable(false);
        setRolloverEnabled(true);
    }
}
