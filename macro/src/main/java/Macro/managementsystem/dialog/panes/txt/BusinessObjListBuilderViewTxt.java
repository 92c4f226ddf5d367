/*
 * Static accessors for the labels of the business object list view. Each call fetches the
 * BundleMacro resource bundle for the default locale and returns the value whose key is the class
 * name, a dot and the method name. A missing key makes getString throw MissingResourceException.
 */
package Macro.managementsystem.dialog.panes.txt;

import java.util.ResourceBundle;

/**
 * Contains localized text for the business object list builder view.
 */
public class BusinessObjListBuilderViewTxt {

    /**
     * Renaming a method here also needs the matching key in the bundle, because the key repeats
     * the method name.
     */
    public static String getAvailableTxt() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("BusinessObjListBuilderViewTxt.getAvailableTxt");
    }

    public static String getLocalTutorialsTxt() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("BusinessObjListBuilderViewTxt.getLocalTutorialsTxt");
    }

    public static String getFilterTxt() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("BusinessObjListBuilderViewTxt.getFilterTxt");
    }

    public static String getExpandTxt() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("BusinessObjListBuilderViewTxt.getExpandTxt");
    }

    public static String getCollapseTxt() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("BusinessObjListBuilderViewTxt.getCollapseTxt");
    }

    public static String getSelectedTxt() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("BusinessObjListBuilderViewTxt.getSelectedTxt");
    }

    public static String getMacroFileAssignTxt() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("BusinessObjListBuilderViewTxt.getMacroFileAssignTxt");
    }

    public static String getAssignObjectTxt() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("BusinessObjListBuilderViewTxt.getAssignObjectTxt");
    }

    public static String getMacroFileTxt() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("BusinessObjListBuilderViewTxt.getMacroFileTxt");
    }

    public static String getChapterTxt() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("BusinessObjListBuilderViewTxt.getChapterTxt");
    }

}
