/*
 * Coordinates playback of one macro by resolving which macro to play and building an interactor, a
 * data loader thread, an analysis stage, an input tracker, a workflow checker and a back-fall
 * handler thread. It then wires these parts to each other as event listeners. The start, pause,
 * resume and stop methods move all parts into matching states and announce each change twice: as a
 * view event to the registered view listeners and as a player state event through playerEvtCreatr.
 * The interactor reports back through receiveMacInteractorEvt, which tears playback down when the
 * macro finishes. reset creates the components that the getters return, and deleteData sets them
 * back to null.
 */
package Macro.Playing;

import Macro.Database.MacroOverviewDBGlobl;
import Macro.File.MacroFile;
import Macro.File.MacroFileWriterReaderService;
import Macro.MacroInformation;
import Macro.MacroProperties;
import Macro.MacroRunState;
import Macro.MacroSortOf;
import Macro.Playing.BackFallHandling.BackFallHandlerThread;
import Macro.Playing.EventSystem.Interactor.MacInteractorEvt;
import Macro.Playing.EventSystem.Interactor.MacInteractorEvtListener;
import Macro.Playing.EventSystem.Interactor.MacInteractorEvtTypes;
import Macro.Playing.EventSystem.MacroPlayer.DefaultPlayerEvtCreator;
import Macro.Playing.EventSystem.MacroPlayer.PlayerEvt;
import Macro.Playing.EventSystem.MacroPlayer.PlayerEvtType;
import Macro.Playing.EventSystem.ViewEvents.MacPlayViewEvt;
import Macro.Playing.EventSystem.ViewEvents.MacPlayViewEvtCreator;
import Macro.Playing.EventSystem.ViewEvents.MacPlayViewEvtListener;
import Macro.Playing.EventSystem.ViewEvents.MacPlayViewEvtSubType;
import Macro.Playing.EventSystem.ViewEvents.MacPlayViewEvtTypes;
import Macro.Playing.Interaction.MacroInteractor;
import Macro.Playing.MacroPlayerDataLdrThread.PlayerThreadState;
import Macro.Playing.PlayerAnalysis.InputTracking.PlayerInputTracker;
import Macro.Playing.PlayerAnalysis.MacroPlayerAnalysis;
import Macro.Playing.PlayerAnalysis.WorkflowPlayerRecEvtChecker;
import Macro.Playing.Txt.MacroPlayerTxtCrUsr;

import MainProgram.Config.WelteNiaGUIConfiguration;
import MainProgram.GUIComponents.JDialogYesNo;
import MainProgram.MainGUI.PriorityOfProgress.ViewProgressStateManager;
import MainProgram.MainGUI.PriorityOfProgress.ePriority;
import MainProgram.Tools.WaitDialogViewer;
import MainProgram.WelteNiaMainApp;

import com.weltenia.almanach.macro.playing.data.GlobalMacroPlayDataElsLastWnds;
import com.weltenia.almanach.macro.playing.data.GlobalPlayerDataContainerService;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * MacroPlayer manages the playing of the MacroFile, it contains MacroInteractor
 * too.
 * 
 * The MacroPlayer starts the MacroDataLoader thread, the Interactor produces
 * action that can be done in the system!
 */
public final class MacroPlayer implements MacInteractorEvtListener, MacPlayViewEvtCreator {

    /**
     * Read only by the constructor, for the list of last played macro file names.
     */
    private MacroProperties macroProperties = null;

    /**
     * MacroInformation necessary for playing Macros.
     * MacroFile, MacroDatabase, Macro explorer connection
     */
    private MacroInformation macroInformation = null;
    /**
     * MacroInteractor organised all events.
     */
    private MacroInteractor macroInteractor = null;

    private PlayerInputTracker playerInputTracker = null;

    private MacroPlayerAnalysis macroPlayerAnalysis = null;

    private WorkflowPlayerRecEvtChecker workflowPlayerRecEvtChecker = null;

    /**
     * MacroDataLoader loads the macro data.
     */
    private MacroPlayerDataLdrThread macroPlayerDataLdrThread = null;

    private BackFallHandlerThread backFallHandlerThread = null;

