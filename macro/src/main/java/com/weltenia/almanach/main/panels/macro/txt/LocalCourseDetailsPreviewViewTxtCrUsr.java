/*
 * Supplies the course content heading for local course previews, read from the Macro bundle rather
 * than the main program bundle.
 */
package com.weltenia.almanach.main.panels.macro.txt;

import java.util.ResourceBundle;

/**
*
* Textclass for LocalCourseDetailsPreviewView
* 
*/
public final class LocalCourseDetailsPreviewViewTxtCrUsr {

    public static String getTxtCourseContent() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("LocalCourseDetailsPreviewView.CourseContent");
    }
}
