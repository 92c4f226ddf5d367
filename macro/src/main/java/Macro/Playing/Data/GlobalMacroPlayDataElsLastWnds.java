/*
 * Keeps a static list of recorded elements, at most one per window handle when filled through
 * addRecPlayElsLastInWnd, so a later interaction with the same window can be matched to its
 * previous element. clearListRecPlayElsLastInWnd creates the list on first use and must run before
 * the other methods, which iterate it without a null check. Entries are replaced per window on
 * add, looked up by handle, dropped for one window, or trimmed by timestamp.
 */
package Macro.Playing.Data;

import Macro.Data.ListMacroElements;
import Macro.Recording.MRE;

import PelteDor.utils.OperatingSystems.WindowsProperties;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Saves all macro elements which did last interact with there window
 * to have them ready if the same window is interacted again without having
 * the interpret this interaction as new
 */
public class GlobalMacroPlayDataElsLastWnds {
	
	/*
	 * To mirror the previous mre behaviors some mres are saved here
	 */
	private static ListMacroElements<MRE> elementsLastInWindow = null;

	/**
	 * Get all macro elements which last interacted with their window
	 */
	public static ListMacroElements<MRE> getListRecPlayElsLastInWnd() {
		return elementsLastInWindow;
	}	
	
	/**
	 * Adds an element to the last interacted with window list
	 * @param mre element to add; ignored if it has no window
	 * @return true if the element was added
	 */
	public static boolean addRecPlayElsLastInWnd(MRE mre) {
	
		// Find possibly similar mre that it can be removed
		MRE mreToBeRemoved = null;
		
		// If no window attached -> return
		if(mre.windowsPropertiesCurrentWindow == null)
			return false;
		

		// Entries added here always have a window, which this comparison relies on; if several
		// share the handle, the last one found is removed.
		for(MRE mreOldRec : elementsLastInWindow) {
			if(mre.windowsPropertiesCurrentWindow.lWindowHandle == mreOldRec.windowsPropertiesCurrentWindow.lWindowHandle) {
				mreToBeRemoved = mreOldRec;
			}
		}
		
		// Remove
		if(mreToBeRemoved != null)
			elementsLastInWindow.remove(mreToBeRemoved);
		
		// The new element goes to the end, so a window's replaced entry moves to the tail.
		return elementsLastInWindow.add(mre);
	}
	
	/**
	 * Clear and init current list
	 */
	public static void clearListRecPlayElsLastInWnd() {
		// Clearing instead of reallocating keeps a reference returned earlier by
		// getListRecPlayElsLastInWnd pointing at the live list.
		if(elementsLastInWindow == null) {
			elementsLastInWindow = new ListMacroElements<MRE>(6);
		}
		else {
			elementsLastInWindow.clear();
		}
	}
	
	/**
	 * Get element which last interacted with this window
	 * @param wp window to look for
	 * @return the element, or null if none matches
	 */
	public static MRE getElementByWindow(WindowsProperties wp) {
		
		for(MRE mre : elementsLastInWindow) {
			// wp must be non-null, and the first element with a matching handle is returned.
			if(mre.windowsPropertiesCurrentWindow.lWindowHandle == wp.lWindowHandle)
				return mre;
		}
		
		return null;
	}
	
	/**
	 * Remove old elements from list
	 * @param iElementCount number of elements the list may hold
	 */
	public static void removeOldestElementsFromRecPlayElements(int iElementCount) {
		
		// First: Remove old elements from available macro elements
		if(elementsLastInWindow.size() > iElementCount)
		{
			ListMacroElements<MRE> alToDelete = new ListMacroElements<MRE>(iElementCount);
			
			// Collect timestamps
			ArrayList<Long> arTimestamps = new ArrayList<Long>(elementsLastInWindow.size());
			
			for(MRE mre : elementsLastInWindow)
			{		
				// Elements stamped -1 add no timestamp; the matching loop queues them once per
				// cut timestamp, and removeAll drops them all.
				if(mre.lTimeStamp != -1)
					arTimestamps.add(mre.lTimeStamp);
			}
			
			// Sort
			Collections.sort(arTimestamps);
			
			// Cut low elements
			ArrayList<Long> arOldTimestamps = new ArrayList<Long>();
			if(arTimestamps.size() > iElementCount)
			{
				int iCutCount = arTimestamps.size()-iElementCount;
				for(int i=0;i<iCutCount;i++)
				{
					// Remove lowest in list
					arOldTimestamps.add(arTimestamps.remove(0));
				}
			}
			
			// Find corresponding elements
			for(MRE mre : elementsLastInWindow)
			{
				for(Long lTimeStamp : arOldTimestamps)
				{
					if(mre.lTimeStamp == -1)
					{
						alToDelete.add(mre);
						continue;
					}
					
					if(mre.lTimeStamp != -1)
					{
						// An element is queued when its timestamp is among the cut timestamps,
						// and the break stops after the first hit.
						if(mre.lTimeStamp == lTimeStamp)
						{
							alToDelete.add(mre);
							break;
						}
					}
				}
			}
			
			// Remove to delete from array list
			elementsLastInWindow.removeAll(alToDelete);
		}
	}	
	
	public static void removeSpecificWindowFromRecPlayElements(WindowsProperties wp) {
		
		// Find element to remove
		MRE mreToRemove = null;
		
		for(MRE mre : elementsLastInWindow) {
			// Unlike the other scans, this one skips entries without a window, and the last match
			// is the one removed.
			if(mre.windowsPropertiesCurrentWindow != null && wp.lWindowHandle == mre.windowsPropertiesCurrentWindow.lWindowHandle)
				mreToRemove = mre;
		}
		
		// Remove element if found
		if(mreToRemove != null)
			elementsLastInWindow.remove(mreToRemove);
	}	
	
}
