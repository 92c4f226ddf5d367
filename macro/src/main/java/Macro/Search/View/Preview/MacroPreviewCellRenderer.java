/*
 * Paints every cell of the macro preview table with one reused PanelMacroPreview, refilled per
 * cell from its PanelPreviewElement and the cell's real selection state.
 */
package Macro.Search.View.Preview;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class MacroPreviewCellRenderer implements TableCellRenderer {
    /**
     * Shared by all rows, so each updateData call overwrites the previous row's content.
     */
    private PanelMacroPreview previewPanel = new PanelMacroPreview();

    public MacroPreviewCellRenderer() {
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        PanelPreviewElement element = (PanelPreviewElement)value;
        previewPanel.updateData(element, isSelected, table);
        return previewPanel;
    }
}
