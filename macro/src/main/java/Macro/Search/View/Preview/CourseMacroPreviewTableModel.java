/*
 * Exposes a list of CoursePanelPreviewElement objects as a single column titled Feed whose cells
 * are all editable, so clicking a cell installs the editor's interactive panel in place of the
 * painted one.
 */
package Macro.Search.View.Preview;

import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * This table model just stores the backbone list which is used as internal data by the cell
 * renderer from this table model, to render all the cells.
 */
public class CourseMacroPreviewTableModel extends AbstractTableModel {
    /**
     * Held by reference, not copied; after changing this list the caller must fire an
     * AbstractTableModel change event for the table to pick it up.
     */
    List courses;

    public CourseMacroPreviewTableModel(List courses) {
        super();
        this.courses = courses;
    }

    @Override
    public Class getColumnClass(int columnIndex) {
        // Every cell reports this class, so JTable picks the renderer and editor registered for
        // it.
        return CoursePanelPreviewElement.class;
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
        if (courses == null) {
            return 0;
        }

        return courses.size();
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        if (courses == null) {
            return null;
        }

        return courses.get(rowIndex);
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return true;
    }
}
