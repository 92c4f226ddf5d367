/*
 * Turns recorded low-level key events, one at a time, into analyzed macro elements and sorts each
 * key into text input, shortcut, modifier activation, Alt+Tab or other key. State carries over
 * between calls: a KeyboardStates instance records which modifiers are held and which key codes
 * are down, and two fields record a pending dead (accent) key. Events must be fed in recorded
 * order, because each press or release changes flags that later calls read.
 * KeyboardAnalysisServices maps F-keys and navigation keys to AWT codes.
 * buildNewElementForSpecialChar emits extra characters the OS delivers with a key as their own
 * text element, so one event can return two elements.
 */
package Macro.Recording.Analyzing.Rulez;

import Macro.Input.KeyBoardUtils;
import Macro.Input.KeyboardInputKeys;
import Macro.Input.KeyboardInputMonitoring;
import Macro.Input.KeyboardSpecialKeysWrapper;
import Macro.Recording.Analyzing.Actions.ActionToTake;
import Macro.Recording.Analyzing.MAE;
import Macro.Recording.MRE;

import SystemExt.Output;

import PelteDor.utils.CombinedClasses.BooleanAndInt;
import PelteDor.utils.CombinedClasses.StringIntBoolean;

import com.weltenia.almanach.macro.data.ListMacroElements;

import java.awt.event.KeyEvent;

/**
 * This class collects the analyzing-methods
 *
 */
public class KeyBoardAnalysis {
    /**
     * This KeyboardStates instance is shared by reference with keyboardInputMonitoring and
     * keyBoardUtils, so flag changes made here are visible to both.
     */
    private KeyboardStates keyboardStates = null;
    private KeyboardInputMonitoring keyboardInputMonitoring = null;
    private KeyBoardUtils keyBoardUtils = null;

    // To analyze the pressing of dead characters (accents) the following
    // two fields are used. If deadCharacterActive is true, a dead character can be
    // modified by the next character and the result might be one common "character".
    private boolean deadCharacterActive = false;
    /**
     * Long.MIN_VALUE means no dead key is pending. Any other value is the timestamp of the dead
     * key press, which buildNewElementForSpecialChar gives to the element it builds.
     */
    private long deadKeyTimestamp = Long.MIN_VALUE;


    // ----------- Methods --------------

    public KeyBoardAnalysis()
    {
        keyboardStates = new KeyboardStates();
        // Both helpers receive the KeyboardStates created on the previous line, so that object
        // must exist before they are built.
        keyboardInputMonitoring = new KeyboardInputMonitoring(getKeyboardStates());
        new KeyboardSpecialKeysWrapper();
        keyBoardUtils = new KeyBoardUtils(getKeyboardStates());
    }


