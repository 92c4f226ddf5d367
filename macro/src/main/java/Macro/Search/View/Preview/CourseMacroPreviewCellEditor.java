/*
 * Gives each cell of the course preview table a live, clickable panel while the cell is being
 * edited. One shared CoursePanelMacroPreview is refilled from the cell's element, always with the
 * selection flag set to true, so the edited cell shows the table's selection colors.
 */
package Macro.Search.View.Preview;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

public class CourseMacroPreviewCellEditor extends AbstractCellEditor implements TableCellEditor {
    // This is the component that will handle the editing of the cell value
    CoursePanelMacroPreview feedComponent = new CoursePanelMacroPreview();

    // This method is called when a cell value is edited by the user.
    @Override
    public Component getTableCellEditorComponent(JTable table, Object value,
            boolean isSelected, int rowIndex, int vColIndex) {
        // Any value other than a CoursePanelPreviewElement fails this cast with a
        // ClassCastException.
        CoursePanelPreviewElement element = (CoursePanelPreviewElement)value;

        // Configure the component with the specified value
        feedComponent.updateData(element, true, table);

        //Return the configured component
        return feedComponent;
    }

    // This method is called when editing is completed.
    // It must return the new value to be stored in the cell.
    @Override
    public Object getCellEditorValue() {
        // The null is discarded, because the course table model keeps AbstractTableModel's empty
        // setValueAt and the list is left unchanged.
        return null;
    }
}
