/*
 * Walks a recorded macro's chain of element files one at a time, pixelating each element's hide
 * areas in its screenshot. When uploading, it also writes copies, difference images, OCR and audio
 * files into an "upload" subdirectory, with the links in each element rewritten to point there.
 * The constructor opens a MacroDataReader at the macro's start file; if a working file is stored,
 * it replays the chain up to that file so the counters and the last element with an image match
 * where processing stopped. Each analyzeNextElement call first handles the element's additional
 * files and then the element itself. processFileElement stores the next file to resume from and
 * fires progress events; when it gets a null element, it marks the run finished and saves the
 * macro file.
 */
package Macro.Recording.PostRecording;

import ImageProcessing.PreProcessing.ImageDifference;
import ImageProcessing.PreProcessing.PixelatorService;

import Macro.Error.MacErrData;
import Macro.File.MAFE;
import Macro.File.MacroDataReader;
import Macro.File.MacroFileWriterReaderService;
import Macro.File.Tools.MacroDataFileTools;
import Macro.Recording.CommentEditor.model.CommentEditorElement;
import Macro.Recording.CommentEditor.model.HideAreaFile;
import Macro.Recording.PostRecording.Txt.MacroPostRecTxtCrDev;
import Macro.Recording.PostRecording.Txt.MacroPostRecTxtCrUsr;

import MainProgram.Error.Data.ErrorElement;
import MainProgram.Error.Data.ErrorElementState;
import MainProgram.WelteNiaMainApp;

import SystemExt.Exiter;

import PelteDor.utils.File.FileOperations;
import PelteDor.utils.Tools.UsefulThings;

import Web.RESTClient.EventSystem.Upload.DefaultRESTClientUpldEvtCreator;
import Web.RESTClient.EventSystem.Upload.RESTClientUpldEvt;
import Web.RESTClient.EventSystem.Upload.RESTClientUpldEvtType;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;

public class MacroPostRec {

    /**
     * Job being processed: gives the macro file and upload flag, and receives the resume file name
     * and the finished flag from processFileElement.
     */
    private PostRecordingElement postRecordingElement = null;
    private MacroDataReader macroDataReader = null;
    /**
     * Last main-chain element that had a processed screenshot; its image is the previous image for
     * the next main element's difference images, and error reports include it.
     */
    private MAFE mafeLastWithImage = null;
    /**
     * Same role as mafeLastWithImage for the chain of additional element files; only
     * processFileElement assigns it, and the local variable of the same name in analyzeNextElement
     * is separate.
     */
    private MAFE mafeAdditional = null;
    /**
     * Total used in progress events: the number of files ending in xml in the start file's
     * directory.
     */
    private int numFilesToProcess = 0;
    /**
     * Incremented for every element read in skipToFile and every element processed, so progress
     * continues from a resumed position.
     */
    private int numFilesProcessed = 0;
    /**
     * Name of the subdirectory inserted between directory and file name for every upload copy.
     */
    public static final String uploadDirName = "upload";
    public DefaultRESTClientUpldEvtCreator defRestCltUpldEvtCr = new DefaultRESTClientUpldEvtCreator();
    /**
     * When true, every screenshot is written as a single image and no difference images are made;
     * set from the Java version in the constructor.
     */
    private boolean bCreateOnlySingleImgs = false;

