/*
 * Kinds of controller event; DEFAULT is the field initializer in MacRecCtrlEvt.
 */
package Macro.Recording.EventSystem.ControllerEvents;

public enum MacRecCtrlEvtTypes
{
	RECORDING_ANALYSIS_FINISHED,
	
	UPLOAD_EVENT,

	DEFAULT;
	
}
