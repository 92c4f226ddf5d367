/*
 * Reads a recorded macro one element at a time by following the next-file link stored in each
 * loaded MAFE. getNextFileElement loads an element and rebuilds its screenshot. A single image
 * file is a full picture and becomes the base; two files are combined with the previous picture,
 * so elements must be read in chain order from the start. getNextPlayerElement wraps it, skips
 * elements that add nothing visible, and pixelates hidden areas. getFileElement reloads any known
 * file on its own, without touching the sequential image state.
 */
package JalreLio.model;

import ImageProcessing.PreProcessing.ImageDifference;
import ImageProcessing.PreProcessing.PixelatorService;

import Macro.File.MAFE;
import Macro.File.MacroFile;
import Macro.File.Tools.MacroDataFileTools;
import Macro.File.Tools.MacroFileServices;
import Macro.Playing.MacroDataCheck;
import Macro.Recording.Analyzing.Actions.ActionToTake;
import Macro.Recording.CommentEditor.model.CommentEditorElement;

import MainProgram.WelteNiaMainApp;

import SystemExt.Output;

import PelteDor.utils.File.FileOperations;

import com.thoughtworks.xstream.io.StreamException;

import java.awt.image.BufferedImage;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * This class reads the MacroDataFile in elements of the class 
 * MacroAnalyzedFileElement, which were loaded from analyzed macro files. MacroDataReader goes through
 * the whole data following the chain of next file names stored in the elements. Each MAFE which is returned
 * has the FileName attribute set and, when images are available, the processed image, i.e.
 * the image is already generated out of the additional images belonging to this FileElement. 
 */
public class MacroDataReader
{
    /**
     * Source of the start file name; it is read only in the constructor.
     */
    private MacroFile macroFile;
    private boolean started;
    /**
     * Cursor through the chain: it starts at the macro's first file and, when a load is made with
     * bLoadAnyhow, moves on to that element's next file. Null means the chain is used up or was
     * never set.
     */
    private String startFileName = null;
    /**
     * Last element returned by getNextFileElement. It is kept only to spot a text input that
     * directly follows another text input.
     */
    private MAFE previousElement;
    private boolean loadImages;
    /**
     * Picture of the most recently decoded element, used as the base for rebuilding the next one
     * from its two difference files. It is updated even when that picture is not attached to its
     * element.
     */
    private BufferedImage previousImage;

    /**
     * The images are always processed: the first one is stored completely
     * in the files and the following ones refer to the previous image and contain the differences.
     */
    public MacroDataReader(MacroFile MacroDataFile, boolean loadImages, boolean bSimulationInUploadFolder) 
    {
        // The upload-folder flag picks which of the macro's two start file names the chain begins
        // at.
        this.macroFile = MacroDataFile;
        if (bSimulationInUploadFolder)
            startFileName = macroFile.getsFileMacStartUpldFolder();
        else
            startFileName = macroFile.getsFileNameOfMacroStart();
        this.loadImages = loadImages;
        this.loadImages = true;
    }

