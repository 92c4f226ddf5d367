/*
 * Keeps the list of course files on disk and a map from file name to loaded Course. The
 * constructor builds full paths from the configuration, then reads the saved list, or rebuilds it
 * by scanning the course directory, and writes it back. It then starts a thread that reads every
 * listed course into a fresh map and sets loaded. getMapCourseFiles waits for that flag. Changes
 * to the list are guarded by synchronizing on courseFiles.
 */
package Macro.managementsystem.file;

import Macro.managementsystem.objects.Course;

import MainProgram.Config.WelteNiaConfiguration;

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
import java.util.HashMap;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;

/**
 * This class manages course paths and files and loads the courses in a background thread.
 */
public class CourseFileManager {

    /**
     * The list which contains all information of course paths and courses.
     */
    private ArrayList<CourseAndFile> courseFiles = new ArrayList<CourseAndFile>(100);
    /**
     * Keyed by CourseAndFile.sFile as stored in the list; the loader thread replaces the whole
     * map.
     */
    HashMap<String, Course> courseMap = new HashMap<String, Course>(100);
    /**
     * Indicates whther all files from disk are loaded.
     */
    private volatile boolean loaded = false;
    /**
     * according absolute path to files and subdirectories and this path will be combined with macro short description to
     * 'completeAbstactPath'.
     */
    public static String sPathCourseFilesComplete = null;

    /**
     * Calculates the paths, reads or rebuilds the file list and starts the thread
     * which loads all course files into the map.
     */
    public CourseFileManager() {

        //calculate macro paths
        sPathCourseFilesComplete = WelteNiaConfiguration.sWorkingDirectoryStatic + WelteNiaConfiguration.sPathManagSys;
        // This changes the shared configuration field in place; from here on it holds the full
        // path of the list file.
        WelteNiaConfiguration.sManagSysList = WelteNiaConfiguration.sWorkingDirectoryStatic + WelteNiaConfiguration.sManagSysList;

        boolean performLoadThread;

        //prüfe Existenz der Datei
        if (!FileOperations.checkDirectoryOfFileExistence(WelteNiaConfiguration.sManagSysList)) {
            performLoadThread = false;
        }
        else if (new File(WelteNiaConfiguration.sManagSysList).exists()) {
            // If the list cannot be read it is rebuilt from the directory. If it was read, entries
            // whose files are gone are dropped, and the list is rewritten only when something was
            // dropped.
            if (!readFileList(WelteNiaConfiguration.sManagSysList)) {
                performLoadThread = rebuildFileListFromDirectory(WelteNiaConfiguration.sManagSysList);
            }
            else {
                if (removeMissingFiles()) {
                    performLoadThread = writeFileList(WelteNiaConfiguration.sManagSysList);
                }
                else {
                    performLoadThread = true;
                }
            }
        }
        else {
            performLoadThread = rebuildFileListFromDirectory(WelteNiaConfiguration.sManagSysList);
        }

        //load courses to map
        if (performLoadThread) {
            // During a rebuild each course was already loaded once through addValToMacroFileList;
            // this thread reads every listed course again into a new map.
            Thread l = new Thread(new Runnable() {
                @Override
                public void run() {

                    synchronized (courseFiles) {
                        courseMap = new HashMap<String, Course>(courseFiles.size() + 5);

                        for (CourseAndFile cf : courseFiles) {
                            loadCourse(cf);
                        }
                    }

                    loaded = true;
                }
            }, "MacroFileMapLoaderThread");
            l.start();
        }
        else {
            loaded = true;
        }

    }

