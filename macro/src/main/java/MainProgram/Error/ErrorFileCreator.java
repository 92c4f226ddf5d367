/*
 * Turns collected error data into zip archives on disk. The constructor reads the configured error
 * path, makes sure it ends with a separator, and picks the first empty numbered subdirectory.
 * createErrorFile then writes each ErrorElement's files there through ErrorFileWriter and zips
 * them into an archive in that same directory. Before handling the next element it moves on to a
 * fresh numbered directory. The result lists only the archives that were written completely.
 */
package MainProgram.Error;

import MainProgram.Config.WelteNiaConfiguration;
import MainProgram.Error.Data.ErrorElement;
import MainProgram.Error.Data.ErrorElementState;
import MainProgram.WelteNiaMainApp;

import PelteDor.utils.DateUtils;
import PelteDor.utils.String.StringOperations;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

/**
 * ErrorFileCreator is not a singleton
 */
public class ErrorFileCreator {

    // ATTRIBUTES -----------------------------------------------------------
    private String currentDir = null;

    /**
     * Source of the four-digit subdirectory names such as 0001; it only ever grows during the life
     * of this object.
     */
    private int dirIndex = 1;
    private String errorDir = null;

    // Constructor --------------------------------------------------------------
    public ErrorFileCreator(){

        // WelteNiaMainApp.WelteNiaConfiguration must already be set when this object is constructed.
        errorDir = WelteNiaMainApp.WelteNiaConfiguration.getsPathError();
        if (!(errorDir).endsWith(System.getProperty("file.separator"))) {

            errorDir += System.getProperty("file.separator");
        }

        createErrorDirectory();
    }

    // METHODS ----------------------------------------------------------------

    public ArrayList<String> createErrorFile(ArrayList<ErrorElement> alErrorData){

        // Null or empty input yields null rather than an empty list, so callers have to test for
        // null.
        if (alErrorData == null || alErrorData.isEmpty()){

            return null;
        }

        // collect files to pack into zip
        ArrayList<String> alSavedFilePaths;
        // collect zip paths
        ArrayList<String> alZipFilePaths = new ArrayList<>(3);

        // Each element gets its own directory and archive; the directory in use is held in
        // currentDir and replaced at the end of each pass.
        for (ErrorElement errorElement : alErrorData) {

            alSavedFilePaths = ErrorFileWriter.writeErrorToFile(errorElement, currentDir);


            // zip files
            String zipFileName = "Error_";
            Date curDate = new Date();
            if (errorElement.errorElementState.equals(ErrorElementState.FAIL_DETECTION_REPORT)){

            }

            // Successive elements with the same date text cannot overwrite each other, because
            // each archive is placed in its own numbered directory.
            zipFileName += DateUtils.getDateAsNiceString(curDate);
            zipFileName += ".zip";

            String zipFilePath = currentDir + zipFileName;

            // An archive that fails is left out of the result, while the files written for it stay
            // in the directory.
            if (ErrorFileCreator.zip(alSavedFilePaths, zipFilePath)){

                alZipFilePaths.add(zipFilePath);
            }

            // create new dir for next file
            createErrorDirectory();

        }

        return alZipFilePaths;
    }

    /**
     * Writes each listed file as one flat zip entry named only by its file name. Two paths with
     * the same name produce a duplicate entry, which ZipOutputStream rejects with a ZipException
     * and the IOException handler treats as a failure.
     */
    public static boolean zip(ArrayList<String> alFilePathes, String zipFilePath) {

        boolean bFlag = false;

        // One 8 KiB copy buffer is reused for every entry.
        byte[] buffer = new byte[1024*8];
        FileOutputStream fileOut = null;
        ZipOutputStream zipOut = null;
        FileInputStream fin = null;

        try {

            fileOut = new FileOutputStream(zipFilePath);
            zipOut = new ZipOutputStream(fileOut);

            for (String filePath : alFilePathes) {

                File file = new File(filePath);
                fin = new FileInputStream(file);
                ZipEntry zipEntry = new ZipEntry(file.getName());

                zipOut.putNextEntry(zipEntry);

                int bytesRead;
                // read returns -1 at end of file, so the > 0 test ends the copy there.
                while ((bytesRead = fin.read(buffer)) > 0) {

                    zipOut.write(buffer, 0, bytesRead);
                }
                zipOut.closeEntry();
                fin.close();
            }

            zipOut.close();
            fileOut.close();

            // Reached only if every file was copied and both streams were closed; any exception
            // leaves the result false.
            bFlag = true;

        } catch (FileNotFoundException e) {

            IOUtils.closeQuietly(fin);
            IOUtils.closeQuietly(zipOut);
            IOUtils.closeQuietly(fileOut);
            // delete possible zip file
            FileUtils.deleteQuietly(new File(zipFilePath));
            // The partial archive is removed; this handler also covers an input file that does not
            // exist.
            e.printStackTrace();

        }catch (IOException e) {

            IOUtils.closeQuietly(fin);
            IOUtils.closeQuietly(zipOut);
            IOUtils.closeQuietly(fileOut);
            // delete possible zip file
            FileUtils.deleteQuietly(new File(zipFilePath));
            e.printStackTrace();
        }

        return bFlag;
    }

    /**
     * Moves currentDir to the first numbered directory that is missing or empty, starting from
     * dirIndex. For example, with 0001 filled and 0002 absent, the loop probes 0001 again, then
     * 0002, and stops there, leaving dirIndex at 3, so the next call starts at 0003.
     */
    private void createErrorDirectory(){

        String tempPath = errorDir + StringOperations.createNumberWithLeadingZeros(dirIndex, 4) + "/";
        File tempDir = new File(tempPath);

        while (tempDir.exists() && tempDir.list().length > 0){

            tempPath = errorDir + StringOperations.createNumberWithLeadingZeros(dirIndex++, 4) + WelteNiaConfiguration.sDirSeparator;
            tempDir = new File(tempPath);
        }

        currentDir = tempPath;

        // An existing empty directory is reused as it is. mkdir creates only the last level, so
        // errorDir itself must already exist.
        if (!tempDir.exists()){

            tempDir.mkdir();
        }
    }

    // GETTER & SETTER --------------------------------------------------------
    public String getsCurrentDir() {

        // Directory the next createErrorFile call will write into.
        return currentDir;
    }
}
