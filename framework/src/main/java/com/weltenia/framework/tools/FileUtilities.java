package com.weltenia.framework.tools;

import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Ablage von verschiedenen File Methoden
 *
 */
public class FileUtilities {

    /**
     * letzter zu öffnender Verzeichnispfad
     */
    private static String lastDirectoryPath = ".\\";
	
    /**
     * Zurückgabe des Files, das mit Hilfe eines Filedialogs geöffnet
     * werden soll
     *
     * @param title Title der anzuzeigenden Überschrift im Dialob
     *
     * @return Absoluter Dateipfad der ausgewählten Datei, oder null bei Abbruch
     */
	public static String getFileNameForOpenOperation(String title) {
		return getFileNameForOpenOperation (title, null, null, null);
	}

    /**
     * Zurückgabe des Files, das mit Hilfe eines Filedialogs geöffnet
     * werden soll
     *
     * @param title Title der anzuzeigenden Überschrift im Dialob
     * @param parent Elternfenster
     * @param sFileType Dateieinträge, die im Dialog gezeigt werden sollen
     * @param sFileTypeText Text, die für die Dateieinträge angezeigt werden sollen
     *
     * @return Absoluter Dateipfad der ausgewählten Datei, oder null bei Abbruch
     */
	public static String getFileNameForOpenOperation (String title, Component parent, String sFileType[], String sFileTypeText[]) {
		final JFileChooser cho = new JFileChooser();
		cho.setFileSelectionMode(JFileChooser.FILES_ONLY);
		cho.setDialogType(JFileChooser.OPEN_DIALOG);
		cho.setDialogTitle(title);
		createFileExtensions(cho,sFileType,sFileTypeText);
		final File f = new File(getLastDirectoryPath());
		cho.setCurrentDirectory(f);
		int retVal = cho.showOpenDialog(parent);
		if (retVal == JFileChooser.APPROVE_OPTION) {
			File selectedFile = cho.getSelectedFile();
			lastDirectoryPath = cho.getCurrentDirectory().getAbsolutePath();
			return selectedFile.getAbsolutePath();
		}
		return null;
	}


    /**
     * Erzeugen von Dateierweiterungen
     *
     * @param cho JFileChooser
     * @param sFileType Dateieinträge, die im Dialog gezeigt werden sollen
     * @param sFileTypeText Text, die für die Dateieinträge angezeigt werden sollen
     *
     */
    private static void createFileExtensions (JFileChooser cho, String sFileType[], String sFileTypeText[]) {
    	if (sFileType == null || sFileTypeText == null) {
            return;
    	}
    	int iNumbFilters = 0;
    	if (sFileType.length < sFileTypeText.length) {
    		iNumbFilters = sFileType.length;
    	}
    	else {
    		iNumbFilters = sFileTypeText.length;
    	}
    	if (iNumbFilters > 0) {
    		FileNameExtensionFilter filter = new FileNameExtensionFilter(sFileTypeText[0], sFileType[0]);
    		cho.setFileFilter(filter);
    	}
    	for (int i=1; i< iNumbFilters; i++) {
    		FileNameExtensionFilter filter = new FileNameExtensionFilter(sFileTypeText[i], sFileType[i]);
    		cho.addChoosableFileFilter(filter);
    	}
    }

	/**
	 * @return letzter Verzeichnispfad
	 */
	public static String getLastDirectoryPath() {
		return lastDirectoryPath;
	}
	
}
