package com.weltenia.framework.service;

import com.weltenia.framework.tools.Log;

import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Diese Klasse steuert das Tool
 *
 */
public class MainService {

	private static String toolName = "Tut All Almanach";
	/**
	 * "Liste" aller möglichen Sprachen
	 */
	private static ArrayList<Language> languageList = new ArrayList<Language>();
	static Language usedLanguage = null; 
	

	public static JLabel	statusBar = null;
	public static String  dir= "./";
	public static UserSettingsInterface userSettings;
	
	
	
	static boolean dataChanged = false;
	public static boolean checkPassword = true;
	/**
	 * Initalisierung
	 * @param loggerName Name des Loggers
	 * @param loadLanguage wird nicht ausgewertet
	 * @return immer true
	 */
	public static boolean configureApp(String loggerName,boolean loadLanguage) {	
		//Logger festlegen, wenn nötig
		if (Log.getLogger() == null) {
			Log.configureApplication(loggerName, dir+toolName);
		}
		Logger logger = Log.getLogger();
		logger.setLevel(Level.INFO);		
		return true;
	}


	/**
	 * setzt die Variable für gespeicherte Daten
	 * @param isDataChanged true, wenn die Daten geändert wurden
	 */
	public static void setDataChanged(boolean isDataChanged) {
		MainService.dataChanged = isDataChanged;
	}
	

	/**
	 * Ausgabe einer Information oder Fehlermeldung
	 * @param message Ausgabetext
	 * @param log true, wenn in File geschrieben werden soll
	 */
	public static void showSevere(String message, boolean log) {
		try {
			JOptionPane.showMessageDialog(null, message , MainService.toolName, JOptionPane.ERROR_MESSAGE);
			if (log == true) {
				Log.getLogger().severe(message);
			}
			if (MainService.statusBar != null) {
				MainService.statusBar.setText("  " + message);
			}			
		} catch (Exception ex) {
			Log.getLogger().severe(ex.getMessage());
		}
	}
		
	/**
	 * Überprüfen, ob der Name unter keinem Unterknoten vorkommt
	 * @param newModelName geändeter Name
	 * @param node aktueller Knoten
	 * @return true, wenn eindeutig
	 */
	public static boolean isUniqueName(String newModelName, DefaultMutableTreeNode node) {
		boolean ok = true;
		for (int i=0; i<node.getChildCount(); i++) {
			DefaultMutableTreeNode n = (DefaultMutableTreeNode) node.getChildAt(i);
			if (n.toString().equals(newModelName)) {
				return false;
			} else {
				if (n.getChildCount() > 0) {
					ok = isUniqueName(newModelName, n);
					if (ok == false) {
						return false;
					}
				}
			}
		}
		return ok;
	}
	
	/**
	 * Überprüfen, ob der Name in der Datenbank eindeutig ist; liefert immer true
	 * @param newModelName 
	 */
	public static boolean isUniqueNameInDB(String newModelName) {
		boolean ok = true;
		return ok;
	}	
	/**
	 * Liefert den Logger
	 * @return der Logger
	 */
	public static Logger getLogger() {
		return Log.getLogger();
	}

	

}
