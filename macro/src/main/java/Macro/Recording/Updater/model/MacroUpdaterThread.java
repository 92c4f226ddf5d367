/*
 * Re-analyses a recorded macro element by element and rewrites its analysis data, reading the
 * elements ahead of time through a helper loader thread. The constructor reads up to five elements
 * itself and then starts the loader. run takes elements one at a time through getNextElementToUse,
 * which asks the loader for more through checkDataNeeds; the loader hands elements back through
 * receiveRecElement. The upcoming-element buffer, the history of used elements and their four
 * counters are therefore touched by both threads. When the element without a next file is reached,
 * the space data and the macro file are written, the updater is released and the global recorder
 * state is cleared.
 */
package Macro.Recording.Updater.model;

import ImageProcessing.Native.OpenCV.OpenCvHandler;
import ImageProcessing.ocr.ConfigManagementOcrService;

import Macro.Error.MacErrData;
import Macro.File.MAFE;
import Macro.Recording.Analyzing.MAE;
import Macro.File.MacroFile;
import Macro.File.MacroFileManager;
import Macro.File.MacroFileWriterReaderService;
import Macro.File.Tools.MacroDataFileTools;
import Macro.Playing.MacroPlayerDataElementRequest;
import Macro.Recording.Analyzing.MaeServices;
import Macro.Recording.Analyzing.postanalysis.MacroConsistencyServices;
import Macro.Recording.CommentEditor.model.dataloader.MacroCmtEdDataReader;
import Macro.Recording.Data.GlobalMacroRecAnData;
import Macro.Recording.Data.GlobalRecorderData;
import Macro.Recording.MRE;
import Macro.Recording.Updater.model.Txt.MacroUpdaterThreadTxtCrDev;
import Macro.Recording.Updater.model.Txt.MacroUpdaterThreadTxtCrUsr;

import MainProgram.Config.WelteNiaConfiguration;
import MainProgram.Config.WelteNiaConfigurationFactory;
import MainProgram.Config.UserSettings;
import MainProgram.Config.VarCod.TACod;
import MainProgram.Error.Data.ErrorElement;
import MainProgram.Error.Data.ErrorElementState;
import MainProgram.Error.GlobalErrorHandler;
import MainProgram.WelteNiaMainApp;

import SystemExt.Output;

import PelteDor.utils.Tools.LibraryTools;
import PelteDor.utils.Tools.UsefulThings;

import com.weltenia.almanach.macro.data.ListMacroElements;
import com.weltenia.macro.datastructures.dp.ConfigManagementMacroData;
import com.weltenia.macro.datastructures.dp.MacroDataRecorderDp;
import com.weltenia.macro.objects.MacroDataContainerFactory;
import com.weltenia.macro.recording.analysis.MacroRecorderOcrAnalyzerV2;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;

/**
 * This class performs the reanalysis of a macro.
 * It creates a loader thread to load data from the macro file.
 * @see MacroUpdaterLoaderThrd
 */
public class MacroUpdaterThread extends Thread
{

    //declarations:
    private MacroFile               macroFile               = null;

    /**
     * Told through releaseThread when the macro is done or cannot be read; main passes null here,
     * and run checks for null before calling it.
     */
    private MacroUpdater            macroUpdater            = null;
    /**
     * Elements read ahead but not yet analysed. loadInitialElements and receiveRecElement append
     * to the end, and getNextElementToUse takes from index 0, so the file order is kept.
     */
    private ListMacroElements<MAFE> nextElements            = new ListMacroElements<MAFE>(50);
    /**
     * Elements already handed to run, oldest at index 0. getNextElementToUse trims it to at most
     * I_MAX_NUM_ELS_WITH_IMG_LAST with an image and I_MAX_NUM_ELS_WITHOUT_IMG_LAST without one; it
     * is attached to every error report.
     */
    private ListMacroElements<MAFE> lastElements            = new ListMacroElements<MAFE>(50);

    /**
     * These counters mirror how many elements in the two lists have, or lack, an image file name,
     * and they change with every add and remove; checkDataNeeds and the history trimming rely on
     * them matching the lists.
     */
    private int                     nextWithoutImageCount   = 0;
    private int                     nextWithImageCount      = 0;
    private int                     lastWithoutImageCount   = 0;
    private int                     lastWithImageCount      = 0;