    /**
     * 
     * @param bGoToNextPlayerElement loads Elements from disk skipping actions which are not interesting.
     * In a second step when simulating not every element is simulated! So it is possible that Elements are not needed
     * for display of the screenshots. This is the case if the next element can replace all properties of the previous one like
     * the mouse position which is not shown on screenshots but the movement is seen in the mouse cursor or certain types
     * of keys which can be ignored regarding showing on the screenshot (Control etc.).
     * The least Element is returned which is needed to be displayed in the GUI as images.
     * @param bKeepTextInput if false, the image of a text input following another text input is not replaced.
     * @param bWaitForDownload when set to true and the file, which is requested to be loaded does NOT exist while downloading, it waits until it exists. 
     * Needed in cases where the file is downloaded and currently being reloaded.
     */
    public MAFE getNextPlayerElement(boolean bGoToNextPlayerElement, boolean bKeepTextInput, boolean bWaitForDownload, boolean bGoSequentially, boolean bLoadAnyhow, String fileNameToLoad)
    {
        // Skipping of recorded mouse movements is tied to sequential traversal; the other skip
        // cases below apply either way.
        boolean bSkipMouseMovement = bGoSequentially;

        MAFE mafe = getNextFileElement(bGoToNextPlayerElement, bKeepTextInput, bWaitForDownload, bLoadAnyhow, fileNameToLoad);
        // Since && binds tighter than ||, an element is skipped when it is a mouse move while
        // skipping is on, a text input without concatenated text, an alt-tab, a default action
        // with a non-empty next-file link, or an inserted default action. Each skipped element has
        // still been loaded, so its picture has already updated previousImage.
        while (mafe != null && (bSkipMouseMovement && mafe.actionToTake == ActionToTake.ADDITIONALLY_REC_MOUSE_MOVE ||
                mafe.actionToTake == ActionToTake.TEXT_INPUT && mafe.getsInputTextConcatenated() == null || 
                mafe.actionToTake == ActionToTake.ALT_TAB_EVENT || 
                // here if multiple files are tipped, the file chain needs to be followed. Every file must be touched in that way.
                mafe.actionToTake == ActionToTake.DEFAULT && mafe.getsNextFile() != null && !mafe.getsNextFile().equals("") || 
                mafe.actionToTake.isDefaultAction() && mafe.isInserted()))
        {
            // With an explicit file name, progress comes from that name, so it is moved to the
            // skipped element's next file; otherwise startFileName was already advanced inside
            // getNextFileElement.
            if (fileNameToLoad != null)
                fileNameToLoad = mafe.getsNextFile();
            mafe = getNextFileElement(bGoToNextPlayerElement, bKeepTextInput, bWaitForDownload, bLoadAnyhow, fileNameToLoad);
        }

        // Null means the chain ended or, after the first element, an element had no local image
        // files.
        if (mafe == null)
            return null;

        //---------------------- pixelating areas which must be hidden
        ArrayList areasToHide;
        // Hiding only applies when a processed image exists and the comment editor element lists
        // at least one area; the pixelated copy replaces the processed image.
        if (mafe.getImageScreenshotsProcessed() != null && (areasToHide = CommentEditorElement.getHideAreaList(mafe.getCommentEditorElement())) != null && !areasToHide.isEmpty())
            mafe.setImageScreenshotsProcessed(PixelatorService.pixelatePartsOfImage(mafe.getImageScreenshotsProcessed(), areasToHide));
        return mafe;
    }


