/*
 * Runs as a background thread that pre-analyzes and analyzes recorded macro elements, optimizes
 * the analyzed list and hands it to a file writer. It repeats this until the writer reports that
 * all data is written or a stop is requested. The constructor builds one MacroPreAnalyzer shared
 * by the MacroAnalyzer and its rules object, starts a CPU measurement thread and picks a new or an
 * appending writer. Recording events from other components set boolean flags, and the run loop
 * reads them each cycle to decide whether to analyze, wait or write final data. Cancel events stop
 * the loop or delete written files, and critical errors stop the recorder and report the thread
 * state to the global error handler.
 */
package Macro.Recording.Analyzing;

import Macro.Error.MacErrData;
import Macro.File.AddStepsMacroDataFileWriter;
import Macro.File.MAFE;
import Macro.File.MacroDataFileWriter;
import Macro.File.MacroFile;
import Macro.Properties.MacroRecordingCancelEvt;
import Macro.Recording.Analyzing.PreAnalysis.MacroPreAnalyzer;
import Macro.Recording.Analyzing.Txt.MacroAnalyzerThreadTxtCrDev;
import Macro.Recording.Analyzing.Txt.MacroAnalyzerThreadTxtCrUsr;
import Macro.Recording.Data.GlobalRecorderData;
import Macro.Recording.EventSystem.MacroRecordingEvent;
import Macro.Recording.EventSystem.MacroRecordingEventListener;
import Macro.Recording.EventSystem.MacroRecordingEventTypes;
import Macro.Recording.EventSystem.RecordingEvtCreator;
import Macro.Recording.MacroRecCancelEvtReceiver;

import MainProgram.Error.Data.ErrorElement;
import MainProgram.Error.Data.ErrorElementState;
import MainProgram.MemoryManagement.MemoryManager;
import MainProgram.WelteNiaMainApp;

import PelteDor.utils.OperatingSystems.CPU.CPUMeasurementThread;
import PelteDor.utils.Tools.UsefulThings;

import com.weltenia.almanach.macro.data.ListMacroElements;

import java.util.ArrayList;

/**
 * This Thread analyzes the recorded macro elements, optimizes the analyzed
 * elements and writes them with a MacroDataFileWriter.
 */
