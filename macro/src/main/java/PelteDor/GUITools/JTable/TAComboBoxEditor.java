/*
 * Edits a table cell through a combo box, built from string items or from a given combo preset to
 * an initial selection.
 */
package PelteDor.GUITools.JTable;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;

public class TAComboBoxEditor extends DefaultCellEditor {
	
	public TAComboBoxEditor(String[] items) {
		super(new JComboBox(items));
	}
	
	public TAComboBoxEditor(JComboBox combo, final int selectedIndex) {
		super(combo);
		combo.setSelectedIndex(selectedIndex);
	}
	
}
