/*
 * Saves and loads tutorial course and folder data as XML through XStreamSerializer, and sends
 * courses to TutorialManagementService for upload. On its first save, a course with no file path
 * is given a new number from FileNumberingService. That number becomes the XML file name and is
 * registered against the course's root folder name, and the saved course joins CourseFileManager's
 * course list. The number is kept in static state, so getNewFileNumber can report it after the
 * save. Loaded folders are walked recursively to reset each macro file's name and object id.
 */
package Macro.managementsystem.workflow;

import Macro.File.MacroFile;
import Macro.managementsystem.checking.TutorialManagementService;
import Macro.managementsystem.file.CourseAndFile;
import Macro.managementsystem.objects.Course;
import Macro.managementsystem.objects.TutorialBook;
import Macro.managementsystem.objects.TutorialChapter;
import Macro.managementsystem.objects.TutorialFolder;

import MainProgram.Config.ConfigManagementServices;
import MainProgram.WelteNiaMainApp;

import PelteDor.utils.File.FileNumberingService;
import PelteDor.utils.File.XStreamSerializer;

import com.weltenia.framework.tools.FileUtilities;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WorkflowTutorialManagement {

    /**
     * Holds the file number created by the most recent saveCourseDataToFile call. It is reset to
     * null at the start of every save, so it stays null when the saved course already had a file
     * path.
     */
    private static String lastFileNumber = null;

    /**
     * Calls getService but discards the result. Constructing an instance has no other effect.
     */
    public WorkflowTutorialManagement()
    {
        TutorialManagementService.getInstance(null).getService();
    }

    /**
     * Returns the result of XStreamSerializer.saveFile. The numbering service's data is updated
     * whether or not that save succeeded.
     */
    public static boolean saveCourseDataToFile(Course courseFolderBasic)
    {
        // The saved flag and the creation date are set only the first time the course passes
        // through here, so later saves keep the original date.
        if(!courseFolderBasic.isIsSaved())
        {
            courseFolderBasic.setIsSaved(true);

            courseFolderBasic.setDateCreated(new Date());
        }

        FileNumberingService tmpHashMap = TutorialManagementService.getInstance(null).getService();
        String sFolderName = ConfigManagementServices.getInstance().getPathMamagSys();
        String sFile;

        lastFileNumber = null;

        // A course with a null or empty file path gets a new number. For example, number 17 under
        // the management folder F gives the path F/17.xml, which is stored on the course so every
        // later save writes the same file.
        if(courseFolderBasic.getsFile() == null || courseFolderBasic.getsFile().isEmpty())
        {
            lastFileNumber = tmpHashMap.creatNewFileNumber();

            sFile = sFolderName + "/" + lastFileNumber + ".xml";

            // Registers the new number against the root folder's name, so getRootFolder() must not
            // be null for a course saved for the first time.
            tmpHashMap.addToHashmapAllData(lastFileNumber, courseFolderBasic.getRootFolder().getName());

            courseFolderBasic.setsFile(sFile);
        }
        else
        {
            sFile = courseFolderBasic.getsFile();
        }

        boolean bStatus = XStreamSerializer.saveFile(courseFolderBasic, sFile, null,
                "", "Course", false);

        // A newly numbered course joins the course list, as a new tutorial joins the macro list; the
        // list then holds this course itself, not the copy read back, so its later saves show there
        if(bStatus && lastFileNumber != null)
        {
            WelteNiaMainApp.getCourseFileManager().addValToMacroFileList(new CourseAndFile(
                    courseFolderBasic.getRootFolder().getName(), lastFileNumber + ".xml", Integer.parseInt(lastFileNumber)));
            WelteNiaMainApp.getCourseFileManager().getMapCourseFiles().put(lastFileNumber + ".xml", courseFolderBasic);
        }

        tmpHashMap.updateHashmapAllData();

        return bStatus;
    }

    /**
     * Returns an empty list when getFileNameForOpenOperation yields null or an empty name.
     * Otherwise it returns a one-element list holding the loaded and normalized folder.
     */
    public static List<TutorialFolder> loadFolderData()
    {
        List<TutorialFolder> lBasicTutorialObj = new ArrayList<>();

        TutorialFolder tutorialFolder = new TutorialFolder();

        String sFileNameLoad = null;

        if((sFileNameLoad = FileUtilities.getFileNameForOpenOperation(null)) != null &&
                !sFileNameLoad.isEmpty())
        {
            tutorialFolder = (TutorialFolder) XStreamSerializer.loadFile(sFileNameLoad, null,
                    "", "", TutorialFolder.class.toString(), true);

            normalizeFolderFiles(tutorialFolder);

            lBasicTutorialObj.add(tutorialFolder);
        }

        return lBasicTutorialObj;
    }

    /**
     * Works like loadFolderData, but the loaded course is added as read and is not normalized.
     */
    public static List<Course> loadCourseData()
    {
        List<Course> lBasicTutorialObj = new ArrayList<>();

        TutorialFolder tutorialFolder = new TutorialFolder();

        Course courseFolderBasic = new Course();

        String sFileNameLoad = null;

        if((sFileNameLoad = FileUtilities.getFileNameForOpenOperation(null)) != null &&
                !sFileNameLoad.isEmpty())
        {
            courseFolderBasic = (Course) XStreamSerializer.loadFile(sFileNameLoad, null,
                    "", "", Course.class.toString(), true);

            lBasicTutorialObj.add(courseFolderBasic);
        }

        return lBasicTutorialObj;
    }

    public static void uploadData(Course course)
    {
        TutorialManagementService.getInstance(null).uploadCourse(course);
    }

    /**
     * Returns the number created by the last saveCourseDataToFile call, or null if that call
     * reused an existing path or no save has run yet.
     */
    public static String getNewFileNumber()
    {
        return lastFileNumber;
    }

    /**
     * Visits books, then chapters, then macro files in this folder, and then recurses into each
     * sub folder. The book list and sub-folder list are skipped when null or empty.
     */
    private static void normalizeFolderFiles(TutorialFolder tutorialFolderObj)
    {
        // Reset the name and object id of every macro file from its stored data, recursively through sub folders
        if(tutorialFolderObj.getTutorialBooks() != null && !tutorialFolderObj.getTutorialBooks().isEmpty())
        {
            for(int i = 0; i < tutorialFolderObj.getTutorialBooks().size(); i++) {
                TutorialBook tutorialBookObj = tutorialFolderObj.getTutorialBooks().get(i);

                for (int k = 0; k < tutorialBookObj.getTutorialChapters().size(); k++) {
                    TutorialChapter tutorialChapterObj = tutorialBookObj.getTutorialChapters().get(k);

                    for (int j = 0; j < tutorialChapterObj.getMacroFiles().size(); j++) {
                        MacroFile macroFileObj = tutorialChapterObj.getMacroFiles().get(j);

                        // The name is replaced with the string of the current locale's short
                        // description, which overwrites any name stored in the file.
                        macroFileObj.setName(macroFileObj.getCurrentLocaleShortDescription().string);

                        // A negative database id gives object id 0, so -1 becomes 0 while 42 stays
                        // 42. intValue keeps only the low 32 bits of larger ids.
                        if (macroFileObj.getlDbId() < 0L) {

                            macroFileObj.setObjectId(0);

                        } else {
                            macroFileObj.setObjectId(macroFileObj.getlDbId().intValue());
                        }
                    }
                }
            }
        }

        if(tutorialFolderObj.getListTutorialFolder() != null && !tutorialFolderObj.getListTutorialFolder().isEmpty())
        {
            for(int i = 0; i < tutorialFolderObj.getListTutorialFolder().size(); i++) {

                normalizeFolderFiles(tutorialFolderObj.getListTutorialFolder().get(i));
            }
        }
    }

    /**
     * Returns a new, empty Course when sCourseFile is null or empty, instead of null. Otherwise it
     * returns what loadFile gives for that path.
     */
    public static Course loadCourseData(String sCourseFile)
    {
        Course courseFolderBasic = new Course();
        if(sCourseFile != null && !sCourseFile.isEmpty()) {

            courseFolderBasic = (Course) XStreamSerializer.loadFile(sCourseFile, null,
                    "", "", Course.class.toString(), true);
        }

        return courseFolderBasic;
    }

}