    /**
     * Static, so every player shares one locale; it starts as the JVM default locale when the
     * class loads.
     */
    private static Locale currentLocale = Locale.getDefault();

    /**
     * Player state events (RUNNING, PAUSED, STOPPED) go out through this creator; listeners
     * register on it directly because the field is public.
     */
    public DefaultPlayerEvtCreator playerEvtCreatr = new DefaultPlayerEvtCreator();

    /**
     * Listeners are notified in the order they were added.
     */
    private ArrayList<MacPlayViewEvtListener> viewEvtListeners = new ArrayList<>(2);

    public static Locale getLocaleCurrent() {
        return MacroPlayer.currentLocale;
    }

    public static void setLocaleCurrent(final Locale localeCurrent) {
        MacroPlayer.currentLocale = localeCurrent;
    }

    /**
     * MacroPlayer is created with MacroFile that is played and its Properties
     * from class properties.
     *
     * @param macroInfo
     * @param macroPropertiesI
     */
    public MacroPlayer(final MacroInformation macroInfo, final MacroProperties macroPropertiesI) {
        super();
        MacroFile macroFile = null;
        this.macroProperties = macroPropertiesI;

        // With no macro information, the first name in the last played list is read from disk and
        // played as a LOCAL macro; an empty list is rejected with IllegalArgumentException before
        // anything is built.
        if (macroInfo == null) {
            if (this.macroProperties.getAlFileNamesLastPlayerMacros().isEmpty()) {
                throw new IllegalArgumentException(this.getClass().toString() + "Last macro-list is empty, not allowed!");
            }
            final String lastMacroFileName = ((ArrayList<String>) this.macroProperties.getAlFileNamesLastPlayerMacros()
                    .clone()).get(0);
            final MacroFileWriterReaderService macroFileWriterInterf = new MacroFileWriterReaderService();
            macroFile = macroFileWriterInterf.readMacroFromFile(lastMacroFileName, false);
            this.macroInformation = new MacroInformation(MacroSortOf.LOCAL, macroFile);
        } else {
            this.macroInformation = macroInfo;
        }

        // reset builds and starts every playback component, so a newly constructed player already
        // has its input tracker, loader and back-fall threads running, with the loader in INIT
        // state.
        this.reset();

        this.firePlayingViewEvent(new MacPlayViewEvt(MacPlayViewEvtTypes.PLAYER_ACTIVE, null));
    }

    public final boolean startMacroPlaying() {
        // View listeners hear about the start before the player state event, and both events fire
        // before the interactor actually starts.
        this.firePlayingViewEvent(new MacPlayViewEvt(MacPlayViewEvtTypes.PLAYING_STARTED, null));
        this.playerEvtCreatr.firePlayerEvent(new PlayerEvt(MacroRunState.RUNNING, PlayerEvtType.STATE_CHANGED));
        this.macroInteractor.startInteraction();
        this.getPlayerInputTracker().setPaused(false);
        // A window that is not focusable does not take keyboard focus while the macro plays.
        GlobalPlayerDataContainerService.getMacroPlayerView().setFocusableWindowState(false);
        // Wait briefly for the data loader thread to become available
        for (int i = 0; this.getMacPlayDataLdrThrd() == null && i < 5; i++) {
            // Polls at most five times, 100 ms apart, so the wait lasts about half a second at
            // most.
            try {
                Thread.sleep(100);
            } catch (final InterruptedException e) {
            }
        }
        // reset leaves the loader in INIT; here it moves to PLAYING, and the method always returns
        // true.
        this.getMacPlayDataLdrThrd().setPlayerThreadState(PlayerThreadState.PLAYING);

        return true;
    }

    /**
     * MacroInteractor, input tracking and MacroDataLoader are paused.
     */
    public final boolean pauseMacroPlaying() {
        // The interactor and input tracker are halted before listeners are told, and the loader is
        // switched to PAUSE last.
        this.macroInteractor.pauseInteraction(true);
        this.getPlayerInputTracker().setPaused(true);
        this.firePlayingViewEvent(new MacPlayViewEvt(MacPlayViewEvtTypes.PLAYING_PAUSED, null));
        this.playerEvtCreatr.firePlayerEvent(new PlayerEvt(MacroRunState.PAUSED, PlayerEvtType.STATE_CHANGED));
        this.getMacPlayDataLdrThrd().setPlayerThreadState(PlayerThreadState.PAUSE);
        return true;
    }

