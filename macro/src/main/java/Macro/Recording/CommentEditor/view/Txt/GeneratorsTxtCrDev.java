/*
 * Builds developer-facing error prefixes from the DevBundleMacro bundle, which is separate from
 * the BundleMacro bundle that the user text classes read.
 */
package Macro.Recording.CommentEditor.view.Txt;

import java.util.ResourceBundle;

/**This class is used to store and reuse text in the developers tool*/
public class GeneratorsTxtCrDev {

    /**Returns:<br>
     * the error-in text, <code>target</code> and the exception text
     * @param target this String is normally the name of the current class
     * @return String
     */
    public static String getDevErrorTxt(String target) {
        // With the two entries read as E and X and a target of MainPanel, the result is "E
        // MainPanel. X: ", which ends so that an exception message can follow the colon and space.
        return getErrorInTxt() + " " + target + ". " + getExceptionTxt() + ": ";
    }

    /**
     * Returns the error-in text
     * @return String
     */
    public static String getErrorInTxt() {
            return (
                    ResourceBundle.getBundle("Macro/resources/DevBundleMacro")
                            .getString("Global.ErrorIn")
                   );
    }

    /**
     * Returns the exception text
     * @return String
     */
    public static String getExceptionTxt() {
       return ( ResourceBundle.getBundle("Macro/resources/DevBundleMacro")
                       .getString("Global.Exception")
               );
    }

}
