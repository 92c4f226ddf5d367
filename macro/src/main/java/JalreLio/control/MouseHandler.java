/*
 * Each instance handles one tutorial step, with panelId as the step index, and checks mouse input
 * against that step's recorded action. A match makes the ActionHandler move on. Clicks and presses
 * become ActionMouseToTake values from their click count and button. Drag-and-drop steps need a
 * press or click on the component named "Drag", which sets dragStarted, then a left-button release
 * inside the drop rectangle, checked against the next element. Wheel steps compare the rotation
 * direction. The handlers do nothing while playback is paused, except that a release always clears
 * dragInProgress.
 */
package JalreLio.control;

import Macro.File.MAFE;
import Macro.Playing.EventSystem.ViewEvents.MacPlayViewEvtTypes;
import Macro.Recording.Analyzing.Actions.ActionMouseToTake;
import Macro.Recording.Analyzing.Actions.ActionToTake;

import JalreLio.model.MacroDataManager;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

public class MouseHandler implements MouseListener, MouseMotionListener, MouseWheelListener {

    private MacroDataManager dataManager;
    private ActionHandler actionHandler = ActionHandler.getHandler();
    /**
     * While true, plain click and press matches stop advancing and only optional-input matches do;
     * it is set by setOptionalAction.
     */
    private boolean optionalActionSet = false;
    /**
     * True after a press or click on the "Drag" component of a drag-and-drop step; mouseReleased
     * needs it before accepting a drop.
     */
    private boolean dragStarted = false;
    private int panelId;

    public MouseHandler(MacroDataManager dataManager, int panelId) {
        this.dataManager = dataManager;
        this.panelId = panelId;
    }
    /**
     * Set when a press on "Drag" completes a non-drag step, so the click that follows is not
     * checked against that step again.
     */
    private boolean dragInProgress = false;

    @Override
    public void mouseClicked(MouseEvent me) {

        if (actionHandler.getPlayerStatus().equals(MacPlayViewEvtTypes.PLAYING_PAUSED)) {
            return;
        }

        
        MAFE analyzedF = dataManager.getAnalyzedFileElement(panelId);
        ActionMouseToTake mouseEventTaken = mouseEventToAction(me);

        // klikken met muis is juist
        if (!dragInProgress) {

            // A click advances non-drag steps whose recorded action equals the converted event;
            // e.g. a second left click (click count 2, button 1) matches
            // MOUSE_LEFT_BUTTON_DBLCLICK.
            if (analyzedF.actionToTake.equals(ActionToTake.DRAG_AND_DROP) == false) {
                if (mouseEventTaken != null) {
                    if (mouseEventTaken.equals(analyzedF.actionMouseToTake)) {
                        if (this.optionalActionSet == false) {
                            actionHandler.getNextElement(panelId);
                            return;
                        }
                    }
                }
            }
        }

        // controle voor optionele invoer.
        if (analyzedF.bInputOptional) {
            // Compared with ==, so a null conversion also matches a null optional action.
            if (mouseEventTaken == dataManager.getInteractionTextActionMouseToTake(panelId)) {
                actionHandler.getNextElement(panelId);
                return;
            }
        }

        Component component = (Component) me.getSource();
        // A click on the "Drag" component starts the drag-and-drop, and a click anywhere else
        // cancels it.
        if (analyzedF.actionToTake.equals(ActionToTake.DRAG_AND_DROP)) {
            if (component.getName() != null && component.getName().equals("Drag") == true) {

                // cursor verandern
                this.actionHandler.mainPanel.setCursorToDragDrop();
                dragStarted = true;
            } else {
                this.dragStarted = false;
            }
        }
    }

