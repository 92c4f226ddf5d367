/*
 * Paints each row of the macro preview table by filling one reused PanelPropertiesPreview from
 * that row's PanelPropertiesPreviewElement and returning it to the JTable.
 */
package Macro.Data.MacroDataManagement.view.preview;

import Macro.Data.MacroDataManagement.view.PanelPropertiesPreview;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class PropertiesPreviewCellRenderer implements TableCellRenderer {
	
	//the components that make up our feed item template
	//assumption is that this object will only generate one at a time
	//this allows us to keep one instance and reuse it
	//in most applications, complexity of the component causes it to make sense
	//to have a single component per table cell
	private PanelPropertiesPreview feedComponent = new PanelPropertiesPreview();
	
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int col) {
		
		//cast the element back to our Element object
		PanelPropertiesPreviewElement element = (PanelPropertiesPreviewElement) value;
		//set all of the component attributes to fit the Element
		feedComponent.updateData(element, isSelected, table);
		
		// One instance serves every row because JTable paints the returned component before
		// requesting the next cell. Keeping a reference to it would show only the last row's data.
		return feedComponent;
	}
}