    public final boolean resumeMacroPlaying() {
        // The other parts are resumed only when the interactor accepts the resume; the method
        // returns true either way, so callers cannot tell whether playing resumed.
        if (this.macroInteractor.resumeInteraction()) {
            this.getPlayerInputTracker().setPaused(false);
            GlobalPlayerDataContainerService.getMacroPlayerView().setFocusableWindowState(false);
            this.firePlayingViewEvent(new MacPlayViewEvt(MacPlayViewEvtTypes.PLAYING_RESUMED, null));
            this.playerEvtCreatr.firePlayerEvent(new PlayerEvt(MacroRunState.RUNNING, PlayerEvtType.STATE_CHANGED));
            this.getMacPlayDataLdrThrd().setPlayerThreadState(PlayerThreadState.PLAYING);
        }
        return true;
    }

    /**
     * Unlike resumeMacroPlaying, this fires no view or player events and leaves the loader state
     * unchanged; only the tracker, the window focus and the interactor are touched.
     */
    public final boolean resumePlayingOnBackFall() {
        this.getPlayerInputTracker().setPaused(false);
        GlobalPlayerDataContainerService.getMacroPlayerView().setFocusableWindowState(false);
        this.macroInteractor.resumeInteractOnBackFall();
        return true;
    }

    /**
     * Pauses playing and asks the user whether playing shall be stopped.
     */
    public final boolean stopMacroPlaying() {
        // Pausing first keeps the macro halted while the question is open; an answer other than
        // confirmation undoes this through resumeMacroPlaying.
        this.pauseMacroPlaying();
        // The answer is awaited on its own thread because the loop below sleeps until the dialog
        // closes; run on the event dispatch thread, as a Swing action would be, it would block the
        // invokeLater task that shows the dialog.
        final Thread stopThread = new Thread(new Runnable() {

            @Override
            public void run() {
                final JDialogYesNo stopDialog = new JDialogYesNo(WelteNiaMainApp.getMainGUI(true), true, true);
                // The flag is set before the dialog is shown, so the polling loop cannot see it as
                // false and end before the dialog even appears.
                stopDialog.setbViewn(true);

                // The Swing dialog is filled and shown on the event dispatch thread.
                EventQueue.invokeLater(new Runnable() {

                    @Override
                    public void run() {
                        final String macroStoppedDialogText = MacroPlayerTxtCrUsr.getMacroStoppedDialogText();
                        stopDialog.setLabelText(macroStoppedDialogText);
                        stopDialog.centerToScreen();
                        stopDialog.setVisible(true);
                    }
                });

                // Wait until the dialog has been answered
                while (stopDialog.isbViewn()) {
                    try {
                        Thread.sleep(100);
                    } catch (final InterruptedException e) {

                    }
                }
                // Return status 1 counts as confirmation; any other status resumes playing.
                if (stopDialog.getReturnStatus() == 1) {
                    // Stop sequence: listeners are told first, then the interactor, the input
                    // tracker thread and the loader are stopped, the interactor is reset, and
                    // finally PLAYING_FINISHED reports that the user stopped playback.
                    MacroPlayer.this.firePlayingViewEvent(new MacPlayViewEvt(MacPlayViewEvtTypes.PLAYING_STOPPED, null));
                    MacroPlayer.this.playerEvtCreatr.firePlayerEvent(new PlayerEvt(MacroRunState.STOPPED,
                                                                                   PlayerEvtType.STATE_CHANGED));
                    MacroPlayer.this.macroInteractor.stopInteraction();
                    MacroPlayer.this.getPlayerInputTracker().stopThread();
                    MacroPlayer.this.getMacPlayDataLdrThrd().setPlayerThreadState(PlayerThreadState.STOP);
                    MacroPlayer.this.macroInteractor.reset();
                    final MacPlayViewEvt macPlayViewEvt = new MacPlayViewEvt(MacPlayViewEvtTypes.PLAYING_FINISHED, null);
                    macPlayViewEvt.subType = MacPlayViewEvtSubType.PLAYING_STOPPED_BY_USER;
                    MacroPlayer.this.firePlayingViewEvent(macPlayViewEvt);
                } else {
                    MacroPlayer.this.resumeMacroPlaying();
                }
            }
        }, "StopTutorialQuestion");
        stopThread.start();
        // Returns at once, before the user has answered.
        return true;
    }

