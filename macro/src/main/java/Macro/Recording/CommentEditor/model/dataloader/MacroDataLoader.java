/*
 * Declares a loader with a thread lifecycle (startThread, run, stopThread) that keeps a current
 * MAFE, settable through setMaecCurrent, together with Last and Next lists of MAFE elements, their
 * sizes and limits, and a list of AnFileAndCmtEdState. Most getFirst accessors come in pairs, one
 * taking an int and one taking no argument, and each has a separate Add variant. Step counters
 * exist for normal and Add steps. Deleting by list position returns a boolean, while the two
 * FromLastList delete methods take the element itself. Elements are found in the Next list by file
 * name and inserted into the Last list at a given position.
 */
package Macro.Recording.CommentEditor.model.dataloader;

import Macro.File.MAFE;
import Macro.Recording.CommentEditor.model.AnFileAndCmtEdState;

import java.util.ArrayList;

public interface MacroDataLoader {

    public void startThread();
    
    public void run();
    
    public void stopThread();

    public void setMaecCurrent(MAFE mafeCurrent);

    public MAFE getOrigMaecCurrent();
    
    public int getMaxNumberOfLastElements();
    
    public int getMaxNumberOfNextElements(); 
    
    public String getsFirstFile();
    
    public boolean hasPreviousElCmtTxt();

    public MAFE getNextElement();

    public MAFE getFirstLastElementWithImg(int i);

    public MAFE getFirstLastElementWithImg();

    public MAFE getFirstNxtElementWithImg(int i);

    public MAFE getFirstNxtElementWithImg();

    public MAFE getFirstLastElement(int i);

    public MAFE getFirstLastElement();

    public MAFE getFirstNextElement(int i);

    public MAFE getFirstNextElement();

    public MAFE getFirstLastAddElementWithImg(int i);

    public MAFE getFirstLastAddElementWithImg();

    public MAFE getFirstNxtAddElementWithImg(int i);

    public MAFE getFirstNxtAddElementWithImg();

    public MAFE getFirstNextAddElement(int i);

    public MAFE getFirstNextAddElement();

    public MAFE getFirstLastAddElement(int i);

    public MAFE getFirstLastAddElement();

    public ArrayList<AnFileAndCmtEdState> getAlAnFileAndCmtEdState();

    public ArrayList<MAFE> getAlAnalyzedElContainerLast();
    
    public ArrayList<MAFE> getAlAnalyzedElContainerNext();
    
    public int getALAnalyzedElContainerLastSize();
    
    public int getALAnalyzedElContainerNextSize();
    
    public boolean hasLastElementBeenLoaded();
    
    public MAFE getPreviousElement();
    
    public MAFE getPreviousAddElement();

    public boolean isFirstElement();

    public MAFE getNextAddElement();
    
    public int getiAddStepNumber();

    public int getiStepNumber();
    
    public MAFE jumpToCurrentOriginalStep();

    public void deleteAddElementFromLastList(MAFE mafeFile);

    public void deleteElementFromLastList(MAFE mafeFile);

    public boolean deleteLastElement(int listPosition);

    public boolean deleteLastAddElement(int listPosition);

    public boolean deleteNextElement(int listPosition);

    public boolean deleteNextAddElement(int listPosition);
    
    public MAFE searchMAFEInNextList(String sFileName, boolean bDeleteCmtEdInputs);

    public void addMAFEtoLastElementsList(MAFE mafeToAdd, int iPosition);
}
