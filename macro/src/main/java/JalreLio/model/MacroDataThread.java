/*
 * Runs a background loader that keeps a window of up to seven upcoming and seven earlier macro
 * elements around the element being shown. The run loop fills both caches every 200 ms. New
 * elements come from the reader's sequential chain; file names already seen are reloaded through
 * getFileElement. loadNextElement and loadPrevElement shift the current element between the two
 * lists and move elementIndex. loadedFileNames records every discovered file in chain order and
 * serves as the map for reloading in both directions.
 */
package JalreLio.model;

import Macro.File.MAFE;
import Macro.File.MacroFile;
import Macro.Recording.Analyzing.Actions.ActionToTake;

import MainProgram.WelteNiaMainApp;

import PelteDor.utils.Threads.StoppableThread;

import java.util.ArrayList;

/**
 * 
 * is responsible for loading the Macrofile and its image content in the background, respectively previous loadad files and
 * the following ones.
 * The idea is that lately loaded files are remembered in order to go backwards, or lately new files are expected when continuing
 * so there should be a waiting time between the elements and the program should go on loading and storing the next and the previous elements.
 */
public class MacroDataThread extends StoppableThread
{
    // items for lazy loading
    private ArrayList<MAFE> nextElements;
    /**
     * File names in the order the reader first produced them; the position of the current
     * element's file here matches elementIndex.
     */
    private ArrayList<String> loadedFileNames;
    /**
     * Built with images on and the normal start file, so the thread always reads the chain from
     * its beginning.
     */
    private MacroDataReader reader;
    /**
     * Element being shown. It sits in neither cache: stepping pushes it onto the opposite list.
     */
    private MAFE currentElement = null;
    // needed for searching most easily elements forward and backward from the current position
    private ArrayList<MAFE> prevElements;
    /**
     * Position of currentElement in loadedFileNames. It is -1 until the first step, so the first
     * loadNextElement makes it 0.
     */
    private Integer elementIndex;
    /** Guards elementIndex, which is replaced on every change and so cannot be its own lock. */
    private final Object indexLock = new Object();
    /**
     * Set once the reader returns null, after which no new files are requested.
     */
    private boolean allFilesLoaded = false;
    
    public MacroDataThread(MacroFile mf)
    {
        setName("MacroDataLoaderThread");
        nextElements = new ArrayList<MAFE>();
        prevElements = new ArrayList<MAFE>();
        loadedFileNames = new ArrayList<String>();
        allFilesLoaded = false;
        elementIndex = -1;
        reader = new MacroDataReader(mf, true, false);
    }
    
    /** returns true, when all files in the specified macrofile were loaded and it can be checked for stopping the macro. */
    public boolean isBAllFilesLoaded()
    {
        return allFilesLoaded;
    }

    /**
     * Moves one step forward: the head of nextElements becomes current, and the old current goes
     * to the front of prevElements. It returns null, changing nothing, when no next element is
     * cached yet.
     */
    public MAFE loadNextElement()
    {
        MAFE prevloaded;
        synchronized(nextElements)
        {
            if (nextElements.isEmpty())
                return null;

            prevloaded = currentElement;
            currentElement = nextElements.remove(0);
        }
        if (prevloaded != null)
        {
            final MAFE pElem = prevloaded;
            synchronized(prevElements)
            {
                prevElements.add(0, pElem);
                // Only the seven nearest previous elements are kept; the farthest ones are dropped
                // and reloaded by the run loop if needed.
                while (prevElements.size() > 7)
                    prevElements.remove(prevElements.size()-1);
            }
        }
        synchronized(indexLock)
        {
            // The index moves only when a step actually happened.
            elementIndex++;
        }

        return currentElement;
    }


    /**
     * Mirror of loadNextElement: the head of prevElements becomes current, and the old current is
     * put back at the front of nextElements, capped at seven.
     */
    public MAFE loadPrevElement()
    {
        MAFE previouslyloaded;
        synchronized(prevElements)
        {
            if (prevElements.isEmpty())
                return null;

            previouslyloaded = currentElement;
            currentElement = prevElements.remove(0);
        }
        if (previouslyloaded != null)
        {
            final MAFE pElem = previouslyloaded;
            synchronized(nextElements)
            {
                nextElements.add(0, pElem);
                while (nextElements.size() > 7)
                    nextElements.remove(nextElements.size()-1);
            }
        }
        synchronized(indexLock)
        {
            elementIndex--;
        }
        return currentElement;
    }

    /**
     * Looks ahead without moving: the element a forward step would show, or null.
     */
    public MAFE getNextElement()
    {
        synchronized(nextElements)
        {
            if (nextElements.isEmpty())
                return null;

            return nextElements.get(0);
        }
    }

    /**
     * The index counts from 1, so 1 returns the same element as getNextElement(). An index beyond
     * the cache size gives null.
     */
    public MAFE getNextElement(int index)
    {
        synchronized(nextElements)
        {
            if (nextElements.size() < index)
                return null;

            return nextElements.get(index-1);
        }
    }


    public MAFE getPrevElement()
    {
        synchronized(prevElements)
        {
            if (prevElements.isEmpty())
                return null;

            return prevElements.get(0);
        }
    }

    /**
     * Set when the run loop has left, so stopThread's cleaner knows when the lists are no longer
     * in use.
     */
    boolean finished = false;

