/*
 * Loads single step files (MAFE) of a macro for the comment editor and rebuilds their screenshots.
 * Every load first waits until the file can be opened, and getNextFileElement also waits for the
 * file and its next-file name while a MacroOverviewDBGlobl macro is still downloading. A step with
 * one stored image gets that image directly. A step with two or more images is rebuilt by
 * ImageDifference from neighbouring images, so loading forward needs the caller's current image
 * and loading backward needs the next element, already loaded. isCmtEdPreAnalysisFinished blocks
 * until a file's pre-analysis flag is set and gives up after 35 seconds per stage. All waits poll
 * every 100 ms.
 */
package Macro.Recording.CommentEditor.model.dataloader;

import ImageProcessing.PreProcessing.ImageDifference;

import Macro.Database.MacroOverviewDBGlobl;
import Macro.Error.MacErrData;
import Macro.File.MAFE;
import Macro.File.MacroFile;
import Macro.File.Tools.MacroDataFileTools;
import Macro.File.Tools.MacroFileServices;
import Macro.Recording.Analyzing.Actions.ActionToTake;
import Macro.Recording.CommentEditor.model.CEpreAnalyzerThread;
import Macro.Recording.CommentEditor.model.Txt.MacroCmtEdDataReaderTxtCrDev;
import Macro.Recording.CommentEditor.model.Txt.MacroCmtEdDataReaderTxtCrUsr;

import MainProgram.Error.Data.ErrorElement;
import MainProgram.Error.Data.ErrorElementState;
import MainProgram.WelteNiaMainApp;

import SystemExt.Output;

import PelteDor.utils.File.FileOperations;
import PelteDor.utils.Tools.UsefulThings;

import com.thoughtworks.xstream.io.StreamException;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

public class MacroCmtEdDataReader {

    /**
     * When this is a MacroOverviewDBGlobl, loading waits while it is being downloaded
     */
    private MacroFile macroFile = null;
    /**
     * When true, the image is also loaded for text input steps
     */
    private boolean bLoadAllImages = false;

    /**
     * Runs the no-argument constructor first, then sets whether text-input steps also get their
     * single image loaded.
     */
    public MacroCmtEdDataReader(boolean bLoadAllImages) {
        this();
        this.bLoadAllImages = bLoadAllImages;
    }

    public MacroCmtEdDataReader() {
        new ImageDifference();
    }
    
    /**
     * Only a MacroOverviewDBGlobl enables the download waits in getNextFileElement; any other
     * MacroFile behaves as if no macro were set.
     */
    public MacroCmtEdDataReader(MacroFile macrofileMain){
        this();
        this.macroFile = macrofileMain;
    }

