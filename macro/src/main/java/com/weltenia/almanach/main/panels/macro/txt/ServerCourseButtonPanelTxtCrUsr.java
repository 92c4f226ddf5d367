/*
 * Supplies the rate and open labels for server courses, read from the Macro bundle; a missing key
 * raises MissingResourceException.
 */
package com.weltenia.almanach.main.panels.macro.txt;

import java.util.ResourceBundle;

/**
*   Textclass for ServerCourseButtonPanel
* 
*/

public final class ServerCourseButtonPanelTxtCrUsr {

    public static String getTxtRateCourse() {
       return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("ServerCourseButtonPanel.RateCourse");
    }

    public static String getTxtOpenCourse() {
       return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("ServerCourseButtonPanel.OpenCourse");
    }
}
