/*
 * Supplies the Edit label for local courses, reusing the same bundle key as the local macro detail
 * view.
 */
package com.weltenia.almanach.main.panels.macro.txt;

import java.util.ResourceBundle;

public final class LocalCourseButtonPanelTxtCrUsr {

    public static String getTxtEdit() {
        return ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram").getString("LocalMacroDetailsPreviewView.Edit");
    }
}