    /**
     *
     * @param bGoToNextPlayerElement if the current region should not be displayed. in this case the next macroactionelement is returned which 
     * actually needs to be displayed
     * @param bKeepTextInput if the images should be loaded for concatenated text inputs.
     * This is usefull when displaying series of text key inputs.
     * @param bWaitForDownload if file needs to be loaded although it is currently downloading, wait until file exists
     */
    public MAFE getNextFileElement(boolean bGoToNextPlayerElement, boolean bKeepTextInput, boolean bWaitForDownload, boolean bLoadAnyhow, String fileNametoLoad)
    {
        // bFileNotYetThere carries over between passes: when set, the next pass first sleeps 100
        // ms and then retries the same file.
        boolean bFileNotYetThere = false;
        MAFE analyzedFileElement = null;
        do
        {
            // sleep the thread while waiting before trying to load the file again
            if (bFileNotYetThere)
                try
                {
                    // An interrupt only cuts the wait short; the loop goes on.
                    Thread.sleep(100);
                }
                catch (InterruptedException e)
                {
                };

            // The flag is cleared before each attempt. Having neither an explicit name nor a
            // remaining start file ends the read at once with null.
            bFileNotYetThere = false;
            // check if no filename was loaded or if the macro file was empty/undefined
            if (fileNametoLoad == null && startFileName == null)
                return null;
            else if (bWaitForDownload && WelteNiaMainApp.getClientManager().getDownloaderThread() != null 
                    && WelteNiaMainApp.getClientManager().getDownloaderThread().isDownloading() 
                    && (!FileOperations.isFileExistent(startFileName) || fileNametoLoad != null && !FileOperations.isFileExistent(fileNametoLoad)))
            {
                // Waiting applies only while the downloader thread reports an active download and
                // the start file, or the requested file, is not on disk yet.
                bFileNotYetThere = true;
            }
            if (!bFileNotYetThere)
            {
                // An explicit file name takes precedence over the start-file cursor.
                if (fileNametoLoad != null)
                    analyzedFileElement = MAFE.loadAnalyzedFileElement(fileNametoLoad, true);
                else 
                    analyzedFileElement = MAFE.loadAnalyzedFileElement(startFileName, true);
                // A load that returns null is treated like a file still on its way and retried
                // after the 100 ms sleep.
                if ( analyzedFileElement == null)
                    bFileNotYetThere = true;
                else
                {
                    // The element gets the path it was read from, which later callers use to look
                    // it up in their lists of loaded files.
                    if (fileNametoLoad != null)
                        analyzedFileElement.setFileName(fileNametoLoad);
                    else 
                        analyzedFileElement.setFileName(startFileName);
                    
                    // if some elements return by themself what the next element to be found must be, this attribute
                    // startfilename just needs to be reset and the next call of the function will return the next element.
                    if (bLoadAnyhow)
                        startFileName = analyzedFileElement.getsNextFile();
                }
            }
        }
        // Without an explicit name, looping continues while bGoToNextPlayerElement is set, the
        // cursor has run out and MacroDataCheck reports the element as not needed. It also
        // continues while the file is still missing.
        while (fileNametoLoad == null && startFileName == null && bGoToNextPlayerElement && !MacroDataCheck.isPlayerElementNeeded(analyzedFileElement) 
                || bFileNotYetThere);

        // A missing image container is only logged; the image step below is then skipped and the
        // element is returned without a picture.
        if ( analyzedFileElement.getMAFICont() == null)
            Output.println("MacroAnalyzedFileImageContainer = null!!!");

        // load Image out of byte[] attributes
        // the image of a text input following another text input is not replaced unless bKeepTextInput is set.
        boolean bloadAnyhow = true;
        // bloadAnyhow decides whether the rebuilt picture is attached to the element. It is turned
        // off for a text input that follows another text input, unless bKeepTextInput is set, and
        // whenever images are off.
        if (!bKeepTextInput && previousElement != null &&
                previousElement.actionToTake == ActionToTake.TEXT_INPUT &&
            analyzedFileElement.actionToTake == ActionToTake.TEXT_INPUT)
            bloadAnyhow = false;

        if (!loadImages)
            bloadAnyhow = false;

        // Images are decoded only when loading is on and the container exists and reports images
        // available.
        if (!(!loadImages || analyzedFileElement.getMAFICont() == null || !analyzedFileElement.getMAFICont().areImagesAvailable()))
        {
            ArrayList<String> ialElements = MacroFileServices.getImageFilesInLocale(analyzedFileElement);
            // An empty list before anything has been returned is let through. Later it ends
            // reading with null.
            if (started && ialElements.isEmpty())
                return null;

            // One local image file means a full screenshot: it is attached to the element as is
            // and becomes the new base.
            if (ialElements.size() == 1)
            {
                analyzedFileElement.setImageProcessed(MacroDataFileTools.loadBufferedImage(ialElements.get(0)));
                previousImage = analyzedFileElement.getImageScreenshotsProcessed();
            }
            else if (ialElements.size() > 1) // create processed image and set it to the image var of the Analyzed macro file elem
            {
                // Example: element A has one file and its picture becomes previousImage. Element B
                // has two files, and restoreImageFromThree rebuilds B's picture from A's picture
                // plus those two files.
                BufferedImage firstImage = MacroDataFileTools.loadBufferedImage(ialElements.get(0));
                BufferedImage secondImage = MacroDataFileTools.loadBufferedImage(ialElements.get(1));
                BufferedImage resultImage = ImageDifference.restoreImageFromThree(previousImage, firstImage, secondImage);
                // The rebuilt picture is attached only when bloadAnyhow is still set.
                if (bloadAnyhow)
                    analyzedFileElement.setImageProcessed(resultImage);
                // Always stored, even when not attached, so the next element's differences still
                // apply to the right base.
                previousImage = resultImage;
            }
            // Asks the application's garbage collection helper to run after the large image
            // buffers of this step.
            WelteNiaMainApp.getGarbageCollection().callGarbageCollectorThread(Thread.currentThread().getName(), 2);
        }

        // From now on an element without local image files ends reading (see the check above).
        started = true;
        previousElement = analyzedFileElement;

        return analyzedFileElement;
    }


