/*
 * Builds the HTML instruction strings shown to a user during macro playback for mouse actions and
 * triggers. The text for each case is chosen from the recorded ActionMouseToTake and ActionToTake
 * values. Localized phrases come from a shared static ResourceBundle whose keys are the English
 * HTML phrases themselves, and other phrases are delegated to MouseUserInputCreatorTxtCrUsr. Drag
 * and click texts first use an interaction text set on the element's comment editor entry, falling
 * back to generated text. Because the bundle is static, every instance and static caller sees the
 * same locale, and a reload through updateLocale or setLocale affects all later calls.
 */
package Macro.Playing.PlayerAnalysis.InputCreation;

import Macro.File.MAFE;
import Macro.Locale.MacroLocalizer;
import Macro.Playing.MacroPlayerElement;
import Macro.Playing.PlayerAnalysis.InputCreation.Txt.MouseUserInputCreatorTxtCrUsr;
import Macro.Recording.Analyzing.Actions.ActionMouseToTake;
import Macro.Recording.Analyzing.Actions.ActionToTake;
import Macro.Recording.CommentEditor.model.TextCreator;
import Macro.Recording.CommentEditor.model.Trigger;

import java.util.Locale;
import java.util.ResourceBundle;

public class MouseUserInputCreator
{
    /**
     * Shared by every method and instance; it is replaced as a whole on reload, never modified in
     * place.
     */
    private static ResourceBundle messageBundle;

    static
    {
        // Loaded once when the class initializes, using the locale MacroLocalizer reports at that
        // moment; if no bundle is found, getBundle throws MissingResourceException and class
        // initialization fails.
        messageBundle = ResourceBundle.getBundle("Macro/resources/BundleMacro", MacroLocalizer.getLocaleMacro());
    }

    /**
     * Re-reads the bundle for MacroLocalizer's current locale, so call it after that locale
     * changes; texts built earlier keep their old language. Unlike setLocale, it does not touch
     * MouseUserInputCreatorTxtCrUsr, so phrases from there keep whatever locale that class holds.
     */
    public static void updateLocale()
    {
        messageBundle = ResourceBundle.getBundle("Macro/resources/BundleMacro", MacroLocalizer.getLocaleMacro());
    }

    /**
     * Delegates entirely to MouseUserInputCreatorTxtCrUsr; no bundle lookup happens here.
     */
    public static String getAddtionalMouseEventText()
    {
        return MouseUserInputCreatorTxtCrUsr.getMouseHasBeenMovedText();
    }

