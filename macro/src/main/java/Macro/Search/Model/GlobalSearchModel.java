/*
 * Runs searches against the global database through the client manager, each in a thread named
 * "SearchGlobalDB". Results go to registered listeners as events marked GLOB. The client manager
 * answers with a list whose element 0 holds the total hit count and element 1 the result page.
 * Macro hits are wrapped as GLOBAL MacroInformation entries; course hits are passed through
 * unchanged. Both search methods return true as soon as the thread is started, before any result
 * exists.
 */
package Macro.Search.Model;

import Macro.Database.MacroOverviewDBGlobl;
import Macro.MacroInformation;
import Macro.MacroSortOf;
import Macro.Search.event.SearchDBEvtType;
import Macro.Search.event.SearchDatabaseEvent;
import Macro.Search.event.SearchDatabaseListener;

import MainProgram.WelteNiaMainApp;

import Web.RESTClient.ClientManager;

import java.util.ArrayList;

/**
 * class for search handling between search dialog and the global database
 * 
 * 
 */
public class GlobalSearchModel implements SearchDatabasesModel {
	/**
	 * WelteNia Client Manager
	 */
	private ClientManager clientManager = null;

	/*
	 * listener to treat the responds from the global database
	 */
	ArrayList<SearchDatabaseListener> listeners = new ArrayList<SearchDatabaseListener>(
			1);

	/*
	 * Constructor
	 */
	public GlobalSearchModel() {
		super();
		// The client manager is taken once at construction, so later changes to the application's
		// manager are not seen here.
		clientManager = WelteNiaMainApp.getClientManager();
	}

	/*
	 * search in the global database
	 */
	@Override
	public boolean searchDatabases(final String searchText, boolean global,
			final int iNumOfResults, final int iPageNum) {
		// No check for an empty query here, unlike the local model; the text goes to the server as
		// given.
		final long searchStart = System.currentTimeMillis();

		/*
		 * Thread for querying the global macro database
		 */
		(new Thread(new Runnable() {

			@Override
			public void run() {

				ArrayList<Object> globResults = clientManager.search(
						searchText, iPageNum, iNumOfResults);

				// Element 1 is cast to a list of global macro overviews without checking; a
				// different type surfaces only when it is iterated.
				ArrayList<MacroOverviewDBGlobl> globalMacroResults = (ArrayList<MacroOverviewDBGlobl>) globResults
						.get(1);

				ArrayList<MacroInformation> macroObjResults = new ArrayList<MacroInformation>(
						globalMacroResults.size());
				for (MacroOverviewDBGlobl macroOverviewDBGlobl : globalMacroResults) {
					macroObjResults.add(new MacroInformation(MacroSortOf.GLOBAL,
							macroOverviewDBGlobl));
				}

				// The total comes from element 0's string form, e.g. a reply of ["42", ten hits]
				// yields an event with ten entries and a total of 42.
				SearchDatabaseEvent event = new SearchDatabaseEvent(
						macroObjResults,
						Integer.parseInt(globResults.get(0).toString()),
						SearchDBEvtType.GLOB, true);
				event.setTimeStampSearchStarted(searchStart);

				/*
				 * inform listeners about the search results
				 */
				for (SearchDatabaseListener listener : listeners) {
					listener.searchResultChanged(event);
				}
			}
		}, "SearchGlobalDB")).start();

		return true;
	}

	@Override
	public boolean getNextLastResults(final boolean global,
			final int iNumOfResults) {
		// Paging is done through iPageNum of searchDatabases instead; this always returns false
		// and starts nothing.
		return false;
	}

	@Override
	public void addSearchDatabaseListener(SearchDatabaseListener listener) {
		listeners.add(listener);
	}

	@Override
	public void removeSearchDatabaseListener(SearchDatabaseListener listener) {
		listeners.remove(listener);
	}

	@Override
	public boolean searchCoursesDatabases(final String searchText,
			final int iNumOfResults, final int iPageNum) {

		/*
		 * Thread for querying the global course database
		 */
		(new Thread(new Runnable() {

			@Override
			public void run() {

				ArrayList<Object> globResults = clientManager.searchCourses(
						searchText, iPageNum, iNumOfResults);

				// The course page list is passed on raw, without wrapping its elements.
				ArrayList globalMacroResults = (ArrayList) globResults
						.get(1);

				SearchDatabaseEvent event = new SearchDatabaseEvent(
						globalMacroResults, Integer.parseInt(globResults.get(0)
								.toString()), SearchDBEvtType.GLOB, false);

				/*
				 * inform listeners about the course search results
				 */
				for (SearchDatabaseListener listener : listeners) {
					listener.courseSearchResultChanged(event);
				}
			}
		}, "SearchGlobalDB")).start();

		return true;
	}

}
