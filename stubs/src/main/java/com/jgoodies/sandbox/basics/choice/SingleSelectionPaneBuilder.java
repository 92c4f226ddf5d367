// Stand-in for the commercial JGoodies Sandbox library (com.jgoodies.sandbox.basics.choice.SingleSelectionPaneBuilder).
package com.jgoodies.sandbox.basics.choice;

import com.jgoodies.jsdl.basics.ReturnValue;
import com.jgoodies.jsdl.core.CommandValue;
import com.jgoodies.jsdl.core.PreferredWidth;
import com.jgoodies.jsdl.core.internal.Panes;

import java.awt.Component;
import java.util.List;

import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/** Lets the user pick one of the options from a list. */
public final class SingleSelectionPaneBuilder {

    private Component parent;
    private String sTitle;
    private String sMainText;
    private String sSupplementalText;
    private List<String> alOptions;
    private Object defaultOption;

    public static SingleSelectionPaneBuilder create() {
        return new SingleSelectionPaneBuilder();
    }

    public SingleSelectionPaneBuilder title(String sTitle) {
        this.sTitle = sTitle;
        return this;
    }

    public SingleSelectionPaneBuilder parent(Component parent) {
        this.parent = parent;
        return this;
    }

    public SingleSelectionPaneBuilder mainInstructionText(String sText) {
        this.sMainText = sText;
        return this;
    }

    public SingleSelectionPaneBuilder supplementalInstructionText(String sText) {
        this.sSupplementalText = sText;
        return this;
    }

    public SingleSelectionPaneBuilder options(List<String> alOptions) {
        this.alOptions = alOptions;
        return this;
    }

    /** Preselected option; the first option when it is not among the options. */
    public SingleSelectionPaneBuilder defaultOption(Object defaultOption) {
        this.defaultOption = defaultOption;
        return this;
    }

    /** Cancelled when the user cancels or chooses nothing; otherwise the chosen option. */
    public ReturnValue show() {
        JList<String> list = new JList<>(alOptions.toArray(new String[0]));
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        int iDefault = alOptions.indexOf(defaultOption);
        list.setSelectedIndex(iDefault < 0 ? 0 : iDefault);
        Object result = Panes.show(parent, sTitle,
                Panes.message(sMainText, sSupplementalText, PreferredWidth.MEDIUM.value(), new JScrollPane(list)),
                JOptionPane.QUESTION_MESSAGE, new Object[] {CommandValue.OK, CommandValue.CANCEL}, CommandValue.OK);
        boolean bCancelled = result != CommandValue.OK || list.getSelectedValue() == null;
        return new ReturnValue(bCancelled, bCancelled ? null : list.getSelectedValue());
    }
}
