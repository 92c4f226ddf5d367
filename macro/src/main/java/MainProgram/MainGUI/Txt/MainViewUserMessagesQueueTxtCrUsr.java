/*
 * Returns the localized Information caption from BundleMainProgram under key
 * MainViewUserMessagesQueue.Information; the empty default is always overwritten.
 */
package MainProgram.MainGUI.Txt;

/**
 * User Text Creation for MainViewUserMessagesQueue
 */
public final class MainViewUserMessagesQueueTxtCrUsr {

    public static String getTxtInformation(){
        String strReturn = "";
         strReturn= java.util.ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram").
                getString("MainViewUserMessagesQueue.Information");
        return strReturn;
    }

}