    /**
     * Saves the name of file in courseFiles List.
     *
     * @param path - path of the file list
     * @return success
     */
    private boolean rebuildFileListFromDirectory(String path) {

        boolean bSuccess = true;
        int iNumb;

        // The scan covers the course directory, not the path argument, which is only where the
        // list is written; list() returns null when the directory is missing or unreadable.
        File f = new File(sPathCourseFilesComplete);
        String sAL[] = f.list();

        if (sAL == null) {
            bSuccess = false;
        }
        else {
            for (String sFile : sAL) {

                // Case-sensitive suffix test without a dot, so any name ending in "xml" passes.
                if (!sFile.endsWith("xml")) {
                    continue;
                }

                // The number is parsed from the whole base name, so "12.xml" gives 12 while
                // "dirtest10.xml" gives Integer.MIN_VALUE and is skipped.
                iNumb = getNumberFromFileName(sFile, 0);

                if (iNumb != Integer.MIN_VALUE) {
                    // After the first failed add, the remaining files are still added but bSuccess
                    // stays false, so the final write is skipped and false is returned.
                    if (bSuccess) {
                        //calling add method may result in error:
                        bSuccess = addValToMacroFileList(new CourseAndFile(null, sFile, iNumb));
                    }
                    else {
                        addValToMacroFileList(new CourseAndFile(null, sFile, iNumb));
                    }
                }
            }

        }

        if (bSuccess) {
            bSuccess = writeFileList(path);
        }

        return bSuccess;
    }

    /**
     * This method reads numbers from a macro file name (like dirtest10 - > 10) in a certain position.
     * If an error occurs this method returns Integer.MIN_VALUE.
     *
     * @param file
     * @param startind - position where the character reading of file name has to be started
     * @return numb
     */
    public static int getNumberFromFileName(String file, int startind) {

        // getBaseName strips the path and the extension, e.g. "/x/dirtest10.xml" becomes
        // "dirtest10" and a start of 7 yields 10. A start beyond the name's length throws
        // StringIndexOutOfBoundsException, which is not caught.
        file = FilenameUtils.getBaseName(file);
        String numb = file.substring(startind);

        try {
            // A leading sign is accepted, so "-3" gives -3; only a NumberFormatException maps to
            // Integer.MIN_VALUE.
            return Integer.valueOf(numb);
        }
        catch (NumberFormatException extf) {
            return Integer.MIN_VALUE;
        }
    }

    /**
     * Adds a course file to the list, loads the course and writes the list to disk.
     *
     * @param cf - file to add
     * @return success
     */
    public boolean addValToMacroFileList(CourseAndFile cf) {
        boolean succ;

        // Duplicates are not checked. The course is loaded and the whole list rewritten while the
        // lock is held, so a rebuild of n files writes the list n times before its final write.
        synchronized (courseFiles) {
            if ((succ = courseFiles.add(cf))) {
                loadCourse(cf);
                succ = writeFileList(WelteNiaConfiguration.sManagSysList);
            }
        }
        return succ;
    }

    /**
     * Writes all scanned macro files to file list which is saved on the disk.
     */
    public boolean writeFileList() {
        return writeFileList(WelteNiaConfiguration.sManagSysList);
    }

    /**
     * Writes all scanned macro files to file list which is saved on the disk.
     *
     * @param path - path of the file list
     * @return success
     */
    public boolean writeFileList(String path) {
        boolean success = true;

        OutputStream os = null;

        try {
            synchronized (courseFiles) {
                // The whole ArrayList is serialized at once, replacing any earlier file at path;
                // the lock keeps other threads from changing the list meanwhile.
                os = new FileOutputStream(path);
                ObjectOutputStream oos = new ObjectOutputStream(os);
                oos.writeObject(this.courseFiles);
            }
        }
        catch (FileNotFoundException ex) {
            success = false;
        }
        catch (IOException ex) {
            success = false;
        }
        finally {
            if (os != null) {
                try {
                    os.close();
                }
                catch (IOException ex) {
                    success = false;
                }
            }
        }
        return success;
    }

    /**
     * Reads the content of file list into the List.
     *
     * @param path to file
     * @return success
     */
    @SuppressWarnings("unchecked")
    public boolean readFileList(String path) {
        boolean success = true;

        InputStream is = null;

        try {
            is = new FileInputStream(path);
            ObjectInputStream os = new ObjectInputStream(is);
            try {
                synchronized (this.courseFiles) {
                    // Because of erasure the cast checks only that the object is an ArrayList, not
                    // its elements. After the assignment, later synchronized blocks lock the new
                    // list object.
                    this.courseFiles = (ArrayList<CourseAndFile>) os.readObject();
                }
            }
            catch (ClassCastException cc) {

                // An object of another type means the file is unusable, so it is deleted and false
                // is returned; the constructor then rebuilds the list from the directory.
                is.close();

                FileUtils.deleteQuietly(new File(path));

                return false;
            }
        }
        catch (FileNotFoundException ex) {
            success = false;
        }
        catch (IOException ex) {
            success = false;
        }
        catch (ClassNotFoundException cnf) {
            success = false;
        }
        finally {
            if (is != null) {
                try {
                    is.close();
                }
                catch (IOException ioe) {
                    success = false;
                }
            }
        }

        return success;
    }

