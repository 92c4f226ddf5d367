/*
 * Acts as the presenter of the main window. The constructor builds the macro overview, the toolbar
 * menus and the main panel, and reads the command line to decide whether to play or simulate a
 * tutorial at once. It then creates the frame and the player and recorder views on the Swing event
 * thread. Menu entries are fetched by name through getAction and handled by the annotated
 * on...Performed methods. Recording, playing, upload and download events arrive through the
 * listener interfaces; upload and download counts become percentages for ViewProgressStateManager,
 * and the progress bar is drawn in updateProgressBarData. startRecording stores the macro to
 * replace in the overview presenter, and createNewTutorial reads it back when the user presses
 * start. closeProgram saves the window geometry and configuration, then exits the process.
 */
package com.weltenia.almanach.main.dialogs;

import Macro.Database.MacroOverviewDBGlobl;
import Macro.File.MAFE;
import Macro.File.MacroFile;
import Macro.MacroInformation;
import Macro.MacroSortOf;
import Macro.Playing.EventSystem.ControllerEvents.MacPlayCtrlEvt;
import Macro.Playing.EventSystem.ControllerEvents.MacPlayCtrlEvtListener;
import Macro.Playing.EventSystem.ControllerEvents.MacPlayCtrlEvtTypes;
import Macro.Properties.Tools.MacroDataFileStorageContainer;
import Macro.Recording.CommentEditor.control.ActionHandler;
import Macro.Recording.CommentEditor.view.CommentEditorMainFrame;
import Macro.Recording.EventSystem.ControllerEvents.MacRecCtrlEvt;
import Macro.Recording.EventSystem.ControllerEvents.MacRecCtrlEvtListener;
import Macro.Recording.EventSystem.ControllerEvents.MacRecCtrlEvtTypes;
import Macro.Recording.Updater.View.AnalyzeOnlineTutDlg;
import Macro.Search.JDialogProgramTitles;
import Macro.Search.Model.MacroFinderTools;
import Macro.Search.SearchController;
import Macro.Search.View.SearchDatabasesView;
import Macro.UserInterface.FeedbackDialog;
import Macro.UserInterface.MacroPlayerController;
import Macro.UserInterface.MacroRecorderController;
import Macro.UserInterface.Txt.RatingDlgTxtCrUsr;
import Macro.managementsystem.checking.TutorialManagementService;

import MainProgram.Config.ConfigManagementServices;
import MainProgram.Config.License.LicenseController;
import MainProgram.Config.Options.OptionsManager;
import MainProgram.Config.WelteNiaConfigurationFactory;
import MainProgram.Config.WelteNiaGUIConfiguration;
import MainProgram.GUIComponents.JPanelMacroStartRecording;
import MainProgram.Macro.MacroUtilities;
import MainProgram.MainGUI.InformerFrame;
import MainProgram.MainGUI.MainViewUserMessagesQueue;
import MainProgram.MainGUI.PriorityOfProgress.ViewProgressStateManager;
import MainProgram.MainGUI.PriorityOfProgress.ePriority;
import MainProgram.MainGUI.Txt.MainViewTxtCrUsr;
import MainProgram.MemoryManagement.MemoryManager;
import MainProgram.WelteNiaMainApp;

import SystemExt.Exiter;
import SystemExt.Output;

import PelteDor.GUITools.Dialogs.OKDialog;
import PelteDor.GUITools.Frames.FramePositioningServices;
import PelteDor.GUITools.progress.ProgressBarUpdater;
import PelteDor.utils.File.FileOperations;
import PelteDor.utils.Threads.EventQueueCallerService;
import PelteDor.utils.Version.Version;

import JalreLio.model.SimulatorManager;

import Web.RESTClient.EventSystem.Download.RESTClientDwnldEvt;
import Web.RESTClient.EventSystem.Download.RESTClientDwnldEvtListener;
import Web.RESTClient.EventSystem.Download.RESTClientDwnldEvtType;
import Web.RESTClient.EventSystem.Upload.RESTClientUpldEvt;
import Web.RESTClient.EventSystem.Upload.RESTClientUpldEvtListener;
import Web.RESTClient.EventSystem.Upload.RESTClientUpldEvtType;

import com.jgoodies.application.Application;
import com.jgoodies.application.listener.Listeners;
import com.jgoodies.common.base.SystemUtils;
import com.jgoodies.forms.FormsSetup;
import com.jgoodies.forms.builder.ButtonBarBuilder;
import com.jgoodies.forms.layout.RowSpec;
import com.jgoodies.forms.layout.Sizes;
import com.jgoodies.jsdl.basics.accessibility.ControlList;
import com.jgoodies.jsdl.common.action.ActionGroup;
import com.jgoodies.jsdl.common.action.ActionObject;
import com.jgoodies.jsdl.common.action.SplitAction;
import com.jgoodies.jsdl.common.focus.JGLayoutFocusTraversalPolicy;
import com.jgoodies.jsdl.component.JGComponentFactory;
import com.jgoodies.jsdl.component.util.ComponentUtils;
import com.jgoodies.jsdl.core.style.StyleManager;
import com.jgoodies.looks.Options;
import com.jgoodies.looks.plastic.PlasticXPLookAndFeel;
import com.jgoodies.looks.windows.WindowsLookAndFeel;
import com.jgoodies.sandbox.accessibility.AccessibilityChecker;
import com.jgoodies.sandbox.action.DefaultMenuBuilder;
import com.bramevan.managementsystem.workflow.konfigmanagement.ConfigManagementServiceTutMngmt;
import com.bramevan.managementsystem.workflow.konfigmanagement.ManagementState;
import com.weltenia.almanach.gui.component.shared.ToolBarMenuButton;
import com.weltenia.almanach.main.dialogs.txt.MainPresenterV2TxtCrUsr;
import com.weltenia.almanach.main.dialogs.txt.MainViewV2TxtCrUsr;
import com.weltenia.almanach.main.panels.macro.MacroOverviewPresenter;
import com.weltenia.almanach.main.services.MainPresenterServices;
import com.weltenia.framework.events.DataRequest;
import com.weltenia.framework.events.DataRequestListenerInterface;
import com.weltenia.framework.events.EventListenerBus;
import com.weltenia.framework.tools.enums.DataType;

import java.awt.Cursor;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.util.ResourceBundle;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

import org.apache.commons.lang.StringUtils;

