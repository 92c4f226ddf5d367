/*
 * Paints each row of the course preview table by filling one reused CoursePanelPropertiesPreview
 * from that row's CoursePropertiesPreviewElement and returning it to the JTable.
 */
package Macro.Data.MacroDataManagement.view.preview;

import Macro.Data.MacroDataManagement.view.CoursePanelPropertiesPreview;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class CoursePropertiesPreviewCellRenderer implements TableCellRenderer {
	
	//the components that make up our feed item template
	//assumption is that this object will only generate one at a time
	//this allows us to keep one instance and reuse it
	//in most applications, complexity of the component causes it to make sense
	//to have a single component per table cell
	private CoursePanelPropertiesPreview feedComponent = new CoursePanelPropertiesPreview();
	
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int col) {
		
		//cast the element back to our Element object
		CoursePropertiesPreviewElement element = (CoursePropertiesPreviewElement) value;
		//set all of the component attributes to fit the Element
		feedComponent.updateData(element, isSelected, table);
		
		// Returning the same instance for every row works because JTable paints the returned
		// component before asking for the next cell. Holding on to it across calls would show only
		// the last row's data.
		return feedComponent;
	}
}
