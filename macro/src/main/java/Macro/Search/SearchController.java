/*
 * Connects the search view, a local and a global search model, and the receivers of a chosen
 * result. The constructor loads the saved properties and registers itself with both models, and
 * setView must run before any search because every search path updates the view. The models report
 * back through the two listener methods, which store the event as currentEvent and update the
 * paging controls. macroSelectedAndOK then picks an entry from that event and hands it to the
 * receivers, and viewClosing writes the properties back.
 */
package Macro.Search;

import Macro.Locale.MacroLocalizer;
import Macro.Search.Model.DefaultSearchDatabasesModel;
import Macro.Search.Model.GlobalSearchModel;
import Macro.Search.Model.SearchDatabasesModel;
import Macro.Search.Txt.SearchControllerTxtCrUsr;
import Macro.Search.View.SearchDatabasesView;
import Macro.Search.event.SearchDBEvtType;
import Macro.Search.event.SearchDatabaseEvent;
import Macro.Search.event.SearchDatabaseListener;
import Macro.Search.event.SearchResultReceiver;

import MainProgram.WelteNiaMainApp;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JOptionPane;

public class SearchController implements SearchDatabaseListener {

	private JDialogSearchDBProperties searchProperties = null;
	private SearchDatabasesView view = null;
	private SearchDatabasesModel localSearchModel = null;
	private GlobalSearchModel globalSearchModel = null;
	/**
	 * Position of the first global result; searchDatabase resets it to 0 and paging moves it by
	 * pageSize.
	 */
	private int resultOffset = 0;
	private int pageSize = 10;
	/**
	 * The latest event from either model; macroSelectedAndOK indexes into it, so a result must
	 * have arrived before a selection.
	 */
	private SearchDatabaseEvent currentEvent = null;
	/**
	 * Kept so that paging repeats the same query.
	 */
	private String searchText = null;
	private ArrayList<SearchResultReceiver> searchReceivers = new ArrayList<SearchResultReceiver>(2);
	
	public SearchController()
	{
		// Loads the file, or creates and saves the defaults if none exists.
		searchProperties = JDialogSearchDBProperties.serialize(true, null);
		localSearchModel = new DefaultSearchDatabasesModel();
		globalSearchModel = new GlobalSearchModel();
		localSearchModel.addSearchDatabaseListener(this);
		globalSearchModel.addSearchDatabaseListener(this);
	}

	public void searchDatabase(String searchText)
	{
		// Paging state is reset and both buttons are disabled before the empty check, so even an
		// empty query clears them.
		resultOffset = 0;
		view.enableNextResults(false);
		view.enablePrevResults(false);
		this.searchText = searchText;
		// A null or empty text starts no query and leaves the shown results as they were.
		if (searchText == null || searchText.equals(""))
			return;
		if(searchProperties.isbSearchTutorials())
		{
	    	boolean bSearchProgramRatingDB = getSearchProperties().isSearchWithProgramRating();
	    	if (getSearchProperties().isSearchDatabaseLocal()) {
	    		// Local results come as one block of up to 10000 from offset 0, so they are never
	    		// paged.
	    		localSearchModel.searchDatabases(searchText, bSearchProgramRatingDB, 10000, 0);
	    	}
	    	if (getSearchProperties().isSearchDatabaseGlobal()) {
	    		// Local and global can both run; each callback replaces currentEvent, so the
	    		// result that arrives last decides what a selection indexes.
	    		globalSearchModel.searchDatabases(searchText, bSearchProgramRatingDB, pageSize, resultOffset);
	    	}
		}
		else
		{
	    	if (searchProperties.isSearchDatabaseLocal()) {
	    		localSearchModel.searchCoursesDatabases(searchText, 10000, 0);
	    	}
	    	if (getSearchProperties().isSearchDatabaseGlobal()) {
	    		globalSearchModel.searchCoursesDatabases(searchText, pageSize, resultOffset);
	    	}
		}
	}

	@Override
	public void searchResultChanged(SearchDatabaseEvent evt) {
		currentEvent = evt;
		if (currentEvent.getSearchDBEvtType() == SearchDBEvtType.GLOB) {
			// With 25 results, offset 10 gives 25 > 20, so "next" is enabled; offset 20 gives 25 >
			// 30, which is false, so it is disabled.
			if (evt.getiNumOverallSearchRes() > resultOffset + pageSize) {
				view.enableNextResults(true);
			}
			else {
				view.enableNextResults(false);
			}
			// "Previous" is only enabled here; the methods that start a search disable it
			// beforehand.
			if (resultOffset > 0) {
				view.enablePrevResults(true);
			}
			if (evt.getiNumOverallSearchRes() > 0) {
				view.getjLabelPages().setVisible(true);
				// With 25 results at offset 20, there are ceil(25/10) = 3 pages and the current
				// page is (20+10)/10 = 3.
				int iPages = (int)Math.ceil((double)evt.getiNumOverallSearchRes() / pageSize);
				int iCurPage = (resultOffset + pageSize) / pageSize;
				view.setPagesLabelText(iCurPage, iPages);
			}
			else {
				view.getjLabelPages().setVisible(false);
			}
		}
		else {
			view.getjLabelPages().setVisible(false);
		}		
		// The result list is shown for both local and global events.
		view.setSearchResultMI(evt.getAlmfSearchResult());		
	}

