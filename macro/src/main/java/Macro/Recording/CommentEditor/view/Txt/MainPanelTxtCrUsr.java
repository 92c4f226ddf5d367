/*
 * Supplies the localized texts of the main panel: checkbox labels and tooltips, messages for
 * deleting or modifying recorded steps, formatting labels, window and trigger texts, audio texts
 * and information messages. Each getter reads one entry from BundleMacro under the default locale
 * at call time and returns it unchanged; the text checkbox tooltip joins two entries. Nothing is
 * cached or shared between calls, so the getters can be used in any order.
 */
package Macro.Recording.CommentEditor.view.Txt;

import java.util.ResourceBundle;

/**This class is used to store and reuse text in the users tool*/
public class MainPanelTxtCrUsr {

    /**Returns text for the checkBoxIsVariableTxt text
     * looked up by the key "TEXT IS OPTIONAL"
     * @return String
     */
    public static String getTxtChkBoxIsVariableTxt() {
        // The key is the upper-case phrase TEXT IS OPTIONAL with its spaces, not an identifier,
        // and must be matched character for character.
        return (
                ResourceBundle.getBundle("Macro/resources/BundleMacro")
                        .getString("TEXT IS OPTIONAL")
               );
    }

    /**Returns text for the checkBoxIsVariableTxt tooltips,
     * joined from two bundle entries
     * @return String
     *
     * */
    public static String getTxtChkBoxIsVariableTxtTooltip() {
        // Joins two entries whose keys are the HTML fragments themselves: the first starts the
        // HTML text and the second adds a paragraph. No separator is inserted, so any spacing must
        // be part of the entries.
        return (
                ResourceBundle.getBundle("Macro/resources/BundleMacro")
                        .getString("<HTML>IF THE TEXT YOU ENTERED IS OPTIONAL ACTIVATE THIS CHECKBOX.")
                + ResourceBundle.getBundle("Macro/resources/BundleMacro")
                        .getString("<P>OPTIONAL MEANS THAT THE USER CAN ENTER ANOTHER TEXT THAN YOU ENTERED IN THE PLAYER.</P>")
               );
    }

    /**Returns text for the MouseChkBoxTxt
     * @return String
     *
     * */
    public static String getMouseChkBoxTxt() {
        // MouseIsOptional and the tooltip key below are plain identifiers, unlike the phrase keys
        // used for the text checkbox.
        return (
                ResourceBundle.getBundle("Macro/resources/BundleMacro")
                        .getString("MouseIsOptional")
               );
    }


    /**Returns text for the MouseChkBoxTxt tooltips
     * @return String
     *
     * */
    public static String getMouseChkBoxTxtTooltip() {
        return (
                ResourceBundle.getBundle("Macro/resources/BundleMacro")
                        .getString("MouseIsOptionalToolTip")
               );
    }

