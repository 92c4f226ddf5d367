/*
 * Checks whether a recorded element is the single key that a player element expects. Only keyboard
 * events whose first analysed key equals the expected key pass. Everything else fires an
 * other-key-desired false action event, after the analysis key states are reset.
 */
package Macro.Playing.PlayerAnalysis.InteractionCheck.KeyboardCheck;

import Macro.Playing.EventSystem.PlayerAnalysis.FalseEvts.DefaultFalseActionEvtCreator;
import Macro.Playing.EventSystem.PlayerAnalysis.FalseEvts.FalseActionEvt;
import Macro.Playing.EventSystem.PlayerAnalysis.FalseEvts.FalseActionEvtTypes;
import Macro.Playing.MacroPlayerElement;
import Macro.Recording.ActRec;
import Macro.Recording.Analyzing.MAE;
import Macro.Recording.Analyzing.Rulez.KeyBoardAnalysis;
import Macro.Recording.MRE;

/**
 * Checks for other key events.
 */
public class OtherKeyInteractChk
{
    //Listener collection:
    public DefaultFalseActionEvtCreator defFalseActEvtCr = new DefaultFalseActionEvtCreator();
    //For keyboard analysis:
    private KeyBoardAnalysis keyboardAnalysis = null;

    public OtherKeyInteractChk()
    {
        keyboardAnalysis = new KeyBoardAnalysis();
    }

    /**
     * Checks if other key occurs ... fires event, if others missing.
     * @param mre
     * @param mpe
     * @return Returns false, returns  true if  a desired action is recorded
     */
    public boolean checkOtherKey(MRE mre, MacroPlayerElement mpe)
    {
        // Elements that are not keyboard events fail at once and are reported without an analysed
        // element.
        if (mre.actRec != ActRec.KEYBOARD_EVENT)
        {//Send Other desired event:
            this.fireOtherKeyEvent(mre, null);
            return false;
        }
        //maes must be analysed at any rate 
        MAE[] maes = null;
        if ((maes = keyboardAnalysis.analyseKeyboardProperties(null, mre, null, false)) != null)
        {
            // The key strings must match exactly, including case.
            if (maes[0] != null && maes[0].getsKey().equals(mpe.getsKey()))
            {
                return true;
            }//send new desierd action:
            else
            {
                // A mismatch reports the analysed first element, so listeners see what was pressed
                // instead.
                this.fireOtherKeyEvent(mre, maes[0]);
                return false;
            }
        }
        //No actions analysed -> no key:
        this.fireOtherKeyEvent(mre, null);
        return false;
    }

    /**
     * Key states are reset only when an event fires, so after a match the analysis keeps its key
     * states for the next call.
     */
    private void fireOtherKeyEvent(MRE mre, MAE maes)
    {
        //reset all:
        keyboardAnalysis.getKeyboardStates().resetStates();
        //Fire Evt:
        FalseActionEvt falseAction = new FalseActionEvt(FalseActionEvtTypes.OTHER_KEY_DESIRED, mre, null, maes);
        this.defFalseActEvtCr.fireFalseActionEvent(falseAction);
    }
}
