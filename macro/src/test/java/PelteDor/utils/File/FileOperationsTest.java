/*
 * Checks the path helpers of FileOperations on a relative path built with the platform separator:
 * inserting a subfolder, adding a suffix before the extension, and dropping the extension.
 */
package PelteDor.utils.File;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;

import org.junit.jupiter.api.Test;

class FileOperationsTest {

	@Test
	void fileNameHelpersBuildTheNamesOfUploadAndBackupFiles() {
		String sFile = "a" + File.separator + "b.xml";
		assertEquals("a" + File.separator + "up" + File.separator + "b.xml", FileOperations.addDirBetweenDirAndFile(sFile, "up"));
		assertEquals("a" + File.separator + "b_backup.xml", FileOperations.addStrBefFileExtension(sFile, "_backup"));
		assertEquals("a" + File.separator + "b", FileOperations.getFileWithoutEnding(sFile));
	}
}
