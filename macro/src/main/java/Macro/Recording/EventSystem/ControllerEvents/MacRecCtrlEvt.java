/*
 * Controller event carrying a type, a message, and optionally a transfer object and a Boolean
 * flag. Each constructor fills more of these fields, and any field it does not set stays null.
 */
package Macro.Recording.EventSystem.ControllerEvents;

public class MacRecCtrlEvt
{
	private MacRecCtrlEvtTypes type = MacRecCtrlEvtTypes.DEFAULT;
	
	private String sMessage = null;
	
	private Object objTransfer = null;
	
	/**
	 * Boxed so that null can mean no value was given, which is what the first two constructors
	 * leave; a caller must check for null before unboxing it.
	 */
	private Boolean boolVal = null;
	
	
	
	public MacRecCtrlEvt( MacRecCtrlEvtTypes type, String sMessage )
	{
		this.type = type;
		this.sMessage = sMessage;
	}
	
	
	
	public MacRecCtrlEvt( MacRecCtrlEvtTypes type, String sMessage, Object objTransfer )
	{
		this.type = type;
		this.sMessage = sMessage;
		this.objTransfer = objTransfer;
	}
	
	
	
	public MacRecCtrlEvt( MacRecCtrlEvtTypes type, String sMessage, Object objTransfer, Boolean boolVal )
	{
		this.type = type;
		this.sMessage = sMessage;
		this.objTransfer = objTransfer;
		this.boolVal = boolVal;
	}
	
	
	
	public MacRecCtrlEvtTypes getType()
	{
		return( type );
	}
	
	
	
	public String getsMessage()
	{
		return( sMessage );
	}
	
	
	
	public Object getObjTransfer()
	{
		return( objTransfer );
	}
	

	
	public Boolean getBoolVal()
	{
		return( boolVal );
	}
	
}
