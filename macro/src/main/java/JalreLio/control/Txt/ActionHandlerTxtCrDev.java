/*
 * Builds developer-facing error texts for action handler failures from the DevBundleMacro resource
 * bundle.
 */
package JalreLio.control.Txt;

import java.util.ResourceBundle;

/**
 * Texts of action handler errors for developers
 */
public class ActionHandlerTxtCrDev {
	//================================================================================================================
	//Static Methods
	/**
	 * Return the developer error text for the given text
	 * @param exceptionText
	 * @return - Error text followed by the exception label
	 */
	public static String getDevErrorTxt(String exceptionText){
		// Produces the "ErrorIn" text, a space, the given text, a period, a space, then the
		// "Exception" text with a colon and space, ready for an exception message to be appended.
		return getErrorInTxt()+" "+exceptionText+". "+getExceptionTxt()+": ";
	}
	
	public static String getErrorInTxt(){
		// The bundle is looked up by base name on every call; a missing key makes getString throw
		// MissingResourceException.
		return ResourceBundle.getBundle("JalreLio/resources/DevBundleMacro").getString("Global.ErrorIn");
	}
	
	public static String getExceptionTxt(){
		return ResourceBundle.getBundle("JalreLio/resources/DevBundleMacro").getString("Global.Exception");
	}

}
