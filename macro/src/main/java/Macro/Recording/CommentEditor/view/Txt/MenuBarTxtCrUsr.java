/*
 * Supplies the localized labels for the comment editor's menu bar. Each static getter reads one
 * key from the BundleMacro resource bundle at call time. Nothing is cached here, so each call
 * resolves the bundle for the current default locale, and a language switch shows up on the next
 * call. A key missing from the bundle makes getString throw MissingResourceException instead of
 * returning null.
 */
package Macro.Recording.CommentEditor.view.Txt;

import java.util.ResourceBundle;

public class MenuBarTxtCrUsr {

	public static String getExportToTxt() {
		return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("ExportTo");
	}

	public static String getExportTxt() {
		return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("Export");
	}

	public static String getViewTxt() {
		return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("VIEW");
	}

	public static String getOptionsTxt() {
		return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("OPTIONS");
	}

	public static String getToolsTxt() {
		return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("TOOLS");
	}

	public static String getChangeLanguageTxt() {
		return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("ChangeLanguage");
	}

	public static String getImageViewerTxt() {
		return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("MenuBarTxtCrUsr.ImageViewer");
	}

	public static String getAddInfoTxt() {
		return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("MenuBarTxtCrUsr.AddInfo");
	}

	public static String getHelpTootltipTxt() {
		return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("MenuBarTxtCrUsr.HelpTooltip");
	}

	public static String getEditTextInputTxt() {
		return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("MenuBarTxtCrUsr.EditTextInput");
	}

	public static String getRecordAdditionalStepsInputTxt() {
		return ResourceBundle.getBundle("Macro/resources/BundleMacro")
				.getString("MenuBarTxtCrUsr.RecordAdditionalSteps");
	}

	public static String getReplaceStepsInputTxt() {
		return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("MenuBarTxtCrUsr.ReplaceSteps");
	}

	/**
	 * Reads the MenuBar.InsertSteps key, not one under the MenuBarTxtCrUsr prefix that the getters
	 * above use.
	 */
	public static String getTxtInsertSteps() {
		return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("MenuBar.InsertSteps");
	}
}
