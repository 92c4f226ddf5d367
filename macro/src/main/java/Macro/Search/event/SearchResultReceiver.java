/*
 * Callback that takes search results one at a time, overloaded for a macro or a course.
 */
package Macro.Search.event;

import Macro.MacroInformation;
import Macro.managementsystem.objects.Course;

public interface SearchResultReceiver
{
	public void receiveSearchResult(MacroInformation mi);
	
	
	public void receiveSearchResult(Course cor);
}
