package Macro.File;

import MainProgram.Error.Data.ErrorElement;
import MainProgram.Error.Data.ErrorElementState;
import MainProgram.WelteNiaMainApp;

import PelteDor.utils.Tools.UsefulThings;

import com.thoughtworks.xstream.XStream;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Date;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;

/** This class stores the functionalities to read and write XML macroFiles!
 *
 */
public class MacroFileWriterReaderService {

    private MacroFileManager macroFileManager = null;
    private static MacroFileWriterReaderService instance = null;

    /** Returns the shared instance of this service */
    public static MacroFileWriterReaderService getInstance() {
        if (instance == null) {
            instance = new MacroFileWriterReaderService();
        }

        return instance;
    }

    public MacroFileWriterReaderService() {
        macroFileManager = WelteNiaMainApp.getMacroFileManager();
    }

    public boolean updateTitleKnowlegde(MacroFile actKSheet) {
        return writeFile(actKSheet.getsFileOfThis(), actKSheet);
    }

    public boolean writeNewMacroToFile(MacroFile actKSheet) {

        if(actKSheet.getDateCreated() == null) {
            // stop
            System.out.println("");
        } else {
            if(actKSheet.getDateCreated().getTime() > 1896044400000L) {
            System.out.println("");
            }
        }
        // Do we have already a file where to save?
        String completeFileName;

        if (actKSheet.getsFileOfThis() != null && !actKSheet.getsFileOfThis().equals("")) {
            // File is present!
            completeFileName = actKSheet.getsFileOfThis();
        } else {
            // Need to created a correct file
            completeFileName = macroFileManager.getNextMacroPropertiesFileName();
        }

        return writeFile(completeFileName, actKSheet);
    }

    /** Read a complete file into a MacroFile
     *
     * @param completePathAndFile
     * @param suppressMissingFileError When true, a missing file is not reported as error
     * @return MacroFile is null when failing, else it was a complete success
     */
    public MacroFile readMacroFromFile(String completePathAndFile, boolean suppressMissingFileError) {
        MacroFile result = parseMacroFile(completePathAndFile, suppressMissingFileError);
        
        if(result != null) {
            
            if(result.getDateCreated() == null) {
                // Very old macro file where this hasn't been set before saving to file, set a default date
                result.setDateCreated(new Date(111, 0, 1));
               
            }
            
            if(result.getsFileOfThis() == null) {
                result.setsFileOfThis(completePathAndFile);
            }
            
        }
                
        return result;
    }

    /** Parses the macro file and reports errors to the global error handler
     * 
     * @param filename
     * @return Returns null in case of failure
     */
    private MacroFile parseMacroFile(String filename, boolean suppressMissingFileError) {

        MacroFile result = null;
        InputStream is = null;
        String fileName = filename;
        File file = new File(fileName);

        if (!file.exists()) {
            if (suppressMissingFileError) {
                return null;
            } else {
                // File not found, should never happen, inform user and log
                ArrayList<Object> alChildList = (ArrayList<Object>) macroFileManager.getAlFileNameMacroFiles().clone();
                alChildList.add(fileName);

                ErrorElement error = new ErrorElement(
                        ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("A FILE NEEDED BY THE SOFTWARE COULD NOT BE FOUND"),
                        "Error reading macro file, a given file has not been found, list of MacroAndFile is first, and at the end you find the file name itself",
                        alChildList,
                        UsefulThings.getStackTraceOfException(Thread.currentThread().getStackTrace()),
                        ErrorElementState.NOTHING_SERIOUS);

                WelteNiaMainApp.getGlobalErrorHandler().errorOccured(error);

                return null;
            }
        }

        try {
            is = new FileInputStream(fileName);
            XStream xStream = new XStream();
            xStream.allowTypesByWildcard(PelteDor.utils.File.XStreamSerializer.PROGRAM_TYPES);
            result = (MacroFile) xStream.fromXML(new InputStreamReader(is, Charset.forName("UTF-8")));
        } catch (IOException e) {
            // Error reading macro file -> write to log, inform?
            reportReadError(fileName, e, "Error reading macro file, a given file has not been found, list of MacroAndFile is first, and at the end you find the file name itself");
            result = null;
        } catch (Exception e) {
            reportReadError(fileName, e, "Error parsing macro file, list of MacroAndFile is first, and at the end you find the file name itself");
            result = null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    ErrorElement error = new ErrorElement(
                            ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("ERROR CLOSING A MACRO FILE"),
                            "Error closing macro file, in the error you find the xml stream",
                            is,
                            UsefulThings.getStackTraceOfException(e.getStackTrace()),
                            ErrorElementState.NOTHING_SERIOUS);

                    WelteNiaMainApp.getGlobalErrorHandler().errorOccured(error);
                    return null;
                }
            }
        }
        return result;
    }

    /** Prints a failed read of fileName and hands it to the global error handler.
     * While the MacroFileManager is still being built (it loads the files), neither the
     * manager nor the error handler exists yet; the list then holds only the file name
     * and the error is only printed.
     */
    private void reportReadError(String fileName, Exception e, String sDescription) {
        System.out.println("filename: " + fileName);
        e.printStackTrace();
        ArrayList<Object> alChildList = macroFileManager == null ? new ArrayList<Object>() : (ArrayList<Object>) macroFileManager.getAlFileNameMacroFiles().clone();
        alChildList.add(fileName);

        ErrorElement error = new ErrorElement(
                ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("ERROR READING A MACRO FILE"),
                sDescription,
                alChildList,
                UsefulThings.getStackTraceOfException(e.getStackTrace()),
                ErrorElementState.NOTHING_SERIOUS);

        if (WelteNiaMainApp.getGlobalErrorHandler() != null) {
            WelteNiaMainApp.getGlobalErrorHandler().errorOccured(error);
        }
    }

    /** Writes a macrofile as file with the given Filename
     * @param macroFileToWrite
     * @return True on success
     */
    public boolean writeFile(String completePathAndFile, MacroFile macroFileToWrite) {
        
        boolean result = true;
        OutputStream os = null;
        try {
            os = new FileOutputStream(completePathAndFile);
            OutputStreamWriter osw = new OutputStreamWriter(os, Charset.forName("UTF-8"));
            osw.write("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n");
            XStream xStream = new XStream();
            xStream.toXML(macroFileToWrite, osw);
        } catch (IOException e) {
            JOptionPane.showMessageDialog(null,
                    ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("ERROR WRITING MACROFILE!!!")
                    + "\n" + ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("PLEASE TRY AGAIN OR CONTACT SUPPORT!"),
                    ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("FILEWRITER EXCEPTION"), JOptionPane.OK_OPTION);
            result = false;
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    result = false;
                }
            }
        }

        return result;
    }

    /**
     * @return the macroFileManager
     */
    public MacroFileManager getMacroFileManager() {
        return macroFileManager;
    }
}
