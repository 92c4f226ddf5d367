/*
 * Looks up the main presenter's menu and action labels in the program's resource bundle, with one
 * static getter per key. Every call fetches the bundle again through ResourceBundle.getBundle,
 * which uses the default locale and caches bundles once loaded. Labels therefore follow the locale
 * in effect at call time. A key missing from the bundle makes getString throw
 * MissingResourceException, which the getters pass straight to the caller.
 */
package com.weltenia.almanach.main.dialogs.txt;

import java.util.ResourceBundle;

public final class MainPresenterV2TxtCrUsr {

	/**
	 * Every getter repeats the same base name, so moving the bundle means editing each of them.
	 */
	public static String getTxtLogin() {
		return ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram").getString("MainPresenterV2.Login");
	}

	public static String getTxtDocumention() {
		return ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram").getString("MainPresenterV2.Documention");
	}

	public static String getTxtAbout() {
		return ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram").getString("MainPresenterV2.About");
	}

	public static String getTxtConditionsOfUse() {
		return ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram").getString("MainPresenterV2.ConditionsOfUse");
	}

	public static String getTxtProgramDatabase() {
		return ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram").getString("MainPresenterV2.ProgramDatabase");
	}

	public static String getTxtReanalysis() {
		return ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram").getString("MainPresenterV2.Reanalysis");
	}

	public static String getTxtReanalysisOnline() {
		return ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram").getString("MainPresenterV2.ReanalysisOnline");
	}

	public static String getTxtOpenServerWebsite() {
		return ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram").getString("MainPresenterV2.OpenServerWebsite");
	}

	public static String getTxtOpenManagementSystem() {
		return ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram").getString("MainPresenterV2.OpenManagementSystem");
	}

	public static String getTxtSendFeedback() {
		return ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram").getString("MainPresenterV2.SendFeedback");
	}

	public static String getTxtOpenSettings() {
		return ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram").getString("MainPresenterV2.OpenSettings");
	}

	public static String getTxtLogout() {
		return ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram").getString("MainPresenterV2.Logout");
	}

	public static String getTxtExit() {
		return ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram").getString("MainPresenterV2.Exit");
	}

	public static String getTxtScreenOCR() {
		return ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram").getString("MainPresenterV2.ScreenOCR");
	}

	public static String getTxtOCR() {
		return ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram").getString("MainPresenterV2.OCR");
	}

	/**
	 * This getter and the next read unprefixed keys rather than ones under MainPresenterV2., so
	 * renaming that prefix leaves them unchanged.
	 */
	public static String getTxtFile() {
		return ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram").getString("FILE");
	}

	public static String getTxtHelp() {
		return ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram").getString("HELP");
	}

	public static String getTxtCommandLineTool() {
		return ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram").getString("MainPresenterV2.CommandLineTool");
	}

	/**
	 * Declared as Object although the bundle returns a String, so callers need a cast to use
	 * String methods.
	 */
	public static Object getTxtLoginLogout() {
		return ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram").getString("MainPresenterV2.LoginLogout");
	}
}
