package MainProgram.Config.Options.view.Txt;

import java.util.ResourceBundle;

public class PanelOptionsUsrViewTxtCrUsr {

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
    
}
