/*
 * Returns the bundle texts for the action that assigns tutorials to a chapter and for its tooltip;
 * the keys use the prefix TutorialChapter.
 */
package Macro.managementsystem.dialog.panes.txt;

import java.util.ResourceBundle;

/**
 * Localized text for assigning tutorials to a tutorial chapter.
 */
public class TutorialChapterAttributeHandlerTxtCrUsr {

    public static String getAssignTutorialsTxt() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("TutorialChapter.AssignTutorials");
    }

    public static String getAssignTutorialsTooltipTxt() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("TutorialChapter.AssignTutorialsTooltip");
    }

}
