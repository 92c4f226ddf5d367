/*
 * Copies native libraries and OCR data files, bundled as classpath resources, into folders under
 * the static working directory. It skips a file when the copy on disk is newer than a timestamp
 * recorded in a properties resource. copyBinLibsFromJar is the entry point: it asks two services
 * whether a forced update is due, copies the platform DLLs through copyLibIfNeeded and copyLib (on
 * Windows only), then copies each name in ocrFiles through copyOcrFile. At the end it writes the
 * current application version into the shared configuration as the last OCR and native-lib update.
 */
package MainProgram.Config.NativeLibs;

import ImageProcessing.ocr.ConfigManagementOcrService;

import MainProgram.Config.ConfigManagementServices;
import MainProgram.Config.WelteNiaConfiguration;
import MainProgram.WelteNiaMainApp;

import SystemExt.Exiter;

import PelteDor.utils.File.FileOperations;
import PelteDor.utils.OperatingSystems.OperatingSystemHandler;
import PelteDor.utils.OperatingSystems.OperatingSystemType;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.Properties;

import javax.swing.JOptionPane;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

/**
 * Reads libraries from the .jar and copies them to the lib folder.
 */
public class LibExtractor implements Serializable {

    
    /**
     * path to Bin files inside the jar file
     */
    public static final String LIB_BIN = "/lib_bin/";
    /**
     * path to OCR files inside the jar file
     */
    public static final String DATA_OCR_INPUT = "/data/ocr/";
    /**
     * Resource mapping each OCR file name to a timestamp string; values are compared with
     * File.lastModified, so they are read as milliseconds since the epoch.
     */
    public static final String DATA_OCR_FILE_DATES_FILE = DATA_OCR_INPUT + "lastModificationOfFiles.properties";
    /**
     * Same layout for the DLLs under LIB_BIN; its keys are the DLL file names used in
     * copyBinLibsFromJar.
     */
    public static final String DATA_DLL_FILE_DATES_FILE = LIB_BIN + "lastModificationOfFiles.properties";
    /**
     * path to OCR folder outside the jar file
     */
    public static final String DATA_LIB = WelteNiaConfiguration.sDirSeparator + "etc" + WelteNiaConfiguration.sDirSeparator + "almanachdata" + WelteNiaConfiguration.sDirSeparator + "recog" + WelteNiaConfiguration.sDirSeparator;
    /**
     * path to OCR folder outside the jar file
     */
    public static final String DATA_OCR_OUTPUT = DATA_LIB + "data" + WelteNiaConfiguration.sDirSeparator;
    
    /**
     * OCR files contained in the jar which are copied to the OCR folder
     */
    public static final String[] ocrFiles = new String[]{"alpha.lng", "alpha.sub", "chars0.csh", "chars0.ocr", "chars0.shp", "chars1.ocr", "chars1.shp", "chars2.ocr", "chars2.shp", "chars3.ocr", "chars3.shp", "chars4.ocr", "chars4.shp", "chars5.ocr"};
    
