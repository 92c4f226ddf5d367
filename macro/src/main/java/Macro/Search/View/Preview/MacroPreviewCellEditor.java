/*
 * Gives each cell of the macro preview table a live, clickable PanelMacroPreview while the cell is
 * being edited. One shared panel is refilled from the cell's PanelPreviewElement, always with true
 * as the selection flag, so the edited cell shows selection colors.
 */
package Macro.Search.View.Preview;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

public class MacroPreviewCellEditor extends AbstractCellEditor implements TableCellEditor {
    // This is the component that will handle the editing of the cell value
    PanelMacroPreview feedComponent = new PanelMacroPreview();

    // This method is called when a cell value is edited by the user.
    @Override
    public Component getTableCellEditorComponent(JTable table, Object value,
            boolean isSelected, int rowIndex, int vColIndex) {
        // Any value other than a PanelPreviewElement fails this cast.
        PanelPreviewElement element = (PanelPreviewElement)value;

        // Configure the component with the specified value
        feedComponent.updateData(element, true, table);

        //Return the configured component
        return feedComponent;
    }

    // This method is called when editing is completed.
    // It must return the new value to be stored in the cell.
    @Override
    public Object getCellEditorValue() {
        // The null is discarded, because MacroPreviewTableModel keeps AbstractTableModel's empty
        // setValueAt.
        return null;
    }
}
