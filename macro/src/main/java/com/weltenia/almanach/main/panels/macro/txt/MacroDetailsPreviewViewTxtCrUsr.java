/*
 * Fetches the field labels for the server macro detail preview: rating, programs, Faehigkeit, date
 * and the server tutorial content heading. Every getter names the main program bundle and a key
 * prefixed MacroDetailsPreviewView. Adding a label means adding that key to every locale of the
 * bundle, or getString throws MissingResourceException.
 */
package com.weltenia.almanach.main.panels.macro.txt;

import java.util.ResourceBundle;

/**
*
* Textclass with user creatable txt for MacroDetailsPreviewView
* 
*/
public final class MacroDetailsPreviewViewTxtCrUsr {

    public static String getTxtRating() {
       return ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram").getString("MacroDetailsPreviewView.Rating");
    }

    public static String getTxtPrograms() {
        return ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram").getString("MacroDetailsPreviewView.Programs");
    }

    public static String getTxtFaehigkeit() {
       return ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram").getString("MacroDetailsPreviewView.Faehigkeit");
    }

    public static String getTxtDate() {
        return ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram").getString("MacroDetailsPreviewView.Date");
    }

    public static String getTxtTutorialContentServer() {
       return ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram").getString("MacroDetailsPreviewView.TutorialContentServer");
    }
}
