/*
 * Toolbar button bound to one Action given at construction; null is rejected with the stated
 * message.
 */
package com.weltenia.almanach.gui.component.shared;

import com.jgoodies.common.base.Preconditions;

import javax.swing.Action;

public final class ToolBarButton extends AbstractToolBarButton {

    public ToolBarButton(Action action) {
        setAction(Preconditions.checkNotNull(action,
                "The action must not be null."));
    }

}
