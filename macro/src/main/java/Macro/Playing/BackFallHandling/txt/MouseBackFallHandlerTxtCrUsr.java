/*
 * Returns user-facing texts for the mouse fallback when a click target is ambiguous or cannot be
 * found, read from the BundleMacro bundle on each call.
 */
package Macro.Playing.BackFallHandling.txt;

import java.util.ResourceBundle;

public class MouseBackFallHandlerTxtCrUsr {

	public static String getMouseBackfallSeveralSolutionsTxtWithoutMafe() {
		// The message joins two separate bundle entries with no separator, so any spacing between
		// them must come from the entries themselves.
		return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("SEVERAL POSSIBILITIES OF CLICK FIELDS DETECTED. PLEASE CLICK INTO THE")+ResourceBundle.getBundle("Macro/resources/BundleMacro").getString(" RECTANGLE VIEWN BELOW AN PRESS THE NEXT BUTTON."); 
	}

	public static String getMouseBackfallSeveralSolutionsWithIntractnText() {
		return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("MouseBackFallHandlerTxtCrUsr.getMouseBackfallSeveralSolutionsWithIntractnText"); 
	}
	
	public static String getMouseBackfallNoneFoundOnMouseWithIntractnText() {
		return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("MouseBackFallHandlerTxtCrUsr.getMouseBackfallNoneFoundOnMouseWithIntractnText"); 
	}
	
	public static String getMouseBackfallNoneFoundOnMouseTxt() {
		return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("AREA TO CLICK NOT FOUND. PLEASE CLICK INT THE RECTANGLE VIEWN BELOW AND PRESS THE NEXT BUTTON."); 
	}

}
