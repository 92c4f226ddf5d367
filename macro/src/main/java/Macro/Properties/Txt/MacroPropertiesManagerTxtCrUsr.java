/*
 * Returns the user texts of the properties manager from the BundleMacro resource bundle, with one
 * key per method. Each call looks the bundle up again, and a missing key makes getString throw
 * MissingResourceException.
 */
package Macro.Properties.Txt;

import java.util.ResourceBundle;

/**
 * Texts for the user of the MacroPropertiesManager
 */
public class MacroPropertiesManagerTxtCrUsr {

    public static String getErrorOnAnalyzingMacroData() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("MacroPropertiesManagerTxtCrUsr.ErrorOnAnalyzingMacroData");
    }

    public static String getSelectStepTxt() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("MacroPropertiesManagerTxtCrUsr.SelectStep");
    }

    public static String getPleaseChooseTheNextStepAfterAddElsTxt() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("MacroPropertiesManagerTxtCrUsr.PleaseChooseTheNextStepAfterAddEls");
    }

    public static String getNotPossibleTxt() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("MacroPropertiesManagerTxtCrUsr.NotPossible");
    }

    public static String getCancelActionIsNotPossibleTxt() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("MacroPropertiesManagerTxtCrUsr.CancelActionIsNotPossible");
    }
}
