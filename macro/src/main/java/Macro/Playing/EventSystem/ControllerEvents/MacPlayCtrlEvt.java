/*
 * Carries a control event type, a message and an optional transfer object from a
 * MacPlayCtrlEvtCreator to its listeners.
 */
package Macro.Playing.EventSystem.ControllerEvents;

public class MacPlayCtrlEvt {
	public MacPlayCtrlEvtTypes type = MacPlayCtrlEvtTypes.DEFAULT;
	public String sMessage = null;
	/**
	 * Stays null when the two-argument constructor is used.
	 */
	public Object objTransfer = null;
	public MacPlayCtrlEvt(MacPlayCtrlEvtTypes type, String sMessage){
		this.type = type;
		this.sMessage = sMessage;
	}
	public MacPlayCtrlEvt(MacPlayCtrlEvtTypes type, String sMessage, Object objTransfer){
		this.type = type;
		this.sMessage = sMessage;
		this.objTransfer = objTransfer;
	}
}
