/*
 * Reads the macro preview's Page and of labels from the Macro/resources/BundleMacro bundle,
 * resolving the bundle for the default locale on each call.
 */
package Macro.Search.View.Txt;

import java.util.ResourceBundle;

public class MacroPreviewViewTxtCrUsr
{
	public static String getPageTxt()
	{
		return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("MacroPreviewViewTxtCrUsr.Page");
	}
	
	
	public static String getOfTxt()
	{
		return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("MacroPreviewViewTxtCrUsr.of");
	}
}
