/*
 * Carries one view-change notification: a type, a message and an optional payload object. The
 * two-argument constructor leaves objTransfer null, and each constructor overwrites the DEFAULT
 * type.
 */
package Macro.Recording.EventSystem.ViewEvents;

/**
 * this event is fired if something changes in the view, that view updates are needed
 * 
 */

public class MacRecViewEvt {

    public MacRecViewEvtTypes type = MacRecViewEvtTypes.DEFAULT;
    public String sMessage = null;
    public Object objTransfer = null;

    public MacRecViewEvt(MacRecViewEvtTypes type, String sMessage) {
	this.type = type;
	this.sMessage = sMessage;
    }
    
    public MacRecViewEvt(MacRecViewEvtTypes type, String sMessage, Object objTransfer) {
	this.type = type;
	this.sMessage = sMessage;
	this.objTransfer = objTransfer;
    }
    
    
}
