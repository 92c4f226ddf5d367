/*
 * Returns the export dialog's tooltip text, read by key from the PelteDorBundle resource bundle
 * on every call.
 */
package PelteDor.GUITools.Dialogs.Txt;

import java.util.ResourceBundle;

/**
 * Every method here follows one pattern: it calls ResourceBundle.getBundle with the
 * PelteDor/PelteDorBundle base name, then getString with a key that starts with
 * "ExportDialogTxtCrUsr.". The locale is therefore the JVM default at the time of each call.
 */
public class ExportDialogTxtCrUsr {

    /**
     * A missing bundle or key throws MissingResourceException rather than returning a fallback, so
     * each key must exist for the default locale or in the base bundle.
     */
    public static String getTooltipTxt() {
        return ResourceBundle.getBundle("PelteDor/PelteDorBundle").getString("ExportDialogTxtCrUsr.TooltipText");
    }

    public static String getTitleTxt() {
        return ResourceBundle.getBundle("PelteDor/PelteDorBundle").getString("ExportDialogTxtCrUsr.Title");
    }

    public static String getFormatTxt() {
        return ResourceBundle.getBundle("PelteDor/PelteDorBundle").getString("ExportDialogTxtCrUsr.Format");
    }

    public static String getHeaderTextTxt() {
        return ResourceBundle.getBundle("PelteDor/PelteDorBundle").getString("ExportDialogTxtCrUsr.HeaderText");
    }

    /**
     * The four Include getters differ only in the key suffix after the shared prefix.
     */
    public static String getIncludeDescriptionTxt() {
        return ResourceBundle.getBundle("PelteDor/PelteDorBundle").getString("ExportDialogTxtCrUsr.IncludeDescription");
    }

    public static String getIncludeProgramsTxt() {
        return ResourceBundle.getBundle("PelteDor/PelteDorBundle").getString("ExportDialogTxtCrUsr.IncludePrograms");
    }

    public static String getIncludeLanguagesTxt() {
        return ResourceBundle.getBundle("PelteDor/PelteDorBundle").getString("ExportDialogTxtCrUsr.IncludeLanguages");
    }

    public static String getIncludeTagsTxt() {
        return ResourceBundle.getBundle("PelteDor/PelteDorBundle").getString("ExportDialogTxtCrUsr.IncludeTags");
    }

    public static String getIncludeDateTxt() {
        return ResourceBundle.getBundle("PelteDor/PelteDorBundle").getString("ExportDialogTxtCrUsr.IncludeDate");
    }

    public static String getNotesAfterEachStepTxt() {
        return ResourceBundle.getBundle("PelteDor/PelteDorBundle").getString("ExportDialogTxtCrUsr.NotesAfterEachStep");
    }

    public static String getShowLogoTxt() {
        return ResourceBundle.getBundle("PelteDor/PelteDorBundle").getString("ExportDialogTxtCrUsr.ShowLogo");
    }

    /**
     * Notes is read like every other key; ResourceBundle's own cache lets the repeated getBundle
     * calls reuse a bundle already loaded.
     */
    public static String getNotesTxt() {
        return ResourceBundle.getBundle("PelteDor/PelteDorBundle").getString("ExportDialogTxtCrUsr.Notes");
    }
}
