/*
 * Runs searches against the local macro and course stores and reports results to registered
 * listeners through events. Each search clears its result list and starts a worker thread that
 * fills it. It also starts a waiting thread that polls the shared done flags every 100 ms. When
 * the flags are set, the waiting thread sends listeners the first iNumOfResults entries plus the
 * total count. For macros, the worker marks a macro as having audio when its start file's folder
 * holds a non-backup .ogg file. Each search kind uses its own done flag.
 */
package Macro.Search.Model;

import Macro.File.MacroFile;
import Macro.File.MacroLocalFileSearch;
import Macro.MacroInformation;
import Macro.MacroSortOf;
import Macro.Search.event.SearchDBEvtType;
import Macro.Search.event.SearchDatabaseEvent;
import Macro.Search.event.SearchDatabaseListener;
import Macro.managementsystem.file.CourseLocalFileSearch;
import Macro.managementsystem.objects.Course;

import java.io.File;
import java.util.ArrayList;

/**
 * class for search handling between search dialog and the local database
 * 
 * 
 */
public class DefaultSearchDatabasesModel implements SearchDatabasesModel {
	/*
	 * Database where macros are stored
	 */
	private MacroLocalFileSearch macroSearch = null;

	/*
	 * Database where courses are stored
	 */
	private CourseLocalFileSearch courseSearch = null;
	
	// all macro results from the database
	private final ArrayList<MacroInformation> macroResults = new ArrayList<MacroInformation>(
			10);
	
	// all course results from the database
	private final ArrayList<Course> courseResults = new ArrayList<Course>(10);

	/**
	 * Completion flags written by the worker threads and polled by the waiting threads; true means
	 * no search is pending.
	 */
	volatile boolean macroSearchDone = true, courseSearchDone = true;

	/*
	 * listener to treat the responds from the databases
	 */
	ArrayList<SearchDatabaseListener> listeners = null;

	/*
	 * Constructor
	 */
	public DefaultSearchDatabasesModel() {
		super();
		macroSearch = new MacroLocalFileSearch();
		courseSearch = new CourseLocalFileSearch();
		listeners = new ArrayList<SearchDatabaseListener>(2);
	}

