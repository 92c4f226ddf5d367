/*
 * Returns the user texts of the properties dialog from the BundleMacro resource bundle, with one
 * key per method. The dialog uses them for its title, labels, tool tip, the four skill level
 * labels and the button captions.
 */
package Macro.Properties.Txt;

import java.util.ResourceBundle;

/**
 * Texts for the user of the MacroPropertiesViewSwing
 */
public class MacroPropertiesViewSwingTxtCrUsr {

    /**
     * The bundle is looked up on each call, so every text comes from the bundle for the current
     * default locale.
     */
    public static String getTitle() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("MacroPropertiesViewSwingTxtCrUsr.Title");
    }

    public static String getLabelMacroDescription() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("MacroPropertiesViewSwingTxtCrUsr.LabelMacroDescription");
    }

    public static String getLabelLanguageDesc() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("MacroPropertiesViewSwingTxtCrUsr.LabelLanguageDesc");
    }

    public static String getLabelLoadingToolTip() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("MacroPropertiesViewSwingTxtCrUsr.LabelLoadingToolTip");
    }

    /**
     * The four skill texts label slider values 4 down to 1: expert, advanced, basic and novice.
     */
    public static String getTxtExpert() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("MacroPropertiesViewSwingTxtCrUsr.Expert");
    }

    public static String getTxtAdvanced() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("MacroPropertiesViewSwingTxtCrUsr.Advanced");
    }

    public static String getTxtBasic() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("MacroPropertiesViewSwingTxtCrUsr.Basic");
    }

    public static String getTxtNovice() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("MacroPropertiesViewSwingTxtCrUsr.Novice");
    }

    public static String getOkTxt() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("MacroPropertiesViewSwingTxtCrUsr.Ok");
    }

    /**
     * Used only when the dialog shows its second OK button after a recording.
     */
    public static String getOkOpenEditorTxt() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("MacroPropertiesViewSwingTxtCrUsr.OkOpenEditor");
    }

    public static String getCancelTxt() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("MacroPropertiesViewSwingTxtCrUsr.Cancel");
    }
}
