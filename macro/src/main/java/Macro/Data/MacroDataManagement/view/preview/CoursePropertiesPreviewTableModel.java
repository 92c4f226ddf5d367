/*
 * Exposes a list of course preview elements to a JTable as a single column with one element per
 * row, so the course renderer and editor can cast each cell value.
 */
package Macro.Data.MacroDataManagement.view.preview;

import java.util.List;

import javax.swing.table.AbstractTableModel;

public class CoursePropertiesPreviewTableModel extends AbstractTableModel {

	/**
	 * Held by reference, not copied; list changes show only after a fire notification, and a null
	 * list gives zero rows.
	 */
	List macros;

	public CoursePropertiesPreviewTableModel(List macros) {
		this.macros= macros;
	}

	public Class getColumnClass(int columnIndex) {
		return CoursePropertiesPreviewElement.class;
	}

	public int getColumnCount() {
		return 1;
	}

	public String getColumnName(int columnIndex) {
		return "Feed";
	}

	public int getRowCount() {
		if( macros == null ) {
			return 0;
		}
		return macros.size();
	}

	/**
	 * columnIndex is ignored, so row 2 returns macros.get(2), and an index past the list end
	 * throws from List.get.
	 */
	public Object getValueAt(int rowIndex, int columnIndex) {
		if( macros == null ) {
			return null;
		}
		//simplification is to only use one column, so we just need the row
		return macros.get(rowIndex);
	}

	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return true; //must be set true for editor to activate
	}
}