    public MacroPostRec(PostRecordingElement postRecordingElement) {
        this.postRecordingElement = postRecordingElement;
        // Registers the main controller for progress events; processFileElement removes it again
        // when the chain ends.
        defRestCltUpldEvtCr.addRESTClientUpldEvtListener(WelteNiaMainApp.getMainController());
        if (this.postRecordingElement.getsWorkingFileMacro() != null) {
            String sWorkingFileMacro = this.postRecordingElement.getsWorkingFileMacro();
            // The reader always starts at the macro's start file; a stored working file other than
            // the start file is reached afterwards by skipToFile.
            macroDataReader = new MacroDataReader(this.postRecordingElement.getMacroFile().getsFileNameOfMacroStart(), true);
            numFilesToProcess = FileOperations.countFilesInDirWithSpecEnding(FilenameUtils.getFullPath(this.postRecordingElement.getMacroFile().getsFileNameOfMacroStart()), "xml");
            if (!sWorkingFileMacro.equals(this.postRecordingElement.getMacroFile().getsFileNameOfMacroStart())) {
                skipToFile(sWorkingFileMacro);
            }
        } else {
            String sFileStart = this.postRecordingElement.getMacroFile().getsFileNameOfMacroStart();
            numFilesToProcess = FileOperations.countFilesInDirWithSpecEnding(FilenameUtils.getFullPath(this.postRecordingElement.getMacroFile().getsFileNameOfMacroStart()), "xml");
            macroDataReader = new MacroDataReader(sFileStart, true);
        }

        // Reads the numbers of the version string: "1.6.0_17" gives 1, 6 and 17; since Java 9 the
        // major number comes first, e.g. "17.0.15" gives 17.
        String sJavaVersion = System.getProperty("java.version");

        String[] asVersion = sJavaVersion.split("[._+-]");
        int iVersionMajor = Integer.valueOf(asVersion[0]);
        int iVersionMinor = asVersion.length > 1 ? Integer.valueOf(asVersion[1]) : 0;
        int iVersionUpdate = asVersion.length > 3 ? Integer.valueOf(asVersion[3]) : 0;

        if (iVersionMajor > 1) {
            this.bCreateOnlySingleImgs = false;
        }
        // Old Java versions up to 1.6.0_18 write single images only.
        if (iVersionMajor == 1 && iVersionMinor <= 6 && iVersionUpdate <= 18) {
            this.bCreateOnlySingleImgs = true;
        }

    }

    /**
     * Handles one main element per call and returns true when the step completed, including the
     * final null element that finishes the run; it returns false after an error has been reported,
     * so the caller does not save its state for that step.
     */
    public boolean analyzeNextElement() {
        try {
            MAFE mafe = macroDataReader.getNextFileElement(false, true, false, false);

            if (mafe != null) {
                if (mafe.getAdditionalMAFEs() != null) {
                    if (!mafe.getAdditionalMAFEs().isEmpty()) {

                        // Additional files are read as their own chain starting at the first
                        // listed name; reading stops at the chain end or at the first element
                        // whose name is not in the list.
                        MacroDataReader macroDataReaderAdditional = new MacroDataReader(mafe.getAdditionalMAFEs().get(0), true);
                        MAFE mafeAdditional = macroDataReaderAdditional.getNextFileElement(false, true, false, false);
                        while (mafeAdditional != null && mafe.getAdditionalMAFEs().contains(mafeAdditional.getFileName())) {
                            // bFirst is true only for the first listed additional file, so that
                            // file gets no difference images.
                            processFileElement(mafeAdditional, mafeAdditional.getFileName().equals(mafe.getAdditionalMAFEs().get(0)), true);
                            mafeAdditional = macroDataReaderAdditional.getNextFileElement(false, true, false, false);
                        }
                    }
                }
            }
            // For the main chain, bFirst holds only for the macro start file; a null element is
            // passed on so processFileElement can finish the run.
            return processFileElement(mafe , mafe != null && mafe.getFileName().equals(this.postRecordingElement.getMacroFile().getsFileNameOfMacroStart()), false);
        } catch (UnsatisfiedLinkError ule) {
            ule.printStackTrace();
            reportError(ule);
            return false;
        } catch (IllegalArgumentException iae) {
            iae.printStackTrace();
            reportError(iae);
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            reportError(e);
            return false;
        }

    }


