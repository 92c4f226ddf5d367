/*
 * Builds the interaction event shown for a recorded shortcut. A null element gives null. Otherwise
 * it waits until the mouse leaves its wait state and returns a new PlayerInteractionEvt with the
 * shortcut text, a fixed 200 by 100 text view rectangle at 300,400 and the SHORT_CUT action.
 */
package Macro.Playing.PlayerAnalysis.Keyboard;

import Macro.Playing.EventSystem.PlayerAnalysis.PlayerInteractionEvt;
import Macro.Playing.MacroPlayerElement;
import Macro.Playing.PlayerAnalysis.InputCreation.UserInputCreatorKeyboard;
import Macro.Recording.Analyzing.Actions.ActionToTake;
import Macro.Recording.Tools.RecorderTools;

import java.awt.Rectangle;

public class ShortCutAnalysis
{
    public static PlayerInteractionEvt getKbdInteractorData(MacroPlayerElement mpElement)
    {
        PlayerInteractionEvt pie;

        if(mpElement == null)
        {
            return(null);
        }

        //make sure no playback is done while the mouse is moving
        while(RecorderTools.isCurrentMouseInWaitState(null))
        {
            // Polls every 100 ms with no timeout; an interrupt keeps its flag and ends the wait.
            try
            {Thread.sleep(100);}
            catch (InterruptedException e)
            {
                Thread.currentThread().interrupt();
                break;
            }
        }

        pie = new PlayerInteractionEvt();

        pie.setsUserText(UserInputCreatorKeyboard.getShortCutUserInputText(mpElement));
        pie.setRectOfTextViewField(new Rectangle(300, 400, 200, 100));
        pie.setActionToTake(ActionToTake.SHORT_CUT);

        return(pie);
    }
}
