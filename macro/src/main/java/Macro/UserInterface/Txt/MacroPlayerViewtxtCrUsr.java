/*
 * Returns the tooltip and the label of the report-fail-detection button, each looked up by its own
 * key in the Macro/resources/BundleMacro bundle.
 */
package Macro.UserInterface.Txt;

import java.util.ResourceBundle;

/**
 * Creates administrator and user the mouseover text for a button in different languages
 */
public class MacroPlayerViewtxtCrUsr 
{

	public static String getReportFailDetectionButtonToolTipTxt()
	{
		return  ResourceBundle.getBundle(
		    "Macro/resources/BundleMacro").getString("MacroPlayerViewtxtCrUsr.ReportFailDetectionButtonToolTip");
	}
	

	public static String getReportFailDetectionButtonTxt()
	{
		return  ResourceBundle.getBundle(
		    "Macro/resources/BundleMacro").getString("MacroPlayerViewtxtCrUsr.ReportFailDetectionButtonTxt");
		}
	

}