    /**
     * Reads elements until one whose next file is sWorkingFile has been read, counting each as
     * processed and keeping the last one with an image; the reader's following call then yields
     * sWorkingFile.
     */
    private void skipToFile(String sWorkingFile) {
        MAFE mafe = macroDataReader.getNextFileElement(false, true, false, false);
        if (mafe.getImageScreenshotsProcessed() != null) {
            mafeLastWithImage = mafe;
        }
        numFilesProcessed++;

        // Returns at once when the start file already links to the working file.
        if (mafe.getsNextFile() != null) {
            if (mafe.getsNextFile().equals(sWorkingFile)) {
                return;
            }
        }
        while (mafe.getsNextFile() != null) {
            mafe = macroDataReader.getNextFileElement(false, true, false, true);
            if (mafe.getImageScreenshotsProcessed() != null) {
                mafeLastWithImage = mafe;
            }
            numFilesProcessed++;
            if (mafe.getsNextFile() != null) {
                if (mafe.getsNextFile().equals(sWorkingFile)) {
                    return;
                }
            }
        }
    }

    /**
     * Builds a payload whose first entry is a string naming the entries that follow, adds a
     * MacErrData with the last image element and the reader's last loaded element, and passes it
     * all to the global error handler.
     */
    private void reportError(Object error ) {
        ArrayList<Object> payload = new ArrayList<>();
        payload.add("postRecordingElement,numFilesToProcess,numFilesProcessed,bCreateOnlySingleImgs,macroDataReader.getMacroFile(),macroDataReader.getsCurrentFile(),macroDataReader.isbLoadImgs(),macroDataReader.isbFirstMacroElementLoaded(),macroDataReader.getiFileNumber(),MacErrData:macErrData.setMafeCurrent(mafeLastWithImage),macErrData.getAlMacroAnFileElsLast().add(macroDataReader.getMafeLastLoaded())");
        payload.add(postRecordingElement);
        payload.add(numFilesToProcess);
        payload.add(numFilesProcessed);
        payload.add(bCreateOnlySingleImgs);
        payload.add(macroDataReader.getMacroFile());
        payload.add(macroDataReader.getsCurrentFile());
        payload.add(macroDataReader.isbLoadImgs());
        payload.add(macroDataReader.isbFirstMacroElementLoaded());
        payload.add(macroDataReader.getiFileNumber());

        ErrorElement errorElement = new ErrorElement(
                MacroPostRecTxtCrUsr.getCriticalErrorOccuredTxt(),
                MacroPostRecTxtCrDev.getDevErrorTxt(this.getClass().getName()) + error,
                payload, UsefulThings.getStackTraceOfException(
                        error instanceof Exception ? ((Exception) error).getStackTrace()
                        : error instanceof IllegalArgumentException ? ((IllegalArgumentException) error).getStackTrace()
                        : ((UnsatisfiedLinkError) error).getStackTrace()),
                ErrorElementState.DEFAULT);
        // The macro data lets the error handler see the elements around the failure.
        MacErrData macErrData = new MacErrData();
        macErrData.setMafeCurrent(mafeLastWithImage);
        macErrData.getAlMacroAnFileElsLast().add(macroDataReader.getMafeLastLoaded());

        errorElement.object = macErrData;
        errorElement.bContainsMacroData = true;
        WelteNiaMainApp.getGlobalErrorHandler().errorOccured(errorElement);
    }

    
    private static boolean isSameImageSize(MAFE mafeBefore, MAFE mafe) {
        BufferedImage imgBefore = mafeBefore.getImageScreenshotsProcessed();
        return imgBefore.getWidth() == mafe.getImageScreenshotsProcessed().getWidth()
                && imgBefore.getHeight() == mafe.getImageScreenshotsProcessed().getHeight();
    }

