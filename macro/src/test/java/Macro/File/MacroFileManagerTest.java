/*
 * Tests the local tutorial files against three edge cases, each through the real reading and
 * writing classes and the static configuration paths they use. The first points the tutorial
 * folder at a plain file and checks that the list comes back empty within a bounded wait. The
 * second writes a tutorial with no creation date and reads it back. The third writes two steps and
 * follows the chain of step files to its end. The tests that change static configuration save it
 * first and restore it in a finally block.
 */
package Macro.File;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Macro.Properties.User.SkillLevelTutUser;
import Macro.Recording.Analyzing.MAE;

import MainProgram.Config.WelteNiaConfiguration;
import MainProgram.WelteNiaMainApp;

import com.weltenia.almanach.macro.data.ListMacroElements;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The local tutorial files: the list of tutorials when its folder cannot be made, a tutorial
 * file of an old version that holds no creation date, and the end of the chain of step files.
 */
class MacroFileManagerTest {

	/**
	 * Fresh directory per test, so files written by one test never reach another.
	 */
	@TempDir
	Path dir;

	@Test
	void tutorialListIsEmptyNotWaitingForeverWhenItsFolderCannotBeMade() throws Exception {
		// The configuration paths are static and shared by every test in the run, so they are
		// saved here and restored in the finally block.
		String sPathBefore = WelteNiaConfiguration.sPathMacrosInFiles;
		String sListBefore = WelteNiaConfiguration.sFileNameMacroFileList;
		String sManagerPathBefore = MacroFileManager.sPathMacroFilesComplete;
		// a file stands where the folder of the list should be made
		Path blocker = Files.createFile(dir.resolve("macrodata"));
		try {
			// The folder path now names an existing regular file, so no directory can be created
			// there.
			WelteNiaConfiguration.sPathMacrosInFiles = blocker.toString();
			WelteNiaConfiguration.sFileNameMacroFileList = blocker.resolve("macros.ma").toString();
			MacroFileManager manager = new MacroFileManager();
			CompletableFuture<HashMap<String, MacroFile>> map = new CompletableFuture<>();
			// The map is read on its own daemon thread so that a read that never returns cannot
			// hang the test or keep the JVM alive.
			Thread reader = new Thread(() -> map.complete(manager.getMapMacroFiles()), "ReadTutorialMap");
			reader.setDaemon(true);
			reader.start();

			// get throws a TimeoutException after 5 seconds, so a reader that waits forever fails
			// the test instead of blocking it.
			assertTrue(map.get(5, TimeUnit.SECONDS).isEmpty());
		} finally {
			WelteNiaConfiguration.sPathMacrosInFiles = sPathBefore;
			WelteNiaConfiguration.sFileNameMacroFileList = sListBefore;
			// The manager's static path is put back too, so later tests see the value saved before
			// this one.
			MacroFileManager.sPathMacroFilesComplete = sManagerPathBefore;
		}
	}

	@Test
	void tutorialWithoutCreationDateIsDatedFirstOfJanuary2011() throws Exception {
		String sFile = dir.resolve("00001.mf").toString();
		// Both dates are set here, and the creation date is cleared just below, so the file holds
		// no creation date at all.
		MacroFile macroFile = new MacroFile("Echo", sFile, "Echo in a shell", "en", new ArrayList<>(), new Date(), new Date(),
				dir.resolve("00001/00001.xml").toString(), "1.1.0.0001", "en", new ArrayList<>(), SkillLevelTutUser.NOVICE);
		macroFile.setDateCreated(null);
		MacroFileWriterReaderService service = new MacroFileWriterReaderService();
		// writeFile reports success as a boolean, so a failed write fails the test here rather
		// than at the read.
		assertTrue(service.writeFile(sFile, macroFile));

		Calendar created = Calendar.getInstance();
		created.setTime(service.readMacroFromFile(sFile, false).getDateCreated());
		// Calendar months start at zero, so the month is compared with Calendar.JANUARY rather
		// than with 1.
		assertEquals(2011, created.get(Calendar.YEAR));
		assertEquals(Calendar.JANUARY, created.get(Calendar.MONTH));
		assertEquals(1, created.get(Calendar.DAY_OF_MONTH));
	}

	@Test
	void lastStepWrittenBeforeTheFinalWriteEndsTheChain() throws Exception {
		String sPathBefore = WelteNiaConfiguration.sPathMacrosInFiles;
		String sListBefore = WelteNiaConfiguration.sFileNameMacroFileList;
		String sManagerPathBefore = MacroFileManager.sPathMacroFilesComplete;
		// The main app's manager is global, so the one in place before the test is saved and set
		// back afterwards.
		MacroFileManager managerBefore = WelteNiaMainApp.getMacroFileManager();
		try {
			WelteNiaConfiguration.sPathMacrosInFiles = dir.toString();
			WelteNiaConfiguration.sFileNameMacroFileList = dir.resolve("macros.ma").toString();
			// The new manager is made after the paths point into the temp directory.
			WelteNiaMainApp.setMacroFileManager(new MacroFileManager());
			MacroDataFileWriter writer = new MacroDataFileWriter();
			// the space data of the recording is not part of this case
			writer.fileNameAIData = dir.resolve("Space.dat").toString();
			ListMacroElements<MAE> elements = new ListMacroElements<MAE>(2);
			for (int i = 0; i < 2; i++) {
				elements.add(new MAE());
				// Every element is marked optimized before it is written.
				elements.get(i).bOptimized = true;
			}
			// both steps are written while the recording goes on, the final write finds nothing new
			writer.writeMacroDataToFile(elements, false);
			writer.writeMacroDataToFile(elements, true);

			// Follows the chain from the first step file to the second via getsNextFile; the
			// second step must name no next file.
			MAFE mafeSecond = MAFE.loadAnalyzedFileElement(MAFE.loadAnalyzedFileElement(writer.getFileNameFirstMacroElement(), false).getsNextFile(), false);
			assertNull(mafeSecond.getsNextFile());
		} finally {
			WelteNiaMainApp.setMacroFileManager(managerBefore);
			WelteNiaConfiguration.sPathMacrosInFiles = sPathBefore;
			WelteNiaConfiguration.sFileNameMacroFileList = sListBefore;
			MacroFileManager.sPathMacroFilesComplete = sManagerPathBefore;
		}
	}
}
