// Stand-in for the commercial JGoodies JSDL library (com.jgoodies.jsdl.component.JGComponentFactory).
package com.jgoodies.jsdl.component;

import com.jgoodies.common.swing.MnemonicUtils;
import com.jgoodies.forms.factories.DefaultComponentFactory;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.table.TableModel;

/** Creates the components; texts may mark a mnemonic with '&'. */
public class JGComponentFactory extends DefaultComponentFactory {

    private static JGComponentFactory current = new JGComponentFactory();

    public static JGComponentFactory getCurrent() {
        return current;
    }

    public static void setCurrent(JGComponentFactory factory) {
        current = factory;
    }

    public JButton createButton() {
        return new JButton();
    }

    public JButton createButton(String sMarkedText) {
        JButton button = new JButton();
        MnemonicUtils.configure(button, sMarkedText);
        return button;
    }

    public JLabel createLabel() {
        return new JLabel();
    }

    public JLabel createLabel(String sFormat, Object... args) {
        return createLabel(String.format(sFormat, args));
    }

    public JRadioButton createRadioButton(String sMarkedText) {
        JRadioButton button = new JRadioButton();
        MnemonicUtils.configure(button, sMarkedText);
        return button;
    }

    public JMenuItem createMenuItem(String sMarkedText) {
        JMenuItem item = new JMenuItem();
        MnemonicUtils.configure(item, sMarkedText);
        return item;
    }

    public JGMenuButton createMenuButton(String sText, JPopupMenu popupMenu) {
        return new JGMenuButton(sText, popupMenu);
    }

    public JGActionLink createActionLink(String sText) {
        return new JGActionLink(sText);
    }

    public JTable createReadOnlyTable(TableModel model) {
        return new JTable(model) {
            @Override
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        };
    }

    public JTextArea createTextArea() {
        JTextArea area = new JTextArea();
        area.setLineWrap(true);
        area.setWrapStyleWord(true);
        return area;
    }

    public JTextArea createReadOnlyTextArea() {
        JTextArea area = createTextArea();
        area.setEditable(false);
        return area;
    }

    public JTextField createTextField() {
        return new JGTextField();
    }

    public JTextField createTextField(String sText) {
        return new JGTextField(sText);
    }

    public JTextField createReadOnlyTextField() {
        JTextField field = new JGTextField();
        field.setEditable(false);
        return field;
    }

    public <E> JComboBox<E> createComboBox() {
        return new JComboBox<>();
    }

    public JGSearchField createSearchField(JGSearchField.SearchMode mode) {
        return new JGSearchField(mode);
    }

    /** A scroll pane without border, for trees and tables that sit in a titled frame. */
    public JScrollPane createStrippedScrollPane(Component view) {
        JScrollPane scrollPane = new JScrollPane(view);
        scrollPane.setBorder(BorderFactory.createEmptyBorder());
        return scrollPane;
    }

    public JGSplitPane createSplitPane(int orientation, Component left, Component right) {
        return new JGSplitPane(orientation, left, right);
    }
}
