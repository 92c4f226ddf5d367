/*
 * Message sent to the playing view: a type, a text message and an optional transfer object, all
 * held in public fields.
 */
package Macro.Playing.EventSystem.ViewEvents;

public class MacPlayViewEvt
{
	public MacPlayViewEvtTypes type = MacPlayViewEvtTypes.DEFAULT;
	
	/**
	 * Neither constructor sets subType or bTutorialChanged, so senders assign them on the object
	 * after construction when needed.
	 */
	public MacPlayViewEvtSubType subType = MacPlayViewEvtSubType.DEFAULT;
	
	public String sMessage = null;
	
	public Object objTransfer = null;
	
	public boolean bTutorialChanged = false;
	
	/**
	 * Leaves objTransfer null.
	 */
	public MacPlayViewEvt(MacPlayViewEvtTypes type, String sMessage)
	{
		this.type = type;
		this.sMessage = sMessage;
	}
	
	public MacPlayViewEvt(MacPlayViewEvtTypes type, String sMessage, Object objTransfer)
	{
		this.type = type;
		this.sMessage = sMessage;
		this.objTransfer = objTransfer;
	}
}
