// Stand-in for the commercial JGoodies UIF library (com.jgoodies.uif2.builder.PopupMenuBuilder).
package com.jgoodies.uif2.builder;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public final class PopupMenuBuilder {

    private final JPopupMenu popupMenu = new JPopupMenu();

    public static PopupMenuBuilder create() {
        return new PopupMenuBuilder();
    }

    public PopupMenuBuilder item(JMenuItem item) {
        popupMenu.add(item);
        return this;
    }

    public JPopupMenu build() {
        return popupMenu;
    }
}
