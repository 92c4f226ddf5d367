// Stand-in for the commercial JGoodies JSDL library (com.jgoodies.jsdl.basics.MessagePaneBuilder).
package com.jgoodies.jsdl.basics;

import com.jgoodies.jsdl.core.CommandValue;
import com.jgoodies.jsdl.core.PreferredWidth;
import com.jgoodies.jsdl.core.internal.Panes;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

public final class MessagePaneBuilder {

    private Object parent;
    private String sTitle;
    private String sMainText;
    private String sSupplementalText;
    private PreferredWidth preferredWidth = PreferredWidth.MEDIUM;

    public static MessagePaneBuilder create() {
        return new MessagePaneBuilder();
    }

    /** A component or an event whose source is the component the pane is shown over. */
    public MessagePaneBuilder parent(Object parent) {
        this.parent = parent;
        return this;
    }

    public MessagePaneBuilder title(String sTitle) {
        this.sTitle = sTitle;
        return this;
    }

    public MessagePaneBuilder mainInstructionText(String sText, Object... args) {
        this.sMainText = args.length == 0 ? sText : String.format(sText, args);
        return this;
    }

    public MessagePaneBuilder supplementalInstructionText(String sText) {
        this.sSupplementalText = sText;
        return this;
    }

    public MessagePaneBuilder preferredWidth(PreferredWidth preferredWidth) {
        this.preferredWidth = preferredWidth;
        return this;
    }

    public void showError() {
        show(JOptionPane.ERROR_MESSAGE, null);
    }

    public void showInformation() {
        show(JOptionPane.INFORMATION_MESSAGE, null);
    }

    public void showAwarenessWarning() {
        show(JOptionPane.WARNING_MESSAGE, null);
    }

    /** Asks with OK and Cancel; true when the user chose OK. */
    public boolean showConfirmationReturnProceed() {
        return show(JOptionPane.QUESTION_MESSAGE, new Object[] {CommandValue.OK, CommandValue.CANCEL}) == CommandValue.OK;
    }

    public JDialog buildError() {
        return Panes.build(parent, sTitle, message(), JOptionPane.ERROR_MESSAGE, null, null);
    }

    private Object show(int iType, Object[] options) {
        return Panes.show(parent, sTitle, message(), iType, options, options == null ? null : options[0]);
    }

    private Object message() {
        return Panes.message(sMainText, sSupplementalText, preferredWidth.value(), null);
    }
}
