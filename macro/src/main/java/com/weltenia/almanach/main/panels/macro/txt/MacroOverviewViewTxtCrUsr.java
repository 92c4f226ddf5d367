/*
 * Gives the labels of the macro overview view: search on the server and locally, the tutorials and
 * courses choices, and the global and local tutorial headings. Every getter reads one
 * MacroOverviewView key from the main program bundle, which getBundle resolves for the default
 * locale at call time.
 */
package com.weltenia.almanach.main.panels.macro.txt;

import java.util.ResourceBundle;

/**
 *
 *
 * Textclass for macro overview with txt for the user
 *
 */
public final class MacroOverviewViewTxtCrUsr {

    public static String getTxtSearchonserver() {
        return ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram").getString("MacroOverviewView.Searchonserver");
    }

    public static String getTxtTutorials() {
        return ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram").getString("MacroOverviewView.Tutorials");
    }

    public static String getTxtCourses() {
        return ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram").getString("MacroOverviewView.Courses");
    }

    public static String getTxtSearchlocally() {
        return ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram").getString("MacroOverviewView.Searchlocally");
    }

    public static String getTxtGlobaltutorials() {
        return ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram").getString("MacroOverviewView.Globaltutorials");
    }

    public static String getTxtLocaltutorials() {
        return ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram").getString("MacroOverviewView.Localtutorials");
    }
}
