/*
 * Fires a full data-changed event on a table's AbstractTableModel and then selects one row again,
 * either a given row or the row that was selected before the event.
 */
package com.weltenia.gui.panels.progress;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * These class provides some useful functionalities for the JTable.
 */
public class TableServices {

	/**
	 * Use this Method to keep the rows selected after an DataUpdate of the Table
	 *
	 * @param table
	 * @param selection the row to select, or a negative value to keep the current selection
	 */
	public static void updateTableKeepingRowSelection(JTable table,
			int selection) {
		// The current row is read before the model event, because a full data-changed event clears
		// the table's selection. If nothing is selected, getSelectedRow gives -1 and no row is
		// selected afterwards.
		if (selection < 0) {
			selection = table.getSelectedRow();
		}
		((AbstractTableModel)table.getModel()).fireTableDataChanged();
		// The range check covers rows that disappeared with the new data. For example, a
		// remembered row 5 in a table that now has 3 rows is simply not reselected.
		if (selection >= 0 && table.getRowCount() > selection){
			table.setRowSelectionInterval(selection,selection);
			if (!table.isCellSelected(selection,selection)){
				table.changeSelection(selection,selection,false,false);
			}
		}
	}

	/**
	 * @param table
	 *
	 * see {@link #updateTableKeepingRowSelection(JTable, int)}
	 */
	public static void updateTableKeepingRowSelection(JTable table) {
		// Passing -1 means the row that is selected before the update is the one selected again.
		updateTableKeepingRowSelection(table,-1);
	}

}
