/*
 * Keeps the recorder, its view, the analyzer file name and the typed texts in static fields, so
 * all parts of the recording share one state.
 */
package Macro.Recording.Data;

import Macro.Recording.MacroRecorder;
import Macro.UserInterface.MacroRecorderView;

import java.util.HashMap;

public class GlobalRecorderData
{
	protected static MacroRecorderView recorderView = null;
	
	private static MacroRecorder macroRecorder = null;
	
	private static HashMap<Long, String> enteredTexts = new HashMap<Long, String>();
	
	protected static String sCurrrentRecorderInAnalyzerFileName = null;
	
	
	public static MacroRecorder getMacroRecorder()
	{
		return( macroRecorder );
	}
	
	
	
	public static void setMacroRecorder( MacroRecorder macroRecorder )
	{
		GlobalRecorderData.macroRecorder = macroRecorder;
	}
	
	
	
	/**
	 * Clears only the recorder and the typed texts; the view and the analyzer file name stay set
	 * after a reset.
	 */
	public static void reset()
	{
		macroRecorder = null;
		enteredTexts.clear();
	}
	
	
	
	/**
	 * Returns true when a text was already stored for the same start time, and that earlier text
	 * is replaced.
	 */
	public static boolean addEnteredText( String sText, long lStartTime )
	{
		if( enteredTexts.put( lStartTime, sText ) != null )
			return( true );
		return( false );
	}
	
	
	
	/**
	 * Returns the live map, so changes made by callers show up in later reads and are cleared by
	 * reset.
	 */
	public static HashMap<Long, String> getMapEnteredText()
	{
		return( enteredTexts );
	}
	
	
	
	public static String getsCurrrentRecorderInAnalyzerFileName()
	{
		return( sCurrrentRecorderInAnalyzerFileName );
	}
	
	
	
	
	public static void setsCurrrentRecorderInAnalyzerFileName( String sCurrentFolderName )
	{
		GlobalRecorderData.sCurrrentRecorderInAnalyzerFileName = sCurrentFolderName;
	}


	public static MacroRecorderView getRecorderView()
	{
		return( recorderView );
	}
	
	
	
	public static void setRecorderView( MacroRecorderView recorderView )
	{
		GlobalRecorderData.recorderView = recorderView;
	}
	
}
