/*
 * Supplies the localized heading for server course content in the course preview, read from the
 * main program bundle on each call.
 */
package com.weltenia.almanach.main.panels.macro.txt;

import java.util.ResourceBundle;

/**
 * Textclass for CourseDetailsPreviewView
 */

public final class CourseDetailsPreviewViewTxtCrUsr {

    public static String getTxtCourseContentServer() {
       return ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram").getString("CourseDetailsPreviewView.CourseContentServer");
    }
}
