/*
 * Runs a background thread that stays alive until stopThread is called, while other threads insert
 * and remove MAFE entries in a shared list. startThread launches run on the new thread, which only
 * spins on the volatile stop flag; stopThread sets that flag so the loop ends and the thread
 * finishes. addMAFEtoLastElementsList and deleteAddElementFromLastList both lock on listMafe, so
 * inserts and removals never interleave, and each insert also bumps count under the object's own
 * lock. Any throwable caught in run is printed and handed to reportError, which passes a snapshot
 * of the flag and list to the global error handler.
 */
package Macro.Recording.CommentEditor.model.dataloader;

import Macro.Error.MacErrData;
import Macro.File.MAFE;
import Macro.Recording.CommentEditor.model.AnFileAndCmtEdState;
import Macro.Recording.CommentEditor.model.Txt.MacroDataCommentLdThrdTxtCrDev;
import Macro.Recording.CommentEditor.model.Txt.MacroDataCommentLdThrdTxtCrUsr;

import MainProgram.Error.Data.ErrorElement;
import MainProgram.Error.Data.ErrorElementState;
import MainProgram.WelteNiaMainApp;

import PelteDor.utils.Tools.UsefulThings;

import java.util.ArrayList;

/**
 *
 * A thread which controls the loading of the macros.
 *
 */
public class MacroDataSingleElementLoader extends Thread implements MacroDataLoader {

    /**
     * boolean to stop thread.
     */
    private volatile boolean         bStopThread  = false;
    /**
     * The file list of mouse events.
     */
    private ArrayList<MAFE> listMafe;

    /**
     * Number of elements added to the list.
     */
    private int count = 0;

/**
     * Constructor of the class.
     * @param sFirstFile first file
     */
    public MacroDataSingleElementLoader(final String sFirstFile) {
        // Naming the thread makes it identifiable in thread dumps and debuggers.
        setName("MacroDataCommentLoaderThread");
        MacroCmtEdDataReader macroDataCommentLoaderSWT = new MacroCmtEdDataReader();
        // The capacity of 400 only presizes the backing array; the list still grows past 400
        // entries as inserts require.
        listMafe = new ArrayList<MAFE>(400);
    }

    @Override
    public void run() {
        // The loop body is empty, so the thread does no work of its own; it exits only once
        // stopThread writes true to the volatile flag, and volatile makes that write visible to
        // this loop.
        try {
            // waits until the thread is stopped
            while (!bStopThread) {
            }
        } catch (UnsatisfiedLinkError e) {
            // UnsatisfiedLinkError is an Error, not an Exception, so it needs its own catch to be
            // reported; other Errors still leave run unreported.
            e.printStackTrace();
            reportError(e);
        } catch (IllegalArgumentException ex) {
            // IllegalArgumentException is a subclass of Exception, so this catch has to stay
            // before the general one or the code does not compile.
            ex.printStackTrace();
            reportError(ex);
        } catch (Exception e) {
            e.printStackTrace();
            reportError(e);
        }
    }

    @Override
    public void startThread() {
        // Thread.start executes run on a new thread; calling startThread a second time on the same
        // object throws IllegalThreadStateException.
        start();
    }

    @Override
    public void stopThread() {
        // Only sets the flag and returns at once; the thread ends on its next loop check, and a
        // finished thread cannot be started again.
        bStopThread = true;
    }
    
    @Override
    public void addMAFEtoLastElementsList(MAFE mafe, int pos) {
        // Locking the list itself is what serializes this insert with the search-and-remove in
        // deleteAddElementFromLastList.
        synchronized (listMafe) {
            // Inserts at pos and shifts the entries from pos onward one place right; pos must lie
            // between 0 and the current size, else ArrayList throws IndexOutOfBoundsException
            // before count is touched.
            listMafe.add(pos, mafe);
            // incrementCount locks this object, a second lock taken while the list lock is held,
            // so the nesting order is always list first, then object.
            incrementCount(true);
        }
        
    }
    
    @Override
    public void deleteAddElementFromLastList(MAFE mafe) {
        synchronized (listMafe) {
        // Entries match by file name, not by reference, so any entry with the same name as mafe
        // counts; a null mafe or an entry with a null name throws NullPointerException once the
        // list is non-empty.
        for (int i = 0; i < listMafe.size(); i++) {
            if (listMafe.get(i).getFileName().equals(mafe.getFileName())) {
                listMafe.remove(i);
                // Stops after the first match, so with duplicate names only the earliest entry is
                // removed; if no name matches the list is left unchanged.
                break;
            }
        }
        
        // When fewer than three entries remain, for example two after removing one of three, the
        // call pauses 200 ms while still holding the list lock, so concurrent adds wait that long
        // too.
        if (listMafe.size() < 3) {
            try {
                Thread.sleep(200);
            } catch (InterruptedException ex) {

            }
        }
        }
    }

    
    