    @Override
    public void run()
    {
        finished = false;
        // always load the first element in order to calculate the difference between all following elements
        MAFE firstElement = reader.getNextPlayerElement(true, false, true, true, true, null);
        if (firstElement == null)
        {
            allFilesLoaded = true;
            finished = true;
            return;
        }
        // The first element is read through the reader so that its full picture becomes the base
        // for the difference images of all later elements.
        synchronized(nextElements)
        {
            nextElements.add(firstElement);
            loadedFileNames.add(firstElement.getFileName());
        }
        while (bRunThread)
        {
            MAFE latestElement = currentElement;
            synchronized(nextElements)
            {
                // only load element when some free slot available in the cache (max 7 Elements are kept in cache!)
                if (nextElements.size() < 7)
                {
                    // With an empty forward cache, filling continues after the current element;
                    // otherwise after the last cached one.
                    if (nextElements.isEmpty())
                        latestElement = currentElement;
                    else
                        latestElement = nextElements.get(nextElements.size()-1);
                    // Example: with loadedFileNames [a, b, c] and b as the latest, the position is
                    // 2, so c is reloaded from disk. With c as the latest it is 3, so a new
                    // element is requested from the reader.
                    int filenameIndex = loadedFileNames.indexOf(latestElement.getFileName()) + 1;
                    if (filenameIndex >= loadedFileNames.size() && !allFilesLoaded)
                    {
                        // find the next macroactionelement following the last loaded file
                        MAFE nextElement = reader.getNextPlayerElement(true, false, true, true, true, null);
                        // Only a new file is appended to loadedFileNames; a null from the reader
                        // marks the end of the macro.
                        if (nextElement != null)
                        {
                            nextElements.add(nextElement);
                            loadedFileNames.add(nextElement.getFileName());
                        }
                        else
                            allFilesLoaded = true;
                    }
                    else if (filenameIndex < loadedFileNames.size())
                    {
                        // Reloading an already known file follows the chain forward, so skipped
                        // elements lead to the next one shown.
                        String fileToReload = loadedFileNames.get(filenameIndex);
                        MAFE nextElement = reader.getFileElement(fileToReload, true, true, loadedFileNames);
                        nextElements.add(nextElement);
                    }
                }
            }
            synchronized(prevElements)
            {
                // The backward cache is filled only away from the start. It works outward from the
                // oldest cached previous element, or from the current element when that cache is
                // empty.
                MAFE shownElement = currentElement;
                if (prevElements.size() < 7 && shownElement != null && !isFirstElement())
                {
                    String filename = shownElement.getFileName();
                    if (!prevElements.isEmpty())
                        filename = prevElements.get(prevElements.size()-1).getFileName();
                    
                    int filenameIndex = loadedFileNames.indexOf(filename) - 1;
                    if (filenameIndex >= 0)
                    {
                        // The file one position earlier is reloaded with bFollowChain off, so any
                        // skipping walks backwards through loadedFileNames.
                        String fileToReload = loadedFileNames.get(filenameIndex);
                        // this NEVER can be about a new generated file but must always exist...
                        MAFE prevElement = reader.getFileElement(fileToReload, true, false, loadedFileNames);
                        if (prevElement != null)
                            prevElements.add(prevElement);
                    }
                }
            }
            try
            {
                // The pause keeps each round to at most one new next element and one previous
                // element.
                Thread.sleep(200);
            }
             catch (InterruptedException ex)
            {
            }
        }
        finished = true;
    }

    @Override
    public void stopThread()
    {
        super.stopThread();
        // Cleanup runs on its own thread, which polls every 100 ms until the loop has set
        // finished. The lists are therefore not cleared while run may still use them.
        new Thread(new Runnable() 
        {
            @Override
            public void run()
            {
                while (!finished)
                    try
                    {
                        Thread.sleep(100);
                    }
                    catch (InterruptedException ex)
                    {
                    }
                // do cleaning only once the loading loop has finished
                reader = null;
                loadedFileNames.clear();
                currentElement = null;
                nextElements.clear();
                prevElements.clear();
                // After the caches are dropped, the application's garbage collection helper is
                // asked to run.
                WelteNiaMainApp.getGarbageCollection().callGarbageCollectorThread("StoppingAndCleaningSimulator", 1);
            }
        }, "StoppingAndClearing").start();
    }

    public boolean isFirstElement()
    {
        synchronized(indexLock)
        {
            // Index 0 is the start. Index 1 also counts as the start when the current element is
            // the mouse-up half of a drag and drop.
            return (elementIndex == 0 || (elementIndex == 1 && 
                  currentElement.actionToTake == ActionToTake.DRAG_AND_DROP && currentElement.actionMouseToTake.isUpAction()));
        }
    }

    public boolean isLastElement()
    {
        synchronized(indexLock)
        {
            // True only once the end of the macro is known and the index points at the last loaded
            // file. Example: five files loaded and the index at 4.
            return allFilesLoaded && (elementIndex == loadedFileNames.size() -1);
        }
    }

    /**
     * Reloads the first known file from disk and resets the position to 0. Both caches are
     * emptied, so the run loop refills them from the start on its next rounds.
     */
    public MAFE loadFirstElement()
    {
        synchronized(nextElements)
        {
            String firstFilename = loadedFileNames.get(0);
            currentElement = reader.getFileElement(firstFilename, true, true, loadedFileNames);
            elementIndex = 0;
            nextElements.clear();
        }
        synchronized(prevElements)
        {
            prevElements.clear();
        }
        return currentElement;
    }

    /**
     * These return the live lists, not copies; run and the step methods change them while holding
     * the list's own lock.
     */
    public ArrayList<MAFE> getNextMAFEs()
    {
        return nextElements;
    }

    public ArrayList<String> getLoadedMAFEsFiles()
    {
        return loadedFileNames;
    }

    public ArrayList<MAFE> getPrevMAFEs()
    {
        return prevElements;
    }

}
