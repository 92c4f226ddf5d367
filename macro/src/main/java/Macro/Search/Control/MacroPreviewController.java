/*
 * Provides the data behind a macro preview: pages of non-empty comments for a macro or a course,
 * fetched through the shared client manager, and the list of local courses that use a given macro.
 * Callers get the one shared instance from getController. checkIfBelongToTutorial loads every
 * local course and walks each course's folder tree. The walk goes folders, then books, then
 * chapters, then macro files. Each course with a chapter holding the macro's file path is reported
 * once, as a BusinessObject carrying the course root folder's id and name.
 */
package Macro.Search.Control;

import Macro.File.MacroFile;
import Macro.Search.Model.MacroFinderTools;
import Macro.managementsystem.objects.Course;
import Macro.managementsystem.objects.TutorialBook;
import Macro.managementsystem.objects.TutorialChapter;
import Macro.managementsystem.objects.TutorialFolder;

import MainProgram.WelteNiaMainApp;

import com.weltenia.framework.object.BusinessObject;

import java.util.ArrayList;
import java.util.List;

public class MacroPreviewController {

	private static MacroPreviewController instance;

	private MacroPreviewController() {

	}

	/**
	 * Lazily creates the single instance on first call; the constructor is private, so this is the
	 * only way to obtain one.
	 */
	public static MacroPreviewController getController() {
		if (instance == null) {
			instance = new MacroPreviewController();
		}
		return instance;
	}

	/**
	 * Delegates to the client manager; iFrom and iLimit page the comments, and comments the server
	 * counts as empty are not returned.
	 */
	public List<Object> getComments(long l_macroId, int iFrom, int iLimit) {
		return WelteNiaMainApp.getClientManager().getNonEmptyComments(l_macroId,
				iFrom, iLimit);
	}

	public List<Object> getCourseComments(long l_macroId, int iFrom,
			int iLimit) {
		return WelteNiaMainApp.getClientManager()
				.getCourseNonEmptyComments(l_macroId, iFrom, iLimit);
	}

	

	/**
	 * Returns an empty list when no course references the macro; matching is by exact equality of
	 * getsFileOfThis, not by macro id or name.
	 */
	public List<BusinessObject> checkIfBelongToTutorial(final MacroFile macroFile) {

		ArrayList<Course> alCourses = MacroFinderTools.loadAllCourseFiles();
		List<BusinessObject> foundFiles = new ArrayList<BusinessObject>();
		for (Course course : alCourses) {

			ArrayList<TutorialFolder> alRootFolders = new ArrayList<TutorialFolder>();
			// Each course's search starts from a one-element list holding its root folder, so the
			// recursion below can treat root and subfolders alike.
			alRootFolders.add(course.getRootFolder());
			collectFoldersWithFile(alRootFolders, macroFile.getsFileOfThis(),
					foundFiles, course.getRootFolder());
			System.out.println(course.getRootFolder().getName());

		}

		return foundFiles;
	}

	
	/**
	 * Depth-first walk that appends to foundFiles; rootFolder is passed down unchanged so a match
	 * at any depth reports the owning course, not the subfolder.
	 */
	private void collectFoldersWithFile(ArrayList<TutorialFolder> alFolders,
			String sFile, List<BusinessObject> foundFiles,
			TutorialFolder rootFolder) {
		for (int i = 0; i < alFolders.size(); i++) {
			TutorialFolder tutorialFolder = alFolders.get(i);
			for (int j = 0; j < tutorialFolder.getTutorialBooks().size(); j++) {
				TutorialBook tutorialBook = tutorialFolder.getTutorialBooks()
						.get(j);
				for (int k = 0; k < tutorialBook.getTutorialChapters().size(); k++) {

					TutorialChapter tutorialChapter = tutorialBook
							.getTutorialChapters().get(k);
					if (tutorialChapter.getMacroFiles() != null
							&& !tutorialChapter.getMacroFiles().isEmpty()) {
						for (int l = tutorialChapter.getMacroFiles().size() - 1; l >= 0; l--) {
							MacroFile mF = tutorialChapter.getMacroFiles()
									.get(l);
							if (sFile.equals(mF.getsFileOfThis())) {
								// simulate business object
								BusinessObject courseBO = new BusinessObject();
								// The object takes the root folder's id and name, so the caller
								// sees the course rather than the chapter or book where the file
								// was found.
								courseBO.setObjectId(rootFolder.getObjectId());
								courseBO.setName(rootFolder.getName());
								// Skips an object already in the list (by BusinessObject
								// equality), so a course with several matching chapters appears
								// once.
								if (!foundFiles.contains(courseBO))
									foundFiles.add(courseBO);
							}
						}
					}
				}
			}
			// Recurses only into non-empty subfolder lists; a null list marks a leaf folder.
			if (tutorialFolder.getListTutorialFolder() != null
					&& !tutorialFolder.getListTutorialFolder().isEmpty())
				collectFoldersWithFile(
						tutorialFolder.getListTutorialFolder(), sFile,
						foundFiles, rootFolder);
		}

	}
}
