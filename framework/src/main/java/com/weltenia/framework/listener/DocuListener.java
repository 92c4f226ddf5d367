package com.weltenia.framework.listener;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

/**
 * (DocuListener) This Listener is responsible for event processing of document
 * changes. it contains information about the character limit
 * 
 * 
 */
public class DocuListener implements DocumentListener {

	private int limit;
	private JTextComponent fieldLimit;

	public DocuListener(int characterLimit) {
		limit = characterLimit;
	}

	public void insertUpdate(DocumentEvent e) {
		updateResume(e.getDocument());
	}

	/**
	 * update the remaining characters display, either the own field or the
	 * shared presentation field.
	 */
	public void updateResume(Document doc) {
		int remainingCharacters = limit - doc.getLength();
		if (fieldLimit == null) {
			PresentationListener.getInstance().updateRemainingSpace(remainingCharacters);
		} else {
			fieldLimit.setText(remainingCharacters + "");
		}

	}

	@Override
	public void removeUpdate(DocumentEvent evt) {
		updateResume(evt.getDocument());
	}

	@Override
	public void changedUpdate(DocumentEvent evt) {
		updateResume(evt.getDocument());
	}

	public void cleanup() {
		if (fieldLimit == null) {
			PresentationListener.getInstance().cleanSpaceField();
		} else {
			fieldLimit.setText("");
		}

	}

}
