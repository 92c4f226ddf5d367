/*
 * Checks keyboard input against the steps of a tutorial being played. keyTyped appends printable
 * characters to a shared typed-text buffer and colours it against each step's expected text.
 * keyPressed handles backspace, notes Alt+Tab, and rebuilds the list of held keys for shortcut
 * steps. keyReleased then compares that list, the recorded Java key code, the Alt+Tab flag or the
 * full typed text with each step, and tells the ActionHandler to move to the next element on a
 * match. All three return early while playback is paused, and the buffer is emptied whenever a
 * step completes.
 */
package JalreLio.control;

import Macro.File.MAFE;
import Macro.Playing.EventSystem.ViewEvents.MacPlayViewEvtTypes;
import Macro.Recording.Analyzing.Actions.ActionToTake;
import Macro.Recording.CommentEditor.model.Trigger;

import JalreLio.model.MacroDataManager;
import JalreLio.view.MainPanel;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

public class KeyHandler implements KeyListener {

    /**
     * Receives interaction-text updates; setPanel must set it before a key event reaches a step
     * that has input text.
     */
    private MainPanel panel;
    private MacroDataManager dataManager;

    /*
     * textstring: accumulation of striked keys
     */
    private static String typedText = "";

    /*
     * Handler
     */
    private ActionHandler actionHandler = ActionHandler.getHandler();

    /**
     * Set in keyPressed when Tab is pressed with Alt held; keyReleased consumes it on an
     * ALT_TAB_EVENT step and resets it.
     */
    private boolean altTabPressed = false;

    /**
     * Names of the keys held at the last keyPressed on a shortcut step: modifier names followed by
     * the main key; checkIfSameShortcutKeys compares the recorded shortcut against this list.
     */
    private ArrayList<String> shortcutList;
    /**
     * True from a press of key code 524 until the next key release, so that key is listed in the
     * shortcut while it is held.
     */
    private boolean winKeyPressed = false;

    public KeyHandler(MacroDataManager dataManager) {
        this.dataManager = dataManager;
    }

    
 
     
    public void setPanel(MainPanel panel) {
        this.panel = panel;
    }

     /**
      * Appends the typed character to typedText at most once per event, even when several steps
      * have input text: isTextFound blocks further appends, yet every step with text is still
      * updated. Required steps are coloured through checkWord, while optional steps show the raw
      * buffer.
      */
     @Override
    public void keyTyped(KeyEvent ke) {
             
        if (actionHandler.getPlayerStatus() == MacPlayViewEvtTypes.PLAYING_PAUSED) {
            return;
        }

        // voor elke step in macro
        boolean isTextFound = false;
        for (int i = 0; i < dataManager.getAnalyzedFileElements().size(); i++) {
            MAFE analyzedF = dataManager.getAnalyzedFileElement(i);
          
            String str = analyzedF.getsInputTextConcatenated();

                if (str != null && !str.equalsIgnoreCase("")) {
                    char c = ke.getKeyChar();
                    // Characters below 32, such as backspace or Enter, never reach the buffer;
                    // keyPressed handles backspace instead.
                    if(c >= 32) {
                        // het teken wordt maar een keer toegevoegd aan typedText
                        if (analyzedF.bInputOptional == false) {
                            if (isTextFound == false) {
                                typedText += ke.getKeyChar();
                            }
                            isTextFound = true;
                            checkWord(typedText, str, i);
                        } else {
                            if (isTextFound == false) {
                                typedText += ke.getKeyChar();
                            }
                            isTextFound = true;
                            panel.setUserInteractionText(typedText);
                        }
                    }
                }
        }
    }

