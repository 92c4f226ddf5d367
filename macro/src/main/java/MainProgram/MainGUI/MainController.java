/*
 * Central controller of the program: the constructor reads the product mode flags and the command
 * line, then either prepares a tutorial-player-only session (which may start playing or simulating
 * at once) or builds the full main window with its search, properties, feedback and recommender
 * dialogs. Views are built later on the Swing event thread, while this object registers itself as
 * listener for search results, course selections, playback and recording events, uploads and
 * progress updates. Search results and course choices hide the dialogs on the event thread and
 * load on worker threads. Shared fields (currMacroFile, currentCourse, coursePlayMode, the pending
 * recording data) carry state between these event handlers and the later calls that use it.
 */
package MainProgram.MainGUI;

import Macro.Data.MacroDataManagement.control.TutorialPropertiesController;
import Macro.Data.MacroDataManagement.view.TutorialPropertiesDialog;
import Macro.Database.MacroOverviewDBGlobl;
import Macro.File.MAFE;
import Macro.File.MacroFile;
import Macro.MacroInformation;
import Macro.MacroSortOf;
import Macro.Playing.EventSystem.ControllerEvents.CoursePlayEvtListener;
import Macro.Playing.EventSystem.ControllerEvents.MacPlayCtrlEvt;
import Macro.Playing.EventSystem.ControllerEvents.MacPlayCtrlEvtListener;
import Macro.Playing.EventSystem.ControllerEvents.MacPlayCtrlEvtTypes;
import Macro.Properties.Tools.MacroDataFileStorageContainer;
import Macro.RecommenderSystem.RecommenderSystemController;
import Macro.RecommenderSystem.View.RecommenderSystemDatabasesView;
import Macro.Recording.CommentEditor.CommentEditorLoader;
import Macro.Recording.EventSystem.ControllerEvents.MacRecCtrlEvt;
import Macro.Recording.EventSystem.ControllerEvents.MacRecCtrlEvtListener;
import Macro.Recording.EventSystem.ControllerEvents.MacRecCtrlEvtTypes;
import Macro.Recording.Updater.View.AnalyzeOnlineTutDlg;
import Macro.Search.Model.MacroFinderTools;
import Macro.Search.SearchController;
import Macro.Search.View.SearchDatabasesView;
import Macro.Search.event.SearchResultReceiver;
import Macro.UserInterface.FeedbackDialog;
import Macro.UserInterface.MacroPlayerController;
import Macro.UserInterface.MacroRecorderController;
import Macro.UserInterface.Txt.RatingDlgTxtCrUsr;
import Macro.managementsystem.checking.TutorialManagementService;
import Macro.managementsystem.objects.Course;

import MainProgram.Config.ConfigManagementServices;
import MainProgram.Config.Debug.MainConfigDebug;
import MainProgram.Config.Options.OptionsManager;
import MainProgram.Config.WelteNiaConfigurationFactory;
import MainProgram.GUIComponents.JPanelMacroStartRecording;
import MainProgram.Macro.MacroUtilities;
import MainProgram.MainGUI.Dialog.AboutSoftware;
import MainProgram.MainGUI.PriorityOfProgress.ViewProgressStateManager;
import MainProgram.MainGUI.PriorityOfProgress.ePriority;
import MainProgram.MainGUI.Txt.MainViewTxtCrUsr;
import MainProgram.MemoryManagement.MemoryManager;
import MainProgram.Tools.screenocr.ScreenOcrController;
import MainProgram.Tools.screenocr.ScreenOcrView;
import MainProgram.WelteNiaMainApp;

import SystemExt.Exiter;
import SystemExt.Output;
import SystemExt.ThreadInfo;

import PelteDor.GUITools.Dialogs.OKDialog;
import PelteDor.GUITools.Frames.FramePositioningServices;
import PelteDor.GUITools.progress.ProgressBarUpdater;
import PelteDor.utils.File.FileOperations;
import PelteDor.utils.File.FileReaderWriter;
import PelteDor.utils.Version.Version;

import JalreLio.model.SimulatorManager;

import Web.RESTClient.ClientManager;
import Web.RESTClient.EventSystem.Download.RESTClientDwnldEvt;
import Web.RESTClient.EventSystem.Download.RESTClientDwnldEvtListener;
import Web.RESTClient.EventSystem.Upload.RESTClientUpldEvt;
import Web.RESTClient.EventSystem.Upload.RESTClientUpldEvtListener;
import Web.RESTClient.EventSystem.Upload.RESTClientUpldEvtType;

import com.almanac.model.Organization;
import com.jgoodies.jsdl.basics.MessagePaneBuilder;
import com.bramevan.managementsystem.workflow.konfigmanagement.ConfigManagementServiceTutMngmt;
import com.bramevan.managementsystem.workflow.konfigmanagement.ManagementState;
import com.weltenia.almanach.main.services.MainPresenterServices;

import java.awt.Cursor;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

import org.apache.commons.lang.StringUtils;

/**
 * The main, initial controller. It creates the main view and the other
 * views.
 */
