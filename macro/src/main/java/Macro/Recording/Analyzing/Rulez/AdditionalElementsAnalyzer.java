/*
 * Marks an analyzed element as an additionally recorded mouse move and copies the timestamp,
 * screenshot and screen rectangle from its recorded counterpart. When the recorded element's
 * resize analysis has not finished, a hint bit is added to lAlgorithmHints1. Window properties and
 * parent window properties are copied only when the analyzed element has none yet.
 */
package Macro.Recording.Analyzing.Rulez;

import Macro.Recording.Analyzing.Actions.ActionToTake;
import Macro.Recording.Analyzing.MAE;
import Macro.Recording.MRE;

public class AdditionalElementsAnalyzer {

    //------------ Mehods -----------

    public void analyzeElement(   MAE macroAnalyzedElement,
                                  MRE macroRecordedElement)
    {
        macroAnalyzedElement.actionToTake = ActionToTake.ADDITIONALLY_REC_MOUSE_MOVE;

        if( ! macroRecordedElement.mouseThreadResizeAnalysisFinished)
        {
            System.out.println("---------analysis(2): false");
            // The OR sets this bit and keeps any hint bits that are already set.
            macroAnalyzedElement.lAlgorithmHints1 = macroAnalyzedElement.lAlgorithmHints1 | 0x800000L;
        }

        macroAnalyzedElement.lTimeStamp = macroRecordedElement.lTimeStamp;
        macroAnalyzedElement.setImageScreenshotsProcessed(macroRecordedElement.imageScreenShot);
        macroAnalyzedElement.setRectScreen(macroRecordedElement.rectScreen);

        // Keep already determined window properties - else take the
        // values of the recorded element
        if(macroAnalyzedElement.windowsProperties == null)
        {
            macroAnalyzedElement.windowsProperties = macroRecordedElement.windowsPropertiesCurrentWindow;
        }
        if(macroAnalyzedElement.arWinPropsParents == null)
        {
            macroAnalyzedElement.arWinPropsParents = macroRecordedElement.arWindowsPropsParent;
        }
    }

}
