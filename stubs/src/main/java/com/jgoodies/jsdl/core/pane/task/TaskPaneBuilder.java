// Stand-in for the commercial JGoodies JSDL library (com.jgoodies.jsdl.core.pane.task.TaskPaneBuilder).
package com.jgoodies.jsdl.core.pane.task;

import com.jgoodies.jsdl.core.CommandValue;
import com.jgoodies.jsdl.core.MessageType;
import com.jgoodies.jsdl.core.PreferredWidth;
import com.jgoodies.jsdl.core.internal.Panes;

import java.util.EventObject;

import javax.swing.JComponent;

/** A dialog with a main instruction, a content and commit buttons. */
public final class TaskPaneBuilder {

    private EventObject parent;
    private String sTitle;
    private String sMainText;
    private JComponent content;
    private MessageType messageType = MessageType.PLAIN;
    private PreferredWidth preferredWidth = PreferredWidth.MEDIUM;
    private CommandValue[] commitCommands = {CommandValue.OK};

    public static TaskPaneBuilder create() {
        return new TaskPaneBuilder();
    }

    public TaskPaneBuilder title(String sTitle) {
        this.sTitle = sTitle;
        return this;
    }

    public TaskPaneBuilder parent(EventObject parent) {
        this.parent = parent;
        return this;
    }

    public TaskPaneBuilder content(JComponent content) {
        this.content = content;
        return this;
    }

    public TaskPaneBuilder messageType(MessageType messageType) {
        this.messageType = messageType;
        return this;
    }

    public TaskPaneBuilder mainInstructionText(String sText, Object... args) {
        this.sMainText = args.length == 0 ? sText : String.format(sText, args);
        return this;
    }

    public TaskPaneBuilder preferredWidth(PreferredWidth preferredWidth) {
        this.preferredWidth = preferredWidth;
        return this;
    }

    public TaskPaneBuilder commitCommands(CommandValue... commands) {
        this.commitCommands = commands;
        return this;
    }

    /** Shows the dialog; answers the chosen command, CANCEL when it was closed. */
    public CommandValue showDialog() {
        Object result = Panes.show(parent, sTitle, Panes.message(sMainText, null, preferredWidth.value(), content),
                messageType.optionPaneType(), commitCommands, commitCommands[0]);
        return result == null ? CommandValue.CANCEL : (CommandValue) result;
    }

    public boolean showDialogReturnCancelled() {
        return showDialog() == CommandValue.CANCEL;
    }
}