	@Override
	public void courseSearchResultChanged(SearchDatabaseEvent evt) {
		currentEvent = evt;
		// For global course events the page label keeps its state, and no paging buttons are
		// updated.
		if (currentEvent.getSearchDBEvtType() != SearchDBEvtType.GLOB) {
			view.getjLabelPages().setVisible(false);
		}
		// Show in view
		view.setSearchResultCourses(evt.getAlCourseSearchResult());
	}

	public void nextSearchResults() {
		view.enableNextResults(false);
		view.enablePrevResults(false);
		// Paging always repeats the tutorial search and never the course search.
		resultOffset += pageSize;
		globalSearchModel.searchDatabases(searchText, getSearchProperties().isSearchWithProgramRating(), pageSize, resultOffset);
	}

	public void previousSearchResults() {
		view.enableNextResults(false);
		view.enablePrevResults(false);
		// Clamped, so going back from offset 0 repeats the first page.
		resultOffset -= pageSize;
		if (resultOffset < 0)
			resultOffset = 0;
		globalSearchModel.searchDatabases(searchText, getSearchProperties().isSearchWithProgramRating(), pageSize, resultOffset);
	}
	
	public void viewClosing() {
		JDialogSearchDBProperties.serialize(false, getSearchProperties());		
	}

	public void macroSelectedAndOK(int iIndex)
	{
		// A negative index, meaning no selection, is ignored.
		if (iIndex < 0) return;
		if (searchProperties.isbSearchTutorials())
		{
			if(currentEvent.getMacroInformationAt(iIndex) == null) return;
		}
		else
		{
			if(currentEvent.getCourseAt(iIndex) == null) return;
		}
		if(searchProperties.isbSearchTutorials())
		{
			// A global tutorial that the client manager reports as locked shows a message and is
			// not passed on.
			if (currentEvent.getSearchDBEvtType() == SearchDBEvtType.GLOB &&
					WelteNiaMainApp.getClientManager().isTutorialLocked(currentEvent.getMacroInformationAt(iIndex).getMacroFile().getlDbId())) {
				JOptionPane.showMessageDialog(view, SearchControllerTxtCrUsr.getTutorialLockedMsgTxt());
				return;
			} else {
				int iResult = 0;
				// Ask before using a tutorial that was recorded on another operating system
				if (! currentEvent.getMacroInformationAt(iIndex).getMacroFile().getOsp().sOperatingSystemName.equals(MacroLocalizer.operatingSystemProps.sOperatingSystemName) ||
						currentEvent.getMacroInformationAt(iIndex).getMacroFile().getOsp().operatingSystemType != MacroLocalizer.operatingSystemProps.operatingSystemType) {
					iResult = JOptionPane.showConfirmDialog(null, SearchControllerTxtCrUsr.getDifferentOperatingSystemTxt(), null,
							JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
					// Only an explicit No stops here; Yes or closing the dialog continues with the
					// tutorial.
					if (iResult == JOptionPane.NO_OPTION) {
						return;
					}
				}
			}
			// Every receiver gets the same object, in the order the receivers were added.
			Iterator<SearchResultReceiver> sliIt = searchReceivers.iterator();
			while(sliIt.hasNext()) {
				SearchResultReceiver srr = sliIt.next();
				srr.receiveSearchResult(currentEvent.getMacroInformationAt(iIndex));				
			}
		}
		else
		{
			Iterator<SearchResultReceiver> sliIt = searchReceivers.iterator();
			while(sliIt.hasNext()) {
				SearchResultReceiver srr = sliIt.next();
				srr.receiveSearchResult(currentEvent.getCourseAt(iIndex));				
			}						
		}
	}

	public void searchLangLocalActivated() {
		getSearchProperties().setLanguageLocalSelected(true);
	}

	public void searchLangAllActivated() {
		getSearchProperties().setLanguageLocalSelected(false);
	}

	/**
	 * Local and global are kept opposite; the company flag is never changed by this class.
	 */
	public void searchDBLocalSelected(boolean state) {
		getSearchProperties().setSearchDatabaseLocal(state);
		getSearchProperties().setSearchDatabaseGlobal(!state);
	}

	public void searchDBGlobalSelected(boolean state) {
		getSearchProperties().setSearchDatabaseGlobal(state);
		getSearchProperties().setSearchDatabaseLocal(!state);
	}
	
	public void searchWithProgramRatingSelected(boolean state) {
		getSearchProperties().setSearchWithProgramRating(state);
	}
	

	/**
	 * Duplicates are allowed, so a receiver added twice gets each result twice; remove drops one
	 * occurrence.
	 */
	public boolean addSearchListener(SearchResultReceiver rcvr) {
		return searchReceivers.add(rcvr);		
	}

	public boolean removeSearchListener(SearchResultReceiver rcvr) {
		return searchReceivers.remove(rcvr);
	}
	
	/**
	 * The view is filled from the loaded properties, which is why this must come before any
	 * search.
	 */
	public void setView(SearchDatabasesView view) {
		this.view = view;
		this.view.initializeManualComponents(getSearchProperties());
	}

	public JDialogSearchDBProperties getSearchProperties() {
		return searchProperties;
	}

	public boolean isbSearchTutorials() {
		return searchProperties.isbSearchTutorials();
	}

	/**
	 * Only the flag changes and no new search starts, yet macroSelectedAndOK uses this flag to
	 * decide how to read currentEvent.
	 */
	public void setbSearchTutorials(boolean bSearchTutorials) {
		searchProperties.setbSearchTutorials(bSearchTutorials);
	}

}
