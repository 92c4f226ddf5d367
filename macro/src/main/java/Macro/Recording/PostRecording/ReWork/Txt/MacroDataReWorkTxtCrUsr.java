/*
 * Supplies the progress dialog's wait message from the BundleMacro resource bundle.
 */
package Macro.Recording.PostRecording.ReWork.Txt;

import java.util.ResourceBundle;

public class MacroDataReWorkTxtCrUsr {

    public static String getTxtProcessingData() {
        // Dev comment "PROCESSING TUTORIAL DATA, PLEASE WAIT!"
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("PROCESSING TUTORIAL DATA, PLEASE WAIT!");

    }


}
