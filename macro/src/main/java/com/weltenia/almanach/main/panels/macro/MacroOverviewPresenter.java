/*
 * Presents local and server tutorials and courses in four table models and feeds them from two
 * search models through the listener callbacks. It turns table selections into detail previews and
 * turns button clicks into actions: preparing and playing a tutorial, starting the simulator,
 * exporting, uploading, editing and deleting. Call the constructor first, then initModel, then
 * buildView, then initEventHandling. Slow work runs on named background threads, and table updates
 * are moved onto the event dispatch thread. currMacroFile, currCourse and playingCourse record
 * what was last prepared for the player, and startSimulator relies on them.
 */
package com.weltenia.almanach.main.panels.macro;

import Macro.Data.MacroDataManagement.control.TutorialPropertiesController;
import Macro.Data.MacroDataManagement.view.TutorialPropertiesDialog;
import Macro.Data.MacroDataManagement.view.Txt.PanelPropertiesPreviewTxtCrUsr;
import Macro.Data.MacroDataManagement.view.Txt.TutorialPropertiesDialogTxtCrUsr;
import Macro.Database.MacroOverviewDBGlobl;
import Macro.File.MAFE;
import Macro.File.MacroFile;
import Macro.File.Tools.WorkflowMacroFile;
import Macro.Locale.MacroLocalizer;
import Macro.MacroInformation;
import Macro.MacroSortOf;
import Macro.Properties.Tools.upload.MacroUploadPreprocessingService;
import Macro.Recording.CommentEditor.control.CommentEditorManager;
import Macro.Search.Model.DefaultSearchDatabasesModel;
import Macro.Search.Model.GlobalSearchModel;
import Macro.Search.Model.MacroFinderTools;
import Macro.Search.Model.SearchDatabasesModel;
import Macro.Search.Txt.SearchControllerTxtCrUsr;
import Macro.Search.event.SearchDBEvtType;
import Macro.Search.event.SearchDatabaseEvent;
import Macro.Search.event.SearchDatabaseListener;
import Macro.UserInterface.MacroPlayerController;
import Macro.managementsystem.checking.TutorialManagementService;
import Macro.managementsystem.objects.Course;
import Macro.managementsystem.objects.TutorialBook;
import Macro.managementsystem.objects.TutorialChapter;
import Macro.managementsystem.objects.TutorialFolder;
import Macro.managementsystem.workflow.WorkflowTutorialManagement;

import MainProgram.Config.ConfigManagementServices;
import MainProgram.WelteNiaMainApp;

import PelteDor.utils.File.FileReaderWriter;
import PelteDor.utils.Threads.EventQueueCallerService;

import JalreLio.model.SimulatorManager;

import Web.RESTClient.ClientManager;

import com.almanac.model.Organization;
import com.jgoodies.jsdl.basics.StandardPaneBuilder;
import com.bramevan.managementsystem.workflow.konfigmanagement.ConfigManagementServiceTutMngmt;
import com.bramevan.managementsystem.workflow.konfigmanagement.ManagementState;
import com.weltenia.almanach.main.model.macro.MacroDateComparator;
import com.weltenia.almanach.main.model.macro.MacroTableModel;
import com.weltenia.almanach.main.panels.macro.enums.MacroOverviewViewType;
import com.weltenia.almanach.main.panels.macro.txt.MacroOverviewPresenterTxtCrUsr;
import com.weltenia.almanach.main.services.MainPresenterServices;
import com.weltenia.framework.service.StringServices;
import com.weltenia.gui.panels.progress.TableServices;
import com.weltenia.macro.export.services.WorkflowExport;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;

/**
 * Presenter of the {@link MacroOverviewView}.
 *
 */
public class MacroOverviewPresenter implements SearchDatabaseListener {

	/**
	 * Views:
	 */
	MacroOverviewView view;

	/**
	 * hasSearchPanel gates the server search field, server table and server tutorial buttons in
	 * initEventHandling. isLocalMode gates the local wiring, the radio and course button
	 * listeners, the background fill in initModel, and the first view picked in buildView.
	 */
	private boolean hasSearchPanel = false;
	private boolean isLocalMode = false;

	/**
	 * server table model
	 */
	MacroTableModel serverMacroModel;
	/**
	 * local table model
	 */
	MacroTableModel localMacroModel;
	/**
	 * server table model
	 */
	MacroTableModel serverCourseModel;
	/**
	 * local table model
	 */
	MacroTableModel localCourseModel;

	/**
	 * Start time of the last accepted search on each side. Starting at Long.MIN_VALUE means the
	 * first result is always accepted. A later event with a positive start time below the stored
	 * one is dropped. For example, with 500 stored, an event stamped 400 is ignored. An event
	 * stamped 0 or less always passes and replaces the stored value.
	 */
	long localSearchTimeStamp = Long.MIN_VALUE;
	long globalSearchTimeStamp = Long.MIN_VALUE;

	/**
	 * Models:
	 */
	private SearchDatabasesModel searchDatabasesModel = null;
	/**
	 * Both search models stay null until the end of initEventHandling creates them.
	 */
	private GlobalSearchModel globalSearchModel = null;
	/**
	 * The <code>MacroPlayerController</code> controlling the
	 * recording/playing:
	 */
	public MacroPlayerController macroPlayerController = null;

	/**
	 * Has no default value and is only set through setSimulatorManager, so it must be set before
	 * startSimulator runs.
	 */
	private SimulatorManager simulatorManager;

