// Stand-in for the commercial JGoodies JSDL library (com.jgoodies.jsdl.basics.StandardPaneBuilder).
package com.jgoodies.jsdl.basics;

import com.jgoodies.jsdl.core.CommandValue;
import com.jgoodies.jsdl.core.PreferredWidth;
import com.jgoodies.jsdl.core.internal.Panes;

import java.util.EventObject;
import java.util.Locale;

import javax.swing.JOptionPane;

public final class StandardPaneBuilder {

    private EventObject parent;

    public static StandardPaneBuilder create() {
        return new StandardPaneBuilder();
    }

    public StandardPaneBuilder parent(EventObject parent) {
        this.parent = parent;
        return this;
    }

    /** Asks whether the named object shall be deleted; true when the user chose to delete. */
    public boolean showDeleteConfirmation(String sObjectName) {
        boolean bGerman = Locale.getDefault().getLanguage().equals("de");
        String sDelete = bGerman ? "Löschen" : "Delete";
        String sText = String.format(bGerman ? "Möchten Sie %s wirklich löschen?" : "Do you really want to delete %s?", sObjectName);
        return sDelete.equals(Panes.show(parent, sDelete, Panes.message(sText, null, PreferredWidth.MEDIUM.value(), null),
                JOptionPane.WARNING_MESSAGE, new Object[] {sDelete, CommandValue.CANCEL}, CommandValue.CANCEL));
    }
}
