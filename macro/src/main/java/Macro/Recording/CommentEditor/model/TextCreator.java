/*
 * Builds the display text the comment editor shows for recorded macro elements (MAFE) and
 * triggers, looking up every phrase in the BundleMacro resource bundle and adding HTML bold tags
 * around typed keys and text. Each method is a stateless static lookup: it picks bundle keys from
 * the element's fields, such as its file name, key, input text or mouse action, and concatenates
 * the results. A key missing from the bundle makes ResourceBundle.getString throw
 * MissingResourceException rather than return empty text.
 */
package Macro.Recording.CommentEditor.model;

import Macro.File.MAFE;
import Macro.Recording.Analyzing.Actions.ActionMouseToTake;

import java.awt.event.KeyEvent;
import java.text.MessageFormat;
import java.util.ResourceBundle;

public class TextCreator {

    /**
     * Only an element whose file name ends in "00001.xml" gets the very-beginning text; every
     * other default element gets the last-default-element text.
     */
    public static String getDefaultElementText(MAFE elem) {
        String text = "";
        if (elem.getFileName().endsWith("00001.xml")) {
            text += ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("DEFAULT ELEMENT RECORDED AT THE VERY BEGINNING");
        } else {
            text += ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("TextCreator.LastDefaultElement");
        }
        return text;
    }

    public static String getActivateModifierElementText(MAFE elem) {
        String text;
        // The key code iJAVAKey is turned into the platform's key name by KeyEvent.getKeyText and
        // placed before the bundle phrase.
        text = "" + KeyEvent.getKeyText(elem.iJAVAKey) + ResourceBundle.getBundle("Macro/resources/BundleMacro").getString(" KEY ACTIVATED");
        return text;
    }

    public static String getTextElementText(MAFE elem) {
        String text = "";
        String inputText;
        // Concatenated input text is preferred; the single key is used only when it is null.
        if (elem.getsInputTextConcatenated() == null) {
            inputText = elem.getsKey();
        } else {
            inputText = elem.getsInputTextConcatenated();
        }
        // Optional input fills the {0} slot of the bundle pattern; required input is appended
        // quoted and bold after its label, so "abc" gives the label followed by <b>"abc"</b>.
        if (elem.bInputOptional) {
            text += MessageFormat.format(ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("OPTIONAL TEXT INPUT: E.G. {0}"), inputText);
        } else {
            text += ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("TEXT INPUT: ");
            text += "<b>\"" + inputText + "\"</b>";
        }
        return text;
    }

    public static String getShortCutText(MAFE elem) {
        String text = "";
        
        text += ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("SHORT CUT PRESSED: ");
        text += "<b>" + elem.getsKey() + "</b>";
        return text;
    }

    /**
     * The trigger is not read; only the shortcut label is returned.
     */
    public static String getTriggerShortCutText(Trigger trigger) {
        String text = "";

        text += ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("SHORT CUT PRESSED: ");
        return text;
    }

        /**
         * The trigger is not read; only the next-button label is returned.
         */
        public static String getTriggerNextButtonPressText(Trigger trigger) {
        String text = "";

        text += ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("NextButtonPressed");
        return text;
    }

    public static String getOtherKey(MAFE elem) {
        String text = "";

        text += ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("KEY PRESSED: ");
        text += "<b>" + elem.getsKey() + "</b>";
        return text;
    }

    public static String getAltTabEvt() {
        String text = "";

        text += ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("<B>ALT TAB</B> KEY PRESSED");
        return text;
    }

    public static String getDragAndDrop(MAFE elem) {

        // Only a left-button release counts as a drop; every other action, including other
        // buttons, yields the dragged text.
        if (elem.actionMouseToTake == ActionMouseToTake.MOUSE_LEFT_BUTTON_UP) {

            return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("DROPPED BY DRAG & DROP");
        } else {
            return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("DRAGGED BY DRAG & DROP");
        }
    }

