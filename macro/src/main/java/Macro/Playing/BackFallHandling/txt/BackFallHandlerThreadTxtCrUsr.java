/*
 * Returns user-facing playback status and instruction texts, looked up fresh from the BundleMacro
 * bundle on every call.
 */
package Macro.Playing.BackFallHandling.txt;

import java.util.ResourceBundle;

public class BackFallHandlerThreadTxtCrUsr {
	
	public static String getCriticalErrorOccuredTxt() {
		return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("Global.CriticalPlayingErrorOccured"); 
	}

	public static String getExecuteStepThenClickOnNext() {
		return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("BackFallHandlerThread.ExecuteStepThenClickOnNext"); 
	}

	/**
	 * Unlike its neighbours, this key carries the MouseBackfallHandler prefix, so it is found
	 * under that name in the bundle.
	 */
	public static String getClickOnNext() {
		return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("MouseBackfallHandler.ClickOnNext"); 
	}
}
