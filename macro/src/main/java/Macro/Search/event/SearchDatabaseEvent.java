/*
 * Carries one search's outcome to SearchDatabaseListener implementations. It holds either a
 * MacroInformation list or a Course list, chosen by the constructor's flag, plus an overall hit
 * count, the event kind and a start timestamp. The constructor fills only one of the two lists;
 * the other stays null until a setter or addElementToSearchResult supplies it. The index getters
 * lock on the list object itself, so they serialize only with code that locks on that same list.
 */
package Macro.Search.event;

import Macro.Database.MacroOverviewDBGlobl;
import Macro.MacroInformation;
import Macro.managementsystem.objects.Course;

import java.util.ArrayList;
import java.util.List;

/**
 * Event, das an die Listener (Implementierungen von SearchDatabaseListener) gesendet wird.
 * Diese holen die enthaltenen Suchergebnisse über die getter- und setter-Methoden ab.
 *
 */
public class SearchDatabaseEvent
{
	private List<MacroInformation> macroSearchResults = null;
	
	
	private List<Course> courseSearchResults = null;
	
	
	private List<MacroOverviewDBGlobl> overviewGlobalResults = null;
	
	
	private SearchDBEvtType searchDBEvtType = SearchDBEvtType.DFLT;    // bloßer Wert bis tatsächlicher gesetzt wurde
	/**
	 * Holds the count given by the creator; it is never derived from the list sizes, and
	 * addElementToSearchResult does not change it.
	 */
	private int overallSearchResultCount = 0;
	
	
	/**
	 * Stays 0 until setTimeStampSearchStarted stores a value.
	 */
	private long searchStartedTimestamp = 0;    // hier ist nicht das Objekt von Bedeutung, sondern nur der Timestamp
	
	
	/**
	 * The raw List is stored unchecked: with searchRes true it becomes the macro list, otherwise
	 * the course list. Its element type is not verified here, so a mismatched list only fails with
	 * ClassCastException when an element is read.
	 */
	public SearchDatabaseEvent(List almf, int iNumOverallSearchResults, SearchDBEvtType searchDBEvtTy, boolean searchRes)
	{
		if(searchRes == true)    // Ergebnisse der Macro-Suche
		{
			this.macroSearchResults = almf;
		}
		else    // Ergebnisse der Course-Suche
		{
			this.courseSearchResults = almf;
		}
		
		this.overallSearchResultCount = iNumOverallSearchResults;
		this.searchDBEvtType = searchDBEvtTy;
	}
	
	
	/**
	 * Returns null for an index outside 0..size-1, e.g. index 3 of a 3-element list; if the macro
	 * list is still null, the synchronized statement throws NullPointerException.
	 */
	public MacroInformation getMacroInformationAt(int i)
	{
		synchronized(this.macroSearchResults)
		{
			if((i >= this.macroSearchResults.size()) || (i < 0))
			{
				return null;
			}
			else
			{
				return this.macroSearchResults.get(i);
			}
		}			
	}
	
	
	/**
	 * Applies the same bounds rule to the course list, which is null after a macro-result
	 * construction, so this needs an event that carries courses.
	 */
	public Course getCourseAt(int i)
	{
		synchronized(this.courseSearchResults)
		{
			if((i >= this.courseSearchResults.size()) || (i < 0))
			{
				return null;
			}
			else
			{
				return this.courseSearchResults.get(i);
			}
		}			
	}
	
	
	/**
	 * um "Lücken auffüllen" zu können
	 * 
	 * @param almfsr
	 */
	public boolean addElementToSearchResult(MacroInformation almfsr)
	{
		// Creates the list lazily, so an event built for course results can still collect macro
		// results.
		if(this.macroSearchResults == null)
		{
			this.macroSearchResults = new ArrayList<MacroInformation>();
		}
		
		// Returns whatever the list's add reports; for the ArrayList created above, that is true.
		return this.macroSearchResults.add(almfsr);
	}
	
	
	public List<MacroInformation> getAlmfSearchResult()
	{
		return this.macroSearchResults;
	}
	
	
	public void setAlmfSearchResult(ArrayList<MacroInformation> almf)
	{
		this.macroSearchResults = almf;
	}
	
	
	public int getiNumOverallSearchRes()
	{
		return this.overallSearchResultCount;
	}
	
	
	public void setiNumOverallSearchRes(int iNumOverallSearchRes)
	{
		this.overallSearchResultCount = iNumOverallSearchRes;
	}
	
	
	public List<MacroOverviewDBGlobl> getAlMOdbGlob()
	{
		return null;
	}
	
	
	public SearchDBEvtType getSearchDBEvtType()
	{
		return this.searchDBEvtType;
	}
	
	
	public List<Course> getAlCourseSearchResult()
	{
		return this.courseSearchResults;
	}
	
	
	public void setAlCourseSearchResult(List<Course> courses)
	{
		this.courseSearchResults = courses;
	}
	
	
	/**
	 * setter für den Beginn-Zeitpunkt dieses Suchvorgangs
	 * 
	 * @param ts
	 */
	public void setTimeStampSearchStarted(long ts)
	{
		this.searchStartedTimestamp = ts;
	}
		
	
	/**
	 * getter für den Beginn-Zeitpunkt dieses Suchvorgangs
	 */
	public long getTimeStampSearchStarted()
	{
		return this.searchStartedTimestamp;
	}
}
