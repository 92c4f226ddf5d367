/*
 * Compares recorded keyboard elements with the shortcut key string a player element expects, and
 * records progress in a KeyboardInteractionData. Key strings are compared after lowercasing their
 * last character. An exact match completes; a prefix waits for more keys, with the typed and left
 * parts split. A mismatch resets progress to the whole shortcut and, unless validation is pending,
 * fires a shortcut-desired false action. A key release with no analysed action is matched through
 * the analysis's string of active modifiers, and since the analysis is never reset here, its
 * modifier state carries across calls.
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

import SystemExt.Output;

/**
 * Checks recorded short cuts against the desired one.
 */
public class ShortCutIntractCheck
{
    //For keyboard analysis:
    private KeyBoardAnalysis keyboardAnalysis = null;
    //Contains the actual interactionData
    private KeyboardInteractionData interactionData = null;
    //Listener collection:
    public DefaultFalseActionEvtCreator defFalseActEvtCr = new DefaultFalseActionEvtCreator();

    /**
     * Starts with a blank result, so getKeyboardInteractionData is never null.
     */
    public ShortCutIntractCheck()
    {
        keyboardAnalysis = new KeyBoardAnalysis();
        interactionData = new KeyboardInteractionData();
        KeyboardInteractionData lastInteractionData = new KeyboardInteractionData();
    }

