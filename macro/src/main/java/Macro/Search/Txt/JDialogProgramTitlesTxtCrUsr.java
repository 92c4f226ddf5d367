/*
 * Returns localized texts for the program titles dialog; each getter looks up its key in the
 * BundleMacro resource bundle again on every call.
 */
package Macro.Search.Txt;

import java.util.ResourceBundle;

/**
 * Provides the texts of the program titles dialog in different languages
 */
public class JDialogProgramTitlesTxtCrUsr
{
	public static String getLanguageNotSelectedErrorMsgTxt()
	{
		return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("JDialogProgramTitlesTxtCrUsr.LanguageNotSelectedErrorMsg");
	}

	public static String getWriteStructureTxt()
	{
		return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("JDialogProgramTitlesTxtCrUsr.WriteStructure");
	}

	public static String getNoneAvailableTxt()
	{
		// The key is used exactly as written, with a space and without the class prefix that the
		// other keys carry.
		return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("NONE AVAILABLE");
	}
}
