/*
 * Builds the HTML-marked messages that report a received keyboard or mouse input against a desired
 * one (text input, short cut or other key), as the bundle keys spell out. Each message joins three
 * BundleMacro lookups in a fixed order: a header naming what was received and what was desired, a
 * request to restore the screen as shown in the image, and a request to press Next. Where the
 * header names the received input, MAE.getsKey() fills its {0} argument through MessageFormat. The
 * methods share no state and can be called in any order.
 */
package Macro.Playing.BackFallHandling.UserInput;

import Macro.Recording.Analyzing.MAE;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * Holds only static text builders; every lookup calls ResourceBundle.getBundle again with the
 * current default locale, which the library caches, so a changed default locale shows up in later
 * calls.
 */
public class UsrInputBackFallKbd {



    /**
     * Text for a plain key received where text input was desired; mae must be non-null because
     * getsKey() is called on it before any lookup.
     */
    public static String getOtherKeyBackfallText(final MAE mae) {

        // MessageFormat treats the bundle value as a pattern, so {0} becomes the key string and a
        // single quote in a translation must be doubled to appear. Only the header is formatted;
        // the two suffixes are appended as they are.
        String backFallText = MessageFormat.format(
                ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("FALSE KEY PRESSED:  RECEIVED,TEXT INPUTR DESIRED!"), mae.getsKey());
        // The text-input-desired messages use the restore line warning that not all keyboard
        // inputs may be visible in the image; the short-cut and other-key messages use the shorter
        // restore key instead.
        backFallText += ResourceBundle.getBundle("Macro/resources/BundleMacro").getString(" PLEASE RESTORE AS VIEWN IN IMAGE (KEYBOARD INPUTS MAY NOT BE ALL VIEWN)");
        backFallText += ResourceBundle.getBundle("Macro/resources/BundleMacro").getString(" AND PRESS <B>NEXT</B> BUTTON");

        return backFallText;
    }

    /**
     * Same three-part layout for a received short cut, whose name from mae.getsKey() is shown in
     * bold through the <B>{0}</B> in the header key.
     */
    public static String getShortCutBackfallText(final MAE mae) {

        String backFallText = MessageFormat.format(
                ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("SHORT CUT PRESSED: <B>{0}</B> RECEIVED,  <B>TEXT INPUT</B> DESIRED"), mae.getsKey());
        backFallText += ResourceBundle.getBundle("Macro/resources/BundleMacro").getString(" PLEASE RESTORE AS VIEWN IN IMAGE (KEYBOARD INPUTS MAY NOT BE ALL VIEWN)");
        backFallText += ResourceBundle.getBundle("Macro/resources/BundleMacro").getString(" AND PRESS <B>NEXT</B> BUTTON");

        return backFallText;
    }

    /**
     * Alt-Tab is named in the fixed header key itself, so no MessageFormat pass is made here.
     */
    public static String getAltTabBackfallText(final MAE mae) {

        String backFallText = ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("SHORT CUT PRESSED: <B>ALT-TABULATOR</B> RECEIVED,  <B>TEXT INPUT</B> DESIRED");
        backFallText += ResourceBundle.getBundle("Macro/resources/BundleMacro").getString(" PLEASE RESTORE AS VIEWN IN IMAGE (KEYBOARD INPUTS MAY NOT BE ALL VIEWN)");
        backFallText += ResourceBundle.getBundle("Macro/resources/BundleMacro").getString(" AND PRESS <B>NEXT</B> BUTTON");

        return backFallText;
    }

    /**
     * Mouse input carries no key name, so this variant takes no argument and joins the three
     * bundle strings directly.
     */
    public static String getMouseBackfallText() {

        String backFallText = ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("MOUSE PRESSED,  <B>TEXT INPUT</B> DESIRED");
        backFallText += ResourceBundle.getBundle("Macro/resources/BundleMacro").getString(" PLEASE RESTORE AS VIEWN IN IMAGE (KEYBOARD INPUTS MAY NOT BE ALL VIEWN)");
        backFallText += ResourceBundle.getBundle("Macro/resources/BundleMacro").getString(" AND PRESS <B>NEXT</B> BUTTON");


        return backFallText;
    }

    /**
     * Start of the short-cut-desired group: same layout as above, but the restore line is the
     * plain one without the keyboard-input warning.
     */
    public static String getOtherKeyForShortCutBackfallText(final MAE mae) {

        String backFallText = MessageFormat.format(
                ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("FALSE KEY PRESSED: <B>{0}</B> RECEIVED,  <B>SHORT CUT</B> DESIRED!"), mae.getsKey());
        backFallText += ResourceBundle.getBundle("Macro/resources/BundleMacro").getString(" PLEASE RESTORE AS VIEWN IN IMAGE");
        backFallText += ResourceBundle.getBundle("Macro/resources/BundleMacro").getString(" AND PRESS <B>NEXT</B> BUTTON");

        return backFallText;
    }

    /**
     * For a short cut received where a different short cut was expected; the received combination
     * fills {0}.
     */
    public static String getShortCutForShortCutBackfallText(final MAE mae) {

        String backFallText = MessageFormat.format(
                ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("FALSE SHORT CUT PRESSED: <B>{0}</B> RECEIVED,  <B>OTHER SHORT CUT</B> DESIRED!"), mae.getsKey());
        backFallText += ResourceBundle.getBundle("Macro/resources/BundleMacro").getString(" PLEASE RESTORE AS VIEWN IN IMAGE");
        backFallText += ResourceBundle.getBundle("Macro/resources/BundleMacro").getString(" AND PRESS <B>NEXT</B> BUTTON");

        return backFallText;
    }

