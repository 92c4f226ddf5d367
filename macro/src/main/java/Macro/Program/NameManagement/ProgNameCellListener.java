/*
 * Keeps the view's copy-programs button in step with the selected table row once a cell edit ends;
 * the button is disabled only when columns 1 and 2 of that row both read as empty strings.
 */
package Macro.Program.NameManagement;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class ProgNameCellListener implements PropertyChangeListener {

	private ProgNameView progNameGUI = null;

	public ProgNameCellListener(ProgNameView progNameGUI) {
		this.progNameGUI = progNameGUI;
	}

	@Override
	public void propertyChange(PropertyChangeEvent pce) {
		// JTable fires "tableCellEditor" both when an editor starts and when it is removed, so
		// checking isEditing() keeps only the case where editing has finished.
		if ("tableCellEditor".equals(pce.getPropertyName()) && !this.progNameGUI.getJTablePrograms().isEditing()) {

			if (this.progNameGUI.getJTablePrograms().getValueAt(this.progNameGUI.getJTablePrograms().getSelectedRow(), 1).toString().equals("")
					&& this.progNameGUI.getJTablePrograms().getValueAt(this.progNameGUI.getJTablePrograms().getSelectedRow(), 2).toString().equals("")) {
				this.progNameGUI.enableCopyProgramsButton(false);
			} else {
				this.progNameGUI.enableCopyProgramsButton(true);

			}
		}
	}

}
