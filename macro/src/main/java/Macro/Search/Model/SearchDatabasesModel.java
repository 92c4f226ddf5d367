package Macro.Search.Model;

import Macro.Search.event.SearchDatabaseListener;

/**
 * interface for search handling between search dialog and the databases (global
 * and local)
 * 
 * 
 */
public interface SearchDatabasesModel {

	/**
	 * search in databases
	 * 
	 * @param searchText
	 *            text to search
	 * @param bGlobal
	 *            global or local database search
	 * @param iNumOfResults
	 *            number of first search results
	 * @param iResultPage
	 *            result page (for global search)
	 * @return true if the search thread started and listeners are informed
	 */
	public boolean searchDatabases(String searchText, boolean bGlobal,
			int iNumOfResults, int iResultPage);
	
	/**
	 * get next or last results from databases
	 * 
	 * @param bNext
	 *            true: get next results / false: get last results
	 * @param iPageNum
	 *            result page (for global search)
	 * @return true if the search thread started and listeners are informed
	 */
	public boolean getNextLastResults(boolean bNext, int iPageNum);

	/**
	 * add a search database listener
	 * 
	 * @param listener
	 */
	public void addSearchDatabaseListener(final SearchDatabaseListener listener);

	/**
	 * remove a search database listener
	 * 
	 * @param listener
	 */
	public void removeSearchDatabaseListener(
			final SearchDatabaseListener listener);
	
	/**
	 * search course in databases
	 * 
	 * @param searchText
	 *            text to search
	 * @param iNumOfResults
	 *            number of first search results
	 * @param iResultPage
	 *            result page (for global search)
	 * @return true if the search thread started and listeners are informed
	 */
	public boolean searchCoursesDatabases(String searchText, int iNumOfResults,
			int iResultPage);
}
