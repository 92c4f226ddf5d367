/*
 * Compares recorded keyboard elements, one per call, against lines of text queued for the player,
 * and tracks how far each line has been typed correctly. Keyboard data objects arrive through
 * receivePlayerKeyboardData into a synchronized queue, and popNextString pulls their lines in
 * order. checkKeyboardInteraction advances a character index, collects wrong keys into a false
 * string, and handles Backspace and the Enter that ends a line. Each call leaves a
 * KeyboardInteractionData describing the typed, wrong and remaining text. Keys that cannot belong
 * to the text fire keyboard-desired false action events.
 */
package Macro.Playing.PlayerAnalysis.InteractionCheck.KeyboardCheck;

import Macro.File.MAFE;
import Macro.Playing.EventSystem.PlayerAnalysis.FalseEvts.DefaultFalseActionEvtCreator;
import Macro.Playing.EventSystem.PlayerAnalysis.FalseEvts.FalseActionEvt;
import Macro.Playing.EventSystem.PlayerAnalysis.FalseEvts.FalseActionEvtTypes;
import Macro.Playing.MacroPlayerElement;
import Macro.Playing.PlayerAnalysis.InteractionCheck.KeyboardCheck.Events.PlayerKeyboardData;
import Macro.Playing.PlayerAnalysis.InteractionCheck.KeyboardCheck.Events.PlayerKeyboardDataListener;
import Macro.Playing.PlayerAnalysis.Keyboard.PlayerString;
import Macro.Recording.ActRec;
import Macro.Recording.Analyzing.Actions.ActionToTake;
import Macro.Recording.Analyzing.MAE;
import Macro.Recording.Analyzing.Rulez.KeyBoardAnalysis;
import Macro.Recording.MRE;
import Macro.Tools.utils.MaeEventChecker;
import Macro.Tools.utils.MouseTools;

import SystemExt.Output;

import java.awt.event.KeyEvent;
import java.util.ArrayList;

/**
 * This class can be used to analyse the recorded keyboard interactions when being compared to played ones.<br>
 * False key interactions can get recognised and desired actions as well as left over to be completed ones too.
 */
public class KeyboardInteractionChk implements PlayerKeyboardDataListener
{
    //For keyboard analysis:
    private KeyBoardAnalysis keyboardAnalysis = null;
    //Contains the actual interactionData
    private KeyboardInteractionData interactionData = null;
    //Contains the last interactionData
    private KeyboardInteractionData lastInteractionData = null;
    /*Count if typing correct, = marker in the list (the next to type)*/
    private int typedIndex = 0;
    //Do we have to get a new string?
    private boolean currentStringTaken = false;
    //Waiting for the enter ending the current string
    private boolean waitingForEnter = false;
    //Do we already have pressed enter for next row?
    private boolean enterPressed = false;
    //The current processed string to the text field
    private PlayerString currentString = null;
    //Contains any false string actually typed
    private String falseString = null;
    //Keyboard data waiting to be processed
    private ArrayList<PlayerKeyboardData> pendingKeyboardData = new ArrayList<PlayerKeyboardData>(5);
    //The current keyboard data to take text from
    private PlayerKeyboardData currentKeyboardData = null;
    //Listener collection:
    public DefaultFalseActionEvtCreator defFalseActEvtCr = new DefaultFalseActionEvtCreator();

    /**
     * Each checker owns its own analysis object and starts with blank current and last results, so
     * getKeyboardInteractionData is never null before the first call.
     */
    public KeyboardInteractionChk()
    {
        keyboardAnalysis = new KeyBoardAnalysis();
        interactionData = new KeyboardInteractionData();
        lastInteractionData = new KeyboardInteractionData();
    }

    /**
     * Only the two result objects and the typed index are cleared. The current line, the pending
     * false string, the Enter flags and the queued keyboard data stay as they are, so a later
     * check restarts the same line at its first character.
     */
    public void reset()
    {
        interactionData = new KeyboardInteractionData();
        lastInteractionData = new KeyboardInteractionData();
        typedIndex = 0;
    }

