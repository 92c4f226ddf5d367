/*
 * Builds localized developer error texts from the DevBundleMacro resource bundle. The exception
 * text itself is left for the caller to append.
 */
package Macro.Recording.Analyzing.Txt;

import java.util.ResourceBundle;

/**
 * Critical-Developer für den TextGenerator des MacroAnalyzer-Threads
 * 
 */
public class MacroAnalyzerThreadTxtCrDev {
	/**
	 * Generiert den Txt für einen Developerfehler, ohne dabei den Exceptiontext mit anzugeben
	 * @param sErrorMsg = Fehler, also quasi Kontext durch Methode und "identifier", sollte also schon fündig machen an welchem Ort (in kurzfassung aus MainProgram)
	 * @return
	 */
	public static String getDevErrorTxt(String sErrorMsg)
	{
		// Example with the bundle texts "Fehler in" and "Exception": getDevErrorTxt("Loader")
		// gives "Fehler in Loader. Exception: ", ready for the exception message to follow.
		return ((getErrorInTxt() + " " + sErrorMsg + ". " + getExceptionTxt() + ": "));
	}
	
	/**
	 * Bsp: "Fehler in"
	 * @return
	 */
	public static String getErrorInTxt()
	{
		// The bundle is looked up on every call. A missing bundle or key throws
		// MissingResourceException.
		return ResourceBundle.getBundle("Macro/resources/DevBundleMacro").getString("Global.ErrorIn");
	}
	
	/**
	 * Bsp: "Exception"
	 * @return
	 */
	public static String getExceptionTxt()
	{
		return ResourceBundle.getBundle("Macro/resources/DevBundleMacro").getString("Global.Exception");
	}
	
}