    /**
     * Handles short cut check.
     * @param mre The recorded element.
     * @param mpe The played back element.
     * @param charInValidation If true, no false action event is fired.
     * @return Always true.
     */
    public boolean checkShortCut(MRE mre, MacroPlayerElement mpe, boolean charInValidation)
    {
        // Elements other than keyboard events, shortcuts and modifier activations reset the result
        // to the whole shortcut left to type.
        if (mre.actRec != ActRec.KEYBOARD_EVENT && mre.actRec != ActRec.SHORT_CUT && mre.actRec != ActRec.ACTIVATE_MODIFIER)
        {
            //reset:
            this.resetToElement(mpe);
            //FALSE ACTION, unless waiting for MRE to be played back in previous
            if (!charInValidation)
            {
                //The respective Event:
                FalseActionEvt evt = new FalseActionEvt(FalseActionEvtTypes.SHORT_CUT_DESIRED, mre, null, mpe, interactionData);
                // The event carries the reset result. charInValidation suppresses the event, but
                // the call still returns true.
                defFalseActEvtCr.fireFalseActionEvent(evt);
            }
            return true;
        }
        MacroPlayerElement mpeTemp = mpe;
        //Reset:
        InteractionKbdState interactionKbdState = InteractionKbdState.DEFAULT;
        //reset to new:
        this.interactionData = new KeyboardInteractionData();
        // The analysis runs outside the try, so a null reference inside it is not turned into the
        // logged error below.
        MAE[] maes = keyboardAnalysis.analyseKeyboardProperties(null, mre, null, false);
        try
        {
            String typedCorrect = null;
            String leftToType = null;
            String translated = null;
            String translatedBSendingMPE = null;
            //keys:
            if (maes != null && maes[0].getsKey() != null)
            {
                //The last key, small letters:
                translated = maes[0].getsKey().substring(maes[0].getsKey().length() - 1);
                // Only the last character is lowercased, so "Q+R" becomes "Q+r" and the letter
                // case of the final key does not decide a match.
                translated = maes[0].getsKey().substring(0, maes[0].getsKey().length() - 1) + translated.toLowerCase();
            }
            if (mpeTemp.getsKey() != null)
            {//The last key, small letters:
                translatedBSendingMPE = mpeTemp.getsKey().substring(mpeTemp.getsKey().length() - 1);
                // The expected key is normalized the same way; if it is null, the comparison below
                // is skipped.
                translatedBSendingMPE = mpeTemp.getsKey().substring(0, mpeTemp.getsKey().length() - 1) + translatedBSendingMPE.toLowerCase();
            }

            //Light big check:         
            if (maes != null && translated != null && translatedBSendingMPE != null)//Both keys:
            {//Same:
                // An exact match after normalizing completes the shortcut.
                if (translated.equals(translatedBSendingMPE))
                {
                    interactionKbdState = InteractionKbdState.OK_COMPLETED;
                }
                else    //only begin:
                {
                    // A recorded key that is a prefix of the expected one means more keys must
                    // follow.
                    if (translatedBSendingMPE.startsWith(translated))
                    {
                        interactionKbdState = InteractionKbdState.WAIT_FOR_NEXT_ENTRY;
                        // The split point is the recorded key's length, applied to the original
                        // expected key: recorded "Q+" against "Q+R" gives "Q+" typed and "R" left.
                        typedCorrect = mpeTemp.getsKey().substring(0, maes[0].getsKey().length());
                        leftToType = mpeTemp.getsKey().substring(maes[0].getsKey().length());
                    }//Error:
                    else
                    {
                        //Here's the false action event:
                        if (!charInValidation)
                        {
                            // This event carries the blank result created above for this call, not
                            // the reset one.
                            FalseActionEvt evt = new FalseActionEvt(FalseActionEvtTypes.SHORT_CUT_DESIRED, mre, null, maes[0], interactionData);
                            defFalseActEvtCr.fireFalseActionEvent(evt);
                        }
                        //reset:
                        this.resetToElement(mpe);
                        // After the reset, its values are copied back, so the assignments below
                        // leave the whole shortcut left to type in DEFAULT state.
                        interactionKbdState = interactionData.interactionKbdState;
                        typedCorrect = interactionData.sStringTypedCorrect;
                        leftToType = interactionData.sStringLeftToType;
                    }
                }
            }//Just modifier pressed:
            //report:
            else if (maes == null)
            {
                // With no analysed action, only a key release is considered, since the currently
                // active modifiers may still be the start of the expected shortcut.
                if (mre.actRec == ActRec.KEYBOARD_EVENT && !mre.bKeyDown)
                {
                    String oddModifiers = null;
                    // The modifier string must be a prefix of the expected key. Its length splits
                    // the key into typed and left parts, just as a recorded prefix does.
                    if ((oddModifiers = this.keyboardAnalysis.getStringOfActiveModifiers()) != null && mpe.getsKey().startsWith(oddModifiers))
                    {
                        interactionKbdState = InteractionKbdState.WAIT_FOR_NEXT_ENTRY;
                        typedCorrect = mpeTemp.getsKey().substring(0, oddModifiers.length());
                        leftToType = mpeTemp.getsKey().substring(oddModifiers.length());
                    }
                    else
                    {//No matching modifiers:
                        // Anything else resets progress to the whole shortcut without firing an
                        // event; every path returns true.
                        this.resetToElement(mpe);
                        return true;
                    }
                }
                else
                {
                    this.resetToElement(mpe);
                    return true;
                }
            }
            else
            {
                //reset:
                this.resetToElement(mpe);
                // Analysed actions without a usable key on either side also just reset progress.
                return true;
            }
            // The values are written into the result only here, so early returns leave the reset
            // result in place.
            interactionData.interactionKbdState = interactionKbdState;
            interactionData.sStringTypedCorrect = typedCorrect;
            interactionData.sStringLeftToType = leftToType;
            //Return:
            return true;
        }
        catch (NullPointerException npe)
        {
            // A null reference inside the comparison is logged with the element's key fields and
            // rethrown as an unsupported-operation error.
            Output.println("MRE:");
            Output.println("Action: " + mre.actRec);
            Output.println("key: " + mre.sCharByOS);
            Output.println("Int key OS: " + mre.iCharByOS);
            Output.println("Int key raw: " + mre.iKeyboardEvent);
            Output.println("Key Down? " + mre.bKeyDown);
            Output.println("mpeLast: ");
            throw new UnsupportedOperationException(getClass().toString() + ": Parameters not OK -> or Bug!!!");
        }
    }

    /**
     * Generates a new interaciton data object with all string mpesent in the MPE as left to type.
     * @param mpe
     */
    private void resetToElement(MacroPlayerElement mpe)
    {
        // The reset result shows nothing typed and the complete expected key left, in DEFAULT
        // state.
        KeyboardInteractionData defaultIDA = new KeyboardInteractionData();
        defaultIDA.sStringTypedCorrect = "";
        defaultIDA.sStringLeftToType = mpe.getsKey();
        //Add, main:
        interactionData = defaultIDA;
    }

    /**
     * Resets all datsa involved!!!
     */
    public void reset()
    {
        // Only the result is replaced with a blank one; the analysis key states are kept.
        interactionData = new KeyboardInteractionData();
        KeyboardInteractionData lastInteractionData = new KeyboardInteractionData();
    }

    /**
     * gets the last created keyboard interaction data.
     * @return last created keyboard interaction data.
     */
    public KeyboardInteractionData getKeyboardInteractionData()
    {
        // After a mismatch or reset, this holds the whole shortcut as left to type.
        return this.interactionData;
    }
}