    /**
     * This method should take the recorded data, which belongs to a string
     * and the player element, belonging to the data, which the player just
     * played back.<br>
     * @param mre The recorded data of a line of string
     * @return True if the action is found to be the one desired at that time.
     */
    public boolean checkKeyboardInteraction(MRE mre)
    {
        //Set all keystates to release:
        this.keyboardAnalysis.getKeyboardStates().resetStates();
        // Before any branch runs, the previous result is flagged as changed. Branches that end
        // without new input clear the flag again on the object they hand out.
        if (this.lastInteractionData != null)
        {
            this.lastInteractionData.setDidChange(true);
        }
        try
        {
            // Only keyboard events, text input and modifier activations can contribute to a line.
            // Anything else makes the last result the current one.
            if (mre.actRec != ActRec.KEYBOARD_EVENT && mre.actRec != ActRec.TEXT_INPUT && mre.actRec != ActRec.ACTIVATE_MODIFIER)
            {
                this.interactionData = this.lastInteractionData;//Safety first!!!!
                //Special:
                if(MouseTools.isMouseButtonUpEvent(MouseTools.getActionFromRecordedElement(mre)))
                {
                    // A mouse button release is ignored: no event is fired and the result is
                    // marked unchanged, so callers can tell nothing new happened.
                    this.interactionData.setDidChange(false);//There was no change:
                    return false;
                }
                // Any other foreign element is reported as a keyboard-desired false action, with
                // no player element attached and the last result as context.
                FalseActionEvt evt = new FalseActionEvt(FalseActionEvtTypes.KEYBOARD_DESIRED, mre, null, (MacroPlayerElement) null, this.interactionData);
                this.defFalseActEvtCr.fireFalseActionEvent(evt);
                return false;
            }
            //reset interaction data:
            this.interactionData = new KeyboardInteractionData();
            interactionData.interactionKbdState = InteractionKbdState.DEFAULT;
            //If no desired string, then a 'foreign recorded element must be analysed':
            MAE[] maes = null;
            // When the analysis yields null, the correction checks below are skipped. The next
            // line may still be fetched, and the call then returns false with the last result.
            if ((maes = keyboardAnalysis.analyseKeyboardProperties(null, mre, null, false)) != null)
            {
                // the element of a false action is shown on the screen it was typed on
                maes[0].setRectScreen(mre.rectScreen);
                //A) Problem string not allowed anymore -> receive action desired!
                if (maes[0].actionToTake == ActionToTake.ACTIVATE_MODIFIER ||
                        (maes[0].actionToTake == ActionToTake.OTHER_KEY && maes[0].iJAVAKey != KeyEvent.VK_ENTER && maes[0].iJAVAKey != KeyEvent.VK_BACK_SPACE))
                {
                    // Modifier activations, and keys other than Enter and Backspace, end the check
                    // here with the last result. None of them changes the typed state.
                    this.interactionData = this.lastInteractionData; //Assign, since finishing

                    // A modifier activation returns true without an event. Any other such key is
                    // reported as a keyboard-desired false action that carries the analysed
                    // element.
                    if(MaeEventChecker.isModifierKeyActivation(maes[0]))
                    {
                        return true;
                    }
                    
                    FalseActionEvt evt = new FalseActionEvt(FalseActionEvtTypes.KEYBOARD_DESIRED, mre, null, new MacroPlayerElement(new MAFE(maes[0])), this.interactionData);
                    this.defFalseActEvtCr.fireFalseActionEvent(evt);
                    //Return false, since evt send
                    return false;
                }

                //B) Incorrect string allowed and a back space to correct issued:
                if (maes != null && this.falseString != null)
                {
                    // While wrong characters are pending, a Backspace only shortens the false
                    // string. The correctly typed part is untouched until the false string is
                    // empty.
                    if (this.checkOnBackSpaceAndModify(maes))
                    {
                        return true;
                    }
                }

                //C) Back space on the correctly typed part -> step back one character:
                MAE mae = null;
                // Backspace is looked for in the second analysed element first, falling back to
                // the first; checkOnBackSpaceAndModify makes the same choice.
                if (maes[1] != null)
                {
                    mae = maes[1];
                }
                else
                {
                    mae = maes[0];
                }
                if (mae.iJAVAKey == KeyEvent.VK_BACK_SPACE)
                {
                    // With typedIndex at 0 there is nothing correct to remove, so the Backspace
                    // itself is reported as a false action.
                    if (this.typedIndex > 0)
                    {
                        this.interactionData = this.lastInteractionData;
                        // Steps back one character. For example, line "abc" at index 2 becomes
                        // index 1, with correct part "a" and left part "bc", followed by the Enter
                        // mark and the further lines.
                        this.typedIndex--;
                        String correctPart = this.currentString.string.substring(0, this.typedIndex);
                        String leftPart = this.currentString.string.substring(this.typedIndex);
                        // &crarr; is the HTML entity for the return arrow; it marks a line that
                        // still needs its closing Enter.
                        if (this.currentString.endsWithEnter)
                        {
                            leftPart = leftPart + "&crarr;";//Enter left to type
                        }
                        leftPart = leftPart + this.buildRemainingText();
                        this.interactionData.sStringTypedCorrect = correctPart;
                        this.interactionData.sStringLeftToType = leftPart;
                        this.interactionData.interactionKbdState = InteractionKbdState.WAIT_FOR_NEXT_ENTRY;
                        // Clearing waitingForEnter lets a line that was complete except for its
                        // Enter be typed again from the shortened index.
                        this.waitingForEnter = false;
                        // The stepped-back data becomes the last result, so later non-keyboard
                        // elements hand out this state.
                        this.lastInteractionData = this.interactionData;
                        return true;
                    }
                    //Nothing left to delete:
                    FalseActionEvt evt = new FalseActionEvt(FalseActionEvtTypes.KEYBOARD_DESIRED, mre, null, maes[0], this.interactionData);
                    this.defFalseActEvtCr.fireFalseActionEvent(evt);
                    return false;
                }
            }

            // Both texts stay null on paths that set neither, such as an early Enter or the Enter
            // that finishes the last line, and are then written as null into the result.
            String typedCorrect = null;
            String leftToType = null;
            //CONTINUE FOR CORRECT!!!!
            //The next string:
            if ((!this.currentStringTaken || this.currentString == null) && !this.waitingForEnter)
            {
                // A new line is fetched only when none is held or the held one was released, and
                // never while its Enter is still awaited.
                this.currentString = this.popNextString();
            }

            //Now left to check is that the string is correctly typed .... what has been written ....
            if (maes == null)
            {
                //Since only action no outcome: outcome = last
                interactionData = this.lastInteractionData;
                // A call without analysed actions reports the last result, marked unchanged, and
                // returns false without firing an event.
                this.interactionData.setDidChange(false);//There was no change:
                return false;
            }

            //No line to type: outcome = last
            if (this.currentString == null)
            {
                interactionData = this.lastInteractionData;
                this.interactionData.setDidChange(false);//There was no change:
                return false;
            }

            //Enter pending:
            if (this.waitingForEnter)
            {
                // After a complete line, only Enter is accepted. Any other key is collected as a
                // false character, and the line is shown fully typed with its Enter still left.
                if (maes[0].iJAVAKey == KeyEvent.VK_ENTER)
                {
                    this.waitingForEnter = false;
                    // enterPressed lets the completion block below release the line on this same
                    // call instead of waiting for yet another Enter.
                    this.enterPressed = true;//Safety -> NO TRIPLE ENTER!!!!
                }
                else
                {
                    recordFalseKey(maes);
                    typedCorrect = this.currentString.string.substring(0, this.typedIndex);
                    leftToType = this.currentString.string.substring(this.typedIndex);
                    if (this.currentString.endsWithEnter)
                    {
                        leftToType = leftToType + "&crarr;";//Enter left to type
                    }
                    leftToType = leftToType + this.buildRemainingText();
                }
            }//Empty string ending with enter:
            else if (this.currentString.string.equals("") && this.currentString.endsWithEnter)
            {
                // A line that is empty except for its Enter needs only that Enter. Any other key
                // here is not collected as false; it leaves only the Enter mark and the following
                // lines to type, and the completion block then switches to waiting for Enter.
                if (maes[0].iJAVAKey == KeyEvent.VK_ENTER)
                {
                    this.waitingForEnter = false;
                    this.enterPressed = true;//Safety -> NO TRIPLE ENTER!!!!
                }
                else
                {
                    typedCorrect = "";
                    leftToType = "&crarr;" + this.buildRemainingText();
                }
            }
            else if (this.currentString.string.length() > this.typedIndex && maes[0].iJAVAKey == KeyEvent.VK_ENTER)
            {//>>>ENTER<<<
                // Enter before the line is complete is reported as a keyboard-desired false
                // action. The typed state does not move, and the result carries null texts.
                FalseActionEvt evt = new FalseActionEvt(FalseActionEvtTypes.KEYBOARD_DESIRED, mre, null, new MacroPlayerElement(new MAFE(maes[0])), this.interactionData);
                this.defFalseActEvtCr.fireFalseActionEvent(evt);
            }
            else if (this.currentString.string.length() <= this.typedIndex)
            {
                // Reaching here with the index at or past the end of the line throws. For example,
                // an empty line without a closing Enter has length 0, which equals index 0.
                throw new UnsupportedOperationException(getClass().toString() + ": String not long enough: error in erlier loops.");
            }//MARKER AND DATA ===:
            else
            {//the next charcter to check:
                // The expected character is the single character at typedIndex, compared as a
                // one-character string with the analysed key.
                String thisIndexString = this.currentString.string.substring(this.typedIndex, this.typedIndex + 1);//+1 -> cuts one of at end
                // A matching key advances the index only while no false string is pending. After a
                // wrong key, every key, even a right one, is collected as wrong until Backspace
                // clears the false string.
                if (this.falseString == null && maes[0].getsKey() != null && thisIndexString.equals(maes[0].getsKey()))
                {
                    //Should be correct typed:
                    typedIndex++;
                    interactionData.interactionKbdState = InteractionKbdState.WAIT_FOR_NEXT_ENTRY;
                }//Not equal or no key, or false string:
                else
                {
                    //This recorded element is no accepted key:
                    recordFalseKey(maes);
                }
                // For line "ab" ending with Enter at index 1, this gives "a" typed and "b&crarr;"
                // left, followed by any further lines of the same keyboard data.
                typedCorrect = this.currentString.string.substring(0, this.typedIndex);
                leftToType = this.currentString.string.substring(this.typedIndex);
                if (this.currentString.endsWithEnter)
                {
                    leftToType = leftToType + "&crarr;";//Enter left to type
                }
                leftToType = leftToType + this.buildRemainingText();
            }

            //CURRENT STRING TYPED FULLY!!!!
            //If marker has arrived at end -> currentString fully typed
            if (this.currentString.string.length() == this.typedIndex && this.interactionData.interactionKbdState != InteractionKbdState.FALSE_STRING)
            {
                //Test for enter and if already activated, also here!!!!!!!
                if (!this.enterPressed && this.currentString.endsWithEnter)
                {//get next mre, it's the enter!                    
                    // A complete line that still needs its Enter is held, and the next call
                    // accepts only that Enter.
                    this.waitingForEnter = true;
                    interactionData.interactionKbdState = InteractionKbdState.WAIT_FOR_NEXT_ENTRY;
                }
                else
                {
                    //Release the finished string:
                    this.enterPressed = false;//For the next string -> no enter pressed!
                    // Marking the line not taken makes popNextString move on instead of returning
                    // the same line.
                    this.currentStringTaken = false;
                    this.currentString = this.popNextString();//get a new one immediately!
                    // The index restarts for the new line. A null line means no queued data has
                    // lines left, so the result becomes OK_COMPLETED.
                    this.typedIndex = 0;
                    if (this.currentString == null)
                    {
                        interactionData.interactionKbdState = InteractionKbdState.OK_COMPLETED;
                    }
                    else
                    {
                        // The new line is shown untouched, with nothing typed and all of it left.
                        interactionData.interactionKbdState = InteractionKbdState.WAIT_FOR_NEXT_ENTRY;
                        //Create string as usual for next:
                        typedCorrect = this.currentString.string.substring(0, this.typedIndex);
                        leftToType = this.currentString.string.substring(this.typedIndex);
                        if (this.currentString.endsWithEnter)
                        {
                            leftToType = leftToType + "&crarr;";//Enter left to type
                        }
                        leftToType = leftToType + this.buildRemainingText();
                    }
                }

            }
            //MAKE INTERACTION DATA DONE:
            interactionData.sStringTypedCorrect = typedCorrect;
            //Set false String if exists:
            if (this.falseString != null)
            {
                // The result created for this call starts without a false string, so the whole
                // pending false text is copied in on every call.
                interactionData.addStringTypedFalse(this.falseString);
            }
            interactionData.sStringLeftToType = leftToType;
            //To global lastinteractionData:            
            this.lastInteractionData = interactionData;
            //Return:
            return true;
        }
        catch (NullPointerException npe)
        {
            // A null reference anywhere in the check is logged together with the element's key
            // fields and the current line, then rethrown as an unsupported-operation error.
            npe.printStackTrace();
            Output.println("MRE:");
            Output.println("Action: " + mre.actRec);
            Output.println("key: " + mre.sCharByOS);
            Output.println("Int key OS: " + mre.iCharByOS);
            Output.println("Int key raw: " + mre.iKeyboardEvent);
            Output.println("Key Down? " + mre.bKeyDown);
            Output.println("mpeLast: ");
            Output.println("LineToType: " + this.currentString);
            throw new UnsupportedOperationException(getClass().toString() + ": Parameters not OK -> or Bug!!!");
        }
    }

