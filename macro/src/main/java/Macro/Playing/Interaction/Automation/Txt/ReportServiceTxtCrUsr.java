/*
 * Supplies the localized text pieces of an error report, each read by key from the BundleMacro
 * resource bundle for the default locale.
 */
package Macro.Playing.Interaction.Automation.Txt;

import java.util.ResourceBundle;

public class ReportServiceTxtCrUsr {
    
    /**
     * Every getter repeats the same lookup with its own key; a missing bundle or key raises
     * MissingResourceException at call time instead of returning a fallback, so a new getter needs
     * its key added to the bundle.
     */
    public static String getErrorInTxt() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("ReportServiceTxtCrUsr.ErrorHappenedIn");
    }
    
    public static String getForMoreInfoTxt() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("ReportServiceTxtCrUsr.ForMoreInfo");
    }
    
    public static String getClickHereTxt() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("ReportServiceTxtCrUsr.ClickHere");
    }
    
    public static String getErrorDetailsTitleTxt() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("ReportServiceTxtCrUsr.ErrorDetailsTitle");
    }
    
    public static String getSummaryTitleTxt() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("ReportServiceTxtCrUsr.SummaryTitle");
    }
    
    public static String getDetailsTitleTxt() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("ReportServiceTxtCrUsr.DetailsTitle");
    }
}