    /**
     * This field contains the worker thread.
     */
    private MacroUpdaterLoaderThrd  loaderThread;

    /**
     * Set when an element without a next file was received; no further elements are requested from the loader thread then.
     */
    private volatile boolean        allElementsLoaded       = false;

    /**
     * Set to <code>true</code> once the initial elements were loaded and the loader thread was started.
     */
    private volatile boolean        initFinished            = false;

    /**
     * This flag indicates if the last element was processed (reached the element without a next element) and this thread finished.
     */
    private volatile boolean        endReached              = false;

    /**
     * Set only by abortAnalysis and read only at the head of run's main loop, so the element being
     * analysed is finished first; endReached then stays false, and the end-of-macro saving is
     * skipped.
     */
    private volatile boolean        aborted                 = false;

    /**
     * Set just before the finished macro is released, so a later failure does not release it again.
     */
    private boolean                 released                = false;

    /** The maximum number of next elements without a screenshot. */
    private static final int        I_MAX_NUM_ELS_WITHOUT_IMG_NEXT      = 30;
    /** The maximum number of next elements with a screenshot. */
    private static final int        I_MAX_NUM_ELS_WITH_IMG_NEXT         = 4;
    /** The maximum number of last elements without a screenshot. */
    private static final int        I_MAX_NUM_ELS_WITHOUT_IMG_LAST      = 30;
    /** The maximum number of last elements with a screenshot. */
    private static final int        I_MAX_NUM_ELS_WITH_IMG_LAST         = 5;



    /**
     * Constructor.
     * Only the {@link #macroFile}, and the {@link #macroUpdater} field are set with the parameters. The lists of macro analyze file elements
     * are loaded where initial data is read till the last element is found or the arrays are filled.
     * @param macroFile - the macro file
     * @param macroUpdater - the {@link MacroUpdater} object
     */
    MacroUpdaterThread(MacroFile macroFile, MacroUpdater macroUpdater)
    {
        // Both fields must be set before the initial load, because it reads macroFile and may call
        // macroUpdater.releaseThread; that load does file reads and starts the loader thread
        // before this thread is started.
        this.macroFile      = macroFile;
        this.macroUpdater   = macroUpdater;
        //start loading elements one by one into the lists:
        loadInitialElements();
    }


