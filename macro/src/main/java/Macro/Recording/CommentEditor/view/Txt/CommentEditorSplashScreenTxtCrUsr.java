/*
 * Supplies the localized confirmation texts for finishing the work or closing the editor, both
 * read from BundleMacro on each call.
 */
package Macro.Recording.CommentEditor.view.Txt;

import java.util.ResourceBundle;

/**This class is used to store and reuse text in the users tool*/
public class CommentEditorSplashScreenTxtCrUsr {

    /**
     * Returns message text which asks the user if he really wants to finish the work, looked up by the key
     * "<HTML><P>DO YOU REALLY WANT TO FINISH AND LOOSE ALL DATA?</P>"
     * @return String which contains message
     */
    public static String getDoYouReallyWantToCancelTxt() {
        // The key is the full HTML sentence itself, so a change to that sentence in the bundle
        // needs the same change to this literal.
        return
                ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("<HTML><P>DO YOU REALLY WANT TO FINISH AND LOOSE ALL DATA?</P>");
    }

    /**Returns String for the key
     * "DoYouReallyWantToCloseTheEditor"
     * @return String */
    public static String getDoYouReallyWantToCloseEditorTxt () {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("DoYouReallyWantToCloseTheEditor");
    }

}
