/*
 * Holds one static list of analyzed macro elements that all callers share, and strips stored
 * images from older entries in that list while keeping the images of the newest ones.
 */
package Macro.Recording.Data;

import Macro.Recording.Analyzing.Actions.ActionMouseToTake;
import Macro.Recording.Analyzing.Actions.ActionToTake;
import Macro.Recording.Analyzing.MAE;

import com.weltenia.almanach.macro.data.ListMacroElements;

public class GlobalMacroRecAnData
{
	
	private static ListMacroElements<MAE> listAnalyzedElements = null;
	
	
	
	public static ListMacroElements<MAE> getListAnalyzedElements()
	{
		// The list is created on first use, so this getter never returns null, even after
		// setListAnalyzedElements(null).
		if( listAnalyzedElements==null )
			listAnalyzedElements = new ListMacroElements<MAE>();
		return( listAnalyzedElements );
	}
	
	
	
	public static void setListAnalyzedElements( ListMacroElements<MAE> listAnalyzedElements )
	{
		GlobalMacroRecAnData.listAnalyzedElements = listAnalyzedElements;
	}



	public static void clearListAnalyzedElements()
	{
		if( listAnalyzedElements!=null )
			listAnalyzedElements.clear();
	}



	/**
	 * Reads the field directly, so the list must already exist. Walks from the newest entry
	 * backwards, and the last iNumDoublecklicks entries always keep their images.
	 */
	public static void removeImagesFromLast( int iNumDoublecklicks, boolean removeBitmapOnlyMostRecent)
	{
		int iLength = listAnalyzedElements.size();
		int iTemp = iNumDoublecklicks;
		boolean BOOL_LAST_KEYFRAME_REACHED = true, BOOL_INVALID_KEYFRAME_FOUND = false;
		int iCounterToLookForMouseMove = 0;
		for( int i = iLength-1; i >= 0; i--)
    	{
			// Each older double-click makes the kept window one entry larger: with size 5 and 2
			// double-clicks, index 2 joins the window when it is a double-click.
			if ( iLength - iTemp > i && listAnalyzedElements.get( i).actionMouseToTake.equals( ActionMouseToTake.MOUSE_LEFT_BUTTON_DBLCLICK ) )
				iTemp++;
			
			if ( listAnalyzedElements.get( i).getActionToTake().equals(ActionToTake.ADDITIONALLY_REC_MOUSE_MOVE) )
			{
				iCounterToLookForMouseMove++;
			}
			if ( iLength - iTemp > i && iCounterToLookForMouseMove == 0 )
				BOOL_INVALID_KEYFRAME_FOUND = true;
			
			// When removeBitmapOnlyMostRecent is true, every entry outside the window loses its
			// images. Otherwise images are kept until an entry outside the window is reached
			// before any mouse-move entry, or a non-mouse-move entry follows the mouse-move run;
			// every older entry after that loses its images.
			if ( ( !BOOL_INVALID_KEYFRAME_FOUND && !removeBitmapOnlyMostRecent ) || iLength - iTemp <= i)
			{
				if ( BOOL_LAST_KEYFRAME_REACHED && listAnalyzedElements.get(i).getActionToTake().equals(ActionToTake.ADDITIONALLY_REC_MOUSE_MOVE) ) 
					BOOL_LAST_KEYFRAME_REACHED = false;
				else
					if ( !BOOL_LAST_KEYFRAME_REACHED && !listAnalyzedElements.get(i).getActionToTake().equals(ActionToTake.ADDITIONALLY_REC_MOUSE_MOVE) ) 
					BOOL_INVALID_KEYFRAME_FOUND = true;
			}
			else
			{
				listAnalyzedElements.get( i).removeImages();
			}
			
			
    	}
		
	}

}
