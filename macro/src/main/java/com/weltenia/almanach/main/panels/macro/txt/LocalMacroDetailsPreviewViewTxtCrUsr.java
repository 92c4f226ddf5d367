/*
 * Fetches the labels of the local macro detail preview: the Edit action, the local tutorial
 * content heading and the uploaded marker. All three come from the main program bundle, and
 * ResourceBundle caches loaded bundles, so repeated calls mostly cost one key lookup.
 */
package com.weltenia.almanach.main.panels.macro.txt;

import java.util.ResourceBundle;

/**
*
* Textclass with user creatable txt for localMacroDetailsPreviewView
* 
*/
public final class LocalMacroDetailsPreviewViewTxtCrUsr {

    public static String getTxtEdit() {
        return ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram").getString("LocalMacroDetailsPreviewView.Edit");
    }

    public static String getTxtTutorialContentLocal() {
       return ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram").getString("LocalMacroDetailsPreviewView.TutorialContentLocal");
    }

    public static String getTxtUploaded() {
        return ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram").getString("LocalMacroDetailsPreviewView.Uploaded");
    }
}
