/*
 * Finds courses whose root folder name or description contains a search key and collects the macro
 * files of each hit. The constructor waits until the application's CourseFileManager exists.
 * searchCourses filters the courses from MacroFinderTools, then walks each hit's folder tree
 * depth-first and gathers the macro files of every chapter into the course.
 */
package Macro.managementsystem.file;

import Macro.Search.Model.MacroFinderTools;
import Macro.managementsystem.objects.Course;
import Macro.managementsystem.objects.TutorialBook;
import Macro.managementsystem.objects.TutorialChapter;
import Macro.managementsystem.objects.TutorialFolder;

import MainProgram.WelteNiaMainApp;

import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;

public class CourseLocalFileSearch {

    private ArrayList<Course> found = null;

    public CourseLocalFileSearch() {

        //wait until the course file manager is available
        while (WelteNiaMainApp.getCourseFileManager() == null) {
            // Polls every 50 ms and ignores interrupts until the manager is set.
            try {
                Thread.sleep(50);
            }
            catch (InterruptedException ie2) {
            }
        }

        WelteNiaMainApp.getCourseFileManager();

        found = new ArrayList<Course>(100);
    }

    /**
     * Depending on the attributes name and description.
     */
    public ArrayList<Course> searchCourses(String key) {

        // Null or empty keys, and keys of one character after lowercasing, return null rather than
        // an empty list.
        if (key == null || key.equals("")) {
            return null;
        }

        found.clear();
        Course c;
        String dec;
        key = key.toLowerCase();

        /**
         * Search keys with only one character are ignored.
         */
        if (key.length() <= 1) {
            return null;
        }

        // A shallow copy of the loaded course list; the Course objects themselves are shared.
        ArrayList<Course> internalMacros = (ArrayList) MacroFinderTools.loadAllCourseFiles().clone();

        s:
        for (int i = 0; i < internalMacros.size(); i++) {

            c = internalMacros.get(i);

            if (c == null) {
                continue s;
            }

            /**
             * Search only name if available only.
             */
            if (c.getRootFolder().getName() != null && key != null && c.getRootFolder().getName().toLowerCase().contains(key)) {
                // The name is lowercased before the test, so this match ignores case.
                found.add(c);
                continue s;
            }

            /**
             * Search description if available only.
             */
            if ((dec = c.getRootFolder().getBeschreibung()) != null) {

                // The description is lowercased as well, so this match ignores case. A course that
                // already matched by name is not tested here.
                if (StringUtils.countMatches(dec.toLowerCase(), key) > 0) {
                    found.add(c);
                }
            }

        }

        //collect MacroFiles
        for (Course course : found) {

            // Each hit's macro file list is replaced with a fresh one before filling, so a course
            // added twice still ends with one set of files.
            course.setMacroFiles(new ArrayList<>());

            searchFolders(course.getRootFolder().getListTutorialFolder(), course);

            collectBookFiles(course.getRootFolder().getTutorialBooks(), course);

        }

        // found is a field reused by every call, so the returned list is cleared by the next
        // search.
        return found;
    }

    /**
     * Recursive method.
     */
    private void searchFolders(ArrayList<TutorialFolder> alTFolders, Course course) {

        if (alTFolders == null) {
            return;
        }

        //treat each folder
        for (TutorialFolder tf : alTFolders) {

            // Books of a folder are collected before its subfolders are visited.
            collectBookFiles(tf.getTutorialBooks(), course);

            //recursive
            searchFolders(tf.getListTutorialFolder(), course);
        }
    }

    private void collectBookFiles(ArrayList<TutorialBook> alBooks, Course course) {

        if (alBooks == null) {
            return;
        }

        //treat each book
        for (TutorialBook tb : alBooks) {

            ArrayList<TutorialChapter> alChapters = tb.getTutorialChapters();

            if (alChapters == null) {
                continue;
            }

            for (TutorialChapter tc : alChapters) {
                // Files are appended in book and chapter order; duplicates across chapters are
                // kept.
                course.getMacroFiles().addAll(tc.getMacroFiles());
            }

        }
    }

}
