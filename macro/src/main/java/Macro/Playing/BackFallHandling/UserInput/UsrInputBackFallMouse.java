/*
 * Builds the HTML texts shown when a mouse step gets the wrong user input or its target cannot be
 * matched. The wrong-action methods put a bold header (false point, modifier, typed text, Alt-Tab,
 * key or short cut) in front of the common tail from buildBackfallHintSuffix, which asks the user
 * to restore the view and perform the action shown below. The two OnMafe methods instead start
 * from <html> and choose a wording from the MAFE's actionMouseToTake: single-click or double-click
 * text, each filled with the left, right, middle or X button label. Nothing is stored between
 * calls.
 */
package Macro.Playing.BackFallHandling.UserInput;

import Macro.File.MAFE;
import Macro.Playing.BackFallHandling.UserInput.Txt.UsrInputBackFallMouseTxtCrUsr;
import Macro.Recording.Analyzing.Actions.ActionMouseToTake;
import Macro.Recording.Analyzing.Actions.ActionToTake;
import Macro.Tools.utils.MouseTools;

import java.util.ResourceBundle;

public class UsrInputBackFallMouse {

    // Backfall messages if user performed a "false" action

    public static String getMouseBackfallText(final MAFE mafe) {

        String backFallText = ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("<B>MOUSE PRESSED ON THE FALSE POINT. YOU SHOULD CLICK INTO RECTANGLE. </B>");
        backFallText = withHtmlPrefix(backFallText + buildBackfallHintSuffix());

        return backFallText;
    }

    /**
     * Unlike the others, the header here also comes from UsrInputBackFallMouseTxtCrUsr rather than
     * straight from the bundle.
     */
    public static String getMousePtToClkNotFdBackfallTxt(final MAFE mafe) {

        String backFallText = UsrInputBackFallMouseTxtCrUsr.getMousePtToClkNotFdBackfallTxt();
        backFallText = withHtmlPrefix(backFallText + buildBackfallHintSuffix());

        return backFallText;
    }

    public static String getModActvBackfallText(final MAFE mafe) {

        String backFallText = ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("<B>MODIFIER ACTIVATED. YOU SHOULD CLICK INTO RECTANGLE.</B>");
        backFallText = withHtmlPrefix(backFallText + buildBackfallHintSuffix());

        return backFallText;
    }

    public static String getTextInputBackfallText(final MAFE mafe) {

        String backFallText = ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("<B>YOU TYPED TEXT. YOU SHOULD CLICK INTO RECTANGLE.</B>");
        backFallText = withHtmlPrefix(backFallText + buildBackfallHintSuffix());

        return backFallText;
    }

    public static String getAltTabBackfallText(final MAFE mafe) {

        String backFallText = ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("<B>YOU PRESSED ALT-TAB. YOU SHOULD CLICK INTO RECTANGLE.</B>");
        backFallText = withHtmlPrefix(backFallText + buildBackfallHintSuffix());

        return backFallText;
    }

    public static String getOtherKeyBackfallText(final MAFE mafe) {

        String backFallText = ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("<B>YOU PRESSED A KEY. YOU SHOULD CLICK INTO RECTANGLE.</B>");
        backFallText = withHtmlPrefix(backFallText + buildBackfallHintSuffix());

        return backFallText;
    }

    public static String getShortCutBackfallText(final MAFE mafe) {

        String backFallText = ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("<B>YOU PRESSED A SHORT CUT. YOU SHOULD CLICK INTO RECTANGLE.</B>");
        backFallText = withHtmlPrefix(backFallText + buildBackfallHintSuffix());

        return backFallText;
    }

    /**
     * Shared tail of every wrong-action text: a space, the restore text, a space and the
     * perform-action text, in that order; withHtmlPrefix puts <html> in front of the whole text.
     */
    private static String buildBackfallHintSuffix() {
        String backFallText = "";

        backFallText += " " + UsrInputBackFallMouseTxtCrUsr.getRestoreAsViewnTxtUsr() ;
        backFallText += " " ;
        backFallText += UsrInputBackFallMouseTxtCrUsr.getPerformActionAsViewnBelowTxtUsr() ;

        return backFallText;
    }

    private static String withHtmlPrefix(String backFallText) {
        if ( ! backFallText.startsWith("<html>") )
        {
            backFallText = "<html>" + backFallText;
        }

        return backFallText;
    }

