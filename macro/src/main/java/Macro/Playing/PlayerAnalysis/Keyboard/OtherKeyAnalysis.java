/*
 * Builds the interaction event shown for a recorded non-text key press. A null element gives null.
 * Otherwise it waits until the mouse leaves its wait state, then fills a new PlayerInteractionEvt
 * with the text from UserInputCreatorKeyboard, a fixed 220 by 130 text view rectangle at 300,400
 * and the OTHER_KEY action.
 */
package Macro.Playing.PlayerAnalysis.Keyboard;

import Macro.Playing.EventSystem.PlayerAnalysis.PlayerInteractionEvt;
import Macro.Playing.MacroPlayerElement;
import Macro.Playing.PlayerAnalysis.InputCreation.UserInputCreatorKeyboard;
import Macro.Recording.Analyzing.Actions.ActionToTake;
import Macro.Recording.Tools.RecorderTools;

import java.awt.Rectangle;

public class OtherKeyAnalysis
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


        pie.setsUserText(UserInputCreatorKeyboard.getOtherKeyUserInputText(mpElement));

        pie.setRectOfTextViewField(new Rectangle(300, 400, 220, 130));
        pie.setActionToTake(ActionToTake.OTHER_KEY);

        return(pie);
    }
}
