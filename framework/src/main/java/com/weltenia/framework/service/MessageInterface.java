package com.weltenia.framework.service;

import java.util.EventObject;

/**
 * Übersicht über die Fehlermeldungen
 *
 */
public interface MessageInterface {

	
	/**
	 * Zeigt einen Informationsdialog mit einer bestimmten Größe an.
	 * 
	 * @param width
	 *            Breite des Dialogs
	 * @param information
	 *            Anzuzeigende Information.
	 */
	public abstract void showInformationMessage(int width, String information);

	/**
	 * Zeigt eine Fehlermeldung an.
	 * 
	 * @param evt auslösendes Ereignis oder null
	 * @param title Dialogtitel  
	 * @param exceptionText Text der Fehlermeldung
	 */
	public abstract void showErrorMessage(EventObject evt, String title, String exceptionText);

	/**
	 * Gibt eine Protokollmeldung aus.
	 * 
	 * @param errortype Typ der Meldung
	 * @param text Meldungstext
	 * @param text2 zweiter Meldungstext
	 */
	public abstract void protocolMessage(String errortype, String text, String text2);

}
