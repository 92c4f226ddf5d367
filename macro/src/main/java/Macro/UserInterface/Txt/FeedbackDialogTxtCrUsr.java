/*
 * Returns the feedback dialog's title, info and sent texts, each looked up by its own key in the
 * BundleMacro resource bundle, which is fetched on every call.
 */
package Macro.UserInterface.Txt;

import java.util.ResourceBundle;

/**
 * Provides the texts of the feedback dialog in different languages
 */
public class FeedbackDialogTxtCrUsr
{
	public static String getTitleTxt()
	{
		return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("FeedbackDialogTxtCrUsr.Title");
	}

	public static String getInfoTxt()
	{
		return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("FeedbackDialogTxtCrUsr.Info");
	}

	public static String getSentTxt()
	{
		return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("FeedbackDialogTxtCrUsr.Sent");
	}
}
