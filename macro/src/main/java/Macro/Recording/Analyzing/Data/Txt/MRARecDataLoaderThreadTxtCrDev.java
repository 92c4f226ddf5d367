/*
 * Builds developer-facing error message prefixes from the DevBundleMacro resource bundle, loading
 * the bundle again on every call.
 */
package Macro.Recording.Analyzing.Data.Txt;

import java.util.ResourceBundle;

public class MRARecDataLoaderThreadTxtCrDev {
	
	public static String getDevErrorTxt(String sClass){
		// For a class name X the result is the Global.ErrorIn text, a space, X, a period and
		// space, the Global.Exception text and a colon with a space, so a message can be appended
		// directly.
		return getErrorInTxt() + " " + sClass + ". " + getExceptionTxt() + ": ";
	}
	
	
	public static String getErrorInTxt(){
		ResourceBundle rb = ResourceBundle.getBundle("Macro/resources/DevBundleMacro");
		String sResultText = rb.getString("Global.ErrorIn");
		return sResultText;
	}
	
	public static String getExceptionTxt(){
		ResourceBundle rb = ResourceBundle.getBundle("Macro/resources/DevBundleMacro");
		String sResultText = rb.getString("Global.Exception");
		return sResultText;
	}
	
}
