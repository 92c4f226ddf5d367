/*
 * Returns localized text for the thumbnail viewer by looking up fixed keys in the BundleMacro
 * resource bundle on every call; nothing is stored in this class.
 */
package Macro.Recording.CommentEditor.view.thumbnailview.view.Txt;

import java.util.ResourceBundle;

public class ThumbnailViewerTxtCrUsr
{

    public static String getEnableCropRectangleTxt()
    {
        // A missing bundle or key throws MissingResourceException instead of returning null.
        return ( ResourceBundle.getBundle( "Macro/resources/BundleMacro").getString( "ThumbnailViewerTxtCrUsr.EnableCropRectangle" ) );
    }



    public static String getCropTxt()
    {
        return ( ResourceBundle.getBundle( "Macro/resources/BundleMacro").getString( "ThumbnailViewerTxtCrUsr.Crop" ) );
    }



    public static String getThumbnailViewerTitleTxt()
    {
        return ( ResourceBundle.getBundle( "Macro/resources/BundleMacro").getString( "ThumbnailViewerTxtCrUsr.ThumbnailViewerTitle" ) );
    }

}
