package com.weltenia.framework.service;

import com.weltenia.framework.tools.Log;

import java.util.EventObject;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

/**
 * Fehlerbehandlung einstellen. Was mit dialog oder schreibe Datei ist
 * einstellbar
 *
 */
public class ErrorProtocol {

	/**
	 * Ausgabeform für Dialogerzeugung
	 */
	private static MessageInterface emp;

	/**
	 * Dialogüberschrift für normale Application
	 */
	public static String sTextError = "Error";

	/**
	 * Fehlermeldung. In Abhängigkeit der ErrorProtocol-Klasse wird diese in
	 * einen Dialog ausgegeben oder in eine Datei ausgeschrieben
	 * 
	 * @param evt Ergebnis aus Actionperrformer, oder Null
	 * @param text der Fehler als String
	 */
	public static void showErrorMessage(EventObject evt, String text) {
		if (emp == null) {
			JOptionPane.showMessageDialog(null, text, sTextError, JOptionPane.ERROR_MESSAGE);
		} else {
			emp.showErrorMessage(evt, sTextError, text);
		}
	}

	/**
	 * Protokollmeldung. In Abhängigkeit der Errorprotocol-Klasse wird diese in
	 * einen Dialog ausgegeben oder in eine Datei geschrieben
	 * 
	 * @param errortype Errortext (error, event, ....)
	 * @param text der Fehler als String
	 * @param text2 der zweite Fehlertext als String
	 */
	public static void protocolMessage(String errortype, String text, String text2) {
		if (emp == null) {
			Logger logger = Log.getLogger();
			logger.severe(text + text2);
		} else {
			emp.protocolMessage(errortype, text, text2);
		}
	}

}
