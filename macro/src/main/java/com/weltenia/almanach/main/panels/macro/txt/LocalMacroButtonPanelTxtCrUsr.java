/*
 * Looks up the localized labels for the local macro button panel: upload, upload by mail, delete,
 * edit and sending a tutorial by mail. Each getter loads the main program bundle by name and reads
 * one key, and a missing key throws MissingResourceException.
 */
package com.weltenia.almanach.main.panels.macro.txt;

import java.util.ResourceBundle;

/**
*
* Textclass with user creatable txt for LocalMacroButtonPanel
* 
*/
public final class LocalMacroButtonPanelTxtCrUsr {

    public static String getTxtUpload() {
        return ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram").getString("LocalMacroButtonPanel.Upload");
    }

    public static String getTxtUploadSendMail() {
       return ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram").getString("LocalMacroButtonPanel.UploadMail");
    }

    public static String getTxtDelete() {
        return ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram").getString("LocalMacroButtonPanel.Delete");
    }

    /**
     * Reads the LocalMacroDetailsPreviewView key, so this label always matches the Edit text of
     * the detail view.
     */
    public static String getTxtEdit() {
        return ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram").getString("LocalMacroDetailsPreviewView.Edit");
    }

    public static String getTxtSendTutorialByMail() {
        return ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram").getString("LocalMacroButtonPanel.SendTutorialByMail");
    }
}
