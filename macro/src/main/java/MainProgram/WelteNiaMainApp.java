/*
 * Starts the desktop application and holds its shared services in static fields. startup runs in a
 * fixed order: configuration, logging, locale, look and feel, the choice between recorder and
 * player-only mode, the splash screen, the license wait and native libraries. It then starts the
 * GUI, macro initialization, server login, file updating and the memory, garbage-collection and
 * monitoring threads. Several of these run on their own threads. The static getters for those
 * services poll every 100 ms until their field is set, and sometimes until it reports ready, so
 * callers on other threads block instead of seeing null. Splash updates are queued on the event
 * thread in the order startup reaches each phase.
 */
package MainProgram;

import ImageProcessing.Native.OpenCV.OpenCvHandler;

import Macro.File.MacroFileManager;
import Macro.Locale.MacroLocalizer;
import Macro.MacroDataManager;
import Macro.Program.ProgramKnowledge.ProgramKnowlegdeManager;
import Macro.Recording.Analyzing.Rulez.WinAnalysisOpSpec;
import Macro.Recording.Updater.model.LocalMacroUpdater;
import Macro.managementsystem.file.CourseFileManager;

import MainProgram.CommonTools.GarbageCollection;
import MainProgram.Config.Debug.MainConfigDebug;
import MainProgram.Config.License.LicenseController;
import MainProgram.Config.NativeLibs.LibExtractor;
import MainProgram.Config.WelteNiaConfiguration;
import MainProgram.Config.WelteNiaConfigurationFactory;
import MainProgram.Config.WelteNiaMacroConfig;
import MainProgram.Config.Update.WelteNiaUpdater;
import MainProgram.Config.UserSettings;
import MainProgram.Config.VarCod.TACod;
import MainProgram.Error.GlobalErrorHandler;
import MainProgram.MainGUI.InformerFrame;
import MainProgram.MemoryManagement.MemoryManager;
import MainProgram.Monitoring.Function.FuncMonThrd;
import MainProgram.Txt.WelteNiaMainAppTxtCrUsr;

import SystemExt.Exiter;
import SystemExt.Output;

import PelteDor.GUITools.Dialogs.OKDialog;
import PelteDor.utils.OperatingSystems.OperatingSystemHandler;
import PelteDor.utils.Tools.LibraryTools;
import PelteDor.utils.Version.Version;

import Web.RESTClient.ClientManager;

import com.jgoodies.application.Application;
import com.weltenia.almanach.macro.ai.rulebase.system.dp.MacroRuleDataProvider;
import com.weltenia.almanach.main.dialogs.MainPresenterV2;
import com.weltenia.framework.service.MainService;