public final class MainController implements CoursePlayEvtListener,
        MacPlayCtrlEvtListener, MacRecCtrlEvtListener,
        SearchResultReceiver,
        ProgressBarUpdater,
        RESTClientDwnldEvtListener,
        RESTClientUpldEvtListener {

    /**
     * Assigned only inside the event-thread block of the constructor and only when the product is
     * not the player-only edition, so it stays null until that block has run; methods that call
     * into it rely on that ordering.
     */
    public MainView mainView = null;
    /**
     * Messages wait here until the main view is visible; updateAvailable and showMessage show them
     * at once only if the view is already visible, otherwise applyMainViewVisibility(true) shows
     * them later.
     */
    private MainViewUserMessagesQueue messagesQueue = null;
    /**
     * Created only in the full edition, so processMacroAndUpload needs the recorder path that
     * exists only there.
     */
    private MacroUtilities macroUtilities = null;
    /**
     * Search view, search controller, properties dialog and feedback dialog are all created in the
     * constructor's event-thread block and only in the full edition.
     */
    private SearchDatabasesView searchDatabasesView = null;
    private SearchController searchController = null;
    private TutorialPropertiesDialog propertiesDialog = null;
    private FeedbackDialog feedbackDialog = null;
    private TutorialPropertiesController propertiesController = null;
    /**
     * Created eagerly with the object, unlike the views, so openOptions does not depend on the
     * event-thread setup except for the mainView owner it passes.
     */
    private OptionsManager optionsManager = new OptionsManager();
    private MacroPlayerController macroPlayerController = null;
    /**
     * Null in the player-only edition; the constructor guards initView with a null check for that
     * reason.
     */
    private MacroRecorderController macroRecorderController = null;
    /**
     * Assigned in the event-thread block of the constructor; null in the player-only edition.
     */
    private RecommenderSystemController recommenderController = null;
    /**
     * Read on every visibility change: applyMainViewVisibility repaints docked dialogs only when
     * this is true and always passes it to activateRecommenations.
     */
    public boolean bRecommendations = false;
    /**
     * Cached organization background image; getTextBackgroundIconFromServer fetches it only while
     * this is still null, so the first successful load is kept.
     */
    private BufferedImage backgroundIcon = null;
    /**
     * Opacity in percent, computed as 100 minus the organization's transparency;
     * getBackgroundTransparency turns it into a 0..1 fraction.
     */
    private int backgroundOpacity = 100;
    private SimulatorManager simulatorManager;
    private MacroFile currMacroFile; //This is used for simulation only, as we have a Macro Player & Mngmnt under Course Play
    /**
     * Set by infoCreateNewTutorial and consumed by createNewTutorial when the user confirms the
     * start-recording panel; pendingMafe decides which createNewRecording overload is used.
     */
    private MacroFile pendingMacroFile;
    private MAFE pendingMafe;
    /**
     * Set by createCoursePlayer; startSimulator reads it when coursePlayMode is true.
     */
    private Course currentCourse; // This is used for Course Play only

    /**
     * Created lazily by the first infoCreateNewTutorial call and reused afterwards.
     */
    JPanelMacroStartRecording startRecordingPanel;

    /**
     * Chooses what startSimulator opens: true after createCoursePlayer (the course), false after
     * loadMacro (currMacroFile).
     */
    private boolean coursePlayMode = false;

    /**
     * Create new main controller. 
     * @param args
     */
    public MainController(String args[]) {
        // Registered with the MemoryManager here and removed again in deInitializeMainView.
        MemoryManager.add(this);
        messagesQueue = new MainViewUserMessagesQueue();
        
        //Initialize the macro data manager
        WelteNiaMainApp.getMacroDataManager();

        // The player controller exists in every edition, and its listener is registered before any
        // command-line playback below, so the finish event always reaches receiveMacPlayCtrlEvt.
        this.macroPlayerController = new MacroPlayerController();
        this.macroPlayerController.addMacPlayCtrlEvtListener(this);

        //Tutorial-player-only version: load the tutorial given on the command line
        boolean bCommandLineStart = false;
        // Without one of the two suffix markers the tutorial is simulated rather than played
        // interactively, because this default is never changed then.
        boolean bInteractive = false;
        MacroInformation mInfo = null;
        // Player-only edition: offline it resolves the tutorial locally from the arguments, online
        // it treats the first argument as a global database id.
        if (WelteNiaMainApp.getTaCod().codIsOnlyTutorialPlayer) {
            if (WelteNiaMainApp.getTaCod().codHasNoInternetConnection) {
                if (args != null && !(args.length == 0)) {
                    // The marker suffix is cut off the first argument so the remainder is a plain
                    // id, path or name; for example a file path followed by the interactive marker
                    // becomes just the file path with bInteractive set.
                    if (args[0].endsWith(ConfigManagementServices.getLoadMacroInteractiveFromCommandline())) {
                        bInteractive = true;
                        args[0] = args[0].substring(0, args[0].length() - ConfigManagementServices.getLoadMacroInteractiveFromCommandline().length());
                        System.out.println("File to load: " + args[0]);
                    } else if (args[0].endsWith(ConfigManagementServices.getLoadMacroSimulatedFromCommandline())) {
                        bInteractive = false;
                        args[0] = args[0].substring(0, args[0].length() - ConfigManagementServices.getLoadMacroSimulatedFromCommandline().length());
                    }

                    // With this flag the first argument must be numeric; Long.valueOf throws
                    // NumberFormatException otherwise, which leaves the constructor.
                    if (WelteNiaMainApp.getTaCod().codHasGetMacroAsDbIdParam) {
                        Long id = Long.valueOf(args[0]);
                        mInfo = MacroFinderTools.getLocalMacroById(id);
                        bCommandLineStart = true;
                    } else if (FileOperations.isFileExistent(args[0])) {
                        // A path inside the working directory is resolved through its file name,
                        // any other existing file through the file itself.
                        if (args[0].contains(WelteNiaMainApp.WelteNiaConfiguration.sWorkingDirectoryStatic)) {
                            mInfo = MacroFinderTools.getLocalMacroByFileName(args[0]);
                            bCommandLineStart = true;
                        } else {
                            mInfo = MacroFinderTools.getLocalMacroByFile(args[0]);
                            System.out.println("File: " + args[0]);
                            bCommandLineStart = true;
                        }
                    } else {
                        // Neither id nor existing file: all arguments are joined with single
                        // spaces and used as a tutorial name, so a name split by the shell, such
                        // as {"My", "Tutorial"}, is looked up as "My Tutorial".
                        String sHManame = StringUtils.join(args, " ");
                        mInfo = MacroFinderTools.getLocalMacroByName(sHManame);
                        bCommandLineStart = true;
                    }
                }
            } else {
                // Online player-only start wraps the first argument as the id of a global tutorial
                // overview; the tutorial itself is then loaded by the player from that id.
                if (args != null && args.length > 0) {
                    MacroOverviewDBGlobl mods = new MacroOverviewDBGlobl();
                    mods.setlID(Long.valueOf(args[0]));
                    mInfo = new MacroInformation(MacroSortOf.GLOBAL, mods);
                    bCommandLineStart = true;
                }
            }
        } else {
            // Full edition only: recorder controller and post-recording utilities are created
            // here, synchronously, before the views.
            this.macroRecorderController = new MacroRecorderController();
            this.macroRecorderController.addMacRecCtrlEvtListener(this);

            this.macroUtilities = new MacroUtilities();
        }

        //Build main view and other views (if needed) in SWING AWT Thread
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                // Runs later on the event thread, so the constructor returns before these views
                // exist. In the player-only edition the main view and all dialogs are skipped and
                // only the player view is initialized.
                if (!(WelteNiaMainApp.getTaCod().codIsOnlyTutorialPlayer)) {
                    Output.println(ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram").getString("CREATING MAIN VIEW"));
                    recommenderController = new RecommenderSystemController();
                    mainView = new MainView(MainController.this, getRecommenderSystemController());
                    RecommenderSystemDatabasesView rsView = new RecommenderSystemDatabasesView(mainView, getRecommenderSystemController());
                    getRecommenderSystemController().setRsView(rsView);

                    // The main view is made visible before the search view is created, since the
                    // search view takes the main view as its owner.
                    setMainViewVisibility(true);

                    recommenderController.addSearchListener(MainController.this);
                    searchDatabasesView = new SearchDatabasesView(getMainView(), true);
                    searchController = new SearchController();

                    // View and controller are linked in both directions; the search controller
                    // then reports chosen results back to receiveSearchResult.
                    getSearchController().setView(getSearchDataBasesView());
                    getSearchDataBasesView().setController(getSearchController());
                    
                    //Register main controller as a listener for search events
                    getSearchController().addSearchListener(MainController.this);

                    //The Dialog with tutorial properties
                    propertiesDialog = TutorialPropertiesDialog.getInstance();
                    // Dialog and controller are linked both ways; the controller reports tutorial
                    // choices to receiveSearchResult and course choices to receiveCoursePlayEvt.
                    propertiesController = new TutorialPropertiesController(propertiesDialog);
                    propertiesDialog.setController(propertiesController);

                    //The Dialog with user feedback
                    feedbackDialog = FeedbackDialog.getInstance();

                    propertiesController.addSearchListener(MainController.this);
                    propertiesController.addPlayCourseListener(MainController.this);
                }

                //Initialize macro player and recorder views
                macroPlayerController.initView();
                // The recorder controller is null in the player-only edition, so its view is only
                // initialized when it exists.
                if (macroRecorderController != null) {
                    macroRecorderController.initView();
                }

                System.out.println("MainView und andere Views gebaut");
            }
        });

        //Listener for actions as soon as there is an online connection:
        if (!WelteNiaMainApp.getTaCod().codHasNoInternetConnection) {
            // Upload and download listeners are only registered when the product has an internet
            // connection; download events are accepted but ignored by receiveRESTClientDwnldEvt.
            WelteNiaMainApp.getClientManager().getUploaderThread().getUploader().defRestCltUpldEvtCr.addRESTClientUpldEvtListener(this);
            WelteNiaMainApp.getClientManager().getDownloaderThread().getDownloader().defRestCltDwnldEvtCr.addRESTClientDwnldEvtListener(this);
        }

        // Created before the command-line start below, since startSimulator needs it immediately.
        this.simulatorManager = new SimulatorManager();

        //Should we start playing already?
        if (bCommandLineStart) {
            // Only the player-only branch above sets bCommandLineStart. Interactive starts create
            // a player and start it; otherwise the resolved tutorial's file is simulated, and
            // coursePlayMode is still false so startSimulator opens currMacroFile.
            if (bInteractive) {
                macroPlayerController.createNewMacroPlayer(mInfo);
                startPlaying(false);
            } else {
                currMacroFile = mInfo.getMacroFile();
                startSimulator();
            }
        }

        //Listen to changes of progress bar data:
        ViewProgressStateManager.addProgressBarUpdater(this);

    }

    /**
     * Start search.
     * @param title
     */
    public final void startSearch(String title) {
        // The title seeds a new search before the dialog is shown.
        getSearchDataBasesView().startNewSearch(title);
        searchDatabasesView.setVisible(true);
    }

    /**
     * Dialogs are hidden on the event thread, while loading runs on a separate
     * "MacroCreatorThread" because it may block in the wait loop below.
     */
    @Override
    public final void receiveSearchResult(final MacroInformation mifo) {
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                searchDatabasesView.setVisible(false);
                propertiesDialog.setVisible(false);
                mainView.enableExportBtn(true);
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                // While a background analysis runs, the updater is told which file is about to be
                // played and this thread polls every 200 ms until that file's analysis is done;
                // interruptions are swallowed and the loop continues.
                if (ConfigManagementServices.isIsAnalysisRunning()) {
                    WelteNiaMainApp.getLocalMacroUpdater().setCurrentlyPlayingMacroFile(mifo.getMacroFile().getsFileOfThis());
                    while (!WelteNiaMainApp.getLocalMacroUpdater().isCurrentlyPlayingMacroFileAnalysisDone()) {
                        try {
                            Thread.sleep(200);
                        } catch (InterruptedException ex) {
                        }
                    }
                }
                // Loading happens only after the wait, so the player never opens a file that is
                // still being analysed.
                loadMacro(mifo);
            }
        }, "MacroCreatorThread").start();
    }

    @Override
    public final void receiveSearchResult(final Course course) {
        // Same hiding of dialogs as for a single tutorial, then the course player is built on a
        // "CourseCreatorThread".
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                searchDatabasesView.setVisible(false);
                propertiesDialog.setVisible(false);
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {

                ArrayList<Course> mFolder = MacroFinderTools.loadAllCourseFiles();
                boolean courseFoundLocally = false;

                // A local course file with the same database id that was not created by the user
                // is preferred over the given course object.
                for (Course courseRef : mFolder) {
                    if ((courseRef.getDbID() == course.getDbID()) && (!courseRef.isbCreatedByUser())) {
                        createCoursePlayer(courseRef);
                        courseFoundLocally = true;
                        break;
                    }
                }

                // No local copy: a download is requested and the player is built from the given
                // course; createCoursePlayer then waits for that download to complete.
                if (!courseFoundLocally) {
                    WelteNiaMainApp.getClientManager().downloadManagSys(course);
                    createCoursePlayer(course);
                }

            }
        }, "CourseCreatorThread"
        ).start();
    }

    /**
     * Start interactive playing.
     * @param bMinimizeAfterStart Passed on to the macro player controller.
     */
    public final void startPlaying(final boolean bMinimizeAfterStart) {
        // In the full edition the main view is hidden while the player runs; receiveMacPlayCtrlEvt
        // restores it when playing finishes.
        if (!(WelteNiaMainApp.getTaCod().codIsOnlyTutorialPlayer)) {
            setMainViewVisibility(false);
        }
        macroPlayerController.startPlaying(bMinimizeAfterStart, false);

    }

    public final void startSimulator() {
        if (!(WelteNiaMainApp.getTaCod().codIsOnlyTutorialPlayer)) {
            setMainViewVisibility(false);
        }
        
        // In course mode this polls once per second until the course is user-created or its
        // download is complete, then opens the course; otherwise the last loaded macro file is
        // opened.
        if (coursePlayMode) {
            while (!currentCourse.isbCreatedByUser()) {
                if (!currentCourse.isDownloadCompleted()) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException ex) {
                        Logger.getLogger(SimulatorManager.class.getName()).log(Level.SEVERE, null, ex);
                    }
                } else {
                    break;
                }
            }

            simulatorManager.openSimulator(currentCourse);
        } else {
            simulatorManager.openSimulator(currMacroFile);

        }
    }

    /**
     * Loads a new macro.
     * @param mInfo
     * @return True if macro could be loaded. False otherwise.
     */
    private boolean loadMacro(MacroInformation mInfo) {
        // Returns false only for a null argument; otherwise it returns the player's result, but
        // updates the main view state, currMacroFile and coursePlayMode even when the player could
        // not be created.
        boolean bsuccess = false;
        if (mInfo != null) {
            bsuccess = macroPlayerController.createNewMacroPlayer(mInfo);
            mainView.setStateMacroLoaded(mInfo.getShortDescription(), mInfo.getMacroFile().isbUsableAsAutomation());
            currMacroFile = mInfo.getMacroFile();
            // Switches startSimulator back to opening currMacroFile instead of a previously loaded
            // course.
            coursePlayMode = false;

            //Register background
            getTextBackgroundIconFromServer();
        }
        return bsuccess;
    }

    /**
     * Start recording a new tutorial. 
     */
    public final void createNewTutorial() {
        //Start new tutorial recording, with the pending tutorial data if there is any
        if (pendingMafe != null) {
            // Uses the data left by infoCreateNewTutorial when there is any. The background
            // analysis is then told about the recording and paused; receiveMacRecCtrlEvt clears
            // the recording flag again once the recording analysis has finished.
            macroRecorderController.createNewRecording(pendingMacroFile, pendingMafe, false);
        } else {
            macroRecorderController.createNewRecording(null);
        }        
        //Pause analysis while recording
        if (ConfigManagementServices.isIsAnalysisRunning()) {
            WelteNiaMainApp.getLocalMacroUpdater().setbCurrentlyRecording(true);            
            WelteNiaMainApp.getLocalMacroUpdater().pauseCurrentAnalysis();            
        }
        
        // The main view stays hidden during recording; it is restored by receiveMacRecCtrlEvt.
        setMainViewVisibility(false);        
    }

    /**
     * Open options dialog.
     */
    public final void openOptions() {
        // The options manager takes the main view as owner, so this needs the full edition's view.
        optionsManager.manage(mainView);
    }

    /**
     * Open search dialog.
     */
    public final void openSearchDlg() {
        searchDatabasesView.setVisible(true);
    }

    /**
     * Open editor.
     * @param sMacroFileFullPathName Full path to plain macro data file.
     */
    public final void openEditor(String sMacroFileFullPathName) {
        // The last argument is passed through unchanged to the editor loader.
        CommentEditorLoader.loadEditor(mainView, sMacroFileFullPathName, false);
    }

    @Override
    public final boolean receiveMacRecCtrlEvt(MacRecCtrlEvt makCtrlEvt) {
        // Only the end of the recording analysis is handled; every event is acknowledged with
        // true.
        if (makCtrlEvt.getType() == MacRecCtrlEvtTypes.RECORDING_ANALYSIS_FINISHED) {
            //Restore the main view, in case we went to recorder view after creating new tutorial
            EventQueue.invokeLater(new Runnable() {
                @Override
                public void run() {
                    mainView.setStateMacroUnloaded();
                    // The main view is not reopened while the tutorial management service is
                    // active, so its dialog keeps the foreground.
                    if (!TutorialManagementService.getInstance(mainView).isActive()) {
                        setMainViewVisibility(true);
                    }               
                }
            });

            //If a background analysis is running, let it continue
            if (ConfigManagementServices.isIsAnalysisRunning()) {
                //Add the macro file to the local updater, so it will be analysed as well
                if (makCtrlEvt.getObjTransfer() != null
                        && (makCtrlEvt.getObjTransfer() instanceof MacroDataFileStorageContainer)) {
                    // The new recording's file joins the updater's list, so the running background
                    // analysis covers it as well.
                    WelteNiaMainApp.getLocalMacroUpdater().getMacroFiles().add(((MacroDataFileStorageContainer) makCtrlEvt.getObjTransfer()).getMacroFile());
                }
                //Unpause the background thread
                WelteNiaMainApp.getLocalMacroUpdater().setbCurrentlyRecording(false);
            }

            //And let's finish the process, the actions in POST RECORDING PROCESSING: upload and whatnot
            if (makCtrlEvt.getObjTransfer() != null
                    && (makCtrlEvt.getObjTransfer() instanceof MacroDataFileStorageContainer)
                    && makCtrlEvt.getBoolVal() != null
                    && makCtrlEvt.getBoolVal()) {
                // Post-recording processing starts only when the event carries a storage container
                // and its boolean is true, so upload is always requested here.
                processMacroAndUpload((MacroDataFileStorageContainer) makCtrlEvt.getObjTransfer(), makCtrlEvt.getBoolVal());
            }
        }
        return true;
    }

    /**
     *
     * @param mDFSC The macro data file that is to be processed
     * @param bUploadAfterProc If true, the macro data will be
     * automatically uploaded after post recording processing.
     */
    public final void processMacroAndUpload(MacroDataFileStorageContainer mDFSC, boolean bUploadAfterProc) {
        // Delegates to the post-recording utilities, which exist only in the full edition.
        macroUtilities.newPostRecording(mDFSC, bUploadAfterProc);
    }

    @Override
    public final boolean receiveRESTClientUpldEvt(RESTClientUpldEvt restCltUpldEv) {
        // All upload phases feed the same progress priority; uploadProgressPercent maps each phase
        // into one 0..100 scale and UPLOAD_FINISHED forces 100.
        if (restCltUpldEv.getType() == RESTClientUpldEvtType.POST_REC_PROCESSING_WITH_UPLD
                || restCltUpldEv.getType() == RESTClientUpldEvtType.POST_REC_PROCESSING_WITHOUT_UPLD) {
            int percOfWholeProgress = uploadProgressPercent(restCltUpldEv);
            ViewProgressStateManager.updateProgressValue(ePriority.PRIO_PROGRESS_RECORDER_UPLOAD_MACRO_DATA, percOfWholeProgress);

        } else if (restCltUpldEv.getType() == RESTClientUpldEvtType.UPLDD_MO) {
            int percOfWholeProgress = uploadProgressPercent(restCltUpldEv);
            ViewProgressStateManager.updateProgressValue(ePriority.PRIO_PROGRESS_RECORDER_UPLOAD_MACRO_DATA, percOfWholeProgress);

        } else if (restCltUpldEv.getType() == RESTClientUpldEvtType.UPLOADED_MACRO_ELEMENT) {
            int percOfWholeProgress = uploadProgressPercent(restCltUpldEv);
            ViewProgressStateManager.updateProgressValue(ePriority.PRIO_PROGRESS_RECORDER_UPLOAD_MACRO_DATA, percOfWholeProgress);

        } else if (restCltUpldEv.getType() == RESTClientUpldEvtType.UPLOAD_FINISHED) {
            ViewProgressStateManager.updateProgressValue(ePriority.PRIO_PROGRESS_RECORDER_UPLOAD_MACRO_DATA, 100);
        }
        return true;
    }

    /**
     * Called by the progress state manager from any thread; the view update runs directly on the
     * event thread and is posted there otherwise. Always returns true.
     */
    @Override
    public final boolean updateProgressBarData(final String sProgressText, final int iStep) {
        if (ThreadInfo.isThreadAwtEvtQueue()) {
            mainView.setProgressBarValues(sProgressText, iStep);
        } else {
            EventQueue.invokeLater(new Runnable() {
                @Override
                public void run() {
                    mainView.setProgressBarValues(sProgressText, iStep);
                }
            });
        }
        return true;
    }
    

    /**
     * Maps an upload event to the overall uploading progress. Post recording
     * processing with upload and the uploaded macro overview take the first
     * part of the progress bar (30%), the uploaded macro elements the rest
     * (70%). Post recording processing without upload takes the whole bar.
     *
     * @param uploadEv The upload event, resulting from some part of the
     * uploading process.
     * @return Number between 0 and 100, indicating the current uploading
     * progress.
     */
    private static int uploadProgressPercent(RESTClientUpldEvt uploadEv) {
        // Worked values: WITHOUT_UPLD with 5 of 20 files gives 25; WITH_UPLD with 3 of 10 gives 9;
        // UPLDD_MO gives 30; UPLOADED_MACRO_ELEMENT with 7 of 10 gives 49 + 30 = 79; any other
        // type gives 100.
        if (uploadEv.getType() == RESTClientUpldEvtType.POST_REC_PROCESSING_WITHOUT_UPLD) {
            // With zero files to upload and none uploaded, 0.0/0.0 is NaN, and casting NaN to int
            // yields 0.
            return (int) (100d * ((double) uploadEv.getiNumberOfFilesUploaded() / (double) uploadEv.getiNumberOfFilesToUpload()));
        } else if (uploadEv.getType() == RESTClientUpldEvtType.POST_REC_PROCESSING_WITH_UPLD) {
            return (int) (30d * ((double) uploadEv.getiNumberOfFilesUploaded() / (double) uploadEv.getiNumberOfFilesToUpload()));
        } else if (uploadEv.getType() == RESTClientUpldEvtType.UPLDD_MO) {
            return 30;
        } else if (uploadEv.getType() == RESTClientUpldEvtType.UPLOADED_MACRO_ELEMENT) {
            return (int) (70d * ((double) uploadEv.getiNumberOfFilesUploaded() / (double) uploadEv.getiNumberOfFilesToUpload())) + 30;
        } else {
            return 100;
        }
    }
    
    @Override
    public final boolean receiveRESTClientDwnldEvt(RESTClientDwnldEvt dwnEv) {
        // Download events need no reaction here; returning true acknowledges them.
        return true;
    }

    @Override
    public final boolean receiveMacPlayCtrlEvt(MacPlayCtrlEvt mpce) {
        // Both a normal end and an end chosen by the user are handled; nothing else happens when
        // the tutorial belongs to a course.
        if (mpce.type == MacPlayCtrlEvtTypes.PLAYING_FINISHED
                || mpce.type.equals(MacPlayCtrlEvtTypes.PLAYING_FINISHED_BY_USER)) {
            if (mainView != null) {
                mainView.enableExportBtn(false);
            }
            if (!macroPlayerController.isIsPartOfCourse()) {
                //If this in the only-macro-play-version of WelteNia, close WelteNia app when playing is done
                if (WelteNiaMainApp.getTaCod().codIsOnlyTutorialPlayer) {
                    // Player-only edition: after a normal end a finish message is shown before
                    // exiting, while a user-cancelled run exits immediately without it.
                    if (!mpce.type.equals(MacPlayCtrlEvtTypes.PLAYING_FINISHED_BY_USER)) {
                        EventQueue.invokeLater(new Runnable() {
                            @Override
                            public void run() {
                                JOptionPane.showMessageDialog(WelteNiaMainApp.getMainGUI(false),
                                        RatingDlgTxtCrUsr.getTutorialFinishedMsgTxt());

                                Exiter.exit(0);
                            }
                        });
                    } else {
                        Exiter.exit(0);
                    }

                } else {
                    //Restore the main view
                    EventQueue.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            // Full edition: the view returns to the unloaded state, and either the
                            // main view or the active management dialog is brought back.
                            mainView.setStateMacroUnloaded();
                           
                            if (!TutorialManagementService.getInstance(mainView).isActive()) {
                                setMainViewVisibility(true);
                                if (ConfigManagementServices.isIsAnalysisRunning()) {
                                    // Clearing the playing file lets the background updater stop
                                    // treating any file as currently played.
                                    WelteNiaMainApp.getLocalMacroUpdater().setCurrentlyPlayingMacroFile(null);
                                }
                            } else {
                                TutorialManagementService.getInstance(mainView).getManagementDialog().setVisible(true);
                            }
                            // Switching always-on-top on and off again raises the window to the
                            // front without keeping it pinned there.
                            mainView.setAlwaysOnTop(true);
                            mainView.setAlwaysOnTop(false);
                        }
                    });
                }
            }
        }
        return true;
    }

    /**
     * Hides and disposes the main view if it is showing, saves its geometry through
     * deInitializeMainView and then exits the process.
     */
    public final void closeView() {
        if (mainView != null && mainView.isVisible()) {
            setMainViewVisibility(false);
            mainView.dispose();
        }
        deInitializeMainView();
        Exiter.exit(0);
    }

    /**
     * Notification about an update being available may only be shown if
     * the main view is visible for the user.
     *
     * @param version The version of the new program version, which can be
     * installed.
     */
    public final void updateAvailable(Version version) {
        // The message is always queued; it is shown now only if the main view is visible,
        // otherwise applyMainViewVisibility(true) shows it later.
        messagesQueue.addToQueue(MainViewUserMessagesQueue.QueueValue.UPDATE_AVAILABLE, MainViewTxtCrUsr.getNewVersionAvailableTxt(version.getVersionAsString()));
        if (mainView != null && mainView.isVisible()) {
            messagesQueue.showMessages();
        }
    }

    public final void showMessage(String sMessage) {
        messagesQueue.addToQueue(MainViewUserMessagesQueue.QueueValue.SIMPLE_MESSAGE, sMessage);
        if (mainView != null && mainView.isVisible()) {
            messagesQueue.showMessages();
        }
    }

    /**
     * Before closing the application, the main view should be de-initialized.
     */
    public final void deInitializeMainView() {
        // Bounds and location are copied into the configuration before it is stored, so the window
        // reopens where it was; this needs a non-null main view.
        WelteNiaMainApp.WelteNiaConfiguration.rectMainFrame = getMainView().getBounds();
        WelteNiaMainApp.WelteNiaConfiguration.pLocationOfMainWindow = getMainView().getLocation();
        MemoryManager.remove(this);
        WelteNiaConfigurationFactory.storeConfiguration(WelteNiaMainApp.WelteNiaConfiguration, getMainView());
    }

    public final MainView getMainView() {
        return mainView;
    }

    public final OptionsManager getOptionsManager() {
        return optionsManager;
    }

    /**
     * Visibility changes always run on the event thread: directly when already there, posted
     * otherwise.
     */
    public final void setMainViewVisibility(final boolean b) {
        if (!ThreadInfo.isThreadAwtEvtQueue()) {
            EventQueue.invokeLater(new Runnable() {
                @Override
                public void run() {
                    applyMainViewVisibility(b);
                }
            });
        } else {
            applyMainViewVisibility(b);
        }
    }

    /**
     * Besides showing or hiding, every change refreshes the recommendation state, and showing the
     * view flushes the queued user messages.
     */
    private void applyMainViewVisibility(boolean b) {
        mainView.setVisible(b);
        if (this.bRecommendations) {
            mainView.repaintDockedDialogs();
        }
        mainView.activateRecommenations(bRecommendations);
        if (b) {
            messagesQueue.showMessages();
        }
    }

    /**
     * Open properties dialog.
     */
    public final void openPropDlg() {
        FramePositioningServices.centerDialog(propertiesDialog, false);
        propertiesDialog.setVisible(true);
    }

    /**
     * Open feedback dialog.
     */
    public final void openFeedbackDlg() {
        // Feedback requires a logged-in user; otherwise only a not-logged-in notice is shown.
        if (WelteNiaMainApp.getClientManager().isLoggedIn()) {
            FramePositioningServices.centerDialog(feedbackDialog, false);
            feedbackDialog.setVisible(true);
        } else {
            OKDialog okd = new OKDialog(true, ResourceBundle.getBundle("Web/BundleWeb").getString("NOT-LOGGED-IN"));
            okd.setVisible(true);
        }
    }

    public final SearchController getSearchController() {
        return searchController;
    }

    public final SearchDatabasesView getSearchDataBasesView() {
        return searchDatabasesView;
    }

    public final RecommenderSystemController getRecommenderSystemController() {
        return this.recommenderController;
    }

    public final boolean isAdmin() {
        // True only when a user is logged in and the client manager reports admin rights.
        if (WelteNiaMainApp.getClientManager().isLoggedIn() && (WelteNiaMainApp.getClientManager().isAdmin())) {
            return true;
        } else {
            return false;
        }
    }

    public final void openReanalyzeTutDlg() {
        MainPresenterServices.openReanalysis(mainView);
    }

    public final void openManagementSystem(ActionEvent e, ManagementState state) {
        ConfigManagementServiceTutMngmt.getInstance().setState(state);
        // The wait cursor is shown only while the management dialog is opened synchronously, then
        // reset.
        mainView.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        TutorialManagementService.getInstance(mainView).openRecorderManagementDialog();
        mainView.setCursor(Cursor.getDefaultCursor());
    }

    public final void openReanalyzeOnlineTutDlg() {

        // Modal dialog owned by the main view, centered before it is shown.
        AnalyzeOnlineTutDlg aotdlg = new AnalyzeOnlineTutDlg(mainView, true);
        FramePositioningServices.centerDialog(aotdlg, false);
        aotdlg.setVisible(true);
    }

    static void showAboutDialog() {
        AboutSoftware as = new AboutSoftware();
        FramePositioningServices.centerDialog(as, false);
        as.setVisible(true);
    }

    /**
     * If a new tutorial is supposed to be recorded and we need to ask the user
     * for the tutorial start description.
     *
     * @param macroFile
     * @param mafe
     */
    public final void infoCreateNewTutorial(MacroFile macroFile, MAFE mafe) {
        // Stores the tutorial data for createNewTutorial, hides the main view and shows the
        // start-recording panel; the panel's two buttons lead to startRecordingListener or
        // cancelRecordingListener.
        pendingMacroFile = macroFile;
        pendingMafe = mafe;
        setMainViewVisibility(false);
        if (startRecordingPanel == null) {
            startRecordingPanel = new JPanelMacroStartRecording(mainView);
            startRecordingPanel.getjButtonStartRecording().addActionListener(startRecordingListener);
            startRecordingPanel.getjButtonCancelRecording().addActionListener(cancelRecordingListener);
        }
        startRecordingPanel.setVisible(true);
    }

    /**
     * Cancel hides the panel and brings the main view back.
     */
    private ActionListener cancelRecordingListener = new ActionListener() {

        @Override
        public void actionPerformed(ActionEvent ae) {
            startRecordingPanel.setVisible(false);
            setMainViewVisibility(true);
        }

    };

    /**
     * Start hides the panel and records with the pending data stored by infoCreateNewTutorial.
     */
    private ActionListener startRecordingListener = new ActionListener() {

        @Override
        public void actionPerformed(ActionEvent ae) {
            startRecordingPanel.setVisible(false);
            createNewTutorial();
        }

    };

    public final void getTextBackgroundIconFromServer() {
        // Runs on "backgroundIconThrd". Only when online and no image is cached yet, and only for
        // an organization with a text background image; for example an image transparency of 40
        // gives opacity 60.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (!WelteNiaMainApp.getTaCod().codHasNoInternetConnection && WelteNiaMainApp.getMainController().getBackgroundIcon() == null) {
                    ClientManager cltMngr = WelteNiaMainApp.getClientManager();
                    if (cltMngr.isInOrganization()) {
                        Organization org = cltMngr.getOrganization();
                        if (org.getHasTextBackgroundImage()) {
                            setBackgroundIcon(FileReaderWriter.readImageFromByteArray(org.getImageBytes()));
                            backgroundOpacity = 100 - org.getImageTransparency();
                        }
                    }
                }
            }
        }, "backgroundIconThrd").start();
    }

    public final BufferedImage getBackgroundIcon() {
        return backgroundIcon;
    }

    /**
     * Returns the opacity as a fraction, for example 60 becomes 0.6.
     */
    public final float getBackgroundTransparency() {
        return (float) backgroundOpacity / 100f;
    }

    final void startLogin() {
        MainPresenterServices.loginThread(mainView);
    }

    public final void userLogout() {
        MainPresenterServices.logout(mainView);
    }

    /**
     * Start screen OCR
     */
    public final void startScreenOcr() {
        // Worked examples: "1.8.0_292" splits to major "8"; "11.0.2" gives "11"; "17-ea" has no
        // dot, and the regex cuts everything from the first non-digit, giving 17.
        final String v = System.getProperty("java.version");
        //Major version: "1.x" up to Java 8, "x" from Java 9 on
        String[] parts = v.split("\\.");
        String major = parts[0].equals("1") && parts.length > 1 ? parts[1] : parts[0];
        int i = Integer.valueOf(major.replaceAll("\\D.*$", ""));
        // Versions below 7 show an error instead; preview mode uses the message pane builder,
        // otherwise a plain option pane.
        if (i < 7) {
            if (MainConfigDebug.isPreviewMode()) {
                MessagePaneBuilder.create()
                        .title(ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("Error"))
                        .mainInstructionText(ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("MainController-Only-Java7"))
                        .showError();
            } else {
                JOptionPane.showMessageDialog(mainView, ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("MainController-Only-Java7"),
                        ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("Error"), JOptionPane.ERROR_MESSAGE);
            }
            return;
        }
        // The view is created with a new controller and no reference to it is kept here.
        new ScreenOcrView(mainView, new ScreenOcrController(), false);
    }

    public final MacroPlayerController getMacroPlayerController() {
        return macroPlayerController;
    }

    public final MacroRecorderController getMacroRecorderController() {
        return macroRecorderController;
    }

    public final SimulatorManager getSimulatorManager() {
        return simulatorManager;
    }

    /**
     * A course is to be played: hide the dialogs and create the course
     * player.
     * @param course
     */
    @Override
    public final void receiveCoursePlayEvt(Course course) {
        // Unlike the search-result path, the given course is used directly without looking for a
        // local copy.
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                searchDatabasesView.setVisible(false);
                propertiesDialog.setVisible(false);
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                createCoursePlayer(course);
            }
        }, "CourseCreatorThread"
        ).start();
    }

    /**
     * After a course as been selected from a course list, get it and start the
     * course player.
     *
     * @param course
     */
    public final void createCoursePlayer(Course course) {

        // Set even when the course is null, so startSimulator will take the course branch
        // afterwards.
        coursePlayMode = true;

        if (course != null) {
            currentCourse = course;

            //Wait until the Course is downloaded
            while (!currentCourse.isbCreatedByUser()) {
                // Blocks the calling thread, polling once per second until the course is
                // user-created or fully downloaded; this is why the callers run it on worker
                // threads.
                if (!currentCourse.isDownloadCompleted()) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException ex) {
                        Logger.getLogger(MainController.class.getName()).log(Level.SEVERE, null, ex);
                    }
                } else {
                    break;
                }
            }

            macroPlayerController.createNewMacroPlayer(currentCourse);
            // The view shows the course's root folder name as the loaded state.
            mainView.setStateCourseLoaded(course.getRootFolder().getName(), false);
            //Register background 
            getTextBackgroundIconFromServer();
        }
    }

    public final MacroFile getCurrMacroFile() {
        return currMacroFile;
    }

    public final void setBackgroundIcon(BufferedImage backgroundIcon) {
        this.backgroundIcon = backgroundIcon;
    }
}
