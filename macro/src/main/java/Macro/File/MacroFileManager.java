package Macro.File;

import Macro.File.Tools.MacroFileServices;

import MainProgram.Config.WelteNiaConfiguration;
import MainProgram.WelteNiaMainApp;

import SystemExt.Output;

import PelteDor.utils.File.FileOperations;
import PelteDor.utils.String.StringOperations;
import PelteDor.utils.Version.Version;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;

public class MacroFileManager {

    /** Null or list of MacroAndFile from File (may be loaded by Thread) */
    private ArrayList<MacroAndFile> alFileNameMacroFiles = new ArrayList(100);
    /** HashMap of Macros (may be loaded by Thread) */
    HashMap<String, MacroFile> macroFiles = new HashMap<String, MacroFile>(100);
    /** For simple check if the map is filled completely (by Thread)
     */
    private volatile boolean mapLoaded = false;

    /** To be able to stop the updater thread only by state variable! */
    private volatile boolean updaterThreadRunning = false;

    /** Contains path */
    public static String sPathMacroFilesComplete = null;

    /** How much numerics for Macro data folder name? */

    public static final int I_NUMBER_OF_NUMERICS = 5;

    // After how many letters should macro datapath be cut?
    /** Zero when no cutting should be done  */
    public static final int I_NUMB_LETTERS_IN_MACRO_DATA = 0;

    public static final int I_PAUSE_UPDATERTHREAD_FOR_MS = 10000;
    
    
    public static Version versionMandatoryUpdate = new Version("1.0.24.00000");

    /** Initializing the MacroFileManager, getting the macro file list */
    public MacroFileManager() {

        long begin, end;
        begin = System.nanoTime();

        sPathMacroFilesComplete = WelteNiaConfiguration.sPathMacrosInFiles;
        String sFileNameMacroMacroFileList = WelteNiaConfiguration.sFileNameMacroFileList;

        boolean bFileIsPresent = false;

        // Check if Macro directory exists, else create
        // checkDirectoryOfFileExistence takes the path or path with file name and extracts path
        if (!FileOperations.checkDirectoryOfFileExistence(sFileNameMacroMacroFileList)) {
            // directory could not be created!
            bFileIsPresent = false;
        } else {

            File fileListFile = new File(sFileNameMacroMacroFileList);

            if (!fileListFile.exists()) {
                bFileIsPresent = rebuildFileList(sFileNameMacroMacroFileList);
            } else {
                // File list exists -> read from file
                bFileIsPresent = readFileList(sFileNameMacroMacroFileList);

                if (!bFileIsPresent) {
                    // File is damaged -> RebuildFile
                    bFileIsPresent = rebuildFileList(sFileNameMacroMacroFileList);
                } else {
                    // File present, check for files that are not there anymore :)

                    if (removeMissingFiles()) {
                        bFileIsPresent = writeFileList(sFileNameMacroMacroFileList);
                    }
                }

            }
        }

        if (bFileIsPresent) {

            // Create HashMap of Macros in another Thread
            Thread macroFileMapLoaderThread = new Thread(new Runnable() {

                @Override
                public void run() {
                    macroFiles = new HashMap<String, MacroFile>(alFileNameMacroFiles.size() + 5);
                    synchronized (alFileNameMacroFiles) {
                        for (MacroAndFile titleFile : alFileNameMacroFiles) {
                            loadMacroFile(titleFile);
                        }
                    }
                    mapLoaded = true;
                }
            }, "MacroFileMapLoaderThread");

            macroFileMapLoaderThread.start();
        } else {
            // Nothing to load, the map stays empty
            mapLoaded = true;
        }

        end = System.nanoTime();
        long time = end - begin;
        Output.println("Testing Title Files took " + time + " Nanoseconds!");

    }

    /** Searches for a matching entry of MacroFileList and update the database id
     * @param tit MacroFile of MacroFile which has already received its database id via the creating method!
     * @return True when a file was found and updated
     */
    public boolean updateListWithDbId(MacroFile tit) {

        if (tit == null) {
            return false;
        }

        synchronized (alFileNameMacroFiles) {

            for (MacroAndFile titFile : alFileNameMacroFiles) {
                if (titFile.sFile.equals(tit.getsFileOfThis())) {
                    // File found
                    titFile.lDbID = tit.getlDbId();
                    // Write list
                    return writeFileList(WelteNiaConfiguration.sFileNameMacroFileList);
                }
            }
        }

        // No matching file found
        return false;
    }