import java.awt.Frame;
import java.io.IOException;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class WelteNiaMainApp extends Application {

    private static MemoryManager memoryManager = null;
    /**
     * Assigned once in startup and null before. Inside this class the bare name
     * WelteNiaConfiguration resolves to this field rather than the type, because Java prefers a
     * variable when a name could mean either.
     */
    public static WelteNiaConfiguration WelteNiaConfiguration = null;
    /**
     * This is the only service field created at class load. Every other field stays null until
     * startup or a setter assigns it.
     */
    private static WelteNiaMacroConfig welteNiaMacroConfig = new WelteNiaMacroConfig();
    private static OperatingSystemHandler operatingSystemHandler = null;
    private static OpenCvHandler openCvHandler = null;

    private static MacroDataManager macroDataManager = null;
    private static ClientManager clientManager = null;
    /**
     * Created on the event thread by the first queued task, and set back to null by the last one
     * after dispose.
     */
    private static WelteNiaSplashScreen splashScreen = null;
    private static ProgramKnowlegdeManager programKnowlegdeManager = null;
    private static MacroFileManager macroFileManager = null;
    private static CourseFileManager courseFileManager = null;
    private static GlobalErrorHandler globalErrorHandler = null;

    private static GarbageCollection garbageCollection = null;
    private static volatile MainPresenterV2 mainController = null;

    private static FuncMonThrd funcMonThrd = null;

    private static String programName = "Tut All Almanach";
    private static Version version = new Version("1.1.0.0001");

    private static TACod taCod = null;

    private static LocalMacroUpdater localMacroUpdater;

    /**
     * Hands control to the Application framework, which runs startup on this class with the same
     * arguments.
     */
    public static void main(String[] args) {
        Application.launch(WelteNiaMainApp.class, args);
    }

    public static LocalMacroUpdater getLocalMacroUpdater() {
        return localMacroUpdater;
    }

    public static void setLocalMacroUpdater(LocalMacroUpdater localMacroUpdater) {
        WelteNiaMainApp.localMacroUpdater = localMacroUpdater;
    }

    @Override
    protected final void startup(final String[] args) {

        // Installed first, before any configuration or Swing component is created.
        com.weltenia.framework.panel.WelteNiaComponentFactory.install();

        /**
         * Load configuration variables
         */
        WelteNiaConfiguration = WelteNiaConfigurationFactory.createWelteNiaConfiguration(splashScreen);
        // Builds the error directory as the configured error path plus the separator, and sets it
        // before MainService.configureApp is called.
        MainService.dir = WelteNiaConfiguration.getsPathError() + WelteNiaConfiguration.sDirSeparator;

        MainService.configureApp("Logger", true);

        String sLocale;

        // The whole DefaultLanguage value is used as a language code, so "de" gives new
        // Locale("de"). When the setting is absent, the JVM default locale is kept.
        if((sLocale = UserSettings.getProperty("DefaultLanguage")) != null) {
            Locale locale = new Locale(sLocale);

            Locale.setDefault(locale);
        }

        // Runs after the optional override, so the localizer is initialized with the locale chosen
        // above.
        MacroLocalizer.setInitDefault(Locale.getDefault());

        Output.println(System.getProperty("os.arch"));

        /**
         * L&F configuration
         */

        if(!MainConfigDebug.isPreviewMode()) {
            try {
                for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                    if ("Nimbus".equals(info.getName())) {
                        javax.swing.UIManager.setLookAndFeel(info.getClassName());
                        break;
                    }
                }
            } catch (ClassNotFoundException ex) {
                java.util.logging.Logger.getLogger(WelteNiaMainApp.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
            } catch (InstantiationException ex) {
                java.util.logging.Logger.getLogger(WelteNiaMainApp.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
            } catch (IllegalAccessException ex) {
                java.util.logging.Logger.getLogger(WelteNiaMainApp.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
            } catch (javax.swing.UnsupportedLookAndFeelException ex) {
                java.util.logging.Logger.getLogger(WelteNiaMainApp.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
            }
        }
        else
        {
            MainPresenterV2.configureUI();
        }

        // A first argument equal to "recorder" in any letter case selects the second var cod file.
        // Both branches set the static flag before TACod.getInstance() is called.
        if(args != null && args.length > 0 && args[0].toLowerCase().equals("recorder"))
        {
            TACod.useSecondVarCodFile = true;

            taCod = TACod.getInstance();
        }
        else
        {
            TACod.useSecondVarCodFile = false;

            taCod = TACod.getInstance();
        }

        if(taCod.codIsOnlyTutorialPlayer)
        {
            // In player-only mode, starting with no arguments shows a message on a new Frame and
            // then exits with status 0.
            if(args == null || args.length == 0) {
                OKDialog okDialog = new OKDialog(new Frame(), true, WelteNiaMainAppTxtCrUsr.getTxtApplicationIsPlayerButNoArgsAreGiven());

                okDialog.setVisible(true);

                Exiter.exit(0);
            }
        }

        /**
         * Show splash screen
         */
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                // Posted before every other splash task. The event queue runs tasks in the order
                // they were posted, so later tasks find splashScreen already created.
                splashScreen = new WelteNiaSplashScreen();

                splashScreen.splash();

                // Set text for current loading phase
                splashScreen.getjLabelLoading().setText(ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram").getString("INITIALIZATION"));
            }
        });

        LicenseController licenseController = new LicenseController();

        // The license flow runs only outside player-only mode and only when the configuration asks
        // for it. Startup then polls getIsFinished every 100 ms, and interrupts do not end the
        // wait.
        if(!taCod.codIsOnlyTutorialPlayer && WelteNiaConfiguration.getbShowAgbToUser()) {

            licenseController.runController(null);

            while (!licenseController.getIsFinished()) {
                try {
                    Thread.sleep(100L);
                } catch (InterruptedException ignored) {
                }
            }
        }

        /*
        Load native libraries here
         */
        LibExtractor.copyBinLibsFromJar();
        // The libraries are copied out of the jar first, so lib_bin under the actual program
        // directory has its binaries before it is added to the library path. A failure to add it
        // is logged and startup continues.
        String sLibraryPath = WelteNiaConfiguration.sProgramDirectoryActual + "/" + "lib_bin";
        try {
            LibraryTools.addDir(sLibraryPath);
        } catch (IOException e) {
            Logger.getLogger(WelteNiaMainApp.class.getName()).log(Level.SEVERE, null, e);
        }

        macroFileManager = new MacroFileManager();

        courseFileManager = new CourseFileManager();

        setGlobalErrorHandler(new GlobalErrorHandler());
        // The handler is stored before it is started, so getGlobalErrorHandler already returns it
        // while it is running.
        getGlobalErrorHandler().start();

        // From here on, getOperatingSystemHandler stops returning null, but it still blocks until
        // isInitialized() is true.
        operatingSystemHandler = new OperatingSystemHandler();

        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                // Set text for current loading phase
                splashScreen.getjLabelLoading().setText(ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram").getString("LOADING GUI"));
                // Set progress to desired value
                splashScreen.getjProgressBar1().setValue(50);
            }
        });

        // Load GUI in a separate thread
        Thread GUILoading = new Thread(new Runnable() {
            public void run() {
                // Runs on the GUILoading thread, so mainController is set asynchronously.
                // getMainGUI polls for it instead of assuming it exists.
                mainController = new MainPresenterV2(args);
            }
        }, "GUILoading");
        GUILoading.start();

        // getOperatingSystemHandler blocks until the handler is initialized. The parent windows
        // are looked up only when an active window's properties were returned.
        if((WinAnalysisOpSpec.winPropsMainWindow = getOperatingSystemHandler().getActiveWindowProperties()) != null) {
            WinAnalysisOpSpec.arMainWinPropsParents = getOperatingSystemHandler().getParentWindow(WinAnalysisOpSpec.winPropsMainWindow.lWindowHandle);
        }

        // Created on the startup thread before the worker thread starts. getMacroDataManager
        // therefore returns once this assignment happens, without waiting for initialize to
        // finish.
        macroDataManager = new MacroDataManager();

        Thread macroInitializingThread = new Thread(new Runnable() {
            public void run() {
                WelteNiaMainApp.macroDataManager.initialize(WelteNiaConfiguration.bMacroLoaded, WelteNiaConfiguration.mwStatus, WelteNiaConfiguration.bMacroLoadedLastLocal, WelteNiaConfiguration.sMacroNameLoadedLast);
            }
        }, "MacroWorkerInit");
        macroInitializingThread.start();

        // Assigned before the login thread starts, so getClientManager does not wait for
        // loginToServer to complete.
        clientManager = new ClientManager();

        Thread client = new Thread(new Runnable() {
            public void run() {
                clientManager.loginToServer(false);
            }
        }, "LoginThread");

        client.start();

        // MemoryManager is a thread of its own. It is named before start so that the name applies
        // while it runs.
        memoryManager = new MemoryManager();

        memoryManager.setName("MemoryManagerThread");

        memoryManager.start();

        programKnowlegdeManager = new ProgramKnowlegdeManager();

        // The file updater thread is started only outside player-only mode.
        if(!taCod.codIsOnlyTutorialPlayer)
        {
            Thread mfm = new Thread(new Runnable() {
                public void run() {
                    macroFileManager.FileUpdaterThread();
                }
            }, "FileUpdaterThread");
            mfm.start();
        }

        java.awt.EventQueue.invokeLater(new Runnable() {
            // Posted last, so it runs after the earlier splash updates. It sets the progress to
            // 100, disposes the splash and clears the field.
            public void run() {
                // Set text for current loading phase
                splashScreen.getjLabelLoading().setText(ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram").getString("FINISHED"));
                // Set progress to desired value
                splashScreen.getjProgressBar1().setValue(100);

                splashScreen.dispose();
                splashScreen = null;
            }
        });

        Output.println(ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram").getString("GLOBAL ERROR HANDLER LOADED"));

        // Startup waits here until the OS handler is initialized before creating the OpenCV
        // handler and the remaining background threads.
        while(!operatingSystemHandler.isInitialized())
        {
            try {
                Thread.sleep(100L);
            } catch (InterruptedException ignored) {
            }
        }

        openCvHandler = new OpenCvHandler();

        garbageCollection = new GarbageCollection();

        garbageCollection.start();

        funcMonThrd = new FuncMonThrd();

        funcMonThrd.start();

        MacroRuleDataProvider.getInstance();

        // Requested once all the services above exist, marking the end of booting.
        garbageCollection.callGarbageCollectorThread("Booting ended -> GC", 1);

        // The update attempt is the final step of startup.
        WelteNiaUpdater.tryUpdate();
    }

    /**
     * Polls every 100 ms and ignores interrupts, so it never returns null. It blocks for good if
     * the field is never set.
     */
    public static MacroDataManager getMacroDataManager() {

        while(macroDataManager == null)
        {
            try {
                Thread.sleep(100);
            } catch (InterruptedException ignored) {
            }
        }

        return macroDataManager;
    }

    public static OperatingSystemHandler getOperatingSystemHandler() {

        // Waits both for the handler to exist and for it to report isInitialized(), so callers
        // always get a ready handler.
        while(operatingSystemHandler == null || !operatingSystemHandler.isInitialized())
        {
            try {
                Thread.sleep(100);
            } catch (InterruptedException ignored) {
            }
        }

        return operatingSystemHandler;
    }

    /**
     * Creates a GarbageCollection on demand when none exists yet. An instance created here is not
     * started by this method, whereas startup calls start on its own instance.
     */
    public static GarbageCollection getGarbageCollection() {
        if(garbageCollection == null)
        {
            garbageCollection = new GarbageCollection();
        }

        while(garbageCollection == null)
        {
            try {
                Thread.sleep(100);
            } catch (InterruptedException ignored) {
            }
        }

        return garbageCollection;
    }

    public static MainPresenterV2 getMainController() {
        return mainController;
    }

    /**
     * Returns null at once in player-only mode. With bBlocking false, the loop checks 16 times
     * with a 100 ms sleep after each check, about 1.6 s in total, before returning null. With
     * bBlocking true, it waits until the main frame exists.
     */
    public static InformerFrame getMainGUI(boolean bBlocking) {

        if(taCod.codIsOnlyTutorialPlayer) {
            return null;
        }

        int i = 0;

        do
        {
            if(mainController != null && mainController.getMainFrame() != null) {
                return mainController.getMainFrame();
            }

            try {
                Thread.sleep(100);
            } catch (InterruptedException ignored) {
            }

            i++;

        } while(bBlocking || i <= 15);

        return null;
    }

    public static FuncMonThrd getFuncMonThrd() {
        // Blocks until startup assigns the monitoring thread.
        while(funcMonThrd == null)
        {
            try {
                Thread.sleep(100);
            } catch (InterruptedException ignored) {
            }
        }

        return funcMonThrd;
    }

    public static String getVersionAsString() {
        return version.getVersionAsString();
    }

    public static Version getVersion() {
        return version;
    }

    public static String getProgramName() {
        return programName;
    }

    /**
     * Returns the ProgramKnowlegdeManager that startup creates, or null before that step.
     */
    public static ProgramKnowlegdeManager getTitleKnowlegdeManager() {
        return programKnowlegdeManager;
    }

    public static void setTitleKnowlegdeManager(ProgramKnowlegdeManager programKnowlegdeManager) {
        WelteNiaMainApp.programKnowlegdeManager = programKnowlegdeManager;
    }

    public static MacroFileManager getMacroFileManager() {
        return macroFileManager;
    }

    public static void setMacroFileManager(MacroFileManager macroFileManager) {
        WelteNiaMainApp.macroFileManager = macroFileManager;
    }

    public static CourseFileManager getCourseFileManager() {
        return courseFileManager;
    }

    public static void setCourseFileManager(CourseFileManager courseFileManager) {
        WelteNiaMainApp.courseFileManager = courseFileManager;
    }

    public static GlobalErrorHandler getGlobalErrorHandler() {
        return globalErrorHandler;
    }

    public static void setGlobalErrorHandler(GlobalErrorHandler globalErrorHandler) {
        WelteNiaMainApp.globalErrorHandler = globalErrorHandler;
    }

    public static void setOperatingSystemHandler(OperatingSystemHandler operatingSystemHandler) {
        WelteNiaMainApp.operatingSystemHandler = operatingSystemHandler;
    }

    /**
     * Replaces the instance that getGarbageCollection returns from then on.
     */
    public static void setGlobalGarbageCollection(GarbageCollection garbageCollection) {
        WelteNiaMainApp.garbageCollection = garbageCollection;
    }

    public static void setMainController(MainPresenterV2 mainController) {
        WelteNiaMainApp.mainController = mainController;
    }

    public static void setMacroDataManager(MacroDataManager macroDataManager) {
        WelteNiaMainApp.macroDataManager = macroDataManager;
    }

    public static WelteNiaMacroConfig getWelteNiaMacroConfig() {
        return welteNiaMacroConfig;
    }

    /**
     * Waits only for the object to exist. Login runs on its own thread and may still be in
     * progress.
     */
    public static ClientManager getClientManager() {

        while(clientManager == null)
        {
            try {
                Thread.sleep(100L);
            } catch (InterruptedException ignored) {
            }
        }

        return clientManager;
    }

    public static void setClientManager(ClientManager clientManager) {
        WelteNiaMainApp.clientManager = clientManager;
    }

    /**
     * Waits in two phases: every 100 ms until the handler exists, then every 50 ms until
     * isLoaded() is true. Interrupts are ignored in both.
     */
    public static OpenCvHandler getOpenCvHandler() {

        while(openCvHandler == null)
        {
            try {
                Thread.sleep(100L);
            } catch (InterruptedException ignored) {
            }
        }

        while(!openCvHandler.isLoaded())
        {
            try {
                Thread.sleep(50L);
            } catch (InterruptedException ignored) {
            }
        }

        return openCvHandler;
    }

    public static void setOpenCvHandler(OpenCvHandler openCvHandler) {
        WelteNiaMainApp.openCvHandler = openCvHandler;
    }

    /**
     * Null until startup picks recorder or player mode. getMainGUI reads it without a null check.
     */
    public static TACod getTaCod() {
        return taCod;
    }

    public static void setTaCod(TACod taCod) {
        WelteNiaMainApp.taCod = taCod;
    }

}
