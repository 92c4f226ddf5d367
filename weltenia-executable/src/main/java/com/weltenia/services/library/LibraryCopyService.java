/*
 * Puts the platform's ffmpeg binary where the video code can run it and records that location in
 * ConfigmanagementServicesVideo. copyLibs must run before
 * ConfigmanagementServicesVideo.getInstance, which refuses to start while no path is set. On
 * Windows it picks the 32 or 64 bit binary and reads its packaged timestamp. checkModification
 * compares that timestamp with the file on disk, and copyLib streams the binary out of the
 * classpath. Elsewhere it stores an empty path so the bare name "ffmpeg" is found on the PATH.
 */
package com.weltenia.services.library;

import com.weltenia.video.ConfigmanagementServicesVideo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import javax.swing.JOptionPane;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

public class LibraryCopyService {

    /**
     * Has separators on both ends, so it can be appended directly to the base path and a file name
     * appended after it.
     */
    public static final String LIB_BIN_OUT_FOLDER =  File.separator + "lib_bin"+File.separator;
    // fuer ffmpeg
    public static final String DATA_FFMPEG_JAR_PATH = "/com/weltenia/executable/ffmpeg/";
    /**
     * Properties keyed by the entries of ffmpegFiles, each value a millisecond timestamp that
     * copyLibs parses as a Long.
     */
    public static final String DATA_FFMPEG_FILE_DATES_FILE = "/com/weltenia/executable/ffmpeg/lastModificationOfFiles.properties";
    /**
     * Index 0 is the 32 bit binary and index 1 the 64 bit one. The names must equal the FFMPEG_EXE
     * values chosen in ConfigmanagementServicesVideo.
     */
    public static final String[] ffmpegFiles = {"ffmpeg32.exe", "ffmpeg64.exe"};
    private static boolean alreadyCalled = false;

    /**
     * @param basicOutPath fuer den Ausgabepfad
     */
    public static boolean copyLibs(String basicOutPath) {
        
        // nothing to copy where the system's ffmpeg is used
        if (!ConfigmanagementServicesVideo.FFMPEG_EXE.endsWith(".exe")) {
            ConfigmanagementServicesVideo.setFfmpegExePath("");
            return true;
        }
        // For example, base "C:\app" gives "C:\app\lib_bin\", and the final executable becomes
        // "C:\app\lib_bin\ffmpeg64.exe".
        String sDir = basicOutPath + LIB_BIN_OUT_FOLDER;
        File file = new File(sDir);
        if (!file.exists()) {
            file.mkdirs();
        }

        Properties p = null;
        InputStream propsIn = null;
        try {
            p = new Properties();
            propsIn = LibraryCopyService.class.getResourceAsStream(DATA_FFMPEG_FILE_DATES_FILE);
            p.load(propsIn);
        } catch (IOException ex) {
            p = null;
        } finally {
            IOUtils.closeQuietly(propsIn);
        }

        // This uses the same os.arch test as ConfigmanagementServicesVideo, so the copied file
        // matches FFMPEG_EXE.
        if (System.getProperty("os.arch").contains("64")) {
            // 64 bit
            Long date = Long.parseLong((String) p.get(ffmpegFiles[1]));
            checkModification(false, sDir, ffmpegFiles[1], date);
        } else {
            // 32
            Long date = Long.parseLong((String) p.get(ffmpegFiles[0]));
            checkModification(false, sDir, ffmpegFiles[0], date);
        }
        // Set only after the copy, because getFfmpegExePathFile prepends this directory to
        // FFMPEG_EXE.
        ConfigmanagementServicesVideo.setFfmpegExePath(sDir);
        return true;
    }
    
    /**
     * Recopies when forced, when no date is known, or when the packaged date is newer than the
     * file on disk. For a missing file lastModified is 0, so any positive date triggers the copy.
     */
    private static void checkModification(boolean forceCopy, String sDir, String fileName, Long date) {

        String sDirLibOut = sDir + fileName;
        File fileOutput = new File(sDirLibOut);
        boolean found = fileOutput.exists();
        if (forceCopy || date == null
                || date > fileOutput.lastModified()) {
            copyLib(sDir, fileName, fileName, DATA_FFMPEG_JAR_PATH);
            found = true;
        }
        // Covers a missing file whose packaged date did not trigger the first branch.
        if (!found) {
            copyLib(sDir, fileName, fileName, DATA_FFMPEG_JAR_PATH);
        }
    }

    /**
     * Streams the classpath resource inPath+inputName to path+outputName.
     */
    private static void copyLib(final String path, final String inputName, final String outputName, final String inPath) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = LibraryCopyService.class.getResourceAsStream(inPath + inputName);
            File fileOut = new File(path + outputName);
            out = FileUtils.openOutputStream(fileOut);
            IOUtils.copy(in, out);
            in.close();
            out.close();
            fileOut = null;
            in = null;
            out = null;
        } catch (FileNotFoundException ex) {
            // A FileNotFoundException while opening the output, such as a file held open by
            // another running copy, is reported in a dialog instead of being thrown.
            JOptionPane.showMessageDialog(null, "Sie haben bereits eine Instanz von Tut All geöffnet, schließen Sie diese ggf.", "Fehler", JOptionPane.ERROR_MESSAGE);
        } catch (Exception e) {
            e.printStackTrace();
            e.printStackTrace();
            // Any other failure aborts startup with an unchecked exception.
            throw new UnsupportedOperationException(LibraryCopyService.class.toString() + " Failed to copy required DLL");
        } finally {
            IOUtils.closeQuietly(in);
            IOUtils.closeQuietly(out);
        }
    }
}
