/*
 * Produces HTML status texts for macro playback: which program to activate or window to wait for,
 * which mouse button to press in the red rectangle, and the finished and aborted messages. All
 * text comes from one static ResourceBundle keyed by English HTML phrases, loaded from
 * MacroLocalizer's locale when the class initializes. This class has no reload method, so its
 * texts keep that locale.
 */
package Macro.Playing.PlayerAnalysis.InputCreation;

import Macro.Locale.MacroLocalizer;
import Macro.Playing.MacroPlayerElement;
import Macro.Recording.Analyzing.Actions.ActionMouseToTake;

import java.util.ResourceBundle;

public class UserInputCreator
{
   /**
    * Fixed after class initialization and shared by all instances.
    */
   private static ResourceBundle messageBundle;

   static
   {
       messageBundle = ResourceBundle.getBundle("Macro/resources/BundleMacro", MacroLocalizer.getLocaleMacro());
   }

    /**
     * Chooses the message by whether the element has parent window properties. Without them it
     * asks the user to activate a program, naming macroProgramUsed when set and otherwise the
     * window name. With them it asks the user to wait for the window and always names the window.
     * Names are inserted without HTML escaping, so a name containing markup is rendered as markup.
     */
    public String getWaitForWindowText(MacroPlayerElement macroPlayerElement)
    {
        String sWaitForWindowText = "";
        if (macroPlayerElement.arWinPropsParents == null)
        {
            sWaitForWindowText += messageBundle.getString("<HTML><P>ACTIVATE PROGRAM: </P>");
            sWaitForWindowText += "<p><b>";
            if (macroPlayerElement.macroProgramUsed != null)
                sWaitForWindowText += macroPlayerElement.macroProgramUsed.getsProgramName();
            else
            {
                // Reached only when no program is recorded; windowsProperties must then be
                // non-null.
                sWaitForWindowText += macroPlayerElement.windowsProperties.sWindowName;
            }
            sWaitForWindowText += "</b></p>";
            return sWaitForWindowText;
        }
        sWaitForWindowText += messageBundle.getString("<HTML><P>WAIT FOR THE WINDOW</P>");
        sWaitForWindowText += "<p><b>";
        sWaitForWindowText += macroPlayerElement.windowsProperties.sWindowName;
        sWaitForWindowText += "</b></p>";
        return sWaitForWindowText;
    }

    /**
     * Uses the same mapping as MouseUserInputCreator.getMouseClickText, except that the opening
     * tag is a literal rather than a bundle entry. An unlisted action gives an empty paragraph.
     */
    public String getMouseClickText(MacroPlayerElement macroPlayerElement)
    {
        String sMouseClickText;
        sMouseClickText =  "<html><p>";
        if (macroPlayerElement.actionMouseToTake==ActionMouseToTake.MOUSE_LEFT_BUTTON_DOWN)
            sMouseClickText += messageBundle.getString("CLICK WITH <B>LEFT</B> MOUSE BUTTON INTO THE RED RECTANGLE");
        else if (macroPlayerElement.actionMouseToTake==ActionMouseToTake.MOUSE_LEFT_BUTTON_DBLCLICK)
            sMouseClickText += messageBundle.getString("<B>DOUBLE</B> CLICK WITH <B>LEFT</B> MOUSE BUTTON INTO THE RED RECTANGLE");
        else if (macroPlayerElement.actionMouseToTake==ActionMouseToTake.MOUSE_RIGHT_BUTTON_DOWN)
            sMouseClickText += messageBundle.getString("CLICK WITH <B>RIGHT</B> MOUSE BUTTON INTO THE RED RECTANGLE");
        else if (macroPlayerElement.actionMouseToTake==ActionMouseToTake.MOUSE_RIGHT_BUTTON_DBLCLICK)
            sMouseClickText += messageBundle.getString("<B>DOUBLE</B> CLICK WITH <B>RIGHT</B> MOUSE BUTTON INTO THE RED RECTANGLE");
        else if (macroPlayerElement.actionMouseToTake==ActionMouseToTake.MOUSE_MIDDLE_BUTTON_DOWN)
            sMouseClickText += messageBundle.getString("CLICK WITH <B>MIDDLE</B> MOUSE BUTTON INTO THE RED RECTANGLE");
        else if (macroPlayerElement.actionMouseToTake==ActionMouseToTake.MOUSE_MIDDLE_BUTTON_DBLCLICK)
            sMouseClickText += messageBundle.getString("<B>DOUBLE</B> CLICK WITH <B>MIDDLE</B> MOUSE BUTTON INTO THE RED RECTANGLE");
        else if (macroPlayerElement.actionMouseToTake==ActionMouseToTake.MOUSE_X_BUTTON_DOWN)
            sMouseClickText += messageBundle.getString("CLICK WITH <B>X</B> MOUSE BUTTON INTO THE RED RECTANGLE");
        else if (macroPlayerElement.actionMouseToTake==ActionMouseToTake.MOUSE_X_BUTTON_DBLCLICK)
            sMouseClickText += messageBundle.getString("<B>DOUBLE</B> CLICK WITH <B>X</B> MOUSE BUTTON INTO THE RED RECTANGLE");
        else if (macroPlayerElement.actionMouseToTake==ActionMouseToTake.MOUSE_WHEEL_VERTICAL_TURNED_FORWARD ||
                 macroPlayerElement.actionMouseToTake==ActionMouseToTake.MOUSE_WHEEL_VERTICAL_TURNED_BACKWARD )
            sMouseClickText += messageBundle.getString("SCROLL WITH THE <B>MOUSE WHEEL</B> TO THE DESIRED POSITION");
        else if (macroPlayerElement.actionMouseToTake==ActionMouseToTake.MOUSE_WHEEL_HORIZONTAL_TURNED_FORWARD ||
                macroPlayerElement.actionMouseToTake==ActionMouseToTake.MOUSE_WHEEL_HORIZONTAL_TURNED_BACKWARD )
            sMouseClickText += messageBundle.getString("SCROLL WITH THE <B>HORIZONTAL MOUSE WHEEL</B> TO THE DESIRED POSITION");
        sMouseClickText += "</p>";
        return sMouseClickText;
    }

    public String getMacroFinishedText()
    {
        return messageBundle.getString("<HTML><H4>CONGRATIULATIONS, YOU FINISHED THE TUTORIAL</H4>");
    }

    public String getMacroAbortedText(String sAbortCauseString)
    {
        // The cause is appended after the translated header exactly as given; string concatenation
        // turns a null cause into the text null.
        return messageBundle.getString("<HTML><H4>MACRO ABORTED CAUSED BY: </H4></BR>")+ sAbortCauseString;
    }
}
