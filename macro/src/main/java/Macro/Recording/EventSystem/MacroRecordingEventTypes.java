/*
 * Kinds of recording event for the properties view, the comment editor, analysis and the end of
 * recording; DEFAULT is the field initializer in MacroRecordingEvent.
 */
package Macro.Recording.EventSystem;

public enum MacroRecordingEventTypes
{
	PROPERTIES_CANCELLING_FINISHED,
	
	PROPERTIES_WRITING_STARTED,
	
	PROPERTIES_VIEW_ACTIVE,
	
	PROPERTIES_VIEW_INACTIVE,
	
	COMMENT_EDITOR_ACTIVE,
	
	COMMENT_EDITOR_FINISHED,
	
	PROPERTIES_WRITING_FINISHED,
	
	MACRO_ANALYSIS_FINISHED,
	
	MACRO_RECORDING_FINISHED,
	
	DEFAULT
}
