/*
 * Enables the view's copy-programs button whenever the row selection changes, disabling it only
 * when no row is selected or when columns 1 and 2 of the selected row both read as empty strings.
 */
package Macro.Program.NameManagement;

import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ProgNameSelectionListener implements ListSelectionListener {

	private ProgNameView progNameGUI = null;

	public ProgNameSelectionListener(ProgNameView progNameGUI) {
		this.progNameGUI = progNameGUI;
	}

	@Override
	public void valueChanged(ListSelectionEvent lse) {
		// getValueIsAdjusting is not checked, so this runs on every selection event, including
		// intermediate ones.
		JTable jTblPrograms = this.progNameGUI.getJTablePrograms();

		if (jTblPrograms.getSelectedRow() == -1
				|| (jTblPrograms.getValueAt(jTblPrograms.getSelectedRow(), 1).toString().equals("")
				&& jTblPrograms.getValueAt(jTblPrograms.getSelectedRow(), 2).toString().equals(""))) {
			this.progNameGUI.enableCopyProgramsButton(false);
		} else {
			this.progNameGUI.enableCopyProgramsButton(true);
		}
	}

}