    /**
     * Returns the prevTextMsg entry; its key starts lower-case, and lookups are case-sensitive.
     */
    public static String getPrevTextMsgTxt() {
        return (
                ResourceBundle.getBundle("Macro/resources/BundleMacro")
                        .getString("prevTextMsg")
               );
    }
    /**
     * Returns the DeleteStepMsg entry; the shorter DeleteStep entry is read by a separate getter
     * that follows.
     */
    public static String getDeleteStepMsgTxt() {
        return (
                ResourceBundle.getBundle("Macro/resources/BundleMacro")
                        .getString("DeleteStepMsg")
               );
    }
    public static String getDeleteStepTxt() {
        return (
                ResourceBundle.getBundle("Macro/resources/BundleMacro")
                        .getString("DeleteStep")
               );
    }
    /**
     * Each per-step delete message below reads its own key: mouse up, mouse down, modifier
     * activation, drop, drag, shortcut and text input.
     */
    public static String getMouseUpDeleteMsgTxt() {
        return (
                ResourceBundle.getBundle("Macro/resources/BundleMacro")
                        .getString("MouseUpDeleteMsg")
               );
    }
    public static String getMouseDownDeleteMsgTxt() {
        return (
                ResourceBundle.getBundle("Macro/resources/BundleMacro")
                        .getString("MouseDownDeleteMsg")
               );
    }
    public static String getActivateModifierDeleteMsgTxt() {
        return (
                ResourceBundle.getBundle("Macro/resources/BundleMacro")
                        .getString("ActivateModifierDeleteMsg")
               );
    }
    public static String getDropDeleteMsgTxt() {
        return (
                ResourceBundle.getBundle("Macro/resources/BundleMacro")
                        .getString("DropDeleteMsg")
               );
    }
    public static String getDragDeleteMsgTxt() {
        return (
                ResourceBundle.getBundle("Macro/resources/BundleMacro")
                        .getString("DragDeleteMsg")
               );
    }
    /**
     * Reads ShortcutMsg, not a key ending in DeleteMsg like its neighbours, so the returned text
     * is whatever that entry holds.
     */
    public static String getShortcutDeleteMsgTxt() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro")
                .getString("ShortcutMsg");
    }
    public static String getTextInputDeleteMsgTxt() {
        return (
                ResourceBundle.getBundle("Macro/resources/BundleMacro")
                        .getString("TextInputDeleteMsg")
               );
    }
    /**
     * Modify, DELETE and CANCEL are separate label entries; DELETE and CANCEL are upper-case keys
     * and must be spelled that way.
     */
    public static String getModifyTxt() {
        return (
                ResourceBundle.getBundle("Macro/resources/BundleMacro")
                        .getString("Modify")
               );
    }
    public static String getDeleteTxt() {
        return (
                ResourceBundle.getBundle("Macro/resources/BundleMacro")
                        .getString("DELETE")
               );
    }
    public static String getCancelTxt() {
        return (
                ResourceBundle.getBundle("Macro/resources/BundleMacro")
                        .getString("CANCEL")
               );
    }

    /**
     * Reads SelectAnOption, the same key as InteractionTextLangDlgTxtCrUsr.getSelectAnOptionTxt,
     * so both return identical text.
     */
    public static String getSelectOptionTxt() {
        return (
                ResourceBundle.getBundle("Macro/resources/BundleMacro")
                        .getString("SelectAnOption")
               );
    }
    /**
     * Returns the TextInputModifyMsg entry; the image variant follows under TextInputImageMsg.
     */
    public static String getTextInputModifyMsgTxt() {
        return (
                ResourceBundle.getBundle("Macro/resources/BundleMacro")
                        .getString("TextInputModifyMsg")
               );
    }
    public static String getTextInputImageMsgTxt() {
        return (
                ResourceBundle.getBundle("Macro/resources/BundleMacro")
                        .getString("TextInputImageMsg")
               );
    }

    /**Returns the table of contents text
     * @return String */
    public static String getTableOfContentsTxt() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro")
                .getString("TableOfContents");
    }

    /**Returns the bold text
     * @return String */
    public static String getBoldText() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro")
                .getString("Bold");
    }
    /**Returns the italic text
     * @return String */
    public static String getItalicText() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro")
                .getString("Italic");
    }

    /**
     * Returns the UndetectedClickRectangleMsg entry; the key is singular although the method name
     * is plural.
     */
    public static String getUndetectedClickRectanglesMsgTxt () {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("UndetectedClickRectangleMsg");
    }

    public static String getQuitTxt() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("Quit");
    }

    /**
     * Returns the ClickRectangleWarning entry, which is separate from the undetected click
     * rectangle message above.
     */
    public static String getClickRectangleWarningTxt() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("ClickRectangleWarning");
    }

    /**Returns the "and window" text
     * @return String
     */
    public static String getAndWindowTxt() {
        // AndWindow, AndNewWindow, HasBeenActivated and HasBeenOpened are returned as separate
        // fragments; this class does not join them into a sentence.
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("AndWindow");
    }
    /**Returns the "and new window" text
     * @return String
     */
    public static String getAndNewWindowTxt() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("AndNewWindow");
    }
    /**Returns the "has been activated" text
     * @return String
     */
    public static String getHasbeenActivatedTxt() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("HasBeenActivated");
    }
    /**Returns the "has been opened" text
     * @return String
     */
    public static String getHasBeenOpenedTxt() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("HasBeenOpened");
    }

    /**Returns the not loaded elements warning message text
     *
     * @return String
     */
    public static String getNotloadedElementsWarningMsgTxt() {
        // The key keeps the lower-case l of NotloadedElementsWarningMsg and must be spelled that
        // way in the bundle.
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("NotloadedElementsWarningMsg");
    }

    /**
     * Trigger and EditTrigger are separate entries; the one-line getter after this one works like
     * every other getter here.
     */
    public static String getTriggerTxt() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("Trigger");
    }

    public static String getEditTriggerTxt() { return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("EditTrigger"); }

    /**
     * Each audio text that follows reads one plain key: record, play, stop, recording message,
     * delete and its message, rerecord message and title, and the undetected microphone message.
     */
    public static String getRecordAudioTxt() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("RecordAudio");
    }
    public static String getPlayAudioTxt() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("PlayAudio");
    }
    public static String getStopAudioTxt() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("StopAudio");
    }
    public static String getRecordingMsgTxt() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("RecordingMsg");
    }
    public static String getDeleteAudioTxt() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("DeleteAudio");
    }
    public static String getDeleteAudioMsgTxt() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("DeleteAudioMsg");
    }
    public static String getRerecordAudioMsgTxt() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("RerecordAudioMsg");
    }
    public static String getRerecordAudioTitleTxt() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("RerecordAudioTitle");
    }
    public static String getUndetectedMicMsgTxt() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("UndetectedMicMsg");
    }
    /**
     * From here on most keys carry the MainPanelTxtCrUsr. prefix.
     */
    public static String getNotDetectedTriggerTextMsgTxt() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("MainPanelTxtCrUsr.NotDetectedTriggerTextMsg");
    }
    public static String getAdditionalEventMsgTxt() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("MainPanelTxtCrUsr.AdditionalEventMsg");
    }

    public static String getChangeOptionalTextMsgTxt() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("MainPanelTxtCrUsr.ChangeOptionalTextMsg");
    }

    public static String getAddInfoTxt() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("MainPanelTxtCrUsr.AddInfo");
    }

    public static String getAddInformationTxt() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("MainPanelTxtCrUsr.AddInformation");
    }

    /**
     * Reads MainPanelTxtCrUsr.InfoMAFEsWillBeDeleted; the method name shortens the key, so search
     * by the key when editing the bundle.
     */
    public static String getInfoMAFEsDeleteMsgTxt() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("MainPanelTxtCrUsr.InfoMAFEsWillBeDeleted");
    }

    /**
     * The key is an upper-case phrase with a space and no prefix, like the phrase keys at the top
     * of this class.
     */
    public static String getInsertCommentTxt() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("INSERT COMMENT");
    }

    public static String getEditTextInputTxt() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("MainPanelTxtCrUsr.EditTextInput");
    }

    /**
     * NotDetectedTextMsg is distinct from NotDetectedTriggerTextMsg above; each getter reads only
     * its own key.
     */
    public static String getNotDetectedTextMsgTxt() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("MainPanelTxtCrUsr.NotDetectedTextMsg");
    }

    public static String getChangeTxt() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("MainPanelTxtCrUsr.Change");
    }

    /**
     * AddMAFEsWillBeDeleted is an entry separate from the InfoMAFEsWillBeDeleted key read by
     * getInfoMAFEsDeleteMsgTxt.
     */
    public static String getAddMAFEsDeleteMsgTxt() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("MainPanelTxtCrUsr.AddMAFEsWillBeDeleted");
    }
}
