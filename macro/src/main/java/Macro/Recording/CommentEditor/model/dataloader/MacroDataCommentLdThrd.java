package Macro.Recording.CommentEditor.model.dataloader;

import Macro.Error.MacErrData;
import Macro.File.MAFE;
import Macro.Recording.Analyzing.Actions.ActionToTake;
import Macro.Recording.CommentEditor.model.AnFileAndCmtEdState;
import Macro.Recording.CommentEditor.model.MAFECmtEdLoadedState;
import Macro.Recording.CommentEditor.model.Txt.MacroDataCommentLdThrdTxtCrDev;
import Macro.Recording.CommentEditor.model.Txt.MacroDataCommentLdThrdTxtCrUsr;

import MainProgram.Error.Data.ErrorElement;
import MainProgram.Error.Data.ErrorElementState;
import MainProgram.WelteNiaMainApp;

import PelteDor.utils.Tools.UsefulThings;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

//THREAD THAT PRELOADS THE MACRO FILE ELEMENTS FOR THE COMMENT EDITOR
public class MacroDataCommentLdThrd extends Thread implements MacroDataLoader{
    
    
    //VARIABLES
    private volatile boolean bStopThread = false;
    //CONTAINERS
    private ArrayList<MAFE> alAnalyzedElContainerNext = new ArrayList(7); private ArrayList<MAFE> alAnalyzedElContainerLast = new ArrayList(7);
    /**
     * The element the editor shows now. It can be a main element or, while stepping through
     * additional elements, one of those; origMaecCurrent keeps the main element that the
     * additional lists belong to.
     */
    private MAFE maecCurrent = null;
    
    /**
     * One entry per known file name, each with its load state. Entries before
     * iCurrentPosInFileList are earlier steps and entries after it are later ones. Preloading
     * appends the next file of each loaded element, and eviction rewrites an entry to an unloaded
     * state instead of removing it, so the order of the list is kept.
     */
    private ArrayList<AnFileAndCmtEdState> alAnFileAndCmtEdState = new ArrayList(100);
    private int iCurrentPosInFileList = 0;
    
    /**
     * Processed screenshot of the most recently loaded next element. It is passed to the reader as
     * the base image whenever neither the next list nor the current element supplies one.
     */
    private BufferedImage imgLastImage = null;
    
    /**
     * Reads single elements and tells whether the comment editor pre-analysis of a file is
     * finished; the constructor and both preload methods use it.
     */
    private MacroCmtEdDataReader macrDataReader = null;
    
    /**
     * Name passed to the constructor, kept so getsFirstFile can return it even when the first file
     * was not seeded.
     */
    private String sFirstFile = null;
    
    
    /**
     * Same layout as the main window lists, but for the additional elements of the original step.
     * Index 0 of each list is the element nearest the current additional one.
     */
    private ArrayList<MAFE> alAdditionalMAFEContainerNext = new ArrayList(7); private ArrayList<MAFE> alAdditionalMAFEContainerLast = new ArrayList(7);
    /**
     * Index of the current additional element in alAddAnFileAndCmtEdState. 0 stands for the start
     * of the additional run, and every main step change resets it to 0.
     */
    private int iAddCurrentPosInFileList = 0;
    /**
     * File names and load states of the additional elements, filled and read by preloadAdditional
     * in the same way alAnFileAndCmtEdState is filled and read by preloadNext.
     */
    private ArrayList<AnFileAndCmtEdState> alAddAnFileAndCmtEdState = new ArrayList(100);
    /**
     * Main element whose additional elements are being browsed. Only getNextElement and
     * getPreviousElement set it from the main lists, and the additional methods use it to jump
     * back to that step.
     */
    private MAFE origMaecCurrent = null;
            
    //CONSTRUCTOR
    public MacroDataCommentLdThrd(String sFirstFileTemp){
        
        // Naming the thread also labels the garbage collection requests made in run, which pass
        // getName().
        setName("MacroDataCommentLoaderThread");
        
        // The reader must exist before the pre-analysis check below, and sFirstFile is stored
        // whether or not that check succeeds.
        macrDataReader = new MacroCmtEdDataReader();
        sFirstFile = sFirstFileTemp;
        //check if the pre-analysis of the first file is finished
        boolean bMainCmtEdPreAnalysisFinished = macrDataReader.isCmtEdPreAnalysisFinished(sFirstFileTemp);
        //then init the file list to check against
        if(bMainCmtEdPreAnalysisFinished){
            // The first file is seeded as not loaded, so the first preloadNext pass picks it
            // through its empty-list branch. The two preload calls fill the windows once on the
            // constructing thread, before the loader thread is started. When the pre-analysis is
            // not finished, the file list stays empty and nothing is preloaded here.
            alAnFileAndCmtEdState.add(new AnFileAndCmtEdState(sFirstFileTemp, MAFECmtEdLoadedState.NOT_LOADED_YET));
            preloadNext();
            preloadAdditional();
        }
        
    }
    