    /**
     * Looks for next available PlayerString.
     * @return next PlayerString or null if no set is available!
     */
    private PlayerString popNextString()
    {
        // Handles three cases. With no current line, the first line of the next queued data is
        // taken. A line still taken is returned again. Otherwise the next line of the current data
        // is taken, or of the next queued data once the current data is used up.
        PlayerString nextString = null;
        //Create first string:
        if (this.currentString == null)
        {
            //synchronized:
            synchronized (this.pendingKeyboardData)
            {
                // An empty queue yields null without marking anything taken.
                if (this.pendingKeyboardData.isEmpty())
                {
                    return null;
                }
                this.currentKeyboardData = this.pendingKeyboardData.remove(0);
                // Queued data must carry at least one line; empty data throws rather than being
                // skipped.
                if (this.currentKeyboardData.getAlLinesToType().isEmpty())
                {
                    throw new UnsupportedOperationException(getClass().toString() + ": list of player elements in keyboard data empty -> not allowed.");
                }
                // Lines are removed from the data as they are taken, so the data's list holds the
                // lines after the current one, which buildRemainingText relies on.
                nextString = this.currentKeyboardData.getAlLinesToType().remove(0);//next immediately!
            }
        }
        else if (this.currentStringTaken)
        {
            // currentStringTaken set to true means the held line has not been released yet.
            return this.currentString;
        }
        else
        {//Player String exists:
            //Read something and -> synchronized:
            synchronized (this.pendingKeyboardData)
            {
                if (this.currentKeyboardData.getAlLinesToType().isEmpty())
                {
                    //Stop if read and last empty
                    if (this.pendingKeyboardData.isEmpty())
                    {
                        // When neither the current data nor the queue has lines, null is returned
                        // but still marked taken. The next check then sees a null line and goes
                        // back to the queue.
                        nextString = null;
                    }
                    else
                    {
                        this.currentKeyboardData = this.pendingKeyboardData.remove(0);
                        if (this.currentKeyboardData.getAlLinesToType().isEmpty())
                        {
                            throw new UnsupportedOperationException(getClass().toString() + ": list of player elements in keyboard data empty -> not allowed.");
                        }
                        nextString = this.currentKeyboardData.getAlLinesToType().remove(0);//next immediately!
                    }
                }
                else
                {
                    nextString = this.currentKeyboardData.getAlLinesToType().remove(0);//next
                }
            }

        }
        // Every path that reaches here marks the result taken, including a null result.
        this.currentStringTaken = true;
        return nextString;
    }

