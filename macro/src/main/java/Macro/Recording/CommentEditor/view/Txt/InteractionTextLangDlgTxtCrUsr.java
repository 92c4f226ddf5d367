/*
 * Supplies the localized texts for the interaction text language dialog and the change-language
 * warning: message, checkbox label, title, option prompt and confirm label. Each text is read from
 * BundleMacro on every call.
 */
package Macro.Recording.CommentEditor.view.Txt;

import java.util.ResourceBundle;

public class InteractionTextLangDlgTxtCrUsr {

    /**Returns message for dialog
     * @return String which is text of message
     */
    public static String getInteractionTextLangDialogMsgTxt() {
        // getBundle and getString throw MissingResourceException when the bundle or key is absent;
        // no method here catches it.
        return
                ResourceBundle.getBundle( "Macro/resources/BundleMacro" ).
                    getString( "InteractionTextLangDialogMsg" );
    }

    /**Returns text of checkbox
     * "Do not show this dialog again"
     * @return String which is text of checkbox
     */
    public static String getDoNotShowDialogTxt() {
        return
                ResourceBundle.getBundle( "Macro/resources/BundleMacro" ).
                    getString( "DoNotShowDialog" );
    }

    /**Returns title to dialog <br>
     * @return String
     */
    public static String getInteractionTextLangDialogTitleTxt() {
        return
                ResourceBundle.getBundle( "Macro/resources/BundleMacro" ).
                        getString( "InteractionTextLangDialogTitle" );    }
    /**This method returns the change language warning text
     *
     * @return String
     */
    public static String getChangeLanguageWarningTxt() {
        return ResourceBundle.getBundle( "Macro/resources/BundleMacro" ).getString( "ChangeLanguageWarning" );
    }
    /**Returns the change language warning message text
     *
     * @return String
     */
    public static String getChangeLanguageWarningMsgTxt() {
        return ResourceBundle.getBundle( "Macro/resources/BundleMacro" ).getString( "ChangeLanguageWarningMsg" );
    }

    /**Returns the select an option text
     *
     * @return String
     */
    public static String getSelectAnOptionTxt() {
        // SelectAnOption is the same key that MainPanelTxtCrUsr.getSelectOptionTxt reads, so both
        // return the same text and editing the entry changes both.
        return ResourceBundle.getBundle( "Macro/resources/BundleMacro" ).getString( "SelectAnOption" );
    }
    /**Returns the confirm text
     *
     * @return String
     */
    public static String getConfirmTxt() {
        // Only this key carries the class-name prefix; the other keys are plain, so a new entry
        // must match the exact spelling used here.
        return ResourceBundle.getBundle( "Macro/resources/BundleMacro" ).getString( "InteractionTextLangDlgTxtCrUsr.Confirm" );
    }
}
