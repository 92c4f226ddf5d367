/*
 * Reads the movie export's initialization text from the Macro/resources/BundleMacro resource
 * bundle for the default locale.
 */
package com.weltenia.macro.export.video.txt;

import java.util.ResourceBundle;

public final class MovieExportMovTxtCrUsr
{
	/**
	 * Liest den Initialisierungstext aus dem Ressourcenbundle.
	 * @return Initialisierungstext
	 */
	public static String getTxtInitialization()
	{
		// Lese den Text:
		String s = ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("MovieExportMov.Initialization");
		
		// Gebe den String zurueck
		return s;
	}

}
