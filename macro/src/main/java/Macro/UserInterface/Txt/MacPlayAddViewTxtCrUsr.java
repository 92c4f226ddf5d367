/*
 * Looks up the tooltip texts for the image zoom, reduce, full-screen and leave-full-screen buttons
 * in the Macro/resources/BundleMacro resource bundle, one static getter per key.
 */
package Macro.UserInterface.Txt;

import java.util.ResourceBundle;

/**
 * Creates administrator and user the mouseover text for a button in different languages
 */
public class MacPlayAddViewTxtCrUsr 
{

	public static String getTooltipZoomBtnEnlargeImgTxt()	// zoom button
	{
		// Each call fetches the bundle for the default locale, and a key missing from the bundle
		// throws MissingResourceException instead of returning a fallback text.
		return  ResourceBundle.getBundle(
		    "Macro/resources/BundleMacro").getString("MacPlayAddViewTxtCrUsr.ZoomBtnEnlargeImgToolTipTxt");
	}

	public static String getTooltipZoomBtnReduceImgTxt()	// reduce  button
	{
		return  ResourceBundle.getBundle(
		    "Macro/resources/BundleMacro").getString("MacPlayAddViewTxtCrUsr.ZoomBtnReduceImgToolTipTxt");
	}

	public static String getTooltipFullScreenImgTxt()	// full screen button
	{
		return  ResourceBundle.getBundle(
		    "Macro/resources/BundleMacro").getString("MacPlayAddViewTxtCrUsr.FullScreenImgToolTipTxt");
	}

	public static String getTooltipLeaveFullScreenImgTxt()	// leave full screen button
	{
		return  ResourceBundle.getBundle(
		    "Macro/resources/BundleMacro").getString("MacPlayAddViewTxtCrUsr.LeaveFullScreenImgToolTipTxt");
	}

	
}
