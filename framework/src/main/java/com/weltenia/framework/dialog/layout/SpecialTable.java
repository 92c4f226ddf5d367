/*
 * A JTable with helpers for selecting rows by model or view index and for reading the selection in
 * model order when a row sorter is set. Selection changes are wrapped in setValueIsAdjusting so
 * listeners can skip the intermediate events, and changeSelection also moves the lead cell to
 * column 0 and scrolls it into view.
 */
package com.weltenia.framework.dialog.layout;

import java.awt.event.KeyEvent;
import java.util.EventObject;

import javax.swing.JTable;
import javax.swing.text.JTextComponent;

public class SpecialTable extends JTable
{
	private String	specification	= "";

	/**
	 * clears the text field when editing is started by typing
	 */
	@Override
	public boolean editCellAt(int row, int column, EventObject evt)
	{
		boolean bCellEdit = super.editCellAt(row, column, evt);
		// Only when editing really started from a key press and the editor is a text component:
		// the typed key then replaces the old content instead of being appended to it.
		if (bCellEdit && evt instanceof KeyEvent && editorComp instanceof JTextComponent) {
			JTextComponent txtComp = (JTextComponent) editorComp;
			txtComp.setText("");
		}
		return bCellEdit;
	}

	public int[] getSelectedRowList()
	{
		// Indices arrive in view order and are converted in place; e.g. with 10 rows sorted in
		// reverse, view row 0 becomes model row 9.
		int[] selectionList = this.getSelectedRows();

		// if sorted: convert to model coordinates
		if (this.getRowSorter() != null) {
			for (int i = 0; i < selectionList.length; i++) {
				selectionList[i] = this.convertRowIndexToModel(selectionList[i]);
			}
		}
		return selectionList;
	}

	/** select first cell in the selected row */
	public void selectCellInRow()
	{
		if (getRowCount() == 0)
			return;

		// Column 0 of the selected row is added only if not already selected; the adjusting flag
		// makes listeners see one final change.
		getSelectionModel().setValueIsAdjusting(true);
		final int i = getSelectedRow();
		if (i > -1) {
			if (!this.isCellSelected(i, 0)) {
				changeSelection(i, 0, true, false);
			}
		}
		getSelectionModel().setValueIsAdjusting(false);
	}

	/** if rowIndex = -1 no selection! */
	public void setSelectionToRowIndex(int rowIndex)
	{
		// rowIndex is a model index and must be turned into a view index before selecting, because
		// the sorter may reorder rows.
		if (rowIndex < 0)
			return;

		if (this.getRowSorter() != null) {
			System.out.println("select Row by index " + rowIndex + "  " + this.convertRowIndexToView(rowIndex));
			rowIndex = this.convertRowIndexToView(rowIndex);
		}

		setSelectionToRow(rowIndex);
	}

	private void setSelectionToRow(int rowIndex)
	{
		if (rowIndex == -1)
			return;

		// Rows past the end and rows already selected are ignored, so no selection event fires for
		// them.
		if (this.getRowCount() <= rowIndex)
			return;

		if (selectionModel.isSelectedIndex(rowIndex))
			return;

		getSelectionModel().setValueIsAdjusting(true);
		setRowSelectionInterval(rowIndex, rowIndex);
		if (!isCellSelected(rowIndex, 0)) {
			changeSelection(rowIndex, 0, true, false);
		}
		getSelectionModel().setValueIsAdjusting(false);
	}

	public void selectFirstElement()
	{
		if (getRowCount() > 0) {
			// Replaces any selection with the first row; toggle false here clears other cells,
			// unlike the other helpers.
			setRowSelectionInterval(0, 0);
			if (!isCellSelected(0, 0)) {
				changeSelection(0, 0, false, false);
			}
		}
	}

	public void selectLastElement()
	{
		if (getRowCount() > 0) {
			setRowSelectionInterval(getRowCount() - 1, getRowCount() - 1);
			if (!isCellSelected(getRowCount() - 1, 0)) {
				changeSelection(getRowCount() - 1, 0, true, false);
			}
		}
	}

	/* getter, setter:
	------------------------------------------------------------------*/

	public String getSpecification()
	{
		return specification;
	}

	public void setSpecification(String spec)
	{
		specification = spec;
	}

	public void setDefaultValues(int selectionMode)
	{
		// Row height follows the font, e.g. a 12-point font gives 22-pixel rows; columns cannot be
		// dragged to reorder.
		setRowHeight(getFont().getSize() + 10);
		getTableHeader().setReorderingAllowed(false);
		setSelectionMode(selectionMode);
	}

	public void setSelectionToRowViewIndex(int viewIndex)
	{
		if (this.getRowSorter() != null) {
			System.out.println("selection Row by index " + viewIndex);
		}
		// Unlike setSelectionToRowIndex, viewIndex is used as given, without conversion.
		setSelectionToRow(viewIndex);
	}
}