    /**
     * Runs over every step. Shortcut steps, and optional steps whose interaction trigger is a
     * shortcut, replace shortcutList with the keys held right now, so only the latest press
     * counts. ALT_TAB_EVENT steps record Alt+Tab, and all other steps with input text handle
     * backspace.
     */
    @Override
    public void keyPressed(KeyEvent ke) {
        // kijk ook los van MacroDataManager.contentActions naar de keys voor shortcuts
        // take also care of alt-tab with the contentActions List in dataManager

        if (actionHandler.getPlayerStatus() == MacPlayViewEvtTypes.PLAYING_PAUSED) {
            return;
        }

        boolean isBackspaceDone = false;
        for (int i = 0; i < dataManager.getAnalyzedFileElements().size(); i++) {
            if (dataManager.getStepAction(i) == ActionToTake.SHORT_CUT || (dataManager.isInputOPtional(i) && dataManager.getInteractionTextActionToTake(i) == ActionToTake.SHORT_CUT)) {
               
                    // Capacity 7 fits the six possible modifier names plus the main key.
                    this.shortcutList = new ArrayList<String>(7);
                    
                    if(ke.getKeyCode() == KeyEvent.VK_WINDOWS){
                        winKeyPressed = true;
                    }
                    
                    if (this.winKeyPressed) {
                        shortcutList.add(KeyEvent.getKeyText(KeyEvent.VK_WINDOWS));
                    }
                    if (ke.isControlDown()) {
                        shortcutList.add(Toolkit.getProperty("AWT.control", "Ctrl"));
                    }
                    if (ke.isAltDown()) {
                        shortcutList.add(Toolkit.getProperty("AWT.alt", "Alt"));
                    }
                    if (ke.isShiftDown()) {
                        shortcutList.add(Toolkit.getProperty("AWT.shift", "Shift"));
                    }
                    if (ke.isAltGraphDown()) {
                        shortcutList.add(Toolkit.getProperty("AWT.altGraph", "Alt Graph"));
                    }
                    if (ke.isMetaDown()) {
                        shortcutList.add(Toolkit.getProperty("AWT.meta", "Meta"));
                    }

                    // The key code is treated as a character; codes below 32 are dropped, so
                    // pressing Ctrl alone (code 17) leaves just ["Ctrl"], while then pressing C
                    // (code 67, 'C') gives ["Ctrl", "C"].
                    char c = (char) ke.getKeyCode();
                    if (c >= 32) {
                        String key = "" + c;

                        /*
                         * tekens van '0' t/m 'Z' ([48, 90]) als hoofdletter, anders de naam van de toets.
                         */
                        if (c >= (char) 48 && c <= (char) 90) {
                            shortcutList.add(key.toUpperCase());
                        } else {
                            shortcutList.add(KeyEvent.getKeyText(ke.getKeyCode()));
                        }
                    }
                
                
            }else if (dataManager.getStepAction(i) == ActionToTake.ALT_TAB_EVENT) {
                // Only marks the combination here; the step advances in keyReleased.
                if (ke.isAltDown() && (ke.getKeyCode() == KeyEvent.VK_TAB)) {
                    this.altTabPressed = true;
                }
            } else {
                 MAFE analyzedF = dataManager.getAnalyzedFileElement(i);
                String str = analyzedF.getsInputTextConcatenated();

                // The non-empty buffer check guarantees the backspace substring never runs on an
                // empty string.
                if (str != null && !str.equalsIgnoreCase("") && (isBackspaceDone || !typedText.equalsIgnoreCase(""))) {
                    if (ke.getKeyCode() == KeyEvent.VK_BACK_SPACE) {
                        // bij backspace wordt de laatste letter weggehaald
                        if (!isBackspaceDone) {
                            typedText = typedText.substring(0, typedText.length() - 1);
                            isBackspaceDone = true;
                        }

                        if (str != null) {
                            // Once backspace empties the buffer, a required step gets its original
                            // interaction text back and an optional step's text is cleared.
                            if (typedText.equalsIgnoreCase("")) {
                                // als typedText "" is dan worden de woorden
                                // normaal weergegeven
                                if (analyzedF.bInputOptional == false) {
                                    panel.setInteractionPanelText(actionHandler.macroDataManager.getInteractionText(i), i);
                                } else {
                                    panel.setUserInteractionText("");
                                }
                            } else {
                                if (analyzedF.bInputOptional == false) {
                                    checkWord(typedText, str, i);
                                } else {
                                    panel.setUserInteractionText(KeyHandler.typedText);
                                }

                            }
                        }
                    }
                }
            }
        }
    }

