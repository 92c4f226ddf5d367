/*
 * Saves courses through WorkflowTutorialManagement into a per-test temporary working directory and
 * reads them back. It checks the folder, book and chapter tree, and the course list both in the
 * running app's CourseFileManager and in a freshly built one that reads the stored list as a
 * restart would. Before each test, the static working directory is pointed at that test's temp
 * folder and a new manager is installed in WelteNiaMainApp, so saves update that manager.
 */
package Macro.managementsystem.workflow;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Macro.managementsystem.file.CourseFileManager;
import Macro.managementsystem.objects.Course;
import Macro.managementsystem.objects.TutorialBook;
import Macro.managementsystem.objects.TutorialFolder;

import MainProgram.Config.WelteNiaConfiguration;
import MainProgram.WelteNiaMainApp;

import java.nio.file.Path;
import java.time.Duration;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WorkflowTutorialManagementTest {

	@TempDir
	Path workingDir;

	@BeforeEach
	void startCourseList() {
		// This is static configuration, so each test must reset it before any manager or save
		// reads it.
		WelteNiaConfiguration.sWorkingDirectoryStatic = workingDir.toString();
		WelteNiaMainApp.setCourseFileManager(courseFileManager());
	}

	@Test
	void courseIsSavedAndReadBackWithItsTree() {
		TutorialFolder root = new TutorialFolder();
		root.setName("Office");
		TutorialFolder folder = root.addNewTutorialFolder();
		folder.setName("Writer");
		TutorialBook book = folder.addNewTutorialBook();
		book.setName("Basics");
		book.addNewTutorialChapter().setName("Fonts");
		Course course = new Course(root);

		assertTrue(WorkflowTutorialManagement.saveCourseDataToFile(course));

		// The save has set the course's file path, and this load reads from that path.
		Course read = WorkflowTutorialManagement.loadCourseData(course.getsFile());
		assertTrue(read.isIsSaved());
		TutorialBook readBook = read.getRootFolder().getListTutorialFolder().get(0).getTutorialBooks().get(0);
		assertEquals("Writer", read.getRootFolder().getListTutorialFolder().get(0).getName());
		assertEquals("Fonts", readBook.getTutorialChapters().get(0).getName());
	}

	@Test
	void savedCourseIsInTheCourseListAtOnceAndAfterARestart() {
		TutorialFolder root = new TutorialFolder();
		root.setName("Shell");

		Course course = new Course(root);
		assertTrue(WorkflowTutorialManagement.saveCourseDataToFile(course));
		// the management dialog saves a new course at its first book, then again after each edit
		root.setName("Bash");
		assertTrue(WorkflowTutorialManagement.saveCourseDataToFile(course));

		// Two saves of the same course must leave one entry carrying the name from the second
		// save, both in memory and in the reloaded list.
		assertEquals(List.of("Bash"), courseNames(WelteNiaMainApp.getCourseFileManager()));
		assertEquals(List.of("Bash"), courseNames(courseFileManager()));
	}

	@Test
	void courseListIsEmptyWhenItsFolderCannotBeMade() {
		// a relative working directory that does not exist: the list folder is not made
		WelteNiaConfiguration.sWorkingDirectoryStatic = "missing-working-dir";
		CourseFileManager courseFileManager = courseFileManager();

		// The preemptive timeout fails the test after ten seconds instead of letting a hanging
		// list read block the run; an empty list is the expected result.
		assertEquals(List.of(), assertTimeoutPreemptively(Duration.ofSeconds(10), () -> courseNames(courseFileManager)));
	}

	/** the list the main window shows for an empty search */
	private static List<String> courseNames(CourseFileManager courseFileManager) {
		return courseFileManager.getMapCourseFiles().values().stream().map(c -> c.getRootFolder().getName()).toList();
	}

	/** as at a program start: the constructor puts the working directory before the list file's path */
	private static CourseFileManager courseFileManager() {
		// Reset before each construction so that every manager starts from the same list path.
		WelteNiaConfiguration.sManagSysList = "/etc/almanachdata/managSys/managData.ma";
		return new CourseFileManager();
	}
}
