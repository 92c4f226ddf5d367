package com.weltenia.framework.listener;

import javax.swing.JTextField;

/**
 * (PresentationListener) shows the remaining space of an input in a shared
 * text field, if one is set.
 * 
 * 
 */
public class PresentationListener {

	private static PresentationListener instance = null;
	private JTextField textField;

	public static PresentationListener getInstance() {
		if (instance == null) {
			instance = new PresentationListener();
		}
		return instance;
	}

	public void updateRemainingSpace(int remainingCharacters) {
		if (textField == null) {
			return;
		}
		textField.setText(remainingCharacters + "");
	}

	public void cleanSpaceField() {
		if (textField == null) {
			return;
		}

		textField.setText("");
	}


}
