/*
 * Exposes a list as a one-column table whose cells all report RecommenderSystemPanelElement as
 * their class, which matches the renderer and editor used for that class.
 */
package Macro.RecommenderSystem.View.Preview;

import java.util.List;

import javax.swing.table.AbstractTableModel;

@SuppressWarnings("serial")
public class RecommenderSystemMacroTableModel extends AbstractTableModel{

    List macros;

    public RecommenderSystemMacroTableModel(List macros){
        super();
        this.macros = macros;
    }

    @Override
    public Class getColumnClass(int columnIndex)
    {
            return RecommenderSystemPanelElement.class;
    }

    @Override
    public int getColumnCount() {
        return 1;
    }

    @Override
    public String getColumnName(int columnIndex){
        return "Das könnte Sie interessieren: ";
    }

    @Override
    public int getRowCount() {
        // A null list is treated as empty, giving zero rows.
        if (macros == null){
            return 0;
        }
        return macros.size();
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        if (macros == null){
            return null;
        }
        // The column index is ignored because there is only one column, and list elements are
        // returned as they are.
        return macros.get(rowIndex);
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
            return true;
    }
}
