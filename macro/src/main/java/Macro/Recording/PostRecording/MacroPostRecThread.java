/*
 * Background worker that takes queued post-recording jobs one at a time and runs MacroPostRec on
 * each until the job reports finished. It then uploads the macro or copies it to central storage.
 * The queue and the job in progress are serialized to MacroPostRecData.xml in the temp data path
 * after every completed step and every queue change, and reloaded in the constructor, so work
 * resumes at the stored working file after a restart. The queue list is the lock shared by run and
 * addElement.
 */
package Macro.Recording.PostRecording;

import Macro.File.MacroFile;
import Macro.File.Storage.MacroCopier;
import Macro.Properties.Tools.MacroDataFileStorageContainer;
import Macro.Recording.PostRecording.Txt.MacroPostRecThreadTxtCrDev;
import Macro.Recording.PostRecording.Txt.MacroPostRecThreadTxtCrUsr;

import MainProgram.Config.WelteNiaConfiguration;
import MainProgram.Error.Data.ErrorElement;
import MainProgram.Error.Data.ErrorElementState;
import MainProgram.MainGUI.PriorityOfProgress.ViewProgressStateManager;
import MainProgram.MainGUI.PriorityOfProgress.ePriority;
import MainProgram.WelteNiaMainApp;

import SystemExt.Output;

import PelteDor.utils.File.FileOperations;
import PelteDor.utils.File.XStreamSerializer;
import PelteDor.utils.Threads.StoppableThread;
import PelteDor.utils.Tools.UsefulThings;

import com.thoughtworks.xstream.converters.reflection.AbstractReflectionConverter;

import java.util.ArrayList;

public class MacroPostRecThread extends StoppableThread {

    private MacroPostRec macroPostRec = null;
    /**
     * Queue of waiting jobs, guarded by synchronizing on the list itself; loadData replaces the
     * list object, which happens only in the constructor.
     */
    private ArrayList<PostRecordingElement> listPostRecEls = new ArrayList<PostRecordingElement>(2);
    /**
     * Job in progress; a job reloaded from file here is resumed before any queued job.
     */
    private volatile PostRecordingElement postRecElCur = null;
    private String sFileToSaveData = null;
    /**
     * When false, the run loop sleeps 100 ms between elements.
     */
    private boolean bFullCpu = true;

    public MacroPostRecThread() {
        super.setName("MacroPostRecThread");
        // The path is fixed once per instance; saveData and loadData use the same name plus "bckp"
        // as backup.
        sFileToSaveData = WelteNiaConfiguration.getsPathTempData();
        sFileToSaveData += "MacroPostRecData.xml";
        if (FileOperations.isFileExistent(sFileToSaveData)) {
            loadData();
        }
    }

