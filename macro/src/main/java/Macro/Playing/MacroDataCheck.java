/*
 * Static checks that decide whether a MAFE element is kept for playback or for CmtEd. Only the
 * playback check reads data: an ALT_TAB_EVENT element is skipped when the next element, loaded via
 * getsNextFile, is also an ALT_TAB_EVENT. The other two checks always return true.
 */
package Macro.Playing;

import Macro.File.MAFE;
import Macro.Recording.Analyzing.Actions.ActionToTake;

public class MacroDataCheck
{
	public static boolean isPlayerElementNeeded(MAFE analyzedFileElement_p)
		//implement foolproof check system here
	{
		if(analyzedFileElement_p.getActionToTake() == ActionToTake.ALT_TAB_EVENT)
		{
			//check if the next one is also alt tab
			MAFE nextElement = MAFE.loadAnalyzedFileElement(analyzedFileElement_p.getsNextFile(), true);
			
			if(nextElement.getActionToTake() == ActionToTake.ALT_TAB_EVENT)
			{
				return false;
			}
		}
		
		return true;
	}

	public static boolean isAnalyzedElementNeededForCmtEd(MAFE analyzedFileElement_p)
		//implement foolproof check system here
	{
		return true;
	}
	
	public static boolean isImageAnElNeededForCmtEd(MAFE analyzedFileElement_p)
		//implement foolproof check system here
	{
		return true;
	}
}
