/*
 * Contract for a source of controller events that keeps listeners and fires MacRecCtrlEvt objects
 * to them, with every operation returning a boolean result.
 */
package Macro.Recording.EventSystem.ControllerEvents;

public interface MacRecCtrlEvtCreator
{
	public abstract boolean fireRecordingCtrlEvent( MacRecCtrlEvt macRecCtrlEvt );
	
	public abstract boolean addMacRecCtrlEvtListener( MacRecCtrlEvtListener macRecCtrlEvtListener );
	
	public abstract boolean removeMacRecCtrlEvtListener( MacRecCtrlEvtListener macRecCtrlEvtListener );
}
