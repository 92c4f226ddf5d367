/*
 * Returns the user-facing critical error text for the simulator manager.
 */
package JalreLio.control.Txt;

import java.util.ResourceBundle;

/**
 * Texts of simulator manager errors for users
 */
public class SimulatorManagerTxtCrUsr {
	//================================================================================================================
	//Static Methods
	/**
	 * Return text that should appear when a critical error ocurred
	 * @return - Critical error text
	 */
	public static String getCriticalErrorOccuredTxt(){
		// Reads the shared Global.CriticalErrorOccured key from BundleMacro for the current
		// default locale.
		return ResourceBundle.getBundle("JalreLio/resources/BundleMacro").getString("Global.CriticalErrorOccured");
	}
}
