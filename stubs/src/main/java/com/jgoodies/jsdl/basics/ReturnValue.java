// Stand-in for the commercial JGoodies JSDL library (com.jgoodies.jsdl.basics.ReturnValue).
package com.jgoodies.jsdl.basics;

/** A pane's answer: the chosen value, or cancelled. */
public final class ReturnValue {

    private final boolean bCancelled;
    private final Object value;

    public ReturnValue(boolean bCancelled, Object value) {
        this.bCancelled = bCancelled;
        this.value = value;
    }

    public boolean isCancelled() {
        return bCancelled;
    }

    public Object getValue() {
        return value;
    }
}
