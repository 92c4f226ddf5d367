/*
 * Shows autocomplete suggestions for a search text field as a one-column table inside that
 * component's popup menu. updateList loads new rows on the event thread and calls showPopup, which
 * places and sizes the popup from the row count. hidePopup empties the model and hides the popup.
 * Right arrow, Enter and double click copy the selected row into the search field, and search then
 * dispatches on the component's concrete type. The constructor also installs key handling on the
 * search field itself, so getSearchTextField must already return a field when the table is built.
 */
package PelteDor.GUITools.JTable;

import Macro.Search.Control.SearchFieldKeyHandler;
import Macro.Search.JDialogProgramTitles;
import Macro.Search.View.SearchDatabasesView;

import MainProgram.MainGUI.MainView;

import SystemExt.ThreadInfo;

import PelteDor.GUITools.AutoCompleteComponentInterface;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableRowSorter;

//search popup table
public class AutoCompleteSearchTable extends JTable {
	
	/**
	 * Sorter installed on the table over searchTableModel.
	 */
	private TableRowSorter<DefaultTableModel> rowSorter = null;
	
	private DefaultTableModel searchTableModel = null;

	//the single task search component
	private AutoCompleteComponentInterface autoCompleteComponent = null;
	
	/**
	 * Row height in pixels, used both for the table rows and to compute the popup height in
	 * showPopup.
	 */
	private int rowHeightV = 0;
	
	/**
	 * Horizontal offset applied to the search field's x position when the popup is placed.
	 */
	private int xSpace = 0;
	
	/**
	 * Vertical offset added to the search field's y position when the popup is placed.
	 */
	private int ySpace = 0;
	
