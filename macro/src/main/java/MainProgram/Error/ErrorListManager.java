/*
 * Keeps a lasting queue of file paths waiting to be sent as error reports. The list is held in
 * memory and mirrored to ErrorList.err in the configured error directory using Java object
 * serialization. The constructor loads that file, or creates it when it is absent or unreadable,
 * and every add or take rewrites the whole file. getFileNameToSend hands out paths in the order
 * they were added.
 */
package MainProgram.Error;

import MainProgram.Config.WelteNiaConfiguration;
import MainProgram.WelteNiaMainApp;

import PelteDor.utils.File.FileOperations;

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

/**
 * Handles the list of files to send as error report
 */
public class ErrorListManager {

    // ATTRIBUTES -----------------------------------------------------------
    private ArrayList<String> errorFiles = new ArrayList<>(3);
    // path where error list is to store
    private final String errorListPath;

    //Constructor------------------------------------------------------------
    public ErrorListManager(){

        // The separator is added only when it is missing, so both "errors" and "errors/" resolve
        // to the same ErrorList.err.
        String temp = WelteNiaMainApp.WelteNiaConfiguration.getsPathError();
        if (temp.endsWith(WelteNiaConfiguration.sDirSeparator)){

            errorListPath = temp + "ErrorList.err";

        }else{

            errorListPath = temp + WelteNiaConfiguration.sDirSeparator + "ErrorList.err";
        }

        // When this check fails, the constructor leaves the list empty and reads or writes no
        // file.
        if (FileOperations.checkDirectoryOfFileExistence(errorListPath)){

            File file = new File(errorListPath);
            if (!file.exists()){

                writeFileList(errorListPath);

            }else{

                boolean bFlag = readFileList(errorListPath);
                if (!bFlag){

                    // An unreadable file is replaced by the current list, which is still empty at
                    // this point, so its old contents are discarded.
                    writeFileList(errorListPath);
                }
            }
        }
    }

    //Methods ----------------------------------------------------------------
    public boolean readFileList (String errorListPath) {

        boolean bFlag = true;

        InputStream instr = null;

        try {

            instr = new FileInputStream(errorListPath);
            ObjectInputStream objinstr = new ObjectInputStream(instr);
            // Replaces the in-memory list as a whole; it is assigned only after a successful read,
            // so a failed read keeps the previous list.
            errorFiles = (ArrayList<String>)objinstr.readObject();

        } catch (FileNotFoundException e) {
            bFlag = false;
        } catch (IOException e) {

            bFlag = false;
        } catch (ClassNotFoundException e) {
            bFlag = false;
        } finally {

            if (instr != null) {

                try {
                    instr.close();
                } catch (IOException e) {
                    bFlag = false;
                }
            }
        }

        return bFlag;
    } // end of readFileList(...)

    /**
     * overwrites ErrorList File
     */
    public boolean writeFileList (String filename){

        // Writes the entire list each time, so after a successful call the file matches memory. A
        // failure returns false and leaves the in-memory list unchanged.
        boolean bFlag = true;
        OutputStream outstr = null;
        ObjectOutputStream objoutstr = null;

        try {
            outstr = new FileOutputStream(filename);
            objoutstr = new ObjectOutputStream(outstr);

            objoutstr.writeObject(errorFiles);

        } catch (FileNotFoundException e) {
            bFlag = false;

        } catch (IOException e) {

            bFlag = false;

        } finally {

            if (outstr != null){

                try {
                    outstr.close();
                } catch (IOException e) {
                    bFlag = false;
                }
            }
        }

        return bFlag;
    } // end of writeFileList(...)

    public boolean addFile(String filePath){

        boolean bFlag = true;
        // ArrayList.add always returns true, so the file is always rewritten and the result is the
        // result of that write.
        if (bFlag = errorFiles.add(filePath)){

            return writeFileList(errorListPath);
        }

        return bFlag;
    }

    public boolean addFileList(ArrayList<String> alFilesIn){

        boolean bFlag = true;
        // addAll returns false for an empty input list; in that case the write is skipped and
        // false is returned.
        if (bFlag = errorFiles.addAll(alFilesIn)){

            return writeFileList(errorListPath);
        }

        return bFlag;
    }

    /**
     * returns next filePath to send as error report
     * removes it from the list and rewrites the file
     */
    public String getFileNameToSend(){

        String sReturn = null;
        if (!errorFiles.isEmpty()){

            // Taking from the front gives first-in, first-out order.
            sReturn = errorFiles.remove(0);
        }
        // The file is rewritten even when the list was already empty.
        writeFileList(errorListPath);

        return sReturn;
    }

    // Getter & Setter ----------------------------------------------------------
    public ArrayList<String> getAlFilesToSend(){

        // Returns the live list; changes made through it reach the file only at the next add or
        // take.
        return errorFiles;
    }
}
