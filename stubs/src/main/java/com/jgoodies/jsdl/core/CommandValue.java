// Stand-in for the commercial JGoodies JSDL library (com.jgoodies.jsdl.core.CommandValue).
package com.jgoodies.jsdl.core;

/** A dialog command; shown as its button text, returned as the user's answer. */
public final class CommandValue {

    public static final CommandValue OK = new CommandValue("OK");
    public static final CommandValue CANCEL = new CommandValue("Cancel");
    public static final CommandValue SAVE = new CommandValue("Save");
    public static final CommandValue FINISH = new CommandValue("Finish");

    private final String sText;

    private CommandValue(String sText) {
        this.sText = sText;
    }

    @Override
    public String toString() {
        return sText;
    }
}
