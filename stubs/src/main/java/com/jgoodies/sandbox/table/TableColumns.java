// Stand-in for the commercial JGoodies Sandbox library (com.jgoodies.sandbox.table.TableColumns).
package com.jgoodies.sandbox.table;

import com.jgoodies.forms.layout.Sizes;

import java.util.prefs.Preferences;

import javax.swing.JTable;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.TableColumnModel;

/**
 * Lays out a table's columns from specs like "[100dlu,pref], [10dlu,pref]" (the minimum width of each
 * column) and, with persistAt, keeps the widths the user drags under a key in the user preferences.
 */
public final class TableColumns {

    private static final Preferences PREFS = Preferences.userNodeForPackage(TableColumns.class);

    private final JTable table;
    private String sKey;

    private TableColumns(JTable table) {
        this.table = table;
    }

    public static TableColumns on(JTable table) {
        return new TableColumns(table);
    }

    public TableColumns persistAt(String sKey) {
        this.sKey = sKey;
        return this;
    }

    public void layout(String sColumnSpecs) {
        TableColumnModel columns = table.getColumnModel();
        String[] specs = sColumnSpecs.split("\\]\\s*,\\s*\\[?");
        String[] saved = sKey == null ? new String[0] : PREFS.get(sKey, "").split(",");
        for (int i = 0; i < Math.min(specs.length, columns.getColumnCount()); i++) {
            String sMin = specs[i].replace("[", "").split(",")[0].trim();
            int iMin = Sizes.constant(sMin, true).getPixelSize(table);
            columns.getColumn(i).setMinWidth(iMin);
            int iWidth = saved.length == columns.getColumnCount() ? Integer.parseInt(saved[i]) : iMin;
            columns.getColumn(i).setPreferredWidth(Math.max(iMin, iWidth));
        }
        if (sKey != null) {
            columns.addColumnModelListener(new TableColumnModelListener() {
                public void columnMarginChanged(ChangeEvent e) {
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < columns.getColumnCount(); i++) {
                        sb.append(i == 0 ? "" : ",").append(columns.getColumn(i).getWidth());
                    }
                    PREFS.put(sKey, sb.toString());
                }
                public void columnAdded(TableColumnModelEvent e) { }
                public void columnRemoved(TableColumnModelEvent e) { }
                public void columnMoved(TableColumnModelEvent e) { }
                public void columnSelectionChanged(ListSelectionEvent e) { }
            });
        }
    }
}