    /**
     * Analyses each element in turn until the element without a next file or an abort, then saves
     * the results and clears the shared global state; the caught exceptions are turned into error
     * reports instead.
     */
    @Override
    public void run()
    {
        try
        {
            //get new elements:
            ListMacroElements<MAE>                                    alMacroAnFileEls        = new ListMacroElements<MAE>(100);
            // Published globally so other code can reach the analysed elements during the run; it
            // is cleared again after the loop.
            GlobalMacroRecAnData.setListAnalyzedElements(alMacroAnFileEls);

            // Fetched before the loop because the first pass skips fetching while bFirstMA is
            // true; later passes fetch at their start.
            MAFE                                                            macroAnalyzeFileElement = getNextElementToUse();
            boolean                                                         bFirstMA                = true;

            while (!endReached && !aborted)
            {
                // Each pass checks the element that the previous pass analysed, so the last
                // element has already been processed when this ends the loop. The very first
                // element is analysed on the first pass even when it has no next file.
                if (!bFirstMA && macroAnalyzeFileElement.getsNextFile() == null)
                    endReached = true;
                else if (!bFirstMA)
                {
                    //load the next element:
                    macroAnalyzeFileElement = getNextElementToUse();
                    // The wait loop polls every 100 ms for the loader to deliver.
                    long startTime = System.currentTimeMillis();
                    while (macroAnalyzeFileElement == null)
                    {
                        try
                        {
                            Thread.sleep(100);
                            long actualTime = System.currentTimeMillis();
                            // 5000 * 7 = 35000 ms, so with no element for 35 seconds the
                            // reanalysis is reported as failed.
                            if (actualTime - startTime > 5000 * 7)
                            {
                                //error occured in reading the next file:
                                ArrayList<Object> errorAddInfos = buildErrorDetails();
                                //report the error:
                                //build error object:
                                ErrorElement eEv = new ErrorElement(
                                    MacroUpdaterThreadTxtCrUsr.getErrorOccuredDuringReanalysisTxt(),
                                    MacroUpdaterThreadTxtCrDev.getNextElementCouldNotBeFoundTxt(),
                                    errorAddInfos, UsefulThings.getStackTraceOfException(Thread.currentThread().getStackTrace()),
                                    ErrorElementState.DEFAULT);
                                //set error data object embedded:
                                MacErrData macErrData = new MacErrData();
                                // The buffers show how far reading got when the next element was
                                // missing.
                                macErrData.setAlMacroAnFileElsNext(nextElements);
                                macErrData.setAlMacroAnFileElsLast(lastElements);
                                eEv.object = macErrData;
                                eEv.bContainsMacroData = true;
                                //set the error object:
                                WelteNiaMainApp.getGlobalErrorHandler().errorOccured(eEv);
                                // Returning here skips the consistency check after the loop; the
                                // global data is cleared before.
                                releaseAfterFailure();
                                return;
                            }
                        }
                        catch (InterruptedException r)
                        {
                            //do nothing
                        }
                        // The loader's null element sets endReached through receiveRecElement;
                        // this stops the wait, and the analysis block below is skipped.
                        if (endReached)
                            break;
                        macroAnalyzeFileElement = getNextElementToUse();
                    }
                }
                // Old OCR hints and files are removed first so that earlier results cannot affect
                // the new analysis.
                if (!endReached)
                {
                    //print actual element:
                    Output.println("MAFE number: " + macroAnalyzeFileElement.getFileName());
                    //remove all the OCR related data from the MAFE. This is needed to ensure old data which might not be needed
                    //anymore has no influence on the reanalysis.
                    MaeServices.removeOcrBitsFromAlgorithmHints(macroAnalyzeFileElement);
                    // After loading of a MAFE the ocr data file object is still
                    // there
                    if (macroAnalyzeFileElement.getOcrDataFile() != null)
                        FileUtils.deleteQuietly(new File(macroAnalyzeFileElement.getOcrDataFile()));
                    // The ocr result file is also deleted
                    if (macroAnalyzeFileElement.getOcrResultFile() != null)
                        FileUtils.deleteQuietly(new File(macroAnalyzeFileElement.getOcrResultFile()));
                    // The references are cleared as well, so the stored element does not point at
                    // the deleted files.
                    macroAnalyzeFileElement.setOcrDataFile(null);
                    macroAnalyzeFileElement.setOcrResultFile(null);
                    // For the first element the files are always stored; later the analyser's
                    // result decides. Either way the element goes to the data recorder and the
                    // analysed list.
                    boolean storeMae = true;
                    if (bFirstMA)
                    {
                        // The first element has no predecessor, so it uses the separate
                        // first-element analysis.
                        MacroRecorderOcrAnalyzerV2.performOcrAndAnalyzeFirst(macroAnalyzeFileElement, true, null, true);
                        bFirstMA = false;
                    }
                    else
                    {
                        //first create mre:
                        MRE mre = new MRE();
                        //set the processed screenshot of the element to the
                        //mre:
                        mre.imageScreenShot = macroAnalyzeFileElement.getImageScreenshotsProcessed();
                        // Later elements get a fresh MRE carrying the processed screenshot and, as
                        // context, the analysed list, which does not yet contain the current
                        // element because it is added below.
                        storeMae = MacroRecorderOcrAnalyzerV2.performOcrAndAnalyze(mre, macroAnalyzeFileElement, alMacroAnFileEls,
                                true);
                    }
                    if (storeMae)
                    {
                        //store the new analyze files:
                        MacroDataFileTools.storeMaeWithoutOcrData(macroAnalyzeFileElement, macroAnalyzeFileElement.getFileName(), true);
                    }
                    //add to data recorder:
                    MacroDataRecorderDp.getInstance().addMacroDataContainer(
                        MacroDataContainerFactory.createContainerFromMae(macroAnalyzeFileElement));
                    //add to list:
                    alMacroAnFileEls.add(macroAnalyzeFileElement);
                    // Run after every element with I_MAX_NUM_ELS_WITH_IMG_LAST - 1 = 4, so images
                    // held on the global analysed list are limited as a long macro goes on.
                    GlobalMacroRecAnData.removeImagesFromLast(I_MAX_NUM_ELS_WITH_IMG_LAST - 1, false);
                }//end if ( !endReached )
            }
            // Reached only on a normal end; after an abort only the steps after this block run.
            if (endReached)
            {
                // The macro is stamped with the running application's version before saving.
                macroFile.setsVersCr(WelteNiaMainApp.getVersionAsString());
                // write space data:
                String spaceDataFileName = macroFile.getFileNameSpaceData();
                // get file name of the macro start:
                String sFNMacroStart = macroFile.getsFileNameOfMacroStart();
                // get path of that file:
                String sPath = FilenameUtils.getFullPath(sFNMacroStart);
                // get the full path name of the space data file
                spaceDataFileName = ConfigManagementOcrService.getInstance().getSpaceDataFileName(sPath);
                // write last recorded data into the file
                ConfigManagementMacroData.writeRecorderData(spaceDataFileName);
                Output.println("OCR data written");
                // The space data file is placed in the directory of the macro's start file, which
                // getSpaceDataFileName turns into the full name.
                macroFile.setFileNameSpaceData(spaceDataFileName);
                // Saved after the version and space data name are set, so both end up in the file.
                macroFile.saveToFile();
                //call macro finished method:
                released = true;
                if (macroUpdater != null)
                    macroUpdater.releaseThread(macroFile);
                System.out.println("Finished Updating tutorial " + macroFile.getsFileOfThis());
            }

            //check for consistency:
            MacroConsistencyServices.checkActionConsistency(GlobalMacroRecAnData.getListAnalyzedElements());

            //call the garbage collector then from this Thread:
            WelteNiaMainApp.getGarbageCollection().callGarbageCollectorThread(Thread.currentThread().getName(), 2);
            //clear the list of macro analyze file elements which is a static variable and will exist throughout the application:
            GlobalMacroRecAnData.clearListAnalyzedElements();
            // Reset so that the next recording or reanalysis starts from empty global data.
            GlobalRecorderData.reset();
            ConfigManagementMacroData.deInitializeRecorderData();
        }//end try
        catch (UnsatisfiedLinkError e)
        {
            // The three handlers act the same way. reportError takes the stack trace from an
            // Exception, or else from the UnsatisfiedLinkError, which covers these three types.
            // After an error reportError clears the global data and calls releaseThread if the
            // macro was not released yet.
            e.printStackTrace();
            reportError(e);
        }
        catch (IllegalArgumentException e)
        {
            e.printStackTrace();
            reportError(e);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            reportError(e);
        }
    }//end method run