    @Override
    public boolean deleteLastAddElement(int iJumpFrom) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public boolean deleteLastElement(int iJumpFrom) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
    
    @Override
    public void deleteElementFromLastList(MAFE mafe) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public int getMaxNumberOfLastElements() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public boolean deleteNextAddElement(int iJumpFrom) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public boolean deleteNextElement(int iJumpFrom) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public boolean isFirstElement() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public boolean hasLastElementBeenLoaded() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public int getMaxNumberOfNextElements() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public MAFE getPreviousAddElement() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public MAFE getPreviousElement() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public MAFE getFirstLastElement(int iJumpFrom) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public MAFE getFirstLastAddElementWithImg() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public MAFE getFirstLastAddElementWithImg(int iJumpFrom) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    
    @Override
    public MAFE getFirstLastElementWithImg(int iJumpFrom) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public MAFE getFirstLastElement() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public MAFE getFirstLastAddElement(int iJumpFrom) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public MAFE getFirstLastAddElement() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public MAFE getFirstNextElement() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public MAFE getFirstNextElement(int iJumpFrom) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public MAFE getFirstLastElementWithImg() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public MAFE getFirstNxtAddElementWithImg() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public MAFE getNextElement() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public MAFE getFirstNxtElementWithImg(int iJumpFrom) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public MAFE getNextAddElement() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public MAFE getFirstNxtAddElementWithImg(int iJumpFrom) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public MAFE getFirstNxtElementWithImg() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public MAFE getFirstNextAddElement(int iJumpFrom) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public MAFE getFirstNextAddElement() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public boolean hasPreviousElCmtTxt() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void setMaecCurrent(MAFE mafe) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public int getiStepNumber() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public int getiAddStepNumber() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public MAFE getOrigMaecCurrent() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public MAFE jumpToCurrentOriginalStep() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public MAFE searchMAFEInNextList(String sMafeName, boolean bLoadFileFromDisk) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public String getsFirstFile() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public int getALAnalyzedElContainerLastSize() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public int getALAnalyzedElContainerNextSize() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public ArrayList<MAFE> getAlAnalyzedElContainerLast() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public ArrayList<MAFE> getAlAnalyzedElContainerNext() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public ArrayList<AnFileAndCmtEdState> getAlAnFileAndCmtEdState() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    
    // ======================== Private Methods ================================
    
    /**
     * Reports an error.
     * @param e throwable object
     */
    private void reportError(final Object e) {
        // The diagnostic data is a caption string followed by the current stop flag and the list
        // itself.
        ArrayList<Object> alStoreData = new ArrayList<Object>();
        alStoreData.add("bStopThread,iCurrentPosInFileList,listMafe");
        alStoreData.add(bStopThread);
        alStoreData.add(listMafe);
        // The stack trace is taken from e as an Exception, which includes
        // IllegalArgumentException, or else from e cast to UnsatisfiedLinkError, matching the
        // three catches in run.
        ErrorElement errorNode =
                new ErrorElement(MacroDataCommentLdThrdTxtCrUsr.getCriticalErrorOccuredTxt(),
                MacroDataCommentLdThrdTxtCrDev.getDevErrorTxt(getClass().getName()) + e, alStoreData,
                UsefulThings.getStackTraceOfException(
                (e instanceof Exception) ? ((Exception) e).getStackTrace()
                : (e instanceof IllegalArgumentException)
                ? ((IllegalArgumentException) e).getStackTrace() : ((UnsatisfiedLinkError) e).getStackTrace()),
                ErrorElementState.DEFAULT);
        // Attaching a MacErrData object and setting bContainsMacroData marks the report as
        // carrying macro data before it reaches the global handler.
        errorNode.object = new MacErrData();
        errorNode.bContainsMacroData = true;
        WelteNiaMainApp.getGlobalErrorHandler().errorOccured(errorNode);
    }
    
    /**
     * Synchronized on this object so concurrent increments are not lost: with count at 4, two
     * racing calls always leave 6.
     */
    private synchronized void incrementCount(boolean bAddCount) {
        count++;
    }
    
}
