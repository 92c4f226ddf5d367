/*
 * Background panels of the main window: a() under the toolbar menus, b() under the progress row.
 */
package com.weltenia.almanach.main.dialogs;

import java.awt.Color;

import javax.swing.JPanel;

public final class MainViewV2Factory {

    /**
     * @return panel for the header row with the toolbar menus
     */
    public static JPanel a() {
        JPanel panel = new JPanel();
        panel.setBackground(new Color(33, 68, 143));
        return panel;
    }

    /**
     * @return panel for the row with the progress view
     */
    public static JPanel b() {
        JPanel panel = new JPanel();
        panel.setBackground(new Color(232, 236, 244));
        return panel;
    }
}
