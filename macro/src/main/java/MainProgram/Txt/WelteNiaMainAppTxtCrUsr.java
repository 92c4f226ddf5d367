/*
 * Loads the main program's resource bundle on each call and returns one localized message text
 * from it.
 */
package MainProgram.Txt;

import java.util.ResourceBundle;

public class WelteNiaMainAppTxtCrUsr {

	static public String getTxtApplicationIsPlayerButNoArgsAreGiven(){
		ResourceBundle bundle = ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram");
		return bundle.getString("WelteNiaMainAppTxtCrUsr.ApplicationIsPlayerButNoArgsAreGiven");
	}

}
