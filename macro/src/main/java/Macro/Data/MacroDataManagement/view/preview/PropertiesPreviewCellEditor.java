/*
 * Supplies the editor for the one-column macro preview table. When a cell starts editing, one
 * shared PanelPropertiesPreview is filled from that row's PanelPropertiesPreviewElement and
 * returned to the JTable. Rows come from PropertiesPreviewTableModel, which marks every cell
 * editable.
 */
package Macro.Data.MacroDataManagement.view.preview;

import Macro.Data.MacroDataManagement.view.PanelPropertiesPreview;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

public class PropertiesPreviewCellEditor extends AbstractCellEditor implements TableCellEditor {

	//the components that make up our feed item template
	//assumption is that this object will only process one cell at a time
	//this allows us to keep one instance and reuse it
	//in most applications, a row contains multiple cells, so that would not work
	//as you take a step into the cell, you relinquish controll of any other cell
	//hence with one item per row, we could use the same editor for everything
	PanelPropertiesPreview feedComponent = new PanelPropertiesPreview();
	
	@Override
	public Component getTableCellEditorComponent(JTable table, Object value,
			boolean isSelected, int row, int column) {

		//cast the value back to our Element object
		PanelPropertiesPreviewElement element = (PanelPropertiesPreviewElement) value;
		// The isSelected argument is ignored and true is passed, so the row under edit always
		// draws as selected.
		feedComponent.updateData(element, true, table); //show selected by default with the editor
		
		return feedComponent;
	}

	/**
	 * JTable passes this null to the model's setValueAt when editing stops. The model does not
	 * override it, so the AbstractTableModel no-op runs and the element stays unchanged.
	 */
	@Override
	public Object getCellEditorValue() {
		//there is no meaningful value to return, not even a MacroInformation object
		//if you needed to pull data off the editor to the off view, you would do it here
		return null;
	}
}