    /**
     * Removes all files from list which are no more existing in the directory.
     *
     * @return whether at least one value has been removed or not
     */
    private boolean removeMissingFiles() {
        synchronized (this.courseFiles) {
            ArrayList<CourseAndFile> alMissingFiles = new ArrayList<CourseAndFile>(2);

            for (CourseAndFile cf : courseFiles) {

                // Each entry is checked as a bare file name inside the course directory.
                File f = new File(sPathCourseFilesComplete + WelteNiaConfiguration.sDirSeparator + cf.sFile);
                if (!f.exists()) {
                    alMissingFiles.add(cf);
                }
            }

            if (alMissingFiles.isEmpty()) {
                return false;
            }

            // removeAll uses equals(Object), which CourseAndFile does not override, so exactly the
            // collected instances are removed.
            this.courseFiles.removeAll(alMissingFiles);
            return true;
        }
    }

    /**
     * Returns a copy of the list, which contains all courses with its path and file name.
     *
     * @return arrayListe which contains macro file names.
     */
    public ArrayList<CourseAndFile> getAlFileNameCourseFiles() {
        synchronized (this.courseFiles) {
            // A shallow copy: the list can change afterwards without affecting callers, but the
            // CourseAndFile objects are shared.
            return (ArrayList<CourseAndFile>) this.courseFiles.clone();
        }
    }

    /**
     * Removes a specific file from the object list.
     *
     * @param val name or path of file to remove
     * @return success
     */
    public boolean removeFileNameFromList(String val) {

        String fn = FilenameUtils.getName(val); //cuts off path

        int i = -1;

        synchronized (this.courseFiles) {
            for (int j = 0; j < this.courseFiles.size(); j++) {
                // The argument matches if it equals sFile as given or after its path is cut off;
                // only the first match is removed. The list is not written to disk and courseMap
                // keeps the course.
                if (val.equals(this.courseFiles.get(j).sFile) || fn.equals(this.courseFiles.get(j).sFile)) {
                    i = j;
                    break;
                }
            }

            if (i >= 0) {
                this.courseFiles.remove(i);
                return true;
            }
        }

        return false;
    }

    /**
     * This method reads a course from the file of the given entry and puts it into the map.
     *
     * @param cf
     */
    private void loadCourse(CourseAndFile cf) {

        // Reads from the full path built from sFile; a null result leaves no map entry, so the map
        // can hold fewer courses than the list.
        Course c = CourseWriterReader.getInstance().readCourseFromFile(getCompletePathAndFile(cf.sFile), true);

        if (c != null) {
            courseMap.put(cf.sFile, c);
        }

    }

    /**
     * Returns the complete course path. If the rbs name contains the whole path, this method returns this variable. Otherwise the method
     * puts the complete path to the given file name.
     */
    public static String getCompletePathAndFile(String rbs) {
        // A name without a slash or backslash is treated as a bare file name, e.g. "12.xml"
        // becomes the course directory, the separator and "12.xml". Any name with a separator is
        // returned unchanged. Before the constructor sets the directory, string concatenation puts
        // "null" in front.
        if (!(rbs.contains("/") || rbs.contains("\\"))) {
            rbs = CourseFileManager.sPathCourseFilesComplete + WelteNiaConfiguration.sDirSeparator + rbs;
        }
        return rbs;
    }

    /**
     * Returns the Map that contains all courses. Waits if it is not ready yet.
     *
     * @return
     */
    public synchronized HashMap<String, Course> getMapCourseFiles() {
        // Polls every 100 ms and ignores interrupts. Since the method is synchronized on this,
        // concurrent callers wait one after another; the live map is returned, not a copy.
        while (!loaded) {
            try {
                Thread.sleep(100);
            }
            catch (InterruptedException ie) {
            }
        }
        return this.courseMap;
    }

}