public class MainPresenterV2 extends ActionObject implements MacPlayCtrlEvtListener, 
														   MacRecCtrlEvtListener,
														   ProgressBarUpdater,
														   RESTClientDwnldEvtListener,
														   RESTClientUpldEvtListener,
														   DataRequestListenerInterface {
	
	// Views //
	MainViewV2 mainView = null;
	/**
	 * Built once in the constructor by mainView.buildPanel() and added to the frame in
	 * createAndShowGUI, so the constructor must finish before the frame is created.
	 */
	private JComponent mainPanel	= null;
	/**
	 * Owns the macro player controller, the simulator manager and the background image settings;
	 * several accessors below only delegate to it.
	 */
	private MacroOverviewPresenter macroOverviewPresenter = null;
	/**
	 * Set only by temporaryShow; when non-null, this frame is made visible again as the main
	 * window closes.
	 */
	private JFrame parentFrame = null;
	/**
	 * Created lazily on the first startRecording call and reused afterwards, keeping the parent
	 * frame given on that first call.
	 */
	JPanelMacroStartRecording macroStartRecordingPanel;
	
	
	// Properties //
	protected boolean serverMacrosViewn = false;
	/**
	 * Both flags are set to true in the constructor before they are passed to the views, so the
	 * initial false values are never read.
	 */
	protected boolean localMacrosViewn 	= false;
	
	
	// Util Classes //
	private MacroRecorderController macroRecorderController = null;
	/**
	 * Collects messages while the frame is hidden; they are shown whenever
	 * setMainViewVisibility(true) runs, or at once when the frame is already visible.
	 */
	private MainViewUserMessagesQueue userMessagesQueue = null;
	private OptionsManager optionsManager = new OptionsManager();
	/**
	 * Assigned only in creator mode, so processMacroAndUpload can be used only there.
	 */
	private MacroUtilities macroUtilities = null;
	
		
	/**
	 * Opens the main window on top of an existing frame. It builds a presenter with no
	 * command-line arguments, configures the look and feel, shows the new frame and then hides the
	 * parent. The wait cursor is reset in the finally block even if construction throws.
	 */
	public static void temporaryShow(JFrame parentFrame) {
		try {
			if (parentFrame != null) {
				parentFrame.setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.WAIT_CURSOR));			
				MainPresenterV2 mainPresenter = new MainPresenterV2(null);
				// Read when the new window closes, so that closing it brings the parent frame
				// back.
				mainPresenter.parentFrame = parentFrame;
				// In creator mode the constructor has already created and shown the frame.
				if (WelteNiaMainApp.getTaCod().codIsOnlyTutorialPlayer) {
					configureUI();
					mainPresenter.createAndShowGUI();
				}
				// The parent is hidden only after the new frame is showing, so there is always one
				// window on screen.
				parentFrame.setVisible(false);
	        }			
		} finally { 
			if(parentFrame != null) {
				parentFrame.setCursor(java.awt.Cursor.getDefaultCursor());
			}	
		}
	}
	
	
	InformerFrame mainFrame = null;
	/**
	 * Creates the frame around mainPanel, which the constructor must already have built, and
	 * overrides window handling so that closing the window ends the program.
	 */
	protected void createAndShowGUI() {
		final MainPresenterV2 mainPresenterV2 = this;
		this.mainFrame = new InformerFrame() {
			
			@Override
			protected void processWindowEvent(WindowEvent e) {
				// Order on closing: the parent frame is shown again, the superclass handles the
				// event, and only then does closeProgram save the configuration and exit the
				// process.
				if(e.getID() == WindowEvent.WINDOW_CLOSING) {
					if (MainPresenterV2.this.parentFrame != null) {
						MainPresenterV2.this.parentFrame.setVisible(true);
					}					
					super.processWindowEvent(e);
					MainPresenterV2.this.closeProgram();
				} else {
					super.processWindowEvent(e);
				}
			}
		};
		this.mainFrame.setTitle(WelteNiaGUIConfiguration.getComputerHelperTitle());
		// mainPanel comes from the constructor; calling this method before the constructor has
		// built it would add null.
		this.mainFrame.add(mainPresenterV2.mainPanel);		
		
		mainFrame = mainPresenterV2.mainFrame;
		// Makes option panes opened without a parent component use this frame as their owner.
		JOptionPane.setRootFrame(mainFrame);
		// The size is fixed at 1000 by 740 pixels, and passing null to setLocationRelativeTo
		// centres the frame on the screen.
		this.mainFrame.setSize(1000, 740);
		this.mainFrame.setLocationRelativeTo(null);
		this.mainFrame.setVisible(true);
		this.mainFrame.toFront();
	}
	
	
	/**
	 * Applies global Swing and JGoodies settings, so it must run before any component is created;
	 * both paths that call createAndShowGUI call this first. Mac systems get the system look and
	 * feel. Windows XP or later gets the Windows look and feel when the XP style is enabled, and
	 * every other case gets Plastic XP.
	 */
	public static void configureUI() {
		// Disallow custom naming conventions for JGoodies listeners
        Listeners.setAllowsCustomNamingConventions(false);

        // Enable drop shadows for popup menus
        Options.setPopupDropShadowEnabled(true);
        
        // Specify the JGoodies component factory defaults
        FormsSetup.setComponentFactoryDefault(JGComponentFactory.getCurrent());
        
        // Set the look and feel (L&F)
        try {
        	// For our Mac OS X users, use the SystemLookAndFeel.
        	if (SystemUtils.IS_OS_MAC) {
        		UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        	} 
    		// Use the Windows XP L&F when we have Windows XP/Vista and the detection mechanism says so
    		else if ((SystemUtils.IS_OS_WINDOWS_XP || SystemUtils.IS_OS_WINDOWS_6_OR_LATER) && SystemUtils.IS_LAF_WINDOWS_XP_ENABLED) {
    			UIManager.setLookAndFeel("com.jgoodies.looks.windows.WindowsLookAndFeel");
    		} 
    		// Use our Plastic L&F in all other cases (Linux, Windows 95/98/ME, etc.)
    		else {
    			UIManager.setLookAndFeel(new PlasticXPLookAndFeel());
    		}
        } catch (Exception e) {        	
        	// If the look and feel cannot be set, the error is only printed; the current look and
        	// feel stays in place and the rest of the setup still runs.
        	e.printStackTrace();
        }
                
        // Install the JGoodies layout focus traversal policy as default
        JGLayoutFocusTraversalPolicy.installAsDefault();
        // Show accelerators in tooltips
        UIManager.put("ToolTip.hideAccelerator", Boolean.FALSE);
        
        // Called only for its side effect; the returned style is not used.
        StyleManager.getStyle();
        
        // Install the Accessibility Checker if the system property is set
        AccessibilityChecker.installIfEnabledBySystemProperty();        
	}

	
	/**
	 * The steps run in a fixed order: overview and views, toolbars, main panel, listeners,
	 * command-line handling, view creation on the event thread, REST listeners, and finally
	 * starting a tutorial. args is read only in tutorial-player mode. In the offline player, null
	 * or empty args means nothing is started.
	 */
	public MainPresenterV2(String[] args) {
		// Init some properties.
		this.serverMacrosViewn 	= true;
		this.localMacrosViewn 	= true;
		
		// Build the models and views.
		this.mainView = new MainViewV2(!WelteNiaMainApp.getTaCod().codIsOnlyTutorialPlayer, serverMacrosViewn, localMacrosViewn);
		
		// Build Main Panel / Overview.
		macroOverviewPresenter = new MacroOverviewPresenter(serverMacrosViewn, localMacrosViewn);
		// contentComponent must be assigned before mainView.buildPanel() runs further down,
		// because the panel is assembled from it.
		mainView.contentComponent = macroOverviewPresenter.buildView();
		macroOverviewPresenter.initEventHandling();
		macroOverviewPresenter.initModel();
		
		final MainPresenterV2 mainPresenter = this;
		
		
		// Build menu and toolbars and associated panels. 
		{
			// File Menu.
			ContextToolBarBuilder toolBarbuilder = new ContextToolBarBuilder();
			// The order of the build calls fixes the left-to-right order of the menu buttons:
			// File, OCR, Tools, then Help.
			ActionGroup childAction = mainPresenter.createToolBarActionsFile();
			childAction.build(toolBarbuilder);
			
			// Ocr Menu.
			ActionGroup childAction3 = mainPresenter.createToolBarActionsOcr();
			childAction3.build(toolBarbuilder);
						
			// Tools Menu			
			ActionGroup group = new ActionGroup(mainPresenter.getAction("ToolsMenu"));
			group.getLabelAction().putValue(Action.NAME, "Tools");
						
			// First item: Analysis.
			if(WelteNiaMainApp.getTaCod().codUseMacroDataCentralFileStorage) {
				Action action = mainPresenter.getAction("Reanalysis");
				action.putValue(Action.NAME, MainPresenterV2TxtCrUsr.getTxtReanalysis());
				group.add(action);
			}
			// Second item Online Analysis
			if(WelteNiaMainApp.getClientManager().isLoggedIn() && WelteNiaMainApp.getClientManager().isAdmin()) {
				Action action = mainPresenter.getAction("ReanalysisOnline");
				action.putValue(Action.NAME, MainPresenterV2TxtCrUsr.getTxtReanalysisOnline());
				group.add(action);			
			}
			// Third item: open the server website.
			Action blaction = mainPresenter.getAction("OpenServerWebsite");
			blaction.putValue(Action.NAME, MainPresenterV2TxtCrUsr.getTxtOpenServerWebsite());
			group.add(blaction);
			// Fourth item: open the settings.
			Action action = mainPresenter.getAction("OpenSettings");
			action.putValue(Action.NAME, MainPresenterV2TxtCrUsr.getTxtOpenSettings());
			group.add(action);
			// Fifth item: open the course management system.
			action = mainPresenter.getAction("OpenManagementSystem");
			action.putValue(Action.NAME, MainPresenterV2TxtCrUsr.getTxtOpenManagementSystem());
			group.add(action);
			// Sixth item: the program database.
			action = mainPresenter.getAction("ProgramDatabase");
			action.putValue(Action.NAME, MainPresenterV2TxtCrUsr.getTxtProgramDatabase());
			group.add(action);

			// Continue with tools menu.
			ActionGroup childActionGroup2 = new ActionGroup().add(new ActionGroup[]{group});
			childActionGroup2.build(toolBarbuilder);
			
						
			// Help Menu.
			group = new ActionGroup(mainPresenter.getAction("HelpMenu"));
			group.getLabelAction().putValue(Action.NAME, MainPresenterV2TxtCrUsr.getTxtHelp());
			
			// First item send feedback.
			action = mainPresenter.getAction("SendFeedback");
			action.putValue(Action.NAME, MainPresenterV2TxtCrUsr.getTxtSendFeedback());
			group.add(action);
			
			// Second item Documention.
			action = mainPresenter.getAction("Documention");
			action.putValue(Action.NAME, MainPresenterV2TxtCrUsr.getTxtDocumention());
			group.add(action);
			
			// Third help item: About.
			action = mainPresenter.getAction("About");
			action.putValue(Action.NAME, MainPresenterV2TxtCrUsr.getTxtAbout());
			group.add(action);
			
			// Fourth Help item show Conditions of use.
			action = mainPresenter.getAction("ConditionsOfUse");
			action.putValue(Action.NAME, MainPresenterV2TxtCrUsr.getTxtConditionsOfUse());
			group.add(action);
			
			// Continue with help menu
			ActionGroup childActionGroup1 = new ActionGroup().add(new ActionGroup[]{group});
			childActionGroup1.build(toolBarbuilder);
			
			// The File, OCR, Tools and Help buttons form the left side of the toolbar.
			mainView.leftComponent = toolBarbuilder.buildPanel();
			
			// Log In Log Out menu.
			toolBarbuilder = new ContextToolBarBuilder();
			childAction = createToolBarActionsLoginLogout();
			childAction.build(toolBarbuilder);
			// The login and logout menu goes on the right side, built by a separate builder so it
			// is placed apart from the others.
			mainView.rightComponent = toolBarbuilder.buildPanel();
			
		}
		
		
		// Assembles the panel from the content, left and right components assigned above.
		mainPanel = mainView.buildPanel();
		
		
		mainPresenter.userMessagesQueue = new MainViewUserMessagesQueue();
		
		// mainPresenter.mainFrame is read when the button is clicked, which is after
		// createAndShowGUI has set it, not while the constructor runs. The player-only edition
		// has no such button.
		if (mainPresenter.mainView.recordNewTutorialButton != null)
		mainPresenter.mainView.recordNewTutorialButton.addActionListener(
				new ActionListener() {					
					@Override
					public void actionPerformed(ActionEvent e) {
						mainPresenter.startRecording(mainPresenter.mainFrame, null, null, false);
					}
				}
		);
		
		
		// Memory Manager.
		MemoryManager.add(MainPresenterV2.this);
		
		this.userMessagesQueue = new MainViewUserMessagesQueue();
		
		// Called only for its side effect; the returned manager is not kept.
		WelteNiaMainApp.getMacroDataManager();
		
		// The player controller is created here and stored in the overview presenter. Registering
		// this presenter lets it react to PLAYING_FINISHED events.
		macroOverviewPresenter.macroPlayerController = new MacroPlayerController();
		
		macroOverviewPresenter.macroPlayerController.addMacPlayCtrlEvtListener(this);
		
		// Whether a macro to start was given on the command line.
		boolean bMacroFound = false;
		
		// Start the macro if there is a parameter otherwise start the GUI.
		boolean bPlayMacroInteractive = false;
		// Coach mode is set only by the coach suffix, and it always comes together with
		// interactive play.
		boolean bCoachMode = false;
		// Stays null unless a command-line argument is given or the online player is used.
		MacroInformation macroInformation = null;
		
		// Only play the tutorial or also build the Main GUI
		if(WelteNiaMainApp.getTaCod().codIsOnlyTutorialPlayer) {
			// Offline version
			if(WelteNiaMainApp.getTaCod().codHasNoInternetConnection) {
				// If there was any command given.
				if( args != null && args.length != 0) {
					String sSearchNameOfMacro = "";
					Long idSearchNameOfMacro = -1L;
					
					// Interactive
					if(args[0].endsWith(ConfigManagementServices.getLoadMacroInteractiveFromCommandline())) {
						bPlayMacroInteractive = true;
						args[0] = args[0].substring(0, args[0].length()- ConfigManagementServices.getLoadMacroInteractiveFromCommandline().length());						
						System.out.println("File to load: " + args[0]);
					}
					// Simulated
					else if(args[0].endsWith(ConfigManagementServices.getLoadMacroSimulatedFromCommandline())) {
						bPlayMacroInteractive = false;
						args[0] = args[0].substring(0, args[0].length()- ConfigManagementServices.getLoadMacroSimulatedFromCommandline().length());
					}
					// Coach
					else if(args[0].endsWith(ConfigManagementServices.getLoadMacroCoachFromCommandline())) {
						bPlayMacroInteractive = true;
						bCoachMode = true;
						args[0] = args[0].substring(0, args[0].length()- ConfigManagementServices.getLoadMacroCoachFromCommandline().length());
					}
					
					// The parameter is the database id of the macro.
					if(WelteNiaMainApp.getTaCod().codHasGetMacroAsDbIdParam) {
						// Long.valueOf throws NumberFormatException if the argument is not a whole
						// number.
						idSearchNameOfMacro = Long.valueOf(args[0]);
						// Search the local macro by its database id. 
						macroInformation = MacroFinderTools.getLocalMacroById(idSearchNameOfMacro);
						// bMacroFound records that a lookup was made; macroInformation is used as
						// the finder returns it.
						bMacroFound = true;
					}
					else {
						// If we have an argument but it is a valid file name.
						if(FileOperations.isFileExistent(args[0])) {
							// If the Search File Name contains the working directory of this application we do not need to add the path.
							if(args[0].contains(WelteNiaMainApp.WelteNiaConfiguration.sWorkingDirectoryStatic)) {
								sSearchNameOfMacro = args[0];								
								// Try to find the local macro using this file name. 
								macroInformation = MacroFinderTools.getLocalMacroByFileName(sSearchNameOfMacro);
								bMacroFound = true;
							} 
							else {
								sSearchNameOfMacro = args[0];
								
								// Try to find the local macro using this file path including folder name. 
								macroInformation = MacroFinderTools.getLocalMacroByFile(sSearchNameOfMacro);
								System.out.println("File: " + sSearchNameOfMacro);
								bMacroFound = true;
							} 
						}
						// Search just for a name.
						else {
							// All arguments are joined with single spaces, so a name split by the
							// shell is put back together, for example ["My", "Tutorial"] becomes
							// "My Tutorial".
							sSearchNameOfMacro = StringUtils.join(args, " ");						
						
							// Try to find the local macro using this name. 
							macroInformation = MacroFinderTools.getLocalMacroByName(sSearchNameOfMacro);
							bMacroFound = true;
						}
					}
				}
			}
			// Online version
			else {
				// In case this version should only play a tutorial with a given id.
				MacroOverviewDBGlobl macroOverviewDBGlobl = new MacroOverviewDBGlobl();
				// The online player treats the first argument as the database id of a global
				// tutorial. bPlayMacroInteractive stays false here, so this tutorial is started in
				// the simulator below.
				if (args != null && args.length != 0) {
					macroOverviewDBGlobl.setlID(Long.valueOf(args[0]));
					macroInformation = new MacroInformation(MacroSortOf.GLOBAL, macroOverviewDBGlobl);
					bMacroFound = true;
				}
			}
		}
		// CreatorMode --> build GUI
		else {
			// Only creator mode has a recorder controller; registering this presenter delivers
			// RECORDING_ANALYSIS_FINISHED to receiveMacRecCtrlEvt.
			macroRecorderController = new MacroRecorderController();
			macroRecorderController.addMacRecCtrlEvtListener(this);
			macroUtilities = new MacroUtilities();
		}
		
		
		// Create the Views 
		EventQueueCallerService.executeInEDT(new Runnable() {
			public void run() {
				// Only creator mode builds and shows the main window; the tutorial player only
				// initialises the player view.
				if(!WelteNiaMainApp.getTaCod().codIsOnlyTutorialPlayer) {
					Output.println(ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram").getString("CREATING MAIN VIEW"));
					
					MainPresenterV2.configureUI();
					mainPresenter.createAndShowGUI();
				} 
				mainPresenter.macroOverviewPresenter.macroPlayerController.initView();
				// The recorder controller is null in tutorial-player mode.
				if(mainPresenter.macroRecorderController != null) {
					mainPresenter.macroRecorderController.initView();
				}
				System.out.println("MainView und andere Views gebaut");
			}
		});
		
		
		// Listen to upload and download events to show their progress.
		if (!WelteNiaMainApp.getTaCod().codHasNoInternetConnection) {
			// These listeners are registered only when an internet connection is configured; they
			// feed receiveRESTClientUpldEvt and receiveRESTClientDwnldEvt.
			WelteNiaMainApp.getClientManager().getUploaderThread().getUploader().defRestCltUpldEvtCr.addRESTClientUpldEvtListener(this);
			WelteNiaMainApp.getClientManager().getDownloaderThread().getDownloader().defRestCltDwnldEvtCr.addRESTClientDwnldEvtListener(this);
		}
		
		// Give the macro overview its own simulator manager.
		macroOverviewPresenter.setSimulatorManager(new SimulatorManager());
		
		// Start Macro if an according parameter was found.
		if(bMacroFound && macroInformation != null) {
			// Interactive mode creates a player for the tutorial and starts it, with coach mode if
			// requested. Otherwise the tutorial's macro file becomes the current file and the
			// simulator is started.
			if(bPlayMacroInteractive) {
				macroOverviewPresenter.getMacroPlayerController().createNewMacroPlayer(macroInformation);
				macroOverviewPresenter.startPlaying(false, bCoachMode);
			}
			else {
				macroOverviewPresenter.currMacroFile = macroInformation.getMacroFile();
				macroOverviewPresenter.startSimulator(null);
			}
		}
		
		
		// Add this main presenter as a progressbar updater class so that the views that need to present a progress bar can do it.
		ViewProgressStateManager.addProgressBarUpdater(this);		

		// For updating methods in this controller
		EventListenerBus.getInstance().orderListener(this);
	}
		
	/**
	 * Prepares a recording without starting it. It stores the macro, mafe and replacement flag in
	 * the overview presenter, hides the main view and shows the start-recording panel. The
	 * recording itself begins in createNewTutorial when the panel's start button is pressed, and
	 * that method reads these fields back. A null mafe means a new tutorial rather than added
	 * steps.
	 */
	public void startRecording(JFrame parentFrame, MacroFile macroToReplace, MAFE mafe, boolean replacement) {
		
		macroOverviewPresenter.currMacroFile = macroToReplace;
		macroOverviewPresenter.currMafe = mafe;
		macroOverviewPresenter.bIsReplacementOfSteps = replacement;
	
		// Hide main view.
		setMainViewVisibility(false);

		// The panel is built once with the parentFrame of the first call. Later calls reuse it, so
		// the cancel handler always compares against that first parent.
		if(macroStartRecordingPanel == null) {
			macroStartRecordingPanel = new JPanelMacroStartRecording(parentFrame);
			macroStartRecordingPanel.getjButtonStartRecording().addActionListener(startRecordingListener);
			macroStartRecordingPanel.getjButtonCancelRecording().addActionListener(cancelRecordingListener);
		}		
		macroStartRecordingPanel.setVisible(true);
	}
	
	/**
	 * @category First level Sub-Menu
	 */
	@com.jgoodies.application.Action
	public void onFileMenuPerformed(ActionEvent e){        
    }
	/**
	 * @category First level Sub-Menu
	 */
	@com.jgoodies.application.Action
	public void onLoginLogoutMenuPerformed(ActionEvent e){
    }
	/**
	 * @category First level Sub-Menu
	 */
	@com.jgoodies.application.Action
	public void onOcrMenuPerformed(ActionEvent e){        
    }
	@com.jgoodies.application.Action
	public void onScreenOcrPerformed(ActionEvent e){
		// The frame is passed on as the owner of the OCR view.
		MainPresenterServices.startScreenOcr(e, mainFrame);
    }
	/**
	 * @category First level Sub-Menu
	 */
	@com.jgoodies.application.Action
	public void onToolsMenuPerformed(ActionEvent e){        
    }
	@com.jgoodies.application.Action
	public void onProgramDatabasePerformed(ActionEvent e){
		// Open a dialog which lists the titles of the programs from the database
		JDialogProgramTitles jdpt = new JDialogProgramTitles(mainFrame, true);
		jdpt.setVisible(true);
	}
	/**
	 * Analyse Local Macros.
	 */
	@com.jgoodies.application.Action
	public void onReanalysisPerformed(ActionEvent e){		
		MainPresenterServices.openReanalysis(mainFrame);
    }
	/**
	 * Open AnalyzeOnlineTutDlg
	 */
	@com.jgoodies.application.Action
	public void onReanalysisOnlinePerformed(ActionEvent e){
		// The dialog is centred before it is shown so that it appears in the right place.
		AnalyzeOnlineTutDlg analyzeOnlineTutDlg = new AnalyzeOnlineTutDlg(mainFrame, true);
		FramePositioningServices.centerDialog(analyzeOnlineTutDlg, false);
		analyzeOnlineTutDlg.setVisible(true);
	}	
	@com.jgoodies.application.Action
	public void onOpenServerWebsitePerformed(ActionEvent e){
		MainPresenterServices.openServerWebsite(e);
    }	
	/**
	 * @category First level Sub-Menu
	 */
	@com.jgoodies.application.Action
	public void onHelpMenuPerformed(ActionEvent e){        
    }
	@com.jgoodies.application.Action
	public void onDocumentionPerformed(ActionEvent e){
		MainPresenterServices.openDocumentationFromWebserver();
    }
	@com.jgoodies.application.Action
	public void onAboutPerformed(ActionEvent e){
		MainPresenterServices.showAboutDialog();
    }
	@com.jgoodies.application.Action
	public void onConditionsOfUsePerformed(ActionEvent e){
		// A new license controller is created for each request, so no license view state is kept
		// between openings.
		LicenseController licenseController = new LicenseController();
		licenseController.openLicenseView(mainFrame);
	}
	@com.jgoodies.application.Action
	public void onOpenManagementSystemPerformed(ActionEvent e){
		// Set state
		ConfigManagementServiceTutMngmt.getInstance().setState(ManagementState.CREATOR);
				
		try {
			mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));					
			// open management dialog
			TutorialManagementService.getInstance(mainFrame).openRecorderManagementDialog();
		} finally {
			// Resetting the cursor in finally keeps the wait cursor from staying on if opening the
			// dialog throws.
			mainFrame.setCursor(Cursor.getDefaultCursor());
		}
	}
	public void onCommandLineToolPerformed(ActionEvent evt){
		
			
	}
	@com.jgoodies.application.Action
	public void onSendFeedbackPerformed(ActionEvent e){
		
		try {
			mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				
			// Feedback needs a logged-in user; otherwise a dialog shows the not-logged-in text.
			if(WelteNiaMainApp.getClientManager().isLoggedIn()) {
				// open GUI
				FramePositioningServices.centerDialog(FeedbackDialog.getInstance(), false);
				FeedbackDialog.getInstance().setVisible(true);
			} else {
				OKDialog okDialog = new OKDialog(true, ResourceBundle.getBundle("Web/BundleWeb").getString("NOT-LOGGED-IN"));
				okDialog.setVisible(true);	
			}
			
			
		} finally {
			mainFrame.setCursor(Cursor.getDefaultCursor());
		}
	}
	@com.jgoodies.application.Action
	public void onOpenSettingsPerformed(ActionEvent e){
		try {
			mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));					
			// The wait cursor stays on until manage returns and is reset in finally.
			optionsManager.manage(mainFrame);
		} finally {
			mainFrame.setCursor(Cursor.getDefaultCursor());
		}
    }	
	
	
	
	/**
	 * Builds the login and logout menu. The group label comes from LoginLogoutMenu and the entries
	 * are Login and Logout. The group is wrapped in an unlabelled group so the toolbar builder
	 * turns it into one menu button.
	 */
	public ActionGroup createToolBarActionsLoginLogout() {
		ActionGroup group = new ActionGroup(getAction("LoginLogoutMenu"));
		group.getLabelAction().putValue(Action.NAME, MainPresenterV2TxtCrUsr.getTxtLoginLogout());

		Action action = getAction("Login");
		action.putValue(Action.NAME, MainPresenterV2TxtCrUsr.getTxtLogin());
		group.add(action);
		
		action = getAction("Logout");
		action.putValue(Action.NAME, MainPresenterV2TxtCrUsr.getTxtLogout());
		group.add(action);
		
		return new ActionGroup().add(new ActionGroup[]{group});
	}
	
	
	
	/**
	 * Builds the File menu with entries to record a new tutorial and to exit; it is wrapped the
	 * same way as the other menus.
	 */
	public ActionGroup createToolBarActionsFile() {
		ActionGroup group = new ActionGroup(getAction("FileMenu"));
		group.getLabelAction().putValue(Action.NAME, MainPresenterV2TxtCrUsr.getTxtFile());

		Action action = getAction("CreateNewTutorial");
		action.putValue(Action.NAME, MainViewV2TxtCrUsr.getTxtRecordNewTutorial());
		group.add(action);
		
		action = getAction("ExitProgram");
		action.putValue(Action.NAME, MainPresenterV2TxtCrUsr.getTxtExit());
		group.add(action);
		
		return new ActionGroup().add(new ActionGroup[]{group});
	}
	
	
	/**
	 * Builds the OCR menu, whose only entry starts screen OCR.
	 */
	public ActionGroup createToolBarActionsOcr() {
		ActionGroup group = new ActionGroup(getAction("OcrMenu"));
		group.getLabelAction().putValue(Action.NAME, MainPresenterV2TxtCrUsr.getTxtOCR());

		Action action = getAction("ScreenOcr");
		action.putValue(Action.NAME, MainPresenterV2TxtCrUsr.getTxtScreenOCR());
		group.add(action);
		
		return new ActionGroup().add(new ActionGroup[]{group});
	}
	
	
	//-------------------------------------------//	
	//--- Entries Submenu FILE LogIn/LogOut------//
	//-------------------------------------------//
	@com.jgoodies.application.Action
	public void onCreateNewTutorialPerformed(ActionEvent e){
		// Does the same as the record button: no macro to replace, and the main frame is the
		// parent.
		startRecording(mainFrame, null, null, false);
	}
	
	@com.jgoodies.application.Action
	public void onLoginPerformed(ActionEvent e){
		// Login is delegated with the main frame as owner.
		MainPresenterServices.loginThread(mainFrame);
    }
	
	@com.jgoodies.application.Action
	public void onLogoutPerformed(ActionEvent e){
		MainPresenterServices.logout(mainFrame);
    }
	
	@com.jgoodies.application.Action
	public void onExitProgramPerformed(ActionEvent e){
		// Ends the process through closeProgram, after the configuration has been saved.
		closeProgram();
    }
	
	
	//--------------------------------------------------------------------------------------------------------
	// Internal util classes for building toolbar and menus.
	//--------------------------------------------------------------------------------------------------------
	

	/**
	 *  Builds a toolbar of menu buttons from action groups.
	 */
	private static final class ContextToolBarBuilder implements ActionGroup.ActionGroupBuilder{

		/**
		 * Collects the menu buttons in one row; buildPanel returns its result.
		 */
		private final ButtonBarBuilder buttonBarBuilder;
		/**
		 * Turns true after the first group, so gaps are placed only between buttons and never
		 * before the first one.
		 */
		private boolean hasContent = false;

		/**
		 * Row 1 is given fill:pref:grow so the buttons fill the row's height.
		 */
		ContextToolBarBuilder(){
			buttonBarBuilder = ButtonBarBuilder.create();
			buttonBarBuilder.getLayout().setRowSpec(
					1, RowSpec.decode("fill:pref:grow"));
		}

		public final void add(Action labelAction) {
			// Shouldn't be called, since the menu toolbar has empty label actions for all groups
		}

		/**
		 * Each labelled group becomes a JMenu through DefaultMenuBuilder, and that menu becomes a
		 * toolbar button. A DLUX4 gap is added before every button except the first.
		 */
		public final void add(ActionGroup labeledActionGroup) {
			DefaultMenuBuilder menuBuilder = new DefaultMenuBuilder();
			labeledActionGroup.build(menuBuilder);
			addGapIfNotEmpty();
			buttonBarBuilder.addFixed(createToolBarMenuButton(menuBuilder.build()));
			hasContent = true;
		}

		/**
		 * Split actions produce no component in this toolbar.
		 */
		public final void add(SplitAction splitAction) {
		}

		/**
		 * A separator after content becomes a DLUX4 gap plus a DLUX11 strut; a separator at the
		 * start gets only the strut.
		 */
		public final void addSeparator() {
			addGapIfNotEmpty();
			buttonBarBuilder.addStrut(Sizes.DLUX11); // Visual gap between button groups
		}

		/**
		 *  Builds and answers the target component.
		 *  
		 *  @return The target component which wraps the toolbar
		 */
		final JComponent buildPanel() {
			// Can be called once all groups have been added through build.
			return buttonBarBuilder.build();
		}

		public final void setLabelAction(Action action) {
			// Shouldn't be called, since in the context toolbar creator no action group is unnamed (always consists of a labelAction; the name of the group)
		}


		/**
		 *  Adds small space to separate components, but only if not empty.
		 */
		private void addGapIfNotEmpty() {
			// With no content yet, nothing is added.
			if (hasContent)
				buttonBarBuilder.addStrut(Sizes.DLUX4); // Visual gap between button/group
		}

	}
	

	/**
	 * Wraps a menu in a button that opens the menu's popup. The menu's action is registered for
	 * WHEN_IN_FOCUSED_WINDOW, so its key binding works anywhere in the focused window, not only
	 * when the button has focus.
	 */
	static JButton createToolBarMenuButton(JMenu menu)
	{
		JButton button = new ToolBarMenuButton(menu.getAction(), menu.getPopupMenu());
		ComponentUtils.registerKeyboardAction(button, button.getAction(), JComponent.WHEN_IN_FOCUSED_WINDOW); 
		ControlList.exclude(button);
		return button;
	}	
	
	
	static {
		// Load the resource map for this class.
	    Application.getResourceMap(MainPresenterV2.class);
	}
	
	/**
	 * Hides the start panel. If the panel belongs to the main frame, the main view is shown again,
	 * which also flushes queued messages; otherwise the other parent frame is shown instead.
	 */
	private ActionListener cancelRecordingListener = new ActionListener() {			
		@Override
		public void actionPerformed(ActionEvent e) {
			macroStartRecordingPanel.setVisible(false);
			if(macroStartRecordingPanel.getParentFrame() == mainFrame) {
				setMainViewVisibility(true);
			} else{
				macroStartRecordingPanel.getParentFrame().setVisible(true);
			}
			
		}
	};	
	private ActionListener startRecordingListener = new ActionListener() {
		
		@Override
		public void actionPerformed(ActionEvent e) {
			// The panel is hidden before recording starts, so it is not on screen while the
			// recording runs.
			macroStartRecordingPanel.setVisible(false);
			
			createNewTutorial();
		}
	};
	
	
	/**
	 * The frame is hidden and disposed on the event thread only if it is visible. deInitialize
	 * always runs and reads mainFrame's bounds, so a frame must exist. The process then ends with
	 * status 0, and no caller code after closeProgram runs.
	 */
	public void closeProgram(){
		
		if(mainFrame != null && mainFrame.isVisible()) {
			EventQueueCallerService.executeInEDT(new Runnable() {				
				@Override
				public void run() {
					setMainViewVisibility(false);
					mainFrame.dispose();
				}
			});
		}
		// Save some configuration stuff.
		deInitialize();
		
		Exiter.exit(0);
	}	
	public void deInitialize(){
		
		// The bounds and location are copied into the configuration before it is stored, so the
		// next start can restore the window geometry.
		WelteNiaMainApp.WelteNiaConfiguration.rectMainFrame = mainFrame.getBounds();
		WelteNiaMainApp.WelteNiaConfiguration.pLocationOfMainWindow = mainFrame.getLocation();
		
		// Memory Manager.
		MemoryManager.remove(MainPresenterV2.this);
		// The configuration is written only after this presenter has been removed from the memory
		// manager.
		WelteNiaConfigurationFactory.storeConfiguration(WelteNiaMainApp.WelteNiaConfiguration, mainFrame);
	}
	
	/**
	 * Requires mainFrame to exist. Showing the frame also displays any queued user messages;
	 * hiding it leaves the queue untouched.
	 */
	public void setMainViewVisibility(boolean bViewVisibility){
		mainFrame.setVisible(bViewVisibility);
		if(bViewVisibility) userMessagesQueue.showMessages();
	}
	

	//*******************************************
	//*************EVENT HANDLING****************
	//-------------------------------------------

	@Override
	public boolean receiveMacRecCtrlEvt(MacRecCtrlEvt macRecCtrlEvt) {
		// Only RECORDING_ANALYSIS_FINISHED is handled; every event, handled or not, returns true.
		if(macRecCtrlEvt.getType() == MacRecCtrlEvtTypes.RECORDING_ANALYSIS_FINISHED) {	
			// Show the main view if it is not hidden because of the management system dialog open.
			EventQueueCallerService.executeInEDT(new Runnable() {				
				@Override
				public void run() {
					// The main view stays hidden while the tutorial management dialog is active.
					if (!TutorialManagementService.getInstance(mainFrame).isActive()) {
						setMainViewVisibility(true);
					}
				}
			});		
			
			// While local analysis runs, the recorded macro file is added to the updater's list,
			// and the recording flag set in createNewTutorial is cleared, which lets the paused
			// updater continue.
			if (ConfigManagementServices.isIsAnalysisRunning()) {
				if(macRecCtrlEvt.getObjTransfer() != null && macRecCtrlEvt.getObjTransfer() instanceof MacroDataFileStorageContainer) {
					WelteNiaMainApp.getLocalMacroUpdater().getMacroFiles().add(((MacroDataFileStorageContainer)macRecCtrlEvt.getObjTransfer()).getMacroFile());
				}
				
				// This updater was paused and a recording freed it.
					
				WelteNiaMainApp.getLocalMacroUpdater().setbCurrentlyRecording(false);					
			}		
			
			if(macRecCtrlEvt.getObjTransfer() != null && macRecCtrlEvt.getObjTransfer() instanceof MacroDataFileStorageContainer) {
				// The null check on the Boolean prevents an unboxing exception; an upload runs
				// only when the flag is true.
				if(macRecCtrlEvt.getBoolVal() != null && macRecCtrlEvt.getBoolVal()) {
					// In this case the user saved the macro and it should also be uploaded.					
					this.processMacroAndUpload((MacroDataFileStorageContainer)macRecCtrlEvt.getObjTransfer(), macRecCtrlEvt.getBoolVal());
					
				}			
			}
			
			// The macro table is reloaded after every finished analysis, whether or not an upload
			// was started.
			macroOverviewPresenter.loadCompleteMacroFileListInTable();
		}		
		return true;
	}
	
	@Override
	public boolean receiveMacPlayCtrlEvt(MacPlayCtrlEvt macPlayCtrlEvt) {
		// Both a natural end and a user-stopped end are handled, but only for tutorials that are
		// not part of a course.
		if((macPlayCtrlEvt.type == MacPlayCtrlEvtTypes.PLAYING_FINISHED) || (macPlayCtrlEvt.type.equals(MacPlayCtrlEvtTypes.PLAYING_FINISHED_BY_USER))) {
			if(!macroOverviewPresenter.macroPlayerController.isIsPartOfCourse()) {
				
				if(WelteNiaMainApp.getTaCod().codIsOnlyTutorialPlayer) {
					// Inform the user that the tutorial is done, then exit.
					if(!macPlayCtrlEvt.type.equals(MacPlayCtrlEvtTypes.PLAYING_FINISHED_BY_USER)) {
						EventQueue.invokeLater(new Runnable() {						
							@Override
							public void run() {
								// Show the dialog.
								JOptionPane.showMessageDialog(WelteNiaMainApp.getMainGUI(false), RatingDlgTxtCrUsr.getTutorialFinishedMsgTxt());
								// Exit the software.
								Exiter.exit(0);	
							}
						});
					}
					else {
						// Exit the software.
						Exiter.exit(0);						
					}
				}
				else {
					EventQueue.invokeLater(new Runnable(){
						public void run(){
							// The frame is set always-on-top and then reset at the end of this
							// runnable, which brings it in front of other windows without keeping
							// it there.
							mainFrame.setAlwaysOnTop(true);
							if (!TutorialManagementService.getInstance(mainFrame).isActive()) {
								setMainViewVisibility(true);
								if (ConfigManagementServices.isIsAnalysisRunning()) {
									// Clears the updater's currently playing macro file, but only
									// while local analysis is running.
									WelteNiaMainApp.getLocalMacroUpdater().setCurrentlyPlayingMacroFile(null);
								}
							} else {
								// Makes the managementDialog visible if it is hidden.
								TutorialManagementService.getInstance(mainFrame).getManagementDialog().setVisible(true);	
							}
							mainFrame.setAlwaysOnTop(false);
						}
					});					
				}				
			}
		}
		return true;
	}

	
	@Override
	public boolean updateProgressBarData(final String progressMessage, final int progressPercent) {
		// A negative percentage, for example -1, switches the bar to indeterminate mode; 0 and
		// above show a determinate value.
		if(progressPercent < 0){
			mainView.progressBarView.progressIndeterminate(true);
		}
		else{
			mainView.progressBarView.progressIndeterminate(false);
		}
		
		mainView.progressBarView.progressMessage(progressMessage);
		mainView.progressBarView.progressValue(progressPercent);
		mainView.progressBarView.getPanel().setVisible(true);

		// Hide the progress bar after 3 seconds if its value is still >= 100
		if(progressPercent >= 100) {
			new Thread(new Runnable() {				
				@Override
				public void run() {
					try {
						Thread.sleep(3000);
					} catch (InterruptedException e1) {}
					EventQueue.invokeLater(new Runnable() {
						@Override
						public void run() {
							if (MainPresenterV2.this.mainView.progressBarView.getProgressValue() >= 100) {
								MainPresenterV2.this.mainView.progressBarView.progressVisible(false);
							}
						}
					});
				}
			}, "ProgressBar").start();
		}
		
		return true;
	}	
	
	
	/**
	 * Maps upload events to percentages, all reported under
	 * PRIO_PROGRESS_RECORDER_UPLOAD_MACRO_DATA; any other event type is ignored. UPLOAD_FINISHED
	 * always reports 100.
	 */
	@Override
	public boolean receiveRESTClientUpldEvt(RESTClientUpldEvt restCltUpldEvt) {
		// Handle "Recording classes..."
		if(restCltUpldEvt.getType() == RESTClientUpldEvtType.POST_REC_PROCESSING_WITH_UPLD 
			|| restCltUpldEvt.getType() == RESTClientUpldEvtType.POST_REC_PROCESSING_WITHOUT_UPLD
		){
			
			final int iNumber = getUploadProgressPercent(restCltUpldEvt);
			
			ViewProgressStateManager.updateProgressValue(ePriority.PRIO_PROGRESS_RECORDER_UPLOAD_MACRO_DATA, iNumber);			
		}
		// Handle "Creating Classes/Methods and Uploading MacroDataFileStorageContainer..."
		else if(restCltUpldEvt.getType() == RESTClientUpldEvtType.UPLDD_MO) {
			int iNumber = getUploadProgressPercent(restCltUpldEvt);
			
			ViewProgressStateManager.updateProgressValue(ePriority.PRIO_PROGRESS_RECORDER_UPLOAD_MACRO_DATA, iNumber);
		}
		// Handle "Uploading Macro Elements"
		else if(restCltUpldEvt.getType() == RESTClientUpldEvtType.UPLOADED_MACRO_ELEMENT){
			final int iNumber = getUploadProgressPercent(restCltUpldEvt);
			
			ViewProgressStateManager.updateProgressValue(ePriority.PRIO_PROGRESS_RECORDER_UPLOAD_MACRO_DATA, iNumber);
			
			
		}
		else if(restCltUpldEvt.getType() == RESTClientUpldEvtType.UPLOAD_FINISHED){			
			ViewProgressStateManager.updateProgressValue(ePriority.PRIO_PROGRESS_RECORDER_UPLOAD_MACRO_DATA, 100);
		}		
		return true;
	}	
	
	/**
	 * The phases of an upload share one 0-100 scale. With upload, post-processing covers 0-30, the
	 * object upload is 30, and the macro elements cover 30-100. Without upload, post-processing
	 * covers the whole 0-100. For example, 3 of 10 files gives 9 with upload and 30 without; 5 of
	 * 10 elements gives 30 + 35 = 65. The cast truncates, so 1 of 3 without upload gives 33.
	 * Unlisted types give 100.
	 */
	private static int getUploadProgressPercent(RESTClientUpldEvt restCltUpdlEvt) {
		// Handle "Recording classes..."
		if(restCltUpdlEvt.getType() == RESTClientUpldEvtType.POST_REC_PROCESSING_WITHOUT_UPLD) {
			return (int) (100 * ((double)restCltUpdlEvt.getiNumberOfFilesUploaded() / (double)restCltUpdlEvt.getiNumberOfFilesToUpload()));	
		}else if(restCltUpdlEvt.getType() == RESTClientUpldEvtType.POST_REC_PROCESSING_WITH_UPLD) {
			return (int) (30 * ((double)restCltUpdlEvt.getiNumberOfFilesUploaded() / (double)restCltUpdlEvt.getiNumberOfFilesToUpload()));
		}
		// Handle "Creating Classes/Methods and Uploading MacroDataFileStorageContainer..." 
		else if(restCltUpdlEvt.getType() == RESTClientUpldEvtType.UPLDD_MO) {
			return 30;
		}
		// Handle "Uploading Macro Elements"
		else if(restCltUpdlEvt.getType() == RESTClientUpldEvtType.UPLOADED_MACRO_ELEMENT){
			return 30 + (int) (70 * (((double)restCltUpdlEvt.getiNumberOfFilesUploaded() / (double)restCltUpdlEvt.getiNumberOfFilesToUpload())));
		}
		return 100;
	}


	/**
	 * Download progress is reported under PRIO_PROGRESS_PLAYER_DOWNLOAD_MACRO_DATA. The first
	 * phase sets 5, and the element phase then reports its own ratio without adding that 5; for
	 * example, 7 of 20 elements gives 35. DOWNLOAD_FINISHED sets 100, and other types are ignored.
	 */
	@Override
	public boolean receiveRESTClientDwnldEvt(RESTClientDwnldEvt restCltDwnldEvt) {
		// Handle "Classes and Methods downloaded"
		if(restCltDwnldEvt.getType() == RESTClientDwnldEvtType.DWNLDD_MF){
			ViewProgressStateManager.updateProgressValue(ePriority.PRIO_PROGRESS_PLAYER_DOWNLOAD_MACRO_DATA, 5);
		}
		// Handle "Downloading Macro Elements"
		else if(restCltDwnldEvt.getType() == RESTClientDwnldEvtType.DOWNLOADED_MACRO_ELEMENT) {
			int iNumber = (int) (100 * ((double)restCltDwnldEvt.getiNumberOfFilesDownloaded() / (double)restCltDwnldEvt.getiNumberOfFilesToDownload()));
			ViewProgressStateManager.updateProgressValue(ePriority.PRIO_PROGRESS_PLAYER_DOWNLOAD_MACRO_DATA, iNumber);
		}
		else if(restCltDwnldEvt.getType() == RESTClientDwnldEvtType.DOWNLOAD_FINISHED) {
			ViewProgressStateManager.updateProgressValue(ePriority.PRIO_PROGRESS_PLAYER_DOWNLOAD_MACRO_DATA, 100);
		}
		
		return true;
	}
	/**
	 * @return the mainFrame
	 */
	public InformerFrame getMainFrame() {
		return mainFrame;
	}
	/**
	 * @return the optionsManager
	 */
	public OptionsManager getOptionsManager() {
		return optionsManager;
	}

	public void receiveDataRequest(DataRequest dataRequest) {
		// Only a REFRESH_OBJECT request whose object is a MacroFile reloads the overview
		// selection; instanceof is false for a null object.
		if(dataRequest.getDataType() != null && dataRequest.getDataType().equals(DataType.REFRESH_OBJECT) && dataRequest.getCurrentObject() instanceof MacroFile) {
			// reload selection in the macro overview
			macroOverviewPresenter.reloadSelection(null);
		}
	}


	/**
	 * Delegates post-recording processing to macroUtilities, which exists only in creator mode.
	 */
	public void processMacroAndUpload(MacroDataFileStorageContainer macroDataFileStorageContainer, boolean bUpload) {
		macroUtilities.newPostRecording(macroDataFileStorageContainer, bUpload);
	}

	/**
	 * True while the post-recording processing of the macro file is queued or in progress.
	 */
	public boolean isPostRecordingPending(MacroFile macroFile) {
		return macroUtilities.isPostRecordingPending(macroFile);
	}


	/**
	 * Starts the recording prepared by startRecording. With a mafe, the comment editor's frame is
	 * found through the ActionHandler panel's root pane and asked to check for unsaved changes
	 * first; a cancel there starts nothing. Then a recording of additional or replacement steps
	 * starts for the stored macro.
	 * Without a mafe, a new recording starts. Local analysis is paused and the main view hidden;
	 * receiveMacRecCtrlEvt undoes both when the analysis of the recording finishes.
	 */
	public void createNewTutorial() {
		if (macroOverviewPresenter.currMafe != null){
			// check if it is saved
			CommentEditorMainFrame mainF = (CommentEditorMainFrame) ActionHandler.getHandler().mainPanel.getRootPane().getParent();
			if (!mainF.checkSavedOnCloseToRercordAdditionalSteps())
				return;
			macroRecorderController.createNewRecording(macroOverviewPresenter.currMacroFile, macroOverviewPresenter.currMafe, macroOverviewPresenter.bIsReplacementOfSteps);
		} else {
			macroRecorderController.createNewRecording(null);
		}
		// Pause the local analysis while recording.
		if (ConfigManagementServices.isIsAnalysisRunning()) {
			// The recording flag is set before pausing, and receiveMacRecCtrlEvt clears it again.
			WelteNiaMainApp.getLocalMacroUpdater().setbCurrentlyRecording(true);
			WelteNiaMainApp.getLocalMacroUpdater().pauseCurrentAnalysis();
		}
		setMainViewVisibility(false);
	}
	
	public void updateAvailable(final Version newerVersion) {
		// The message is always queued. It is shown now only if the frame is visible; otherwise it
		// waits for the next setMainViewVisibility(true).
		userMessagesQueue.addToQueue(MainViewUserMessagesQueue.QueueValue.UPDATE_AVAILABLE, MainViewTxtCrUsr.getNewVersionAvailableTxt(newerVersion.getVersionAsString()));
		if(mainFrame != null && mainFrame.isVisible()) {
			userMessagesQueue.showMessages();
		}
	}
	
	public void showMessage(String message) {
		// Same rule as for update messages: queued always, shown at once only while the frame is
		// visible.
		userMessagesQueue.addToQueue(MainViewUserMessagesQueue.QueueValue.SIMPLE_MESSAGE, message);
		if(mainFrame != null && mainFrame.isVisible()) {
			userMessagesQueue.showMessages();
		}
	}
	
	
	public void setStateCourseUploaded(String courseName) {
		// The value is reset to 0 before the message changes, so the bar shows the uploaded text
		// without the last upload percentage.
		mainView.progressBarView.progressValue(0);
		String message = MainViewTxtCrUsr.getCourseUploadedTxt(courseName);
		mainView.progressBarView.progressMessage(message);
	}
	
	public void setStateMacroUploaded(String macroName) {
		// Resets the value to 0 and shows the uploaded text built from macroName.
		mainView.progressBarView.progressValue(0);
		String message = MainViewTxtCrUsr.getCourseUploadedTxt(macroName);
		mainView.progressBarView.progressMessage(message);
	}
	
	/**
	 * This accessor and the background ones below only forward to the macro overview presenter,
	 * which holds the simulator manager and the background image state.
	 */
	public SimulatorManager getSimulatorManager(){
		return macroOverviewPresenter.getSimulatorManager();
	}
	
	
	public BufferedImage getBackgroundIcon(){ 
		return macroOverviewPresenter.getBackgroundIcon();
	}
	
	public void setBackgroundIcon(BufferedImage backgroundIcon){
		macroOverviewPresenter.setBackgroundIcon(backgroundIcon);
	}
	
	public int getBackgroundTransparency() {
		return macroOverviewPresenter.getBackgroundTransparency();
	}

	public void getTextBackgroundIconFromServer() {
		macroOverviewPresenter.getTextBackgroundIconFromServer();
	}
	/**
	 * Returns null in tutorial-player mode, where no recorder controller is created.
	 */
	public MacroRecorderController getMacroRecorderController() {
		return macroRecorderController;
	}
	/**
	 * The player controller is created in the constructor, so this is non-null once construction
	 * has finished.
	 */
	public MacroPlayerController getMacroPlayerController() {
		return macroOverviewPresenter.macroPlayerController;
	}
	public SearchController getSearchController(){
		return null;
	}
	
	public SearchDatabasesView getSearchDataBasesView(){
		return null;
	}	
}
