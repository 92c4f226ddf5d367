/*
 * Turns a recorded text input element, together with the key elements that follow it, into one
 * text input interaction event for playback. getKbdInteractorData picks the elements through
 * extractKeyMacroPlayerElements and builds the user text from them. For mandatory input it also
 * converts them with buildPlayerStrings into PlayerKeyboardData fired to the listeners. The number
 * of elements consumed is left in elementsUsed and must be read through getiPlayerElementsUsed
 * after each call. The two static limits cap the text length and the Enter count per event.
 */
package Macro.Playing.PlayerAnalysis.Keyboard;

import Macro.Playing.EventSystem.PlayerAnalysis.PlayerInteractionEvt;
import Macro.Playing.MacroPlayerElement;
import Macro.Playing.PlayerAnalysis.InputCreation.UserInputCreatorKeyboard;
import Macro.Playing.PlayerAnalysis.InteractionCheck.KeyboardCheck.Events.PlayerKeyboardData;
import Macro.Playing.PlayerAnalysis.InteractionCheck.KeyboardCheck.Events.PlayerKeyboardDataEventCreator;
import Macro.Playing.PlayerAnalysis.InteractionCheck.KeyboardCheck.Events.PlayerKeyboardDataListener;
import Macro.Recording.Analyzing.Actions.ActionToTake;
import Macro.Recording.Tools.RecorderTools;

import SystemExt.Output;

import com.weltenia.almanach.macro.playing.data.GlobalPlayerDataContainerService;

import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

public class PlayerKeyboardAnalysis implements PlayerKeyboardDataEventCreator
{

    /**
     * Exclusive upper bound on the summed key text length: with 95 characters so far, an element
     * of 5 makes 100 and ends the collection.
     */
    private static int maxTextLength = 100;
    /**
     * Most Enter presses taken into one event; a third one ends the collection.
     */
    private static int maxOtherKeyPresses = 2;

    /**
     * Elements consumed by the last getKbdInteractorData call, counting mpeToUse itself.
     */
    private int elementsUsed = 0;
    private ArrayList<PlayerKeyboardDataListener> listeners = new ArrayList<PlayerKeyboardDataListener>(1);
    public PlayerKeyboardAnalysis() { }

    /**
     * mpeToUse must not be null because its fields are read; a null or empty alMPE yields an event
     * for mpeToUse alone.
     */
    public PlayerInteractionEvt getKbdInteractorData(MacroPlayerElement mpeToUse, ArrayList<MacroPlayerElement> alMPE, ArrayList<MacroPlayerElement> alMPEFalseActs)
    {
        PlayerInteractionEvt pie;
        ArrayList<MacroPlayerElement> alKeyMPE = null;

        //make sure no playback is done while the mouse is moving
        while(RecorderTools.isCurrentMouseInWaitState(null))
        {
            try
            {Thread.sleep(100);}
            catch (InterruptedException e)
            {Thread.currentThread().interrupt(); break;}
        }

        elementsUsed = 0;

        pie = new PlayerInteractionEvt();

        // In automation mode no following elements are gathered, so the event covers only
        // mpeToUse.
        if (GlobalPlayerDataContainerService.isAutomationMode())
        {
            pie.setbInputOptional(true);
        }
        else
        {
            alKeyMPE = extractKeyMacroPlayerElements(mpeToUse.bInputOptional, mpeToUse, alMPE);
        }

        if(mpeToUse.bInputOptional)
        {
            if(alKeyMPE==null)
            {
                pie.setsUserText(UserInputCreatorKeyboard.getStandardVariableUsrInputTxt(mpeToUse));
                elementsUsed = 1;
                alKeyMPE = new ArrayList<MacroPlayerElement>(1);
                alKeyMPE.add(mpeToUse);
            }
            else
            {
                pie.setsUserText(UserInputCreatorKeyboard.getExtendedVariableTextInput(alKeyMPE));
                // The list starts with mpeToUse, so for example the primary element plus two texts
                // and one Enter gives 4.
                elementsUsed = alKeyMPE.size();
            }
            pie.setbInputOptional(true);
        }
        else
        {
            if(alKeyMPE==null)
            {
                pie.setsUserText(UserInputCreatorKeyboard.getStandardUserInputText(mpeToUse));
                elementsUsed = 1;
                // A list of just mpeToUse, so that buildPlayerStrings below still gets input.
                alKeyMPE = new ArrayList<MacroPlayerElement>(1);
                alKeyMPE.add(mpeToUse);
            }
            else
            {
                pie.setsUserText(UserInputCreatorKeyboard.getExtendedTextInput(alKeyMPE));
                elementsUsed = alKeyMPE.size();
            }
            //generate currently needed action list:
            PlayerKeyboardData pKbD = new PlayerKeyboardData(buildPlayerStrings(alKeyMPE));
            // Listeners receive the lines to type only for mandatory input.
            firePlayKbdDatEvt(pKbD);
        }

        pie.setRectOfTextViewField(new Rectangle(300, 400, 300, 150));
        pie.setActionToTake(ActionToTake.TEXT_INPUT);

        return(pie);
    }