    /**
     * Loads the analyzed file element at the given path from the current Macro
     *
     * @param filePath the absolute path + file name
     * @param current the current image
     * @return the loaded element, or null if the file does not exist or has no image files
     */
    public MAFE getNextFileElement(String filePath, BufferedImage current) {
        //when Macro is still being downloaded wait until it finished
        //it is screenshot start file in a Macro that needs to exist
        //or OCR could be in Progress
        if (macroFile != null && macroFile instanceof MacroOverviewDBGlobl) {
            MacroOverviewDBGlobl maOvDBGloblcast = (MacroOverviewDBGlobl) macroFile;
            // Waits only while all three conditions hold: the macro is still downloading, its
            // start file name is unknown and OCR is not finished. Any one of them changing ends
            // the wait.
            while (WelteNiaMainApp.getClientManager().getDownloaderThread().isDownloadingSpecificMacro(maOvDBGloblcast)
                    && macroFile.getsFileNameOfMacroStart() == null
                    && !WelteNiaMainApp.getClientManager().getDownloaderThread().isOcrFileFinished(maOvDBGloblcast)) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException ex) {
                }
            }
            // Then waits for this step file itself and stops when it appears or the download ends;
            // a file still missing after that makes the method return null below.
            while (!new File(filePath).exists() && WelteNiaMainApp.getClientManager().getDownloaderThread().isDownloadingSpecificMacro(maOvDBGloblcast)) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException ex) {
                }
            }
        }

        //check if File is there and not in usage
        if (filePath == null || !FileOperations.isFileExistent(filePath)) {
            return null;
        }

        // Timing starts after the existence check. The log line divides nanoseconds by 1,000,000,
        // so 250,000,000 ns prints as 250 milliseconds.
        long longTimeMeasurement = System.nanoTime();

        // There is no timeout: a file that never becomes openable blocks this thread for good,
        // polling every 100 ms.
        boolean bUnlocked = isFileUnlocked(filePath);
        while (!bUnlocked) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException ex) {
            }
            bUnlocked = isFileUnlocked(filePath);
        }
        MAFE mafeFile = MAFE.loadAnalyzedFileElement(filePath, true);
        if (macroFile != null && macroFile instanceof MacroOverviewDBGlobl) {
            MacroOverviewDBGlobl maOvDBGloblcast = (MacroOverviewDBGlobl) macroFile;
            // During a download the element can be read before its next-file name is written, so
            // it is reloaded every 100 ms until that name is set or the download ends.
            while (WelteNiaMainApp.getClientManager().getDownloaderThread().isDownloadingSpecificMacro(maOvDBGloblcast) && mafeFile.getCmtEdNextFileName() == null) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException ex) {
                }
                mafeFile = MAFE.loadAnalyzedFileElement(filePath, true);
            }
        }
        // Overwrites the stored file name so that getFileName reports the path the element was
        // actually loaded from.
        mafeFile.setFileName(filePath);

        if (mafeFile.getMAFICont() == null) {
            Output.println("MacroAnalyzedFileImageContainer = null!!!");
        }
        // Without a container, or without images, the element is returned with no processed image.
        if (mafeFile.getMAFICont() != null && mafeFile.getMAFICont().areImagesAvailable()) {
            ArrayList<String> alImageFilesInLocale = MacroFileServices.getImageFilesInLocale(mafeFile);
            // An empty list from getImageFilesInLocale makes the whole load return null, even
            // though the file itself was read.
            if (alImageFilesInLocale.isEmpty()) {
                return null;
            }
            // A single image is loaded directly, except for TEXT_INPUT steps while bLoadAllImages
            // is false; their processed image is then never set.
            if (alImageFilesInLocale.size() == 1) {
                //Images for texts do not get loaded always
                //User can force loading of all screenshots
                if (mafeFile.actionToTake == ActionToTake.TEXT_INPUT &! bLoadAllImages) {
                    //no image to load, so it stays null!
                } else {                
                    BufferedImage biCurrent = MacroDataFileTools.loadBufferedImage(alImageFilesInLocale.get(0));
                    mafeFile.setImageProcessed(biCurrent);
                }
            } else {
                BufferedImage biPrevious = null;
                BufferedImage biCurrent = null;
                // Tries again only after an IndexOutOfBoundsException, with a 200 ms pause; an
                // image that cannot be loaded leaves the processed image unset.
                boolean bRetry;
                do {
                    bRetry = false;
                    try {
                        biPrevious = MacroDataFileTools.loadBufferedImage(alImageFilesInLocale.get(0));
                        biCurrent = MacroDataFileTools.loadBufferedImage(alImageFilesInLocale.get(1));
                    } catch (IndexOutOfBoundsException iobe) {
                        bRetry = true;
                        try {
                            Thread.sleep(200);
                        } catch (InterruptedException ex) {
                        }
                    }
                } while (bRetry);

                // Combines the caller's current image with the two stored images. Reassigning
                // current changes only the local parameter; the caller's reference stays as it
                // was.
                if (biPrevious != null && biCurrent != null) {
                    current = ImageDifference.restoreImageFromThree(current, biPrevious, biCurrent);

                    mafeFile.setImageProcessed(current);
                }
            }
             WelteNiaMainApp.getGarbageCollection().callGarbageCollectorThread(Thread.currentThread().getName(), 2);
        }

        long longTimeMeasurement2 = System.nanoTime();
        Output.println("Loading Element took " + (longTimeMeasurement2-longTimeMeasurement)/1000000 + " milliseconds: " + mafeFile.getFileName());
        return mafeFile;
    }

    /**
     * Backward counterpart of getNextFileElement, with no download waits and with timing that
     * starts after the unlock wait. mafeNext must be the following element, already loaded with
     * its processed image set, whenever this element has more than one image.
     */
    public MAFE getLastFileElement(String filePath, MAFE mafeNext) {
        //check if File is there and not in usage
        if (filePath == null || !FileOperations.isFileExistent(filePath)) {
            return null;
        }
        boolean bUnlocked = isFileUnlocked(filePath);
        while (!bUnlocked) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException ex) {
            }
            bUnlocked = isFileUnlocked(filePath);
        }
        long longTimeMeasurement = System.nanoTime();
        MAFE mafeFile = MAFE.loadAnalyzedFileElement(filePath, true);
        mafeFile.setFileName(filePath);

        if (mafeFile.getMAFICont() == null) {
            Output.println("MacroAnalyzedFileImageContainer = null!!!");
        }
        if (mafeFile.getMAFICont() != null && mafeFile.getMAFICont().areImagesAvailable()) {
            ArrayList<String> alImageFilesInLocale = MacroFileServices.getImageFilesInLocale(mafeFile);
            if (alImageFilesInLocale.isEmpty()) {
                return null;
            }
            if (alImageFilesInLocale.size() == 1) {
                // A single image is always loaded here, without the TEXT_INPUT exception that
                // applies when loading forward.
                mafeFile.setImageProcessed(MacroDataFileTools.loadBufferedImage(alImageFilesInLocale.get(0)));
            } else {
                ArrayList<String> alImageFilesNext = MacroFileServices.getImageFilesInLocale(mafeNext);
                // If the next element has only one image, that image is used unchanged for this
                // element. Otherwise the next element's processed screenshot and its first two
                // images go to restoreImageFromThreeBackward.
                if (alImageFilesNext.size() == 1) {
                    mafeFile.setImageProcessed(MacroDataFileTools.loadBufferedImage(alImageFilesNext.get(0)));
                } else {
                    BufferedImage biNext = MacroDataFileTools.loadBufferedImage(alImageFilesNext.get(0));
                    BufferedImage biNext2 = MacroDataFileTools.loadBufferedImage(alImageFilesNext.get(1));

                    mafeFile.setImageProcessed(ImageDifference.restoreImageFromThreeBackward(mafeNext.getImageScreenshotsProcessed(), biNext, biNext2));
                }
            }
             WelteNiaMainApp.getGarbageCollection().callGarbageCollectorThread(Thread.currentThread().getName(), 2);
        }

        long longTimeMeasurement2 = System.nanoTime();
        if (mafeFile != null) {
            Output.println("Loading Element took " + (longTimeMeasurement2-longTimeMeasurement)/1000000 + " milliseconds: " + mafeFile.getFileName());
        }
        return mafeFile;
    }
    
    /**
     * If the file could not be read it is used, because it is not unlocked.
     * This method checks if the file can be unlocked.
     * @param fileName The file name of the file for that the unlocked status
     * should be checked.
     * @return true, if the file is unlocked. False otherwise.
     */
    private static boolean isFileUnlocked(String fileName) {
        // Counts a file as unlocked when a FileInputStream can be opened and closed again; a
        // failure to open or to close gives false. Nothing is read from the file.
        boolean bUnlocked = true;

        InputStream inp = null;

        try {
            inp = new FileInputStream(fileName);
        } catch (IOException ie) {
            //the file could not be opened
            return false;
        } catch (StreamException se) {
            return false;
        } finally {
            //close the stream
            try {
                if (inp != null) {
                    inp.close();
                }
            } catch (IOException ex) {
                bUnlocked = false;
            }
        }
        return bUnlocked;
    }

    /**
     * Returns true at once when the static CEpreAnalyzerThread.bCEpreAnalysisFinished flag is set.
     * Otherwise it waits in two stages, each with its own 35,000 ms limit: first for the file to
     * exist and open, then for the loaded element's pre-analysis flag. Going over either limit
     * reports an ErrorElement to the global error handler and returns false.
     */
    public boolean isCmtEdPreAnalysisFinished(String filePath) {
        if (!CEpreAnalyzerThread.bCEpreAnalysisFinished) {
            long longTimeMeasurementBeginn = System.currentTimeMillis();

            while (!isFileExistAndNotBlocked(filePath)) {
                try {
                    Thread.sleep(100);
                    long longTimeMeasurementNow = System.currentTimeMillis();
                    // Elapsed time is checked only after a sleep that was not interrupted, so an
                    // interrupted round skips the timeout test.
                    if ((longTimeMeasurementNow - longTimeMeasurementBeginn) > 35000) {
                        //nothing will change no need to wait longer
                        //first entry is for the user, second for the devloper and third parameter contains WelteNia Type specific data
                        ErrorElement errorElement = new ErrorElement(MacroCmtEdDataReaderTxtCrUsr.getCriticalErrorOccuredTxt() , MacroCmtEdDataReaderTxtCrDev.getFileNotExistOrBlockedTxt(), filePath, UsefulThings.getStackTraceOfException(Thread.currentThread().getStackTrace()), ErrorElementState.DEFAULT);
                        WelteNiaMainApp.getGlobalErrorHandler().errorOccured(errorElement);
                        return false;
                    }
                } catch (InterruptedException ex) {
                    Logger.getLogger(MacroCmtEdDataReader.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            // The second time limit starts here, after the first load, so the worst case is about
            // 70 seconds plus any unlock waits.
            MAFE mafeTest = MAFE.loadAnalyzedFileElement(filePath, true);
            long longTimeMeasurementBeginnPreAnalysis = System.currentTimeMillis();
            while (!mafeTest.isbCommentEditorPreAnalysisFinished()) {
                System.out.println("MAFE " + mafeTest.getFileName() + " CEpreAnalysis not finished");
                try {
                    Thread.sleep(100);
                    long longTimeMeasurementNow = System.currentTimeMillis();
                    if ((longTimeMeasurementNow - longTimeMeasurementBeginnPreAnalysis) > 35000) {
                        //nothing will change no need to wait longer
                        MacErrData macErrData = new MacErrData();
                        macErrData.setMafeCurrent(mafeTest);
                        ErrorElement errorElement = new ErrorElement(MacroCmtEdDataReaderTxtCrUsr.getCriticalErrorOccuredTxt(), MacroCmtEdDataReaderTxtCrDev.getMAFEPreAnalysisDoNotEndTxt(), macErrData, UsefulThings.getStackTraceOfException(Thread.currentThread().getStackTrace()), ErrorElementState.DEFAULT);
                        // Set only in this branch, where the data argument is a MacErrData holding
                        // the element instead of the file path string.
                        errorElement.bContainsMacroData = true;
                        WelteNiaMainApp.getGlobalErrorHandler().errorOccured(errorElement);
                        return false;
                    }
                } catch (InterruptedException ex) {
                    Logger.getLogger(MacroCmtEdDataReader.class.getName()).log(Level.SEVERE, null, ex);
                }
                // Each round waits with no limit for the file to open, then reloads it, because
                // the flag can only be seen in a freshly loaded element.
                while (!isFileUnlocked(filePath)) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException ex) {
                    }
                }
                mafeTest = MAFE.loadAnalyzedFileElement(filePath, true);
            }
        }
        return true;
    }

    public boolean isFileExistAndNotBlocked(String filePath) {
        // Existence is checked first, so no stream is opened for a file that is not there.
        if (!new File(filePath).exists()) {
            return false;
        }
        if (!isFileUnlocked(filePath)) {
            return false;
        }
        return true;
    }
}