    @Override
    public void mousePressed(MouseEvent me) {
        ActionMouseToTake mouseEventTaken = null;

        // The event is converted before the pause check; while paused, the result is unused.
        mouseEventTaken = mouseEventToAction(me);

        if (actionHandler.getPlayerStatus() == MacPlayViewEvtTypes.PLAYING_PAUSED) {
            return;
        }

        MAFE analyzedF = dataManager.getAnalyzedFileElement(panelId);

        Component component = (Component) me.getSource();
        // Drag-and-drop steps only track where the press happened; the step advances later, in
        // mouseReleased.
        if (analyzedF.actionToTake == ActionToTake.DRAG_AND_DROP) {
            if (component.getName() != null && component.getName().equals("Drag") == true) {

                // cursor verandern
                this.actionHandler.mainPanel.setCursorToDragDrop();
                dragStarted = true;
            } else {
                this.dragStarted = false;
            }
        } else if (mouseEventTaken != null) {
            if (mouseEventTaken.equals(analyzedF.actionMouseToTake)) {
                if (optionalActionSet == false) {

                    // Other steps advance on a press only when the source is named "Drag".
                    if (component.getName() != null) {
                        if (component.getName().equals("Drag") == true) {
                            actionHandler.getNextElement(panelId);
                            dragInProgress = true;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void mouseReleased(MouseEvent me) {

        if (actionHandler.getPlayerStatus() != MacPlayViewEvtTypes.PLAYING_PAUSED) {

            // The release is checked against the element after this step, which holds the
            // button-up of the drag-and-drop pair.
            MAFE analyzedF = dataManager.getNextElement(dataManager.getAnalyzedFileElement(panelId));
            if (analyzedF != null) {

                if (analyzedF.actionToTake == ActionToTake.DRAG_AND_DROP) {
                    this.actionHandler.mainPanel.setCursorToDefault();
                }

                boolean clickedOnRightPlace = false;
                if (analyzedF.actionToTake == ActionToTake.DRAG_AND_DROP) {
                    if (analyzedF.actionMouseToTake == ActionMouseToTake.MOUSE_LEFT_BUTTON_UP) {
                        // Screen coordinates are used so the drop rectangle can lie outside the
                        // source component.
                        if (actionHandler.mainPanel.isPointInDropRectangle(new Point(me.getXOnScreen(), me.getYOnScreen()))) {
                            clickedOnRightPlace = true;
                        }
                    }

                }

                if (clickedOnRightPlace && dragStarted) {
                    actionHandler.getNextElement(panelId);
                }

            }
        }
        // Cleared on every release, paused or not.
        dragInProgress = false;
    }

    @Override
    public void mouseEntered(MouseEvent me) {
    }

    @Override
    public void mouseExited(MouseEvent me) {
    }

    @Override
    public void mouseDragged(MouseEvent me) {
    }

    @Override
    public void mouseMoved(MouseEvent me) {
    }

    /**
     * Returns null for click counts other than 1 or 2 (e.g. a triple click) and for buttons other
     * than BUTTON1 to BUTTON3.
     */
    private static ActionMouseToTake mouseEventToAction(MouseEvent mouseEvent) {

        // muis event bekeken
        ActionMouseToTake actionMouse = null;

        if (mouseEvent.getClickCount() == 2) {
            if (mouseEvent.getButton() == MouseEvent.BUTTON1) {
                actionMouse = ActionMouseToTake.MOUSE_LEFT_BUTTON_DBLCLICK;
            } else if (mouseEvent.getButton() == MouseEvent.BUTTON2) {
                actionMouse = ActionMouseToTake.MOUSE_MIDDLE_BUTTON_DBLCLICK;
            } else if (mouseEvent.getButton() == MouseEvent.BUTTON3) {
                actionMouse = ActionMouseToTake.MOUSE_RIGHT_BUTTON_DBLCLICK;
            }
        } else if (mouseEvent.getClickCount() == 1) {
            if (mouseEvent.getButton() == MouseEvent.BUTTON1) {
                actionMouse = ActionMouseToTake.MOUSE_LEFT_BUTTON_DOWN;
            } else if (mouseEvent.getButton() == MouseEvent.BUTTON2) {
                actionMouse = ActionMouseToTake.MOUSE_MIDDLE_BUTTON_DOWN;
            } else if (mouseEvent.getButton() == MouseEvent.BUTTON3) {
                actionMouse = ActionMouseToTake.MOUSE_RIGHT_BUTTON_DOWN;
            }
        }

        return actionMouse;
    }

    public void setOptionalAction(boolean optional) {
        this.optionalActionSet = optional;
    }

    @Override
    public void mouseWheelMoved(MouseWheelEvent mwe) {

        if (actionHandler.getPlayerStatus() == MacPlayViewEvtTypes.PLAYING_PAUSED) {
            return;
        }

        MAFE analyzedF = dataManager.getAnalyzedFileElement(panelId);

        ActionMouseToTake mouseToTake = analyzedF.actionMouseToTake;
        int notches = mwe.getWheelRotation();
        // A negative rotation means the wheel turned up, away from the user; zero or positive
        // counts as a backward turn.
        if (notches < 0) {
            // naar voren gedraaid
            if (mouseToTake == ActionMouseToTake.MOUSE_WHEEL_VERTICAL_TURNED_FORWARD) {
                actionHandler.getNextElement(panelId);
            }
        } else {
            // naar achteren gedraaid
            if (mouseToTake == ActionMouseToTake.MOUSE_WHEEL_VERTICAL_TURNED_BACKWARD) {
                actionHandler.getNextElement(panelId);
            }
        }
    }

    public int getPanelId() {
        return panelId;
    }
}
