/*
 * Supplies the captions shown for the different progress states: downloading, uploading, copying
 * data, analysis, macro progress and a default. Each method reads BundleMainProgram under a key
 * made of the class name and its own method name.
 */
package MainProgram.MainGUI.States.Txt;

import java.util.ResourceBundle;

/**
 * User Text Creation for ViewProgressStateManager
 */
public class ViewProgressStateManagerTxtCrUsr {
        /**
         * The bundle is looked up by name on every call; ResourceBundle caches it, and a missing
         * key throws MissingResourceException rather than returning null.
         */
        public static String getTextProgressOfDownloading(){
        return ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram").getString("ViewProgressStateManagerTxtCrUsr.getTextProgressOfDownloading");
    }
    public static String getTextProgressOfUploading(){
        return ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram").getString("ViewProgressStateManagerTxtCrUsr.getTextProgressOfUploading");
    }
    public static String getTextProgressOfCopyingData(){
         return ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram").getString("ViewProgressStateManagerTxtCrUsr.getTextProgressOfCopyingData");
    }
    public static String getTextProgressOfAnalysis(){
         return ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram").getString("ViewProgressStateManagerTxtCrUsr.getTextProgressOfAnalysis");
    }
    public static String getTextProgressOfMacroProgress(){
         return ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram").getString("ViewProgressStateManagerTxtCrUsr.getTextProgressOfMacroProgress");
    }
    public static String getTextProgressDefault(){
         return ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram").getString("ViewProgressStateManagerTxtCrUsr.getTextProgressDefault");
    }

}
