/*
 * Reworks a recorded macro by walking its element files from the start file along each element's
 * next-file link. For each element it picks a window name, reassigns the element's program from
 * the detected program windows and stores the element again, and redoes OCR analysis for OCR
 * actions that have no stored data. Global analysis state in GlobalMacroRecAnData and
 * GlobalRecorderData is cleared before and after the walk, and the processed elements are
 * collected there for a final consistency check. Construct with a MacroFile, which loads the
 * recorder space data, then call rework once; space data is written back only if OCR was redone.
 */
package Macro.Recording.PostRecording.ReWork;

import Macro.Database.MacroOverviewDBGlobl;
import Macro.Error.MacErrData;
import Macro.File.MAFE;
import Macro.File.MacroFile;
import Macro.File.Tools.MacroDataFileTools;
import Macro.Playing.Structs.DetctdRectangleState;
import Macro.Program.ListProgramDtctdAndWnds;
import Macro.Program.MPU;
import Macro.Program.NameManagement.ProgramKnowledgeFixer;
import Macro.Program.ProgramDetctdWithWindows;
import Macro.Program.ProgramKnowledge.Tags.ProgramKnowledgeIgnoreList;
import Macro.Recording.Analyzing.Rulez.AnalyzedRectangle;
import Macro.Recording.Analyzing.postanalysis.MacroConsistencyServices;
import Macro.Recording.Data.GlobalMacroRecAnData;
import Macro.Recording.Data.GlobalRecorderData;
import Macro.Recording.PostRecording.PostRecordingElement;
import Macro.Recording.PostRecording.ReWork.Txt.MacroDataReWorkTxtCrUsr;

import MainProgram.Error.Data.ErrorElement;
import MainProgram.Error.Data.ErrorElementState;
import MainProgram.WelteNiaMainApp;

import PelteDor.GUITools.Dialogs.ProgressBarDialog;
import PelteDor.utils.File.FileOperations;
import PelteDor.utils.Threads.EventQueueCallerService;
import PelteDor.utils.Tools.UsefulThings;

import com.weltenia.ai.rulebase.objects.datastructures.TmObjCont;
import com.weltenia.ai.rulebase.processing.datastructures.TmObjContSrvc;
import com.weltenia.almanach.macro.data.ListMacroElements;
import com.weltenia.almanach.macro.data.MacroDataServices;
import com.weltenia.macro.datastructures.dp.ConfigManagementMacroData;
import com.weltenia.macro.datastructures.dp.MacroDataRecorderDp;
import com.weltenia.macro.recording.analysis.MacroRecorderOcrAnalyzerV2;
import com.weltenia.macro.rulebase.objects.datastructrures.dp.SpaceDpRecorder;

import java.awt.Point;
import java.util.ArrayList;
import java.util.ResourceBundle;

import org.apache.commons.io.FilenameUtils;

/**
 * This is used to rework macro data after recording: the programs of the
 * macro elements are assigned again and missing OCR data is analyzed again.
 *
 */

public class MacroDataReWork {

    /**
     * File of the next element to process; rework follows the next-file chain from here and stops
     * when it becomes null.
     */
    private String currentFileName = null;
    /**
     * Number of xml files in the start file's directory, used as the denominator of the progress
     * percentage.
     */
    private int totalFileCount = -1;
    /**
     * Incremented once per element on the calling thread and read by the progress runnables on the
     * event dispatch thread.
     */
    private int processedCount = 0;
    private MacroFile macroFile = null;

    /**
     * Created, updated and disposed only inside runnables passed to the event dispatch thread.
     */
    private ProgressBarDialog progressDialog = null;

    // set when OCR data was redone, the recorder space data has to be stored again
    private boolean dataChanged = false;

    /**
     * The start file name is both the first element processed and the directory whose xml files
     * are counted.
     */
    public MacroDataReWork(MacroFile ma) {
        macroFile = ma;
        currentFileName = macroFile.getsFileNameOfMacroStart();
        totalFileCount = FileOperations.countFilesInDirWithSpecEnding(
                FilenameUtils.getFullPath(macroFile.getsFileNameOfMacroStart()),
                "xml");
        // first load the recorder data
        if (macroFile.getFileNameSpaceData() != null) {
            // Loaded before rework runs; if OCR is redone, rework writes it back to this same file
            // name.
            ConfigManagementMacroData.loadRecorderData(macroFile.getFileNameSpaceData());
        }
    }

