/*
 * Supplies localized strings for the macro preview panel. Each static getter loads the BundleMacro
 * resource bundle for the default locale and returns the text for one fixed key. The class itself
 * caches nothing, but ResourceBundle.getBundle keeps its own cache, so repeated calls stay cheap.
 * A key missing from the bundle makes getString throw MissingResourceException when that text is
 * requested, not when the program starts.
 */
package Macro.Data.MacroDataManagement.view.Txt;

import java.util.ResourceBundle;

public class PanelPropertiesPreviewTxtCrUsr {

	public static String getCopyTxt() {
		// Unprefixed keys such as Copy, UPLOAD and DeleteTutorialMsg are shared with other text
		// classes. Keys are case-sensitive, so UPLOAD must appear in upper case in the bundle.
		return (ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("Copy"));		
	}
	
	public static String getUploadTxt() {
		return (ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("UPLOAD"));		
	}
	
	public static String getDeleteTutorialMsgTxt() {
		return (ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("DeleteTutorialMsg"));		
	}
	
	public static String getPlayTooltipTxt() {
		// Keys prefixed with this class name belong to this panel alone, so their text can change
		// without affecting other dialogs.
		return (ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("PanelPropertiesPreviewTxtCrUsr.PlayTooltip"));
	}
	
	public static String getPlayCourseTooltipTxt() {
		return (ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("PanelPropertiesPreviewTxtCrUsr.PlayCourseTooltip"));
	}
	
	public static String getChangeDescriptionTooltipTxt() {
		return (ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("PanelPropertiesPreviewTxtCrUsr.ChangeDescriptionTooltip"));
	}
	
	public static String getChangeProgramsTooltipTxt() {
		return (ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("PanelPropertiesPreviewTxtCrUsr.ChangeProgramsTooltip"));
	}
	
	public static String getRateTooltipTxt() {
		return (ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("PanelPropertiesPreviewTxtCrUsr.RateTooltip"));
	}
	
	public static String getRateCourseTooltipTxt() {
		return (ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("PanelPropertiesPreviewTxtCrUsr.RateCourseTooltip"));
	}
	
	public static String getOpenEditorTooltipTxt() {
		return (ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("PanelPropertiesPreviewTxtCrUsr.OpenEditorTooltip"));
	}
	
	public static String getOpenCourseTooltipTxt() {
		return (ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("PanelPropertiesPreviewTxtCrUsr.OpenCourseTooltip"));
	}
	
	public static String getCopyTooltipTxt() {
		return (ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("PanelPropertiesPreviewTxtCrUsr.CopyTooltip"));
	}
	
	public static String getUploadTooltipTxt() {
		return (ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("PanelPropertiesPreviewTxtCrUsr.UploadTooltip"));
	}
	
	public static String getConfirmDeletionTxt() {
		return (ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("PanelPropertiesPreviewTxtCrUsr.ConfirmDeletion"));
	}
}
