/*
 * Copies a recorded macro to a new save location. A folder named after the target file, without
 * its extension, is created or emptied. Every file from the directory of the first recorded
 * element is copied into it. Macro-element files are loaded and re-saved with their file
 * references pointing into the new folder; any other file is copied byte for byte. Then the macro
 * file itself is rewritten so its start file and programs-and-windows file point into the new
 * folder, and it is saved under the target name. A modal progress dialog is created, updated and
 * disposed through the Swing event queue, while the copying runs on the calling thread.
 */
package Macro.File.Storage;

import Macro.File.MAFE;
import Macro.File.MacroFile;
import Macro.File.MacroFileWriterReaderService;
import Macro.File.Storage.Txt.FileCopierTxtCrUsr;
import Macro.Recording.PostRecording.PostRecordingElement;

import MainProgram.Config.PathsAndFiles;
import MainProgram.Config.WelteNiaConfiguration;
import MainProgram.MainGUI.PriorityOfProgress.ViewProgressStateManager;
import MainProgram.MainGUI.PriorityOfProgress.ePriority;
import MainProgram.WelteNiaMainApp;

import PelteDor.GUITools.Dialogs.ProgressBarDialog;
import PelteDor.utils.File.FileOperations;

import java.awt.EventQueue;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.filefilter.FileFileFilter;

public class MacroCopier 
{
    /**
     * Supplies the target file name, the list of element files and the macro file to copy.
     */
    private PostRecordingElement recordingElement = null;
    
    /**
     * Only touched inside event-queue runnables, which run in posting order, so creation comes
     * before updates and disposal.
     */
    private ProgressBarDialog progressDialog = null;
    
    /**
     * Shared with the progress runnables, which read it when they run. A runnable may therefore
     * see a later index than the one current when it was posted.
     */
    int fileIndex = 0;
    /**
     * Set from the number of entries in the source directory; the progress percentage divides by
     * it.
     */
    int fileCount = 0;
    
    /**
     * Written only by copyMacroFile, holding the relocated start file name.
     */
    private String macroStartFileName = null;
    
    /**
     * Set when a file of the current copy could not be copied; the macro file is then not written.
     */
    private boolean copyFailed = false;
    
    public MacroCopier(PostRecordingElement recordingElement) 
    {
        this.recordingElement = recordingElement;
    }