    /**
     * Loads one round per iteration until bStopThread is set. The flag is set either by stopThread
     * or by a preload that finds the pre-analysis of the following file unfinished. A caught
     * UnsatisfiedLinkError, IllegalArgumentException or other Exception ends the loop and is
     * printed and reported through reportError. bFinished is set after the loop or after any of
     * these catches, so the cleanup thread started by stopThread can go on.
     */
    public void run(){
       
        try{
            int iCalledGCNo = 0;

            while(!bStopThread){

                // preloadNext returns 1 when it read at least one element and 0 otherwise. The
                // loop sleeps 100 ms only on 0, so it runs back to back while there is work to do
                // and, once both lists are full, polls ten times a second instead of spinning.
                int i = preloadNext();
                if(i <= 0){
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException ex) {}
                }
                // Additional elements are filled after the main lists in the same iteration, so an
                // element just loaded into the next list can already serve as the source of
                // additional elements for a mouse-down step.
                preloadAdditional();

                //call gc from time to time
                iCalledGCNo += 1;
                // The counter counts iterations, so a collection request goes out on iterations 7,
                // 14, 21 and so on, whether or not anything was loaded.
                if(iCalledGCNo % 7 == 0){ //do every 7th iteration
                    WelteNiaMainApp.getGarbageCollection().callGarbageCollectorThread(getName(), 2);
                }

                
            }
            
        }catch(UnsatisfiedLinkError errLink){
            errLink.printStackTrace();
            reportError(errLink);
        }catch(IllegalArgumentException errArg){
            errArg.printStackTrace();
            reportError(errArg);
        }catch(Exception errEx){
            errEx.printStackTrace();
            reportError(errEx);
        }
        bFinished = true;
        
    }
    
    /**
     * Set only at the end of run. The helper thread from stopThread polls it every 200 ms and
     * clears the data only after it turns true.
     */
    volatile boolean bFinished = false;
    
    
    
    /**
     * Drops the iIndexTemp nearest next elements together with the file entries directly after the
     * current step. Each removal shifts the list, so removing index iCurrentPosInFileList+1
     * repeatedly deletes consecutive entries: with the position at 3 and iIndexTemp 2, the entries
     * first at 4 and 5 are removed. Returns true when the next list was empty or the loop
     * completed, and false after a logged exception.
     */
    public boolean deleteNextElement(int iIndexTemp){

        try{

            synchronized(alAnalyzedElContainerNext){

                if(alAnalyzedElContainerNext.isEmpty())
                    return true; //return true since nothing to delete
                for(int i = 0; i < iIndexTemp; i++){

                    if(!alAnalyzedElContainerNext.isEmpty())
                        alAnalyzedElContainerNext.remove(0); //remove always first element

                    synchronized(alAnFileAndCmtEdState){
                        alAnFileAndCmtEdState.remove(iCurrentPosInFileList+1);
                    }

                }


            }

        }catch(Exception ex){Logger.getLogger(MacroDataCommentLdThrd.class.getName()).log(Level.SEVERE, null, ex);return false;}


        return true;

    }


    /**
     * Additional-list counterpart of deleteNextElement. Here a file entry after
     * iAddCurrentPosInFileList is removed only on a pass that actually removed an element, so
     * passes beyond the list's size do nothing.
     */
    public boolean deleteNextAddElement(int iIndexTemp){

        try{

            synchronized(alAdditionalMAFEContainerNext){

                if(alAdditionalMAFEContainerNext.isEmpty())
                    return true; //return true since nothing to delete
                for(int i = 0; i < iIndexTemp; i++){

                    if(!alAdditionalMAFEContainerNext.isEmpty()){
                        alAdditionalMAFEContainerNext.remove(0); //remove always first element
                        synchronized(alAddAnFileAndCmtEdState){
                            alAddAnFileAndCmtEdState.remove(iAddCurrentPosInFileList+1);
                        }
                    }

                }

            }

        }catch(Exception ex){Logger.getLogger(MacroDataCommentLdThrd.class.getName()).log(Level.SEVERE, null, ex);return false;}


        return true;

    }

    /**
     * Drops the iIndexTemp nearest previous elements and the file entries just before the current
     * step. Each pass removes the entry at iCurrentPosInFileList-1 and then lowers the position:
     * from position 5 with iIndexTemp 2, entries 4 and then 3 are removed and the position ends at
     * 3. Unlike deleteNextElement, there is no early return for an empty list.
     */
    public boolean deleteLastElement(int iIndexTemp){
        

        try{
        
            synchronized(alAnalyzedElContainerLast){

                for(int i = 0; i < iIndexTemp; i++){

                    if(!alAnalyzedElContainerLast.isEmpty())
                        alAnalyzedElContainerLast.remove(0); //remove always first element

                    synchronized(alAnFileAndCmtEdState){
                        alAnFileAndCmtEdState.remove(iCurrentPosInFileList-1);
                        // Lowering the position together with each removal keeps
                        // iCurrentPosInFileList on the current step's entry.
                        iCurrentPosInFileList -= 1;
                    }


                }

            }
        
        }catch(Exception ex){Logger.getLogger(MacroDataCommentLdThrd.class.getName()).log(Level.SEVERE, null, ex);return false;}


        return true;

    }

    /**
     * Additional-list counterpart of deleteLastElement. The entry removal and the position
     * decrement happen only on passes that actually removed an element, so the position drops once
     * per removed element.
     */
    public boolean deleteLastAddElement(int iIndexTemp){

        try{

            synchronized(alAdditionalMAFEContainerLast){

                for(int i = 0; i < iIndexTemp; i++){

                    if(!alAdditionalMAFEContainerLast.isEmpty()){

                        alAdditionalMAFEContainerLast.remove(0); //remove always first element
                        synchronized(alAddAnFileAndCmtEdState){
                            alAddAnFileAndCmtEdState.remove(iAddCurrentPosInFileList-1);
                            iAddCurrentPosInFileList -= 1;
                        }

                    }


                }

            }

        }catch(Exception ex){Logger.getLogger(MacroDataCommentLdThrd.class.getName()).log(Level.SEVERE, null, ex);return false;}


        return true;

    }

    
    
    /**
     * Steps forward one main element: the head of the next list becomes current, and the main step
     * being left is pushed to the front of the last list. Returns null without changing anything
     * while the next list is still empty, and callers use that null to wait for the loader.
     */
    public MAFE getNextElement(){
        
        MAFE tempMaec = null;
        
        synchronized(alAnalyzedElContainerNext){
            
            if(alAnalyzedElContainerNext.isEmpty()){
                return null;
            }  
            
            // The element stored behind is origMaecCurrent, not maecCurrent, so even when the
            // editor is on an additional element the last list receives the main step that element
            // belongs to.
            tempMaec = origMaecCurrent; //variable to store into last list
            maecCurrent = alAnalyzedElContainerNext.remove(0);
            
            // Changing the main step invalidates the additional window, so its lists and position
            // are reset here and reseeded just below.
            alAddAnFileAndCmtEdState.clear();
            alAdditionalMAFEContainerLast.clear();
            alAdditionalMAFEContainerNext.clear();
            iAddCurrentPosInFileList = 0;
            
            // The additional list holds file names, hence the casts. The seed is the new step's
            // first additional name or, if that step has none, the first additional name of the
            // step being left; if neither has any, the list stays empty until preloadAdditional
            // runs.
            if(maecCurrent != null && maecCurrent.getAdditionalMAFEs() != null && !maecCurrent.getAdditionalMAFEs().isEmpty())
                alAddAnFileAndCmtEdState.add(new AnFileAndCmtEdState(maecCurrent.getAdditionalMAFEs().get(0),
                        MAFECmtEdLoadedState.NOT_LOADED_YET));
            else if(tempMaec != null && tempMaec.getAdditionalMAFEs() != null && !tempMaec.getAdditionalMAFEs().isEmpty())
                alAddAnFileAndCmtEdState.add(new AnFileAndCmtEdState(tempMaec.getAdditionalMAFEs().get(0),
                        MAFECmtEdLoadedState.NOT_LOADED_YET));
            
            // origMaecCurrent is updated last so that tempMaec above still held the step being
            // left.
            origMaecCurrent = maecCurrent;
            
            
        }
        
        if(tempMaec != null){
            
            final MAFE maecFin = tempMaec;
            final MacroDataCommentLdThrd lastThis = this;
                    
            synchronized(alAnalyzedElContainerLast){
                
                // A new list is built with the step being left first, so index 0 stays the nearest
                // previous element. trimLastList then evicts the farthest element once the list
                // exceeds 7.
                ArrayList<MAFE> alMaecContainer = new ArrayList();
                alMaecContainer.add(maecFin);
                alMaecContainer.addAll(lastThis.alAnalyzedElContainerLast);
                lastThis.alAnalyzedElContainerLast = alMaecContainer;

                lastThis.trimLastList();
                
            }

            // The position rises only when a step was actually pushed behind. The very first call
            // runs while origMaecCurrent is still null, so the first element stays at position 0.
            iCurrentPosInFileList += 1;
            
        }
        
        return maecCurrent;
        
    }

    /**
     * Steps back one main element: the head of the last list becomes current, and the main step
     * being left goes to the front of the next list. Returns null when no previous element is
     * loaded yet.
     */
    public MAFE getPreviousElement(){

        MAFE tempMaec = null;

        synchronized(alAnalyzedElContainerLast){
            
            if(alAnalyzedElContainerLast.isEmpty()){
               return null;
            }

            maecCurrent = alAnalyzedElContainerLast.remove(0);
            tempMaec = origMaecCurrent; //variable to store into next list
            
            alAddAnFileAndCmtEdState.clear();
            alAdditionalMAFEContainerLast.clear();
            alAdditionalMAFEContainerNext.clear();
            iAddCurrentPosInFileList = 0;
            
            if(maecCurrent != null && maecCurrent.getAdditionalMAFEs() != null && !maecCurrent.getAdditionalMAFEs().isEmpty())
                alAddAnFileAndCmtEdState.add(new AnFileAndCmtEdState(maecCurrent.getAdditionalMAFEs().get(0),
                        MAFECmtEdLoadedState.NOT_LOADED_YET));
            else if(tempMaec != null && tempMaec.getAdditionalMAFEs() != null && !tempMaec.getAdditionalMAFEs().isEmpty())
                alAddAnFileAndCmtEdState.add(new AnFileAndCmtEdState(tempMaec.getAdditionalMAFEs().get(0),
                        MAFECmtEdLoadedState.NOT_LOADED_YET));
            
            origMaecCurrent = maecCurrent;
            
            
        }
        
        if(tempMaec != null){
            
            final MAFE maecFin = tempMaec;
            final MacroDataCommentLdThrd lastThis = this;
                    
            synchronized(alAnalyzedElContainerNext){
                
                ArrayList<MAFE> alMaecContainer = new ArrayList();
                alMaecContainer.add(maecFin);
                alMaecContainer.addAll(lastThis.alAnalyzedElContainerNext);
                lastThis.alAnalyzedElContainerNext.clear();
                lastThis.alAnalyzedElContainerNext.addAll(alMaecContainer);
                
                // When the next list grows past 7, its farthest element is dropped and its file
                // entry is rewritten as unloaded, with or without image depending on whether the
                // dropped element had a processed screenshot. Rewriting instead of removing keeps
                // the entry in place, so the forward scan in preloadNext can find it behind the
                // loaded entries.
                if(lastThis.alAnalyzedElContainerNext.size() > 7){
                    
                    MAFE mafeTemp = lastThis.alAnalyzedElContainerNext.remove(lastThis.alAnalyzedElContainerNext.size()-1);
                    String sFileName = mafeTemp.getFileName();
                    // The entry is looked up with a state object built from the name alone, so the
                    // match depends on how AnFileAndCmtEdState defines equality.
                    int iFileFoundPos = lastThis.alAnFileAndCmtEdState.indexOf(new AnFileAndCmtEdState(sFileName));
                    
                    if(iFileFoundPos >= 0){ //if found, test if removed image too
                        
                        if(mafeTemp.getImageScreenshotsProcessed() == null)
                            synchronized(lastThis.alAnFileAndCmtEdState){
                               lastThis.alAnFileAndCmtEdState.set(iFileFoundPos,
                                    new AnFileAndCmtEdState(sFileName, MAFECmtEdLoadedState.UNLD_HAS_NO_IMG));
                            }
                        
                        else
                            synchronized(lastThis.alAnFileAndCmtEdState){
                               lastThis.alAnFileAndCmtEdState.set(iFileFoundPos, 
                                    new AnFileAndCmtEdState(sFileName, MAFECmtEdLoadedState.UNLD_WITH_IMG));
                            }
                    }else{ //else produce an error
                        
                        // A dropped element without a file entry means the two structures
                        // disagree. The file list, the name and the dropped element are sent as a
                        // support error to the global error handler, and the step back still
                        // completes.
                        ArrayList arrErrorData = new ArrayList(2);
                        arrErrorData.add(lastThis.alAnFileAndCmtEdState);
                        arrErrorData.add(sFileName);

                        ErrorElement elTemp = new ErrorElement(MacroDataCommentLdThrdTxtCrUsr.getCriticalErrorOccuredTxt(), MacroDataCommentLdThrdTxtCrDev.getFileNameNotInListTxt()
                                , arrErrorData, UsefulThings.getStackTraceOfException(Thread.currentThread().getStackTrace()), ErrorElementState.SUPPORT_ERROR);

                        MacErrData macErrData = new MacErrData();
                        macErrData.setMafeCurrent(mafeTemp);
                        
                        elTemp.object = macErrData;
                        elTemp.bContainsMacroData = true;
                        
                        //report error
                        WelteNiaMainApp.getGlobalErrorHandler().errorOccured(elTemp);

                    }
                    
                }
                
            }

            // The position falls only when a step was pushed ahead, mirroring the increment in
            // getNextElement.
            iCurrentPosInFileList -= 1;
            
        }
        
        return maecCurrent;
        
    }
    
    
    

    /**
     * Steps forward inside the additional elements of the current main step, and returns null
     * while the next additional element is not loaded yet. An element whose action is the default
     * action is not shown. At the start of the additional run the method moves on to the following
     * additional element; further in, it follows that element's next file name, either back to the
     * original step or along the main list until the main step with that name is current.
     */
    public MAFE getNextAddElement(){

        MAFE tempMafee = null;
        
        synchronized(alAdditionalMAFEContainerNext){
            
            if(alAdditionalMAFEContainerNext.isEmpty()){
                return null;
            }

            tempMafee = maecCurrent; //variable to store into last list
            this.maecCurrent = alAdditionalMAFEContainerNext.remove(0);
            
            
        }
        
        
        //jump to original step if default action detected
        if(maecCurrent.actionToTake.isDefaultAction()){
            
            // At position 0 the default-action element is skipped by calling this method again
            // every 200 ms until it returns an element, so the call blocks until the loader
            // supplies one.
            if(iAddCurrentPosInFileList == 0){
                //wait for the first element to be loaded, call this method recursively
                while(getNextAddElement() == null){
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException ex) {}
                }
                
            }else{
                
                // Further into the run, a default-action element carries in its next file name the
                // place where the editor should land.
                String sJumpFileName = maecCurrent.getCmtEdNextFileName();
                
                // Landing on the original step resets the additional window just as a main step
                // change does, and reseeds it from the original's first additional name.
                if(sJumpFileName.equals(origMaecCurrent.getFileName())){
                    
                    maecCurrent = origMaecCurrent;
                    
                    synchronized(alAdditionalMAFEContainerNext){

                        alAddAnFileAndCmtEdState.clear();
                        alAdditionalMAFEContainerLast.clear();
                        alAdditionalMAFEContainerNext.clear();
                        iAddCurrentPosInFileList = 0;
                        
                        alAddAnFileAndCmtEdState.add(new AnFileAndCmtEdState(maecCurrent.getAdditionalMAFEs().get(0),
                                MAFECmtEdLoadedState.NOT_LOADED_YET));
                        
                    }
                    
                }else{
                    
                    // Index 0 is skipped and the last matching entry wins, so a result of 0 also
                    // means that no match was found.
                    int iPositionOfJumpFileTemp = 0;
                    for(int i = 1; i < alAddAnFileAndCmtEdState.size(); i++)
                        if(alAddAnFileAndCmtEdState.get(i).sFileName.equals(sJumpFileName))
                            iPositionOfJumpFileTemp = i;
                    
                    if(iPositionOfJumpFileTemp > 0){
                        
                        // The found index is compared with the main position to choose the
                        // direction. getNextElement or getPreviousElement returns null while the
                        // neighbouring element is not loaded, so it is retried every 200 ms until
                        // the current main element carries the jump file name.
                        if(iPositionOfJumpFileTemp > iCurrentPosInFileList){
                            //move forward until it is there
                            while(!maecCurrent.getFileName().equals(sJumpFileName))
                                while(getNextElement() == null)
                                    try {
                                        Thread.sleep(200);
                                    } catch (InterruptedException ex) {}
                            
                        }else if(iPositionOfJumpFileTemp < iCurrentPosInFileList){
                            //move backward until it is there
                            while(!maecCurrent.getFileName().equals(sJumpFileName))
                                while(getPreviousElement() == null)
                                    try {
                                        Thread.sleep(200);
                                    } catch (InterruptedException ex) {}
                            
                        }
                            
                    }else{ //move forward in any case until you are on the jump file

                        // Without a match the editor moves forward, waiting in the same way until
                        // the jump file becomes current.
                        while(!maecCurrent.getFileName().equals(sJumpFileName))
                            while(getNextElement() == null)
                                try {
                                    Thread.sleep(200);
                                } catch (InterruptedException ex) {}

                    }
                    
                    
                }
                
            }
            
        }
        
        
        
        // The element left behind is pushed onto the additional last list only when both it and
        // the new current element are additional. The original step and any main element reached
        // by a jump never enter that list, and the additional position rises only when a push
        // happens.
        if(tempMafee != null && tempMafee.isbAdditional() && maecCurrent.isbAdditional()){
            
            final MAFE mafeFin = tempMafee;
            final MacroDataCommentLdThrd lastThis = this;
                    
            synchronized(lastThis.alAdditionalMAFEContainerLast){
                
                ArrayList<MAFE> alMaecContainer = new ArrayList();
                alMaecContainer.add(mafeFin);
                alMaecContainer.addAll(lastThis.alAdditionalMAFEContainerLast);
                lastThis.alAdditionalMAFEContainerLast = alMaecContainer;
                
                lastThis.trimLastAddList();
                
                
            }
            
            iAddCurrentPosInFileList += 1;
            
            return maecCurrent;
            
        }else
            return maecCurrent;
        
    }

    
    /**
     * Steps back inside the additional elements, and returns null when none is loaded behind the
     * current one. If the element reached has the default action and the additional position is 1,
     * the editor returns to the original step and the additional window is reset instead of
     * showing that element.
     */
    public MAFE getPreviousAddElement(){
        
        MAFE tempMafee = null;

        synchronized(alAdditionalMAFEContainerLast){
            
            if(alAdditionalMAFEContainerLast.isEmpty()){
               return null;
            }

            tempMafee = maecCurrent; //variable to store into next list
            maecCurrent = alAdditionalMAFEContainerLast.remove(0);
            
            //jump to original step if default action detected
            if(maecCurrent.actionToTake.isDefaultAction() && iAddCurrentPosInFileList == 1){

                maecCurrent = origMaecCurrent;
                //backward jump to original, so clear all elements and reset other variables
                alAddAnFileAndCmtEdState.clear();
                alAdditionalMAFEContainerLast.clear();
                alAdditionalMAFEContainerNext.clear();
                iAddCurrentPosInFileList = 0;

                alAddAnFileAndCmtEdState.add(new AnFileAndCmtEdState(maecCurrent.getAdditionalMAFEs().get(0),
                        MAFECmtEdLoadedState.NOT_LOADED_YET));

            }
            
        }
        
        // As in getNextAddElement, only an additional element that is left behind is pushed, here
        // to the front of the additional next list. When that list grows past 7, its farthest
        // element is evicted and its file entry marked unloaded.
        if(tempMafee != null && tempMafee.isbAdditional() && maecCurrent.isbAdditional()){
            
            final MAFE mafeFin = tempMafee;
            final MacroDataCommentLdThrd lastThis = this;
                    
            synchronized(lastThis.alAdditionalMAFEContainerNext){
                
                ArrayList<MAFE> alMaecContainer = new ArrayList();
                alMaecContainer.add(mafeFin);
                alMaecContainer.addAll(lastThis.alAdditionalMAFEContainerNext);
                lastThis.alAdditionalMAFEContainerNext.clear();
                lastThis.alAdditionalMAFEContainerNext.addAll(alMaecContainer);
                
                if(lastThis.alAdditionalMAFEContainerNext.size() > 7){
                    
                    MAFE mafeTemp = lastThis.alAdditionalMAFEContainerNext.remove(lastThis.alAdditionalMAFEContainerNext.size()-1);
                    String sFileName = mafeTemp.getFileName();
                    int iFileFoundPos = lastThis.alAddAnFileAndCmtEdState.indexOf(new AnFileAndCmtEdState(sFileName));
                    
                    if(iFileFoundPos >= 0){ //if found, test if removed image too
                        
                        if(mafeTemp.getImageScreenshotsProcessed() == null)
                            synchronized(lastThis.alAddAnFileAndCmtEdState){
                               lastThis.alAddAnFileAndCmtEdState.set(iFileFoundPos,
                                    new AnFileAndCmtEdState(sFileName, MAFECmtEdLoadedState.UNLD_HAS_NO_IMG));
                            }
                        
                        else
                            synchronized(lastThis.alAddAnFileAndCmtEdState){
                               lastThis.alAddAnFileAndCmtEdState.set(iFileFoundPos, 
                                    new AnFileAndCmtEdState(sFileName, MAFECmtEdLoadedState.UNLD_WITH_IMG));
                            }
                    }else{ //else produce an error
                        
                        ArrayList arrErrorData = new ArrayList(2);
                        arrErrorData.add(lastThis.alAddAnFileAndCmtEdState);
                        arrErrorData.add(sFileName);

                        ErrorElement elTemp = new ErrorElement(MacroDataCommentLdThrdTxtCrUsr.getCriticalErrorOccuredTxt(), MacroDataCommentLdThrdTxtCrDev.getFileNameNotInListTxt()
                                , arrErrorData, UsefulThings.getStackTraceOfException(Thread.currentThread().getStackTrace()), ErrorElementState.SUPPORT_ERROR);

                        MacErrData macErrData = new MacErrData();
                        macErrData.setMafeCurrent(mafeTemp);
                        
                        elTemp.object = macErrData;
                        elTemp.bContainsMacroData = true;
                        
                        //report error
                        WelteNiaMainApp.getGlobalErrorHandler().errorOccured(elTemp);

                    }
                    
                }
                
                
            }
            
            // The additional position falls only when an element was pushed. After a return to the
            // original step nothing is pushed, and the position stays at the 0 set by the reset.
            iAddCurrentPosInFileList -= 1;
            
            return maecCurrent;
            
        }else
            return maecCurrent;
        
    }
    
    
    
    /**
     * Tells whether the element one step back has a comment area. It looks in the additional last
     * list when the current element is additional and in the main last list otherwise, and returns
     * false in both cases when nothing is loaded behind.
     */
    public boolean hasPreviousElCmtTxt(){
        
        
        if(maecCurrent.isbAdditional()){
        
            synchronized(alAdditionalMAFEContainerLast){
                
                if(!alAdditionalMAFEContainerLast.isEmpty()){
                    
                    MAFE maecTemp = alAdditionalMAFEContainerLast.get(0);
                    
                    if(maecTemp.getCommentEditorElement() != null && maecTemp.getCommentEditorElement().getCommentArea() != null)
                        return true;
                    else
                        return false;
                    
                }else
                    return false;
                
            }
            
        }else{
        
            synchronized(alAnalyzedElContainerLast){

                if(!alAnalyzedElContainerLast.isEmpty()){

                    // On a main element at position 0, the answer is true as soon as any previous
                    // element is loaded, before that element's comment area is checked.
                    MAFE maecTemp = alAnalyzedElContainerLast.get(0);

                    //return always true if first element
                    if(isFirstElement())
                        return true;

                    if(maecTemp.getCommentEditorElement() != null && maecTemp.getCommentEditorElement().getCommentArea() != null)
                        return true;
                    else
                        return false;

                }else
                    return false;

            }
            
        }
        
    }
    
    
    
    //TO PRELOAD THE DATA YOU RETRIEVE/DELETE FROM DIFFERENT CONTAINERS
    private int preloadNext(){
        
        // Makes at most one read in each direction and returns 1 if either read produced an
        // element, 0 otherwise. Each half chooses what to read under the list's lock, does the
        // read outside it, and locks again to store the result.
        AnFileAndCmtEdState anFileAndCmtEdStateTemp = null;
        BufferedImage imageTemp = null;
        int iReturnValue = 0;
        
        
        //=====================NEXT LIST==================
        
        
        //FIRST PROCESS THE NEXT LIST
        //check the size, if to preload is necessary and if yes then calcuate following correct file to preload
        synchronized(alAnalyzedElContainerNext){
            
            // Below 7 next elements, the file to read is chosen in this order. First comes the
            // first file if nothing is loaded yet, then the successor named by the farthest loaded
            // next element. With an empty next list it is the last file entry if that entry is
            // still unloaded, and otherwise the first entry that follows the run of loaded entries
            // starting at the current position: a current entry LD_WITH_IMG followed by
            // UNLD_HAS_NO_IMG picks the latter.
            if(alAnalyzedElContainerNext.size() < 7 && !alAnFileAndCmtEdState.isEmpty()){

                //here you must select the correct file to preload, also take care of first element in list and those selected:
                MAFE mafeTemp = null;
                if(alAnalyzedElContainerNext.isEmpty() && alAnFileAndCmtEdState.get(0).mafeCmtEdLoadedState == MAFECmtEdLoadedState.NOT_LOADED_YET){
                    
                    anFileAndCmtEdStateTemp = alAnFileAndCmtEdState.get(0);
                    
                }else if((mafeTemp = lastElementOf(alAnalyzedElContainerNext)) != null){

                    // A fresh entry is built from the name alone. After the read it replaces a
                    // registered entry that contains and indexOf find equal to it, or it is
                    // appended if none is found.
                    anFileAndCmtEdStateTemp = new AnFileAndCmtEdState(
                            mafeTemp.getCmtEdNextFileName(), MAFECmtEdLoadedState.NOT_LOADED_YET);

                }else
                    if((anFileAndCmtEdStateTemp = getLastElementOfFileList(alAnFileAndCmtEdState)).mafeCmtEdLoadedState
                            != MAFECmtEdLoadedState.NOT_LOADED_YET){
                        
                        boolean bSetInBl = false;
                        for(int i = iCurrentPosInFileList; i < alAnFileAndCmtEdState.size(); i++){
                            
                            AnFileAndCmtEdState anFileAndCmtEdStateTemp2 = alAnFileAndCmtEdState.get(i);
                            
                            if(anFileAndCmtEdStateTemp2.mafeCmtEdLoadedState == MAFECmtEdLoadedState.LD_CAUSE_NOT_NEEDED_BUT_USER_WANT_ALL ||
                                    anFileAndCmtEdStateTemp2.mafeCmtEdLoadedState == MAFECmtEdLoadedState.LD_HAS_NO_IMG ||
                                    anFileAndCmtEdStateTemp2.mafeCmtEdLoadedState == MAFECmtEdLoadedState.LD_WITHOUT_IMG ||
                                    anFileAndCmtEdStateTemp2.mafeCmtEdLoadedState == MAFECmtEdLoadedState.LD_WITH_IMG){
                                
                                bSetInBl = true;
                                
                            }else if(bSetInBl){
                                
                                anFileAndCmtEdStateTemp = anFileAndCmtEdStateTemp2;
                                break;
                                
                            }
                            
                        }
                        
                    }

                //take image, first if available from preloaded element, next from current element
                if(anFileAndCmtEdStateTemp != null){ //only try if have a element to preload
                    
                    if(!alAnalyzedElContainerNext.isEmpty()){

                        // The reader gets a base image from the farthest next element's
                        // screenshot, or else from the farthest element in the list that has one,
                        // or else from the current element when the list is empty. When all of
                        // these are null, imgLastImage is used at the read.
                        if((imageTemp = lastElementOf(alAnalyzedElContainerNext).getImageScreenshotsProcessed()) == null){

                            for(int i = alAnalyzedElContainerNext.size()-1; i >= 0; i--){

                                if(alAnalyzedElContainerNext.get(i).getImageScreenshotsProcessed() != null){

                                    imageTemp = alAnalyzedElContainerNext.get(i).getImageScreenshotsProcessed();
                                    break;

                                }

                            }

                        }

                    }else if(maecCurrent != null)
                        imageTemp = maecCurrent.getImageScreenshotsProcessed();
                    
                }
                
            }
        
        }
        
        //now preload element if found
        if(anFileAndCmtEdStateTemp != null){
            
            String sFileName = anFileAndCmtEdStateTemp.sFileName;
            // When the chosen file is the current step's own file, the read is redirected to the
            // file after it, so the current element is not loaded into the next list again.
            if(maecCurrent != null && maecCurrent.getFileName().equals(sFileName))
                sFileName = maecCurrent.getCmtEdNextFileName();
            
            MAFE maecLoadedFile = null;

            if(imageTemp == null){
                maecLoadedFile = macrDataReader.getNextFileElement(sFileName, imgLastImage);
            }else{
                maecLoadedFile = macrDataReader.getNextFileElement(sFileName, imageTemp);
            }

            if(maecLoadedFile != null){
                
                iReturnValue = 1; //we have loaded an element so set return value
                        
                if(maecLoadedFile.getImageScreenshotsProcessed() != null){ //grab image
                    // Remembering the screenshot gives later reads a base image even after
                    // stepping forward has emptied the next list.
                    imgLastImage = maecLoadedFile.getImageScreenshotsProcessed();
                }
                
                // A null next file name ends the chain, so the check is skipped and the element is
                // still stored. Otherwise an unfinished pre-analysis of the following file sets
                // bStopThread and the element just read is discarded, and run leaves its loop at
                // the next check.
                boolean bPreAnalFinished = true;
                //check if the comment editor pre-analysis of the next file is finished
                if(maecLoadedFile.getCmtEdNextFileName() != null)
                    bPreAnalFinished = macrDataReader.isCmtEdPreAnalysisFinished(maecLoadedFile.getCmtEdNextFileName());
                
                if(bPreAnalFinished){ //if yes process
                    
                    //first add file to file list (if not existing already)
                    if(!hasFileState(maecLoadedFile.getCmtEdNextFileName()))
                        synchronized(alAnFileAndCmtEdState){
                            alAnFileAndCmtEdState.add(new AnFileAndCmtEdState(maecLoadedFile.getCmtEdNextFileName(),
                                    MAFECmtEdLoadedState.NOT_LOADED_YET));
                        }
                    
                    synchronized(alAnalyzedElContainerNext){
                        
                        // The element goes to the tail of the next list, the end farthest from the
                        // current step, and its file entry becomes LD_HAS_NO_IMG or LD_WITH_IMG
                        // according to its screenshot.
                        alAnalyzedElContainerNext.add(maecLoadedFile);

                        //set loaded state depending on the image
                        if(maecLoadedFile.getImageScreenshotsProcessed() == null)
                            anFileAndCmtEdStateTemp.mafeCmtEdLoadedState = MAFECmtEdLoadedState.LD_HAS_NO_IMG;
                        else
                            anFileAndCmtEdStateTemp.mafeCmtEdLoadedState = MAFECmtEdLoadedState.LD_WITH_IMG;

                        //now store the file state updated
                        if(alAnFileAndCmtEdState.contains(anFileAndCmtEdStateTemp)){ //if contains already then update/put at right place

                            // An equal entry that already exists is overwritten in place, so its
                            // position relative to iCurrentPosInFileList is kept; a file not yet
                            // in the list is appended.
                            int iFileFoundPos = alAnFileAndCmtEdState.indexOf(anFileAndCmtEdStateTemp);

                            synchronized(alAnFileAndCmtEdState){
                                alAnFileAndCmtEdState.set(iFileFoundPos, anFileAndCmtEdStateTemp);
                            }

                        }else //else add
                            synchronized(alAnFileAndCmtEdState){
                                alAnFileAndCmtEdState.add(anFileAndCmtEdStateTemp);
                            }

                    }
                    
                }else //else stop current thread
                    bStopThread = true;
                
                
            }
            
            
        }
        
        
        
        //===================PREVIOUS LIST================
        
        
        //NOW PROCESS THE PREVIOUS LIST
        //check the size, if to preload is necessary and if yes then calcuate following correct file to preload
        anFileAndCmtEdStateTemp = null;
        // The backward half reads only files whose entries were marked unloaded by an eviction.
        // Its base element for the reader is chosen below.
        MAFE mafeLastTemp = null;
        synchronized(alAnalyzedElContainerLast){
            
            if(alAnalyzedElContainerLast.size() < 7){

                //select the nearest unloaded file at or before the current step
                if(iCurrentPosInFileList > 0){

                    // Scans from the current position back to 0 and takes the nearest unloaded
                    // entry: with the position at 9 and entries 2 and 5 unloaded, entry 5 is read.
                    // Nothing is read at position 0.
                    for(int i = iCurrentPosInFileList; i >= 0; i--)
                        if(alAnFileAndCmtEdState.get(i).mafeCmtEdLoadedState == MAFECmtEdLoadedState.UNLD_WITH_IMG ||
                                alAnFileAndCmtEdState.get(i).mafeCmtEdLoadedState == MAFECmtEdLoadedState.UNLD_HAS_NO_IMG){
                            anFileAndCmtEdStateTemp = alAnFileAndCmtEdState.get(i);
                            break;
                        }

                }

                //take the last preloaded element, or the latest preloaded one having an image
                if(anFileAndCmtEdStateTemp != null){ //only if will preload in any case

                    // The base element handed to getLastFileElement is the farthest previous
                    // element or, if that one has no screenshot, the farthest one that has. It
                    // stays null when the last list is empty.
                    if(!alAnalyzedElContainerLast.isEmpty()){

                        if((mafeLastTemp = lastElementOf(alAnalyzedElContainerLast)).getImageScreenshotsProcessed()
                                == null){

                            for(int i = alAnalyzedElContainerLast.size()-1; i >= 0; i--){

                                if(alAnalyzedElContainerLast.get(i).getImageScreenshotsProcessed() != null){

                                    mafeLastTemp = alAnalyzedElContainerLast.get(i);
                                    break;

                                }

                            }

                        }

                    }
                }
            }
        }
        
        //now preload element if found
        if(anFileAndCmtEdStateTemp != null){
            
            MAFE maecLoadedFile = null;
            
            // Unlike the forward direction, this read has no pre-analysis check and registers no
            // successor, because the file is already in the list.
            maecLoadedFile = macrDataReader.getLastFileElement(anFileAndCmtEdStateTemp.sFileName, mafeLastTemp);
            
            
            if(maecLoadedFile != null){
                
                iReturnValue = 1; //we have loaded an element so set return value
                
                synchronized(alAnalyzedElContainerLast){

                    // Appending puts the reread element at the far end of the last list, the end
                    // from which evicted elements are taken.
                    alAnalyzedElContainerLast.add(maecLoadedFile);
                    
                    //set loaded state depending on the image
                    if(maecLoadedFile.getImageScreenshotsProcessed() == null)
                        anFileAndCmtEdStateTemp.mafeCmtEdLoadedState = MAFECmtEdLoadedState.LD_HAS_NO_IMG;
                    else
                        anFileAndCmtEdStateTemp.mafeCmtEdLoadedState = MAFECmtEdLoadedState.LD_WITH_IMG;

                    //now store the file state updated
                    if(alAnFileAndCmtEdState.contains(anFileAndCmtEdStateTemp)){ //if contains already then update/put at right place
                        
                        int iFileFoundPos = alAnFileAndCmtEdState.indexOf(anFileAndCmtEdStateTemp);
                        
                        synchronized(alAnFileAndCmtEdState){
                            alAnFileAndCmtEdState.set(iFileFoundPos, anFileAndCmtEdStateTemp);
                        }

                    }else //else add
                        synchronized(alAnFileAndCmtEdState){
                            alAnFileAndCmtEdState.add(anFileAndCmtEdStateTemp);
                        }
                }
                
                
            }
            
            
        }
            
        
        return iReturnValue;
        
    }
    
    
    
    
    /**
     * Runs the same two-direction preload as preloadNext, applied to the additional elements of
     * the current main step, and returns 1 when either read produced an element. A read element is
     * kept only if it is flagged additional. When there is no source of additional elements, all
     * additional state is cleared instead.
     */
    private int preloadAdditional(){
        
        AnFileAndCmtEdState anFileAndCmtEdStateTemp = null;
        BufferedImage imageTemp = null;
        int iReturnValue = 0;
        
        MAFE tempMafeFile = null;
        //check if we have an original mafe with additional mfe's
        if(origMaecCurrent != null && origMaecCurrent.getAdditionalMAFEs() != null && !origMaecCurrent.getAdditionalMAFEs().isEmpty()){

            // The source of additional elements is the original step when it has some. For a
            // mouse-down original without any, the source is the first element of the next list,
            // provided that element is loaded.
            tempMafeFile = origMaecCurrent;
            
        }else if(origMaecCurrent != null && origMaecCurrent.actionToTake == ActionToTake.MOUSE_EVENT &&
                origMaecCurrent.actionMouseToTake.isDownAction() && !alAnalyzedElContainerNext.isEmpty()){
        
            tempMafeFile = alAnalyzedElContainerNext.get(0);
            
        }
        
        if(tempMafeFile != null && tempMafeFile.getAdditionalMAFEs() != null && !tempMafeFile.getAdditionalMAFEs().isEmpty()){
            
            //set first element if exists an additional file element
            synchronized(alAddAnFileAndCmtEdState){
                
                // The first additional name is seeded only into an empty list, so a walk through
                // the additional elements that is under way is not restarted on every pass.
                if(alAddAnFileAndCmtEdState.isEmpty()){
                    
                    alAddAnFileAndCmtEdState.add(new AnFileAndCmtEdState(tempMafeFile.getAdditionalMAFEs().get(0),
                            MAFECmtEdLoadedState.NOT_LOADED_YET));
                    
                }
                
            }
            
            
            //=====================NEXT LIST==================


            //FIRST PROCESS THE NEXT LIST
            //check the size, if to preload is necessary and if yes then calcuate following correct file to preload
            synchronized(alAdditionalMAFEContainerNext){

                if(alAdditionalMAFEContainerNext.size() < 7){

                    //here you must select the correct file to preload, also take care of first element in list and those selected:
                    MAFE mafeTemp = null;
                    // File choice follows the same order as in preloadNext, but uses the
                    // additional lists and the additional position.
                    if(alAdditionalMAFEContainerNext.isEmpty() && alAddAnFileAndCmtEdState.get(0).mafeCmtEdLoadedState == MAFECmtEdLoadedState.NOT_LOADED_YET){

                        anFileAndCmtEdStateTemp = alAddAnFileAndCmtEdState.get(0);

                    }else if((mafeTemp = lastElementOf(alAdditionalMAFEContainerNext)) != null){

                        anFileAndCmtEdStateTemp = new AnFileAndCmtEdState(
                                mafeTemp.getCmtEdNextFileName(), MAFECmtEdLoadedState.NOT_LOADED_YET);

                    }else
                        if((anFileAndCmtEdStateTemp = getLastElementOfFileList(alAddAnFileAndCmtEdState)).mafeCmtEdLoadedState
                                != MAFECmtEdLoadedState.NOT_LOADED_YET){

                            boolean bSetInBl = false;
                            for(int i = iAddCurrentPosInFileList; i < alAddAnFileAndCmtEdState.size(); i++){

                                AnFileAndCmtEdState anFileAndCmtEdStateTemp2 = alAddAnFileAndCmtEdState.get(i);

                                if(anFileAndCmtEdStateTemp2.mafeCmtEdLoadedState == MAFECmtEdLoadedState.LD_CAUSE_NOT_NEEDED_BUT_USER_WANT_ALL ||
                                        anFileAndCmtEdStateTemp2.mafeCmtEdLoadedState == MAFECmtEdLoadedState.LD_HAS_NO_IMG ||
                                        anFileAndCmtEdStateTemp2.mafeCmtEdLoadedState == MAFECmtEdLoadedState.LD_WITHOUT_IMG ||
                                        anFileAndCmtEdStateTemp2.mafeCmtEdLoadedState == MAFECmtEdLoadedState.LD_WITH_IMG){

                                    bSetInBl = true;

                                }else if(bSetInBl){

                                    anFileAndCmtEdStateTemp = anFileAndCmtEdStateTemp2;
                                    break;

                                }

                            }

                        }

                    //take image, first if available from preloaded element, next from current element
                    if(anFileAndCmtEdStateTemp != null){ //only try if have a element to preload

                        if(!alAdditionalMAFEContainerNext.isEmpty()){

                            if((imageTemp = lastElementOf(alAdditionalMAFEContainerNext).getImageScreenshotsProcessed()) == null){

                                for(int i = alAdditionalMAFEContainerNext.size()-1; i >= 0; i--){

                                    if(alAdditionalMAFEContainerNext.get(i).getImageScreenshotsProcessed() != null){

                                        imageTemp = alAdditionalMAFEContainerNext.get(i).getImageScreenshotsProcessed();
                                        break;

                                    }

                                }

                            }

                        }else if(maecCurrent != null)
                            imageTemp = maecCurrent.getImageScreenshotsProcessed();

                    }

                }
            }

            //now preload element if found
            if(anFileAndCmtEdStateTemp != null){

                String sFileName = anFileAndCmtEdStateTemp.sFileName;
                // Same redirect as in preloadNext: a name equal to the current element's file is
                // replaced by that element's successor.
                if(maecCurrent != null && maecCurrent.getFileName().equals(sFileName))
                    sFileName = maecCurrent.getCmtEdNextFileName();

                MAFE maecLoadedFile = null;

                if(imageTemp == null){
                    maecLoadedFile = macrDataReader.getNextFileElement(sFileName, imgLastImage);
                }else{
                    maecLoadedFile = macrDataReader.getNextFileElement(sFileName, imageTemp);
                }

                // A read that is not flagged additional is dropped and does not count toward the
                // return value.
                if(maecLoadedFile != null && maecLoadedFile.isbAdditional()){

                    iReturnValue = 1; //we have loaded an element so set return value

                    if(maecLoadedFile.getImageScreenshotsProcessed() != null){ //grab image
                        imgLastImage = maecLoadedFile.getImageScreenshotsProcessed();
                    }

                    boolean bPreAnalFinished = true;
                    //check if the comment editor pre-analysis of the next file is finished
                    if(maecLoadedFile.getCmtEdNextFileName() != null)
                        bPreAnalFinished = macrDataReader.isCmtEdPreAnalysisFinished(maecLoadedFile.getCmtEdNextFileName());

                    // As in preloadNext, an unfinished pre-analysis of the following file stops
                    // the whole thread, not only the additional preload.
                    if(bPreAnalFinished){ //if yes process

                        //first add file to file list (if not existing already)
                        if(!hasAddFileState(maecLoadedFile.getCmtEdNextFileName()))
                            synchronized(alAddAnFileAndCmtEdState){
                                alAddAnFileAndCmtEdState.add(new AnFileAndCmtEdState(maecLoadedFile.getCmtEdNextFileName(),
                                        MAFECmtEdLoadedState.NOT_LOADED_YET));
                            }

                        synchronized(alAdditionalMAFEContainerNext){

                            alAdditionalMAFEContainerNext.add(maecLoadedFile);

                            //set loaded state depending on the image
                            if(maecLoadedFile.getImageScreenshotsProcessed() == null)
                                anFileAndCmtEdStateTemp.mafeCmtEdLoadedState = MAFECmtEdLoadedState.LD_HAS_NO_IMG;
                            else
                                anFileAndCmtEdStateTemp.mafeCmtEdLoadedState = MAFECmtEdLoadedState.LD_WITH_IMG;

                            //now store the file state updated
                            if(alAddAnFileAndCmtEdState.contains(anFileAndCmtEdStateTemp)){ //if contains already then update/put at right place

                                int iFileFoundPos = alAddAnFileAndCmtEdState.indexOf(anFileAndCmtEdStateTemp);

                                synchronized(alAddAnFileAndCmtEdState){
                                    alAddAnFileAndCmtEdState.set(iFileFoundPos, anFileAndCmtEdStateTemp);
                                }

                            }else //else add
                                synchronized(alAddAnFileAndCmtEdState){
                                    alAddAnFileAndCmtEdState.add(anFileAndCmtEdStateTemp);
                                }

                        }

                    }else //else stop current thread
                        bStopThread = true;


                }


            }



            //===================PREVIOUS LIST================


            //NOW PROCESS THE PREVIOUS LIST
            //check the size, if to preload is necessary and if yes then calcuate following correct file to preload
            anFileAndCmtEdStateTemp = null;
            MAFE mafeLastTemp = null;
            synchronized(alAdditionalMAFEContainerLast){

                if(alAdditionalMAFEContainerLast.size() < 7){

                    //select the nearest unloaded file at or before the current step
                    if(iAddCurrentPosInFileList > 0){

                        // Backward search for unloaded additional entries, as in preloadNext;
                        // nothing is read at additional position 0.
                        for(int i = iAddCurrentPosInFileList; i >= 0; i--)
                            if(alAddAnFileAndCmtEdState.get(i).mafeCmtEdLoadedState == MAFECmtEdLoadedState.UNLD_WITH_IMG ||
                                    alAddAnFileAndCmtEdState.get(i).mafeCmtEdLoadedState == MAFECmtEdLoadedState.UNLD_HAS_NO_IMG){
                                anFileAndCmtEdStateTemp = alAddAnFileAndCmtEdState.get(i);
                                break;
                            }

                    }

                    //take the last preloaded element, or the latest preloaded one having an image
                    if(anFileAndCmtEdStateTemp != null){ //only if will preload in any case

                        if(!alAdditionalMAFEContainerLast.isEmpty()){

                            if((mafeLastTemp = lastElementOf(alAdditionalMAFEContainerLast)).getImageScreenshotsProcessed()
                                    == null){

                                for(int i = alAdditionalMAFEContainerLast.size()-1; i >= 0; i--){

                                    if(alAdditionalMAFEContainerLast.get(i).getImageScreenshotsProcessed() != null){

                                        mafeLastTemp = alAdditionalMAFEContainerLast.get(i);
                                        break;

                                    }

                                }

                            }

                        }
                    }
                }
            }

            //now preload element if found
            if(anFileAndCmtEdStateTemp != null){

                MAFE maecLoadedFile = null;

                maecLoadedFile = macrDataReader.getLastFileElement(anFileAndCmtEdStateTemp.sFileName, mafeLastTemp);


                // Only reads flagged additional are appended to the far end of the additional last
                // list, with their entry updated as in preloadNext.
                if(maecLoadedFile != null && maecLoadedFile.isbAdditional()){

                    iReturnValue = 1; //we have loaded an element so set return value

                    synchronized(alAdditionalMAFEContainerLast){

                        alAdditionalMAFEContainerLast.add(maecLoadedFile);

                        //set loaded state depending on the image
                        if(maecLoadedFile.getImageScreenshotsProcessed() == null)
                            anFileAndCmtEdStateTemp.mafeCmtEdLoadedState = MAFECmtEdLoadedState.LD_HAS_NO_IMG;
                        else
                            anFileAndCmtEdStateTemp.mafeCmtEdLoadedState = MAFECmtEdLoadedState.LD_WITH_IMG;

                        //now store the file state updated
                        if(alAddAnFileAndCmtEdState.contains(anFileAndCmtEdStateTemp)){ //if contains already then update/put at right place

                            int iFileFoundPos = alAddAnFileAndCmtEdState.indexOf(anFileAndCmtEdStateTemp);

                            synchronized(alAddAnFileAndCmtEdState){
                                alAddAnFileAndCmtEdState.set(iFileFoundPos, anFileAndCmtEdStateTemp);
                            }

                        }else //else add
                            synchronized(alAddAnFileAndCmtEdState){
                                alAddAnFileAndCmtEdState.add(anFileAndCmtEdStateTemp);
                            }
                    }


                }


            }
            
            
        }else{ //no additional elements, so clear all additional lists
            
            // Without a source the additional window is reset on every pass, so once a step has no
            // additional elements the lists stay empty and the position stays 0.
            alAddAnFileAndCmtEdState.clear();
            alAdditionalMAFEContainerLast.clear();
            alAdditionalMAFEContainerNext.clear();
            iAddCurrentPosInFileList = 0;
            
            
        }
        
        
        return iReturnValue;
        
    }
    
    
    
    /**
     * True once loading has started and the current element names no next file, that is, when the
     * current step is the last one of the recording. Returns false before anything has been
     * loaded.
     */
    public boolean hasLastElementBeenLoaded(){
        
        
        synchronized(alAnalyzedElContainerNext){
            
            if(!alAnalyzedElContainerNext.isEmpty() || (!alAnFileAndCmtEdState.isEmpty() && alAnFileAndCmtEdState.get(0).mafeCmtEdLoadedState != MAFECmtEdLoadedState.NOT_LOADED_YET)){
                
                if(maecCurrent != null && maecCurrent.getCmtEdNextFileName() == null)
                    return true;
                else
                    return false;
                
            }else
                return false;
            
        }
        
        
    }
    
    
    /**
     * The first step is recognised by its position alone. getNextElement does not raise the
     * position for the very first element, so this holds until a second step is reached.
     */
    public boolean isFirstElement(){
        
        if(iCurrentPosInFileList == 0){
          
            return true;
            
        }else{
            
            return false;
            
        }
        
    }
    
    
    
    /**
     * Returns the last entry, or null for a null or empty list. preloadNext dereferences the
     * result at once, but only after get(0) has already succeeded, so the list is not empty there.
     */
    public static AnFileAndCmtEdState getLastElementOfFileList( ArrayList<AnFileAndCmtEdState> alTemp ){
        
        if(alTemp == null)
            return null;
        
        if(alTemp.isEmpty())
            return null;
        
        return alTemp.get(alTemp.size()-1);
        
    }
    
    
    /**
     * Returns the farthest element of a window list, or null for a null or empty list. preloadNext
     * uses the null to detect an empty list.
     */
    private static MAFE lastElementOf( ArrayList<MAFE> alTemp ){
        
        if(alTemp == null)
            return null;
        
        if(alTemp.isEmpty())
            return null;
        
        return alTemp.get(alTemp.size()-1);
        
    }
    
    
    
    /**
     * Returns the nearest previous element, the one getPreviousElement would make current, or null
     * when none is loaded.
     */
    public MAFE getFirstLastElement(){

        synchronized(alAnalyzedElContainerLast){
            
            if(alAnalyzedElContainerLast.isEmpty())
                return null;

            return alAnalyzedElContainerLast.get(0);
            

        }

    }
    
    /**
     * Additional counterpart: the element getPreviousAddElement would make current, or null.
     */
    public MAFE getFirstLastAddElement(){

        synchronized(alAdditionalMAFEContainerLast){
            
            if(alAdditionalMAFEContainerLast.isEmpty())
                return null;

            return alAdditionalMAFEContainerLast.get(0);
            

        }

    }
    
    
    
    /**
     * Scans from nearest to farthest and returns the first previous element with a processed
     * screenshot, or null.
     */
    public MAFE getFirstLastElementWithImg(){

        synchronized(alAnalyzedElContainerLast){

            Iterator<MAFE> it = alAnalyzedElContainerLast.iterator();
            MAFE mafe = null;
            while(it.hasNext())
                if((mafe = it.next()).getImageScreenshotsProcessed() != null)
                    return mafe;


            return null;

        }

    }
    
    /**
     * Same nearest-first screenshot search on the additional last list.
     */
    public MAFE getFirstLastAddElementWithImg(){

        synchronized(alAdditionalMAFEContainerLast){

            Iterator<MAFE> it = alAdditionalMAFEContainerLast.iterator();
            MAFE mafe = null;
            while(it.hasNext())
                if((mafe = it.next()).getImageScreenshotsProcessed() != null)
                    return mafe;


            return null;

        }

    }
    
    
    
    /**
     * Head of the next list, the element getNextElement would return next, or null.
     */
    public MAFE getFirstNextElement(){

        synchronized(alAnalyzedElContainerNext){
            
            if(alAnalyzedElContainerNext.isEmpty())
                return null;

            return alAnalyzedElContainerNext.get(0);
            

        }

    }

    
    /**
     * Head of the additional next list, the element getNextAddElement would take next, or null.
     */
    public MAFE getFirstNextAddElement(){

        synchronized(alAdditionalMAFEContainerNext){
            
            if(alAdditionalMAFEContainerNext.isEmpty())
                return null;

            return alAdditionalMAFEContainerNext.get(0);
            

        }

    }
    
    
    /**
     * iPos is 1-based: 1 gives the head and the list's size gives the farthest element, while 0,
     * negative or larger values give null. With three elements loaded, iPos 3 returns the last one
     * and iPos 4 returns null.
     */
    public MAFE getFirstNextElement(int iPos){
        

        synchronized(alAnalyzedElContainerNext){

            Iterator<MAFE> it = alAnalyzedElContainerNext.iterator();
            MAFE mafe = null;
            int iCounter = 0;
            while(it.hasNext()){
                mafe = it.next();
                if(iPos == ++iCounter)
                    return mafe;
            }


            return null;

        }

    }

    
    /**
     * Same 1-based lookup on the additional next list.
     */
    public MAFE getFirstNextAddElement(int iPos){
        
        synchronized(alAdditionalMAFEContainerNext){

            Iterator<MAFE> it = alAdditionalMAFEContainerNext.iterator();
            MAFE mafe = null;
            int iCounter = 0;
            while(it.hasNext()){
                mafe = it.next();
                if(iPos == ++iCounter)
                    return mafe;
            }


            return null;

        }

    }
    
    
    
    /**
     * Same 1-based lookup on the last list, where 1 is the nearest previous element.
     */
    public MAFE getFirstLastElement(int iPos){
        
        synchronized(alAnalyzedElContainerLast){

            Iterator<MAFE> it = alAnalyzedElContainerLast.iterator();
            MAFE mafe = null;
            int iCounter = 0;
            while(it.hasNext()){
                mafe = it.next();
                if(iPos == ++iCounter)
                    return mafe;
            }


            return null;

        }

    }
    
    
    /**
     * Same 1-based lookup on the additional last list.
     */
    public MAFE getFirstLastAddElement(int iPos){
        
        synchronized(alAdditionalMAFEContainerLast){

            Iterator<MAFE> it = alAdditionalMAFEContainerLast.iterator();
            MAFE mafe = null;
            int iCounter = 0;
            while(it.hasNext()){
                mafe = it.next();
                if(iPos == ++iCounter)
                    return mafe;
            }


            return null;

        }

    }
    
    
    
    /**
     * Nearest next element with a processed screenshot, scanning from the head, or null.
     */
    public MAFE getFirstNxtElementWithImg(){

        synchronized(alAnalyzedElContainerNext){

            Iterator<MAFE> it = alAnalyzedElContainerNext.iterator();
            MAFE mafe = null;
            while(it.hasNext())
                if((mafe = it.next()).getImageScreenshotsProcessed() != null)
                    return mafe;


            return null;

        }

    }

    
    
    /**
     * Same nearest-first screenshot search on the additional next list.
     */
    public MAFE getFirstNxtAddElementWithImg(){

        synchronized(alAdditionalMAFEContainerNext){

            Iterator<MAFE> it = alAdditionalMAFEContainerNext.iterator();
            MAFE mafe = null;
            while(it.hasNext())
                if((mafe = it.next()).getImageScreenshotsProcessed() != null)
                    return mafe;


            return null;

        }

    }

    
    
    //first element with image at or after the given 1-based position
    public MAFE getFirstNxtElementWithImg(int iPos){

        // Positions before iPos are skipped even if they have a screenshot. With screenshots only
        // at positions 2 and 4, iPos 3 returns position 4 and iPos 5 returns null; an iPos of 1 or
        // less behaves like the method without an argument.
        synchronized(alAnalyzedElContainerNext){

            Iterator<MAFE> it = alAnalyzedElContainerNext.iterator();
            MAFE mafe = null;
            int iCounter = 0;
            while(it.hasNext()){
                mafe = it.next();
                if(iPos <= ++iCounter && mafe.getImageScreenshotsProcessed() != null)
                    return mafe;
            }


            return null;

        }

    }


    
    /**
     * Additional-list version of the positional screenshot search.
     */
    public MAFE getFirstNxtAddElementWithImg(int iPos){

        synchronized(alAdditionalMAFEContainerNext){

            Iterator<MAFE> it = alAdditionalMAFEContainerNext.iterator();
            MAFE mafe = null;
            int iCounter = 0;
            while(it.hasNext()){
                mafe = it.next();
                if(iPos <= ++iCounter && mafe.getImageScreenshotsProcessed() != null)
                    return mafe;
            }


            return null;

        }

    }

    
    
    /**
     * Same positional screenshot search on the last list, counting from the nearest previous
     * element.
     */
    public MAFE getFirstLastElementWithImg(int iPos){

        synchronized(alAnalyzedElContainerLast){

            Iterator<MAFE> it = alAnalyzedElContainerLast.iterator();
            MAFE mafe = null;
            int iCounter = 0;
            while(it.hasNext()){
                mafe = it.next();
                if(iPos <= ++iCounter && mafe.getImageScreenshotsProcessed() != null)
                    return mafe;
            }


            return null;

        }

    }

    
    
    /**
     * Same positional screenshot search on the additional last list.
     */
    public MAFE getFirstLastAddElementWithImg(int iPos){

        synchronized(alAdditionalMAFEContainerLast){

            Iterator<MAFE> it = alAdditionalMAFEContainerLast.iterator();
            MAFE mafe = null;
            int iCounter = 0;
            while(it.hasNext()){
                mafe = it.next();
                if(iPos <= ++iCounter && mafe.getImageScreenshotsProcessed() != null)
                    return mafe;
            }


            return null;

        }

    }
    
    
    
    public int getALAnalyzedElContainerLastSize(){
        
        return alAnalyzedElContainerLast.size();
        
    }
    
    public int getALAnalyzedElContainerNextSize(){
        
        return alAnalyzedElContainerNext.size();
        
    }
    
    
    
    /**
     * The 7 returned here is the same literal as the caps in preloadNext, preloadAdditional,
     * getPreviousElement, getPreviousAddElement, trimLastList and trimLastAddList, so all of them have to change
     * together.
     */
    public int getMaxNumberOfLastElements(){
        
        return 7;
        
    }
    
    
    
    public int getMaxNumberOfNextElements(){
        
        return 7;
        
    }
    
    
    
    /**
     * Index of the current main step in the file list, 0 for the first step.
     */
    public int getiStepNumber(){
        
        return iCurrentPosInFileList;
        
    }
    
    
    /**
     * Index of the current additional element in the additional file list, 0 at the start of the
     * additional run or on the original step.
     */
    public int getiAddStepNumber(){
        
        return iAddCurrentPosInFileList;
        
    }
    
    
    
    public String getsFirstFile(){
        
        return sFirstFile;
        
    }
    
    
    
    /**
     * Returns at once: it sets the stop flag and hands cleanup to a helper thread. That thread
     * polls every 200 ms until run has set bFinished, and only then clears every list and
     * reference, so run never sees the lists emptied in the middle of a preload.
     */
    public void stopThread() {
        
        bStopThread = true;
        new Thread(new Runnable(){

            @Override
            public void run() {

                //wait until the loader thread has finished
                while (!bFinished) {
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException ex) {}
                }

                //here thread is finished so delete data
                //empty lists
                alAnalyzedElContainerNext.clear();
                alAnalyzedElContainerLast.clear();
                maecCurrent = null;

                alAnFileAndCmtEdState.clear();
                imgLastImage = null;

                alAdditionalMAFEContainerNext.clear();
                alAdditionalMAFEContainerLast.clear();
                alAddAnFileAndCmtEdState.clear();
                origMaecCurrent = null;


            }}, "RemovingDataFromThread").start();
        
    }


    
    /**
     * Linear scan of the main file list by name. A null name matches an entry with a null name,
     * which covers the null next name of the last element.
     */
    private boolean hasFileState(String sFileTemp){
        
        synchronized(alAnFileAndCmtEdState){
            
            for(AnFileAndCmtEdState anFileEl: alAnFileAndCmtEdState)
                if((anFileEl.sFileName != null && anFileEl.sFileName.equals(sFileTemp)) ||
                        (anFileEl.sFileName == null && sFileTemp == null)) //if same, or if both null also return true
                    return true;
            
            return false;
            
        }
        
        
    }
    
    
    
    /**
     * Linear scan of the additional file list by name, matching null names as hasFileState does.
     */
    private boolean hasAddFileState(String sFileTemp){
        
        synchronized(alAddAnFileAndCmtEdState){
            
            for(AnFileAndCmtEdState anFileEl: alAddAnFileAndCmtEdState)
                if((anFileEl.sFileName != null && anFileEl.sFileName.equals(sFileTemp)) ||
                        (anFileEl.sFileName == null && sFileTemp == null))
                    return true;
            
            return false;
            
        }
        
    }
    
    
    
    /**
     * Builds a DEFAULT error for a throwable caught in run. The first data item is a text key
     * naming the values that follow (the stop flag, the position and the file list), and both
     * window lists travel in a MacErrData. For the stack trace, any Exception,
     * IllegalArgumentException included, takes the first branch, and anything else is cast to
     * UnsatisfiedLinkError, the only other type run passes in.
     */
    private void reportError(Object errorObject){
        
        //produce an error
        ArrayList alErrorData = new ArrayList(4);
        alErrorData.add("bStopThread,iCurrentPosInFileList,alAnFileAndCmtEdState"
                + ",MacErrData:macErrData.setAlMacroAnFileElsLast(alAnalyzedElContainerLast)"
                + ",macErrData.setAlMacroAnFileElsNext(alAnalyzedElContainerNext)");
        
        alErrorData.add(bStopThread);
        alErrorData.add(iCurrentPosInFileList);
        alErrorData.add(alAnFileAndCmtEdState);
        
        ErrorElement elTemp = new ErrorElement(MacroDataCommentLdThrdTxtCrUsr.getCriticalErrorOccuredTxt(), MacroDataCommentLdThrdTxtCrDev.getDevErrorTxt(getClass().getName()) + errorObject
                , alErrorData, UsefulThings.getStackTraceOfException(errorObject instanceof Exception ? ((Exception)errorObject).getStackTrace() :
                        (errorObject instanceof IllegalArgumentException ? ((IllegalArgumentException)errorObject).getStackTrace() : ((UnsatisfiedLinkError)errorObject).getStackTrace()))
                , ErrorElementState.DEFAULT);
        
        MacErrData macErrData = new MacErrData();
        macErrData.setAlMacroAnFileElsLast(alAnalyzedElContainerLast);
        macErrData.setAlMacroAnFileElsNext(alAnalyzedElContainerNext);
        
        elTemp.object = macErrData;
        elTemp.bContainsMacroData = true;
        
        //report error
        WelteNiaMainApp.getGlobalErrorHandler().errorOccured(elTemp);
        
        
    }



    /**
     * Returns a shallow copy made under the list's lock, so the caller can iterate while the
     * loader changes the original list; the elements themselves are shared.
     */
    @Override
    public ArrayList<MAFE> getAlAnalyzedElContainerNext() {
        
        synchronized(alAnalyzedElContainerNext){
    
            return (ArrayList<MAFE>)alAnalyzedElContainerNext.clone();
    
        }
        
    }

    @Override
    public ArrayList<MAFE> getAlAnalyzedElContainerLast() {
        
        synchronized(alAnalyzedElContainerLast){
    
            return (ArrayList<MAFE>)alAnalyzedElContainerLast.clone();
    
        }
        
    }


    /**
     * Replaces only the current element; origMaecCurrent, the positions and the lists are left as
     * they are.
     */
    @Override
    public void setMaecCurrent(MAFE mafeTemp) {
        
        maecCurrent = mafeTemp;
        
    }


    /**
     * Puts an element back into the previous window at iPosition, 0 being the nearest, and uses
     * the element's additional flag to choose the additional or the main structures. The element
     * is inserted only when iPosition is a valid index. The file entry is then inserted at the
     * position minus iPosition and the position is raised by one: with the position at 4 and
     * iPosition 0, the entry lands at 4 and the current step moves to 5.
     */
    @Override
    public void addMAFEtoLastElementsList(MAFE mafeTemp, int iPosition) {
        
        if(mafeTemp.isbAdditional()){
            
            synchronized(alAdditionalMAFEContainerLast){
                
                if(alAdditionalMAFEContainerLast.size() >= iPosition){
                
                    alAdditionalMAFEContainerLast.add(iPosition, mafeTemp);
                    trimLastAddList();
                    
                }
                    
                if(mafeTemp.getImageScreenshotsProcessed() == null)
                    synchronized(alAddAnFileAndCmtEdState){
                        alAddAnFileAndCmtEdState.add(iAddCurrentPosInFileList-iPosition,
                            new AnFileAndCmtEdState(mafeTemp.getFileName(), MAFECmtEdLoadedState.LD_HAS_NO_IMG));
                    }
                else
                    synchronized(alAddAnFileAndCmtEdState){
                        alAddAnFileAndCmtEdState.add(iAddCurrentPosInFileList-iPosition, 
                            new AnFileAndCmtEdState(mafeTemp.getFileName(), MAFECmtEdLoadedState.LD_WITH_IMG));
                    }
                
                iAddCurrentPosInFileList += 1;
                
            }
            
        }else{
        
            synchronized(alAnalyzedElContainerLast){
                
                if(alAnalyzedElContainerLast.size() >= iPosition){
                
                    alAnalyzedElContainerLast.add(iPosition, mafeTemp);
                    trimLastList();
                    
                }
                    
                if(mafeTemp.getImageScreenshotsProcessed() == null)
                    synchronized(alAnFileAndCmtEdState){
                        alAnFileAndCmtEdState.add(iCurrentPosInFileList-iPosition,
                            new AnFileAndCmtEdState(mafeTemp.getFileName(), MAFECmtEdLoadedState.LD_HAS_NO_IMG));
                    }
                else
                    synchronized(alAnFileAndCmtEdState){
                        alAnFileAndCmtEdState.add(iCurrentPosInFileList-iPosition, 
                            new AnFileAndCmtEdState(mafeTemp.getFileName(), MAFECmtEdLoadedState.LD_WITH_IMG));
                    }
                
                iCurrentPosInFileList += 1;
                
            }
            
            
        }
        
        
    }

    /**
     * Linear search by file name in the chosen next list, done under the list's lock; returns
     * the first match or null.
     */
    @Override
    public MAFE searchMAFEInNextList(String sFileNameTemp, boolean bAdditional) {
        
        if(bAdditional){
            
            synchronized(alAdditionalMAFEContainerNext){
                for(MAFE mafeTemp: alAdditionalMAFEContainerNext)
                    if(mafeTemp.getFileName().equals(sFileNameTemp))
                        return mafeTemp;
            }
            
        }else{
        
            synchronized(alAnalyzedElContainerNext){
                for(MAFE mafeTemp: alAnalyzedElContainerNext)
                    if(mafeTemp.getFileName().equals(sFileNameTemp))
                        return mafeTemp;
            }
            
        }
        
        
        return null;
        
    }

    /**
     * Removes the first previous element with the same file name and the nearest matching file
     * entry at or before the current position, lowering the position by one when such an entry is
     * found. If fewer than 3 previous elements remain, the calling thread pauses 200 ms while the
     * loader keeps refilling the last list below 7.
     */
    @Override
    public void deleteElementFromLastList(MAFE mafeTemp) {
        
        synchronized(alAnalyzedElContainerLast){
            
            for(int i = 0; i < alAnalyzedElContainerLast.size(); i++)
                if(alAnalyzedElContainerLast.get(i).getFileName().equals(mafeTemp.getFileName())){
                    
                    alAnalyzedElContainerLast.remove(i);
                    break;
                    
                }
            
            synchronized(alAnFileAndCmtEdState){
                
                for(int i = iCurrentPosInFileList; i >= 0; i--)
                    if(alAnFileAndCmtEdState.get(i).sFileName.equals(mafeTemp.getFileName())){
                        
                        alAnFileAndCmtEdState.remove(i);
                        iCurrentPosInFileList -= 1;
                        break;
                        
                    }
                
            }
            
        }
        
        if(alAnalyzedElContainerLast.size() < 3)
            try {
                Thread.sleep(200);
            } catch (InterruptedException ex) {}
        
    }


    /**
     * Additional-list version of deleteElementFromLastList, working on the additional file list
     * and position.
     */
    @Override
    public void deleteAddElementFromLastList(MAFE mafeTemp) {
        
        synchronized(alAdditionalMAFEContainerLast){
            
            for(int i = 0; i < alAdditionalMAFEContainerLast.size(); i++)
                if(alAdditionalMAFEContainerLast.get(i).getFileName().equals(mafeTemp.getFileName())){
                    
                    alAdditionalMAFEContainerLast.remove(i);
                    break;
                    
                }
            
            synchronized(alAddAnFileAndCmtEdState){
                
                for(int i = iAddCurrentPosInFileList; i >= 0; i--)
                    if(alAddAnFileAndCmtEdState.get(i).sFileName.equals(mafeTemp.getFileName())){
                        
                        alAddAnFileAndCmtEdState.remove(i);
                        iAddCurrentPosInFileList -= 1;
                        break;
                        
                    }
                
            }
            
        }
        
        if(alAdditionalMAFEContainerLast.size() < 3)
            try {
                Thread.sleep(200);
            } catch (InterruptedException ex) {}
        
    }
    
    
    
    
    /**
     * Caps the main last list at 7 by evicting one element from its far end, and turns that
     * element's file entry into UNLD_HAS_NO_IMG or UNLD_WITH_IMG so the backward half of
     * preloadNext can find and reread it. Callers add one element before each call, so removing a
     * single element restores the cap.
     */
    private void trimLastList(){
        
        if(alAnalyzedElContainerLast.size() > 7){
                    
            MAFE mafeTemp = alAnalyzedElContainerLast.remove(alAnalyzedElContainerLast.size()-1);
            String sFileName = mafeTemp.getFileName();
            int iFileFoundPos = alAnFileAndCmtEdState.indexOf(new AnFileAndCmtEdState(sFileName));

            if(iFileFoundPos >= 0){ //if found, test if removed image too

                if(mafeTemp.getImageScreenshotsProcessed() == null)
                    synchronized(alAnFileAndCmtEdState){
                       alAnFileAndCmtEdState.set(iFileFoundPos,
                            new AnFileAndCmtEdState(sFileName, MAFECmtEdLoadedState.UNLD_HAS_NO_IMG));
                    }

                else
                    synchronized(alAnFileAndCmtEdState){
                       alAnFileAndCmtEdState.set(iFileFoundPos, 
                            new AnFileAndCmtEdState(sFileName, MAFECmtEdLoadedState.UNLD_WITH_IMG));
                    }
            }else{ //else produce an error

                // A missing entry is reported as a support error carrying the file list, the
                // evicted element and its name; the element is gone from the list either way.
                ArrayList arrErrorData = new ArrayList(3);
                arrErrorData.add(alAnFileAndCmtEdState);
                arrErrorData.add(mafeTemp);
                arrErrorData.add(sFileName);

                ErrorElement elTemp = new ErrorElement(MacroDataCommentLdThrdTxtCrUsr.getCriticalErrorOccuredTxt(), MacroDataCommentLdThrdTxtCrDev.getFileNameNotInListTxt()
                        , arrErrorData, UsefulThings.getStackTraceOfException(Thread.currentThread().getStackTrace()), ErrorElementState.SUPPORT_ERROR);

                WelteNiaMainApp.getGlobalErrorHandler().errorOccured(elTemp);

            }

        }
        
    }



    /**
     * Caps the additional last list at 7 in the same way trimLastList caps the main one, marking
     * the evicted element's additional file entry as unloaded.
     */
    private void trimLastAddList(){
        
        if(alAdditionalMAFEContainerLast.size() > 7){
            
            MAFE mafeTemp = alAdditionalMAFEContainerLast.remove(alAdditionalMAFEContainerLast.size()-1);
            String sFileName = mafeTemp.getFileName();
            
            synchronized(alAddAnFileAndCmtEdState){
                int iFileFoundPos = alAddAnFileAndCmtEdState.indexOf(new AnFileAndCmtEdState(sFileName));
                if(iFileFoundPos >= 0)
                    alAddAnFileAndCmtEdState.set(iFileFoundPos, new AnFileAndCmtEdState(sFileName,
                            mafeTemp.getImageScreenshotsProcessed() == null ? MAFECmtEdLoadedState.UNLD_HAS_NO_IMG : MAFECmtEdLoadedState.UNLD_WITH_IMG));
            }
            
        }
        
    }



    /**
     * Returns the live list rather than a copy, so callers see the loader's file states directly
     * and their changes affect it.
     */
    @Override
    public ArrayList<AnFileAndCmtEdState> getAlAnFileAndCmtEdState() {
        return alAnFileAndCmtEdState;
    }



    /**
     * The main step that the additional lists belong to, even while maecCurrent is an additional
     * element.
     */
    @Override
    public MAFE getOrigMaecCurrent() {
        
        return origMaecCurrent;
        
    }

    /**
     * Returns to the main step from anywhere in its additional elements and reseeds the additional
     * file list. The seed is the original's first additional name or, when the original's
     * additional list is null, the first additional name of the head of the next list, much like
     * the mouse-down fallback in preloadAdditional.
     */
    @Override
    public MAFE jumpToCurrentOriginalStep() {
        
        synchronized(alAnalyzedElContainerLast){
            //jump to original, so clear all additional elements and reset other variables
            maecCurrent = origMaecCurrent;
            alAddAnFileAndCmtEdState.clear();
            alAdditionalMAFEContainerLast.clear();
            alAdditionalMAFEContainerNext.clear();
            iAddCurrentPosInFileList = 0;
            
            if(maecCurrent.getAdditionalMAFEs() == null)
                alAddAnFileAndCmtEdState.add(new AnFileAndCmtEdState(alAnalyzedElContainerNext.get(0).getAdditionalMAFEs().get(0),
                        MAFECmtEdLoadedState.NOT_LOADED_YET));
            else
                alAddAnFileAndCmtEdState.add(new AnFileAndCmtEdState(maecCurrent.getAdditionalMAFEs().get(0),
                        MAFECmtEdLoadedState.NOT_LOADED_YET));
            
        }
        
        return maecCurrent;
        
    }

    /**
     * Starts the loader thread; as with any Thread, a second call throws
     * IllegalThreadStateException.
     */
    @Override
    public void startThread() {
        
        start();
        
    }

}