    /**
     * Returns an HTML paragraph telling the user which button to click or double-click inside the
     * red rectangle, or which wheel to scroll. For example, MOUSE_RIGHT_BUTTON_DBLCLICK gives the
     * translated opening tag, then the translated double-click-right phrase, then a closing p tag.
     * An unlisted action, such as a button release or MOUSE_MOVE_ON, leaves only the opening and
     * closing tags. Both directions of one wheel share a phrase.
     */
    public String getMouseClickText(MAFE mafe)
    {
        String sMouseClickText;
        // Even the opening tag is a bundle key, so every translation file must contain it or
        // getString throws MissingResourceException; each other lookup in this class carries the
        // same requirement.
        sMouseClickText = messageBundle.getString("<HTML><P>");
        if (mafe.actionMouseToTake== ActionMouseToTake.MOUSE_LEFT_BUTTON_DOWN)
            sMouseClickText += messageBundle.getString("CLICK WITH <B>LEFT</B> MOUSE BUTTON INTO THE RED RECTANGLE");
        else if (mafe.actionMouseToTake==ActionMouseToTake.MOUSE_LEFT_BUTTON_DBLCLICK)
            sMouseClickText += messageBundle.getString("<B>DOUBLE</B> CLICK WITH <B>LEFT</B> MOUSE BUTTON INTO THE RED RECTANGLE");
        else if (mafe.actionMouseToTake==ActionMouseToTake.MOUSE_RIGHT_BUTTON_DOWN)
            sMouseClickText += messageBundle.getString("CLICK WITH <B>RIGHT</B> MOUSE BUTTON INTO THE RED RECTANGLE");
        else if (mafe.actionMouseToTake==ActionMouseToTake.MOUSE_RIGHT_BUTTON_DBLCLICK)
            sMouseClickText += messageBundle.getString("<B>DOUBLE</B> CLICK WITH <B>RIGHT</B> MOUSE BUTTON INTO THE RED RECTANGLE");
        else if (mafe.actionMouseToTake==ActionMouseToTake.MOUSE_MIDDLE_BUTTON_DOWN)
            sMouseClickText += messageBundle.getString("CLICK WITH <B>MIDDLE</B> MOUSE BUTTON INTO THE RED RECTANGLE");
        else if (mafe.actionMouseToTake==ActionMouseToTake.MOUSE_MIDDLE_BUTTON_DBLCLICK)
            sMouseClickText += messageBundle.getString("<B>DOUBLE</B> CLICK WITH <B>MIDDLE</B> MOUSE BUTTON INTO THE RED RECTANGLE");
        else if (mafe.actionMouseToTake==ActionMouseToTake.MOUSE_X_BUTTON_DOWN)
            sMouseClickText += messageBundle.getString("CLICK WITH <B>X</B> MOUSE BUTTON INTO THE RED RECTANGLE");
        else if (mafe.actionMouseToTake==ActionMouseToTake.MOUSE_X_BUTTON_DBLCLICK)
            sMouseClickText += messageBundle.getString("<B>DOUBLE</B> CLICK WITH <B>X</B> MOUSE BUTTON INTO THE RED RECTANGLE");
        else if (mafe.actionMouseToTake==ActionMouseToTake.MOUSE_WHEEL_VERTICAL_TURNED_FORWARD ||
                 mafe.actionMouseToTake==ActionMouseToTake.MOUSE_WHEEL_VERTICAL_TURNED_BACKWARD )
            sMouseClickText += messageBundle.getString("SCROLL WITH THE <B>MOUSE WHEEL</B> TO THE DESIRED POSITION");
        else if (mafe.actionMouseToTake==ActionMouseToTake.MOUSE_WHEEL_HORIZONTAL_TURNED_FORWARD ||
                 mafe.actionMouseToTake==ActionMouseToTake.MOUSE_WHEEL_HORIZONTAL_TURNED_BACKWARD )
            sMouseClickText += messageBundle.getString("SCROLL WITH THE <B>HORIZONTAL MOUSE WHEEL</B> TO THE DESIRED POSITION");
        // Appended literally, not translated, and always in lower case whatever the translated
        // opening tag looks like.
        sMouseClickText += "</p>";
        return sMouseClickText;
    }

