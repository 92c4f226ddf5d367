package Macro.managementsystem.file;

import Macro.managementsystem.objects.Course;

import MainProgram.Error.Data.ErrorElement;
import MainProgram.Error.Data.ErrorElementState;
import MainProgram.WelteNiaMainApp;

import PelteDor.utils.Tools.UsefulThings;

import com.thoughtworks.xstream.XStream;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Date;
import java.util.ResourceBundle;

public class CourseWriterReader {
    /**
     * The file manager holding and managing the handled folder and handled files
     * And offering interfaces for this tasks for others
     */
    private CourseFileManager courseFileManager = null;

    /**
     * ShortCut Reference to this class
     */
    private static CourseWriterReader instance = null;

    /**
     * Returns a ShortCut reference to this class
     */
    public static CourseWriterReader getInstance() {
        if (CourseWriterReader.instance == null) {
            CourseWriterReader.instance = new CourseWriterReader();
        }
        return CourseWriterReader.instance;
    }

    /**
     * Constructor, saving this file manager
     */
    public CourseWriterReader() {
        this.courseFileManager = WelteNiaMainApp.getCourseFileManager();
    }

    /**
     * Reads a finished Course object from xml file and returns it to the caller
     *
     * @param pFile String giving the file name to read this course from
     * @param pIsbSuppressErrorMessages boolean indicating if we want to suppress error messages
     * @return the read course
     */
    public Course readCourseFromFile(String pFile, boolean pIsbSuppressErrorMessages) {
        Course readCourseAndFile = null;

        readCourseAndFile = this.loadCourse(pFile, pIsbSuppressErrorMessages);
        if (readCourseAndFile != null) {
            // Files without a creation date get a fixed date of 2014
            if (readCourseAndFile.getDateCreated() == null) {
                readCourseAndFile.setDateCreated(new Date(2014 - 1900, 0, 1));
            }

            if(readCourseAndFile.getsFile() == null) {
                readCourseAndFile.setsFile(pFile);
            }
        }

        return readCourseAndFile;
    }

    /**
     * LOCAL - Opens a InputStreamReader for UTF_8 and reads a Course from the given file
     *
     * @param pFile String
     *
     * @return A read finished Course, or null if reading or closing failed
     */
    private Course loadCourse(String pFile, boolean pIsbSuppressErrorMessages) {
        Course course = null;
        InputStream stream = null;

        // Check if the file hasn't been deleted
        File tFile = new File(pFile);
        if (!tFile.exists()) {
            if (!pIsbSuppressErrorMessages) {
                // We want to inform the developer that there are wrong files to read inside fileManager
                @SuppressWarnings("unchecked")
                ArrayList<String> alFileNameCourseFiles = (ArrayList<String>) this.courseFileManager
                .getAlFileNameCourseFiles().clone();
                alFileNameCourseFiles.add(pFile);
                ErrorElement errorElement = null;

                errorElement = new ErrorElement(ResourceBundle.getBundle(
                "Macro/resources/BundleMacro")
                .getString("A FILE NEEDED BY THE SOFTWARE COULD NOT BE FOUND"), "Error reading course, "
                + "a given file has not been found, list of CourseAndFile is first, and at the end you "
                + "find the file name itself", alFileNameCourseFiles, UsefulThings
                .getStackTraceOfException(Thread.currentThread().getStackTrace()),
                ErrorElementState.NOTHING_SERIOUS);
                WelteNiaMainApp.getGlobalErrorHandler().errorOccured(errorElement);
            }

            // If so, we return directly
            return null;
        }

        try {
            stream = new FileInputStream(pFile);
            XStream xstream = new XStream();
            xstream.allowTypesByWildcard(PelteDor.utils.File.XStreamSerializer.PROGRAM_TYPES);
            // Read through a UTF-8 reader so special characters like umlauts are decoded correctly
            course = (Course) xstream.fromXML(new InputStreamReader(stream, Charset.forName("UTF-8")));
        } catch (IOException e) {
            e.printStackTrace();
            // We want to inform the developer that there are wrong files to read inside fileManager
            @SuppressWarnings("unchecked")
            ArrayList<String> alFileNameCourseFiles = (ArrayList<String>) this.courseFileManager
            .getAlFileNameCourseFiles().clone();
            alFileNameCourseFiles.add(pFile);
            ErrorElement errorElement = null;

            errorElement = new ErrorElement(ResourceBundle.getBundle(
            "Macro/resources/BundleMacro")
            .getString("ERROR READING A COURSE"), "Error reading course, "
            + "a given file has not been found, list of CourseAndFile is first, and at the end you "
            + "find the file name itself", alFileNameCourseFiles, UsefulThings
            .getStackTraceOfException(e.getStackTrace()), ErrorElementState.NOTHING_SERIOUS);
            WelteNiaMainApp.getGlobalErrorHandler().errorOccured(errorElement);
            course = null;
        } catch (Exception e) {
            e.printStackTrace();
            if (!pIsbSuppressErrorMessages) {
                ErrorElement errorElement = new ErrorElement(ResourceBundle.getBundle(
                "Macro/resources/BundleMacro")
                .getString("ERROR READING A COURSE"), "Error reading course, "
                + "the content of the given file could not be parsed, in the error you find the file name",
                pFile, UsefulThings.getStackTraceOfException(e.getStackTrace()),
                ErrorElementState.NOTHING_SERIOUS);
                WelteNiaMainApp.getGlobalErrorHandler().errorOccured(errorElement);
            }
            course = null;
        } finally {
            try {
                if (stream != null) {
                    stream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                ErrorElement errorElement = null;

                errorElement = new ErrorElement(ResourceBundle.getBundle(
                "Macro/resources/BundleMacro")
                .getString("ERROR CLOSING A COURSE"), "Error closing course, "
                + "in the error you find the xml stream", stream, UsefulThings
                .getStackTraceOfException(e.getStackTrace()), ErrorElementState.NOTHING_SERIOUS);
                WelteNiaMainApp.getGlobalErrorHandler().errorOccured(errorElement);
                // A course whose stream could not be closed is not returned
                course = null;
            }
        }

        return course;
    }

}
