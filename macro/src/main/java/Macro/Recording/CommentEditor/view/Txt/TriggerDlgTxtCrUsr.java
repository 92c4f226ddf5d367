/*
 * Supplies the localized strings for the trigger dialog: its message, the cancel label, the
 * left-click, right-click, shortcut and Next-button trigger choices, and a shortcut warning. Each
 * getter reads one key from BundleMacro for the current default locale at call time and throws
 * MissingResourceException if the key is absent.
 */
package Macro.Recording.CommentEditor.view.Txt;

import java.util.ResourceBundle;

public class TriggerDlgTxtCrUsr {

	public static String getCancelTxt() {
		return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("CANCEL");
	}

	public static String getTriggerDialogMsgTxt() {
		return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("TriggerDialogMsg");
	}

	public static String getTriggerLeftMouseClickTxt() {
		return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("LeftMouseClick");
	}

	public static String getTriggerRightMouseClickTxt() {
		return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("RightMouseClick");
	}

	public static String getTriggerShortcutTxt() {
		return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("ShortCutPress");
	}

	public static String getTriggerNextButtonTxt() {
		return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("NextBtnPress");
	}

	public static String getShortcutWarningMsgTxt() {
		return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("TriggerDlgTxtCrUsr.ShortcutWarningMsg");
	}

}