    /**
     * Returns the first half of a two-part instruction: the verb phrase that comes before the
     * button name returned by getMouseClickText2TopWindow for the same element. Single clicks of
     * any button share one phrase and double clicks share another, so only the second half tells
     * which button. Unlisted actions give an empty string.
     */
    public String getMouseClickText1TopWindow(MacroPlayerElement macroPlayerElement)
    {
        String sMouseClickText = "";
        if (macroPlayerElement.actionMouseToTake==ActionMouseToTake.MOUSE_LEFT_BUTTON_DOWN)
            sMouseClickText += messageBundle.getString("CLICK HERE WITH THE");
        else if (macroPlayerElement.actionMouseToTake==ActionMouseToTake.MOUSE_LEFT_BUTTON_DBLCLICK)
            sMouseClickText += messageBundle.getString("DOUBLE CLICK WITH THE");
        else if (macroPlayerElement.actionMouseToTake==ActionMouseToTake.MOUSE_RIGHT_BUTTON_DOWN)
            sMouseClickText += messageBundle.getString("CLICK HERE WITH THE");
        else if (macroPlayerElement.actionMouseToTake==ActionMouseToTake.MOUSE_RIGHT_BUTTON_DBLCLICK)
            sMouseClickText += messageBundle.getString("DOUBLE CLICK WITH THE");
        else if (macroPlayerElement.actionMouseToTake==ActionMouseToTake.MOUSE_MIDDLE_BUTTON_DOWN)
            sMouseClickText += messageBundle.getString("CLICK HERE WITH THE");
        else if (macroPlayerElement.actionMouseToTake==ActionMouseToTake.MOUSE_MIDDLE_BUTTON_DBLCLICK)
            sMouseClickText += messageBundle.getString("DOUBLE CLICK WITH THE");
        else if (macroPlayerElement.actionMouseToTake==ActionMouseToTake.MOUSE_X_BUTTON_DOWN)
            sMouseClickText += messageBundle.getString("CLICK HERE WITH THE");
        else if (macroPlayerElement.actionMouseToTake==ActionMouseToTake.MOUSE_X_BUTTON_DBLCLICK)
            sMouseClickText += messageBundle.getString("DOUBLE CLICK WITH THE");
        else if (macroPlayerElement.actionMouseToTake==ActionMouseToTake.MOUSE_WHEEL_VERTICAL_TURNED_FORWARD ||
                 macroPlayerElement.actionMouseToTake==ActionMouseToTake.MOUSE_WHEEL_VERTICAL_TURNED_BACKWARD )
            sMouseClickText += messageBundle.getString("TURN THE MOUSE");
        else if (macroPlayerElement.actionMouseToTake==ActionMouseToTake.MOUSE_WHEEL_HORIZONTAL_TURNED_FORWARD ||
                macroPlayerElement.actionMouseToTake==ActionMouseToTake.MOUSE_WHEEL_HORIZONTAL_TURNED_BACKWARD )
            sMouseClickText += messageBundle.getString("TURN THE MOUSE");
        return sMouseClickText;
    }

    /**
     * Returns the second half, the button or wheel name, with no difference between single and
     * double click. For MOUSE_LEFT_BUTTON_DBLCLICK the pair is the translations of DOUBLE CLICK
     * WITH THE and LEFT MOUSE BUTTON. Both wheel axes and both directions give the same WHEEL
     * entry, and unlisted actions give an empty string.
     */
    public String getMouseClickText2TopWindow(MacroPlayerElement macroPlayerElement)
    {
        String sMouseClickText = "";
        if (macroPlayerElement.actionMouseToTake==ActionMouseToTake.MOUSE_LEFT_BUTTON_DOWN)
            sMouseClickText += messageBundle.getString("LEFT MOUSE BUTTON");
        else if (macroPlayerElement.actionMouseToTake==ActionMouseToTake.MOUSE_LEFT_BUTTON_DBLCLICK)
            sMouseClickText += messageBundle.getString("LEFT MOUSE BUTTON");
        else if (macroPlayerElement.actionMouseToTake==ActionMouseToTake.MOUSE_RIGHT_BUTTON_DOWN)
            sMouseClickText += messageBundle.getString("RIGHT MOUSE BUTTON");
        else if (macroPlayerElement.actionMouseToTake==ActionMouseToTake.MOUSE_RIGHT_BUTTON_DBLCLICK)
            sMouseClickText += messageBundle.getString("RIGHT MOUSE BUTTON");
        else if (macroPlayerElement.actionMouseToTake==ActionMouseToTake.MOUSE_MIDDLE_BUTTON_DOWN)
            sMouseClickText += messageBundle.getString("MIDDLE MOUSE BUTTON");
        else if (macroPlayerElement.actionMouseToTake==ActionMouseToTake.MOUSE_MIDDLE_BUTTON_DBLCLICK)
            sMouseClickText += messageBundle.getString("MIDDLE MOUSE BUTTON");
        else if (macroPlayerElement.actionMouseToTake==ActionMouseToTake.MOUSE_X_BUTTON_DOWN)
            sMouseClickText += messageBundle.getString("X MOUSE BUTTON");
        else if (macroPlayerElement.actionMouseToTake==ActionMouseToTake.MOUSE_X_BUTTON_DBLCLICK)
            sMouseClickText += messageBundle.getString("X MOUSE BUTTON");
        else if (macroPlayerElement.actionMouseToTake==ActionMouseToTake.MOUSE_WHEEL_VERTICAL_TURNED_FORWARD ||
                 macroPlayerElement.actionMouseToTake==ActionMouseToTake.MOUSE_WHEEL_VERTICAL_TURNED_BACKWARD )
            sMouseClickText += messageBundle.getString("WHEEL");
        else if (macroPlayerElement.actionMouseToTake==ActionMouseToTake.MOUSE_WHEEL_HORIZONTAL_TURNED_FORWARD ||
                macroPlayerElement.actionMouseToTake==ActionMouseToTake.MOUSE_WHEEL_HORIZONTAL_TURNED_BACKWARD )
            sMouseClickText += messageBundle.getString("WHEEL");
        return sMouseClickText;
    }