    public final boolean reset() {
        // Clears global window and element state left by a previous run, so a rebuilt player
        // starts from empty shared data.
        GlobalMacroPlayDataElsLastWnds.clearListRecPlayElsLastInWnd();

        WelteNiaGUIConfiguration.clearFwpOtherWindows();
        // Each reset creates a new interactor; this player registers on it so that MACRO_FINISHED
        // reaches receiveMacInteractorEvt.
        this.macroInteractor = new MacroInteractor(this.macroInformation);
        this.macroInteractor.addMacInteractorEvtListener(this);
        this.macroPlayerDataLdrThread = null;
        if (this.macroInformation.getMacroSortOf() == MacroSortOf.LOCAL) {
            this.macroPlayerDataLdrThread = new MacroPlayerDataLdrThread(this.macroInformation.getMacroFile());
        } else if (this.macroInformation.getMacroSortOf() == MacroSortOf.GLOBAL) {
            // Two general cases: Macro exists in folder, no download
            // Macro must be downloaded
            final long getlID = this.macroInformation.getMacroFromDatabaseGlobal().getlID();
            // A null name means the macro with this database id is not in the local macro folder
            // and has to be downloaded.
            String fileName = WelteNiaMainApp.getMacroFileManager().getMacroByDbId(getlID);
            if (fileName == null) {
                final MacroOverviewDBGlobl overView = this.macroInformation.getMacroFromDatabaseGlobal();
                WelteNiaMainApp.getClientManager().download(overView);
                WaitDialogViewer.showWaitDlg(ResourceBundle.getBundle("Macro/resources/BundleMacro")
                                                     .getString("STARTING DOWNLOAD, PLEASE WAIT..."));
                // Wait until the download has delivered the macro files, or until it no longer can:
                // the login failed, so the entry waits for a later one, or the downloader is done
                // with the entry.
                while ((overView.getsFileOfThis() == null || overView.getsFileNameOfMacroStart() == null)
                        && WelteNiaMainApp.getClientManager().isLoggedIn()
                        && WelteNiaMainApp.getClientManager().getDownloaderThread().isQueuedOrDownloading(overView)) {
                    // This wait runs on the calling thread, so reset and the constructor block until
                    // both the macro file and its start file name are set on the overview, the
                    // download has ended without them, or the thread is interrupted.
                    try {
                        Thread.sleep(100);
                    } catch (final InterruptedException e) {
                        Thread.currentThread().interrupt();
                        break;
                    }
                }
                WaitDialogViewer.hideWaitDlg();
                // Without a start file the loader gets no macro file, as for any other macro sort.
                this.macroPlayerDataLdrThread = new MacroPlayerDataLdrThread(overView.getsFileNameOfMacroStart() == null ? null
                        : this.macroInformation.getMacroFromDatabaseGlobal());
            } else {
                final MacroFileWriterReaderService macroFileWriterInterf = new MacroFileWriterReaderService();
                final MacroFile macroFile = macroFileWriterInterf.readMacroFromFile(fileName, false);
                this.macroPlayerDataLdrThread = new MacroPlayerDataLdrThread(macroFile);
                // The database entry gets the local copy's files, as a download of it does, so the simulator finds its steps.
                this.macroInformation.getMacroFromDatabaseGlobal().setsFileOfThis(macroFile.getsFileOfThis());
                this.macroInformation.getMacroFromDatabaseGlobal().setsFileNameOfMacroStart(macroFile.getsFileNameOfMacroStart());
                // A local copy marked as rated marks the database entry as rated too.
                if (macroFile.getbRated()) {
                    this.macroInformation.getMacroFromDatabaseGlobal().setbRated(true);
                }
            }
        } else {
            // Any other macro sort gets a loader built with no macro file.
            this.macroPlayerDataLdrThread = new MacroPlayerDataLdrThread(null);
        }
        this.macroPlayerAnalysis = new MacroPlayerAnalysis();

        this.playerInputTracker = new PlayerInputTracker();
        // The tracker thread is started right away; playback methods only toggle its pause flag.
        this.getPlayerInputTracker().start();

        // The mouse analysis, the input tracker and the workflow checker all share the
        // interactor's GUI interactor.
        this.getPlayerAnalysis().getPlayerMouseAnalysis()
                .setGuiActivationInteractor(this.macroInteractor.getMacroGuiInteractor());
        this.getPlayerInputTracker().setGuiActivationInteractor(this.macroInteractor.getMacroGuiInteractor());

        this.workflowPlayerRecEvtChecker = new WorkflowPlayerRecEvtChecker(this.macroInteractor
                                                                                   .getMacroGuiInteractor());

        // The loader and the analysis are linked in both directions, as data receiver and data
        // sender; deInitialize removes exactly this pair.
        this.getMacPlayDataLdrThrd().addMacroDataReceiver(this.getPlayerAnalysis());
        this.getPlayerAnalysis().addMacroDataSender(this.getMacPlayDataLdrThrd());

        // The state is set to INIT before the thread starts, so the loader begins in INIT.
        this.getMacPlayDataLdrThrd().setPlayerThreadState(PlayerThreadState.INIT);
        this.getMacPlayDataLdrThrd().start();

        // MacroInteractor listens to MacroEvents
        this.getPlayerAnalysis().addPlayerInteractionEvtListener(this.macroInteractor);
        // The workflow checker and the input tracker receive the same interaction events as the
        // interactor.
        this.getPlayerAnalysis().addPlayerInteractionEvtListener(this.getEventManager());
        this.getPlayerAnalysis().addPlayerInteractionEvtListener(this.getPlayerInputTracker());

        // Interaction events also reach the interactor through the checker's own creator, and the
        // interactor's events go back to the analysis and the checker.
        this.getEventManager().defPlayIntractnEvtCr.addPlayerInteractionEvtListener(this.macroInteractor);
        this.macroInteractor.addMacInteractorEvtListener(this.getPlayerAnalysis());
        this.macroInteractor.addMacInteractorEvtListener(this.getEventManager());

        // Input tracking events are routed to the interactor.
        this.getPlayerInputTracker().defInpTrackEvtCr.addInputTrackingEvtListener(this.macroInteractor);
        this.backFallHandlerThread = new BackFallHandlerThread();
        this.backFallHandlerThread.start();
        // Back-fall flow: mouse analysis raises events on the handler thread, whose handler
        // forwards back-fall events to the interactor.
        this.getBackFallHandlerThread().getBackFallHandler().backFallCreator.addBackFallEvtListener(this.macroInteractor);
        this.getPlayerAnalysis().getPlayerMouseAnalysis()
                .backFallCreator
                .addBackFallEvtListener(this.getBackFallHandlerThread());

        // Keyboard analysis data feeds the checker's keyboard interaction check.
        this.getPlayerAnalysis().getPlayerKeyboardAnalysis().addPlayerKeyboardDataListenerListener(this.getEventManager().getInteractionCheck()
                                                                                                           .getKeyboardInteractionChk());

        // False action events from the keyboard, mouse, shortcut and other key checks, and from
        // the input tracker, all go to the back-fall handler thread.
        this.getEventManager().getInteractionCheck().getKeyboardInteractionChk().defFalseActEvtCr.addFalseActionEvtListener(this.getBackFallHandlerThread());
        this.getEventManager().getInteractionCheck().getMouseInteractionCheck().defFalseActEvtCr.addFalseActionEvtListener(this.getBackFallHandlerThread());
        this.getEventManager().getInteractionCheck().getShortCutIntractCheck().defFalseActEvtCr.addFalseActionEvtListener(this.getBackFallHandlerThread());
        this.getEventManager().getInteractionCheck().getOtherKeyInteractChk().defFalseActEvtCr.addFalseActionEvtListener(this.getBackFallHandlerThread());
        this.getPlayerInputTracker().defFalseActEvtCr.addFalseActionEvtListener(this.getBackFallHandlerThread());

        // Successful actions reported by the checker and by the analysis also reach the back-fall
        // handler thread.
        this.getEventManager().defSucActEvtCr.addSuccessfulActionEvtListener(this.getBackFallHandlerThread());
        this.getPlayerAnalysis().defSucActEvtCr.addSuccessfulActionEvtListener(this.getBackFallHandlerThread());

        // The checker can send analysis requests to the analysis stage.
        this.getEventManager().defPlayAnRqEvtCr.addPlayerAnalysisReqEvtListener(this.getPlayerAnalysis());

        return true;
    }

