/*
 * Supplies the localized image viewer title and save message, each read from the BundleMacro
 * bundle on every call.
 */
package Macro.Recording.CommentEditor.view.ImageViewer.view.Txt;

import java.util.ResourceBundle;

/**This class is used to store and reuse text in the users tool*/
public class ImageViewerTxtCrUsr
{

    /**Returns
     * the image viewer text
     * @return String
     */
    public static String getImageViewerTxt() {
        return ( ResourceBundle.getBundle("Macro/resources/BundleMacro")
                .getString("ImageViewerTxtCrUsr.ImageViewer") );
    }
    /**Returns
     * the save message text
     * @return String
     */
    public static String getSaveMsgTxt() {
        // The key saveMsg carries no class prefix, unlike the key above.
        return ( ResourceBundle.getBundle( "Macro/resources/BundleMacro" )
                .getString( "saveMsg" ) );
    }
}
