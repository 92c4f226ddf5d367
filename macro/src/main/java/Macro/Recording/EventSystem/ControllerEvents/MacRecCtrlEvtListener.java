/*
 * Callback for controller events that returns a boolean result to the side that fired them.
 */
package Macro.Recording.EventSystem.ControllerEvents;

public interface MacRecCtrlEvtListener
{
	public abstract boolean receiveMacRecCtrlEvt( MacRecCtrlEvt evt );
}
