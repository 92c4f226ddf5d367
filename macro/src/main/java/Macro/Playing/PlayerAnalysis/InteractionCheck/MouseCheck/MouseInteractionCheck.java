/*
 * Compares recorded mouse elements with the mouse action that an interaction event expects, and
 * stores the outcome as an InteractionCheckMouseState in mouseIntractDat for the caller to read.
 * checkMouseInteraction handles clicks, double clicks and mouse-over, and fires a false action
 * event on a miss. checkDragAndDrop follows a left press and the release that ends it over several
 * calls. Both methods share mouseIntractDat, and checkMouseInteraction replaces it on every call,
 * so calling it during a drag discards WAITING_FOR_DROP.
 */
package Macro.Playing.PlayerAnalysis.InteractionCheck.MouseCheck;

import Macro.Playing.EventSystem.PlayerAnalysis.FalseEvts.DefaultFalseActionEvtCreator;
import Macro.Playing.EventSystem.PlayerAnalysis.FalseEvts.FalseActionEvt;
import Macro.Playing.EventSystem.PlayerAnalysis.FalseEvts.FalseActionEvtTypes;
import Macro.Playing.EventSystem.PlayerAnalysis.PlayerInteractionEvt;
import Macro.Playing.Interaction.InteractionCheckMouseState;
import Macro.Recording.ActRec;
import Macro.Recording.Analyzing.Actions.ActionMouseToTake;
import Macro.Recording.MRE;
import Macro.Tools.utils.MouseTools;

