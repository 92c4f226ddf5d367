/*
 * Supplies the editor for the one-column course preview table. When a cell starts editing, one
 * shared CoursePanelPropertiesPreview is filled from that row's CoursePropertiesPreviewElement and
 * handed to the JTable. Rows reach it through CoursePropertiesPreviewTableModel, which marks every
 * cell editable.
 */
package Macro.Data.MacroDataManagement.view.preview;

import Macro.Data.MacroDataManagement.view.CoursePanelPropertiesPreview;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

public class CoursePropertiesPreviewCellEditor extends AbstractCellEditor implements TableCellEditor {

	//the components that make up our feed item template
	//assumption is that this object will only process one cell at a time
	//this allows us to keep one instance and reuse it
	//in most applications, a row contains multiple cells, so that would not work
	//as you take a step into the cell, you relinquish controll of any other cell
	//hence with one item per row, we could use the same editor for everything
	CoursePanelPropertiesPreview feedComponent = new CoursePanelPropertiesPreview();
	
	@Override
	public Component getTableCellEditorComponent(JTable table, Object value,
			boolean isSelected, int row, int column) {

		//cast the value back to our Element object
		CoursePropertiesPreviewElement element = (CoursePropertiesPreviewElement) value;
		// The isSelected argument is ignored and true is passed instead, so the row being edited
		// always draws in its selected state.
		feedComponent.updateData(element, true, table); //show selected by default with the editor
		
		return feedComponent;
	}

	/**
	 * JTable passes this null to the model's setValueAt when editing stops. The model does not
	 * override it, so the AbstractTableModel no-op runs and the row's element is left untouched.
	 */
	@Override
	public Object getCellEditorValue() {
		//there is no meaningful value to return
		//if you needed to pull data off the editor to the off view, you would do it here
		return null;
	}
}
