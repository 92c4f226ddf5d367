/*
 * Tests the local store of program title knowledge and the checking of window titles against it.
 * Titles are written through ProgramKnowledgeFile. A new ProgramKnowlegdeManager is set to act
 * like a restart, and the titles are then searched. Titles starting with a digit go to numbered
 * rest files, and a full rest file leads to the next one. The other tests cut a version out of a
 * window title using a title structure, and check that two detected programs built from equal data
 * are equal inside a HashSet.
 */
package Macro.Program.ProgramKnowledge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Macro.Program.MacroProgKnowldgeBodyChecker;
import Macro.Program.MacroProgramDetected;

import MainProgram.Config.WelteNiaConfiguration;
import MainProgram.WelteNiaMainApp;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ProgramKnowledgeLocalSearchTest {

	/**
	 * Each test gets its own working directory, so the title files of one test do not affect
	 * another.
	 */
	@TempDir
	Path workingDir;

	@Test
	void aTitleStartingWithADigitIsFoundAgainInTheRestFileAndLetterTitlesStayFound() {
		// The working directory is static, so it is set before the manager and the files that read
		// it are created.
		WelteNiaConfiguration.sWorkingDirectoryStatic = workingDir.toString();
		WelteNiaMainApp.setTitleKnowlegdeManager(new ProgramKnowlegdeManager());
		// as the program database dialog stores a new title
		new ProgramKnowledgeFile("7zip", "9.2", "<ProgramName>", "en").writeNewTitleKnowledgeToFile();
		new ProgramKnowledgeFile("rtool", "1.0", "<ProgramName>", "en").writeNewTitleKnowledgeToFile();

		// after a restart the dialog searches as the title is typed
		WelteNiaMainApp.setTitleKnowlegdeManager(new ProgramKnowlegdeManager());
		ProgramKnowledgeLocalSearch search = new ProgramKnowledgeLocalSearch();
		// The second argument is passed as true in every search of this class.
		ArrayList<ProgramKnowledgeFile> found = search.searchTitles("7zip", true);
		assertNotNull(found, "7zip not found");
		// A title starting with a digit is stored in the first rest file.
		assertTrue(found.get(0).getsFileOfThis().endsWith("/rest00001.tat"), found.get(0).getsFileOfThis());
		// Only the version that was written is expected in the version list.
		assertEquals(Arrays.asList("9.2"), found.get(0).getTitleVersionVector());
		found = search.searchTitles("rtool", true);
		assertNotNull(found, "rtool not found after a search in the rest file");
		assertEquals(Arrays.asList("1.0"), found.get(0).getTitleVersionVector());
	}

	@Test
	void aDigitTitleIsFoundAfterALetterTitleOnceTheFirstRestFileIsFull() throws Exception {
		WelteNiaConfiguration.sWorkingDirectoryStatic = workingDir.toString();
		// a rest title file that is full from earlier use
		Path titleDir = Files.createDirectories(Path.of(workingDir + WelteNiaConfiguration.sPathTitleKnowledge));
		// Each entry is two lines; 20000 entries make the first rest file count as full.
		Files.writeString(titleDir.resolve("rest00001.tat"), "<p>0tool\n<f>rest00001.tav\n".repeat(20000));
		WelteNiaMainApp.setTitleKnowlegdeManager(new ProgramKnowlegdeManager());
		// after a restart the file list is read back
		WelteNiaMainApp.setTitleKnowlegdeManager(new ProgramKnowlegdeManager());
		// A title starting with a letter is written first, then the title starting with a digit.
		new ProgramKnowledgeFile("apple", "1.0", "<ProgramName>", "en").writeNewTitleKnowledgeToFile();
		new ProgramKnowledgeFile("7zip", "9.2", "<ProgramName>", "en").writeNewTitleKnowledgeToFile();

		ArrayList<ProgramKnowledgeFile> found = new ProgramKnowledgeLocalSearch().searchTitles("7zip", true);
		assertNotNull(found, "7zip not found");
		// The first rest file is full, so the digit title is expected in the second one.
		assertTrue(found.get(0).getsFileOfThis().endsWith("/rest00002.tat"), found.get(0).getsFileOfThis());
	}

	@Test
	void theVersionIsCutOutOfAWindowTitleWithOrWithoutTheTextAfterIt() {
		WelteNiaConfiguration.sWorkingDirectoryStatic = workingDir.toString();
		WelteNiaMainApp.setTitleKnowlegdeManager(new ProgramKnowlegdeManager());
		// The structure has the version followed by " - " and the document name.
		new ProgramKnowledgeFile("writer", "5.0", "<ProgramName> <Version> - <Document>", "en").writeNewTitleKnowledgeToFile();
		ArrayList<ProgramKnowledgeFile> found = new ProgramKnowledgeLocalSearch().searchTitles("writer", true);
		assertNotNull(found, "writer not found");

		// as the program detector checks the lower-cased window titles
		assertEquals("5.0", MacroProgKnowldgeBodyChecker.checkBodyOfGivenTitle(found.get(0), "writer 5.0 - report.odt", "en").getsVersionFound());
		// Here the title ends right after the version, and no version is reported.
		assertEquals(null, MacroProgKnowldgeBodyChecker.checkBodyOfGivenTitle(found.get(0), "writer 5.0", "en").getsVersionFound());
	}

	@Test
	void aProgramDetectedFromTwoSearchesIsFoundInAHashSet() {
		// each search for the window title gives a new knowledge file object
		HashSet<MacroProgramDetected> detected = new HashSet<>();
		// Each side builds its own ProgramKnowledgeFile with equal data, so contains can only
		// succeed through equals and hashCode.
		detected.add(new MacroProgramDetected("writer", "5.0", new ProgramKnowledgeFile("writer", "5.0", "<ProgramName> <Version>", "en")));
		assertTrue(detected.contains(new MacroProgramDetected("writer", "5.0", new ProgramKnowledgeFile("writer", "5.0", "<ProgramName> <Version>", "en"))));
	}

	@Test
	void aTitleStructureWithALessThanSignIsChecked() {
		// The structure contains a literal "<" that is not part of any tag.
		ProgramKnowledgeFile file = new ProgramKnowledgeFile("calc", "1.0", "<ProgramName> <Version> - <Document> (a < b)", "en");
		assertEquals("1.0", MacroProgKnowldgeBodyChecker.checkBodyOfGivenTitle(file, "calc 1.0 - sheet.ods (a < b)", "en").getsVersionFound());
	}

	@Test
	void aNewVersionCutOutOfTheTitleIsKeptWhenALaterStructureDoesNotFit() {
		ProgramKnowledgeFile file = new ProgramKnowledgeFile("writer", "5.0", "<ProgramName> <Version> - <Document>", "en");
		// A second version is added, with a structure that puts the version in parentheses.
		file.addVersion("6.0", "<ProgramName> (<Version>)", "en");
		// 5.1 is found by the first structure, even though the title does not fit the structure
		// added later.
		assertEquals("5.1", MacroProgKnowldgeBodyChecker.checkBodyOfGivenTitle(file, "writer 5.1 - report.odt", "en").getsVersionFound());
	}
}