	private BufferedImage backgroundIcon = null;
	/**
	 * The transparency stays 100 until an organization supplies one. It then becomes 100 minus the
	 * organization's value, so 30 gives 70.
	 */
	int backgroundTransparency = 100;
	public MacroFile currMacroFile = null;
	public Course currCourse;
	public MAFE currMafe;
	public boolean bIsReplacementOfSteps = false;
	/**
	 * createCoursePlayer sets this to true and createAndStartMacroPlayer sets it to false.
	 * startSimulator reads it to choose between opening the course and opening the selected
	 * tutorial.
	 */
	private boolean playingCourse = false;
	/**
	 * Default Constructor.
	 * @param hasSearchPanel
	 * @param isLocalMode
	 */
	public MacroOverviewPresenter(boolean hasSearchPanel, boolean isLocalMode)   {
		this.hasSearchPanel = hasSearchPanel;
		this.isLocalMode = isLocalMode;
		// Tutorial tables get three columns (title, programmes, date), while the course tables
		// below get only title and date.
		serverMacroModel = new MacroTableModel(new String[] { MacroOverviewPresenterTxtCrUsr.getTxtTitel(), MacroOverviewPresenterTxtCrUsr.getTxtProgramme(), MacroOverviewPresenterTxtCrUsr.getTxtDate() });
		localMacroModel = new MacroTableModel(new String[] { MacroOverviewPresenterTxtCrUsr.getTxtTitel(), MacroOverviewPresenterTxtCrUsr.getTxtProgramme(), MacroOverviewPresenterTxtCrUsr.getTxtDate() });
		serverCourseModel = new MacroTableModel(new String[]{MacroOverviewPresenterTxtCrUsr.getTxtTitel(),MacroOverviewPresenterTxtCrUsr.getTxtDate()});
		localCourseModel = new MacroTableModel(new String[]{MacroOverviewPresenterTxtCrUsr.getTxtTitel(),MacroOverviewPresenterTxtCrUsr.getTxtDate()});
	}

	/**
	 * Must be called before <code>buildView()</code> is called.
	 */
	public void initModel()   {
		// The table is filled on the thread named MacroFillThread so the caller does not wait. The
		// rows arrive through searchResultChanged, which moves the table update onto the event
		// dispatch thread.
		if (isLocalMode) {
			new Thread(new Runnable() {
				public void run() {
					loadCompleteMacroFileListInTable();
				}
			}, "MacroFillThread").start();
		}
	}