    /**
     * Analyses one recorded key event against the state left by earlier calls. It returns null
     * when no element results: key releases (except a Tab release while left Alt is held), the
     * first press of a dead key, and events whose sCharByOS is null. Otherwise slot 0 holds the
     * separately emitted OS character if there is one, else the main element, and slot 1 holds the
     * main element when slot 0 is taken.
     */
    public MAE[] analyseKeyboardProperties(
            MAE macroAnalyzedElement,
            MRE macroRecordedElement,
            ListMacroElements<MAE> macroElementsList,
            boolean bCalledByRecorder
    ){
        // At most two elements are returned
        MAE[] arMacroAnalyzedElements = {null, null};
        ActionToTake actionToTake = null;
        // Integer.MIN_VALUE means the key is not classified yet. Each later stage for a key press
        // runs only while this value remains, so the first stage that matches decides the key
        // code.
        int iJAVAKey = Integer.MIN_VALUE;
        String sKey = null;
        boolean bCreateMacroElement  = false;
        boolean bKeyDown = true;

        // Here it is checked if a single character shall be interpreted as "Text"
        // or as "shortcut" or other action type
        boolean bTextCandidate = true;

        // This reflects the modifiers held before this event. Releasing Alt, AltGr, Ctrl or
        // Windows recomputes it below after clearing that key's flag, so the rest of this call
        // sees the key as up.
        boolean bShortCutModifiersActive = getKeyboardStates().checkStatesOnShortCut();

        boolean bModifierKey = false;

        //--------------------------------
        // Maybe the OS has depressed the key itself, we have to detect this
        //      (the check must be bevor the information about the key is added
        //      to the collection)
        keyboardInputMonitoring.checkOnAdditionalCharacter(macroRecordedElement.iKeyboardEvent);
        //--------------------------------

        if( ! macroRecordedElement.bKeyDown)
        {
            // remove the released key from the array list
            getKeyboardStates().getArrKeys().remove(new Integer(macroRecordedElement.iKeyboardEvent));
            // Wrapping the code as an Integer above selects List.remove(Object), which removes the
            // first equal key code rather than the element at that index. Releases create no
            // element unless the Tab branch below requests one.
            bKeyDown = false;
        }
        else
        {
            // Add the key to the list
            bCreateMacroElement = true;
            // Only key presses request an element at this point; later stages can still cancel it,
            // for example for a dead key.
            getKeyboardStates().getArrKeys().add(new Integer(macroRecordedElement.iKeyboardEvent));
        }

        // left shift ?
        if(macroRecordedElement.bKeyDown)
        {
            if(macroRecordedElement.iKeyboardEvent == KeyboardInputKeys.CH_SHIFT_LEFT)
            {
                keyboardStates.bLeftShiftKeyDown = true;
                bTextCandidate = false;
                bModifierKey = true;
                iJAVAKey = KeyEvent.VK_SHIFT;
            }
            // or the key is the right shift key ?
            else if(macroRecordedElement.iKeyboardEvent == KeyboardInputKeys.CH_SHIFT_RIGHT)
            {
                keyboardStates.bRightShiftKeyDown = true;
                bTextCandidate = false;
                bModifierKey = true;
                iJAVAKey = KeyEvent.VK_SHIFT;
            }
            // or the key is the CAPS - Key, CAPS is set or unsetted.
            // Therefor the code looks a little bit more complicated
            else if(macroRecordedElement.iKeyboardEvent == KeyboardInputKeys.CH_CAPITAL)
            {
                // Caps Lock is a toggle: each press flips the flag, and the release branch leaves
                // it unchanged.
                if(getKeyboardStates().bCAPSLockActive)
                {
                    keyboardStates.bCAPSLockActive = false;
                }
                else
                {
                    keyboardStates.bCAPSLockActive = true;
                }
                bTextCandidate = false;
                bModifierKey = true;
                iJAVAKey = KeyEvent.VK_CAPS_LOCK;
            }
        }
        else
        {
            // left shift ?
            if(macroRecordedElement.iKeyboardEvent == KeyboardInputKeys.CH_SHIFT_LEFT)
            {
                keyboardStates.bLeftShiftKeyDown = false;
                bTextCandidate = false;
                bModifierKey = true;
                iJAVAKey = KeyEvent.VK_SHIFT;
            }
            // or the key is the right shift key ?
            else if(macroRecordedElement.iKeyboardEvent == KeyboardInputKeys.CH_SHIFT_RIGHT)
            {
                keyboardStates.bRightShiftKeyDown = false;
                bTextCandidate = false;
                bModifierKey = true;
                iJAVAKey = KeyEvent.VK_SHIFT;
            }
            // or the key is the CAPS - Key. The CAPS state is only toggled
            // when the key is depressed, so nothing is changed here
            else if(macroRecordedElement.iKeyboardEvent == KeyboardInputKeys.CH_CAPITAL)
            {
                bTextCandidate = false;
                bModifierKey = true;
                iJAVAKey = KeyEvent.VK_CAPS_LOCK;
            }
        }

        // Now all other modifier-keys ?
        if(macroRecordedElement.bKeyDown && iJAVAKey == Integer.MIN_VALUE)
        {
            // On a press the modifier's flag is set before the label is built, so the
            // ACTIVATE_MODIFIER text below already includes this key.
            if(macroRecordedElement.iKeyboardEvent == KeyboardInputKeys.CH_ALT_LEFT){
                if(bCalledByRecorder == false)
                    Output.println("KeyboardAnalysis: Called by other, not recorder");
                keyboardStates.bAltLeftDown = true;
                bTextCandidate = false;
                bModifierKey = true;
                iJAVAKey = KeyEvent.VK_ALT;
            }
            else if(macroRecordedElement.iKeyboardEvent == KeyboardInputKeys.CH_ALT_GR){
                keyboardStates.bAltGrDown = true;
                bTextCandidate = false;
                bModifierKey = true;
                iJAVAKey = KeyEvent.VK_ALT_GRAPH;
            }
            else if(macroRecordedElement.iKeyboardEvent == KeyboardInputKeys.CH_CTRL_LEFT) {
                keyboardStates.bCtrlLeftDown = true;
                bTextCandidate = false;
                bModifierKey = true;
                iJAVAKey = KeyEvent.VK_CONTROL;
            }
            else if(macroRecordedElement.iKeyboardEvent == KeyboardInputKeys.CH_CTRL_RIGHT) {
                keyboardStates.bCtrlRightDown = true;
                bTextCandidate = false;
                bModifierKey = true;
                iJAVAKey = KeyEvent.VK_CONTROL;
            }
            else if(macroRecordedElement.iKeyboardEvent == KeyboardInputKeys.CH_WIN_LEFT) {
                keyboardStates.bWinLeftDown = true;
                bTextCandidate = false;
                bModifierKey = true;
                iJAVAKey = KeyEvent.VK_WINDOWS;
            }
            else if(macroRecordedElement.iKeyboardEvent == KeyboardInputKeys.CH_WIN_RIGHT) {
                getKeyboardStates().setbWinRightDown(true);
                bTextCandidate = false;
                bModifierKey = true;
                iJAVAKey = KeyEvent.VK_WINDOWS;
            }
            else if(macroRecordedElement.iKeyboardEvent == KeyboardInputKeys.CH_APPZ) {
                bTextCandidate = false;
                bModifierKey = true;
                keyboardStates.bAppzDown = true;
                iJAVAKey = KeyEvent.VK_CONTEXT_MENU;
            }
        }
        else if(iJAVAKey == Integer.MIN_VALUE)
        {
            // On a release the flag is cleared and the shortcut state is recomputed, so a
            // following letter is treated as text once no shortcut modifier is held.
            if(macroRecordedElement.iKeyboardEvent == KeyboardInputKeys.CH_ALT_LEFT){
                if(bCalledByRecorder == false)
                    Output.println("KeyboardAnalysis: Called by other, not recorder");
                keyboardStates.bAltLeftDown = false;
                // Releasing left Alt ends any Alt+Tab sequence.
                keyboardStates.bAltTabActive = false;
                // Get if the shortCutModifiersActive - flag shall be set
                bShortCutModifiersActive = getKeyboardStates().checkStatesOnShortCut();
                bTextCandidate = false;
                bModifierKey = true;
                iJAVAKey = KeyEvent.VK_ALT;
            }
            else if(macroRecordedElement.iKeyboardEvent == KeyboardInputKeys.CH_ALT_GR){
                keyboardStates.bAltGrDown = false;
                bShortCutModifiersActive = getKeyboardStates().checkStatesOnShortCut();
                bTextCandidate = false;
                bModifierKey = true;
                iJAVAKey = KeyEvent.VK_ALT_GRAPH;
            }
            else if(macroRecordedElement.iKeyboardEvent == KeyboardInputKeys.CH_CTRL_LEFT) {
                keyboardStates.bCtrlLeftDown = false;
                bShortCutModifiersActive = getKeyboardStates().checkStatesOnShortCut();
                bTextCandidate = false;
                bModifierKey = true;
                iJAVAKey = KeyEvent.VK_CONTROL;
            }
            else if(macroRecordedElement.iKeyboardEvent == KeyboardInputKeys.CH_CTRL_RIGHT) {
                keyboardStates.bCtrlRightDown = false;
                bShortCutModifiersActive = getKeyboardStates().checkStatesOnShortCut();
                bTextCandidate = false;
                bModifierKey = true;
                iJAVAKey = KeyEvent.VK_CONTROL;
            }
            else if(macroRecordedElement.iKeyboardEvent == KeyboardInputKeys.CH_WIN_LEFT) {
                keyboardStates.bWinLeftDown = false;
                bShortCutModifiersActive = getKeyboardStates().checkStatesOnShortCut();
                bTextCandidate = false;
                bModifierKey = true;
                iJAVAKey = KeyEvent.VK_WINDOWS;
            }
            else if(macroRecordedElement.iKeyboardEvent == KeyboardInputKeys.CH_WIN_RIGHT) {
                getKeyboardStates().setbWinRightDown(false);
                bShortCutModifiersActive = getKeyboardStates().checkStatesOnShortCut();
                bTextCandidate = false;
                bModifierKey = true;
                iJAVAKey = KeyEvent.VK_WINDOWS;
            }
            else if(macroRecordedElement.iKeyboardEvent == KeyboardInputKeys.CH_APPZ) {
                // Appz is not part of checkStatesOnShortCut, so its release does not recompute the
                // shortcut flag.
                bTextCandidate = false;
                bModifierKey = true;
                keyboardStates.bAppzDown = false;
                iJAVAKey = KeyEvent.VK_CONTEXT_MENU;
            }
        }

        //--------------------------------------
        // ESCAPE - Key ?
        //--------------------------------------

        if(macroRecordedElement.bKeyDown)
        {
            if(macroRecordedElement.iKeyboardEvent == KeyboardInputKeys.CH_ESC)
            {
                bTextCandidate = false;
                iJAVAKey = KeyEvent.VK_ESCAPE;

                // When the OS delivered more than one character with Escape, the first one becomes
                // a separate text element in slot 0. This also consumes any pending dead key.
                if(macroRecordedElement.sCharByOS != null && macroRecordedElement.sCharByOS.length() > 1)
                {
                    arMacroAnalyzedElements[0] = buildNewElementForSpecialChar(
                            macroRecordedElement,
                            macroRecordedElement.sCharByOS.substring(0, 1),
                            true);
                }
            }
        }

        //--------------------------------------
        // Test if  "F1 - F24" or if the key is PRNT, PAUSE, INSERT, DEL, POS1, END,
        // PG UP, PG DOWN or an arrow key
        //--------------------------------------

        if( macroRecordedElement.bKeyDown
                &&
            (iJAVAKey == Integer.MIN_VALUE)
            ){
            // F-keys are checked first, then navigation keys. Both pass unmatched values through
            // unchanged. Because checkOtherKeys receives a null key string, only the arrow keys
            // set sKey (for example "&uarr;"); for every other key it returns to null.
            BooleanAndInt businessValue = KeyboardAnalysisServices.checkF_Keys(macroRecordedElement.iKeyboardEvent,
                    bTextCandidate, iJAVAKey);
            bTextCandidate = businessValue.bool;
            iJAVAKey = businessValue.integer;

            StringIntBoolean otherKeysValue = KeyboardAnalysisServices
                    .checkOtherKeys(macroRecordedElement.iKeyboardEvent,
                            bTextCandidate, iJAVAKey, null);
            bTextCandidate = otherKeysValue.bool;
            iJAVAKey = otherKeysValue.integer;
            sKey = otherKeysValue.string;
        }

        //--------------------------------------
        // Return - Key ?
        //--------------------------------------

        if(macroRecordedElement.bKeyDown && iJAVAKey == Integer.MIN_VALUE)
        {
            if(macroRecordedElement.iKeyboardEvent == KeyboardInputKeys.CH_RETURN)
            {
                bTextCandidate = false;
                iJAVAKey = KeyEvent.VK_ENTER;

                if(macroRecordedElement.sCharByOS != null && macroRecordedElement.sCharByOS.length() > 1)
                {
                    // The whole OS string is passed here, but firstCharOnly is true, so the
                    // builder keeps only its first character.
                    arMacroAnalyzedElements[0] = buildNewElementForSpecialChar(
                            macroRecordedElement,
                            macroRecordedElement.sCharByOS,
                            true);
                }
            }
            //--------------------------------------
            // How about special characters from UTF codes ?
            //--------------------------------------
            else if(macroRecordedElement.iKeyboardEvent == KeyboardInputKeys.CH_SPACE)
            {
                // A plain " " from the OS becomes TEXT_INPUT. Any other OS character goes to slot
                // 0, and the main element, still without an action, falls through to OTHER_KEY, or
                // SHORT_CUT when shortcut modifiers are held, with the key text of VK_SPACE.
                bTextCandidate = false;
                iJAVAKey = KeyEvent.VK_SPACE;

                // It seems that this Space character is a character with an
                // UTF - code
                if(macroRecordedElement.sCharByOS != null && ! macroRecordedElement.sCharByOS.equals(" "))
                {
                    arMacroAnalyzedElements[0] = buildNewElementForSpecialChar(
                            macroRecordedElement,
                            macroRecordedElement.sCharByOS.substring(0, 1),
                            true);
                }
                else
                {
                    sKey = macroRecordedElement.sCharByOS;
                    actionToTake = ActionToTake.TEXT_INPUT;
                }
            }
        }

        //--------------------------------------
        // BACKSPACE - Key? (Branch for special characters)
        //--------------------------------------

        if(macroRecordedElement.bKeyDown && macroRecordedElement.iKeyboardEvent == KeyboardInputKeys.CH_BACKSPACE)
        {
            // This check runs whatever earlier stages decided. A pending dead key is flushed here,
            // together with the first extra OS character if there is one.
            bTextCandidate = false;
            iJAVAKey = KeyEvent.VK_BACK_SPACE;

            // A pending dead character is emitted as its own text element
            // and the dead character state is reset.
            if(deadCharacterActive)
            {
                if(macroRecordedElement.sCharByOS != null && macroRecordedElement.sCharByOS.length() > 1)
                {
                    arMacroAnalyzedElements[0] = buildNewElementForSpecialChar(
                            macroRecordedElement,
                            macroRecordedElement.sCharByOS.substring(0, 1),
                            true);
                }
                deadCharacterActive = false;
                deadKeyTimestamp = Long.MIN_VALUE;
            }
        }

        //--------------------------------------
        // TABULATOR - Key?
        //--------------------------------------

        if(macroRecordedElement.iKeyboardEvent == KeyboardInputKeys.CH_TABULATOR)
        {
            if(macroRecordedElement.bKeyDown)
            {
                bTextCandidate = false;

                iJAVAKey = KeyEvent.VK_TAB;

                // A Tab press while left Alt is held starts an Alt+Tab sequence. ALT_TAB_EVENT is
                // used only when no action was chosen earlier in this call.
                if(getKeyboardStates().bAltLeftDown)
                {
                    keyboardStates.bAltTabActive = true;

                    // Set to build a new macro-element
                    bCreateMacroElement  = true;
                    // set the ActionToTake to "AltTabEvent"
                    if(actionToTake == null){
                        actionToTake = ActionToTake.ALT_TAB_EVENT;
                    }
                }

                // Additional characters delivered by the OS are stored
                // as a separate text element
                if(macroRecordedElement.sCharByOS != null && macroRecordedElement.sCharByOS.length() > 1)
                {
                    // The first extra OS character becomes a separate element whether or not Alt
                    // is held.
                    arMacroAnalyzedElements[0] = buildNewElementForSpecialChar(
                            macroRecordedElement,
                            macroRecordedElement.sCharByOS.substring(0, 1),
                            true);
                }
            }
            // THE KEY IS RELEASED
            else
            {
                // Unlike other releases, a Tab release while left Alt is held produces an element,
                // with bKeyDown false. The Tab inputs just recorded are removed from the list
                // first, when a list is given.
                bTextCandidate = false;

                iJAVAKey = KeyEvent.VK_TAB;

                // Was the TAB-Key depressed in an alt-Tab - event ??
                if(getKeyboardStates().bAltLeftDown)
                {
                    // Here, the last TAB inputs are deleted from the list,
                    // they are recorded as an alt tab event instead
                    if(macroElementsList != null)
                        keyBoardUtils.deleteLastTabInputs(macroElementsList);

                    // Set to build a new macro-element
                    bCreateMacroElement  = true;
                    // set the ActionToTake to "AltTabEvent".
                    if(actionToTake == null){
                        actionToTake = ActionToTake.ALT_TAB_EVENT;
                    }
                }
            }
        }

        // This stays null except for shortcuts, where it holds the held modifiers' Java key codes
        // in the order Ctrl, Windows, Alt, Shift, AltGr, Appz.
        int[] shortCutModifierKeys = null;

        //--------------------------------
        // A NORMAL KEY  IS  PRESSED
        //--------------------------------
        if(macroRecordedElement.bKeyDown)
        {
            if(bTextCandidate)
            {
                // After all currently ckecks for special keys it is also assumed,
                // that that the pressed key is for TEXT - INPUT
                if(bShortCutModifiersActive)
                {
                    // Here, we must have a shortcut. But on some keyboard layouts
                    // the AltGr key is down while the "@"-character is pressed,
                    // so AltGr + "Q" or "@" is treated as the "@" - character.
                    if( getKeyboardStates().bAltGrDown
                            &&
                            macroRecordedElement.sCharByOS != null &&
                            (macroRecordedElement.sCharByOS.toLowerCase().equals("q") ||
                                    macroRecordedElement.sCharByOS.toLowerCase().equals("@"))
                    ){
                        // AltGr with "q" or "@" (in either case) is recorded as the text "@", not
                        // as a shortcut. This also clears any pending dead key.
                        sKey = "@";
                        if(actionToTake == null){
                            actionToTake = ActionToTake.TEXT_INPUT;
                        }
                        deadCharacterActive = false;
                        deadKeyTimestamp = Long.MIN_VALUE;
                    }
                    else
                    {
                        // For example, with left Ctrl held and recorded code 65 this gives "Ctrl"
                        // + "+" + "A" = "Ctrl+A" (when no localized AWT name exists), and the
                        // modifier keys become {VK_CONTROL}.
                        sKey = getKeyboardStates().getStringOfActiveModifiers() + "+"
                                + KeyEvent.getKeyText(macroRecordedElement.iKeyboardEvent);

                        // Get the integers of the java - key equivalents
                        shortCutModifierKeys = getKeyboardStates().getJavaKeyOfActiveModifiers();

                        if(actionToTake == null){
                            actionToTake = ActionToTake.SHORT_CUT;
                        }
                    }
                }//end >> if(shortcutModifiersActive == true)
                //--------------------------------
                // NO SHORTCUT CANDIDATE
                //--------------------------------
                else
                {
                    // Here the single character could be treated as a
                    //  shortcut or a text input

                    if(
                        macroRecordedElement.bIsDeadCharacter
                            &&
                        (deadCharacterActive == false)
                    ){
                        // On the first dead key press nothing is emitted and its timestamp is
                        // stored. The next key, including a second dead key, goes to the else
                        // branch and is recorded as text, using the OS-delivered string, which may
                        // already combine the accent.
                        actionToTake = null;
                        bCreateMacroElement = false;

                        deadCharacterActive = true;
                        deadKeyTimestamp = macroRecordedElement.lTimeStamp;
                    }
                    else
                    {
                        // A text element takes the OS character as it is, for example "a" or "A"
                        // according to Shift and Caps Lock.
                        sKey = macroRecordedElement.sCharByOS;

                        if(actionToTake == null){
                            actionToTake = ActionToTake.TEXT_INPUT;
                        }
                        deadCharacterActive = false;
                        deadKeyTimestamp = Long.MIN_VALUE;
                    }
                }

            }
            //--------------------------------
            // NO CHARACTER FOR TEXT_INPUT, MAYBE ACTIVAte MODIFIER or SHORTCUT
            //--------------------------------
            else
            {
                // Here, the current key is no modifying key (ctrl, alt...)
                if( ! bModifierKey )
                {
                    // A modifying key (ctrl, alt ..) is active and a
                    // non modifying key (F1, ...) is pressesd
                    if(bShortCutModifiersActive)
                    {
                        // A non-text, non-modifier key with a shortcut modifier held becomes a
                        // shortcut. For example, Ctrl+F5 gives "Ctrl+F5" and {VK_CONTROL}; an
                        // arrow key keeps its entity, as in "Ctrl+&uarr;".
                        if(actionToTake == null)
                        {
                            actionToTake = ActionToTake.SHORT_CUT;

                            if(sKey == null)
                                sKey = KeyEvent.getKeyText(iJAVAKey);
                            sKey = getKeyboardStates().getStringOfActiveModifiers() + "+" + sKey;

                            // Get the integers of the java - key equivalents
                            shortCutModifierKeys = getKeyboardStates().getJavaKeyOfActiveModifiers();
                        }
                    }
                    else if(actionToTake == null)
                    {
                        // Without modifiers the key is recorded as OTHER_KEY. For example, Delete
                        // gets the key text of VK_DELETE.
                        if(sKey == null)
                            sKey = KeyEvent.getKeyText(iJAVAKey);
                        actionToTake = ActionToTake.OTHER_KEY;
                    }
                    // Any non-modifier special key press discards a pending dead key.
                    deadCharacterActive = false;
                    deadKeyTimestamp = Long.MIN_VALUE;
                }
                // Here a MOD_KEY (or multiple active MOD_KEYs ..) was pressed
                else
                {
                    if(actionToTake == null)
                    {
                        // The label lists every held modifier, including the one just pressed. For
                        // example, pressing Shift while Ctrl is held gives "Ctrl+Shift". Modifier
                        // presses leave a pending dead key untouched.
                        actionToTake = ActionToTake.ACTIVATE_MODIFIER;
                        if(sKey == null)
                            sKey = getKeyboardStates().getStringOfActiveModifiers();
                    }
                }
            }
        }


        // A null sCharByOS yields null even for a key press.
        if(bCreateMacroElement  &&  macroRecordedElement.sCharByOS != null)
        {
            if(macroAnalyzedElement == null)
            {
                // The caller's element is filled in when one is passed; otherwise a new one is
                // created.
                macroAnalyzedElement = new MAE();
            }
            macroAnalyzedElement.actionToTake = actionToTake;
            macroAnalyzedElement.setsKey(sKey);
            macroAnalyzedElement.iJAVAKey = iJAVAKey;
            macroAnalyzedElement.bKeyDown = bKeyDown;
            macroAnalyzedElement.shortCutModifiers = shortCutModifierKeys;

            // Slot 0 may already hold the element for an extra OS character, in which case the
            // main element goes to slot 1, after it.
            if(arMacroAnalyzedElements[0] == null)
            {
                arMacroAnalyzedElements[0] = macroAnalyzedElement;
            }
            else
            {
                arMacroAnalyzedElements[1] = macroAnalyzedElement;
            }

            return arMacroAnalyzedElements;
        }
        else
        {
            return null;
        }
    }

