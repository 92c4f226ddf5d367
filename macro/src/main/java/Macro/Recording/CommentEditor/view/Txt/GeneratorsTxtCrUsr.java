/*
 * Supplies the localized user texts that describe recorded steps and a tutorial export. These
 * include event labels such as key press, drag, drop and mouse buttons, direction words, export
 * and file messages, document header labels and a page line. Each getter looks up BundleMacro
 * under the default locale on every call and returns the entry. The four direction getters
 * upper-case the first letter, and getPageTxt fills in page figures through MessageFormat. No
 * state is kept between calls, so the methods can run in any order.
 */
package Macro.Recording.CommentEditor.view.Txt;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * Every method re-reads BundleMacro, so the texts follow the default locale in force at the moment
 * of the call.
 */
public class GeneratorsTxtCrUsr {

    /**Returns
     * the tutorial summary text
     * @return String */
    public static String getTutorialSummaryTxt() {
        // A missing key raises MissingResourceException from getString; no method in this class
        // falls back to a default text.
        return ResourceBundle.getBundle("Macro/resources/BundleMacro")
                .getString("TutorialSummary");
    }

    /**Returns the key press text
     * @return String */
    public static String getKeyPressTxt() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro")
                .getString("KeyPress");
    }

    /**Returns the text input text
     * @return String */
    public static String getTextInputTxt() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro")
                .getString("TextInput");
    }
    /**Returns the shortcut text<br>
     * @return String */
    public static String getShortCutTxt() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro")
                .getString("ShortCut");
    }
    /**Returns the exporting-to text<br>
     * @return String */
    public static String getExportingToTxt() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro")
                .getString("ExportingTo");
    }

    /**Returns the description text
     * @return String */
    public static String getDescriptionTxt() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro")
                .getString("Description");
    }

    /**Returns the drag and drop text
     * @return String */
    public static String getDragDropTxt() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro")
                .getString("DragDrop");
    }

    /**Returns the drag text
     * @return String*/
    public static String getDragTxt() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro")
                .getString("Drag");
    }

    /**Returns the drop text
     * @return String*/
    public static String getDropTxt() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro")
                .getString("Drop");
    }

    /**Returns the choose folder message text
     * @return String */
    public static String getSaveDialogTxt() {
        // Reads the ChooseFolderMsg entry, so the returned text is whatever that key holds, not an
        // entry named after the method.
        return ResourceBundle.getBundle("Macro/resources/BundleMacro")
                .getString("ChooseFolderMsg");
    }

    /**Returns the no spaces message text
     * @return String */
    public static String getNoSpacesMsgTxt() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro")
                .getString("NoSpacesMsg");
    }

    /**
    * Returns the scroll up text
    * @return String
    */
    public static String getScrollUpTxt() {
        // The four scroll keys are independent entries; none is built from the direction words
        // returned by getUpTxt and its siblings.
        return ResourceBundle.getBundle("Macro/resources/BundleMacro")
                .getString("ScrollUp");
    }

    /**
    * Returns the scroll down text
    * @return String
    */
    public static String getScrollDownTxt() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro")
                .getString("ScrollDown");
    }

    /**
    * Returns the scroll left text
    * @return String
    */
    public static String getScrollLeftTxt() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro")
                .getString("ScrollLeft");
    }

    /**
    * Returns the scroll right text
    * @return String
    */
    public static String getScrollRightTxt() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro")
                .getString("ScrollRight");
    }
    /**Returns the overwrite file exists message text<br>
     * @return String */
    public static String getOverwriteFileExistsMsgTxt() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro")
                .getString("OverwriteFileExistsMsg");
    }
    /**Returns the file exists message text
     * @return String
     */
    public static String getFileExistsMsgTxt() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro")
                .getString("FileExistsMsg");
    }
    /**Returns the file in use message text<br>
     * @return String */
    public static String getFileInUseMsgTxt() {
        // This key carries the GeneratorsTxtCrUsr. prefix while many others in the class do not,
        // so each key must be copied exactly as written.
        return ResourceBundle.getBundle("Macro/resources/BundleMacro")
                .getString("GeneratorsTxtCrUsr.FileInUseMsg");
    }
     /**Returns the exporting error message text<br>
      * @return String */
    public static String getExportingErrorMsgTxt() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro")
                .getString("GeneratorsTxtCrUsr.ExportingErrorMsg");
    }
    /**Returns the right text with an upper-case first letter<br>
     * @return String */
    public static String getRightTxt() {
        // Looks up RIGHT twice, upper-cases the first character under the default locale and
        // appends the rest, so an entry right becomes Right. The entry must hold at least one
        // character, because substring(0, 1) throws StringIndexOutOfBoundsException on an empty
        // string.
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").
                getString("RIGHT").substring(0, 1).toUpperCase()
                + ResourceBundle.getBundle("Macro/resources/BundleMacro").
                getString("RIGHT").substring(1);
    }
    /**Returns the left text with an upper-case first letter<br>
     * @return String */
    public static String getLeftTxt() {
        // Same capitalization as getRightTxt, applied to the LEFT entry; an entry that already
        // starts upper-case comes back unchanged.
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").
                getString("LEFT").substring(0, 1).toUpperCase()
                + ResourceBundle.getBundle("Macro/resources/BundleMacro").
                getString("LEFT").substring(1);
    }
    /**Returns the up text with an upper-case first letter<br>
     * @return String */
    public static String getUpTxt() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").
                getString("UP").substring(0, 1).toUpperCase()
                + ResourceBundle.getBundle("Macro/resources/BundleMacro").
                getString("UP").substring(1);
    }
    /**Returns the down text with an upper-case first letter<br>
     * @return String */
    public static String getDownTxt() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").
                getString("DOWN").substring(0, 1).toUpperCase()
                + ResourceBundle.getBundle("Macro/resources/BundleMacro").
                getString("DOWN").substring(1);
    }
    /**Returns the middle text<br>
     * @return String */
    public static String getMiddleTxt() {
        // Unlike the four direction texts, MIDDLE is returned exactly as stored, with no
        // capitalization.
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").
                getString("MIDDLE");

    }
    /**Returns the button text<br>
     * @return String */
    public static String getBtnTxt() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").
                getString("Button");

    }
    /**Returns the double click text<br>
     * @return String */
    public static String getDblClickTxt() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").
                getString("DblClick");

    }
    /**Returns the mouse event text<br>
     * @return String */
    public static String getMouseEventTxt() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").
                getString("GeneratorsTxtCrUsr.MouseEvent");
    }
    /**Returns the move mouse text<br>
     * @return String */
    public static String getMoveMouseTxt() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").
                getString("GeneratorsTxtCrUsr.MoveMouse");
    }
    /**
     * Returns the GeneratorsTxtCrUsr.PleaseWaitWhileExporting entry as stored, with no formatting
     * applied.
     */
    public static String getPleaseWaitWhileExporting() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").
                getString("GeneratorsTxtCrUsr.PleaseWaitWhileExporting");
    }
    /**Returns the programs text<br>
     * @return String*/
    public static String getProgramsTxt() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").
                getString("GeneratorsTxtCrUsr.Programs");
    }
    /**Returns the languages text<br>
     * @return String*/
    public static String getLanguagesTxt() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").
                getString("GeneratorsTxtCrUsr.Languages");
    }
    /**Returns the tags text<br>
     * @return String*/
    public static String getTagsTxt() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").
                getString("GeneratorsTxtCrUsr.Tags");
    }
    /**Returns the tutorial date text<br>
     * @return String*/
    public static String getTutorialDateTxt() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").
                getString("GeneratorsTxtCrUsr.TutorialDate");
    }
    /**Returns the notes text<br>
     * @return String*/
    public static String getNotesTxt() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").
                getString("GeneratorsTxtCrUsr.Notes");
    }
    /**Returns the document date text<br>
     * @return String*/
    public static String getDocumentDate() {
        // Returns only the GeneratorsTxtCrUsr.DocumentDate label entry; no date value is formatted
        // into it here.
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").
                getString("GeneratorsTxtCrUsr.DocumentDate");
    }

    /**Returns the page text formatted with the page number and the number of macro units
     * @return String*/
    public static String getPageTxt(int pageNumber, int cntMacroUnits) {
        // The pattern's {0} receives pageNumber and {1} receives cntMacroUnits, so a pattern such
        // as Page {0} of {1} with arguments 3 and 12 gives Page 3 of 12. MessageFormat formats the
        // ints for the default locale, so 1234 may appear as 1,234, and a single quote in the
        // pattern opens quoted text instead of printing.
        return MessageFormat.format(ResourceBundle.getBundle("Macro/resources/BundleMacro").
                getString("GeneratorsTxtCrUsr.Page"), pageNumber,cntMacroUnits);
    }
}