    /**
     * copies the required libraries to the selected working directory
     */
    public static void copyBinLibsFromJar() {
        
        // check if Ocr needs an update and copy it else.
        boolean bOcrUpdateNeeded = ConfigManagementOcrService.getInstance().checkOcrUpdateRequired();
        // Either flag forces its files to be rewritten even when the copy on disk is newer than
        // the recorded date.
        boolean bNativeLibUpdateNeeded = ConfigManagementServices.getInstance().checkNativeLibUpdateRequired();
        
        // Libraries go to the same relative path inside the working directory as inside the jar,
        // with LIB_BIN appended directly to the working directory.
        String sLibDir = WelteNiaConfiguration.sWorkingDirectoryStatic + "" + LIB_BIN;
        // The target folder must exist before any library is written into it.
        FileOperations.checkDirectoryOfFileExistence(sLibDir);

        Properties fileDatesProperties = null;
        try (InputStream datesStream = LibExtractor.class.getResourceAsStream(DATA_DLL_FILE_DATES_FILE)) {

            fileDatesProperties = new Properties();
            // A read failure leaves fileDatesProperties null.
            fileDatesProperties.load(datesStream);
        } catch (IOException ex) {

            fileDatesProperties = null;
        }
        // Native libraries are extracted only on Windows; other systems go straight to the OCR
        // data.
        if (OperatingSystemHandler.operatingSystemType == OperatingSystemType.WINDOWS) {

            // os.arch values such as amd64 contain 64 and select the 64-bit DLLs, while x86 falls
            // to the 32-bit branch.
            if (System.getProperty("os.arch").contains("64")) {

                // The wrapper DLL follows the native-lib update flag, while the OpenCv DLL below
                // follows the OCR flag.
                Long copieDate = Long.valueOf(Long.parseLong((String) fileDatesProperties.get("WindowsHandlerWrapper64.dll")));
                copyLibIfNeeded(bNativeLibUpdateNeeded, sLibDir, "WindowsHandlerWrapper64.dll", copieDate);
                copieDate = Long.valueOf(Long.parseLong((String) fileDatesProperties.get("OpenCvWelteNia64.dll")));
                copyLibIfNeeded(bOcrUpdateNeeded, sLibDir, "OpenCvWelteNia64.dll", copieDate);
            } else {

                Long copieDate = Long.valueOf(Long.parseLong((String) fileDatesProperties.get("WindowsHandlerWrapper32.dll")));
                copyLibIfNeeded(bNativeLibUpdateNeeded, sLibDir, "WindowsHandlerWrapper32.dll", copieDate);
                copieDate = Long.valueOf(Long.parseLong((String) fileDatesProperties.get("OpenCvWelteNia32.dll")));
                copyLibIfNeeded(bOcrUpdateNeeded, sLibDir, "OpenCvWelteNia32.dll", copieDate);
            }
        }

        // OCR files go to a data subfolder of the recog folder, under the working directory.
        String sOcrPathOutside = WelteNiaConfiguration.sWorkingDirectoryStatic + "" + DATA_OCR_OUTPUT;
        FileOperations.checkDirectoryOfFileExistence(sOcrPathOutside);

        
        fileDatesProperties = null;
        try (InputStream datesStream = LibExtractor.class.getResourceAsStream(DATA_OCR_FILE_DATES_FILE)) {

            fileDatesProperties = new Properties();
            fileDatesProperties.load(datesStream);
        } catch (IOException ex) {

            fileDatesProperties = null;
        }
        // This folder is listed once per OCR name below, to find an existing copy with exactly
        // that name.
        File ocrFolder = new File(sOcrPathOutside);
        if (fileDatesProperties != null) {

            // Each name in ocrFiles needs a numeric entry in the dates resource, because its value
            // is parsed before the folder is searched.
            for (int i = 0; i < ocrFiles.length; i++) {

                
                boolean bFileExistant = false;
                Long copieDate = Long.parseLong((String) fileDatesProperties.get(ocrFiles[i]));

                
                for (File fileInOcrFolder : ocrFolder.listFiles()) {

                    
                    if (fileInOcrFolder.getName().equals(ocrFiles[i])) {

                        
                        bFileExistant = true;
                        // Example: with a recorded date of 1000, a file last modified at 900 is
                        // stale and is rewritten; one modified at 1100 is kept unless
                        // bOcrUpdateNeeded is set.
                        if (bOcrUpdateNeeded || copieDate > fileInOcrFolder.lastModified()) {

                            
                            copyOcrFile(sOcrPathOutside, ocrFiles[i]);
                        }
                    }
                }
                // A name that is not found in the folder is always copied, whatever its date.
                if (!bFileExistant) {

                    copyOcrFile(sOcrPathOutside, ocrFiles[i]);
                }
            }
        } else {
            
            // Without the dates resource there is nothing to compare against, so every OCR file is
            // rewritten.
            for (int i = 0; i < ocrFiles.length; i++) {
                
                copyOcrFile(sOcrPathOutside, ocrFiles[i]);
            }
        }
        
        // update all versions at once
        WelteNiaMainApp.WelteNiaConfiguration.versionOcrLastUpdate = WelteNiaMainApp.getVersionAsString();
        // The native-lib version is recorded even on non-Windows systems, where no library was
        // extracted.
        WelteNiaMainApp.WelteNiaConfiguration.versionNativeLibLastUpdate = WelteNiaMainApp.getVersionAsString();
    }

