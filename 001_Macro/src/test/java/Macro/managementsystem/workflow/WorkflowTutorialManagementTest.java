package Macro.managementsystem.workflow;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Macro.managementsystem.objects.Course;
import Macro.managementsystem.objects.TutorialBook;
import Macro.managementsystem.objects.TutorialFolder;

import MainProgram.Config.WelteNiaConfiguration;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WorkflowTutorialManagementTest {

	@TempDir
	Path workingDir;

	@Test
	void courseIsSavedAndReadBackWithItsTree() {
		WelteNiaConfiguration.sWorkingDirectoryStatic = workingDir.toString();
		TutorialFolder root = new TutorialFolder();
		root.setName("Office");
		TutorialFolder folder = root.addNewTutorialFolder();
		folder.setName("Writer");
		TutorialBook book = folder.addNewTutorialBook();
		book.setName("Basics");
		book.addNewTutorialChapter().setName("Fonts");
		Course course = new Course(root);

		assertTrue(WorkflowTutorialManagement.saveCourseDataToFile(course));

		Course read = WorkflowTutorialManagement.loadCourseData(course.getsFile());
		assertTrue(read.isIsSaved());
		TutorialBook readBook = read.getRootFolder().getListTutorialFolder().get(0).getTutorialBooks().get(0);
		assertEquals("Writer", read.getRootFolder().getListTutorialFolder().get(0).getName());
		assertEquals("Fonts", readBook.getTutorialChapters().get(0).getName());
	}
}
