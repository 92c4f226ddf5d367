// Stand-in for the commercial JGoodies JSDL library (com.jgoodies.jsdl.basics.InputPanes).
package com.jgoodies.jsdl.basics;

import com.jgoodies.jsdl.component.JGComponentFactory;
import com.jgoodies.jsdl.core.CommandValue;
import com.jgoodies.jsdl.core.internal.Panes;

import java.awt.BorderLayout;
import java.util.EventObject;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.text.JTextComponent;

public class InputPanes {

    private static final InputPanes CURRENT = new InputPanes();

    public static InputPanes getCurrent() {
        return CURRENT;
    }

    /** Asks for the field's text under a label with mnemonic ("&Name"); true when the user chose OK. */
    public boolean showInputDialog(EventObject evt, String sTitle, String sMarkedLabel, JTextComponent field) {
        JLabel label = JGComponentFactory.getCurrent().createLabel(sMarkedLabel);
        label.setLabelFor(field);
        JPanel panel = new JPanel(new BorderLayout(6, 0));
        panel.add(label, BorderLayout.WEST);
        panel.add(field, BorderLayout.CENTER);
        return Panes.show(evt, sTitle, panel, JOptionPane.PLAIN_MESSAGE,
                new Object[] {CommandValue.OK, CommandValue.CANCEL}, CommandValue.OK) == CommandValue.OK;
    }
}