	/*
	 * search in local database
	 */
	@Override
	public boolean searchDatabases(final String searchText, boolean global,
			final int iNumOfResults, int iPageNum) {
		// A null or empty query returns false at once and no listener is notified.
		if (searchText == null || searchText.equals(""))
			return false;

		// Start time is attached to the event so listeners can tell which search a result belongs
		// to.
		final long searchStart = System.currentTimeMillis();

		/*
		 * search through local database
		 */
		synchronized (macroResults) {
			macroResults.clear();
		}

		macroSearchDone = false;

		/*
		 * Thread for searching all macro files
		 */
		(new Thread(new Runnable() {

			@Override
			public void run() {

				
				ArrayList<MacroInformation> locMacroResults = new ArrayList<MacroInformation>(
						10);

				/*
				 * loop through the results of the macros and find relative
				 * audio file names
				 */
				ArrayList<MacroFile> alMacros = macroSearch
						.searchMacros(searchText);
				if (alMacros != null) {

					File currentFolder;
					File[] fileArray;

					for (MacroFile currentMacroFile : alMacros) {
						if (currentMacroFile != null
								&& currentMacroFile.getsFileNameOfMacroStart() != null
								&& currentMacroFile.getsFileNameOfMacroStart().lastIndexOf('/') >= 0) {
							// The directory is everything before the last '/' of the start file
							// name, e.g. "lib/m1/start.mf" gives "lib/m1".
							String sDirectory = currentMacroFile
									.getsFileNameOfMacroStart().substring(0,
											currentMacroFile
													.getsFileNameOfMacroStart()
													.lastIndexOf('/'));

							currentFolder = new File(sDirectory);
							fileArray = currentFolder.listFiles();

							// check if there is at least one audio file
							// associated to
							// the macro
							if (fileArray != null) {
								for (File file : fileArray) {
									// Only plain .ogg files count: "intro.ogg" sets the audio
									// flag, "intro_backup.ogg" does not; the first match ends the
									// scan.
									if (file.getName().endsWith(".ogg")
											&& !file.getName().endsWith(
													"_backup.ogg")) {
										currentMacroFile.setHasAudio(true);
										break;
									}
								}
							}

						}

						// Every entry from searchMacros is wrapped, whether or not its start file
						// name was present.
						locMacroResults.add(new MacroInformation(
								MacroSortOf.LOCAL, currentMacroFile));
					}

				}

				// Results are collected in a local list first and merged in one locked step, so
				// the shared list is only locked briefly.
				addMacroResults(locMacroResults);
				
				macroSearchDone = true;

			}
		})).start();
		

		// The waiting thread waits only for the macro worker.
		(new Thread(new Runnable() {

			@Override
			public void run() {

				// Polls instead of joining; an interrupt is swallowed and the loop simply
				// continues.
				while (!macroSearchDone) {
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
					}
				}

				/*
				 * number of macro results
				 */
				int iNumOfLocMacroResults = macroResults.size();
				// Clamps the shown count to what was found: asking for 20 with 7 hits shows 7 and
				// reports a total of 7.
				int iNumOfShowResults = iNumOfResults;

				if (iNumOfLocMacroResults < iNumOfResults)
					iNumOfShowResults = iNumOfLocMacroResults;

				// subList is a view backed by macroResults, not a copy, so listeners see the
				// shared list's contents.
				SearchDatabaseEvent event = new SearchDatabaseEvent(
						macroResults.subList(0, iNumOfShowResults),
						iNumOfLocMacroResults, SearchDBEvtType.LOC, true);
				event.setTimeStampSearchStarted(searchStart);

				/*
				 * inform listeners about the search results
				 */
				for (SearchDatabaseListener listener : listeners) {
					listener.searchResultChanged(event);
				}
			}
		}, "Waiting for search result")).start();

		return true;
	}

	@Override
	public boolean getNextLastResults(final boolean global,
			final int iNumOfResults) {
		// Paging is not done locally; this returns true without searching or notifying anyone.
		return true;
	}

	private boolean addMacroResults(ArrayList<MacroInformation> results) {
		boolean bReturn = false;
		synchronized (macroResults) {
			bReturn = macroResults.addAll(results);
		}
		return bReturn;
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
			final int iNumOfResults, int iPageNum) {
		if (searchText == null || searchText.equals(""))
			return false;

		/*
		 * search through local database
		 */
		synchronized (courseResults) {
			courseResults.clear();
		}

		// Uses its own flag, which the course worker below sets when done.
		courseSearchDone = false;

		/*
		 * Thread for searching all course files
		 */
		(new Thread(new Runnable() {

			@Override
			public void run() {
				ArrayList<Course> courseResultsList = courseSearch
						.searchCourses(searchText);

				synchronized (courseResults) {
					courseResults.addAll(courseResultsList);
				}

				courseSearchDone = true;

			}
		})).start();

		(new Thread(new Runnable() {

			@Override
			public void run() {
				while (!courseSearchDone) {
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
					}
				}

				/*
				 * number of course results
				 */
				int iNumOfLocCourseResults = courseResults.size();
				int iNumOfShowResults = iNumOfResults;

				if (iNumOfLocCourseResults < iNumOfResults)
					iNumOfShowResults = iNumOfLocCourseResults;

				// Same clamping as the macro search; this passes false where the macro search
				// passes true, and no start timestamp is set.
				SearchDatabaseEvent event = new SearchDatabaseEvent(
						courseResults.subList(0, iNumOfShowResults),
						iNumOfLocCourseResults, SearchDBEvtType.LOC,
						false);

				/*
				 * inform listeners about the course search results
				 */
				for (SearchDatabaseListener listener : listeners) {
					listener.courseSearchResultChanged(event);
				}
			}
		}, "Waiting for search result")).start();

		return true;
	}

}
