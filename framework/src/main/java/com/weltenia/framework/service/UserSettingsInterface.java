package com.weltenia.framework.service;

/**
 * Projektb UserSettingsInterface.java
 *
 */
public interface UserSettingsInterface {

	/**
	 * @description Benutzerdaten laden
	 */
	public abstract void loadSettings() ;
	/**
	 * @description Letzten Benutzer auslesen.
	 *
	 *
	 * @return letzter Benutzer
	 */
	public abstract String  getLastUser() ;
	
	/**
	 * @description Letzten Benutzer setzen 
	 *
	 *
	 */
	public abstract void setLastUser(String user) ;
	
	/**
	 * @description Sprache des Benutzers auslesen
	 *
	 *
	 * @return Sprach-Nummer
	 */
	public abstract int getLanguageId();
	
	/**
	 * @description Sprach-Nummer setzen
	 *
	 *
	 */
	public abstract void setLanguageId(int languageId) ;
	
	/**
	 * @description liefert true, wenn der Benutzer eine Datenbankverbindung anlegen darf
	 *
	 *
	 * @return true, wenn Datenbankverbindung angelegt werden darf
	 */
	public abstract boolean isDatabaseInterface() ;
	/**
	 * @description Benutzerdaten speichern
	 */
	public abstract void saveUserSettings();
}
