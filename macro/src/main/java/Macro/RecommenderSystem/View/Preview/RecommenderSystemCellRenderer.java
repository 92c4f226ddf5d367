/*
 * Adapts the preview panel to a JTable cell renderer: one preview is created per renderer and
 * refilled with each cell's element before being returned, so every row is painted by that same
 * component.
 */
package Macro.RecommenderSystem.View.Preview;

import Macro.RecommenderSystem.Model.MacroSelector;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 *
 * Diese Klasse stellt eine Bridge zwischen der JTable und der Preview Komponente da
 * Sie wird in der JTable als Renderer eingesetzt.
 */
public class RecommenderSystemCellRenderer implements  TableCellRenderer{

    private RecommenderSystemPanelMacroPreview preview;

    public RecommenderSystemCellRenderer(MacroSelector selector){
        preview = new RecommenderSystemPanelMacroPreview(selector);
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int table_column) {
        // Cell values must be RecommenderSystemPanelElement instances; any other type throws a
        // ClassCastException.
        RecommenderSystemPanelElement element = (RecommenderSystemPanelElement) value;
        //Übergibt die aktuellen daten an die Preview
        preview.updateData(element, table);
        return preview;
    }
}