    public static String getAltTabForShortCutBackfallText(final MAE mae) {

        String backFallText = ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("SHORT CUT PRESSED: <B>ALT-TABULATOR</B> RECEIVED,  <B>OTHER SHORT CUT</B> DESIRED");
        backFallText += ResourceBundle.getBundle("Macro/resources/BundleMacro").getString(" PLEASE RESTORE AS VIEWN IN IMAGE");
        backFallText += ResourceBundle.getBundle("Macro/resources/BundleMacro").getString(" AND PRESS <B>NEXT</B> BUTTON");

        return backFallText;
    }

    /**
     * The received text input, as returned by mae.getsKey(), fills {0} in the header.
     */
    public static String getTextInputForShortCutBackfallText(final MAE mae) {

        String backFallText = MessageFormat.format(
                ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("TEXT INPUT GIVEN: <B>{0}</B> RECEIVED,  <B>SHORT CUT</B> DESIRED"), mae.getsKey());
        backFallText += ResourceBundle.getBundle("Macro/resources/BundleMacro").getString(" PLEASE RESTORE AS VIEWN IN IMAGE");
        backFallText += ResourceBundle.getBundle("Macro/resources/BundleMacro").getString(" AND PRESS <B>NEXT</B> BUTTON");

        return backFallText;
    }

    /**
     * The mouse case is the one exception in the short-cut group: its restore line carries the
     * warning that text inputs may not all be visible.
     */
    public static String getMouseForShortCutBackfallText() {

        String backFallText = ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("MOUSE PRESSED,  <B>SHORT CUT</B> DESIRED");
        backFallText += ResourceBundle.getBundle("Macro/resources/BundleMacro").getString(" PLEASE RESTORE AS VIEWN IN IMAGE (TEXT INPUTS MAY NOT BE ALL VIEWN)");
        backFallText += ResourceBundle.getBundle("Macro/resources/BundleMacro").getString(" AND PRESS <B>NEXT</B> BUTTON");


        return backFallText;
    }

    /**
     * Start of the other-key-desired group, built like the short-cut group but with the other-key
     * headers.
     */
    public static String getOtherKeyForOtherKeyBackfallText(final MAE mae) {

        String backFallText = MessageFormat.format(
                ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("FALSE KEY PRESSED: <B>{0}</B> RECEIVED,  <B>OTHER KEY</B> DESIRED!"), mae.getsKey());
        backFallText += ResourceBundle.getBundle("Macro/resources/BundleMacro").getString(" PLEASE RESTORE AS VIEWN IN IMAGE");
        backFallText += ResourceBundle.getBundle("Macro/resources/BundleMacro").getString(" AND PRESS <B>NEXT</B> BUTTON");

        return backFallText;
    }

    public static String getShortCutForOtherKeyBackfallText(final MAE mae) {

        String backFallText = MessageFormat.format(
                ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("FALSE KEY PRESSED: <B>{0}</B> RECEIVED,  <B>OTHER KEY</B> DESIRED!"), mae.getsKey());
        backFallText += ResourceBundle.getBundle("Macro/resources/BundleMacro").getString(" PLEASE RESTORE AS VIEWN IN IMAGE");
        backFallText += ResourceBundle.getBundle("Macro/resources/BundleMacro").getString(" AND PRESS <B>NEXT</B> BUTTON");

        return backFallText;
    }

    public static String getAltTabForOtherKeyBackfallText(final MAE mae) {

        String backFallText = ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("SHORT CUT PRESSED: <B>ALT-TABULATOR</B> RECEIVED,  <B>OTHER KEY</B> DESIRED");
        backFallText += ResourceBundle.getBundle("Macro/resources/BundleMacro").getString(" PLEASE RESTORE AS VIEWN IN IMAGE");
        backFallText += ResourceBundle.getBundle("Macro/resources/BundleMacro").getString(" AND PRESS <B>NEXT</B> BUTTON");

        return backFallText;
    }

    public static String getTextInputForOtherKeyBackfallText(final MAE mae) {

        String backFallText = MessageFormat.format(
                ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("TEXT INPUT GIVEN: <B>{0}</B> RECEIVED,  <B>OTHER KEY</B> DESIRED"), mae.getsKey());
        backFallText += ResourceBundle.getBundle("Macro/resources/BundleMacro").getString(" PLEASE RESTORE AS VIEWN IN IMAGE");
        backFallText += ResourceBundle.getBundle("Macro/resources/BundleMacro").getString(" AND PRESS <B>NEXT</B> BUTTON");

        return backFallText;
    }

    /**
     * As in the short-cut group, the mouse case appends the restore line with the text-input
     * warning instead of the plain one.
     */
    public static String getMouseForOtherKeyBackfallText() {

        String backFallText = ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("MOUSE PRESSED,  <B>OTHER KEY</B> DESIRED");
        backFallText += ResourceBundle.getBundle("Macro/resources/BundleMacro").getString(" PLEASE RESTORE AS VIEWN IN IMAGE (TEXT INPUTS MAY NOT BE ALL VIEWN)");
        backFallText += ResourceBundle.getBundle("Macro/resources/BundleMacro").getString(" AND PRESS <B>NEXT</B> BUTTON");


        return backFallText;
    }

}