	public AutoCompleteSearchTable(final AutoCompleteComponentInterface autoCompleteComponent, final int rowHeightV, final int xSpace, final int ySpace) {
		//set arguments
		this.autoCompleteComponent = autoCompleteComponent;
		this.rowHeightV = rowHeightV;
		this.xSpace = xSpace;
		this.ySpace = ySpace;
		//create search table model
		searchTableModel = new DefaultTableModel() {
			// Because no cell can be edited, a double click selects a row instead of opening an
			// editor, so the mouse listener below handles it.
			public boolean isCellEditable(final int row, final int column) {
				//the table cells are not editable
				return false;
			}
		};
		//create table row sorter
		rowSorter = new TableRowSorter<DefaultTableModel>(
				searchTableModel);
		//set search table model
		setModel(searchTableModel);
		//set row sorter
		setRowSorter(rowSorter);
		//the table will fill the whole available space always
		setFillsViewportHeight(true);
		//the column selection is not allowed
		getColumnModel().setColumnSelectionAllowed(false);
		//only one contiguous range of rows can be selected at a time
		setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
		//reordering of table columns is not allowed
		getTableHeader().setReorderingAllowed(false);
		//white grid color
		setGridColor(Color.WHITE);
		//set increased row height
		setRowHeight(rowHeightV);
		//set font
		setFont(new Font("Tahoma", Font.PLAIN, 14));
		//TABLE listens to the right arrow key
		addKeyListener(new KeyListener() {
			@Override
			public void keyReleased(final KeyEvent event) {
				final int keyCode = event.getKeyCode();
				switch (keyCode) { 
				// Right arrow copies the selection into the field; only the program titles dialog
				// also searches at once, while other components just receive the text.
				case KeyEvent.VK_RIGHT: 
					updateSearchFieldFromAutoComplete();
					//if the single task search component is a dialog with program titles
					if(AutoCompleteSearchTable.this.autoCompleteComponent instanceof JDialogProgramTitles) {
						search();
					}
					break;
				default:
					break; 
				}
			}
			public void keyTyped(final KeyEvent event) {
			}
			public void keyPressed(final KeyEvent event) {
			}
		});
		//enter keyboard action event when enter key is pressed
		KeyStroke enterKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
		// Binding Enter in the table's focused input map replaces JTable's default Enter action
		// (moving to the next row) with copy-and-search.
		getInputMap().put(enterKeyStroke, "ENTER");
		getActionMap().put("ENTER", new AbstractAction() {
			public void actionPerformed(final ActionEvent event) {
				//update search field and search
				updateSearchFieldFromAutoComplete();
				search();
			}
		});
		//mouse listener for search table, when double click on entry
		//update search text from autocomplete
		addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent event) {
				// Only double clicks act here; a single click just selects the row through the
				// table's default handling.
				if (event.getClickCount() == 2) {
					updateSearchFieldFromAutoComplete();
					search();
				}
			}
		});
		//add search field key handler
		AutoCompleteComponentInterface modTu = this.autoCompleteComponent;
		// The handler goes on the search field, not the table, so keys typed into the field are
		// handled there while the popup is open.
		modTu.getSearchTextField().addKeyListener(
				new SearchFieldKeyHandler(modTu));
		//escape key stroke event listener for JTextField where the user types to search
		KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke("ESCAPE");
		// Escape in the search field works in two steps: if the popup is visible it is hidden;
		// otherwise any component that is not MainView is cast to JDialog and hidden, so such
		// components are expected to be dialogs.
		this.autoCompleteComponent.getSearchTextField().getInputMap().put(escapeKeyStroke, "ESCAPE");
		this.autoCompleteComponent.getSearchTextField().getActionMap().put("ESCAPE", new AbstractAction() {
			public void actionPerformed(ActionEvent event) {
				//if popup is visible then it is hidden
				if(AutoCompleteSearchTable.this.autoCompleteComponent.getPopupMenu().isVisible()) {
					hidePopup();
				} else {
					//if it is not main view
					if(!(AutoCompleteSearchTable.this.autoCompleteComponent instanceof MainView)) {
						//it is closed
						((JDialog)AutoCompleteSearchTable.this.autoCompleteComponent).setVisible(false);
					}
				}
			}
		});
	}
	
	/**
	 * search start
	 */
	public void search() {
		//if single task search component is search database view do search
		if(autoCompleteComponent instanceof SearchDatabasesView) {
			//start search
			((SearchDatabasesView)autoCompleteComponent).searchStarted();
			return;
		}
		//if single task search component is main view, then start new search
		if(autoCompleteComponent instanceof MainView) {
			((MainView)autoCompleteComponent).startSearch();
			return;
		}
		//if program title search component is program titles JDialog
		if(autoCompleteComponent instanceof JDialogProgramTitles) {
			((JDialogProgramTitles)autoCompleteComponent).keyTyped();
			// The checks return after the first match; if the component is none of these three
			// types, search does nothing.
			return;
		}
	}
	
	/**shows popup*/
	public void showPopup() {
		//if running in the event queue thread, update
		if(ThreadInfo.isThreadAwtEvtQueue()) {
			//if there are rows in table
			if(searchTableModel.getRowCount() > 0) {
				//if popup is not visible
				if(!autoCompleteComponent.getPopupMenu().isVisible()) {
					//show table only when has values
					Rectangle bounds = autoCompleteComponent.getSearchTextField().getBounds();
					// The field's bounds are in its parent's coordinates, so the popup is shown on
					// the parent at the field's corner shifted by xSpace and ySpace.
					autoCompleteComponent.getPopupMenu().
					show(autoCompleteComponent.getSearchTextField().getParent(), 
							bounds.x + xSpace, bounds.y + ySpace);
					autoCompleteComponent.getPopupMenu().setVisible(true);
				}
				// Size comes from the rows: with 5 rows and rowHeightV 20 the height is 5*20+5 =
				// 105, and the width is the field width minus 8. Focus then returns to the field
				// so typing keeps reaching it.
				int rowCount = searchTableModel.getRowCount();
				//set popup size
				autoCompleteComponent.getPopupMenu().
				setPopupSize(autoCompleteComponent.getSearchTextField().getWidth() - 8, rowCount * rowHeightV + 5);
				//grab focus
				autoCompleteComponent.getSearchTextField().grabFocus();
			} else {
				//hide popupmenu
				autoCompleteComponent.getPopupMenu().setVisible(false);
			}
		} else {
			// Off the event thread, the same work is queued with invokeLater; this branch places
			// the popup relative to the field itself and subtracts xSpace instead of adding it.
			EventQueue.invokeLater(new Runnable() {
				public void run() {
					//if there are rows in table
					if(searchTableModel.getRowCount() > 0) {
						//if popup is not visible
						if(!autoCompleteComponent.getPopupMenu().isVisible()) {
							//show table only when has values
							Rectangle bounds = autoCompleteComponent.getSearchTextField().getBounds();
							autoCompleteComponent.getPopupMenu().
							show(autoCompleteComponent.getSearchTextField(), 
									bounds.x - xSpace, bounds.y + ySpace);
							autoCompleteComponent.getPopupMenu().setVisible(true);
						}
						int rowCount = searchTableModel.getRowCount();
						//set popup size
						autoCompleteComponent.getPopupMenu().
						setPopupSize(autoCompleteComponent.getSearchTextField().getWidth() - 8, rowCount * rowHeightV + 5);
						//grab focus
						autoCompleteComponent.getSearchTextField().grabFocus();
					} else {
						//hide popups
						autoCompleteComponent.getPopupMenu().setVisible(false);
					}
				}
			});
		}
	}
	
	/**cycles table selection up*/
	public void cycleTableSelectionUp() {
		if(searchTableModel.getRowCount() > 0) {
			//cycles the table selection up
			ListSelectionModel selModel = getSelectionModel();
			// getMinSelectionIndex is -1 when nothing is selected.
			int selIndex = selModel.getMinSelectionIndex();
			// Moves up one row without wrapping: at row 0, or with no selection, nothing changes.
			if(selIndex > 0) {
				selModel.setSelectionInterval(selIndex - 1, selIndex - 1);
			}
		}
	}
	/**cycles table selection down*/
	public void cycleTableSelectionDown() {
		//if there are rows in table
		if(searchTableModel.getRowCount() > 0) {
			//cycle table selection down
			ListSelectionModel selModel = getSelectionModel();
			// With no selection (-1) the first row is selected; on the last row the selection
			// stays put, so there is no wrap-around.
			int selIndex = selModel.getMinSelectionIndex();
			//if no selection is made, then select first occurance
			if(selIndex == -1) {
				selModel.setSelectionInterval(0, 0);
			} else {
				if(selIndex >= 0 && selIndex < getRowCount() - 1) {
					selModel.setSelectionInterval(selIndex + 1, selIndex + 1);
				}
			}
		}
	}
	
	/**hides popup*/
	public void hidePopup() {
		//if runs in the event queue thread
		if(ThreadInfo.isThreadAwtEvtQueue()) {
			autoCompleteComponent.getPopupMenu().setVisible(false);
			// Replacing the data with zero rows and the single placeholder column leaves the model
			// empty, so the next showPopup call hides rather than shows until updateList loads
			// rows.
			String[] columnNames = new String[] {"A"};
			searchTableModel.setDataVector(new String[][] {}, columnNames);
			//clear selection
			getSelectionModel().setSelectionInterval(-1, -1);
		} else {
			EventQueue.invokeLater(new Runnable() {
				public void run() {
					autoCompleteComponent.getPopupMenu().setVisible(false);
					String[] columnNames = new String[] {"A"};
					searchTableModel.setDataVector(new String[][] {}, columnNames);
					//clear selection
					getSelectionModel().setSelectionInterval(-1, -1);
				}
			});
		}
	}

	/**
	 * updates search text field value to the selected autocomplete entry
	 */
	public void updateSearchFieldFromAutoComplete() {
		ListSelectionModel selModel = getSelectionModel();
		int selIndex = selModel.getMinSelectionIndex();
		//get i(th) string and paste it in search text field
		if(selIndex >= 0) {
			// The text is read from the model's data vector before hidePopup empties it; with no
			// selection (-1) the field is left unchanged.
			autoCompleteComponent.getSearchTextField().setText(searchTableModel.getDataVector().
					elementAt(selIndex).get(0).toString());
			hidePopup();
		}
	}
	
	/**
	 * called from listener to display search tasks in popup menu
	 * @param rows
	 *            search names to display in popup menu
	 */
	public void updateList(final String[][] rows) {
		// Always queued with invokeLater, even on the event thread, so the rows are applied after
		// the current event finishes.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				//if the search databases view is visible, then main view search table shall not be updated
				if (autoCompleteComponent instanceof MainView) {
					// While the search databases view is visible, the main view popup is hidden
					// and the new rows are dropped.
					if (((MainView) autoCompleteComponent).getController().getSearchDataBasesView().isVisible()) {
						autoCompleteComponent.getSearchTable().hidePopup();
						return;
					}
				}
				//dummy value for column name
				String[] columnNames = new String[] { "A" };
				// setDataVector replaces all rows; the model has one column with a placeholder
				// name, so each row shows its first element.
				searchTableModel.setDataVector(rows, columnNames);
				showPopup();
			}
		});
	}

}
