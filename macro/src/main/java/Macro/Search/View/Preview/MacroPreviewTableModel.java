/*
 * Exposes a list of PanelPreviewElement objects as a single editable column titled Feed, so
 * clicking any cell installs the editor's interactive panel.
 */
package Macro.Search.View.Preview;

import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * This table model just stores the backbone list which is used as internal data by the cell
 * renderer from this table model, to render all the cells.
 */
public class MacroPreviewTableModel extends AbstractTableModel {
    /**
     * Held by reference, not copied; after changing it, fire an AbstractTableModel change event so
     * the table updates.
     */
    List macros;

    public MacroPreviewTableModel(List macros) {
        super();
        this.macros = macros;
    }

    @Override
    public Class getColumnClass(int columnIndex) {
        // Makes JTable pick the renderer and editor registered for PanelPreviewElement.
        return PanelPreviewElement.class;
    }

    @Override
    public int getColumnCount() {
        return 1;
    }

    public String getColumnName(int column) {
        return "Feed";
    }

    @Override
    public int getRowCount() {
        // A null list gives an empty table.
        if (macros == null) {
            return 0;
        }

        return macros.size();
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        if (macros == null) {
            return null;
        }

        return macros.get(rowIndex);
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return true;
    }
}