public class MouseInteractionCheck
 {

    /**
     * Result of the latest check; it is null before the first call and after reset().
     */
    public MouseInteractionData mouseIntractDat = null;
    /**
     * Set when the first press of a double click is seen, and kept across calls until reset(), so
     * that a later matching release completes the double click.
     */
    private boolean firstClickPending = false;

    /**
     * Receives the FalseActionEvt fired when a mandatory check fails.
     */
    public DefaultFalseActionEvtCreator defFalseActEvtCr = new DefaultFalseActionEvtCreator();

    public MouseInteractionCheck() { }

    /**
     * Checks whether the recorded mouse element matches the mouse action expected by the interaction event.
     * A false action event is fired if it does not match and the input is neither optional nor the message skipped.
     *
     * @param pie the expected interaction
     * @param mre the recorded mouse element
     * @param skipFalseActionMessage true to suppress the false action event
     * @return false if a false action event was fired, true otherwise
     */
    public boolean checkMouseInteraction(PlayerInteractionEvt pie, MRE mre, boolean skipFalseActionMessage)
    {
        FalseActionEvt fAE = null;

        // Each call starts from DEFAULT, so no earlier state leaks in; a button release outside
        // the rectangle leaves DEFAULT in place and is accepted.
        mouseIntractDat = new MouseInteractionData();

        if (MouseTools.isActionMouseToTakeDblClick(pie.getActionMouseToTake()) &&
                pie.getRectToView().contains(mre.pMousePosition))
        {
            if (firstClickPending && MouseTools.isMreCorrespondingMouseBtnUpToMouseBnDownAction(pie.getActionMouseToTake(), mre))
            {
                mouseIntractDat.interactChkMouseStat = InteractionCheckMouseState.INTERACTION_OK;
            }
            else if (MouseTools.isMouseButtnDownEvt(mre) && (mre.identifier2)>0 && MouseTools.isMreCorrespondingMouseBtnDownToMouseBnDownAction(pie.getActionMouseToTake(), mre))
            {
                firstClickPending  = true;
                mouseIntractDat.interactChkMouseStat = InteractionCheckMouseState.WAITING_FOR_CORRESPONDING_MOUSE_UP;
            }
            else if (MouseTools.isMreCorrespondingMouseBtnUpToMouseBnDownAction(pie.getActionMouseToTake(), mre) ||
                    MouseTools.isMreCorrespondingMouseBtnDownToMouseBnDownAction(pie.getActionMouseToTake(), mre))
            {
                // A matching press or release that does not complete the sequence, for example a
                // release with no pending press, keeps waiting.
                mouseIntractDat.interactChkMouseStat = InteractionCheckMouseState.WAITING_FOR_DBL_CLK;
            }
            else
            {
                mouseIntractDat.interactChkMouseStat = InteractionCheckMouseState.INTERACTOR_CLK_FALSE_BTN;
            }
        }
        else if (pie.getRectToView().contains(mre.pMousePosition))
        {
            // A single action is accepted on the release that matches the expected button, not on
            // the press.
            if (MouseTools.isMreCorrespondingMouseBtnUpToMouseBnDownAction(pie.getActionMouseToTake(), mre))
            {
                mouseIntractDat.interactChkMouseStat = InteractionCheckMouseState.INTERACTION_OK;
            }
            //mouse move over only is registered directly
            else if (pie.getActionMouseToTake().equals(ActionMouseToTake.MOUSE_MOVE_ON) && mre.actRec.equals(ActRec.MOUSE_WATCHER_RECORDING))
            {
                mouseIntractDat.interactChkMouseStat = InteractionCheckMouseState.INTERACTION_OK;
            }
            //if the desired mouse button is wrong but mouse move action occurred
            else if (!MouseTools.isMreCorrespondingMouseBtnDownToMouseBnDownAction(pie.getActionMouseToTake(), mre))
            {
                // Covers any event that matches neither the release nor the press of the expected
                // button.
                mouseIntractDat.interactChkMouseStat = InteractionCheckMouseState.INTERACTOR_CLK_FALSE_BTN;
            }
            else
            {
                // The matching press was seen, and the result comes with its release on a later
                // call.
                mouseIntractDat.interactChkMouseStat = InteractionCheckMouseState.WAITING_FOR_CORRESPONDING_MOUSE_UP;
            }
        }
        else
        {
            // Outside the rectangle, only events other than a button release count as misses.
            if (!MouseTools.isButtonUpEvent(mre.iMouseEvent))
            {
                mouseIntractDat.interactChkMouseStat = InteractionCheckMouseState.INTERACTOR_NOT_CLK_INTO_RECT;
            }
        }

        //check for errors and log them:
        if (mouseIntractDat.interactChkMouseStat.equals(InteractionCheckMouseState.INTERACTOR_NOT_CLK_INTO_RECT) ||
                mouseIntractDat.interactChkMouseStat.equals(InteractionCheckMouseState.INTERACTOR_CLK_FALSE_BTN))
        {
            // Optional input or a suppressed message turns a miss into a warning: the state still
            // shows the error, but the method returns true.
            if (!pie.isbInputOptional() && !skipFalseActionMessage)
            {
                fAE = new FalseActionEvt(FalseActionEvtTypes.MOUSE_DESIRED,mre,pie, pie.getMpeLastUsed());
                defFalseActEvtCr.fireFalseActionEvent(fAE);

                return(false);
            }
            else
            {
                //this is only a warning but fine this way:
                return(true);
            }
        }
        else
        {
            return(true);
        }
    }

    /**
     * Checks drag and drop over several calls and always returns true; the caller reads the
     * outcome from mouseIntractDat.
     */
    public boolean checkDragAndDrop(PlayerInteractionEvt pie, MRE mre)
    {
        // State is kept only while waiting for the drop; anything else starts fresh, so each new
        // press begins a new drag.
        if (mouseIntractDat == null || mouseIntractDat.interactChkMouseStat == null || mouseIntractDat.interactChkMouseStat != InteractionCheckMouseState.WAITING_FOR_DROP)
        {
            mouseIntractDat = new MouseInteractionData();
        }

        // Only a left press that matches the expected left press starts a drag, and it must fall
        // inside the source rectangle.
        if (pie.getActionMouseToTake() == MouseTools.getActionFromRecordedElement(mre) &&
                pie.getActionMouseToTake() == ActionMouseToTake.MOUSE_LEFT_BUTTON_DOWN)
        {
            if (pie.getRectToView().contains(mre.pMousePosition))
            {
                // Drag should start, waiting for drop:
                mouseIntractDat.interactChkMouseStat = InteractionCheckMouseState.WAITING_FOR_DROP;
            }
            else
            {
                mouseIntractDat.interactChkMouseStat = InteractionCheckMouseState.INTERACTOR_NOT_CLK_INTO_RECT;
            }
        }
        else if (ActionMouseToTake.MOUSE_LEFT_BUTTON_UP ==  MouseTools.getActionFromRecordedElement(mre) &&
                mouseIntractDat.interactChkMouseStat == InteractionCheckMouseState.WAITING_FOR_DROP)
        {
            // The release is tested against the drop rectangle, not the source rectangle.
            if (pie.getRectToViewDrop().contains(mre.pMousePosition))
            {
                // Drop successful!
                mouseIntractDat.interactChkMouseStat = InteractionCheckMouseState.INTERACTION_OK;
            }
            else
            {
                // Dropped outside the drop rectangle
                mouseIntractDat.interactChkMouseStat = InteractionCheckMouseState.INTERACTOR_NOT_CLK_INTO_RECT;
            }
        }

        // Events that match neither branch leave the state as it was, so a drag in progress stays
        // WAITING_FOR_DROP.
        return(true);
    }

    /**
     * Call this between interactions so that a pending first click or drag state does not carry
     * over.
     */
    public void reset()
    {
        mouseIntractDat = null;
        firstClickPending = false;
    }

}
