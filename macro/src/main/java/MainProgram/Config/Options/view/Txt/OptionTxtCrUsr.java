/*
 * Returns the localized title text for the options dialog, read from the main program resource
 * bundle.
 */
package MainProgram.Config.Options.view.Txt;

import java.util.ResourceBundle;

public class OptionTxtCrUsr {

    public static String getTxtOptionDlgTitle() {
        return ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram").getString("OPTIONS");
    }
    
}
