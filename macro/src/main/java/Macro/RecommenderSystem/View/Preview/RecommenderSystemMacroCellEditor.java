/*
 * Makes the preview panel the editor component of a JTable cell, so its buttons can receive
 * clicks. The single preview is refilled from the edited row's element each time editing starts.
 */
package Macro.RecommenderSystem.View.Preview;

import Macro.RecommenderSystem.Model.MacroSelector;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * Diese Klasse stellt die Schnittstelle zwischen Preview Komponente und JTable in Form einer Editor Instanz dar
 * Somit kann die Preview Komponente mit wirklichen werten gefüllt werden.
 */

public class RecommenderSystemMacroCellEditor extends AbstractCellEditor implements TableCellEditor{

    RecommenderSystemPanelMacroPreview feedComponent;
    
    public RecommenderSystemMacroCellEditor(MacroSelector selector) {
        feedComponent = new RecommenderSystemPanelMacroPreview(selector);
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int rowIndex, int columnIndex) {
        // The cell value is cast directly, so the table model must supply
        // RecommenderSystemPanelElement values.
        RecommenderSystemPanelElement element = (RecommenderSystemPanelElement) value;
        //Übergibt die aktuellen daten an die Preview
        feedComponent.updateData(element, table);
        return feedComponent;
    }

    /**
     * Returns null, so ending an edit hands no value back to the model.
     */
    @Override
    public Object getCellEditorValue() {
        return null;
    }

}