     /**
      * The Win flag is cleared before any early return, so every release ends it. Then the steps
      * are checked in index order. A step advances and the method returns when one of these holds:
      * the released key code equals the step's recorded key (not for text-input or shortcut
      * steps); the shortcut list equals the needed shortcut; or an Alt+Tab is pending. The last
      * check compares the full typed text with the step's text.
      */
     @Override
    public void keyReleased(KeyEvent ke) {
        winKeyPressed = false;
     
        if(actionHandler.endOfTutorial)
            return;
        
        if (actionHandler.getPlayerStatus() == MacPlayViewEvtTypes.PLAYING_PAUSED) {
            return;
        }
                       
        for (int i = 0; i < dataManager.getAnalyzedFileElements().size(); i++) {
            MAFE analyzedF = dataManager.getAnalyzedFileElement(i);
            String str = analyzedF.getsInputTextConcatenated();
           
            // checks if correct integer is given
            int mafeGottenKeyEvent = analyzedF.iJAVAKey;            
            // A plain key step completes on release of its recorded key code, regardless of typed
            // text or modifiers.
            if(mafeGottenKeyEvent == ke.getKeyCode() && analyzedF.getActionToTake() != ActionToTake.TEXT_INPUT && analyzedF.getActionToTake() != ActionToTake.SHORT_CUT){
                typedText = "";
                actionHandler.getNextElement(i);
                return;
            }
            
            if (dataManager.getStepAction(i) == ActionToTake.SHORT_CUT || (dataManager.isInputOPtional(i) && dataManager.getInteractionTextActionToTake(i) == ActionToTake.SHORT_CUT)) {                
                // Builds the expected shortcut as key names joined by '+', e.g. modifiers
                // {VK_CONTROL} with key code VK_S give "Ctrl+S" under English key names.
                String keyNeeded = "";
                if (dataManager.isInputOPtional(i) && dataManager.getInteractionTextActionToTake(i) == ActionToTake.SHORT_CUT) {
                    Trigger t = dataManager.getAnalyzedFileElement(i).getCommentEditorElement().getTrigger();
                    // Optional steps take the shortcut string from the comment-editor trigger
                    // instead of the recorded keys.
                    keyNeeded = t.getShortCutString();
                } else if (dataManager.getAnalyzedFileElement(i).shortCutModifiers != null) {
                    for (int eventKeyPress : dataManager.getAnalyzedFileElement(i).shortCutModifiers) {
                        String eventstring = KeyEvent.getKeyText(eventKeyPress);
                        keyNeeded = keyNeeded + eventstring + "+";
                    }
                    // A negative recorded key code means no Java key code is known, so the last
                    // character of the recorded key string is used.
                    if (dataManager.getAnalyzedFileElement(i).iJAVAKey < 0) {
                        // laatste teken van de opgenomen toets
                        keyNeeded = keyNeeded + dataManager.getAnalyzedFileElement(i).getsKey().charAt(dataManager.getAnalyzedFileElement(i).getsKey().length() - 1);
                    } else {
                        keyNeeded = keyNeeded + KeyEvent.getKeyText(dataManager.getAnalyzedFileElement(i).iJAVAKey);
                    }
                } else {
                    // Without modifiers, the recorded key string is used unchanged as the expected
                    // shortcut.
                    keyNeeded = dataManager.getAnalyzedFileElement(i).getsKey();
                }
                 
                // check whether the same keys are pressed
                if(checkIfSameShortcutKeys(keyNeeded, i))   {
                    typedText = "";
                    actionHandler.getNextElement(i);
                    return;
                }
                
            } else if (dataManager.getStepAction(i) == ActionToTake.ALT_TAB_EVENT) {
                if (altTabPressed) {
                    altTabPressed = false;
                    typedText = "";
                    actionHandler.getNextElement(i);
                    return;
                }
            }
            
            if (str != null && !str.equalsIgnoreCase("") && analyzedF.bInputOptional == false) {
                // de getypte tekst wordt vergeleken met de invoertekst van de step
                if (typedText.equals(str)) {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException ex) {
                        Logger.getLogger(KeyHandler.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    typedText = "";
                    // No return here, so later steps are still checked, now with an empty buffer.
                    actionHandler.getNextElement(i);
                }
            }
        }
    }

    /*
     * first tab is added!
     */
    public void createShortcutListWithTab(KeyEvent ke) {
           
        // Same list as keyPressed builds, but starting with the Tab name, hence capacity 8; e.g.
        // Alt held while pressing Tab gives ["Tab", "Alt"], since Tab's code 9 is below 32 and is
        // not added twice.
        this.shortcutList = new ArrayList<String>(8);
        shortcutList.add(Toolkit.getProperty("AWT.tab", "Tab"));

        if(ke.getKeyCode() == KeyEvent.VK_WINDOWS){
            winKeyPressed = true;
        }
        
        if (this.winKeyPressed) {
            shortcutList.add(KeyEvent.getKeyText(KeyEvent.VK_WINDOWS));
        }
        if (ke.isControlDown()) {
            shortcutList.add(Toolkit.getProperty("AWT.control", "Ctrl"));
        }
        if (ke.isAltDown()) {
            shortcutList.add(Toolkit.getProperty("AWT.alt", "Alt"));
        }
        if (ke.isShiftDown()) {
            shortcutList.add(Toolkit.getProperty("AWT.shift", "Shift"));
        }
        if (ke.isAltGraphDown()) {
            shortcutList.add(Toolkit.getProperty("AWT.altGraph", "Alt Graph"));
        }
        if (ke.isMetaDown()) {
            shortcutList.add(Toolkit.getProperty("AWT.meta", "Meta"));
        }


        char c = (char) ke.getKeyCode();
        if (c >= 32) {
            String key = "" + c;

        /*
         * tekens van '0' t/m 'Z' ([48, 90]) als hoofdletter, anders de naam van de toets.
         */
            if (c >= (char) 48 && c <= (char) 90) {
                shortcutList.add(key.toUpperCase());
            } else {
                shortcutList.add(KeyEvent.getKeyText(ke.getKeyCode()));
            }
        }
    }

    /**
     * return the text that has been typed
     * 
     * @return 
     */
    public String getText() {
        // The buffer is static, so every KeyHandler instance reads and writes the same text.
        return typedText;
    }

    /*
     * zet de punten in de array op groen wanneer dit juist is.
     */
    public void setText(String txt) {
        // Replaces the buffer, then recolours every required step against it; null elements are
        // skipped.
        this.typedText = txt;
        // voor elke step in macro
               
        for (int i = 0; i < dataManager.getAnalyzedFileElements().size(); i++) {
            MAFE analyzedF = dataManager.getAnalyzedFileElement(i);
           
            if(analyzedF == null) {
                continue;
            }
            
            if (analyzedF.bInputOptional == false) {
                String str = analyzedF.getsInputTextConcatenated();
                checkWord(typedText, str, i);
            }
        }
    }

    /*
     * zet de tekst in het paneel van de interactie component als er letters worden getypt:
     * het juist getypte deel in groen, het foute deel in rood.
     */
    public void checkWord(String txtTyped, String corWord, int stepNumber) {
        // An empty buffer or a step without expected text leaves the panel unchanged.
        if (corWord == null || txtTyped.equals("")) {
            return;
        }

        String txt = "";
        // Any typed text that is not a prefix of the expected word is split into a common prefix
        // and the wrong remainder.
        if (corWord.startsWith(txtTyped) == false) {

            String lastWord = txtTyped;
            String lastCorWord = corWord;

            // gemeenschappelijk begin van de getypte en de juiste tekst bepalen
            String samestring = "";

            // E.g. expected "hello", typed "help": "hel" matches, index 3 differs ('p' vs 'l'), so
            // "hel" shows green and "p" red; for typed "hellos" the loop passes the end of "hello"
            // and "s" shows red.
            for (int i = 0; i < lastWord.length(); i++) {
                if (i < lastCorWord.length()) {
                    if (lastCorWord.charAt(i) == lastWord.charAt(i)) {
                        samestring += lastWord.charAt(i);

                    } else {
                        String withoutSameString = lastWord.substring(samestring.length());
                        txt = InteractionTextHandler.getUserInputTextForFalseText(samestring, withoutSameString);
                        break;
                    }
                } else {
                    String withoutSameString = lastWord.substring(samestring.length());
                    txt = InteractionTextHandler.getUserInputTextForFalseText(samestring, withoutSameString);
                    break;
                }
            }
        } else {
            // E.g. typed "he" for "hello" shows "he" in green and "llo" in bold.
            txt = InteractionTextHandler.getUserInputTextWithFirstPartGreen(txtTyped, corWord.substring(txtTyped.length()));
        }

        panel.setInteractionPanelText(txt, stepNumber);
    }

    /**
     * Compares the ShortCut string with the actual SHortCut List
     * @param shortCutRecorded String displaying the CommentEditor
     * @param stepNumber index of the step
     * @return True if they are the same otherwise false
     */
    public boolean checkIfSameShortcutKeys(String shortCutRecorded, int stepNumber) {
        
        // Splits on a literal '+', e.g. "Ctrl+Shift+S" gives three names; the shortcut matches
        // only if the list has the same size and contains each name.
        String[] splittedShortcutString = shortCutRecorded.split("\\" + "+");
        
        if(this.shortcutList == null || splittedShortcutString.length != this.shortcutList.size()){
            return false;
        }
        
        for(int i = 0; i < splittedShortcutString.length; i++){
            if(!shortcutList.contains(splittedShortcutString[i])){
                return false;
            }
        }
        return true;
    }

   

}
