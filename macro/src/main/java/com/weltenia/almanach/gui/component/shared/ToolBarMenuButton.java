/*
 * Toolbar button bound to the label action of a menu; pressing it opens the menu's popup below the
 * button.
 */
package com.weltenia.almanach.gui.component.shared;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Action;
import javax.swing.JPopupMenu;

public final class ToolBarMenuButton extends AbstractToolBarButton {

    public ToolBarMenuButton(Action action, final JPopupMenu popupMenu) {
        setAction(action);
        addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                popupMenu.show(ToolBarMenuButton.this, 0, getHeight());
            }
        });
    }
}
