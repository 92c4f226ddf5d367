/*
 * Returns the critical recording error message from the BundleMacro resource bundle.
 */
package Macro.Recording.PostRecording.Txt;

import java.util.ResourceBundle;

public class MacroPostRecTxtCrUsr {


    public static String getCriticalErrorOccuredTxt() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("Global.CriticalRecordingErrorOccured");
    }


}