    /**
     * Build the keyboard playback elements from the data set.
     * Text is collected into one string until an enter key ends the line.
     *
     * @param alMPE the text input and enter key elements to convert
     */
    private static ArrayList<PlayerString> buildPlayerStrings(ArrayList<MacroPlayerElement> alMPE)
    {
        String strTmp;
        ArrayList<PlayerString> alPSTR = new ArrayList<PlayerString>(4);
        strTmp = "";

        // Text builds up across elements and each Enter closes a line: texts a and b, then Enter,
        // then c, give (ab with Enter) and (c without); two Enters in a row give an empty line
        // ending in Enter.
        for(MacroPlayerElement mpeTmp: alMPE)
        {
            if(mpeTmp.actionToTake==ActionToTake.TEXT_INPUT)
            {
                // The concatenated text is preferred when set; otherwise the single key text is
                // used.
                if (mpeTmp.getsInputTextConcatenated() != null)
                {
                    strTmp += mpeTmp.getsInputTextConcatenated();
                }
                else
                {
                    strTmp += mpeTmp.getsKey();
                }
            }
            else
            {
                //check for enter, only enter suppported at this time
                if(mpeTmp.iJAVAKey==KeyEvent.VK_ENTER)
                {
                    alPSTR.add(new PlayerString(strTmp,true));
                    strTmp="";
                }
                else
                {
                    // Any other key is reported and skipped; it neither ends nor clears the
                    // current line.
                    Output.println("!!! Error in keyboard analysis!!!");
                }
                //other keys not recognized at this time...
            }
        }
        // Trailing text with no Enter forms a last line, and an empty remainder adds none, so an
        // empty input list yields an empty result.
        if(!strTmp.equals(""))
        {
            alPSTR.add(new PlayerString(strTmp));
        }
        return(alPSTR);
    }

    /**
     * Extracts the following text inputs and enter presses that can be shown together with the starting element.
     *
     * @param bInputOptional the knowledge if the input is optional or not
     * @param mpePrimair the element where to start from, so this element is also used as first element
     * @param alMPE the following elements
     */
    private static ArrayList<MacroPlayerElement> extractKeyMacroPlayerElements(boolean bInputOptional, MacroPlayerElement mpePrimair, ArrayList<MacroPlayerElement> alMPE)
    {
        int iAmountText;
        int iAmountUpDownArrow;
        ArrayList<MacroPlayerElement> alKeyMPE;

        alKeyMPE = null;
        // Both a null and an empty alMPE return null, which makes the caller fall back to mpeToUse
        // alone.
        if(alMPE==null)
        {
            return(alKeyMPE);
        }

        if(!alMPE.isEmpty())
        {
            alKeyMPE = new ArrayList<MacroPlayerElement>(3);

            iAmountText = 0;
            iAmountUpDownArrow = 0;

            //add the base key because it was detected
            alKeyMPE.add(mpePrimair);

            // Collection stops at the first element that fails a rule and later ones are not
            // examined, so the result is mpePrimair followed by a prefix of alMPE.
            for(MacroPlayerElement mpeTmp: alMPE)
            {
                // With bInputOptional true, every path through this loop ends in break, so the
                // result holds only mpePrimair.
                if(bInputOptional)
                {
                    //only add while still at optional block chain
                    if(!mpeTmp.bInputOptional)
                    {
                        break;
                    }
                }

                if (mpeTmp.actionToTake==ActionToTake.TEXT_INPUT && (!mpeTmp.bInputOptional))
                {
                    if(iAmountText+mpeTmp.getsKey().length()<maxTextLength)
                    {
                        alKeyMPE.add(mpeTmp);
                        iAmountText+=mpeTmp.getsKey().length();
                    }
                    else
                    {
                        //stop, because too many characters at a time to be processed at once to be able to show up
                        break;
                    }
                }
                else
                {
                    if (mpeTmp.actionToTake==ActionToTake.OTHER_KEY && mpeTmp.iJAVAKey==KeyEvent.VK_ENTER)
                    {
                        // allow only max two enters at a maximum
                        if(iAmountUpDownArrow<maxOtherKeyPresses)
                        {
                            // An Enter is added only for mandatory input, and it counts toward
                            // maxOtherKeyPresses.
                            if(!bInputOptional)
                            {
                                alKeyMPE.add(mpeTmp);
                                iAmountUpDownArrow++;
                            }
                            else
                            {
                                //do not handle optional blocks with enter at this time...
                                break;
                            }
                        }
                        else
                        {
                            //stop, because an enter maximum is reached, another enter should show in a single new event
                            break;
                        }
                    }
                    else
                    {
                        //do not handle other keys like up/down arrow at this time...
                        break;
                    }
                }
            }
        }
        return(alKeyMPE);
    }

    /**
     * Valid only after getKbdInteractorData; the next call resets it.
     */
    public int getiPlayerElementsUsed()
    {
        return(elementsUsed);
    }

    // events handler:

    // ## interface method implementations PlayerKeyboardDataEventCreator

    @Override
    public boolean firePlayKbdDatEvt(PlayerKeyboardData mDat)
    {
        // Listeners are called in the order they were added; their return values are ignored and
        // this always returns true.
        for(PlayerKeyboardDataListener mL: listeners)
        {
            mL.receivePlayerKeyboardData(mDat);
        }
        return(true);
    }

    @Override
    public boolean addPlayerKeyboardDataListenerListener(PlayerKeyboardDataListener mL)
    {
        // ArrayList.add accepts duplicates, so a listener added twice is notified twice, and
        // remove takes out one occurrence.
        return(listeners.add(mL));
    }

    @Override
    public boolean removePlayerKeyboardDataListenerListener(PlayerKeyboardDataListener mL)
    {
        return(listeners.remove(mL));
    }
}
