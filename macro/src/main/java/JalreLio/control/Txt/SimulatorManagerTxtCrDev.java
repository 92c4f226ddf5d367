/*
 * Builds developer-facing error texts for simulator manager failures from the DevBundleMacro
 * resource bundle.
 */
package JalreLio.control.Txt;

import java.util.ResourceBundle;

/**
 * Texts of simulator manager errors for developers
 */
public class SimulatorManagerTxtCrDev {
	//================================================================================================================
	//Static Methods
	/**
	 * Return the developer error text for the given text
	 * @param exceptionText
	 * @return - Error text followed by the exception label
	 */
	public static String getDevErrorTxt(String exceptionText){
		// Gives the same layout as the action handler version: error-in text, space, given text,
		// period, space, exception text, colon and space.
		return getErrorInTxt()+" "+exceptionText+". "+getExceptionTxt()+": ";
	}
	
	public static String getErrorInTxt(){
		// Reads the Global keys, the same ones the action handler developer texts use.
		return ResourceBundle.getBundle("JalreLio/resources/DevBundleMacro").getString("Global.ErrorIn");
	}
	
	public static String getExceptionTxt(){
		return ResourceBundle.getBundle("JalreLio/resources/DevBundleMacro").getString("Global.Exception");
	}

}