    /**
     * Builds a remaining description of text
     * @return
     */
    private String buildRemainingText()
    {
        // Each remaining line of the current data is appended after an HTML paragraph break, with
        // the return arrow if it ends with Enter. For example, remaining lines "c" with Enter and
        // "d" give "</b></p><p><b>c&crarr;</b></p><p><b>d". Lines of later queued data are not
        // included.
        String allRemaining = "";
        /*The current player keyboard data:*/
        if (!this.currentKeyboardData.getAlLinesToType().isEmpty())
        {
            for (PlayerString ps : this.currentKeyboardData.getAlLinesToType())
            {
                allRemaining += "</b></p><p><b>";
                allRemaining += ps.string;
                if (ps.endsWithEnter)
                {
                    allRemaining += "&crarr;";
                }
            }
        }
        return allRemaining;
    }

    /**
     * Checks if a false string exists and if for this string a back-space is issued.<br>
     * @param maes
     * @return
     */
    public boolean checkOnBackSpaceAndModify(MAE[] maes)
    {
        // Uses the same element choice as the Backspace step of checkKeyboardInteraction: the
        // second analysed element if present, else the first.
        MAE mae = null;
        if (maes[1] != null)
        {
            mae = maes[1];
        }
        else
        {
            mae = maes[0];
        }
        if (mae.iJAVAKey == KeyEvent.VK_BACK_SPACE)
        {
            String modified = null;
            // The last result becomes the current one, so the shortened false text is reported
            // against unchanged typed and left parts.
            this.interactionData = this.lastInteractionData;//Safety first!!!!
            if ((modified = this.falseString) != null) //Modify falseString here!!!
            {
                if (modified != null && !modified.equals(""))
                {
                    // One character is removed per Backspace: "xy" becomes "x", then "x" becomes
                    // the empty string.
                    modified = modified.substring(0, modified.length() - 1);
                }
            }
            // Once the false text is gone, the state returns to waiting for the next entry, and
            // matching keys advance the line again. Otherwise the state stays as it was.
            if (modified.equals("")) //modfied set to "" -> success ... now waiting for next entry anew
            {
                interactionData.interactionKbdState = InteractionKbdState.WAIT_FOR_NEXT_ENTRY;//Whole string corrected - OK one step further
                interactionData.setsStringTypedFalse(null);
                this.falseString = null;
            }
            else
            {
                interactionData.setsStringTypedFalse(modified);
                this.falseString = modified;
            }//One character removed -> wait for the new again:            
            // The result is stored as last, so later non-keyboard elements keep reporting it.
            // Returning true tells the caller the Backspace was consumed.
            this.lastInteractionData = interactionData;
            return true;
        }
        // Any other key returns false and leaves all state untouched.
        return false;
    }

