/*
 * Supplies localized labels and deletion messages for the tutorial and course properties dialog.
 * Each static getter reads one key from the BundleMacro resource bundle in the default locale, and
 * an absent key throws MissingResourceException when its getter runs.
 */
package Macro.Data.MacroDataManagement.view.Txt;

import java.util.ResourceBundle;

public class TutorialPropertiesDialogTxtCrUsr {

	public static String getDateTxt() {
		return (ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("Date"));
	}
	
	public static String getNameTxt() {
		return (ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("Name"));
	}
	
	public static String getNewestTxt() {
		return (ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("Newest"));
	}
	
	public static String getOldestTxt() {
		return (ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("Oldest"));
	}
	
	public static String getTutorialsTxt() {
		return (ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("Tutorials"));
	}

	public static String getDeleteTutorialsMsgTxt() {
		// Reads the same DeleteTutorialMsg key as
		// PanelPropertiesPreviewTxtCrUsr.getDeleteTutorialMsgTxt, so editing that bundle entry
		// changes the message in both places.
		return (ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("DeleteTutorialMsg"));
	}

	public static String getDeleteAllTutorialsMsgTxt() {
		return (ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("DeleteAllTutorialsMsg"));
	}
	
	public static String getDeleteAllTutorialsTooltipTxt() {
		return (ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("TutorialPropertiesDialogTxtCrUsr.DeleteAllTutorialsTooltip"));
	}


	public static String getConfirmDeletionTxt() {
		return (ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("TutorialPropertiesDialogTxtCrUsr.ConfirmDeletion"));
	}
	

	public static String getDeleteAllCoursesTooltipTxt() {
		// The key is looked up exactly as spelled here, DeleteAllCousesTooltip, so the bundle
		// entry must use the same spelling.
		return (ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("TutorialPropertiesDialogTxtCrUsr.DeleteAllCousesTooltip"));
	}


	public static String getDeleteCourseMsgTxt() {
		return (ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("DeleteCourseMsg"));
	}


	public static String getDeleteAllCoursesMsgTxt() {
		return (ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("DeleteAllCoursesMsg"));
	}

	/**
	 * Declared to return Object even though getString always yields a String, so a caller that
	 * needs String methods must cast the result.
	 */
	public static Object getBelongToCourseMsgTxt() {
		return (ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("BelongToCourseMsg"));
	}
}
