/*
 * Paints every cell of the course preview table with one reused CoursePanelMacroPreview, refilled
 * per cell from its CoursePanelPreviewElement and the cell's real selection state.
 */
package Macro.Search.View.Preview;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class CourseMacroPreviewCellRenderer implements TableCellRenderer {
    /**
     * Shared by all rows, so each call must overwrite what the previous row left in the panel.
     */
    private CoursePanelMacroPreview previewPanel = new CoursePanelMacroPreview();

    public CourseMacroPreviewCellRenderer() {
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        CoursePanelPreviewElement element = (CoursePanelPreviewElement)value;
        previewPanel.updateData(element, isSelected, table);
        return previewPanel;
    }
}