    /**
     * Returns just "<html>" when MouseTools.isMouseButtonDownEvent(mafe) is false or the action
     * matches none of the eight handled constants, so callers always get a non-null string
     * starting with <html>.
     */
    public static String getMouseBackFlSevPosTextOnMafe(final MAFE mafe) {

        String backFlText = "<html>";

        // The chain compares enum constants with ==. The four BUTTON_DOWN constants pick the
        // single-click wording and the four BUTTON_DBLCLICK constants pick the double-click
        // wording, each with the matching button label; for example MOUSE_RIGHT_BUTTON_DBLCLICK
        // yields "<html>" plus getMouseDblClkSevrlPosTxtUsr(getTxtRight()).
        if ( MouseTools.isMouseButtonDownEvent(mafe) ) {
            if (mafe.actionMouseToTake == ActionMouseToTake.MOUSE_LEFT_BUTTON_DOWN) {
                backFlText += UsrInputBackFallMouseTxtCrUsr.getMouseSingleClkSevrlPosTxtUsr(UsrInputBackFallMouseTxtCrUsr.getTxtLeft() );

            } else if (mafe.actionMouseToTake == ActionMouseToTake.MOUSE_RIGHT_BUTTON_DOWN) {

                backFlText += UsrInputBackFallMouseTxtCrUsr.getMouseSingleClkSevrlPosTxtUsr(UsrInputBackFallMouseTxtCrUsr.getTxtRight() );

            } else if (mafe.actionMouseToTake == ActionMouseToTake.MOUSE_MIDDLE_BUTTON_DOWN) {
                backFlText += UsrInputBackFallMouseTxtCrUsr.getMouseSingleClkSevrlPosTxtUsr(UsrInputBackFallMouseTxtCrUsr.getTxtMiddle() );

            } else if (mafe.actionMouseToTake == ActionMouseToTake.MOUSE_X_BUTTON_DOWN) {
                backFlText += UsrInputBackFallMouseTxtCrUsr.getMouseSingleClkSevrlPosTxtUsr(UsrInputBackFallMouseTxtCrUsr.getTxtX() );

            } else if (mafe.actionMouseToTake == ActionMouseToTake.MOUSE_LEFT_BUTTON_DBLCLICK) {
                backFlText += UsrInputBackFallMouseTxtCrUsr.getMouseDblClkSevrlPosTxtUsr(UsrInputBackFallMouseTxtCrUsr.getTxtLeft() );

            } else if (mafe.actionMouseToTake == ActionMouseToTake.MOUSE_RIGHT_BUTTON_DBLCLICK) {
                backFlText += UsrInputBackFallMouseTxtCrUsr.getMouseDblClkSevrlPosTxtUsr(UsrInputBackFallMouseTxtCrUsr.getTxtRight() );

            } else if (mafe.actionMouseToTake == ActionMouseToTake.MOUSE_MIDDLE_BUTTON_DBLCLICK) {
                backFlText += UsrInputBackFallMouseTxtCrUsr.getMouseDblClkSevrlPosTxtUsr(UsrInputBackFallMouseTxtCrUsr.getTxtMiddle() );

            } else if (mafe.actionMouseToTake == ActionMouseToTake.MOUSE_X_BUTTON_DBLCLICK) {
                backFlText += UsrInputBackFallMouseTxtCrUsr.getMouseDblClkSevrlPosTxtUsr(UsrInputBackFallMouseTxtCrUsr.getTxtX() );

            }

        }

        return backFlText;
    }


    /**
     * Same selection as getMouseBackFlSevPosTextOnMafe, but with the not-found wordings for single
     * and double clicks, plus an optional info text at the end.
     */
    public static String getMouseBackFlNotFdTextOnMafe(final MAFE mafe) {

        String backFlText = "<html>";

        // Without a button-down event no click wording is added and the result stays "<html>",
        // unless the info check below adds to it.
        if ( MouseTools.isMouseButtonDownEvent(mafe) ) {
            if (mafe.actionMouseToTake == ActionMouseToTake.MOUSE_LEFT_BUTTON_DOWN) {
                backFlText += UsrInputBackFallMouseTxtCrUsr.getMouseSingleClkNotFdTxtUsr(UsrInputBackFallMouseTxtCrUsr.getTxtLeft() );

            } else if (mafe.actionMouseToTake == ActionMouseToTake.MOUSE_RIGHT_BUTTON_DOWN) {

                backFlText += UsrInputBackFallMouseTxtCrUsr.getMouseSingleClkNotFdTxtUsr(UsrInputBackFallMouseTxtCrUsr.getTxtRight() );

            } else if (mafe.actionMouseToTake == ActionMouseToTake.MOUSE_MIDDLE_BUTTON_DOWN) {
                backFlText += UsrInputBackFallMouseTxtCrUsr.getMouseSingleClkNotFdTxtUsr(UsrInputBackFallMouseTxtCrUsr.getTxtMiddle() );

            } else if (mafe.actionMouseToTake == ActionMouseToTake.MOUSE_X_BUTTON_DOWN) {
                backFlText += UsrInputBackFallMouseTxtCrUsr.getMouseSingleClkNotFdTxtUsr(UsrInputBackFallMouseTxtCrUsr.getTxtX() );

            } else if (mafe.actionMouseToTake == ActionMouseToTake.MOUSE_LEFT_BUTTON_DBLCLICK) {
                backFlText += UsrInputBackFallMouseTxtCrUsr.getMouseDoubleClkNotFdTxtUsr(UsrInputBackFallMouseTxtCrUsr.getTxtLeft() );

            } else if (mafe.actionMouseToTake == ActionMouseToTake.MOUSE_RIGHT_BUTTON_DBLCLICK) {
                backFlText += UsrInputBackFallMouseTxtCrUsr.getMouseDoubleClkNotFdTxtUsr(UsrInputBackFallMouseTxtCrUsr.getTxtRight() );

            } else if (mafe.actionMouseToTake == ActionMouseToTake.MOUSE_MIDDLE_BUTTON_DBLCLICK) {
                backFlText += UsrInputBackFallMouseTxtCrUsr.getMouseDoubleClkNotFdTxtUsr(UsrInputBackFallMouseTxtCrUsr.getTxtMiddle() );

            } else if (mafe.actionMouseToTake == ActionMouseToTake.MOUSE_X_BUTTON_DBLCLICK) {
                backFlText += UsrInputBackFallMouseTxtCrUsr.getMouseDoubleClkNotFdTxtUsr(UsrInputBackFallMouseTxtCrUsr.getTxtX() );

            }

        }

        // This check stands apart from the button test, so an INFO_ACTION step gets the info text
        // even when no click wording was added. mafe.actionToTake must be non-null because equals
        // is called on it.
        if ( mafe.actionToTake.equals( ActionToTake.INFO_ACTION )) {
            backFlText += UsrInputBackFallMouseTxtCrUsr.getMouseInfoNotFdTxtUsr();
        }

        return backFlText;
    }



}
