/*
 * Looks up localized message texts for the Word export from the
 * "MainProgram/resources/BundleMainProgram" resource bundle. If the bundle or a key is missing,
 * ResourceBundle throws MissingResourceException.
 */
package com.weltenia.framework.externallib.export.word.txt;

import java.util.ResourceBundle;

public final class WordExportServiceDocxTxtCrUsr {

	public static String getTxtError () {
		return ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram").getString("WordExportServiceDocx.Error");
	}
	
	public static String getTxtFileCouldNotBeWritten () {
		return ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram").getString("WordExportServiceDocx.FileCouldNotBeWritten");
	}
	
	public static String getTxtCheckDirAccess () {
		return ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram").getString("WordExportServiceDocx.CheckDirAccess");
	}
}
