/*
 * Returns the user-facing download error message from the BundleMacro resource bundle.
 */
package Web.RESTClient.Download.Txt;

import java.util.ResourceBundle;

public class MacroDatDwnldThrdTxtCrUsr {

    public static String getDownloadingErrorOccuredTxt() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("MacroDatDwnldThrdTxtCrUsr.DownloadingErrorOccured");
    }
    
}