public class MacroAnalyzerThread extends Thread implements MacroRecordingEventListener, RecordingEvtCreator,
                MacroRecCancelEvtReceiver
{
    // Attributes
    // Name of the Macro
    public String sMacroName = "";
    
    // CPU usage in percent
    private static volatile int iCPUUsage = 30;
    
    /**
     * Read once per run cycle for the CPU percentage that updates the static iCPUUsage, which the
     * next cycle compares against the configured maximum.
     */
    private CPUMeasurementThread cpuMeasurementThread = null;
    
    // Instance of the Analyzer
    public MacroImageAnalyzer imageAnalyzer = null;
    /**
     * Analyzes in time slices; run optimizes and writes its analyzed element list.
     */
    private MacroAnalyzer macroAnalyzer = null;
    /**
     * The same instance is given to macroAnalyzer and to its rules object, so all three share one
     * pre-analysis state.
     */
    private MacroPreAnalyzer macroPreAnalyzer = null;
    /**
     * Applied to the analyzed list before every write, with either 0 or
     * ILEAVE_OUT_ELEMENTS_ON_OPTIMIZE as the leave-out count.
     */
    private MacroOptimizeAnalyzedData macroOptimizeAnalyzedData = null;
    
    // Instance of the class, which writes the analyzed data to the DB
    private MacroDataFileWriter macroDataFileWriter = null;
    
    // Flags by the class itself
    private volatile boolean bStopAnalyzingMacros = false;
    /**
     * Set only through setRecordingFinished and passed to each preAnalyze call; unlike
     * bRecorderThreadFinished, which a recording event sets, it does not decide the final write.
     */
    private boolean bRecordingFinished = false;
    
    // Is the RecorderThread finished with recording
    private boolean bRecorderThreadFinished = false;
    
    private boolean bMacroRecorderPaused = false;
    
    /**
     * Set together with the stop flag once the writer reports all data written; it is read here
     * only for the error report.
     */
    private boolean bAnalysisFinished = false;
    
    private boolean bUndoAllDatabaseData = false;
    
    // Allow to use the complete CPU or not?
    public boolean bFullCPUUsage = false;
    
    // If set to true pre analysis is also done while recording
    public boolean bPreAnalysisAllowedWhileRecord = false;
    
    // Amount of analyzed elements to leave out on each optimization
    public static final int ILEAVE_OUT_ELEMENTS_ON_OPTIMIZE = 15;
    
    // Without full CPU usage analysis only runs while this is set
    public boolean bAnalyzerProcessPaused = false;
    
    /**
     * Set on every handled way out of run, including the error paths, and reported through
     * didActionStop.
     */
    private boolean bThreadFinished = false;
    
    // Properties are written or viewed => wait between the cycles
    private boolean bMacroPropertiesViewActive = false;
    
    // List of listeners for recording events
    private ArrayList<MacroRecordingEventListener> recordingEventListeners = new ArrayList<MacroRecordingEventListener>(2);
    
    // Methods
    public MacroAnalyzerThread(String sMacroName, MacroFile macroFile, MAFE latestMafInFile, boolean bAppendDataToFile)
    {
        super();
        
        this.sMacroName = sMacroName;
        
        // Start the timer for measuring CPU usage
        cpuMeasurementThread = new CPUMeasurementThread(10000L);
        // The measurement starts before run, so CPU values can exist by the first cycle; 10000L is
        // reported as ICPU_MEASURE_CYCLETIME when a critical error occurs.
        cpuMeasurementThread.start();
        
        this.sMacroName = sMacroName;
        macroPreAnalyzer = new MacroPreAnalyzer();
        macroAnalyzer = new MacroAnalyzer(sMacroName, macroPreAnalyzer);
        // The rules object gets the same pre-analyzer that the analyzer's constructor received.
        macroAnalyzer.getMacroAnalyzerRulez().setMacroPreAnalyzer(macroPreAnalyzer);
        imageAnalyzer = new MacroImageAnalyzer();
        
        initialize();
        
        setName("MacroAnalyzerThread");
        macroOptimizeAnalyzedData = new MacroOptimizeAnalyzedData();
        
        // Without a latest element from an existing file, a new writer is used; otherwise the
        // steps writer continues macroFile after latestMafInFile and appends when
        // bAppendDataToFile is set.
        if (latestMafInFile == null)
        {
            macroDataFileWriter = new MacroDataFileWriter();
        }
        else
        {
            macroDataFileWriter = new AddStepsMacroDataFileWriter(macroFile, latestMafInFile, bAppendDataToFile);
        }
    }
    
    @Override
    public void run()
    {
        try
        {
            // Flag indicating that analyzed data is handled
            boolean bReturnFromMethod = false;
            
            // bReturnFromMethod starts false, so without full CPU usage the first cycle always
            // takes the waiting branch, which sets it true; after that it holds the last
            // analyzeData result. This counter drives the periodic garbage collection request.
            int iCounterMaxCPUForCleanup = 0;
            
            // Called once, before the repeated analyzeData slices begin.
            macroAnalyzer.prepareForAnalysis();
            
            // The stop flag is checked only here, so a stop from receiveCancelEvent or from a
            // finished write takes effect after the current cycle completes.
            while (!bStopAnalyzingMacros)
            {
                // Pre analyze the recorded elements if allowed
                if (bPreAnalysisAllowedWhileRecord || bFullCPUUsage)
                {
                    // bRecordingFinished, not bRecorderThreadFinished, is passed to the
                    // pre-analyzer.
                    macroPreAnalyzer.preAnalyze(bRecordingFinished);
                }
                
                // Without full CPU usage, analysis needs all three conditions: the last slice
                // returned true, bAnalyzerProcessPaused is set, and the last measured CPU usage is
                // below the configured maximum. Example: with a maximum of 50 and a measured 60,
                // the cycle waits instead.
                if (bFullCPUUsage
                                || (bReturnFromMethod && bAnalyzerProcessPaused && iCPUUsage < WelteNiaMainApp.WelteNiaConfiguration.iMaxCPUUsageAllowed))
                {
                    // Normal handling of macro data
                    
                    // Check if all data has been written
                    if (macroDataFileWriter.isAllDataToDBWritten())
                    {
                        // We are finished because of writing successfully the
                        // data to the files
                        // => notify other components on this
                        MacroRecordingEvent recordingEvt = new MacroRecordingEvent(MacroRecordingEventTypes.MACRO_ANALYSIS_FINISHED);
                        // Listeners get MACRO_ANALYSIS_FINISHED before the flags are set, and this
                        // branch still runs one more analysis slice and write in the same cycle.
                        fireRecordingEvent(recordingEvt);
                        
                        // Flag showing that analysis is finished
                        bAnalysisFinished = true;
                        
                        // We are finished
                        bStopAnalyzingMacros = true;
                    }
                    
                    // Analyze the data for max. 100 ms or until the analysis
                    // is finished
                    long lStartTimeAnalysis = System.currentTimeMillis();
                    long lCurrentTimeAnalysis = lStartTimeAnalysis;
                    
                    // Math.abs keeps the limit working if the clock moves backwards. Example: a
                    // start of 1000 and readings of 1040 and then 1105 end the slice after the
                    // second call, because 105 is not below 100.
                    while ((Math.abs(lCurrentTimeAnalysis - lStartTimeAnalysis) < 100L)
                                    && !macroAnalyzer.isAnalysisFinished())
                    {
                        // When CPU usage is limited, this result also gates the next cycle's
                        // analysis in the outer condition.
                        bReturnFromMethod = macroAnalyzer.analyzeData(bRecorderThreadFinished);
                        lCurrentTimeAnalysis = System.currentTimeMillis();
                        
                        // The time is read before this sleep, so the 100 ms pause only counts
                        // toward the slice limit after the next analyzeData call.
                        if (!bReturnFromMethod)
                        // The recording thread can use the CPU here
                        {
                            try
                            {
                                Thread.sleep(100L);
                            }
                            catch (InterruptedException ex)
                            {
                            }
                        }
                    }
                    
                    // One list object is optimized and then written, so the writer receives the
                    // optimizer's changes.
                    ListMacroElements vectorAnalyzedElements = macroAnalyzer.getVectorAnalyzedElements();
                    // Recording and analysis are finished => write the final
                    // data
                    if ((bRecorderThreadFinished) && (macroAnalyzer.isAnalysisFinished()))
                    {
                        // Final write: recording and analysis are both done, so no elements are
                        // left out of optimization, and true marks the data as the last.
                        macroOptimizeAnalyzedData.optimize(vectorAnalyzedElements, 0);
                        macroDataFileWriter.writeMacroDataToFile(vectorAnalyzedElements, true);
                    }
                    else
                    // Data is still to be further processed
                    {
                        // Intermediate write: ILEAVE_OUT_ELEMENTS_ON_OPTIMIZE (15) is the
                        // leave-out count, and false marks the data as not final.
                        macroOptimizeAnalyzedData.optimize(vectorAnalyzedElements, ILEAVE_OUT_ELEMENTS_ON_OPTIMIZE);
                        macroDataFileWriter.writeMacroDataToFile(vectorAnalyzedElements, false);
                    }
                }
                else
                // Wait without consuming CPU
                {
                    // Setting this true lets the next cycle analyze if the pause flag and the CPU
                    // limit allow it. With the later 300 ms pause, a waiting cycle lasts about 600
                    // ms.
                    bReturnFromMethod = true;
                    
                    try
                    {
                        Thread.sleep(300L);
                    }
                    catch (InterruptedException ex)
                    {
                    }
                }
                
                iCounterMaxCPUForCleanup++;
                
                // The counter runs from 1 to 10 and is reset to 0 on the cycle where it would
                // reach 11, so the pattern repeats every 11 cycles.
                if (iCounterMaxCPUForCleanup > 10)
                {
                    iCounterMaxCPUForCleanup = 0;
                }
                else if (iCounterMaxCPUForCleanup % 2 != 0 && bRecordingFinished)
                {
                }
                
                // Update the CPU usage
                iCPUUsage = cpuMeasurementThread.getiCPUUsagePercentage();
                
                // Request a garbage collection every 9 cycles
                if (iCounterMaxCPUForCleanup % 9 == 0)
                {
                    // With counter values 1 to 10 and then 0, the modulo test matches at 9 and at
                    // the reset 0, so a collection is requested twice per 11 cycles.
                    WelteNiaMainApp.getGarbageCollection().callGarbageCollectorThread(Thread.currentThread().getName(),
                                    2);
                }
                
                // With full CPU usage this pause is skipped unless the properties view is active;
                // recording events set and clear that flag.
                if (!bFullCPUUsage
                                || bMacroPropertiesViewActive)
                {
                    // Wait between the cycles
                    try
                    {
                        Thread.sleep(300L);
                    }
                    catch (InterruptedException ex)
                    {
                    }
                }
                if (macroAnalyzer.isAnalysisFinished())
                {
                    // The loop only ends when analysis is stopped
                }
            }
            
            // Reached only after the stop flag is set; didActionStop then reports the thread as
            // done.
            bThreadFinished = true;
            return;
        }
        catch (UnsatisfiedLinkError unsatisfiedLinkError)
        {
            // UnsatisfiedLinkError is an Error, not an Exception, so it needs its own catch
            // clause.
            unsatisfiedLinkError.printStackTrace();
            
            // Stops the recorder and reports the thread state before the thread ends.
            handleCriticalError(unsatisfiedLinkError);
            bThreadFinished = true;
            return;
        }
        catch (IllegalArgumentException illegalArgumentException)
        {
            // Caught ahead of the general Exception clause, but handled the same way.
            illegalArgumentException.printStackTrace();
            
            handleCriticalError(illegalArgumentException);
            bThreadFinished = true;
            return;
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            
            handleCriticalError(ex);
            bThreadFinished = true;
            return;
        }
    }
    
    /**
     * Stop the analysis or delete the written data
     */
    @Override
    public void receiveCancelEvent(MacroRecordingCancelEvt macRecCancelEvt)
    {
        // STOP_ACTION ends the run loop after its current cycle and aborts the writer.
        // DELETE_FILES leaves the loop running and asks the writer to remove data it has already
        // written. Other sorts are ignored.
        if (macRecCancelEvt.macRecCancelEvtSort == MacroRecordingCancelEvt.MacRecCancelEvtSort.STOP_ACTION)
        {
            bStopAnalyzingMacros = true;
            macroDataFileWriter.abort();
        }
        else if (macRecCancelEvt.macRecCancelEvtSort == MacroRecordingCancelEvt.MacRecCancelEvtSort.DELETE_FILES)
        {
            macroDataFileWriter.deleteMacroDataFromFiles();
        }
    }
    
    @Override
    public boolean didActionStop()
    {
        // True once run has returned through any handled path, and already from the start of
        // handleCriticalError.
        return bThreadFinished;
    }
    
    @Override
    public boolean areAllFilesDeleted()
    {
        // Progress of a DELETE_FILES request is polled through the writer rather than tracked in
        // this class.
        return macroDataFileWriter.isAllFilesDeleted();
    }
    
    /**
     * Receive events about the recording and the macro properties
     */
    @Override
    public boolean receiveMacroRecordingEvent(MacroRecordingEvent recordingEvent)
    {
        // Always returns true, so this listener never makes a sender's fireRecordingEvent report a
        // rejection; other event types leave every flag unchanged.
        if (recordingEvent.getType() == MacroRecordingEventTypes.MACRO_RECORDING_FINISHED)
        {
            // This allows the final write, with no elements left out, once the analyzer also
            // reports the analysis as finished.
            bRecorderThreadFinished = true;
        }
        else if (recordingEvent.getType() == MacroRecordingEventTypes.PROPERTIES_WRITING_STARTED
                        || recordingEvent.getType() == MacroRecordingEventTypes.PROPERTIES_VIEW_ACTIVE)
        {
            // Properties are written or viewed => wait between the cycles
            bMacroPropertiesViewActive = true;
        }
        else if (recordingEvent.getType() == MacroRecordingEventTypes.PROPERTIES_WRITING_FINISHED
                        || recordingEvent.getType() == MacroRecordingEventTypes.PROPERTIES_VIEW_INACTIVE)
        {
            // Finished writing or viewing the properties of the Macro
            bMacroPropertiesViewActive = false;
        }
        
        return true;
    }
    
    @Override
    public boolean fireRecordingEvent(MacroRecordingEvent recordingEvent)
    {
        // False if any listener rejects the event
        boolean ret = true;
        // Every listener is called even after one returns false; with no listeners the result is
        // true.
        for (MacroRecordingEventListener evtListener : recordingEventListeners)
        {
            if (!evtListener.receiveMacroRecordingEvent(recordingEvent))
            {
                ret = false;
            }
        }
        return ret;
    }
    
    @Override
    public boolean addMacroRecordingEvtListener(MacroRecordingEventListener recordingEvtListener)
    {
        // The list accepts duplicates, so a listener added twice receives each event twice.
        return recordingEventListeners.add(recordingEvtListener);
    }
    
    @Override
    public boolean removeMacroRecordingEvtListener(MacroRecordingEventListener recordingEvtListener)
    {
        // Removes only the first matching entry, and returns false if the listener was not
        // registered.
        return recordingEventListeners.remove(recordingEvtListener);
    }
    
    public void initialize()
    {
    }
    
    /**
     * Marks the thread as not finished and the recorder as finished, so a later run cycle does the
     * final write once the analyzer reports the analysis as finished.
     */
    public void reset()
    {
        bThreadFinished = false;
        bRecorderThreadFinished = true;
    }
    
    /**
     * Only unregisters this instance from the MemoryManager; neither this thread nor the CPU
     * measurement thread is stopped here.
     */
    public void deInitialize()
    {
        // Tell the memory manager that this object is not used anymore
        MemoryManager.remove(this);
    }
    
    // Getter & setter macroAnalyzer
    public MacroAnalyzer getMacroAnalyzer()
    {
        return macroAnalyzer;
    }
    
    public MacroDataFileWriter getMacroDataFileWriter()
    {
        return macroDataFileWriter;
    }
    
    public MacroPreAnalyzer getMacroPreAnalyzer()
    {
        return macroPreAnalyzer;
    }
    
    public void setRecordingFinished(boolean bRecordingFinished)
    {
        // Affects only what preAnalyze receives on later cycles.
        this.bRecordingFinished = bRecordingFinished;
    }
    
    /**
     * There was a critical error. Stop the recorder and report the error with
     * the current state of the thread
     */
    private void handleCriticalError(Object exception)
    {
        // Set first, so didActionStop reports the thread as done while the report below is built;
        // then the recorder is stopped and its data cancelled.
        bThreadFinished = true;
        GlobalRecorderData.getMacroRecorder().stopRecorderCancelData();
        
        // Create ErrorElement for this thread. Arguments: UserText/DevTxt
        // Internals/Stacktrace
        ArrayList<Object> arrAddArgs = new ArrayList<Object>();
        // Added as false at the header positions for which no value is gathered here.
        boolean bUnused = false;
        // 1)Add thread state
        // Names of the following values
        arrAddArgs.add("sMacroName,iCPUUsagePercentage,ICPU_MEASURE_CYCLETIME,ICYCLETIME_TO_RUN_ANALYZING,bRecordingFinished,bMacroRecorderPaused,LTIME_FOR_ANALYSIS,bStopAnalyzingMacros,bRecorderThreadFinished,bMacroRecorderPaused,bAnalysisFinished,bUndoAllDatabaseData,bFullCPUUsage,bPreAnalysisAllowedWhileRecord,ILEAVE_OUT_ELEMENTS_ON_OPTIMIZE,bAnalyzerProcessPaused,bThreadFinished,bMacroPropertiesViewActive,macroAnalyzer.bForceAnalysis,macroAnalyzer.getiAnalyzedElements(),macroAnalyzer.getiCounterAnalysis(),macroPreAnalyzer.getRecordingThreadData(),macroPreAnalyzer.getNumberOfPreAnalyzedRecordedElements(),isPreAnalysisFinished(),MacErrData:macErrData.setAlMacroRecElsLast(macroAnalyzer.getListRecordedElementsNext()),macErrData.getAlMacroRecElsLast().add(macroAnalyzer.getRecElLast()),macErrData.getAlMacroRecElsLast().add(macroAnalyzer.getRecElLastWithImage()),macErrData.getAlMacroRecElsLast().add(macroAnalyzer.getRecElLastUseAgainOnFail()),macErrData.setAlMacroAnFileElsNext(macroAnalyzer.getListAnalyzedElements())");
        // The header entry added just before this lists names in the same order as the values that
        // follow. The constants 10000L, 300L and 100L are the values named ICPU_MEASURE_CYCLETIME,
        // ICYCLETIME_TO_RUN_ANALYZING and LTIME_FOR_ANALYSIS.
        arrAddArgs.add(sMacroName);
        arrAddArgs.add(iCPUUsage);
        arrAddArgs.add(10000L);
        arrAddArgs.add(300L);
        arrAddArgs.add(bRecordingFinished);
        arrAddArgs.add(bUnused);
        arrAddArgs.add(100L);
        arrAddArgs.add(bStopAnalyzingMacros);
        arrAddArgs.add(bRecorderThreadFinished);
        arrAddArgs.add(bUnused);
        arrAddArgs.add(bAnalysisFinished);
        arrAddArgs.add(bUnused);
        arrAddArgs.add(bFullCPUUsage);
        arrAddArgs.add(bPreAnalysisAllowedWhileRecord);
        arrAddArgs.add(ILEAVE_OUT_ELEMENTS_ON_OPTIMIZE);
        arrAddArgs.add(bAnalyzerProcessPaused);
        arrAddArgs.add(bThreadFinished);
        arrAddArgs.add(bMacroPropertiesViewActive);
        // These values are read from the analyzer and the pre-analyzer as they stand when the
        // error occurs.
        arrAddArgs.add(macroAnalyzer.bForceAnalysis);
        arrAddArgs.add(macroAnalyzer.getiAnalyzedElements());
        arrAddArgs.add(macroAnalyzer.getiCounterAnalysis());
        arrAddArgs.add(macroPreAnalyzer.getRecordingThreadData());
        arrAddArgs.add(macroPreAnalyzer.getNumberOfPreAnalyzedRecordedElements());
        arrAddArgs.add(macroPreAnalyzer.isPreAnalysisFinished());
        
        // 3)Add stack trace
        String sUserErrTxt = MacroAnalyzerThreadTxtCrUsr.getCriticalErrorOccuredTxt();
        // The developer text appends the exception's string form to the message built from the
        // class name.
        String sDeveloperTxt = MacroAnalyzerThreadTxtCrDev.getDevErrorTxt(this.getClass().getName()) + exception;
        String sStackTrace = null;
        // The stack trace is chosen by the thrown type; run passes only an Exception or an
        // UnsatisfiedLinkError, which matches the cast in the last branch.
        if (exception instanceof Exception)
        {
            Exception ex = (Exception) exception;
            sStackTrace = UsefulThings.getStackTraceOfException(ex.getStackTrace());
        }
        else if (exception instanceof IllegalArgumentException)
        {
            IllegalArgumentException illegalArgumentException = (IllegalArgumentException) exception;
            sStackTrace = UsefulThings.getStackTraceOfException(illegalArgumentException.getStackTrace());
        }
        else
        // UnsatisfiedLinkError occured
        {
            UnsatisfiedLinkError unsEx = (UnsatisfiedLinkError) exception;
            sStackTrace = UsefulThings.getStackTraceOfException(unsEx.getStackTrace());
        }
        // Combines the user text, the developer text, the state list and the stack trace into one
        // report.
        ErrorElement errorElement = new ErrorElement(sUserErrTxt, sDeveloperTxt, arrAddArgs, sStackTrace,
                        ErrorElementState.DEFAULT);
        
        // Attach a MacErrData instance containing the recorded and analyzed
        // elements of the macroAnalyzer
        if (macroAnalyzer != null)
        {
            MacErrData macErrData = new MacErrData();
            // A null list is logged to standard output and skipped, but the three last elements
            // are still added below.
            if (macroAnalyzer.getListRecordedElementsNext() != null)
            {
                macErrData.getAlMacroRecElsLast().addAll(macroAnalyzer.getListRecordedElementsNext());
            }
            else
            {
                System.out.println("macroAnalyzer.getListRecordedElementsNext() is null");
            }
            
            // Add the last recorded elements
            macErrData.getAlMacroRecElsLast().add(macroAnalyzer.getRecElLast());
            // The analyzer's three single last elements are appended after the listed upcoming
            // elements.
            macErrData.getAlMacroRecElsLast().add(macroAnalyzer.getRecElLastWithImage());
            macErrData.getAlMacroRecElsLast().add(macroAnalyzer.getRecElLastUseAgainOnFail());
            
            // Add the analyzed elements
            for (MAE mae : macroAnalyzer.getListAnalyzedElements())
            {
                // Each analyzed MAE is wrapped in a new MAFE, so the error data holds file
                // elements.
                macErrData.getAlMacroAnFileElsNext().add(new MAFE(mae));
            }
            
            // Attaching the data and setting bContainsMacroData marks the report as carrying macro
            // elements.
            errorElement.object = macErrData;
            errorElement.bContainsMacroData = true;
        }
        
        // Passes the finished report to the application-wide error handler.
        WelteNiaMainApp.getGlobalErrorHandler().errorOccured(errorElement);
    }
}
