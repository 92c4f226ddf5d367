/*
 * Walks a recorded macro's chain of step files on its own thread and gives each step the successor
 * the comment editor should show next. Runs of typed characters are merged into one step, and a
 * drag-and-drop press is held until its release. run follows each step's next-file link from
 * sFirstFile, waits for every file, and hands steps to processMafe, which buffers typing, mouse
 * moves and the drag press in instance fields until a later step decides how they are saved. The
 * static flag is cleared on construction and set again only when the whole chain succeeds, after
 * which the macro file itself is flagged and saved.
 */
package Macro.Recording.CommentEditor.model;

import Macro.Error.MacErrData;
import Macro.File.MAFE;
import Macro.File.MacroFile;
import Macro.Recording.Analyzing.Actions.ActionToTake;
import Macro.Recording.Analyzing.Rulez.KeyboardAnalysisServices;
import Macro.Recording.CommentEditor.model.Txt.CEPreAnalyzerThreadTxtCrDev;
import Macro.Recording.CommentEditor.model.Txt.CEPreAnalyzerThreadTxtCrUsr;
import Macro.Recording.CommentEditor.model.dataloader.MacroCmtEdDataReader;

import MainProgram.Error.Data.ErrorElement;
import MainProgram.Error.Data.ErrorElementState;
import MainProgram.WelteNiaMainApp;

import PelteDor.utils.Tools.UsefulThings;

import java.io.File;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class is a thread that pre analyzes a macro so that the steps that belong together will be merged.<br>
 */
public class CEpreAnalyzerThread extends Thread{

    private String sFirstFile = null;

    private MacroFile macroFile = null;

    /**
     * Shared by all instances and read from other code; it stays false after a failed run, since
     * only the successful end of run sets it back.
     */
    public static boolean bCEpreAnalysisFinished = true;

    private MacroCmtEdDataReader dataReader = null;

    /**
     * Mouse moves seen while typed text is pending; they are saved with their own successors once
     * a non-text step arrives, or dropped if more typing follows.
     */
    private ArrayList<MAFE> mouseMoveMafes = null;

    private String sInputText = "";

    private ArrayList<MAFE> textMafes = new ArrayList<MAFE>();

    /**
     * Step holding the drag press, kept unsaved until the matching release gives it its
     * comment-editor successor.
     */
    private MAFE dragDropMafe = null;

    private boolean bFinished = false;

    public CEpreAnalyzerThread(String sFirstFile, MacroFile macroFile) {
        setName("CEpreAnalyzerThread");
        bCEpreAnalysisFinished = false;
        this.sFirstFile = sFirstFile;
        this.macroFile = macroFile;

        dataReader = new MacroCmtEdDataReader();

        mouseMoveMafes = new ArrayList<MAFE>();
    }

    @Override
    public void run(){
        try{
            MAFE analysisFile = null;
            //waiting for first file to be not blocked any more
            while(!CmtEdDataManager.isFileNotBlocked((sFirstFile))){
                try {
                        Thread.sleep(100);
                } catch (InterruptedException ex) {
                }
            }

            analysisFile = MAFE.loadAnalyzedFileElement(sFirstFile, true);

            // The first step is saved directly with its own successor and never enters the merging
            // in processMafe.
            analysisFile.setCmtEdNextFileName(analysisFile.getsNextFile());

            analysisFile.setbCommentEditorPreAnalysisFinished(true);
            analysisFile.saveWithoutImage(analysisFile.getFileName());

            boolean bEOF = false;
            int iMafeCounter = 0;
            while(!bEOF){
                iMafeCounter++;
                if(analysisFile.getsNextFile() == null){
                    bEOF = true;
                } else {
                    //waiting until file exists and is not blocked any more
                    if (!waitForFileToExist(analysisFile.getsNextFile(), analysisFile)) {
                    	//in this case an error was reported: if we reach this just cancel
                    	return;
                    }

                    analysisFile = MAFE.loadAnalyzedFileElement(analysisFile.getsNextFile(), true);

                    //process additional MAFEs first
                    if(analysisFile.getAdditionalMAFEs() != null && !analysisFile.getAdditionalMAFEs().isEmpty()){
                        for(int i = 0; i < analysisFile.getAdditionalMAFEs().size(); i++){

                            //waiting until file exists and is not blocked any more
                            if (!waitForFileToExist(analysisFile.getAdditionalMAFEs().get(i), analysisFile)) {
                            	//in this case an error was reported: if we reach this just cancel
                            	return;
                            }

                            MAFE mafeAdditional = MAFE.loadAnalyzedFileElement(analysisFile.getAdditionalMAFEs().get(i), true);
                            processMafe(mafeAdditional);
                        }
                        processMafe(analysisFile);
                        if(!textMafes.contains(analysisFile) && analysisFile != dragDropMafe){
                            analysisFile.setbCommentEditorPreAnalysisFinished(true);
                            analysisFile.saveWithoutImage(analysisFile.getFileName());
                        }
                        // Counting additional steps can jump past a multiple of 7, e.g. 5 becomes
                        // 6 at the top of the loop and 8 here with two additional steps.
                        iMafeCounter += analysisFile.getAdditionalMAFEs().size();
                    } else {
                        processMafe(analysisFile);
                    }
                }

                // Asks for a garbage collection run, with this thread's name and argument 2,
                // whenever the counter is a multiple of 7.
                if(iMafeCounter % 7 == 0){
                    WelteNiaMainApp.getGarbageCollection().callGarbageCollectorThread(this.getName(), 2);
                }
            }

            // Typing that runs to the end of the macro is flushed with a null successor, since no
            // later step exists to follow it.
            if(!sInputText.equals("")){
                saveConcatenatedInput(sInputText, textMafes, null);
            }

            bCEpreAnalysisFinished = true;

            // Reached only if every step was handled; any exception below skips it and leaves both
            // finish flags false.
            macroFile.setbCommentEditorPreAnalysisFinished(true);
            macroFile.saveToFile();
            bFinished = true;
        }catch(java.lang.UnsatisfiedLinkError ule){
            ule.printStackTrace();
            reportError(ule);                      
        } catch(java.lang.IllegalArgumentException iae){
            iae.printStackTrace();
            reportError(iae);
        } catch(java.lang.Exception ex) {
            ex.printStackTrace();
            reportError(ex);
        }
    }