    /**
     * Returns the non-null interaction text stored on the element's comment editor entry as is;
     * without one, TextCreator builds the drag-and-drop wording from the element.
     * getMouseDragText2 applies exactly the same rule, so both return the same string for one
     * element.
     */
    public String getMouseDragText1(MacroPlayerElement macroPlayerElement)
    {
        if (macroPlayerElement.getCommentEditorElement()!= null && macroPlayerElement.getCommentEditorElement().getsInterActionText()!= null)
            return macroPlayerElement.getCommentEditorElement().getsInterActionText();
        return TextCreator.getDragAndDrop(macroPlayerElement);
    }

    public String getMouseDragText2(MacroPlayerElement macroPlayerElement)
    {
        if (macroPlayerElement.getCommentEditorElement()!= null && macroPlayerElement.getCommentEditorElement().getsInterActionText()!= null)
            return macroPlayerElement.getCommentEditorElement().getsInterActionText();
        return TextCreator.getDragAndDrop(macroPlayerElement);
    }

    /**
     * Interaction text from the comment editor entry wins when set. Otherwise the standard click
     * text is built, which is null for an action getDefaultMouseClickText does not handle, so
     * callers must accept a null result.
     */
    public static String getMouseClickTextWithIntrTxt(MAFE mafe)
    {
        if (mafe.getCommentEditorElement()!= null && mafe.getCommentEditorElement().getsInterActionText()!= null)
            return mafe.getCommentEditorElement().getsInterActionText();
        return getDefaultMouseClickText(mafe);
    }

    public static String getMouseDragAndDropText(MAFE mafe)
    {
        String sMouseClickText;
        // The mafe argument is not read, so every element gets the same text behind an html
        // prefix.
        sMouseClickText =  "<html>"+ MouseUserInputCreatorTxtCrUsr.getPressMouseHoldMoveAndDropTxt() ;
        return sMouseClickText;
    }

    /**
     * Maps each wheel direction to its own scroll-then-click text: vertical forward to up,
     * vertical backward to down, horizontal forward to right, and horizontal backward to left. A
     * non-wheel action yields only the html prefix.
     */
    public static String getStdMouseScrollText(MAFE mafe)
    {
        String sMouseText;
        sMouseText =  "<html>";
        if (mafe.actionMouseToTake==ActionMouseToTake.MOUSE_WHEEL_VERTICAL_TURNED_FORWARD)
            sMouseText += MouseUserInputCreatorTxtCrUsr.getStdScrollUpAndClickTxt();
        else if (mafe.actionMouseToTake==ActionMouseToTake.MOUSE_WHEEL_VERTICAL_TURNED_BACKWARD)
            sMouseText += MouseUserInputCreatorTxtCrUsr.getStdScrollDownAndClickTxt();
        else if (mafe.actionMouseToTake==ActionMouseToTake.MOUSE_WHEEL_HORIZONTAL_TURNED_FORWARD)
            sMouseText += MouseUserInputCreatorTxtCrUsr.getStdScrollRightAndClickTxt();
        else if (mafe.actionMouseToTake==ActionMouseToTake.MOUSE_WHEEL_HORIZONTAL_TURNED_BACKWARD)
            sMouseText += MouseUserInputCreatorTxtCrUsr.getStdScrollLeftAndClickTxt();
        return sMouseText;
    }