    /** Get a title by a database id, returns the complete path and filename
     * null if nothing found
     */
    public String getMacroByDbId(long id) {
        String result = null;

        if (id < 0) {
            return null;
        }

        synchronized (alFileNameMacroFiles) {

            mainLoop:
            for (MacroAndFile titFile : alFileNameMacroFiles) {

                if (titFile != null) {
                    if (titFile.lDbID != null) {
                        if (titFile.lDbID == id) {
                            // File found
                            result = MacroFileManager.sPathMacroFilesComplete + WelteNiaConfiguration.sDirSeparator + titFile.sFile;
                            break mainLoop;
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * This method returns the file to save a macro
     * @return Filepath
     */
    public String getNextMacroPropertiesFileName() {

        ArrayList<MacroAndFile> alFileList = null;
        int iMaxNumber = 1;

        if (!alFileNameMacroFiles.isEmpty()) {
            // Macro File List is present -> get list, take the number after the last entry
            alFileList = alFileNameMacroFiles;
            iMaxNumber = alFileList.get(alFileList.size() - 1).iFileNumb + 1;
        }

        MacroAndFile file = getValidFileName(sPathMacroFilesComplete, "", iMaxNumber);


        String sFileNameWithPath = file.sFile;

        return sFileNameWithPath;
    }

    /** This method takes the properties file and returns the name of the directory where the pictures are to be saved
     * 
     * @param fileName The file name which is needed to use to define the directory
     * @return Directory
     */
    public String getNextMacroDataPath(String fileName) {
        
        String result = null;
        
        String path = FilenameUtils.getFullPath(fileName);
        String name = FilenameUtils.getName(fileName);

        if (path != null) {
            path = path + "rawdata";
            
            // Get number and generate number with leading zeros
            int number = MacroFileServices.getNumberFromFileName(name, 0);
            String numString = StringOperations.createNumberWithLeadingZeros(number, I_NUMBER_OF_NUMERICS);
            
            result = path + "/" + numString;
            // Now check if data directory exists
            File dirToCheck = new File(result);
            
            if(!dirToCheck.exists()) {
                // We should create that directory now!!
                try {
                    FileUtils.forceMkdir(dirToCheck);
                } catch (IOException ex) {
                    // Creation failed, the path is returned anyway
                }
            }
        }
        
        return result;
    }

    /** Read binary file which contains the list of known Macros
     * 
     * @param sFileNameWithPathMacroFileList
     * @return False if something went wrong during the reading
     */
    public boolean readFileList(String sFileNameWithPathMacroFileList) {
        boolean result = true;


        InputStream fs = null;
        try {
            fs = new FileInputStream(sFileNameWithPathMacroFileList);
            ObjectInputStream o = new ObjectInputStream(fs);
            synchronized (alFileNameMacroFiles) {
                alFileNameMacroFiles = (ArrayList<MacroAndFile>) o.readObject();
            }
        } catch (FileNotFoundException ex) {
            result = false;
        } catch (IOException ex) {
            result = false;
        } catch (ClassNotFoundException ex) {
            result = false;
        } finally {
            if (fs != null) {
                try {
                    fs.close();
                } catch (IOException ex) {
                    result = false;
                }
            }
        }

        return result;
    }

    /** Write list of MacroFileList to File */
    public boolean writeFileList() {
        return writeFileList(WelteNiaConfiguration.sFileNameMacroFileList);
    }

    /** Write list of MacroFileList to File */
    public boolean writeFileList(String sFileNameWithPathMacroFileList) {
        boolean result = true;
        OutputStream fs = null;

        try {
            synchronized (alFileNameMacroFiles) {
                fs = new FileOutputStream(sFileNameWithPathMacroFileList);

                ObjectOutputStream o = new ObjectOutputStream(fs);
                o.writeObject(alFileNameMacroFiles);
            }

        } catch (FileNotFoundException ex) {
            result = false;
        } catch (IOException ex) {
            result = false;
        } finally {
            if (fs != null) {
                try {
                    fs.close();
                } catch (IOException ex) {
                    result = false;
                }
            }
        }
        return result;
    }

    /** Rebuilds the index file containing all macro files
     */
    private boolean rebuildFileList(String sFileNameWithPathMacroFileList) {

        boolean result = true;
        int numb;

        // Read all files in directory
        File dir = new File(sPathMacroFilesComplete);
        String[] files = dir.list();
        if (files == null) {
            return false;
        } else {

            for (String file : files) {
                if(file.contains("355")) {
                    System.out.println("");
                }
                // Check for first part of filename:
                if (file.endsWith("mf")) {
                    // It might be a macro file
                    // Now only the number has to be found in order to know that it's a macro file!
                    numb = MacroFileServices.getNumberFromFileName(file, 0);

                    if (numb != Integer.MIN_VALUE) {
                        
                        // check if file corresponds to rawdata directory where pictures can be found
                        String rawdatadirectory = getRawDataDirectory(file);
                        
                        File rawdataDirectory = new File(rawdatadirectory);                        
                        
                        boolean addFile = true;

                        // If there is no such directory and the filename is of type 00100000.mf
                        // then this file is obviously not wanted!
                        if(!rawdataDirectory.exists() && (file.length() <= 8)) {
                            // Only added when the deletion succeeded
                            File toDelete = new File(getCompletePathAndFile(file));
                            addFile = FileUtils.deleteQuietly(toDelete);
                        }
                        
                        if(addFile) {
                            // We add that file
                            if (result) {
                                result = addValToMacroFileList(new MacroAndFile(null, file, numb));
                            } else {
                                addValToMacroFileList(new MacroAndFile(null, file, numb));
                            }
                        }
                    }
                }
            }
        }


        // Write File if everything was like expected till now :)
        if (result) {
            result = writeFileList(sFileNameWithPathMacroFileList);
        }

        return result;
    }

    /**
     * Delivers the complete path and allows to connect the same subject directory
     * @param sDirectory The complete path without the filename!
     * @param sSubject The subject like "maschvor"
     * @param bOldRex Ignored, the search always starts with number 1
     * @return The complete file name, distinct from all other files in directory
     */
    public MacroAndFile getValidFileName(String sDirectory, String sSubject, boolean bOldRex) {
        return getValidFileName(sDirectory, sSubject, 1);
    }

    /**
     * Delivers the complete path and allows to connect the same subject directory
     * @param sDirectory The complete path without the filename!
     * @param sSubject The subject like "maschvor"
     * @param startValue The first File to test
     * sDirectory/sSubject00045.mf
     * @return The complete file name, distinct from all other files in directory
     */
    public MacroAndFile getValidFileName(String sDirectory, String sSubject, int startValue) {

        // Get a "number independent" filename
        String filePath = "";

        // Now search a filename that does not exist!
        boolean found = false;
        int counter = startValue;

        while (!found && counter < 100000) {

            // Set number
            filePath = sSubject + StringOperations.createNumberWithLeadingZeros(counter, I_NUMBER_OF_NUMERICS);
            filePath += ".mf";

            // Set path
            filePath = sDirectory + "/" + filePath;


            File checkFile = new File(filePath);

            if (!checkFile.exists()) {
                found = true;
            } else {
                counter++;
            }
        }

        // Create MacroAndFile with number
        MacroAndFile result = new MacroAndFile(null, filePath, counter);

        return result;
    }

    /**
     * Helper thread that watches the MacroFileList if the macro name is missing
     * and updates the list 10 entries per run. If there is an entry missing, the whole File is read!
     */
    public void FileUpdaterThread() {
        updaterThreadRunning = true;
        int maxBatchRun = 10;
        int elements = 0;
        int startpos = 0;
        int endpos = 0;
        int counterToGarbageCollect = 0;


        // Stop this thread with setUpdaterThreadRunning(false)
        while (updaterThreadRunning) {
            // Wait a little
            try {
                Thread.sleep(500);
            } catch (InterruptedException ex) {
                Output.println(ex);
            }

            synchronized (alFileNameMacroFiles) {

                // Get size of list
                elements = alFileNameMacroFiles.size();

                if (elements > 0) {

                    // Now work through one part of the list...
                    endpos = startpos + maxBatchRun;
                    // Check endpos
                    endpos = endpos < elements ? endpos : elements;

                    int errorNumber = -1;

                    // Work through small part of the list
                    for (int i = startpos; i < endpos; i++) {

                        MacroAndFile file = null;

                        // Get file
                        try {
                            file = alFileNameMacroFiles.get(i);
                        } catch (ClassCastException ex) {
                            // Catch it ... just delete that one after evaluating loop
                            Output.println("Fehler");
                            errorNumber = i;
                        }

                        // Check if info is present -> else file has to be read
                        if (file != null && file.sMacroName == null) {

                            MacroFile macroFileRead = (new MacroFileWriterReaderService()).readMacroFromFile(sPathMacroFilesComplete + "/" + file.sFile, false);
                            try {
                                file.sMacroName = macroFileRead.getCurrentLocaleShortDescription().string;
                            } catch (java.lang.NullPointerException ex) {
                                // extremely bad, file is NULL?
                                alFileNameMacroFiles.remove(i);
                                i--;
                                endpos--;
                                ex.printStackTrace();
                            }
                        }
                    }

                    // Do not forget to remove faulty entry!!!
                    if (errorNumber >= 0) {
                        alFileNameMacroFiles.remove(errorNumber);
                    }

                    // Now write file again for safety
                    writeFileList(WelteNiaConfiguration.sFileNameMacroFileList);
                }

                // Set new startpos -> when elements are less than last time, return to zero
                if (endpos >= elements) {
                    startpos = 0;
                } else {
                    startpos = endpos;
                }
            }

            // wait until next step
            try {
                Thread.sleep(I_PAUSE_UPDATERTHREAD_FOR_MS);

                // Should wait 5 cycles before calling the next time
                if (counterToGarbageCollect > 5) {
                    WelteNiaMainApp.getGarbageCollection().callGarbageCollectorThread(Thread.currentThread().getName(), 2);
                    counterToGarbageCollect = 0;
                }

            } catch (InterruptedException ex) {
                Output.println(ex);
            }
            counterToGarbageCollect++;
        }

        // Stopping this Thread, clearing
        synchronized (alFileNameMacroFiles) {
            alFileNameMacroFiles.clear();
        }
    }

    /** Eventually removes lines that point to a non existing file */
    private boolean removeMissingFiles() {

        boolean changed = false;
        File toCheck = null;

        synchronized (alFileNameMacroFiles) {
            ArrayList<MacroAndFile> alToRemove = new ArrayList<MacroAndFile>(2);

            // Find what to remove :)
            for (MacroAndFile toTest : alFileNameMacroFiles) {
                // Get file object
                toCheck = new File(
                        sPathMacroFilesComplete
                        + WelteNiaConfiguration.sDirSeparator
                        + toTest.sFile);

                if (!toCheck.exists()) {
                    // To remove!
                    alToRemove.add(toTest);
                }
            }

            // Check size
            if (!alToRemove.isEmpty()) {
                // Remove all elements
                alFileNameMacroFiles.removeAll(alToRemove);
                changed = true;
            }
        }

        return changed;
    }

    /** Adds a value to the list of MacroFileList
     * @param mF The File that was added
     * @return True on success
     */
    public boolean addValToMacroFileList(MacroAndFile mF) {

        boolean result = false;

        synchronized (alFileNameMacroFiles) {

            result = alFileNameMacroFiles.add(mF);

            // Must read file
            if (result) {
                loadMacroFile(mF);
                result = writeFileList(WelteNiaConfiguration.sFileNameMacroFileList);
            }
        }
        return result;
    }

    /** Removes a value from the list of MacroFileList
     * @param mF The File that was removed
     * @return True on success
     */
    public boolean removeValToMacroFileList(MacroAndFile mF) {

        boolean removed;

        synchronized (alFileNameMacroFiles) {

            removed = alFileNameMacroFiles.remove(mF);
        }
        return removed;
    }

    /** Get Raw Data Path from macro file */
    private String getRawDataDirectory(String file) {

        String result = MacroFileManager.sPathMacroFilesComplete + WelteNiaConfiguration.sDirSeparator + "rawdata" + WelteNiaConfiguration.sDirSeparator + StringOperations.createNumberWithLeadingZeros(MacroFileServices.getNumberFromFileName(file, 0), I_NUMBER_OF_NUMERICS);

        return result;
    }

    /** Allows to remove a file from the file list,
     * File can only be of name or path plus name
     * @param fileName
     * @return True when the entry was found and removed
     */
    public boolean removeFileNameFromList(String fileName) {

        String onlyFileName = FilenameUtils.getName(fileName);

        synchronized (alFileNameMacroFiles) {

            int index = -1;

            // Find file
            for (int i = 0; i < alFileNameMacroFiles.size(); i++) {
                // Check path name
                if (fileName.equals(alFileNameMacroFiles.get(i).sFile)) {
                    index = i;
                    break;
                    // Check file name only
                } else if (onlyFileName.equals(alFileNameMacroFiles.get(i).sFile)) {
                    index = i;
                    break;
                }
            }

            if (index >= 0) {
                alFileNameMacroFiles.remove(index);
                writeFileList();
                return true;
            } else {
                // Still write file list in order to keep it current
                writeFileList();
                return false;
            }
        }
    }

    /** Loads the map with macros */
    private void loadMacroFile(MacroAndFile macro) {
        MacroFile tmpMacroFile = MacroFileWriterReaderService.getInstance().readMacroFromFile(MacroFileManager.getCompletePathAndFile(macro.sFile), true);
        
        String tmpPath;
        if (tmpMacroFile != null) {
            // Check if start file of macro is available
            if (tmpMacroFile.getsFileNameOfMacroStart() == null) {
                
                // Try to set start file to "00001.xml" in rawdata directory
                tmpPath = getRawDataDirectory(macro.sFile);
                File file = new File(tmpPath);
                if (file.exists()) {
                    // Check if start file exists
                    tmpPath = tmpPath + WelteNiaConfiguration.sDirSeparator + "00001.xml";
                    file = new File(tmpPath);
                    if (file.exists()) {
                        // Set file
                        tmpMacroFile.setsFileNameOfMacroStart(tmpPath);
                        // now also save macrofile again
                        MacroFileWriterReaderService.getInstance().writeFile(tmpMacroFile.getsFileOfThis(), tmpMacroFile);
                        // File is saved!
                    }
                }
               
            }
            macroFiles.put(macro.sFile, tmpMacroFile);
        }
    }

    /**
     * If fileName does not contain a directory, it will returned the complete path
     * @param fileName Can be complete filepath or file name only
     * @return When only the file name was sent, there is now a complete path, else the input was returned
     */
    public static String getCompletePathAndFile(String fileName) {

        if (!fileName.contains("/") && !fileName.contains("\\")) {
            // it is only a file name, add the path
            return sPathMacroFilesComplete + WelteNiaConfiguration.sDirSeparator + fileName;
        } else {
            return fileName;
        }
    }

    public boolean isUpdaterThreadRunning() {
        return updaterThreadRunning;
    }

    public void setUpdaterThreadRunning(boolean updaterStart) {
        this.updaterThreadRunning = updaterStart;
    }

    /**
     * @return the alFileNameMacroFiles
     */
    public ArrayList<MacroAndFile> getAlFileNameMacroFiles() {
        synchronized (alFileNameMacroFiles) {
            return (ArrayList<MacroAndFile>) alFileNameMacroFiles.clone();
        }
    }

    /**
     * @param alFileNameMacroFiles the alFileNameMacroFiles to set
     */
    public void setAlFileNameMacroFiles(ArrayList<MacroAndFile> alFileNameMacroFiles) {
        this.alFileNameMacroFiles = alFileNameMacroFiles;
    }

    /**
     * @return the macroFile
     */
    public synchronized HashMap<String, MacroFile> getMapMacroFiles() {
        while(!mapLoaded) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException ex) {
            }
        }
        return macroFiles;
    }
}
