/*
 * Builds developer error prefixes from the DevBundleMacro resource bundle.
 */
package Macro.Playing.PlayerAnalysis.Txt;

import java.util.ResourceBundle;

public class MacroPlayerAnalysisTxtCrDev 
{
	
	/**
	 * With place "run" the result is ErrorIn text, " run. ", Exception text and ": ", ready for an
	 * exception message.
	 */
	public static String getDevErrorTxt(String place)
	{
		return getErrorInTxt()+" "+place +". "+getExceptionTxt()+": ";
	}
	public static String getErrorInTxt() {
		return ResourceBundle.getBundle("Macro/resources/DevBundleMacro").getString("Global.ErrorIn");
	}

	public static String getExceptionTxt() {
		return  ResourceBundle.getBundle("Macro/resources/DevBundleMacro").getString("Global.Exception");
	}

}