    public final boolean deInitialize() {
        // Removes the loader and analysis data link and the listener pair between analysis and
        // interactor.
        this.getMacPlayDataLdrThrd().removeMacroDataReceiver(this.getPlayerAnalysis());
        this.getPlayerAnalysis().removeMacroDataSender(this.getMacPlayDataLdrThrd());

        this.getPlayerAnalysis().removePlayerInteractionEvtListener(this.macroInteractor);
        this.macroInteractor.removeMacInteratorEvtListener(this.getPlayerAnalysis());
        return true;
    }

    @Override
    public final boolean firePlayingViewEvent(final MacPlayViewEvt macPlayViewEvt) {
        boolean received;
        boolean retVal = true;
        // Every listener is called even after one has returned false. Listeners answering true,
        // false, true are all three notified and the result is false; with no listeners the result
        // is true.
        for (final MacPlayViewEvtListener viewEvtListener : this.viewEvtListeners) {
            received = viewEvtListener.receiveMacPlayViewEvt(macPlayViewEvt);
            if (!received) {
                retVal = false;
            }
        }
        return retVal;
    }

    @Override
    public final boolean addMacPlayViewEvtListener(final MacPlayViewEvtListener macPlayViewEvtList) {
        // Duplicates are allowed, so a listener added twice receives each event twice.
        return this.viewEvtListeners.add(macPlayViewEvtList);
    }

