package com.weltenia.framework.dialog.layout;

import javax.swing.JComboBox;

/**
 * (SpecialComboBox) Combobox, die eingetippte Eintraege in ihre Liste aufnimmt.
 */
public class SpecialComboBox extends JComboBox {

	private boolean bInputListItems = false;

	public SpecialComboBox() {
		addActionListener(e -> {
			Object item = getSelectedItem();
			if (bInputListItems && item != null && !item.toString().isEmpty() && ((javax.swing.DefaultComboBoxModel) getModel()).getIndexOf(item) < 0) {
				addItem(item);
			}
		});
	}

	/**
	 * @param bInput true: die Combobox ist editierbar und neue Eingaben kommen in die Liste
	 */
	public void setInputListItems(boolean bInput) {
		bInputListItems = bInput;
		setEditable(bInput);
	}
}