    /**
     * Builds the fallback instruction for one recorded mouse action. Outside drag-and-drop it
     * covers clicks, double clicks, both wheels and MOUSE_MOVE_ON, and returns null for anything
     * else, for example MOUSE_LEFT_BUTTON_UP. Inside drag-and-drop, a left, right or middle press
     * becomes that button's drag-here text, and a release of any of them becomes the shared drop
     * text. Other drag actions, including the X button, leave only the html prefix rather than
     * null.
     */
    public static String getDefaultMouseClickText(MAFE mafe)
    {
        String sMouseClickText;
        sMouseClickText =  "<html>";
        // The same press value reads as a drag start when the element belongs to a drag-and-drop
        // and as a plain click otherwise, so this flag must be tested before the button.
        if (mafe.actionToTake != ActionToTake.DRAG_AND_DROP)
        {
            if (mafe.actionMouseToTake == ActionMouseToTake.MOUSE_LEFT_BUTTON_DOWN)
                sMouseClickText += messageBundle.getString("CLICK HERE WITH <B>LEFT</B> MOUSE BUTTON");
            else if (mafe.actionMouseToTake == ActionMouseToTake.MOUSE_LEFT_BUTTON_DBLCLICK)
                sMouseClickText += messageBundle.getString("<B>DOUBLE</B> CLICK HERE WITH <B>LEFT</B> MOUSE BUTTON");
            else if (mafe.actionMouseToTake == ActionMouseToTake.MOUSE_RIGHT_BUTTON_DOWN)
                sMouseClickText += messageBundle.getString("CLICK HERE WITH <B>RIGHT</B> MOUSE BUTTON");
            else if (mafe.actionMouseToTake == ActionMouseToTake.MOUSE_RIGHT_BUTTON_DBLCLICK)
                sMouseClickText += messageBundle.getString("<B>DOUBLE</B> CLICK HERE WITH <B>RIGHT</B> MOUSE BUTTON");
            else if (mafe.actionMouseToTake == ActionMouseToTake.MOUSE_MIDDLE_BUTTON_DOWN)
                sMouseClickText += messageBundle.getString("CLICK HERE WITH <B>MIDDLE</B> MOUSE BUTTON");
            else if (mafe.actionMouseToTake == ActionMouseToTake.MOUSE_MIDDLE_BUTTON_DBLCLICK)
                sMouseClickText += messageBundle.getString("<B>DOUBLE</B> CLICK HERE WITH <B>MIDDLE</B> MOUSE BUTTON");
            else if (mafe.actionMouseToTake == ActionMouseToTake.MOUSE_X_BUTTON_DOWN)
                sMouseClickText += messageBundle.getString("CLICK HERE WITH <B>X</B> MOUSE BUTTON");
            else if (mafe.actionMouseToTake == ActionMouseToTake.MOUSE_X_BUTTON_DBLCLICK)
                sMouseClickText += messageBundle.getString("<B>DOUBLE</B> CLICK HERE WITH <B>X</B> MOUSE BUTTON");
            else if (mafe.actionMouseToTake == ActionMouseToTake.MOUSE_WHEEL_VERTICAL_TURNED_FORWARD ||
                     mafe.actionMouseToTake == ActionMouseToTake.MOUSE_WHEEL_VERTICAL_TURNED_BACKWARD)
                sMouseClickText += messageBundle.getString("SCROLL WITH THE <B>MOUSE WHEEL</B> TO THE DESIRED POSITION");
            else if (mafe.actionMouseToTake == ActionMouseToTake.MOUSE_WHEEL_HORIZONTAL_TURNED_FORWARD ||
                     mafe.actionMouseToTake == ActionMouseToTake.MOUSE_WHEEL_HORIZONTAL_TURNED_BACKWARD)
                sMouseClickText += messageBundle.getString("SCROLL WITH THE <B>HORIZONTAL MOUSE WHEEL</B> TO THE DESIRED POSITION");
            else if (mafe.actionMouseToTake == ActionMouseToTake.MOUSE_MOVE_ON)
                sMouseClickText += messageBundle.getString("MouseUserInputCreator.MouseMoveOnText");
            else
                return null;
        }
        else
        {
            if (mafe.actionMouseToTake==ActionMouseToTake.MOUSE_LEFT_BUTTON_DOWN)
                sMouseClickText += MouseUserInputCreatorTxtCrUsr.getDragHereLeftText();
            else if (mafe.actionMouseToTake==ActionMouseToTake.MOUSE_RIGHT_BUTTON_DOWN)
                sMouseClickText += MouseUserInputCreatorTxtCrUsr.getDragHereRightText();
            else if (mafe.actionMouseToTake==ActionMouseToTake.MOUSE_MIDDLE_BUTTON_DOWN)
                sMouseClickText += MouseUserInputCreatorTxtCrUsr.getDragHereMiddleText();
            else if (mafe.actionMouseToTake==ActionMouseToTake.MOUSE_LEFT_BUTTON_UP ||
                     mafe.actionMouseToTake==ActionMouseToTake.MOUSE_RIGHT_BUTTON_UP ||
                     mafe.actionMouseToTake==ActionMouseToTake.MOUSE_MIDDLE_BUTTON_UP )
                sMouseClickText += MouseUserInputCreatorTxtCrUsr.getDropHereText();
        }
        sMouseClickText += "";
        return sMouseClickText;
    }