    @Override
    public void run() {
        try {
            // Runs while the inherited bRunThread flag stays true.
            while (bRunThread) {
                // A new job is taken from the queue only when none is in progress.
                if (postRecElCur == null) {
                    synchronized (listPostRecEls) {
                        if (!listPostRecEls.isEmpty()) {
                            postRecElCur = listPostRecEls.remove(0);
                        }
                    }
                }
                if (postRecElCur != null) {
                    // A new MacroPostRec is created per job; its constructor skips ahead to the
                    // job's stored working file.
                    macroPostRec = new MacroPostRec(postRecElCur);
                    if (postRecElCur.isUpload()) {
                        // The uploader is marked busy only when central file storage is not used;
                        // the progress bar is reset only when not belonging to a course.
                        if (!WelteNiaMainApp.getTaCod().codUseMacroDataCentralFileStorage) {
                            WelteNiaMainApp.getClientManager().getUploaderThread().setUploading(true);
                        }
                        if (!WelteNiaMainApp.getClientManager().getUploaderThread().isBelongToCourse()) {
                            ViewProgressStateManager.updateProgressValue(ePriority.PRIO_PROGRESS_RECORDER_UPLOAD_MACRO_DATA, 0);
                        }
                    }

                    // Loops until processFileElement sees the end of the chain; state is saved
                    // after each step that returned true.
                    while (bRunThread && !postRecElCur.isbFinished()) {
                        if (macroPostRec.analyzeNextElement()) {
                                saveData();
                        }
                        if (!bFullCpu) {
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException ex) {
                            }
                        }
                    }
                    if (!postRecElCur.isbFinished()) {
                        // Stopped mid-job; the saved state lets the job resume after a restart.
                        break;
                    }
                    // After the job finishes, an upload job is either sent through the client
                    // manager, with the container's mail flag, or copied by MacroCopier when
                    // central storage is used.
                    if (postRecElCur.isUpload()) {
                        if (!WelteNiaMainApp.getTaCod().codUseMacroDataCentralFileStorage) {
                            WelteNiaMainApp.getClientManager().upload(postRecElCur.getMacroFile(), postRecElCur.dataContainer.isSendMail());
                        } else {
                            MacroCopier macroCopier = new MacroCopier(postRecElCur);
                            macroCopier.copyFiles();
                        }
                    }
                    Output.println("Finished PostRecording and Upload");
                    // The job is cleared and saved so a reload does not resume a finished job.
                    postRecElCur = null;
                    saveData();
                } else {
                    try {
                        // Idle polling interval when the queue is empty.
                        Thread.sleep(500);
                    } catch (InterruptedException ex) {
                    }
                }
            }
        } catch (UnsatisfiedLinkError ule) {
            ule.printStackTrace();
            reportError(ule);
        } catch (IllegalArgumentException iae) {
            iae.printStackTrace();
            reportError(iae);
        } catch (Exception e) {
            e.printStackTrace();
            reportError(e);
        }
    }

    /**
     * Saves a snapshot of the queue and current job, with a backup file, through
     * XStreamSerializer.
     */
    private boolean saveData() {
        synchronized (listPostRecEls) {
            Object obj = new PostRecTmpData(listPostRecEls, postRecElCur);
            boolean bFileSaved = XStreamSerializer.saveFile(
                    obj,
                    sFileToSaveData,
                    sFileToSaveData + "bckp",
                    "",
                    PostRecTmpData.class.getName(),
                    false);
            return bFileSaved;
        }
    }

    /**
     * Restores the queue and current job; an UnknownFieldException from a file in an older format
     * is ignored, leaving the empty defaults and returning false.
     */
    private boolean loadData() {
        PostRecTmpData dataFile = null;
        try {
            dataFile = (PostRecTmpData) XStreamSerializer.loadFile(
                    sFileToSaveData,
                    sFileToSaveData + "bckp",
                    "",
                    "",
                    PostRecTmpData.class.getName(),
                    false
            );
        } catch (AbstractReflectionConverter.UnknownFieldException uke) {
        }
        if (dataFile == null) {
            return false;
        }
        postRecElCur = dataFile.getPostRecElCur();
        listPostRecEls = dataFile.getListPostRecEls();
        return true;
    }

    /**
     * Queues a job without a programs-and-windows list, which is loaded lazily later, then saves
     * state; returns the list's add result.
     */
    public boolean addElement(MacroDataFileStorageContainer dataContainer
            , boolean bUpload
    ) {
        boolean b = true;
        synchronized (listPostRecEls) {
            b = listPostRecEls.add(new PostRecordingElement(dataContainer , null
                    , bUpload));
        }
        saveData();
        return b;
    }

    /**
     * True while a job for the macro file is queued or in progress; an upload job hands the file
     * to the uploader before it ends.
     */
    public boolean isQueuedOrProcessing(MacroFile macroFile) {
        synchronized (listPostRecEls) {
            for (PostRecordingElement postRecEl : listPostRecEls) {
                if (postRecEl.getMacroFile() == macroFile) {
                    return true;
                }
            }
            return postRecElCur != null && postRecElCur.getMacroFile() == macroFile;
        }
    }

    public void setbFullCpu(boolean b) {
        bFullCpu = b;
    }

    public MacroPostRec getMacroPostRec() {
        return macroPostRec;
    }

    /**
     * Sends the queue, current job, save path and CPU flag to the global error handler, with the
     * first payload entry naming the entries that follow.
     */
    private void reportError(Object error ) {
        ArrayList<Object> payload = new ArrayList<>();
        payload.add("listPostRecEls,postRecElCur,sFileToSaveData,bFullCpu");
        payload.add(listPostRecEls);
        payload.add(postRecElCur);
        payload.add(sFileToSaveData);
        payload.add(bFullCpu);
        ErrorElement errorElement = new ErrorElement(
                MacroPostRecThreadTxtCrUsr.getCriticalErrorOccuredTxt(),
                MacroPostRecThreadTxtCrDev.getDevErrorTxt(this.getClass().getName()) + error,
                payload, UsefulThings.getStackTraceOfException(
                        error instanceof Exception ? ((Exception) error).getStackTrace()
                        : error instanceof IllegalArgumentException ? ((IllegalArgumentException) error).getStackTrace()
                        : ((UnsatisfiedLinkError) error).getStackTrace()),
                ErrorElementState.DEFAULT);
        WelteNiaMainApp.getGlobalErrorHandler().errorOccured(errorElement);
    }

}
