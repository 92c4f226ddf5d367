/*
 * Looks up the activate-window user text in the BundleMacro resource bundle, using an HTML
 * fragment as its key.
 */
package Macro.Playing.PlayerAnalysis.Window.Txt;

import java.util.ResourceBundle;

public class WindowUserInputCreatorTxtCrUsr
{

    public static String getActivateWindowTxt()
    {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("<HTML><P>ACTIVATE WINDOW: </P>");
    }
}
