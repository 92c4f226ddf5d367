/*
 * Decides during playback whether a key press may trigger a screenshot. It re-runs the keyboard
 * analysis on the recorded element and checks which kind of action that analysis yields.
 */
package Macro.Common.rulez;

import Macro.Recording.Analyzing.Actions.ActionToTake;
import Macro.Recording.Analyzing.MAE;
import Macro.Recording.Analyzing.Rulez.KeyBoardAnalysis;
import Macro.Recording.MRE;

/**
 * Diese Klasse enthält mehrere Regel, die zum Feststellen dienen, ob
 * beispielsweise ein Screenshot gemacht werden soll.
 */
public class ScreenshotRulez {

    /**
     * Methode zum Feststellen, ob beim Abspielen bei einem Tastendruck ein
     * Screenshot erstellt werden darf.
     *
     * @param mre ist das Objekt, welches die wichtigen Informationen enthält
     * @param keyBoardAnalysis ist das Objekt, welches die Tastatureigenschaften
     * verwaltet welche gerade gedrückt wurde
     *
     * @return <param>true</param>, wenn ein Screenshot gemacht werden darf und
     * sonst <param>false</param>.
     */
    public static boolean isScreenShotOnKeyInPlayerAllowed(MRE mre, KeyBoardAnalysis keyBoardAnalysis) {
        // The analysis gets the recorded element and the flag true, with the other two arguments
        // null. A null result means no screenshot.
        MAE[] maes = null;
        //nochmal neu anaylysieren den aktuellen Recordelement
        if ((maes = keyBoardAnalysis.analyseKeyboardProperties(
                null, mre, null, true)) != null) {
            // Only the first analysed element counts: a plain key, a shortcut or an Alt+Tab event
            // allows the screenshot, and any other action does not.
            if (maes[0].actionToTake == ActionToTake.OTHER_KEY
                    || maes[0].actionToTake == ActionToTake.SHORT_CUT
                    || maes[0].actionToTake == ActionToTake.ALT_TAB_EVENT) {
                return true;
            }
        }
        return false;
    }
}
