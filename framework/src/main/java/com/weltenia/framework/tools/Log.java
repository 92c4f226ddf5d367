package com.weltenia.framework.tools;

import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

public class Log {

	/**
	 * Vorgegebene Level für das Aufzeichnen in in einer Datei.
	 * Auswahl: SEVERE, WARNING, CONFIG, INFO
	 * Überschusslevel: FINE, FINER, FINEST, OFF 
	 */
	static Level logLevel = Level.WARNING;
	/**
	 * Logger
	 */
	static Logger logger = null;
	/**
	 * Abspeichern im Verzeichnis datei.xml 
	 * @param loggerName Logger + Java-Klassenname
	 * @param filename Verzeichnis, wo das logfile abgespeichert wird
	 * @return der konfigurierte Logger
	 */
	public static Logger configureApplication(String loggerName, String filename) {
		logger = Logger.getLogger(loggerName);
		try {
			FileHandler handler = new FileHandler(filename + ".xml");
			handler.setFormatter(new SpecialXMLFormatter());
			logger.addHandler(handler);			
			logger.setLevel(Level.WARNING);
		} catch (Exception ex) {
			JOptionPane.showMessageDialog(null, ex.getMessage() + "\n\nSystem exit!", "Log", JOptionPane.ERROR_MESSAGE);
			System.exit(1);
		}
		return logger;
	}

	public static Logger getLogger() {		
		return logger;
	}
	
}
