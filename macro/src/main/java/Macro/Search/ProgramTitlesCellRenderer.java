/*
 * Extends the default list renderer so that each row is bold or plain depending on whether its
 * value is in the dialog's version-language list. The list is read again every time a row is
 * drawn.
 */
package Macro.Search;

import java.awt.Component;
import java.awt.Font;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * This class shows the entries contained in the version languages of the dialog in bold font in the list control.	 
 */
public class ProgramTitlesCellRenderer extends DefaultListCellRenderer {
	
	private JDialogProgramTitles jDialogProgramTitles = null;
	
	public ProgramTitlesCellRenderer(JDialogProgramTitles jDialogLangs) {
		this.jDialogProgramTitles = jDialogLangs;
	}

	@Override
	public Component getListCellRendererComponent(JList list,
			Object value, int index, boolean isSelected, boolean cellHasFocus) {
		Component comp = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		// Values are cast to String, so the list must hold Strings; when the dialog's list is
		// null, every row is plain.
		if (jDialogProgramTitles.getAlVersionLangs() != null && jDialogProgramTitles.getAlVersionLangs().contains((String)value)) {
			comp.setFont(comp.getFont().deriveFont(Font.BOLD));
		}
		else {
			// Both branches set the weight explicitly, so a row's weight depends only on its own
			// value and not on the row drawn before it.
			comp.setFont(comp.getFont().deriveFont(Font.PLAIN));
		}
		return comp;		
	}

}