	/**
	 * Must be called after <code>buildView()</code> is called.
	 */
	public void initEventHandling()   {
		if (hasSearchPanel) {
			view.serverSearchField.setInstantSearchDelay(200);
			view.serverSearchField.addPropertyChangeListener("searchText", new PropertyChangeListener () {
				public void propertyChange(PropertyChangeEvent evt) {
					String sSearchText = view.serverSearchField.getText();
					// Only text longer than three characters is sent to the server, so "abc" does
					// nothing and "abcd" searches. The text is also dropped when
					// MainPresenterServices.isServerSearchAllowed rejects the event.
					if (sSearchText.length() > 3) {
						if (!MainPresenterServices.isServerSearchAllowed(evt)) {
							return;
						}
						// The selected server radio button decides whether courses or tutorials
						// are searched.
						if (view.serverCoursesRadio.isSelected()) {
							globalSearchModel.searchCoursesDatabases(view.serverSearchField.getText(), 100, 0);
						}
						else {
							globalSearchModel.searchDatabases(view.serverSearchField.getText(), false, 100, 0);
						}
					}
				}
			});

			ListSelectionModel selModel = view.serverTable.getSelectionModel();
			selModel.addListSelectionListener(new ListSelectionListener() {
				public void valueChanged(ListSelectionEvent e) {
					// Events fired while the selection is still adjusting are skipped, so dragging
					// across rows refreshes the details only once, when the drag ends.
					if (!e.getValueIsAdjusting()) {
						updateServerDetails(e);
					}
				}
			});

			view.serverMacroButtonPanel.trainerSimulationItem.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// checkAndStartMacroCreation runs the lock and operating-system checks and
					// prepares the player without auto-play. The simulator opens on the preparing
					// thread once the preparation and the tutorial's download have ended.
					checkAndStartMacroCreation(e, false, false);
				}
			});
			view.serverMacroButtonPanel.exportButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					exportMacroToPdf(e);
				}
			});
			view.serverMacroButtonPanel.wizardItem.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Playback starts on the preparing thread once the player (and its download) is
					// ready. The coach entry below passes true for replaceSteps.
					checkAndStartMacroCreation(e, true, false);
				}
			});
			view.serverMacroButtonPanel.coachScreenItem.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					checkAndStartMacroCreation(e, true, true);
				}
			});
		}

		if (isLocalMode) {
			view.localSearchField.setInstantSearchDelay(200);
			view.localSearchField.addPropertyChangeListener("searchText", new PropertyChangeListener () {
				public void propertyChange(PropertyChangeEvent evt) {
					String sSearchText = view.localSearchField.getText();
					// Empty or whitespace-only text skips the search model. It builds a LOC event
					// from every file the file managers hold and passes it straight to the
					// matching callback. The tutorial event takes its count from the file-name
					// list, while the course event takes its count from the course map.
					if (sSearchText.trim().length() == 0) {
						if(!view.localCoursesRadio.isSelected()) {
							SearchDatabaseEvent sdbEvt = new SearchDatabaseEvent(new ArrayList<MacroFile>(WelteNiaMainApp.getMacroFileManager().getMapMacroFiles().values()), WelteNiaMainApp.getMacroFileManager().getAlFileNameMacroFiles().size(), SearchDBEvtType.LOC, true);
							searchResultChanged(sdbEvt);
						}
						else {
							SearchDatabaseEvent sdbEvt = new SearchDatabaseEvent(new ArrayList<Course>(WelteNiaMainApp.getCourseFileManager().getMapCourseFiles().values()), WelteNiaMainApp.getCourseFileManager().getMapCourseFiles().size(), SearchDBEvtType.LOC, false);
							courseSearchResultChanged(sdbEvt);
						}

					} else if (sSearchText.length() > 3) {
						if (view.localCoursesRadio.isSelected()) {
							searchDatabasesModel.searchCoursesDatabases(view.localSearchField.getText(), 1000, 0);
						}
							else {
						    	searchDatabasesModel.searchDatabases(view.localSearchField.getText(), false, 1000, 0);
							}
					}
				}
			});

			ListSelectionModel selModel = view.localTable.getSelectionModel();
			selModel.addListSelectionListener(new ListSelectionListener() {
				public void valueChanged(ListSelectionEvent e) {
					if (!e.getValueIsAdjusting()) {
						// Every local selection goes through reloadSelection, which first switches
						// a server view type back to the matching local one.
						reloadSelection(e);
					}
				}
			});

			view.localMacroButtonPanel.uploadItem.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					uploadMacro(e,false,false);
				}
			});
			view.localMacroButtonPanel.sendMailItem.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					uploadMacro(e,false,true);
				}
			});
			view.localMacroButtonPanel.deleteButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					confirmAndDeleteMacro(e);
				}
			});
			view.localMacroButtonPanel.editButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					openCommentEditor(e);
				}
			});
			view.localMacroButtonPanel.exportButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					exportMacroToPdf(e);
				}
			});
			// Local play and replacement go straight to startMacroCreation with play set to true.
			// The lock and operating-system checks of the server buttons are not made here.
			view.localMacroButtonPanel.wizardItem.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					startMacroCreation(true, false);
				}
			});
			view.localMacroButtonPanel.coachScreenItem.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					startMacroCreation(true, true);
				}
			});
			view.localMacroButtonPanel.trainerSimulationItem.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// The local simulator prepares no player first. It opens either the current
					// course, if a course was last played, or the selected tutorial.
					startSimulator(e);
				}
			});

			// One listener serves the name, description and skill buttons, so all three open the
			// same description workflow.
			ActionListener attrListener = new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					changeMacroDescription();
				}
			};
			view.localMacroDetailsPreview.editNameLink.addActionListener(attrListener);
			view.localMacroDetailsPreview.editDescriptionLink.addActionListener(attrListener);
			view.localMacroDetailsPreview.editFaehigkeitLink.addActionListener(attrListener);
			view.localMacroDetailsPreview.editProgramsLink.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					changeProgramNames(e);
				}
			});
			
			view.localCoursesRadio.addItemListener(new ItemListener() {	
				@Override
				public void itemStateChanged(ItemEvent e) {
					if(view.localCoursesRadio.isSelected()){
						view.showView(MacroOverviewViewType.LOCAL_COURSES, true);
						// Firing "searchText" with -1 and -2 reruns the search listener for the
						// newly chosen mode. The two values must differ, because
						// PropertyChangeSupport does not fire when old and new values are equal.
						view.localSearchField.firePropertyChange("searchText",-1 ,-2);			
					}
				}
			});
			
			view.localTutorialsRadio.addItemListener(new ItemListener() {
				
				@Override
				public void itemStateChanged(ItemEvent e) {
					if(view.localTutorialsRadio.isSelected()){
						view.showView(MacroOverviewViewType.LOCAL_MACROS, true);
						view.localSearchField.firePropertyChange("searchText",-1 ,-2);			
							}
						}
					});
			    		
			   // The server radio listeners and the server course play button are registered
			   // inside the isLocalMode block, so they are wired only in local mode.
			   view.serverCoursesRadio.addItemListener(new ItemListener() {
						
						@Override
						public void itemStateChanged(ItemEvent e) {
							if(view.serverCoursesRadio.isSelected()){
								view.showView(MacroOverviewViewType.SERVER_COURSES, true);
								view.serverSearchField.firePropertyChange("searchText",-1 ,-2);			
							}
						}
					});
			   
			   view.serverTutorialsRadio.addItemListener(new ItemListener() {
				
					@Override
					public void itemStateChanged(ItemEvent e) {
						if(view.serverTutorialsRadio.isSelected()){
							view.showView(MacroOverviewViewType.SERVER_MACROS, true);
							view.serverSearchField.firePropertyChange("searchText",-1 ,-2);			
						}
							}
						});
			   
			   view.localCourseButtonPanel.uploadButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					uploadCourse(e);
				}
			});
			   
			   view.localCourseButtonPanel.deleteButton.addActionListener(new ActionListener() {	
				@Override
				public void actionPerformed(ActionEvent e) {
					confirmAndDeleteCourse(e);
				}
			});
			   
			   // The manage and edit buttons both open the same recorder management dialog.
			   view.localCourseButtonPanel.openCourseButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					openRecorderManagement(e);
				}
			});
			   
			   view.localCourseButtonPanel.editButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					openRecorderManagement(e);
				}
			});
			   
			   view.serverCourseButtonPanel.openCourseButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					openCoursePlayer(e);
				}
			});
		}

		// The search models are created after the listeners that use them. This presenter
		// registers with both, so local (LOC) and server (GLOB) results come back through the same
		// two callbacks and are told apart by their event type.
		searchDatabasesModel = new DefaultSearchDatabasesModel();
		globalSearchModel = new GlobalSearchModel();
		searchDatabasesModel.addSearchDatabaseListener(this);
		globalSearchModel.addSearchDatabaseListener(this);		
	}
	/**
	 * Marks course mode even when the course is null. It then blocks the calling thread, checking
	 * once a second, until the course was created by the user or its download has finished. An
	 * interrupt is ignored and the wait goes on. openCoursePlayer calls this from its own
	 * background thread.
	 */
	public void createCoursePlayer(final Course currCourse) {
		this.playingCourse = true;
		if(currCourse!=null) {	
			this.currCourse = currCourse;
			while(!this.currCourse.isbCreatedByUser() && !this.currCourse.isDownloadCompleted()) {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException ex) {
				}
			}
			this.macroPlayerController.createNewMacroPlayer(this.currCourse);
			getTextBackgroundIconFromServer();
		}
	}

	/* Starts program simulation */
	public void startSimulator(ActionEvent e)  {
		// The main view stays visible only when the configuration is tutorial-player-only.
		if (!WelteNiaMainApp.getTaCod().codIsOnlyTutorialPlayer) {
			WelteNiaMainApp.getMainController().setMainViewVisibility(false);
		}

		if(playingCourse) {
			// Applies the same once-a-second wait as createCoursePlayer before the course is
			// handed to the simulator. Here an interrupt is logged rather than ignored.
			while(!this.currCourse.isbCreatedByUser() && !this.currCourse.isDownloadCompleted()) {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException ex) {
					Logger.getLogger(SimulatorManager.class.getName()).log(Level.SEVERE, null, ex);
				}
			}
			this.simulatorManager.openSimulator(currCourse);
		}else {
	        /* get the Macrofile */
			JTable tableMacro = view.localTable;
			// Reads the selection from the table that matches the current view type, and records
			// it as currMacroFile; a start from the command line (no event) has set it already.
			if (e != null) {
				currMacroFile = this.getSelectedMacroInformation().getMacroFile();
			}
			// As for a course: a server tutorial that is being downloaded opens once its download has ended.
			while(currMacroFile instanceof MacroOverviewDBGlobl
					&& WelteNiaMainApp.getClientManager().getDownloaderThread().isDownloadingSpecificMacro((MacroOverviewDBGlobl) currMacroFile)) {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException ex) {
					Logger.getLogger(SimulatorManager.class.getName()).log(Level.SEVERE, null, ex);
				}
			}
			this.simulatorManager.openSimulator(currMacroFile);
		}

	}

	/**
	 * Starts the internal macro creation process (player mode).
	 * @param play
	 * @param replaceSteps
	 */
	private void startMacroCreation(final boolean play, final boolean replaceSteps) {
		// Runs on the thread named MacroCreatorThread. The wait cursor is set on the event
		// dispatch thread, and the finally block restores the default cursor even if preparing the
		// player throws.
		new Thread(new Runnable() {
			public void run() {
				try {
					EventQueueCallerService.executeInEDT(new Runnable() {
						public void run() {
							WelteNiaMainApp.getMainGUI(true).setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
						}
					});
					MacroInformation macroInfo = getSelectedMacroInformation();
					// While an analysis is running, the selected file is registered with the local
					// tutorial updater as the one about to play. The thread then checks every 200
					// ms until the updater reports that file's analysis as done.
					if (ConfigManagementServices.isIsAnalysisRunning()) {
						/* wait until the analysis for the selected file is done */
						WelteNiaMainApp.getLocalMacroUpdater().setCurrentlyPlayingMacroFile(macroInfo.getMacroFile().getsFileOfThis());
						while (!WelteNiaMainApp.getLocalMacroUpdater().isCurrentlyPlayingMacroFileAnalysisDone()) {
							try {
								 Thread.sleep(200);
							}
							catch (InterruptedException e) {}
						}
					}
					// The play buttons pass play as true, so the player starts once it is ready;
					// the server simulator passes false, so the simulator opens once it is ready.
					createAndStartMacroPlayer(macroInfo, play, replaceSteps);
				} finally {
					EventQueueCallerService.executeInEDT(new Runnable() {
						public void run() {
							WelteNiaMainApp.getMainGUI(true).setCursor(Cursor.getDefaultCursor());
						}
					});
				}
			}
		}, "MacroCreatorThread").start();
	}

	/**
	 * Start playing the macro recording.
	 * @param bPlayerCreatedByUser
	 * @param replaceSteps
	 */
	public void startPlaying(boolean bPlayerCreatedByUser, boolean replaceSteps)  {
		if (!WelteNiaMainApp.getTaCod().codIsOnlyTutorialPlayer) {
			WelteNiaMainApp.getMainController().setMainViewVisibility(false);
		}
		// calls the method in macroPlayerController class to start the Play process
		macroPlayerController.startPlaying(bPlayerCreatedByUser, replaceSteps);
	}

	/**
	 * Runs on a background thread and does something only when an internet connection is available
	 * and the main controller has no background icon yet. Only an organization member whose
	 * organization has a text background image gets one. The image is decoded from the
	 * organization's bytes, and its transparency is converted as described at the field.
	 */
	public void getTextBackgroundIconFromServer() {
		new Thread(
				new Runnable() {
					public void run() {
						if (!WelteNiaMainApp.getTaCod().codHasNoInternetConnection && WelteNiaMainApp.getMainController().getBackgroundIcon() == null) {
							ClientManager clientManager = WelteNiaMainApp.getClientManager();
							if (clientManager.isInOrganization()) {
								Organization organization = clientManager.getOrganization();
								if (organization.getHasTextBackgroundImage()) {
									BufferedImage image = FileReaderWriter.readImageFromByteArray(organization.getImageBytes());
									setBackgroundIcon(image);
									backgroundTransparency = 100 - organization.getImageTransparency();
								}
							}
						}
					}
				}, "backgroundIconThrd").start();
	}

	/**
	 * Walks each folder depth-first and appends the path of every tutorial file in every chapter
	 * of every book. It then recurses into the subfolders. Paths are appended unchanged, so a
	 * tutorial used in two chapters appears twice. The casts expect book and chapter lists to hold
	 * only those types.
	 */
	private void collectMacroFilePaths(ArrayList<TutorialFolder> rootFolders, ArrayList<String> list) {
		for (int i = 0; i < rootFolders.size(); i++) {
			TutorialFolder currFolder = rootFolders.get(i);
			for (int j = 0; j < currFolder.getTutorialBooks().size(); j++) {
				TutorialBook currBook = currFolder.getTutorialBooks().get(j);
				for (int k = 0; k < currBook.getTutorialChapters().size(); k++) {
					TutorialChapter currChapter = currBook.getTutorialChapters().get(k);
					if (currChapter.getMacroFiles() != null && !currChapter.getMacroFiles().isEmpty()) {
						for (MacroFile mf : currChapter.getMacroFiles()) {
							list.add(mf.getsFileOfThis());
						}
					}
				}
				
			}
			if (currFolder.getListTutorialFolder() != null && !currFolder.getListTutorialFolder().isEmpty()) {
				collectMacroFilePaths(currFolder.getListTutorialFolder(), list);
			}
		}
	}

	/**
	 * deleteQuietly from commons-io does not throw, so a missing file still reaches the refresh of
	 * the properties dialog's course table. The course leaves the loaded courses and the local
	 * search runs again, which refills localCourseModel.
	 */
	public void deleteCourse(Course course){
		String courseSFile = course.getsFile();
		FileUtils.deleteQuietly(new File(courseSFile));
		
		TutorialPropertiesDialog.getInstance().setCoursesToTable();
		WelteNiaMainApp.getCourseFileManager().getMapCourseFiles().values().remove(course);
		view.localSearchField.firePropertyChange("searchText", -1, -2);
	}
	
	/**
	 * Loads every course from disk, removes the path from all its chapters, and writes every
	 * course back, including courses that never held the path.
	 */
	private void removeMacroFileFromCourses(String sFile) {
		ArrayList<Course> allCourses = MacroFinderTools.loadAllCourseFiles();
		for (Course currCourse : allCourses) {
			ArrayList<TutorialFolder> rootFolders = new ArrayList<TutorialFolder>();
			rootFolders.add(currCourse.getRootFolder());
			removeMacroFileFromFolders(rootFolders,sFile);
			System.out.println(currCourse.getRootFolder().getName());
			currCourse.writeNewCourseToFile();
		}
	}
	
	private void removeMacroFileFromFolders(ArrayList<TutorialFolder> rootFolders, String sFile) {
		for (int i = 0; i < rootFolders.size(); i++) {
			TutorialFolder currFolder = rootFolders.get(i);
			for (int j = 0; j < currFolder.getTutorialBooks().size(); j++) {
				TutorialBook currBook = currFolder.getTutorialBooks().get(j);
				for (int k = 0; k < currBook.getTutorialChapters().size(); k++) {
					TutorialChapter currChapter = currBook.getTutorialChapters().get(k);
					if (currChapter.getMacroFiles() != null && !currChapter.getMacroFiles().isEmpty()) {
						// The loop runs backwards so that removing index l does not shift entries
						// not yet visited, and every matching entry is removed. For example,
						// [a,b,a] with a removed: l=2 removes it, giving [a,b]; l=1 keeps b; l=0
						// removes a, leaving [b].
						for (int l=currChapter.getMacroFiles().size()-1; l>=0; l--) {
							if (sFile.equals(currChapter.getMacroFiles().get(l).getsFileOfThis())) {
								System.out.println(currChapter.getName() + ":" + sFile + "   : " + currChapter.getMacroFiles().get(l).getCurrentLocaleShortDescription().string);
								currChapter.getMacroFiles().remove(l);
							}
						}
						
					}
				}
				
			}
			if (currFolder.getListTutorialFolder() != null && !currFolder.getListTutorialFolder().isEmpty()) {
				removeMacroFileFromFolders(currFolder.getListTutorialFolder(), sFile);
			}
		}
	}
	
	
	/**
	 * Must be called to create the view of the presenter.
	 *
	 * @return the created panel
	 */
	public JComponent buildView() {
		// Both rating flags come from codRatingDisabled. The course models must be assigned before
		// initComponents runs. The first view is local tutorials in local mode, otherwise server
		// tutorials.
		view = new MacroOverviewView(serverMacroModel, localMacroModel, hasSearchPanel, isLocalMode, !WelteNiaMainApp.getTaCod().codRatingDisabled, !WelteNiaMainApp.getTaCod().codRatingDisabled);
		view.localCourseTableModel = localCourseModel;
		view.serverCourseTableModel = serverCourseModel;
		view.initComponents();
		/* show initial view */
		if (isLocalMode) {
			view.showView(MacroOverviewViewType.LOCAL_MACROS, true);
		}
		else {
			view.showView(MacroOverviewViewType.SERVER_MACROS, true);
		}
		return view.buildPanel();
	}

	/**
	 * Callback from the search presenter.
	 */
	synchronized public void searchResultChanged(final SearchDatabaseEvent sdbEvt) {
		// The method is synchronized, but the table update itself runs later on the event dispatch
		// thread. GLOB results fill the server tutorial model and LOC results fill the local one.
		// The stale check is described at the timestamp fields.
		EventQueueCallerService.executeInEDT(new Runnable() {
			public void run() {
				if (sdbEvt.getSearchDBEvtType().equals(SearchDBEvtType.GLOB)) {
					if (sdbEvt.getTimeStampSearchStarted() > 0 && sdbEvt.getTimeStampSearchStarted() < globalSearchTimeStamp) {
						/* possible message from killed search thread */
						return;
					}
					globalSearchTimeStamp = sdbEvt.getTimeStampSearchStarted();
					serverMacroModel.setData(sdbEvt.getAlmfSearchResult());
					TableServices.updateTableKeepingRowSelection(view.serverTable, 0);
				}
				else {
					if (sdbEvt.getTimeStampSearchStarted() > 0 && sdbEvt.getTimeStampSearchStarted() < localSearchTimeStamp) {
						/* possible message from killed search thread */
						return;
					}
					localSearchTimeStamp = sdbEvt.getTimeStampSearchStarted();
					localMacroModel.setData(sdbEvt.getAlmfSearchResult());
					TableServices.updateTableKeepingRowSelection(view.localTable, 0);
				}
			}
		});
	}
	/**
	 * 
	 * Callback from the search presenter.
	 */
	@Override
	public void courseSearchResultChanged(final SearchDatabaseEvent sdbEvt) {
		// Uses the same two timestamps as the tutorial callback, so on each side course and
		// tutorial results are filtered against one shared clock. Course rows go into the course
		// models, but the same server or local JTable is refreshed.
		EventQueueCallerService.executeInEDT(new Runnable() {
			public void run() {
				if (sdbEvt.getSearchDBEvtType().equals(SearchDBEvtType.GLOB)) {
					if (sdbEvt.getTimeStampSearchStarted() > 0 && sdbEvt.getTimeStampSearchStarted() < globalSearchTimeStamp) {
						/* possible message from killed search thread */
						return;
					}
					globalSearchTimeStamp = sdbEvt.getTimeStampSearchStarted();
					serverCourseModel.setData(sdbEvt.getAlCourseSearchResult());
					TableServices.updateTableKeepingRowSelection(view.serverTable, 0);
				}
				else {
					if (sdbEvt.getTimeStampSearchStarted() > 0 && sdbEvt.getTimeStampSearchStarted() < localSearchTimeStamp) {
						/* possible message from killed search thread */
						return;
					}
					localSearchTimeStamp = sdbEvt.getTimeStampSearchStarted();
					localCourseModel.setData(sdbEvt.getAlCourseSearchResult());
					TableServices.updateTableKeepingRowSelection(view.localTable, 0);
				}
			}
		});	
	}

	/**
	 * A plain MacroFile row is wrapped as a LOCAL MacroInformation. The result is null when
	 * nothing is selected or when the row is a Course.
	 */
	private MacroInformation getSelectedMacroInformation() {
		Object dataObject = getSelectedDataObject();
		if (dataObject instanceof MacroInformation) {
			MacroInformation macroInfo = (MacroInformation) dataObject;
			return macroInfo;
		} else if (dataObject instanceof MacroFile) {
			return new MacroInformation(MacroSortOf.LOCAL, (MacroFile) dataObject);
		}
		return null;
	}
	
	private Object getSelectedDataObject() {
		JTable table;
		MacroTableModel model;
		// Picks the table and model from the current view type. Any type other than the first
		// three is treated as server courses.
		if (view.currentViewType.equals(MacroOverviewViewType.LOCAL_MACROS)) {
			table = view.localTable;
			model = localMacroModel;
		}
		else if (view.currentViewType.equals(MacroOverviewViewType.LOCAL_COURSES)) {	
			table = view.localTable;
			model = localCourseModel;
		}
		else if (view.currentViewType.equals(MacroOverviewViewType.SERVER_MACROS)) {
			table = view.serverTable;
			model = serverMacroModel;
		}
		else {
			table = view.serverTable;
			model = serverCourseModel;
		}
		// get the selected value
		int selectedRow = table.getSelectionModel().getMinSelectionIndex();
		if (selectedRow != -1) {
			selectedRow = table.convertRowIndexToModel(selectedRow);
			Object dataObject = model.getDataObject(selectedRow);
			return 	dataObject;
		}
		return null;
	}

	public void reloadSelection(ListSelectionEvent e) {
		// A local table event can arrive while a server view type is current. Switching to the
		// matching local type first makes getSelectedDataObject read the local table and model.
		if (view.currentViewType.equals(MacroOverviewViewType.SERVER_MACROS) || view.currentViewType.equals(MacroOverviewViewType.SERVER_COURSES)) {
			if (view.localCoursesRadio.isSelected()) {
				view.showView(MacroOverviewViewType.LOCAL_COURSES, false);
			}
			else {
				view.showView(MacroOverviewViewType.LOCAL_MACROS, false);			
			}
		}
		Object dataObject = getSelectedDataObject();
		MacroFile macroFile = null;
		if (dataObject instanceof MacroInformation) {
			MacroInformation macroInfo = (MacroInformation) dataObject;
			if (macroInfo.getMacroFile() != null) {
				macroFile = macroInfo.getMacroFile();
			}
		} else if (dataObject instanceof MacroFile) {
			macroFile = (MacroFile) dataObject;
		}
		if (macroFile != null) {
			// display the selected macro properties on the details fields
			view.localMacroDetailsPreview.attrName.setText(macroFile.getCurrentLocaleShortDescription().string);
			// Setting the caret to 0 makes long text show from its beginning rather than its end.
			view.localMacroDetailsPreview.attrName.setCaretPosition(0);
			view.localMacroDetailsPreview.attrBeschreibung.setText(macroFile.getCurrentLocaleLongDescription().string);
			view.localMacroDetailsPreview.attrBeschreibung.setCaretPosition(0);
			view.localMacroDetailsPreview.attrPrograms.setText(StringServices.createSingleString(macroFile.getAlUsedPrograms(), ",", true));
			view.localMacroDetailsPreview.attrPrograms.setCaretPosition(0);
			view.localMacroDetailsPreview.attrFaehigkeit.setText(macroFile.getSkillLevelTutUser().toString());
			view.localMacroDetailsPreview.attrUploaded.setText(MainPresenterServices.getBooleanTextYesNo(macroFile.getbUploaded()));
			// Dates are shown in the short format of the default locale.
			DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT);
			view.localMacroDetailsPreview.attrDate.setText(df.format(macroFile.getDateCreated()));
		}
		else if(dataObject instanceof Course){
			Course course = (Course)dataObject;
			view.localCourseDetailsPreview.attrName.setText(course.getRootFolder().getName());
			view.localCourseDetailsPreview.attrBeschreibung.setText(course.getRootFolder().getBeschreibung());
			DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT);
			view.localCourseDetailsPreview.attrDate.setText(df.format(course.getDateCreated()));
			view.localCourseDetailsPreview.attrUploaded.setText(MainPresenterServices.getBooleanTextYesNo(course.isbUploaded()));
		}
	}

	/**
	 * Load the complete list of macro files.
	 */
	public void loadCompleteMacroFileListInTable()   {
		// result list of all local macros:
		ArrayList<MacroInformation> result = new ArrayList<MacroInformation>(WelteNiaMainApp.getMacroFileManager().getMapMacroFiles().size());
		//create a collection of all macro Files
	    Collection <MacroFile> alMacro = WelteNiaMainApp.getMacroFileManager().getMapMacroFiles().values();

	    ArrayList<MacroFile> macroList = new ArrayList<MacroFile>(alMacro);
	    //macroList sort according to the creation Date
	    Collections.sort(macroList, new MacroDateComparator());
	    // Sorting with MacroDateComparator and then reversing lists the tutorials in the opposite
	    // order to that comparator. The rows then pass through searchResultChanged as a LOC event,
	    // so the stale-result check applies to them too.
	    Collections.reverse(macroList);
		for (MacroFile currMacroFile : macroList) {
			result.add(new MacroInformation(MacroSortOf.LOCAL, currMacroFile));
		}
		searchResultChanged(new SearchDatabaseEvent(result, result.size(), SearchDBEvtType.LOC, true));
	}

	public void setBackgroundIcon(BufferedImage backgroundIcon) {
		this.backgroundIcon = backgroundIcon;
	}

	public MacroPlayerController getMacroPlayerController() {
	    return macroPlayerController;
	}

	public SimulatorManager getSimulatorManager() {
		return simulatorManager;
	}

	public void setSimulatorManager(SimulatorManager simulatorManager) {
		this.simulatorManager = simulatorManager;
	}

	public BufferedImage getBackgroundIcon() {
		return backgroundIcon;
	}

	public int getBackgroundTransparency() {
		return backgroundTransparency;
	}
	
	private void updateServerDetails(ListSelectionEvent e) {
		// Mirrors reloadSelection for the server side. The server view type follows the server
		// radio button before the selection is read.
		if (view.serverCoursesRadio.isSelected()) {
			view.showView(MacroOverviewViewType.SERVER_COURSES, false);
		}
		else {
			view.showView(MacroOverviewViewType.SERVER_MACROS, false);
		}
		
		Object dataObject = getSelectedDataObject();
		if (dataObject instanceof MacroInformation) {
			MacroFile macroFile = ((MacroInformation) dataObject).getMacroFile();
			view.serverMacroDetailsPreview.attrName.setText(macroFile.getCurrentLocaleShortDescription().string);
			view.serverMacroDetailsPreview.attrName.setCaretPosition(0);
			view.serverMacroDetailsPreview.attrBeschreibung.setText(macroFile.getCurrentLocaleLongDescription().string);
			view.serverMacroDetailsPreview.attrBeschreibung.setCaretPosition(0);
			view.serverMacroDetailsPreview.attrPrograms.setText(StringServices.createSingleString(macroFile.getAlUsedPrograms(), ",", true));
			view.serverMacroDetailsPreview.attrPrograms.setCaretPosition(0);
			view.serverMacroDetailsPreview.attrFaehigkeit.setText(macroFile.getSkillLevelTutUser().toString());
			// The star rater is enabled only when a user rating exists. Otherwise it is disabled
			// and keeps its previous value.
			if (macroFile.getdUserRating() != null) {
				view.serverMacroDetailsPreview.starRater.setRating(new Float(macroFile.getdUserRating()));
				view.serverMacroDetailsPreview.starRater.setEnabled(true);
			} else {
				view.serverMacroDetailsPreview.starRater.setEnabled(false);
			}
			DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT);
			view.serverMacroDetailsPreview.attrDate.setText(df.format(macroFile.getDateCreated()));
		}
		
		if(dataObject instanceof Course) {
			Course course = (Course) dataObject ; 
			view.serverCourseDetailsPreview.attrName.setText(course.getRootFolder().getName());
			view.serverCourseDetailsPreview.attrBeschreibung.setText(course.getRootFolder().getBeschreibung());
			DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT);
			view.serverCourseDetailsPreview.attrDate.setText(df.format(course.getDateCreated())); 
			view.serverCourseDetailsPreview.starRater.setRating(new Float(course.getdUserRating()));
		}
	}
	
	/**
	 * A locked tutorial, looked up by its database id, stops here with a message. The operating
	 * system matches only when both the name and the type are equal. Only an explicit NO stops a
	 * mismatch, so closing the dialog proceeds. It returns true as soon as the background
	 * preparation has been started.
	 */
	private boolean checkAndStartMacroCreation(ActionEvent e, boolean play, boolean replaceSteps) {
		MacroInformation macroInfo = getSelectedMacroInformation();

		if (WelteNiaMainApp.getClientManager().isTutorialLocked(macroInfo.getMacroFile().getlDbId())) {
			JOptionPane.showMessageDialog(WelteNiaMainApp.getMainGUI(false), SearchControllerTxtCrUsr.getTutorialLockedMsgTxt());
			return false;
		}
		if (!(macroInfo.getMacroFile().getOsp().sOperatingSystemName.equals(MacroLocalizer.operatingSystemProps.sOperatingSystemName) && macroInfo.getMacroFile().getOsp().operatingSystemType == MacroLocalizer.operatingSystemProps.operatingSystemType)) {
			int option = JOptionPane.showConfirmDialog(null, SearchControllerTxtCrUsr.getDifferentOperatingSystemTxt(), null, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
			if (option == JOptionPane.NO_OPTION) {
				return false;
			}
		}
		startMacroCreation(play, replaceSteps);
		return true;
	}

	private void exportMacroToPdf(ActionEvent e) {
		try {
			MacroFile macro = getSelectedMacroInformation().getMacroFile();
			// Serves the PDF buttons on both sides, because the selection follows the current view
			// type rather than the local table. The finally block resets the cursor even if the
			// export throws.
			WorkflowExport.export(WelteNiaMainApp.getMainGUI(true), true, "PDF", macro, null);
		} finally {
			WelteNiaMainApp.getMainGUI(true).setCursor(Cursor.getDefaultCursor());
		}
	}

	private void uploadMacro(ActionEvent e, boolean preprocessed, boolean sendMail) {
		MacroFile macroFile = getSelectedMacroInformation().getMacroFile();
		// The preprocessed and mail flags are passed through unchanged from the item that was clicked.
		MacroUploadPreprocessingService.upload(e, macroFile, preprocessed, sendMail);
	}

	private void confirmAndDeleteMacro(ActionEvent e) {
		if (StandardPaneBuilder.create().parent(e).showDeleteConfirmation(MacroOverviewPresenterTxtCrUsr.getTxtDasTutorial())) {
			MacroTableModel model = localMacroModel;
			MacroInformation macroInfo = getSelectedMacroInformation();
			MacroFile macro = macroInfo.getMacroFile();

			/* delete all files of the macro files including the subdirectory */
			String sMacroFileDir = FilenameUtils.getFullPath(macro.getsFileNameOfMacroStart());
			try {
				ArrayList<String> courseMacroPaths = new ArrayList<String>();
				ArrayList<Course> allCourses = MacroFinderTools.loadAllCourseFiles();
				for (Course currCourse : allCourses) {
					ArrayList<TutorialFolder> rootFolders = new ArrayList<TutorialFolder>();
					rootFolders.add(currCourse.getRootFolder());
					collectMacroFilePaths(rootFolders, courseMacroPaths);
				}
				boolean doDelete = true;
				// A tutorial referenced by any course needs a second confirmation. Answering yes
				// first strips it from every course file. Any other answer stops the whole
				// deletion.
				if (courseMacroPaths.contains(macro.getsFileOfThis())) {
					int selection = JOptionPane.showConfirmDialog(null,
							 TutorialPropertiesDialogTxtCrUsr.getBelongToCourseMsgTxt(),
		                	 PanelPropertiesPreviewTxtCrUsr.getConfirmDeletionTxt(),
		                     JOptionPane.YES_NO_OPTION);
					doDelete = selection == JOptionPane.YES_OPTION;
					if (doDelete) {
						removeMacroFileFromCourses(macro.getsFileOfThis());
					}
				}
				System.out.println("done " + doDelete);
				if (!doDelete) {
					return;
				}
				// A failed directory delete is retried once after a 500 ms pause. If the retry
				// also fails, its IOException goes to the outer catch, which logs it and skips the
				// remaining steps.
				try {
					FileUtils.deleteDirectory(new File(sMacroFileDir));
				} catch (IOException ex1) {
					/* retry deleting after a short pause */
					try {
						Thread.sleep(500);
					} catch (InterruptedException ex2) {}
					FileUtils.deleteDirectory(new File(sMacroFileDir));
				}
				/* also delete the macro file */
				String sMacroFile = macro.getsFileOfThis();
				FileUtils.deleteQuietly(new File(sMacroFile));
				/* update the macro Files list */
				WelteNiaMainApp.getMacroFileManager().removeFileNameFromList(sMacroFile);
				// After the files are gone, the name is removed from the file manager and the row
				// from the local model, keeping the table and the file list in step.
				model.deleteElement(macroInfo);
			} catch (IOException ex) {
				Logger.getLogger(TutorialPropertiesController.class.getName()).log(Level.SEVERE, null, ex);
			}
		}
	}

	private void changeMacroDescription() {
		MacroFile macro = getSelectedMacroInformation().getMacroFile();
		// The table is refreshed only when the workflow returns true.
		if (WorkflowMacroFile.changeMacroFileDescription(macro)) {
			// update table
			TableServices.updateTableKeepingRowSelection(view.localTable);
		}
	}

	private void changeProgramNames(ActionEvent e) {
		try {
			// The wait cursor covers the program-name dialog, and the finally block restores the
			// default cursor whatever happens.
			WelteNiaMainApp.getMainGUI(true).setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			MacroFile macro = getSelectedMacroInformation().getMacroFile();
			WorkflowMacroFile.changeProgramnames(macro);
		} finally {
			WelteNiaMainApp.getMainGUI(true).setCursor(Cursor.getDefaultCursor());
		}
	}

	private void openCommentEditor(ActionEvent e) {
		try {
			WelteNiaMainApp.getMainGUI(true).setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			MacroInformation macroInfo = getSelectedMacroInformation();
			// without a selected tutorial the editor reports the failed opening
			MacroFile macro = macroInfo != null ? macroInfo.getMacroFile() : null;
			// The main window is hidden before the comment editor opens.
			WelteNiaMainApp.getMainGUI(true).setVisible(false);
			CommentEditorManager manager = new CommentEditorManager(macro);
			manager.openEditor(null);
		} finally {
			WelteNiaMainApp.getMainGUI(true).setCursor(Cursor.getDefaultCursor());
		}
	}
	private void uploadCourse(ActionEvent e) {
		// The selection is cast to Course, so this expects the local course view to be current.
		Course course = (Course)getSelectedDataObject();
		WorkflowTutorialManagement.uploadData(course);
	}
	private void confirmAndDeleteCourse(ActionEvent e){
		Course course = (Course)getSelectedDataObject();
		int selection = JOptionPane.showConfirmDialog(null,
				  TutorialPropertiesDialogTxtCrUsr.getDeleteCourseMsgTxt(),
                	 PanelPropertiesPreviewTxtCrUsr.getConfirmDeletionTxt(),
                     JOptionPane.YES_NO_OPTION);
		if(selection == JOptionPane.YES_OPTION){
			deleteCourse(course);
		}
	}
	private void openRecorderManagement(ActionEvent e) {
		Course course = (Course)getSelectedDataObject();
		WelteNiaMainApp.getMainGUI(true).setVisible(false);
		// Only a course that was created by the user and not yet uploaded opens in CREATOR state.
		// Every other course opens as VIEWER.
		if(!course.isbUploaded() && course.isbCreatedByUser()) {
			ConfigManagementServiceTutMngmt.getInstance().setState(ManagementState.CREATOR);
		}else
		{
			ConfigManagementServiceTutMngmt.getInstance().setState(ManagementState.VIEWER);
		}
		TutorialManagementService.getInstance(null).openRecorderManagementDialog(course);
	}
	
	private void openCoursePlayer(ActionEvent e) {
		 // The selection is read on the calling thread, before the background thread starts, so
		 // later clicks cannot change it.
		 final Course selectedCourse = (Course) getSelectedDataObject();
		
		new Thread(new Runnable() {
			@Override
			public void run() {
				/* loading course files */
				ArrayList<Course> allCourses = MacroFinderTools.loadAllCourseFiles();
            	int add = 0;
            	for (Course cur : allCourses) {
            		// A stored course with the same database id that was not created by the user
            		// is played from disk. The add flag stays 0 when none is found; the selected
            		// course is then downloaded first and its player created after that.
            		if (cur.getDbID() == selectedCourse.getDbID() && !cur.isbCreatedByUser()) {
            			createCoursePlayer(cur);
            		add = 1;
            		break;
            		}
            	}
            	if (add == 0) {
            		WelteNiaMainApp.getClientManager().downloadManagSys(selectedCourse);
            		createCoursePlayer(selectedCourse);
            	}
			}
		}, "CourseCreatorThread").start();
	}
	
	/**
	 * Returns false and does nothing when macInfo is null. Otherwise currMacroFile is set even if
	 * creating the player failed. playingCourse is cleared so that the simulator opens this
	 * tutorial rather than a course.
	 */
	private boolean createAndStartMacroPlayer(MacroInformation macInfo, final boolean startPlaying, boolean replaceSteps) {
		boolean bSuccess = false;
		if (macInfo != null) {
			bSuccess = macroPlayerController.createNewMacroPlayer(macInfo);
			this.currMacroFile = macInfo.getMacroFile();
			this.playingCourse = false;
			getTextBackgroundIconFromServer();
			if (startPlaying) {
				startPlaying(false, replaceSteps);
			} else {
				startSimulator(null);
			}
		}
		return bSuccess;
	}
}