    /**
     * Stand-alone entry point. It builds the minimum application context, then reads one macro
     * file and reanalyses it on the calling thread with no MacroUpdater.
     */
    public static void main(String[] args)
    {
        /* Set the Nimbus look and feel */
        try
        {
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels())
            {
                if ("Nimbus".equals(info.getName()))
                {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        }
        catch (ClassNotFoundException ex)
        {
            java.util.logging.Logger.getLogger(MacroUpdaterThread.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        catch (InstantiationException ex)
        {
            java.util.logging.Logger.getLogger(MacroUpdaterThread.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        catch (IllegalAccessException ex)
        {
            java.util.logging.Logger.getLogger(MacroUpdaterThread.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        catch (javax.swing.UnsupportedLookAndFeelException ex)
        {
            java.util.logging.Logger.getLogger(MacroUpdaterThread.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        // The configuration is created first because the program directory below is read from it.
        WelteNiaMainApp.WelteNiaConfiguration = WelteNiaConfigurationFactory.createWelteNiaConfiguration(null);
        // Reads, sets and saves a test preference, which exercises the preference storage.
        System.out.println(UserSettings.getProperty("test"));
        UserSettings.setProperty("test", "value");
        UserSettings.savePreferences();
        //create a globalErrorHandler:
        WelteNiaMainApp.setGlobalErrorHandler(new GlobalErrorHandler());
        WelteNiaMainApp.setTaCod(new TACod());
        // Native libraries are expected under lib_bin in the program directory, and that directory
        // is added before the OpenCvHandler is created.
        String sDirectory = WelteNiaMainApp.WelteNiaConfiguration.sProgramDirectoryActual + "/lib_bin";
        // opencv:
        try
        {
            LibraryTools.addDir(sDirectory);
        }
        catch (IOException ex)
        {
            Logger.getLogger(WelteNiaMainApp.class.getName()).log(Level.SEVERE, null, ex);
        }
        final OpenCvHandler opencv = new OpenCvHandler();
        WelteNiaMainApp.setOpenCvHandler(opencv);
        // The macro manager needs filename configuration
        WelteNiaConfiguration.sFileNameMacroFileList = WelteNiaConfiguration.sWorkingDirectoryStatic
            + WelteNiaConfiguration.sFileNameMacroFileList;
        // The file list name was made absolute above, before this manager is created.
        final MacroFileManager macroFileManager = new MacroFileManager();
        WelteNiaMainApp.setMacroFileManager(macroFileManager);
        new ArrayList<>();

        //test the object:
        String macroFileName = "C:/Users/exampleuser/AppData/Roaming/WelteNia/etc/almanachdata/macrodata/00272.mf";
        MacroFileWriterReaderService mfWriterReaderService = new MacroFileWriterReaderService();
        // If reading returns null, the read is retried once with the user part of the path
        // replaced.
        MacroFile macroFile = mfWriterReaderService.readMacroFromFile(macroFileName, true);
        if (macroFile == null)
            macroFile = mfWriterReaderService.readMacroFromFile(macroFileName.replaceAll("exampleuser", "otheruser"), true);
        //wait for other parts to load:
        try
        {
            // Gives other parts one second to load before the reanalysis starts.
            Thread.sleep(1000);
        }
        catch (InterruptedException e)
        {
        }
        //create the thread:
        MacroUpdaterThread macUpdt = new MacroUpdaterThread(macroFile, null);
        //start immediate execution of this object from this thread:
        macUpdt.run();
    }//end main method

    /**
	 * Return the next macro analyze file element to use next. If the needed number of elements is not in the buffer in this thread a
	 * loading of elements form the loader thread is requested.
	 */
    public synchronized MAFE getNextElementToUse()
    {
        // With an empty buffer this returns null after asking for more, unless all elements are
        // loaded; run's wait loop keeps calling until an element arrives.
        if (nextElements.isEmpty())
        {
            if (!allElementsLoaded)
                checkDataNeeds();
            return null;
        }
        // The head element moves into the history, and the counters move with it from next to
        // last.
        MAFE macroAnalyzeFileElement = nextElements.remove(0);
        lastElements.add(macroAnalyzeFileElement);
        if (macroAnalyzeFileElement.getFileNameImage() != null)
        {
            lastWithImageCount++;
            nextWithImageCount--;
        }
        else
        {
            nextWithoutImageCount--;
            lastWithoutImageCount++;
        }
        // remove the oldest last elements until the number with image is small enough:
        if (lastWithImageCount > I_MAX_NUM_ELS_WITH_IMG_LAST)
        {
            // Oldest entries are removed from the front, including entries without an image in
            // between, until the image count is back at its limit.
            while (0 < lastElements.size())
            {
                if (lastElements.get(0).getFileNameImage() != null)
                {
                    lastElements.remove(0);
                    lastWithImageCount--;
                    if (lastWithImageCount > I_MAX_NUM_ELS_WITH_IMG_LAST)
                        continue;
                    else
                        break;
                }
                lastElements.remove(0);
                lastWithoutImageCount--;
            }
        }
        // remove the oldest last elements until the number without image is small enough:
        if (lastWithoutImageCount > I_MAX_NUM_ELS_WITHOUT_IMG_LAST)
        {
            // The same trimming for elements without an image, down to 30; image elements in the
            // way are removed and counted down too.
            while (0 < lastElements.size())
            {
                if (lastElements.get(0).getFileNameImage() == null)
                {
                    lastElements.remove(0);
                    lastWithoutImageCount--;
                    if (lastWithoutImageCount > I_MAX_NUM_ELS_WITHOUT_IMG_LAST)
                        continue;
                    else
                        break;
                }
                lastElements.remove(0);
                lastWithImageCount--;
            }
        }
        // check if more elements need to be requested:
        if (!allElementsLoaded)
            checkDataNeeds();
        return macroAnalyzeFileElement;
    }


    /**
	 * This method checks if more elements of the macro file needs to be requested from the loader thread.
	 */
    public synchronized void checkDataNeeds()
    {
        // The request size comes from the room left under both limits. Example: 1 image and 10
        // non-image elements buffered give 4 - 1 = 3 and 30 - 10 = 20, so min(3, 20) = 3 elements
        // are requested.
        int iNumElementsWithImgNeeded = I_MAX_NUM_ELS_WITH_IMG_NEXT - nextWithImageCount;
        int iNumElementsWithoutImgNeeded = I_MAX_NUM_ELS_WITHOUT_IMG_NEXT - nextWithoutImageCount;
        // Nothing is requested once either limit is reached, for instance with four image elements
        // buffered, however few others there are.
        if (iNumElementsWithImgNeeded > 0 && iNumElementsWithoutImgNeeded > 0)
        {
            MacroPlayerDataElementRequest request = new MacroPlayerDataElementRequest();
            request.bNewDataNeeded = true;
            request.iNumElementsNeeded = Math.min(iNumElementsWithImgNeeded, iNumElementsWithoutImgNeeded);
            // Needs the loader thread created by loadInitialElements.
            loaderThread.sendElement(request);
        }
    }//end method checkDataNeeds


    /**
	 * This method receives the next recorded element. A <code>null</code> element marks the end of the macro.
	 * @param macroAnalyzeFileElement - the new recording element
	 */
    public synchronized void receiveRecElement(MAFE macroAnalyzeFileElement)
    {
        // Called by the loader. A null element sets endReached, which ends both run's wait loop
        // and its main loop.
        if (macroAnalyzeFileElement == null)
        {
            endReached = true;
            return;
        }
        // add to the list:
        nextElements.add(macroAnalyzeFileElement);
        if (macroAnalyzeFileElement.getFileNameImage() != null)
            nextWithImageCount++;
        else
            nextWithoutImageCount++;
        // Once the element without a next file is buffered, getNextElementToUse stops requesting
        // more.
        if (macroAnalyzeFileElement.getsNextFile() == null)
            allElementsLoaded = true;
    }


    /**
	 * The list containing the last elements that were used from the next elements list.
	 */
    public ListMacroElements<MAFE> getArElementsLast()
    {
        // Returns the field itself, so callers see later changes and their own changes affect the
        // buffer.
        return lastElements;
    }


    /**
	 * The list containing the next elements that were loaded from file.
	 */
    public ListMacroElements<MAFE> getArElementsNext()
    {
        // Returns the live buffer, not a copy.
        return nextElements;
    }


    /**
	 * Loads the initial data of the list and starts the loader thread after the loading was performed.
	 * @see MacroUpdaterLoaderThrd
	 */
    private void loadInitialElements()
    {
        // The initial elements are read on the constructing thread, before the loader exists.
        MacroCmtEdDataReader macroDataLoader = new MacroCmtEdDataReader();

        // The first element comes from the macro start file; there is no earlier screenshot to
        // pass.
        MAFE toAdd = macroDataLoader.getNextFileElement(macroFile.getsFileNameOfMacroStart(), null);
        // An unreadable start releases the updater and returns without creating the loader thread,
        // so initFinished stays false.
        if (toAdd == null)
        {
            //call macro finished method:
            if (macroUpdater != null)
                macroUpdater.releaseThread(macroFile);
            return;
        }
        nextElements.add(toAdd);
        if (toAdd.getFileNameImage() != null)
            nextWithImageCount++;
        else
            nextWithoutImageCount++;
        //get the next macro analyse file elements:
        int iElts = 0;
        // At most 1 + 4 = 5 elements are read here; the loop stops early at an element without a
        // next file. Each read passes on the previous element's processed screenshot.
        while (iElts < 4 && toAdd.getsNextFile() != null)
        {
            iElts++;
            //add next element:
            toAdd = macroDataLoader.getNextFileElement(toAdd.getsNextFile(), toAdd.getImageScreenshotsProcessed());
            if (toAdd == null)
            {
                //call macro finished method:
                if (macroUpdater != null)
                    macroUpdater.releaseThread(macroFile);
                return;
            }
            nextElements.add(toAdd);
            if (toAdd.getFileNameImage() != null)
                nextWithImageCount++;
            else
                nextWithoutImageCount++;
        }
        //create loader thread:
        loaderThread = new MacroUpdaterLoaderThrd(this);
        loaderThread.start();
        // Set only after the loader thread has started.
        this.initFinished = true;
    }


    /**
     * Check if the flag for init being finished is set.
     */
    public boolean isbInitFinished()
    {
        return initFinished;
    }


    /**
     * Reports the error object to the global error handler and releases what the run holds.
     * @param exeOrErr - the caught exception or error
     */
    private void reportError(Object exeOrErr)
    {
        //make a list of object containing necessary infos:
        ArrayList<Object> errorAddInfos = buildErrorDetails();
        //report the error:
        //build error object:
        ErrorElement eEv = new ErrorElement(
            MacroUpdaterThreadTxtCrUsr.getErrorOccuredDuringReanalysisTxt(),
            MacroUpdaterThreadTxtCrDev.getDevErrorTxt(this.getClass().getName()) + exeOrErr,
            errorAddInfos,
            UsefulThings.getStackTraceOfException(
                (exeOrErr instanceof Exception ? ((Exception)exeOrErr).getStackTrace()
                    : (exeOrErr instanceof IllegalArgumentException ? ((IllegalArgumentException)exeOrErr).getStackTrace()
                        : ((UnsatisfiedLinkError)exeOrErr).getStackTrace()))),
            ErrorElementState.DEFAULT);
        //set error data object embedded:
        MacErrData macErrData = new MacErrData();
        // As in the timeout report, both buffers are attached so the error can be examined with
        // the elements around the failure.
        macErrData.setAlMacroAnFileElsNext(nextElements);
        macErrData.setAlMacroAnFileElsLast(lastElements);
        eEv.object = macErrData;
        eEv.bContainsMacroData = true;
        //set the error object:
        WelteNiaMainApp.getGlobalErrorHandler().errorOccured(eEv);
        releaseAfterFailure();
    }//end method reportError


    /**
     * Clears the global data, stops the loader thread and releases the updater after a failed run,
     * unless the macro was already released.
     */
    private void releaseAfterFailure()
    {
        GlobalMacroRecAnData.clearListAnalyzedElements();
        GlobalRecorderData.reset();
        ConfigManagementMacroData.deInitializeRecorderData();
        if (loaderThread != null)
            loaderThread.stopThread();
        if (macroUpdater != null && !released)
            macroUpdater.releaseThread(macroFile);
    }


    /**
     * Builds the list of additional values attached to error reports.
     */
    private ArrayList<Object> buildErrorDetails()
    {
        // The first entry is a descriptive string. It is followed by limit and count pairs for
        // next and last elements without and with an image, then the two flags.
        ArrayList<Object> altmp = new ArrayList<Object>();
        altmp.add(
            "macroFile,macroUpdater,I_MAX_NUM_ELS_WITHOUT_IMG_NEXT,iNumElementsWithoutImgNext,I_MAX_NUM_ELS_WITH_IMG_NEXT,iNumElementsWithImgNext,I_MAX_NUM_ELS_WITHOUT_IMG_LAST,iNumElementsWithoutImgLast,I_MAX_NUM_ELS_WITH_IMG_LAST,iNumElementsWithImgLast,macroUpdaterLoaderThrd,allElementsLoaded,bInitFinished,MacErrData:macErrData.setAlMacroAnFileElsNext(arElementsNext),macErrData.setAlMacroAnFileElsLast(arElementsLast)");
        altmp.add(I_MAX_NUM_ELS_WITHOUT_IMG_NEXT);
        altmp.add(nextWithoutImageCount);
        altmp.add(I_MAX_NUM_ELS_WITH_IMG_NEXT);
        altmp.add(nextWithImageCount);
        altmp.add(I_MAX_NUM_ELS_WITHOUT_IMG_LAST);
        altmp.add(lastWithoutImageCount);
        altmp.add(I_MAX_NUM_ELS_WITH_IMG_LAST);
        altmp.add(lastWithImageCount);
        altmp.add(allElementsLoaded);
        altmp.add(initFinished);
        return altmp;
    }//end method buildErrorDetails


    public void abortAnalysis()
    {
        // Only sets the flag; the wait loop for a missing element does not check it, and the
        // loader thread is not stopped here.
        aborted = true;
    }
    
    /**
     * @return the {@link MacroFile} instance that will be analyzed in this thread.
     */
    public MacroFile getMacroFile()
    {
        return macroFile;
    }
    
}