    /**
     * Writes one element's images and upload copies, then saves the element twice: under its own
     * name with original links, then under the upload name with rewritten links. Always returns
     * true.
     */
    private boolean processFileElement(MAFE mafe, boolean bFirst, boolean bIsAdditional) {
        // A null element means the chain has ended: the job is marked finished, its resume file is
        // cleared, and the macro file is saved with post-processing marked finished.
        if (mafe == null) {
            this.postRecordingElement.setbFinished(true);
            this.postRecordingElement.setsWorkingFileMacro(null);
            defRestCltUpldEvtCr.removeRESTClientUpldEvtListener(WelteNiaMainApp.getMainController());
            this.postRecordingElement.getMacroFile().setbPostProcessingFinished(true);
            this.postRecordingElement.getMacroFile().saveToFile();
            return true;
        }
        this.postRecordingElement.addFileName(mafe.getFileName());
        String sFileNameForUploaded = null;
        ArrayList<String> alScreenshotImgsOnlyUploadName2 = null;
        ArrayList<Rectangle> alRectsScreen2 = null;
        if (this.postRecordingElement.isUpload()) {
            // The upload copy of the element goes in the upload subdirectory beside the element
            // file.
            sFileNameForUploaded = FileOperations.addDirBetweenDirAndFile(mafe.getFileName(), uploadDirName);
            FileOperations.checkDirectoryExistence(FilenameUtils.getFullPath(sFileNameForUploaded));
            alScreenshotImgsOnlyUploadName2 = new ArrayList<String>(2);
            alRectsScreen2 = new ArrayList<Rectangle>(2);
            // For the start file, the macro file records the upload start path and is written
            // again.
            if (mafe.getFileName().equals(this.postRecordingElement.getMacroFile().getsFileNameOfMacroStart())) {
                this.postRecordingElement.getMacroFile().setsFileMacStartUpldFolder(sFileNameForUploaded);
                MacroFileWriterReaderService macroFWRSvc = new MacroFileWriterReaderService();
                macroFWRSvc.writeFile(this.postRecordingElement.getMacroFile().getsFileOfThis(), this.postRecordingElement.getMacroFile());
            }
        }

        // The exit lock is held across the image and element writes and released once the upload
        // copy of the element has been saved.
        String sNextFileOriginal = mafe.getsNextFile();
        Exiter.lockExiter();
        try {
        if (mafe.getImageScreenshotsProcessed() != null) {
            ArrayList<HideAreaFile> alHideAreas = null;
            // Pixelation replaces the processed image before any file is written, so local and
            // upload images both carry the hidden areas.
            if ((alHideAreas = CommentEditorElement.getHideAreaList(mafe.getCommentEditorElement())) != null) {
                if (!alHideAreas.isEmpty()) {
                    mafe.setImageScreenshotsProcessed(PixelatorService.pixelatePartsOfImage(mafe.getImageScreenshotsProcessed(), alHideAreas));
                }
            }
            // Only the first file name in the image container is written here.
            ArrayList<String> alScreenshotImgsOnlyNamesStand = mafe.getMAFICont().getFileNames();
            // Difference images are made only for elements that are not first in their chain, and
            // only when single-image mode is off and the previous image has the same size (mouse
            // move steps keep only the area around the pointer).
            if (!bFirst && !bCreateOnlySingleImgs && (bIsAdditional ? mafeAdditional : mafeLastWithImage) != null && isSameImageSize(bIsAdditional ? mafeAdditional : mafeLastWithImage, mafe)) {
                // The image is saved to the name plus "temp", then copied over the target, and the
                // temp file is deleted; the target is not touched until the save has returned.
                String sTempFilename = alScreenshotImgsOnlyNamesStand.get(0) + "temp";
                MacroDataFileTools.saveBufferedImage(mafe.getImageScreenshotsProcessed(), sTempFilename, "png");
                try {
                    FileUtils.copyFile(new File(sTempFilename), new File(alScreenshotImgsOnlyNamesStand.get(0)));
                    FileUtils.deleteQuietly(new File(sTempFilename));
                } catch (IOException ex) {
                    Logger.getLogger(MacroPostRec.class.getName()).log(Level.SEVERE, null, ex);
                }
                if (sFileNameForUploaded != null) {
                    // upload two difference images against the previous screenshot
                    String sImgFileName = alScreenshotImgsOnlyNamesStand.get(0);
                    String sExtension = FilenameUtils.getExtension(sImgFileName);
                    // The second difference image uses the same path and base name, with "01"
                    // replaced by "02" in the extension; for example "a.s01" becomes "a.s02".
                    String sExtensionSecond = sExtension.replaceAll("01", "02");
                    String sUploadFirst = FileOperations.addDirBetweenDirAndFile(sImgFileName, uploadDirName);
                    String sFullPath = FilenameUtils.getFullPath(sImgFileName);
                    String sPathAndBaseName = sFullPath + FilenameUtils.getBaseName(sImgFileName);
                    String sImgFileNameSecond = sPathAndBaseName + "." + sExtensionSecond;
                    String sUploadSecond = FileOperations.addDirBetweenDirAndFile(sImgFileNameSecond, uploadDirName);
                    BufferedImage imgPrevious;
                    // The previous image comes from the chain this element belongs to, main or
                    // additional.
                    if (bIsAdditional) {
                        imgPrevious = mafeAdditional.getImageScreenshotsProcessed();
                    } else {
                        imgPrevious = mafeLastWithImage.getImageScreenshotsProcessed();
                    }
                    BufferedImage imgCurrent = mafe.getImageScreenshotsProcessed();
                    ImageDifference imageDifference = new ImageDifference();
                    // Computes two difference images from the previous and current screenshots;
                    // each is saved through a temp file into the upload directory, as above.
                    imageDifference.calcTwoDiffImagesByThreshold(imgPrevious, imgCurrent);
                    String sTempFirst = sUploadFirst + "temp";
                    MacroDataFileTools.saveBufferedImage(imageDifference.getPiDest1BufImg(), sTempFirst, "png");
                    try {
                        FileUtils.copyFile(new File(sTempFirst), new File(sUploadFirst));
                        FileUtils.deleteQuietly(new File(sTempFirst));
                    } catch (IOException ex) {
                        Logger.getLogger(MacroPostRec.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    String sTempSecond = sUploadSecond + "temp";
                    MacroDataFileTools.saveBufferedImage(imageDifference.getPiDest2BufImg(), sTempSecond, "png");
                    try {
                        FileUtils.copyFile(new File(sTempSecond), new File(sUploadSecond));
                        FileUtils.deleteQuietly(new File(sTempSecond));
                    } catch (IOException ex) {
                        Logger.getLogger(MacroPostRec.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    alScreenshotImgsOnlyUploadName2.add(sUploadFirst);
                    alScreenshotImgsOnlyUploadName2.add(sUploadSecond);
                    // Both upload images get the element's screen rectangle.
                    alRectsScreen2.add(mafe.getRectScreen());
                    alRectsScreen2.add(mafe.getRectScreen());
                }
            } else {
                // First element or single-image mode: one image is written, and when uploading it
                // is also copied from the same temp file into the upload directory.
                String sOneMoreUploadFileName = null;
                if (sFileNameForUploaded != null) {
                    sOneMoreUploadFileName = FileOperations.addDirBetweenDirAndFile(alScreenshotImgsOnlyNamesStand.get(0), uploadDirName);
                }
                String sTempFilename = alScreenshotImgsOnlyNamesStand.get(0) + "temp";
                MacroDataFileTools.saveBufferedImage(mafe.getImageScreenshotsProcessed(), sTempFilename, "png");
                try {
                    FileUtils.copyFile(new File(sTempFilename), new File(alScreenshotImgsOnlyNamesStand.get(0)));
                    if (sOneMoreUploadFileName != null) {
                        FileUtils.copyFile(new File(sTempFilename), new File(sOneMoreUploadFileName));
                    }
                    FileUtils.deleteQuietly(new File(sTempFilename));
                } catch (IOException ex) {
                    Logger.getLogger(MacroPostRec.class.getName()).log(Level.SEVERE, null, ex);
                }
                if (sOneMoreUploadFileName != null) {
                    alScreenshotImgsOnlyUploadName2.add(sOneMoreUploadFileName);
                    alRectsScreen2.add(mafe.getRectScreen());
                }
            }
            HideAreaFile.setHideAreasBlured(alHideAreas);
            // Remembers this element as the previous-image source for the next element of its own
            // chain.
            if (bIsAdditional) {
                mafeAdditional = mafe;
            } else {
                mafeLastWithImage = mafe;
            }
        }

        String sOcrUploadFileName = null;
        // OCR and audio files are copied only when uploading; otherwise their upload names stay
        // null and are written back as null below.
        if (sFileNameForUploaded != null && mafe.getOcrDataFile() != null) {
            sOcrUploadFileName = FileOperations.addDirBetweenDirAndFile(mafe.getOcrDataFile(), uploadDirName);
            try {
                FileUtils.copyFile(new File(mafe.getOcrDataFile()), new File(sOcrUploadFileName));
            } catch (IOException ex) {
                Logger.getLogger(MacroPostRec.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        String sAudioUploadFileName = null;
        if (sFileNameForUploaded != null && mafe.getAudioFile() != null) {
            sAudioUploadFileName = FileOperations.addDirBetweenDirAndFile(mafe.getAudioFile(), uploadDirName);
            try {
                FileUtils.copyFile(new File(mafe.getAudioFile()), new File(sAudioUploadFileName));
            } catch (IOException ex) {
                Logger.getLogger(MacroPostRec.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        // The local element is saved with the finished flag and its original links before the
        // links are rewritten.
        mafe.setbPostRecordingAnalysisFinished(true);

        mafe.saveWithoutImage(mafe.getFileName());

        // From here the element is rewritten to point at upload paths: additional file names, OCR,
        // audio, next file and its own name; it is then saved under the upload name.
        if (mafe.getAdditionalMAFEs() != null) {
            if (!mafe.getAdditionalMAFEs().isEmpty()) {
                for (int i = 0; i < mafe.getAdditionalMAFEs().size(); i++) {
                    mafe.getAdditionalMAFEs().set(i, FileOperations.addDirBetweenDirAndFile(mafe.getAdditionalMAFEs().get(i), uploadDirName));
                }
            }
        }
        mafe.setOcrDataFile(sOcrUploadFileName);
        mafe.setAudioFile(sAudioUploadFileName);
        mafe.setsNextFile(FileOperations.addDirBetweenDirAndFile(mafe.getsNextFile(), uploadDirName));

        // Adds the upload image names and rectangles to the image container; both lists are null
        // when not uploading.
        mafe.getMAFICont().addData(alScreenshotImgsOnlyUploadName2 , alRectsScreen2);
        mafe.setFileName(sFileNameForUploaded);
        mafe.saveWithoutImage(sFileNameForUploaded);

        } finally {
            Exiter.unlockExiter();
        }

        // The event type depends on the upload flag; it is fired only when the uploader thread is
        // not marked as belonging to a course.
        numFilesProcessed++;
        RESTClientUpldEvt restCltEvtDCntPrgrsBGrWthProgrWthUpld
                = null;
        if (this.postRecordingElement.isUpload()) {
            restCltEvtDCntPrgrsBGrWthProgrWthUpld = new RESTClientUpldEvt(
                    RESTClientUpldEvtType.POST_REC_PROCESSING_WITH_UPLD, numFilesProcessed, numFilesToProcess
                    );
        } else {
            restCltEvtDCntPrgrsBGrWthProgrWthUpld = new RESTClientUpldEvt(
                    RESTClientUpldEvtType.POST_REC_PROCESSING_WITHOUT_UPLD, numFilesProcessed, numFilesToProcess
                    );
        }
        if (!WelteNiaMainApp.getClientManager().getUploaderThread().isBelongToCourse()) {
            defRestCltUpldEvtCr.fireRESTClientUpldEvt(restCltEvtDCntPrgrsBGrWthProgrWthUpld);
        }
        // Records the resume point that the thread saves after this step.
        this.postRecordingElement.setsWorkingFileMacro(sNextFileOriginal);
        return true;
    }
}
