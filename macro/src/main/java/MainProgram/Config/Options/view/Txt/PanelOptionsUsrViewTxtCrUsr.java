/*
 * Supplies localized labels for the user options panel. Each getter loads the main program
 * resource bundle on every call and returns the string stored under a key prefixed with
 * PanelOptionsUsrViewTxtCrUsr.
 */
package MainProgram.Config.Options.view.Txt;

import java.util.ResourceBundle;

public class PanelOptionsUsrViewTxtCrUsr {

    /**
     * The key must exist in the bundle for the current default locale or one of its fallbacks. A
     * missing key makes getString throw MissingResourceException rather than return null.
     */
    public static String getLanguageTxt() {
        return ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram")
                .getString("PanelOptionsUsrViewTxtCrUsr.Language");
    }

    public static String getTextIconTxt() {
        return ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram")
                .getString("PanelOptionsUsrViewTxtCrUsr.TextIcon");
    }

    public static String getSelectIconTxt() {
        return ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram")
                .getString("PanelOptionsUsrViewTxtCrUsr.SelectIcon");
    }

    public static String getDeleteIconTxt() {
        return ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram")
                .getString("PanelOptionsUsrViewTxtCrUsr.DeleteIcon");
    }

    public static String getIconTextTooltipTxt() {
        return ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram")
                .getString("PanelOptionsUsrViewTxtCrUsr.IconTextTooltip");
    }
    
    public static String getSendErrorsTxt() {
        return ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram")
                .getString("PanelOptionsUsrViewTxtCrUsr.SendErrors");
    }

    /**
     * No getter here caches its result. ResourceBundle.getBundle reads the default locale at call
     * time, so a changed default locale is picked up on the next call.
     */
    public static String getSavePwTxt() {
        return ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram")
                .getString("PanelOptionsUsrViewTxtCrUsr.SavePw");
    }

    public static String getSkillLevelTxt() {
        return ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram")
                .getString("PanelOptionsUsrViewTxtCrUsr.SkillLevel");
    }

    public static String getUseProxyTxt() {
        return ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram")
                .getString("PanelOptionsUsrViewTxtCrUsr.UseProxy");
    }

    public static String getProxyHostTxt() {
        return ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram")
                .getString("PanelOptionsUsrViewTxtCrUsr.ProxyHost");
    }

    public static String getProxyPortTxt() {
        return ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram")
                .getString("PanelOptionsUsrViewTxtCrUsr.ProxyPort");
    }

    /**
     * Adding another label means adding a key with the same class-name prefix to the bundle and
     * writing a matching static method like these.
     */
    public static String getChangePwTxt() {
        return ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram")
                .getString("PanelOptionsUsrViewTxtCrUsr.ChangePw");
    }

}
