/*
 * Builds HTML prompts for activating a program or window or waiting for a window: each method puts
 * a localized prefix before the given name and ends with "<p><b>".
 */
package Macro.Playing.PlayerAnalysis.Window;

import Macro.Playing.PlayerAnalysis.Window.Txt.WindowUserInputCreatorTxtCrUsr;

import java.util.ResourceBundle;

public class WindowUserInputCreator 
{

	public WindowUserInputCreator()
	{
		
	}
	
	
	public  String getActivateProgramText(String sProgramName) {
		String sUserText ="";
		// The bundle key is itself the prefix text; getString throws MissingResourceException if
		// the bundle lacks it.
		sUserText+=ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("<HTML><P>ACTIVATE PROGRAM: </P>");
		sUserText+=sProgramName;
		sUserText+="<p><b>";
		return sUserText;
	}
	
	public  String getActivateWindowText(String sWindowName) {
		String sUserText ="";
		// Unlike the other two methods, this prefix comes from WindowUserInputCreatorTxtCrUsr; for
		// "Editor" the result is that prefix, "Editor" and "<p><b>".
		sUserText+=WindowUserInputCreatorTxtCrUsr.getActivateWindowTxt();
		sUserText+=sWindowName;
		sUserText+="<p><b>";
		return sUserText;
	}
	
	public  String getWaitForWindowText(String sWindowName) {
		String sUserText ="";
		sUserText+=ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("<HTML><P>WAIT FOR WINDOW: </P>");
		sUserText+=sWindowName;
		sUserText+="<p><b>";
		return sUserText;
	}

}