    public static String getMouseEvent(MAFE elem) {
        String text = "";

        // First pass names the button for press and double-click actions; a double click yields
        // the same text as a press.
        if (elem.actionMouseToTake == ActionMouseToTake.MOUSE_LEFT_BUTTON_DOWN) {
            text += ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("<B>LEFT</B> MOUSE BUTTON");
        } else if (elem.actionMouseToTake == ActionMouseToTake.MOUSE_LEFT_BUTTON_DBLCLICK) {
            text += ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("<B>LEFT</B> MOUSE BUTTON");
        } else if (elem.actionMouseToTake == ActionMouseToTake.MOUSE_RIGHT_BUTTON_DOWN) {
            text += ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("<B>RIGHT</B> MOUSE BUTTON");
        } else if (elem.actionMouseToTake == ActionMouseToTake.MOUSE_RIGHT_BUTTON_DBLCLICK) {
            text += ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("<B>RIGHT</B> MOUSE BUTTON");
        } else if (elem.actionMouseToTake == ActionMouseToTake.MOUSE_MIDDLE_BUTTON_DOWN) {
            text += ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("<B>MIDDLE</B> MOUSE BUTTON");
        } else if (elem.actionMouseToTake == ActionMouseToTake.MOUSE_MIDDLE_BUTTON_DBLCLICK) {
            text += ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("<B>MIDDLE</B> MOUSE BUTTON");
        } else if (elem.actionMouseToTake == ActionMouseToTake.MOUSE_X_BUTTON_DOWN) {
            text += ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("<B>X</B> MOUSE BUTTON");
        } else if (elem.actionMouseToTake == ActionMouseToTake.MOUSE_X_BUTTON_DBLCLICK) {
            text += ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("<B>X</B> MOUSE BUTTON");
        }
        String pressedDown = ResourceBundle.getBundle("Macro/resources/BundleMacro").getString(" PRESSED DOWN.");

        // The suffix is added only when a button matched, so every other action reaches the second
        // pass with empty text.
        if (!text.equals("")) {
            text += pressedDown;
        }

        // Second pass names the button for release actions, which matched nothing above, so text
        // is empty before this.
        if (elem.actionMouseToTake == ActionMouseToTake.MOUSE_LEFT_BUTTON_UP) {
            text += ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("<B>LEFT</B> MOUSE BUTTON");
        } else if (elem.actionMouseToTake == ActionMouseToTake.MOUSE_RIGHT_BUTTON_UP) {
            text += ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("<B>RIGHT</B> MOUSE BUTTON");
        } else if (elem.actionMouseToTake == ActionMouseToTake.MOUSE_MIDDLE_BUTTON_UP) {
            text += ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("<B>MIDDLE</B> MOUSE BUTTON");
        } else if (elem.actionMouseToTake == ActionMouseToTake.MOUSE_X_BUTTON_UP) {
            text += ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("<B>X</B> MOUSE BUTTON");
        }
        String goesUp = ResourceBundle.getBundle("Macro/resources/BundleMacro").getString(" GOES UP.");

        // Release text gets the goes-up suffix only when no pressed-down suffix is present; the
        // wheel and move cases are tried only when this test fails. Example: MOUSE_RIGHT_BUTTON_UP
        // gives the right-button label plus goes-up, MOUSE_WHEEL_VERTICAL_TURNED_FORWARD gives
        // only the scrolled-up text, and a press matches no branch here and stays unchanged. An
        // action that matches nothing returns an empty string.
        if (!text.equals("") && (!text.contains(pressedDown))) {
            text += goesUp;
        } else if (elem.actionMouseToTake == ActionMouseToTake.MOUSE_WHEEL_VERTICAL_TURNED_FORWARD) {
            text += ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("TextCreator.MouseVerticalScrolledUp");
        } else if (elem.actionMouseToTake == ActionMouseToTake.MOUSE_WHEEL_VERTICAL_TURNED_BACKWARD) {
            text += ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("TextCreator.MouseVerticalScrolledDown");
        } else if (elem.actionMouseToTake == ActionMouseToTake.MOUSE_WHEEL_HORIZONTAL_TURNED_FORWARD) {
            text += ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("TextCreator.MouseHorizontalScrolledRight");
        } else if (elem.actionMouseToTake == ActionMouseToTake.MOUSE_WHEEL_HORIZONTAL_TURNED_BACKWARD) {
            text += ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("TextCreator.MouseHorizontalScrolledLeft");
        } else if (elem.actionMouseToTake == ActionMouseToTake.MOUSE_MOVE_ON) {
            text += ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("TextCreator.MouseMoveOn");
        }
       
        return text;
    }

    public static String getTriggerMouseEvent(Trigger trigger) {
        String text = "";

        // Only left and right presses are named for triggers; any other action gives an empty
        // string.
        if (trigger.actionMouseToTake == ActionMouseToTake.MOUSE_LEFT_BUTTON_DOWN) {
            text += ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("<B>LEFT</B> MOUSE BUTTON");
        } else if (trigger.actionMouseToTake == ActionMouseToTake.MOUSE_RIGHT_BUTTON_DOWN) {
            text += ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("<B>RIGHT</B> MOUSE BUTTON");
        }
        String pressedDown = ResourceBundle.getBundle("Macro/resources/BundleMacro").getString(" PRESSED DOWN.");

        if (!text.equals("")) {
            text += pressedDown;
        }
        
        return text;
    }

    
    public static String getAdditionalMouseMoveText(){
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("TextCreator.MouseMoved");
    }

    /**
     * Package-private, so only callers in this package can use it.
     */
    static String getInfoActionText() {
        return ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("TextCreator.InfoAction");
    }

}
