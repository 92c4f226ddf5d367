/*
 * Callback pair that a search source invokes with a SearchDatabaseEvent: one method for macro
 * results, one for course results.
 */
package Macro.Search.event;

public interface SearchDatabaseListener
{
	/**
	 * to get search result by the listening parts of the program
	 * 
	 * @param mosdbe
	 */
	public void searchResultChanged(SearchDatabaseEvent mosdbe);
	
	
	public void courseSearchResultChanged(SearchDatabaseEvent mosdbe);
}
