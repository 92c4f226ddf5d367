/*
 * Supplies the localized tooltip texts for the zoom-in, zoom-out and original-size controls, each
 * read from the BundleMacro resource bundle on every call.
 */
package Macro.Recording.CommentEditor.view.ImageViewer.view.Txt;

import java.util.ResourceBundle;

/**This class is used to store and reuse text in the users tool*/
public class ImagePanelZoomTxtCrUsr
{
    /**Returns
     * the zoom-in tooltip text
     * @return String*/
    public static String getZoomInTooltipTxt()
    {
        // getBundle throws MissingResourceException if the bundle is absent, and getString throws
        // it if the key is absent; nothing here catches it.
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("ImagePanelZoomTxtCrUsr.ZoomInTooltip");
    }
    /**Returns
     * the zoom-out tooltip text
     * @return String*/
    public static String getZoomOutTooltipTxt()
    {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("ImagePanelZoomTxtCrUsr.ZoomOutTooltip");
    }
    /**Returns
     * the original size tooltip text
     * @return String*/
    public static String getOriginalSizeTooltipTxt()
    {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("ImagePanelZoomTxtCrUsr.OriginalSizeTooltip");
    }
}