    /**
     * Does nothing when constructed with a null element.
     */
    public void copyFiles() 
    {
        if( this.recordingElement != null ) 
        {
            // Creating the dialog is posted, not run directly, so this method carries on with the
            // copying without waiting for the dialog to appear.
            EventQueue.invokeLater( new Runnable() {

                @Override
                public void run() 
                {
                    progressDialog = new ProgressBarDialog(WelteNiaMainApp.getMainGUI(true), true, false);
                    progressDialog.setText( FileCopierTxtCrUsr.getTxtCopyingFiles() );
                    progressDialog.setValue(0);
                    progressDialog.setVisible(true);
                }
            });
            
            //Sourcefile: recordingElement.getsFileNameToSaveTo()
            //Macro file: recordingElement.getMacroFile().getsFileOfThis()
            
            String sFnToSaveTo = recordingElement.getsFileNameToSaveTo();
            
            //Get the filename without extension
            String sFnWEx = FilenameUtils.removeExtension( sFnToSaveTo );
            
            // The target folder is the target file name with its extension removed: saving to
            // "/out/demo.mf" fills "/out/demo".
            FileOperations.checkDirectoryExistence( sFnWEx );
            
            
            try 
            {
                // Emptying the folder first means files left from an earlier copy to the same
                // target do not remain. An IOException here skips the whole copy loop and
                // copyMacroFile below.
                FileUtils.cleanDirectory( new File( sFnWEx ) );
                
                // Reset so that progress for this run starts at 0%.
                fileIndex = 0;
                copyFailed = false;
                
                // With no recorded elements, no element files are copied.
                if(recordingElement.getListMAFEs().size() > 0) 
                {
                
                // Only the first element decides the source directory; every file in that
                // directory is copied, whether listed as an element or not.
                String firstMAFE = recordingElement.getListMAFEs().get(0);
                // getFullPath keeps the trailing separator, so macroPath + list[i] below forms a
                // valid path.
                String macroPath = FilenameUtils.getFullPath(firstMAFE);
                
                //Get the files of the directory (not the upload folder the post-recording made in it)
                String[] list = new File(macroPath).list(FileFileFilter.INSTANCE);
                
                // File.list returns plain names, so the getName call below leaves them unchanged.
                fileCount = list.length;
                
                // For example, with 4 files the update posted after the second copy shows (1 / 4)
                // × 100 = 25% if it runs before fileIndex moves on.
                for (int i = 0; i < list.length; i++) 
                {
                    //Get the name without path
                    String name = FilenameUtils.getName(list[i]);
                    
                    // Each file keeps its name inside the target folder.
                    String sLocFile = sFnWEx + WelteNiaConfiguration.sDirSeparator + name;
                    
                    //Copy all files inside of it
                    copyFileOrRewriteMacro( macroPath + list[i], sLocFile );
                    
                    //Update progress
                    EventQueue.invokeLater( new Runnable() {

                        // The percentage is rounded to the nearest whole number for the dialog.
                        @Override
                        public void run() 
                        {
                            double dVal = ( fileIndex / (double) fileCount ) * 100;
                            progressDialog.setValue( (int) Math.round(dVal) );
                        }
                    });
                    
                    // Incremented after posting, so the last update of the loop shows at most
                    // (fileCount − 1) / fileCount; the final 100 is set below.
                    fileIndex++;
                }
                }
            }
            catch (IOException e) 
            { 
                copyFailed = true;
                e.printStackTrace();
            }
            
            //Name of macro file
            String macroFnToLoad = recordingElement.getMacroFile().getsFileOfThis();
            
            //Name of macro file to save
            String macroFnToSave = sFnToSaveTo;
            
            // The macro file is saved under the full target name, and the files it references are
            // pointed into the target folder.
            if( !copyFailed )
            {
                copyMacroFile( macroFnToLoad, macroFnToSave, sFnWEx );
            }
            
            // Reports upload progress as complete to the shared progress-state manager.
            ViewProgressStateManager.updateProgressValue( ePriority.PRIO_PROGRESS_RECORDER_UPLOAD_MACRO_DATA , 100 );
            
            //Reset the progress bar
            EventQueue.invokeLater( new Runnable() {

                @Override
                public void run() 
                {
                    // Closing and disposing the dialog is queued behind all earlier progress
                    // updates, so none of them runs against the nulled field.
                    progressDialog.setValue( 100 );
                    progressDialog.setVisible(false);
                    progressDialog.dispose();
                    progressDialog = null;
                }
            });
        }
    }
    
    /**
     * Only files with the macro-file ending are parsed. If parsing fails, the file is copied
     * unchanged so nothing is lost.
     */
    private void copyFileOrRewriteMacro(String pathFrom, String pathTo) 
    {
        // Any file without that ending is copied byte for byte.
        if(pathFrom.endsWith(PathsAndFiles.getFileEndingMacroFile())) 
        {
            //Load the file, it needs this method!
            MAFE loadedFile = MAFE.loadAnalyzedFileElement(pathFrom, false);
            
            if(loadedFile == null) 
            {
                // A file that cannot be loaded is copied as it is.
                if(!copyFileTo(pathFrom, pathTo)) 
                {
                    copyFailed = true;
                }
            }
            else
            {
                //Point the element to its new location
                loadedFile.setFileName(pathTo);
                
                //Get the next file
                String nextFile = loadedFile.getsNextFile();
                
                //Get the CmtEd next file
                String cmtEdFile = loadedFile.getCmtEdNextFileName();
                
                //Get the path of the target's directory
                String filePathTo = FilenameUtils.getFullPath(pathTo);
                
                // The comment-edit next file is relocated only when there is a next file. Both
                // values are then written back, even when null.
                if(nextFile != null) 
                {
                    nextFile = relocatePath( nextFile, filePathTo);
                    // Relocation keeps only the base name of each reference, so the referenced
                    // files must also sit in the copied directory.
                    if(cmtEdFile != null) 
                    {
                        cmtEdFile = relocatePath( cmtEdFile, filePathTo);
                    }
                }
                
                //Always set the new file details to make it correct - even if empty
                loadedFile.setsNextFile(nextFile);
                // Writing back unconditionally replaces whatever the loaded element held with the
                // relocated or null value.
                loadedFile.setCmtEdNextFileName(cmtEdFile);
                
                //Replace infoMAFEs
                if((loadedFile.getInfoMAFEs() != null) && (!loadedFile.getInfoMAFEs().isEmpty())) 
                {
                    // The info list is changed in place, one entry at a time.
                    for (int i = 0; i < loadedFile.getInfoMAFEs().size(); i++) 
                    {
                        String fileName = loadedFile.getInfoMAFEs().get(i);
                        String relocated = relocatePath(fileName, filePathTo);
                        loadedFile.getInfoMAFEs().set(i, relocated);
                    }
                }
                
                // Image names are all relocated into a new list first, then copied back into the
                // list returned by getFileNames.
                if(loadedFile.getMAFICont().areImagesAvailable()) 
                {
                    ArrayList<String> fileNames = loadedFile.getMAFICont().getFileNames();
                    ArrayList<String> relocatedNames = new ArrayList<String>(fileNames.size());
                    for(String name : fileNames) 
                    {
                        String relocated = relocatePath(name, filePathTo);
                        relocatedNames.add(relocated);
                    }
                    for (int i = 0; i < fileNames.size(); i++) 
                    {
                        fileNames.set(i, relocatedNames.get(i));
                    }
                }
                
                //Relocate the ocr data file path (the result is not stored)
                String loc_ocrDataFile = loadedFile.getOcrDataFile();
                if(loc_ocrDataFile != null) 
                {
                    relocatePath(loadedFile.getOcrDataFile(), filePathTo);
                }
                
                //Save here
                loadedFile.saveWithoutImage( loadedFile.getFileName() );
            }
        }
        else
        {
            if(!copyFileTo(pathFrom, pathTo)) 
            {
                copyFailed = true;
            }
        }
    }

