/*
 * Supplies user-facing status and error messages for reanalysing tutorials, each read from the
 * BundleMacro bundle under its own key on every call. A key that is missing from the bundle raises
 * MissingResourceException.
 */
package Macro.Recording.Updater.model.Txt;

import java.util.ResourceBundle;

public class MacroUpdaterTxtCrUsr {

	public static String getErrorOccuredDuringReanalysisTxt() {
		return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("MacroUpdaterTxtCrUsr.ErrorOccuredDuringReanalysis");
	}

	public static String getWaitWhileReanalyzingTxt() {
		return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("MacroUpdaterTxtCrUsr.WaitWhileReanalyzing");
	}

	public static String getReanalysisDoneTxt() {
		return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("MacroUpdaterTxtCrUsr.ReanalysisDone");
	}

	public static String getNoTutorialsInFolderTxt() {
		return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("MacroUpdaterTxtCrUsr.NoTutorialsInFolder");
	}

	/**
	 * The declared return type is Object, although getString yields a String, so a caller that
	 * needs a String must cast it.
	 */
	public static Object getCheckYourConnectionTxt() {
		return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("MacroUpdaterTxtCrUsr.CheckYourConnection");
	}

	/**
	 * Also declared as Object; the same cast applies when a String is needed.
	 */
	public static Object getNoTutorialsWithTheSelectedVersionTxt() {
		return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("MacroUpdaterTxtCrUsr.NoTutorialsWithTheSelectedVersion");
	}

	public static String getWaitWhileReanalyzingTheTutorialTxt() {
		return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("MacroUpdaterTxtCrUsr.WaitWhileReanalyzingTheTutorial");
	}
	
}