    /**
     * This method creates a MAE for a special character.
     * @param macroRecordedElement The recorded element the character belongs to
     * @param sSpecialChar The special character
     * @param firstCharOnly If true, only the first character of sSpecialChar is used
     * @return The created text input element
     */
    public MAE buildNewElementForSpecialChar(  MRE macroRecordedElement,
                                                String sSpecialChar,
                                                boolean firstCharOnly )
    {
        // Builds a TEXT_INPUT element for one character. When a dead key is pending, the element
        // gets the dead key's timestamp, so it is placed at the moment the accent was pressed;
        // otherwise it gets the current record's timestamp.
        MAE macroAnalyzedElement = new MAE();

        // No dead key is pending: the timestamp of the current record is used
        if(deadKeyTimestamp == Long.MIN_VALUE)
            macroAnalyzedElement.lTimeStamp = macroRecordedElement.lTimeStamp;
            // The dead key has been depressed BEFORE the current key. Therefor the deadKeyTimestamp
            // has to be used
        else
            macroAnalyzedElement.lTimeStamp = deadKeyTimestamp;

        // With firstCharOnly, "ab" becomes "a". A null or empty string is stored unchanged.
        if(firstCharOnly)
        {
            if( sSpecialChar != null && sSpecialChar.length() > 0)
            {
                macroAnalyzedElement.setsKey(sSpecialChar.substring(0,1));
            }
            else
            {
                macroAnalyzedElement.setsKey(sSpecialChar);
            }
        }
        else
        {
            macroAnalyzedElement.setsKey(sSpecialChar);
        }

        macroAnalyzedElement.actionToTake = ActionToTake.TEXT_INPUT;
        macroAnalyzedElement.windowsProperties = macroRecordedElement.windowsPropertiesCurrentWindow;
        // Every element built here is flagged as generated by a dead key, including those for the
        // extra characters of Escape, Return, Space and Tab.
        macroAnalyzedElement.bGeneratedByDeadKey = true;

        // Building the element consumes the pending dead key, so the next event starts with no
        // dead key pending.
        deadCharacterActive = false;
        deadKeyTimestamp = Long.MIN_VALUE;
        return macroAnalyzedElement;
    }

    public String getStringOfActiveModifiers()
    {
        // This delegates to the shared KeyboardStates, so it reflects the modifiers left held by
        // the most recent analysed event.
        return keyboardStates.getStringOfActiveModifiers();
    }




    //------------ Get / Set -----------

    public void setDeadCharacterActive(boolean deadCharacterActive) {
        // Only the flag changes; deadKeyTimestamp keeps its value.
        this.deadCharacterActive = deadCharacterActive;
    }

    public KeyboardStates getKeyboardStates() {
        return keyboardStates;
    }


}
