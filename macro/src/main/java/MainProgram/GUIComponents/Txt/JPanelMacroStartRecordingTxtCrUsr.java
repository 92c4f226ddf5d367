/*
 * Reads the texts for starting and cancelling a macro recording, and for a first program start,
 * from the macro resource bundle. Each getter loads the bundle afresh and throws if its key is
 * missing.
 */
package MainProgram.GUIComponents.Txt;

import java.util.ResourceBundle;

/**
 * 
 * Outsourced user messages for starting a macro recording.
 * 
 */
public class JPanelMacroStartRecordingTxtCrUsr {

	public static String getStartRecordingTxt() {
		// Unlike the cancel key, this key does not carry the class name as a prefix.
		return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("START");
	}

	public static String getCancelRecordingTxt() {
		return ResourceBundle.getBundle("Macro/resources/BundleMacro")
				.getString("JPanelMacroStartRecordingTxtCrUsr.CancelRecording");
	}

	public static String getFirstStartProgramTxt() {
		return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("FIRST START PROGRAMM");
	}

}