    @Override
    public final boolean removeMacPlayViewEvtListener(final MacPlayViewEvtListener macPlayViewEvtList) {
        // Removes only the first occurrence of a listener that was added more than once.
        return this.viewEvtListeners.remove(macPlayViewEvtList);
    }

    @Override
    public final boolean receiveMacInteractorEvt(final MacInteractorEvt macIntrERAEvent) {
        boolean stoppedByUser;
        // The "|| true" makes the test depend only on the event type while still copying
        // stoppedByUser, which is read below to choose the subtype.
        if (macIntrERAEvent.getInteractorEvtType() == MacInteractorEvtTypes.MACRO_FINISHED && ((stoppedByUser = macIntrERAEvent.stoppedByUser) ||
                true)) {
            // Finishing stops the loader, stops and resets the interactor and clears the global
            // player data before listeners are told.
            this.getMacPlayDataLdrThrd().setPlayerThreadState(PlayerThreadState.STOP);
            this.macroInteractor.stopInteraction();
            this.macroInteractor.reset();
            GlobalPlayerDataContainerService.reset();
            // Sets player progress to 100 whether the macro ran to the end or was stopped by the
            // user.
            ViewProgressStateManager.updateProgressValue(ePriority.PRIO_PROGRESS_PLAYER_MACRO_PROGRESS, 100);
            WelteNiaMainApp.getGarbageCollection().callGarbageCollectorThread("Finished_Macro_Playing", 1);
            final MacPlayViewEvt macPlayViewEvt = new MacPlayViewEvt(MacPlayViewEvtTypes.PLAYING_FINISHED, null);
            if (stoppedByUser) {
                macPlayViewEvt.subType = MacPlayViewEvtSubType.PLAYING_STOPPED_BY_USER;
            }
            this.firePlayingViewEvent(macPlayViewEvt);
        }
        // Events of any other type are ignored, and true is returned in every case.
        return true;
    }

