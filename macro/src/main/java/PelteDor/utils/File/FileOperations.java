/*
 * Static helpers for files and folders: existence checks that create missing folders, name and
 * path parts of a file name, copying, counting the files of a folder and a file chooser.
 */
package PelteDor.utils.File;

import PelteDor.utils.functions.BooleanCallable;

import com.weltenia.basic.file.services.FileServices;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.apache.commons.io.FilenameUtils;

public class FileOperations {

	public static boolean isFileExistent(String sFileName) {
		return new File(sFileName).isFile();
	}

	/**
	 * Takes a folder ("/a/b/") or a file in it ("/a/b/c.xml"), creates the folder if it is missing.
	 * Only absolute folders are created (callers also test words of window titles, e.g. "TCP/IP").
	 *
	 * @return true if the folder exists now; false for a name without a folder part
	 */
	public static boolean checkDirectoryOfFileExistence(String sDirOrFile) {
		String sDir = FilenameUtils.getFullPath(sDirOrFile);
		if (sDir == null || sDir.isEmpty()) {
			return false;
		}
		File dir = new File(sDir);
		return dir.isDirectory() || (dir.isAbsolute() && dir.mkdirs());
	}

	/**
	 * Creates the folder if it is missing.
	 *
	 * @return true if the folder exists now
	 */
	public static boolean checkDirectoryExistence(String sDir) {
		File dir = new File(sDir);
		return dir.isDirectory() || dir.mkdirs();
	}

	/**
	 * "a/b/c.xml" gives "a/b/c".
	 */
	public static String getFileWithoutEnding(String sFileName) {
		return FilenameUtils.removeExtension(sFileName);
	}

	/**
	 * "a/b/c.xml" gives "a/b/" (with the separator at the end).
	 */
	public static String getPathFromFile(String sFileName) {
		return FilenameUtils.getFullPath(sFileName);
	}

	/**
	 * "a/b/c.xml" gives "c.xml".
	 */
	public static String getFileFromPath(String sFileName) {
		return FilenameUtils.getName(sFileName);
	}

	public static boolean copyFile(String sFrom, String sTo) {
		return FileServices.copyFile(sFrom, sTo);
	}

	/**
	 * @return the number of files in sDir ending with "." + sEnding (0 if sDir is no folder)
	 */
	public static int countFilesInDirWithSpecEnding(String sDir, String sEnding) {
		return countFilesInDirWithSpecEnding(null, sDir, sEnding);
	}

	/**
	 * Like countFilesInDirWithSpecEnding(String, String), counting only the files whose name the
	 * filter (if not null) accepts.
	 */
	public static int countFilesInDirWithSpecEnding(BooleanCallable filter, String sDir, String sEnding) {
		File[] files = new File(sDir).listFiles();
		int iCount = 0;
		if (files != null) {
			for (File file : files) {
				if (file.isFile() && file.getName().endsWith("." + sEnding)
						&& (filter == null || filter.getBooleanValue(file.getName()))) {
					iCount++;
				}
			}
		}
		return iCount;
	}

	/**
	 * "a/b.x" and "up" give "a/up/b.x".
	 */
	public static String addDirBetweenDirAndFile(String sFileName, String sDir) {
		return FilenameUtils.getFullPath(sFileName) + sDir + File.separator + FilenameUtils.getName(sFileName);
	}

	/**
	 * "a.xml" and "_backup" give "a_backup.xml".
	 */
	public static String addStrBefFileExtension(String sFileName, String sAdd) {
		String sExtension = FilenameUtils.getExtension(sFileName);
		return FilenameUtils.removeExtension(sFileName) + sAdd + (sExtension.isEmpty() ? "" : "." + sExtension);
	}

	/**
	 * Lets the user choose a file with one of the given endings, starting in sStartDir (may be null).
	 *
	 * @return the chosen file, or null if the user cancelled
	 */
	public static String selectFileFromFileChooser(String sStartDir, String[] asEndings, String[] asFilterNames, JFrame parent) {
		JFileChooser chooser = new JFileChooser(sStartDir);
		chooser.setFileFilter(new FileNameExtensionFilter(String.join(", ", asFilterNames), asEndings));
		if (chooser.showOpenDialog(parent) != JFileChooser.APPROVE_OPTION) {
			return null;
		}
		return chooser.getSelectedFile().getAbsolutePath();
	}
}