    /**
     * Adds the key of the analysed element to the false string and sets the state to FALSE_STRING.<br>
     * @param maes
     */
    private void recordFalseKey(MAE[] maes)
    {
        //Safety: Add falseKey:
        if (this.falseString == null)
        {
            // Keys are concatenated in arrival order, so wrong keys "x" then "y" give "xy".
            falseString = maes[0].getsKey();
        }
        else
        {
            falseString = falseString + maes[0].getsKey();
        }
        // FALSE_STRING on the current result blocks the completion block, so a wrong key never
        // releases a line.
        interactionData.interactionKbdState = InteractionKbdState.FALSE_STRING;
    }

    /**
     * Adds to array
     * @param pkd
     */
    @Override
    public boolean receivePlayerKeyboardData(PlayerKeyboardData pkd)
    {
        // The queue is locked on itself here and in popNextString, so adding and taking data
        // cannot interleave.
        synchronized (this.pendingKeyboardData)
        {
            return this.pendingKeyboardData.add(pkd);
        }
    }

    /**
     * Gets the last created keyboard interaction data.
     * @return Keyboard interaction data.
     */
    public KeyboardInteractionData getKeyboardInteractionData()
    {
        // This may be the same object as the last result, since several branches hand that one out
        // again.
        return this.interactionData;
    }
}
