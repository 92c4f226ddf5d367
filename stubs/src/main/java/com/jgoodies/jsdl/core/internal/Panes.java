// Stand-in for the commercial JGoodies JSDL library: the option-pane dialog shared by its pane builders.
package com.jgoodies.jsdl.core.internal;

import com.jgoodies.common.swing.MnemonicUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.util.EventObject;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.UIManager;

public final class Panes {

    private Panes() {
    }

    /** The component a pane is shown over: the given component or the source of the given event. */
    public static Component owner(Object parent) {
        Object o = parent instanceof EventObject ? ((EventObject) parent).getSource() : parent;
        return o instanceof Component ? (Component) o : null;
    }

    /** Main instruction (bold), supplemental text and an optional content, wrapped at the given width. */
    public static JComponent message(String sMain, String sSupplemental, int iWidth, JComponent content) {
        JPanel panel = new JPanel(new BorderLayout(0, 8));
        panel.setOpaque(false);
        if (sMain != null) {
            panel.add(text(sMain, iWidth, true), BorderLayout.NORTH);
        }
        if (sSupplemental != null) {
            panel.add(text(sSupplemental, iWidth, false), BorderLayout.CENTER);
        }
        if (content != null) {
            panel.add(content, BorderLayout.SOUTH);
        }
        return panel;
    }

    private static JTextArea text(String s, int iWidth, boolean bBold) {
        JTextArea area = new JTextArea(MnemonicUtils.plainText(s));
        area.setEditable(false);
        area.setOpaque(false);
        Font font = UIManager.getFont("Label.font");
        area.setFont(bBold ? font.deriveFont(Font.BOLD) : font);
        if (area.getPreferredSize().width > iWidth) {
            area.setLineWrap(true);
            area.setWrapStyleWord(true);
            area.setSize(iWidth, Short.MAX_VALUE);
            area.setPreferredSize(new Dimension(iWidth, area.getPreferredSize().height));
        }
        return area;
    }

    public static JDialog build(Object parent, String sTitle, Object message, int iType, Object[] options, Object initial) {
        JOptionPane pane = new JOptionPane(message, iType, JOptionPane.DEFAULT_OPTION, null, options, initial);
        JDialog dialog = pane.createDialog(owner(parent), sTitle);
        dialog.setResizable(true);
        return dialog;
    }

    /** Shows a modal pane and answers the chosen option, or null when it was closed. */
    public static Object show(Object parent, String sTitle, Object message, int iType, Object[] options, Object initial) {
        JDialog dialog = build(parent, sTitle, message, iType, options, initial);
        // taken before the dialog closes: its closing empties the content pane on the event thread
        JOptionPane pane = (JOptionPane) dialog.getContentPane().getComponent(0);
        dialog.setVisible(true);
        dialog.dispose();
        Object value = pane.getValue();
        return value == JOptionPane.UNINITIALIZED_VALUE ? null : value;
    }
}