    /**
     * Rewrites a library when an update is forced, when no date is given, or when the recorded
     * date is newer than the file. A missing file has lastModified 0, so any positive date already
     * triggers the copy. The later existence check covers a missing file whose date is 0 or less.
     */
    private static void copyLibIfNeeded(boolean bUpdateNeeded, String directory, String sLibFileName,
            Long copieDate) {

        File ocrFile = new File(directory + "" + sLibFileName);
        boolean bFileExistant = ocrFile.exists();

        // re-copy lib if mandatory or if no date is known or file is outdated
        if ((bUpdateNeeded || copieDate == null) || (copieDate > ocrFile.lastModified())) {

            copyLib(directory, sLibFileName, sLibFileName);
            bFileExistant = true;
        }

        // copy lib if file does not exist
        if (!bFileExistant) {

            copyLib(directory, sLibFileName, sLibFileName);
        }
    }

    /**
     * Copies the selected libraryFiles to the given directory
     *
     * @param sOutputFolder the target directory
     * @param sInputFile the name to load from (contained in jar)
     * @param sSaveFileName the name to save as (in new dir)
     */
    private static void copyLib(String sOutputFolder, String sInputFile, String sSaveFileName) {

        // Streams resource LIB_BIN plus sInputFile to sOutputFolder plus sSaveFileName and
        // overwrites any existing file; the folder string must end with a separator, because the
        // names are joined directly.
        try (final InputStream libStream = LibExtractor.class.getResourceAsStream(LIB_BIN + sInputFile)) {

            final File libFile = new File(sOutputFolder + "" + sSaveFileName);
            // FileUtils.openOutputStream creates missing parent folders, and it fails if the
            // target is a directory or cannot be written.
            try (final OutputStream out = FileUtils.openOutputStream(libFile)) {
                IOUtils.copy(libStream, out);
            }
        } catch (FileNotFoundException ex) {
            
            // A FileNotFoundException while opening the target is taken to mean another running
            // instance holds the file: the user sees an error dialog and the process exits with
            // -1.
            JOptionPane.showMessageDialog(null,
                    "Sie haben bereits eine Instanz von Tut All geöffnet, schließen Sie diese ggf.",
                    "Fehler", JOptionPane.ERROR_MESSAGE);
            Exiter.exit(-1);
            
        } catch (Exception ex) {

            // Any other failure, including a missing resource, reaches the caller as an unchecked
            // UnsupportedOperationException and stops the remaining copies.
            ex.printStackTrace();
            ex.printStackTrace();
            throw new UnsupportedOperationException(LibExtractor.class.toString() + " Failed to copy required DLL");
        }
    }

    /**
     * Copies one OCR file from DATA_OCR_INPUT into the given folder and overwrites it; directory
     * must end with a separator.
     */
    private static void copyOcrFile(String directory, String sOcrFileToUpdate) {

        try {

            InputStream ocrStream = LibExtractor.class.getResourceAsStream(DATA_OCR_INPUT + sOcrFileToUpdate);
            final File ocrFile = new File(directory + "" + sOcrFileToUpdate);
            OutputStream out = null;

            // copy Ocr
            if (ocrStream != null) {

                try {
                    out = FileUtils.openOutputStream(ocrFile);
                    IOUtils.copy(ocrStream, out);
                    ocrStream.close();
                    out.close();
                } finally {
                    IOUtils.closeQuietly(ocrStream);
                    IOUtils.closeQuietly(out);
                }
            } else {
                
                // A missing OCR resource is only reported on standard output, and any file already
                // on disk is left as it was.
                System.out.println(sOcrFileToUpdate + " could not be copied");
            }
        } catch (Exception ex) {

            ex.printStackTrace();
            // Read or write errors are rethrown unchecked, which ends copyBinLibsFromJar.
            throw new UnsupportedOperationException(LibExtractor.class.toString() + " Failed to copy required ocr");
        }
    }
}
