/*
 * Creates file numbers with the course and questionnaire instances of FileNumberingService and
 * saves the course store. It then clears both singletons by reflection to mimic a restart, and
 * checks that the next course number differs while the questionnaire's first number equals the
 * course's first.
 */
package PelteDor.utils.File;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import MainProgram.Config.WelteNiaConfiguration;

import java.lang.reflect.Field;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileNumberingServiceTest {

	@TempDir
	Path workingDir;

	@Test
	void numbersStayDistinctAcrossRestartsAndTheTwoStoresAreIndependent() throws Exception {
		restart();
		// the course starter asks for the service before its configuration is made
		FileNumberingService courses = FileNumberingService.getInstance();
		WelteNiaConfiguration.sWorkingDirectoryStatic = workingDir.toString();
		String sFirst = courses.creatNewFileNumber();
		courses.addToHashmapAllData(sFirst, "Course A");
		courses.updateHashmapAllData();
		String sQuestionnaire = FileNumberingService.getInstanceForQuestionnaire().creatNewFileNumber();

		restart();
		String sSecond = FileNumberingService.getInstance().creatNewFileNumber();

		assertNotEquals(sFirst, sSecond);
		// Equal values show that the questionnaire store did not see the course numbers.
		assertEquals(sFirst, sQuestionnaire);
	}

	private static void restart() throws Exception {
		// Nulling the static fields makes the next getInstance call build a new instance from the
		// stored data.
		for (String sField : new String[] { "instance", "instanceForQuestionnaire" }) {
			Field field = FileNumberingService.class.getDeclaredField(sField);
			field.setAccessible(true);
			field.set(null, null);
		}
	}
}
