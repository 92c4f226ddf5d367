/*
 * Returns the rating dialog's texts for no comment, add comment, the tutorial-finished message and
 * the rating label from the Macro/resources/BundleMacro bundle. Three of the keys carry no
 * class-name prefix, so they must match the bundle exactly as written.
 */
package Macro.UserInterface.Txt;

import java.util.ResourceBundle;

/**
 * Provides the texts of the rating dialog in different languages
 */
public class RatingDlgTxtCrUsr 
{

	public static String getNoCommentTxt()
	{
		return  ResourceBundle.getBundle(
		    "Macro/resources/BundleMacro").getString("NoComment");
	}

	public static String getAddCommentTxt()
	{
		return  ResourceBundle.getBundle(
		    "Macro/resources/BundleMacro").getString("AddComment");
	}
	
	public static String getTutorialFinishedMsgTxt()
	{
		return  ResourceBundle.getBundle(
			    "Macro/resources/BundleMacro").getString("TutorialFinishedMsg");
	}

	public static String getRatingTxt()
	{
		return  ResourceBundle.getBundle(
			    "Macro/resources/BundleMacro").getString("RatingDlgTxtCrUsr.Rating");
	}


}