    public boolean isFinished(){
        return bFinished;
    }

    /**
     * Folds a typing run into its first step: that step receives the whole text, the last step's
     * timestamp and sNextFileName as its comment-editor successor, and only it is saved. For
     * example keys a, b, c in three steps give the first step the text abc and the third step's
     * timestamp. The list must not be empty; callers invoke it only with text pending, and it is
     * cleared afterwards.
     */
    private static void saveConcatenatedInput(String sInputText, ArrayList<MAFE> alMafe, String sNextFileName){
        if(alMafe.size() > 1){
            alMafe.get(0).lTimeStamp = alMafe.get(alMafe.size() - 1).lTimeStamp;
        }

        //set so that it covers the whole interval till next mafe
        alMafe.get(0).setsInputTextConcatenated(sInputText);
        alMafe.get(0).lTimeStamp = alMafe.get(alMafe.size() - 1).lTimeStamp;

        alMafe.get(0).setCmtEdNextFileName(sNextFileName);
        alMafe.get(0).setbCommentEditorPreAnalysisFinished(true);
        alMafe.get(0).saveWithoutImage(alMafe.get(0).getFileName());
        alMafe.clear();
    }

    /**
     * Packs the field names and values, the exception text and its stack trace, and the buffered
     * mouse-move steps into one error element for the global handler.
     */
    private void reportError(Object oData){
        ArrayList<Object> alErEl = new ArrayList<Object>();
        alErEl.add("sFirstFile,bCEpreAnalysisFinished,macroFile");
        alErEl.add(sFirstFile);
        alErEl.add(bCEpreAnalysisFinished);
        alErEl.add(macroFile);
        ErrorElement ee = new ErrorElement(CEPreAnalyzerThreadTxtCrUsr.getCriticalErrorOccuredNoResumeTxt(), CEPreAnalyzerThreadTxtCrDev.getDevErrorTxt(this.getClass().getName()) + oData, alErEl, UsefulThings.getStackTraceOfException(oData instanceof Exception ? ((Exception) oData).getStackTrace() : (oData instanceof IllegalArgumentException ? ((IllegalArgumentException) oData).getStackTrace() : ((UnsatisfiedLinkError) oData).getStackTrace())), ErrorElementState.DEFAULT);
        MacErrData macErrData = new MacErrData();
        macErrData.setAlMacroAnFileElsLast(mouseMoveMafes);
        ee.object = macErrData;
        ee.bContainsMacroData = true;
        WelteNiaMainApp.getGlobalErrorHandler().errorOccured(ee);
    }
    