    public final void stopThreads() {
        // Stops the four worker threads without firing any view or player event.
        this.backFallHandlerThread.stopThread();
        this.macroPlayerDataLdrThread.setPlayerThreadState(PlayerThreadState.STOP);
        this.playerInputTracker.stopThread();
        this.macroInteractor.stopThreads();

    }

    /**
     * deleteData deletes Objects to minimize memory usage.
     */
    public final void deleteData() {
        // Each component releases its own data first; the interactor is not asked to do so, it is
        // only dropped below.
        this.macroPlayerDataLdrThread.deleteData();
        this.macroPlayerAnalysis.deleteData();
        this.playerInputTracker.deleteData();
        this.backFallHandlerThread.deleteData();
        this.workflowPlayerRecEvtChecker.deleteData();

        // After this the component getters return null, so macroInformation is the only component
        // left.
        this.macroPlayerDataLdrThread = null;
        this.macroPlayerAnalysis = null;
        this.playerInputTracker = null;
        this.backFallHandlerThread = null;
        this.workflowPlayerRecEvtChecker = null;
        this.macroInteractor = null;
    }

    /**
     * Instance initializers: these listeners exist before the constructor body runs, and each one
     * only calls the matching control method on its own thread.
     */
    private ActionListener startPlayingListener = new ActionListener() {

        @Override
        public void actionPerformed(final ActionEvent e) {
            MacroPlayer.this.startMacroPlaying();
        }
    };

    private ActionListener stopPlayingListener = new ActionListener() {

        @Override
        public void actionPerformed(final ActionEvent e) {
            MacroPlayer.this.stopMacroPlaying();
        }
    };

    private ActionListener pausePlayingListener = new ActionListener() {

        @Override
        public void actionPerformed(final ActionEvent e) {
            MacroPlayer.this.pauseMacroPlaying();
        }
    };

    private ActionListener resumePlayingListener = new ActionListener() {

        @Override
        public void actionPerformed(final ActionEvent e) {
            MacroPlayer.this.resumeMacroPlaying();
        }
    };

    /**
     * Resumes after a back-fall without any view or player state event.
     */
    private ActionListener resumeOnBackFallListener = new ActionListener() {

        @Override
        public void actionPerformed(final ActionEvent e) {
            MacroPlayer.this.resumePlayingOnBackFall();
        }
    };

    /**
     * @return the startPlayingListener
     */
    public final ActionListener getActionListenerStartMacroPlaying() {
        return this.startPlayingListener;
    }

    /**
     * @return the stopPlayingListener
     */
    public final ActionListener getActionListenerStopMacroPlaying() {
        return this.stopPlayingListener;
    }

    /**
     * @return the pausePlayingListener
     */
    public final ActionListener getActionListenerPauseMacroPlaying() {
        return this.pausePlayingListener;
    }

    /**
     * @return the resumePlayingListener
     */
    public final ActionListener getActionListenerResumeMacroPlaying() {
        return this.resumePlayingListener;
    }

    public final ActionListener getActionListenerResumePlayingOnBackFall() {
        return this.resumeOnBackFallListener;
    }

    /**
     * @return the macroInteractor
     */
    public final MacroInteractor getMacroInteractor() {
        return this.macroInteractor;
    }

    /**
     * @return the macPlayDataLdrThrd
     */
    public final MacroPlayerDataLdrThread getMacPlayDataLdrThrd() {
        // null after deleteData, and briefly null inside reset before a new loader is assigned.
        return this.macroPlayerDataLdrThread;
    }

    public final BackFallHandlerThread getBackFallHandlerThread() {
        return this.backFallHandlerThread;
    }

    /**
     * @return the eventManager
     */
    public final WorkflowPlayerRecEvtChecker getEventManager() {
        // Returns the workflow checker that reset creates; it is also the source of false and
        // successful action events.
        return this.workflowPlayerRecEvtChecker;
    }

    public final PlayerInputTracker getPlayerInputTracker() {
        return this.playerInputTracker;
    }

    public final MacroPlayerAnalysis getPlayerAnalysis() {
        return this.macroPlayerAnalysis;
    }

    public final MacroInformation getMacroInformation() {
        return this.macroInformation;
    }

}
