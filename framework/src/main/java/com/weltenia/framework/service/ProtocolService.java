package com.weltenia.framework.service;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;

import javax.swing.JOptionPane;

/**
 * Klasse zum Schreiben einer Datei
 *
 */
public class ProtocolService {

	private BufferedWriter buffWriter;
	private File file;

    /**
     * @description Konstruktor, erstellt eine Datei und öffnet diese.
     *
     * @param filename Dateiname
     *
     */
    public ProtocolService(String filename){
    	try {
    		file = new File(filename);
    		file.createNewFile();
    		buffWriter = new BufferedWriter(new FileWriter(file));
    	} catch (Exception e) {
        // Fehler werden protokolliert
    		ErrorProtocol.protocolMessage("error", "Error opening file: "
    				+ filename, e.getMessage());
    	}
    }

    /**
     * Datei wird geschlossen
     */
    public void close(){
    	try {
    		buffWriter.close();
    	} catch (Exception e) {
    	}
    }
    /**
     * Eintrag in die Datei
     * @param value auszugebener String
     */
    public void write(String value){
    	try {
    		buffWriter.write(value);
    		buffWriter.newLine();
    	} catch (Exception e) {
    		// Fehler werden protokolliert
    		ErrorProtocol.protocolMessage("error", "Error writing file: "
    				+ (file != null ? file.getAbsolutePath() : ""), String.valueOf(e.getMessage()));
    	}
    }

    /**
     * @description Öffnet die Datei im Standard Text Editor.
     */
    public void showFile() {
		try {
			if (file.exists()) {
				Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler "
						+ file.getAbsolutePath());
			} else {
				ErrorProtocol.protocolMessage("error",
						"File does not exist", file.getAbsolutePath());
				JOptionPane.showMessageDialog(null, "File does not exist", // NOI18N
					     "ProtocolService", JOptionPane.ERROR_MESSAGE); // NOI18N
			}
		} catch (Exception e) {
			ErrorProtocol.protocolMessage("error", "Error opening file: "
					+ file.getAbsolutePath(), e.getMessage());
		}
	}

}