    /**
     * Builds the HTML line describing a trigger, framed by two leading breaks and one trailing
     * break. NEXT_BUTTON_EVENT asks for the next button, MOUSE_EVENT names only left or right
     * button presses, and SHORT_CUT names the key combination. Any other trigger, or another mouse
     * action, leaves only the three breaks.
     */
    public static String getStandardTriggerText(Trigger trigger)
    {
        String sTriggerText = "";
        sTriggerText += "<br><br>";
        if (trigger.actionToTake==ActionToTake.NEXT_BUTTON_EVENT)
            sTriggerText += MouseUserInputCreatorTxtCrUsr.getClickNextButtonText();
        else if (trigger.actionToTake==ActionToTake.MOUSE_EVENT)
        {
            if (trigger.actionMouseToTake==ActionMouseToTake.MOUSE_LEFT_BUTTON_DOWN)
                sTriggerText += MouseUserInputCreatorTxtCrUsr.getLeftMouseClickText();
            else if (trigger.actionMouseToTake==ActionMouseToTake.MOUSE_RIGHT_BUTTON_DOWN)
                sTriggerText += MouseUserInputCreatorTxtCrUsr.getRightMouseClickText();
        }
        else if (trigger.actionToTake==ActionToTake.SHORT_CUT)
        {
            // Every shortcut placeholder in the translated text is replaced by the trigger's
            // shortcut string, and a text without the placeholder comes back unchanged.
            // String.replace throws NullPointerException if that string is null.
            sTriggerText += MouseUserInputCreatorTxtCrUsr.getPressShortcutText().replace("<shortcut>",trigger.getShortCutString());
        }
        sTriggerText += "<br>";
        return sTriggerText;
    }

    /**
     * The bundle follows MacroLocalizer's current locale, while the argument is passed only to
     * MouseUserInputCreatorTxtCrUsr. Callers wanting one language from both sources set
     * MacroLocalizer to it before calling.
     */
    public static void setLocale(Locale locale)
    {
        messageBundle = ResourceBundle.getBundle("Macro/resources/BundleMacro", MacroLocalizer.getLocaleMacro());
        MouseUserInputCreatorTxtCrUsr.setLocale(locale);
    }
}