    //will wait in 100ms steps and will report an error if the file is blocked or does not exist for more than 35 s
    private boolean waitForFileToExist(String sFile, MAFE analysisFile) {
    	long lNanosBegin, lNanosNow;
        lNanosBegin = System.currentTimeMillis();
    	while(!dataReader.isFileExistAndNotBlocked(sFile)){
            try {
            		Thread.sleep(100);
            		lNanosNow = System.currentTimeMillis();
                    if((lNanosNow - lNanosBegin) > 35000){
                    		//we waited already more than 35000 ms or 35 s
                        File fileDir = new File(sFirstFile.substring(0, sFirstFile.lastIndexOf("/")));
                        File file[] = fileDir.listFiles();
                        ArrayList<String> alFileNames = new ArrayList<String>();
                        for(int i = 0; i < file.length; i++){
                            if(file[i].isFile()){
                                alFileNames.add(file[i].getAbsolutePath());
                            }
                        }

                        ArrayList<Object> alErEl = new ArrayList<Object>();
                        alErEl.add(alFileNames);
                        alErEl.add(sFile);
                        ErrorElement ee = new ErrorElement(CEPreAnalyzerThreadTxtCrUsr.getCriticalErrorOccuredNoResumeTxt(), CEPreAnalyzerThreadTxtCrDev.getFileNotExistOrBlockedTxt(), alErEl, UsefulThings.getStackTraceOfException(Thread.currentThread().getStackTrace()), ErrorElementState.DEFAULT);
                        MacErrData macErrData = new MacErrData();
                        macErrData.setMafeCurrent(analysisFile);
                        ee.object = macErrData;
                        ee.bContainsMacroData = true;
                        WelteNiaMainApp.getGlobalErrorHandler().errorOccured(ee);
                        return false;
                    }                            
            } catch (InterruptedException ex) {
                Logger.getLogger(CEpreAnalyzerThread.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    	return true;
    }
    
    //a single element that has to be checked for editing 
    private void processMafe(MAFE analysisFile){
        if(analysisFile.actionToTake == ActionToTake.TEXT_INPUT){
            textMafes.add(analysisFile);
            sInputText += analysisFile.getsKey();
            // Mouse moves buffered between two typed characters are discarded without being saved.
            if(!mouseMoveMafes.isEmpty()){
                mouseMoveMafes.clear();
            }
        } else {
            // Mouse moves are only buffered while typing is pending; otherwise they fall through
            // and are saved as standard steps.
            if(textMafes.size() > 0 && analysisFile.actionToTake == ActionToTake.ADDITIONALLY_REC_MOUSE_MOVE){
                mouseMoveMafes.add(analysisFile);
                return;
            }

            //if before the current mafe was a drag and drop event this has to be saved now

            if(analysisFile.actionToTake == ActionToTake.DRAG_AND_DROP && analysisFile.actionMouseToTake.isUpAction()){
                mouseMoveMafes.clear();
                // The held press gets the release's file as its comment-editor successor, so the
                // editor goes from press to release; any buffered mouse moves are dropped first.
                if(dragDropMafe != null){
                    dragDropMafe.setCmtEdNextFileName(analysisFile.getFileName());
                    dragDropMafe.setbCommentEditorPreAnalysisFinished(true);
                    dragDropMafe.saveWithoutImage(dragDropMafe.getFileName());
                }
            }

            //save mouse move
            if(!mouseMoveMafes.isEmpty()){
                for(MAFE mafeMouseSave : mouseMoveMafes){
                    mafeMouseSave.setCmtEdNextFileName(mafeMouseSave.getsNextFile());
                    mafeMouseSave.setbCommentEditorPreAnalysisFinished(true);
                    mafeMouseSave.saveWithoutImage(mafeMouseSave.getFileName());
                }
                mouseMoveMafes.clear();
            }

            //if before input text was added this has to be concatenated now
            if(textMafes.size() > 0 &&
                    (!analysisFile.actionToTake.equals(ActionToTake.ACTIVATE_MODIFIER) ||
                    !KeyboardAnalysisServices.isShiftKey(analysisFile.iJAVAKey))){
                saveConcatenatedInput(sInputText, textMafes, analysisFile.getFileName());
                sInputText = "";
            }

            //if now a drag and drop event starts we dont save it here, that has to be done in the next analysisFile.actionToTake == ActionToTake.DRAG_AND_DROP && analysisFile.actionMouseToTake.isUpAction()
            if(analysisFile.actionToTake == ActionToTake.DRAG_AND_DROP && analysisFile.actionMouseToTake.isDownAction()){
                dragDropMafe = analysisFile;
                return;
            }

            //standard action
            analysisFile.setCmtEdNextFileName(analysisFile.getsNextFile());
            analysisFile.setbCommentEditorPreAnalysisFinished(true);
            analysisFile.saveWithoutImage(analysisFile.getFileName());
        }
    }
}
