/*
 * Provides the localized user-facing text for a critical recording error, read from the
 * BundleMacro resource bundle.
 */
package Macro.Recording.Analyzing.Txt;

import java.util.ResourceBundle;

/**
 * Hilfsklasse für den MacroAnalyzer-Thread (Methoden zur Bereitsstellung var. Text und Fehlertext)
 * 
 */
public class MacroAnalyzerThreadTxtCrUsr {

	/**
	 * Für Critical Fehler = Sorie Fehler, die nicht schon ein ganzer anderer Workflow/Exception bereits abdeckt
	 * @return
	 */
	public static String getCriticalErrorOccuredTxt()
	{
		return (ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("Global.CriticalRecordingErrorOccured"));
	}

	
}