    /**
     *
     * @return if everything was all right
     */
    public boolean rework() {
        // Set to false when any element's window name is missing from the program list, but the
        // loop still processes every remaining element.
        boolean bOk = true;

        // wait until a running analysis has finished
        while (GlobalRecorderData.getMacroRecorder() != null && !GlobalRecorderData.getMacroRecorder().isbMacroAnalysisFinished()) {
            // Blocks the calling thread, polling every 50 ms, until no recorder exists or its
            // analysis reports finished; an interrupt is ignored and polling continues.
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
            }
        }

        // The cleared globals are given a new list with initial capacity 100, which gathers every
        // reworked element for the consistency check.
        GlobalMacroRecAnData.clearListAnalyzedElements();
        GlobalRecorderData.reset();
        GlobalMacroRecAnData.setListAnalyzedElements(new ListMacroElements(100));

        EventQueueCallerService.executeInEDT(new Runnable() {
            @Override
            public void run() {
                progressDialog =new ProgressBarDialog(WelteNiaMainApp.getMainGUI(true), true, false);
                progressDialog.setText(MacroDataReWorkTxtCrUsr.getTxtProcessingData());
                progressDialog.setValue(0);
                progressDialog.setVisible(true);
            }
        });

        // Follows the next-file links until an element has no next file.
        try {
        while (currentFileName != null) {
            boolean okElement = true;
            // The element's image is loaded only when it has a file name.
            MAFE mafe = MAFE.loadAnalyzedFileElement(currentFileName, true);
            if (mafe.getFileName() != null) {
                mafe.setImageProcessed(MacroDataFileTools.loadBufferedImage(mafe.getFileName()));
            }

            // Window name used to look up the program. Without parent windows it is the element's
            // own name, unless that name is empty or the action is a default action. With parents
            // it is the last parent's name, or the own name if the parent's name is empty.
            // Example: parents named "A" then "", own name "Dlg" gives "Dlg".
            String sWinNameCompare = null;

            // When false, the program lookup by title is skipped and the element keeps its
            // program.
            boolean bCompareWindowName = true;

            if (mafe.arWinPropsParents == null || mafe.arWinPropsParents.isEmpty()) {
                if (mafe.windowsProperties == null) {
                    bCompareWindowName = false;
                } else if (mafe.windowsProperties.sWindowName.equals("")) {
                    bCompareWindowName = false;
                } // empty window name, leave window name empty
                else {
                    if (mafe.actionToTake.isDefaultAction()) {
                        bCompareWindowName = false;
                    } else {
                        sWinNameCompare = mafe.windowsProperties.sWindowName;
                    }
                }
            } else {
                // just use parent window name
                sWinNameCompare = mafe.arWinPropsParents.get(
                        mafe.arWinPropsParents.size() - 1).sWindowName;
                // An empty last-parent name falls back to the element's own window name; if both
                // are empty, no comparison is done.
                if (sWinNameCompare.equals("")) {
                    if (mafe.windowsProperties.sWindowName.equals("")) {
                        bCompareWindowName = false;
                    } // empty window name, leave window name empty
                    else {
                        sWinNameCompare = mafe.windowsProperties.sWindowName;
                    }
                }
            }

            // This applies only when analysis found no rectangle, the user corrected one, and no
            // usable suggested feature exists; the suggested feature is then set to
            // FEATURE_DETCTN_NOT_FD, provided the element has at least one file.
            if (mafe.rectDetctdByAnalysis == null && mafe.rectDetctdCorrByUser != null
                    && (mafe.rectDetctdSuggestdFeature == null || mafe.rectDetctdSuggestdFeature.detctdRectangleState == DetctdRectangleState.NOT_FOUND
                    || mafe.rectDetctdSuggestdFeature.detctdRectangleState == DetctdRectangleState.FEATURE_DETCTN_NOT_FD)) {
                ArrayList<String> files = mafe.getMAFICont().getFirstFileName();
                if (!files.isEmpty()) {
                    Point point = null;
                    if (mafe.rectDetctdByAnalysis != null) {
                        point = mafe.rectDetctdByAnalysis.point;
                    }
                    // we just use the user-points as default here
                    if (point == null) {
                        // Center of the user rectangle; e.g. x=10, width=40, y=20, height=30 gives
                        // (30, 35).
                        point = new Point(mafe.rectDetctdCorrByUser.rectangle.x + mafe.rectDetctdCorrByUser.rectangle.width / 2, mafe.rectDetctdCorrByUser.rectangle.y + mafe.rectDetctdCorrByUser.rectangle.height / 2);
                    }
                    MacroDataFileTools.loadBufferedImage(files.get(0));
                    mafe.rectDetctdSuggestdFeature = new AnalyzedRectangle(DetctdRectangleState.FEATURE_DETCTN_NOT_FD);
                }
            }

            // if this is an ocr action and we haven't found any ocr data, we try to redo it
            if (MacroRecorderOcrAnalyzerV2.isValidOcrAction(mafe)) {
                // OCR is redone only when no time object container exists for this element. The
                // last element that had OCR data is passed along, and dataChanged makes the space
                // data be written at the end.
                if (TmObjContSrvc.getTimeObjectContainer(SpaceDpRecorder.getInstance(), mafe) == null) {
                    // create a new data for the nxt one
                    MacroRecorderOcrAnalyzerV2.analyzeOcr(null, mafe, lastOcrElement, true, null, GlobalMacroRecAnData.getListAnalyzedElements());
                    MacroDataServices.validateActions(mafe, MacroDataRecorderDp.getInstance());
                    dataChanged = true;
                }
            }

            // Checked again after a possible redo, so a freshly analyzed element becomes the
            // reference for later OCR redos.
            MAFE previousOcrElement = lastOcrElement;
            TmObjCont spTfList = TmObjContSrvc.getTimeObjectContainer(SpaceDpRecorder.getInstance(), mafe);
            if (spTfList != null) {
                lastOcrElement = mafe;
            }

            // Program reassignment is skipped entirely for MacroOverviewDBGlobl.
            if (!(macroFile instanceof MacroOverviewDBGlobl)) {
                // get the program of this action from the window with the corresponding window name
                ProgramDetctdWithWindows detectdPrgmWindow = null;
                MPU prgmDetectd = null;
                ListProgramDtctdAndWnds progsWindows = PostRecordingElement.getListProgramsWindows(macroFile);

                // Ignored titles take their program from the ignore list, first by the element's
                // own window name, then by the comparison name, and the element is stored again.
                if ((mafe.windowsProperties != null && ProgramKnowledgeIgnoreList.getAlProgTitIgnore().contains(mafe.windowsProperties.sWindowName)) || ProgramKnowledgeIgnoreList.getAlProgTitIgnore().contains(sWinNameCompare)) {
                    MPU mpi = ProgramKnowledgeFixer.getMpuFromIgnoreList(mafe.windowsProperties.sWindowName, mafe.macroProgramUsed);
                    if (mpi == null) {
                        mpi = ProgramKnowledgeFixer.getMpuFromIgnoreList(sWinNameCompare, mafe.macroProgramUsed);
                    }
                    mafe.macroProgramUsed = mpi;

                    MacroDataFileTools.storeMaeWithoutOcrData(mafe, mafe.getFileName(), true);
                } else {
                    if (bCompareWindowName) {
                        if (progsWindows.containsTitle(sWinNameCompare)) {
                            // The program window is found by the index of its title in the program
                            // list.
                            detectdPrgmWindow = progsWindows.getListPrograms().get(progsWindows.getIndexOfTitle(sWinNameCompare));
                        } else {
                            // error, this should always be found
                            // display a message that something went very wrong,
                            // that record was not functional
                            ArrayList data = new ArrayList(2);
                            // The error carries the macro file and the current element; it is
                            // reported, and the element is still added and the walk continues.
                            data.add(macroFile);
                            // Dev comment "Error in Macro data rework, analyzing. The window name of a macro element has not been found in the tutorial data."
                            ErrorElement ee = new ErrorElement(ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("ERROR ANALYZING TUTORIAL DATA. SUPPORT WILL BE CONTACTED"),
                                    "Error in Macro data rework, analyzing. The window name of a macro element has not been found in the tutorial data.",
                                    data, UsefulThings.getStackTraceOfException(Thread.currentThread().getStackTrace()),
                                    ErrorElementState.NOTHING_SERIOUS);
                            MacErrData macErrData = new MacErrData();
                            macErrData.setMafeCurrent(mafe);
                            ee.object = macErrData;
                            ee.bContainsMacroData = true;
                            WelteNiaMainApp.getGlobalErrorHandler().errorOccured(ee);
                            bOk = false;
                            okElement = false;

                            detectdPrgmWindow = null;
                        }

                        if (detectdPrgmWindow != null) {
                            // a window without a parent window holds the program at the same index
                            if (detectdPrgmWindow.getBelongsToWindowIdInList() < 0) {
                                prgmDetectd = (MPU) progsWindows.getAlProgramsDtctd().get(progsWindows.getIndexOfTitle(sWinNameCompare));
                            } else {
                                // take the program of the window it belongs to
                                detectdPrgmWindow = progsWindows.getListPrograms().get(progsWindows.getIndexOfWindowId(detectdPrgmWindow.getBelongsToWindowIdInList()));
                                prgmDetectd = detectdPrgmWindow.getMacroProgDtctd();
                            }

                            mafe.macroProgramUsed = prgmDetectd;
                            // store the changed program info
                            MacroDataFileTools.storeMaeWithoutOcrData(mafe, mafe.getFileName(), true);
                        }
                    }
                }
            }

            // Image memory is released as the walk advances. A new OCR element clears the image of
            // the previous OCR element; any other element clears the image of the element before
            // it.
            if (mafe.getOcrDataFile() != null) {
                if (previousOcrElement != null && previousOcrElement != mafe) {
                    previousOcrElement.setImageProcessed(null);
                }

                lastOcrElement = mafe;
            } else {
                if (previousElement != null) {
                    previousElement.setImageProcessed(null);
                }
            }

            previousElement = mafe;
            // Added before trimming, so removeImagesFromLast also covers this element.
            GlobalMacroRecAnData.getListAnalyzedElements().add(mafe);
            GlobalMacroRecAnData.removeImagesFromLast(4, true);

            currentFileName = mafe.getsNextFile();

            ++processedCount;

            // force additional garbage collection 
            WelteNiaMainApp.getGarbageCollection().callGarbageCollectorThread("MacroDataReWork", 2);

            if (!okElement) {
                bOk = false;
            }

            EventQueueCallerService.executeInEDT(new Runnable() {
                @Override
                public void run() {
                    // Percentage of files processed, rounded; e.g. 7 of 30 gives 23.33, shown as
                    // 23.
                    double dd = ((double) processedCount / (double) totalFileCount);
                    dd *= 100;
                    progressDialog.setValue((int) Math.round(dd));
                }
            });
        }

        // Space data is written only when at least one OCR analysis was redone and the macro has a
        // space data file.
        if (dataChanged && macroFile.getFileNameSpaceData() != null) {
            // finally store the recorder space data
            ConfigManagementMacroData.writeRecorderData(macroFile.getFileNameSpaceData());
        }

        // now check for action consistency
        MacroConsistencyServices.checkActionConsistency(GlobalMacroRecAnData.getListAnalyzedElements());

        } finally {
        // clear the macro data
        GlobalMacroRecAnData.clearListAnalyzedElements();
        GlobalRecorderData.reset();


        // Sets the bar to 100 and closes the dialog; the result does not wait for this runnable.
        EventQueueCallerService.executeInEDT(new Runnable() {
            @Override
            public void run() {
                progressDialog.setValue(100);
                progressDialog.setVisible(false);
                progressDialog.dispose();
                progressDialog = null;
            }
        });
        }

        
        return bOk;
    }
    
    /**
     * Last element that had OCR data; it is passed to OCR redo, and its image is released when a
     * newer OCR element arrives.
     */
    private MAFE lastOcrElement = null;
    /**
     * Element handled in the previous pass, whose image is released when the current element has
     * no OCR data file.
     */
    private MAFE previousElement = null;
}