    /**
     * Tests readability by opening a stream on the file and closing it again. It returns false if
     * either the open or the close fails.
     */
    private static boolean isFileAccessible(String filename) 
    {  
        boolean isAccessible = true;

        // Trying to open the file in try block.
        FileInputStream input = null;
        try 
        {
            input = new FileInputStream(filename);  
        }  
        catch (IOException ex)
        {  
            isAccessible = false;  
        }
        catch (StreamException e)
        {
            isAccessible = false;  
        }  
        finally
        {  
            if (input != null)
                try 
                {  
                    // Closing the file input stream.  
                    input.close();  
                }
                catch (IOException ex)
                {  
                    isAccessible = false;  
                }
        }
        return isAccessible;
    }
    
    
    /**
     * Loads one known file by name, attaches its first local image file with hidden areas
     * pixelated, then skips mouse moves, alt-tabs and text inputs without text. With bFollowChain
     * it skips forward via next-file links; otherwise it steps back through loadedFiles.
     * bLoadAnyTime is only handed on to the recursive calls.
     */
    public MAFE getFileElement(String filename, boolean bLoadAnyTime, boolean bFollowChain, ArrayList<String> loadedFiles)
    {
        // A null or absent file gives null immediately, so the recursion ends when the chain runs
        // out.
        if (filename == null || !FileOperations.isFileExistent(filename))
            return null;

        // Polls every 100 ms until the file can be opened, for instance while it is still being
        // written.
        while (!isFileAccessible(filename))
            try
            {
                Thread.sleep(100);
            }
            catch (InterruptedException ex)
            {
            } 
            
        
        // Uses neither previousImage nor the start-file cursor, so calling this between sequential
        // reads leaves getNextFileElement's state intact.
        MAFE analyzedFileElement = MAFE.loadAnalyzedFileElement(filename, true);
        if (analyzedFileElement == null)
            return null;
        analyzedFileElement.setFileName(filename);
        if ( analyzedFileElement.getMAFICont() == null)
            Output.println("MacroAnalyzedFileImageContainer = null!!!");

        // load Image out of byte[] attributes
        if (!(analyzedFileElement.getMAFICont() == null || !analyzedFileElement.getMAFICont().areImagesAvailable()))
        {
            // Unlike the sequential reader, this returns null whenever the element has images but
            // no local image file, even for the first element.
            ArrayList<String> ialElements = MacroFileServices.getImageFilesInLocale( analyzedFileElement);
            if (ialElements.isEmpty())
                return null;

            // Only the first local image file is loaded; no difference rebuilding happens here.
            analyzedFileElement.setImageProcessed(MacroDataFileTools.loadBufferedImage(ialElements.get( 0)));
            // color all area which must be hidden
            ArrayList areasToHide;
            if ((areasToHide = CommentEditorElement.getHideAreaList(analyzedFileElement.getCommentEditorElement())) != null && !areasToHide.isEmpty())
                analyzedFileElement.setImageScreenshotsProcessed(PixelatorService.pixelatePartsOfImage(analyzedFileElement. getImageScreenshotsProcessed(), areasToHide));
        }
        WelteNiaMainApp.getGarbageCollection().callGarbageCollectorThread(Thread.currentThread().getName(), 2);

        // Each skipped element causes a full recursive load of its neighbour, which does its own
        // skipping. The loop therefore ends on the first element shown, or on null.
        while (analyzedFileElement != null && 
                (analyzedFileElement.actionToTake == ActionToTake.ADDITIONALLY_REC_MOUSE_MOVE ||
                analyzedFileElement.actionToTake == ActionToTake.TEXT_INPUT && analyzedFileElement.getsInputTextConcatenated() == null || 
                analyzedFileElement.actionToTake == ActionToTake.ALT_TAB_EVENT ))
        {
            // Forward skipping follows the element's own next-file link.
            if (bFollowChain)
                analyzedFileElement = getFileElement(analyzedFileElement.getsNextFile(), bLoadAnyTime, bFollowChain, loadedFiles);
            else
            {
                // Backward skipping uses the element's position in loadedFiles. Example: for [a,
                // b, c] with c an alt-tab, the position 2 becomes 1 and b is loaded; for a at
                // position 0, the result is null.
                int nextMAFEIndex = loadedFiles.indexOf(analyzedFileElement.getFileName());
                nextMAFEIndex--;
                if (nextMAFEIndex < 0)
                    return null;
                analyzedFileElement = getFileElement(loadedFiles.get(loadedFiles.indexOf(analyzedFileElement.getFileName())-1), bLoadAnyTime, bFollowChain, loadedFiles);
            }
        }
        return analyzedFileElement;
    }
}