    /**
     * Returns false on an I/O failure instead of throwing; the callers in this class record the
     * failure.
     */
    private static boolean copyFileTo(String pathFrom, String pathTo) 
    {
        File pathAsFileFrom = new File(pathFrom);
        File pathAsFileTo = new File(pathTo);
        try 
        {
            FileUtils.copyFile(pathAsFileFrom, pathAsFileTo);
            
            return true;
        }
        catch (IOException e) 
        {
            //Report the failure to the caller
            e.printStackTrace();
            return false;
        }
    }
    
    /**
     * Replaces the directory of a path while keeping its file name. For example,
     * "/old/dir/img1.png" with "/new/dir" gives "/new/dir" + sDirSeparator + "img1.png"; with
     * "/new/dir/" no separator is added.
     */
    private static String relocatePath(String originalPath, String filePathTo) 
    {
        //Relocate the file!
        String relocatedFileName = FilenameUtils.getName(originalPath);
        
        //Concatenate
        if(filePathTo.endsWith("/") || filePathTo.endsWith("\\")) 
        {
            //Nothing to do
        }
        else
        {
            
            // A separator is added only when the target path does not already end in "/" or "\".
            relocatedFileName = WelteNiaConfiguration.sDirSeparator + relocatedFileName;
        }
        
        //Concatenate with filePathTo
        String result = filePathTo + relocatedFileName;
        
        //Return the resulting file name
        return result;
    }

    /**
     * Copies the macro file
     * @param macroFnToLoad
     * @param macroFnToSave
     * @param macroPathToSave
     */
    private void copyMacroFile( String macroFnToLoad, String macroFnToSave, String macroPathToSave )
    {
        //Read out the macro and modify the filenames to specify the next page and Canvas Files
        MacroFileWriterReaderService mafWR = new MacroFileWriterReaderService();
        
        //Here the files for the macro will be read in!
        MacroFile loadedMacro 
            = mafWR.readMacroFromFile(macroFnToLoad, true);
        
        //Check for invalid configuration
        if( FilenameUtils.getExtension( macroFnToSave ).equals("") )
        {
            // A target name with no extension gets ".mf", so "/out/demo" is saved as
            // "/out/demo.mf". The element folder is still "/out/demo", because it was derived
            // before this change.
            macroFnToSave += ".mf";
        }
        
        if(loadedMacro != null) 
        {
            // The start file keeps its name and moves into macroPathToSave, which is the folder
            // the elements were just copied to.
            this.macroStartFileName = loadedMacro.getsFileNameOfMacroStart();

            //Relocate the start file name
            this.macroStartFileName = relocatePath(this.macroStartFileName, macroPathToSave);
            
            //Set the relocated start file name
            loadedMacro.setsFileNameOfMacroStart(this.macroStartFileName);
            
            //Relocate the ProgsAndWins file
            String relocFileProgsAndWins = relocatePath( loadedMacro.getsFileProgsAndWins() , macroPathToSave );
            
            //Set the full file name to save to
            loadedMacro.setsFileOfThis( macroFnToSave );
            
            //The relocated ProgsAndWins file
            loadedMacro.setsFileProgsAndWins( relocFileProgsAndWins );

            //Write it now in the path
            mafWR.writeNewMacroToFile(loadedMacro);
        }
    }
}
