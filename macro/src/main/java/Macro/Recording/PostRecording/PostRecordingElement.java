/*
 * One post-recording job: the data container with its macro file, the upload flag, and the state
 * that MacroPostRec updates as it works, namely the finished flag, the resume file name and the
 * list of processed element files. MacroPostRecThread saves and reloads these jobs through
 * PostRecTmpData.
 */
package Macro.Recording.PostRecording;

import Macro.File.MacroFile;
import Macro.Program.ListProgramDtctdAndWnds;
import Macro.Properties.Tools.MacroDataFileStorageContainer;

import java.util.ArrayList;
import java.util.ResourceBundle;

public class PostRecordingElement {

    /**
     * Package-private so MacroPostRecThread can read the container's mail flag directly.
     */
    MacroDataFileStorageContainer dataContainer = null;
    private ListProgramDtctdAndWnds programsAndWindows = null;
    /**
     * Names of processed element files in processing order, created on first add; a resumed run
     * adds only the elements it actually processes.
     */
    private ArrayList<String> fileNames = null;
    private boolean bUpload = false;
    private boolean bFinished = false;
    /**
     * File to resume from; null means start at the macro's start file, and it is set to null again
     * when the chain ends.
     */
    private String sWorkingFileMacro = null;

    public PostRecordingElement(MacroDataFileStorageContainer dataContainer
            , ListProgramDtctdAndWnds programsAndWindows
            , boolean bUpload
    ) {
        this.dataContainer = dataContainer;
        this.programsAndWindows = programsAndWindows;
        this.bUpload = bUpload;
    }


    public MacroFile getMacroFile() {
        return dataContainer.getMacroFile();
    }

    public String getsFileNameToSaveTo() {
        return dataContainer.getsFileNameToSaveTo();
    }

    /**
     * Loaded from the macro file on first call when the constructor received null, then kept.
     */
    public ListProgramDtctdAndWnds getListProgramsWindows() {
        if (programsAndWindows == null) {
            programsAndWindows = getListProgramsWindows(dataContainer.getMacroFile());
        }
        return programsAndWindows;
    }

    public static ListProgramDtctdAndWnds getListProgramsWindows(MacroFile macroFile) {
        String sFileForProgrsAndWnds = macroFile.getsFileProgsAndWins();
        // The error text from the macro resource bundle is passed to readList, to be used if
        // loading fails.
        String sErrorLoading = ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("ERROR LOADING MACRO DATA FOR POST ANALYSIS!");

        return ListProgramDtctdAndWnds.readList(sFileForProgrsAndWnds, sErrorLoading);
    }

    public boolean addFileName(String sFileName) {
        if (fileNames == null) {
            fileNames = new ArrayList<String>(50);
        }
        return fileNames.add(sFileName);
    }

    public String getsWorkingFileMacro() {
        return sWorkingFileMacro;
    }

    public void setsWorkingFileMacro(String s) {
        sWorkingFileMacro = s;
    }

    public boolean isUpload() {
        return bUpload;
    }

    public boolean isbFinished() {
        return bFinished;
    }

    public void setbFinished(boolean b) {
        bFinished = b;
    }

    public ArrayList<String> getListMAFEs() {
        return fileNames;
    }

    public MacroDataFileStorageContainer getMacroDataContainer() {
        return dataContainer;
    }

}
