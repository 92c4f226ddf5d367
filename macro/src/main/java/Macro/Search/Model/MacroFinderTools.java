/*
 * Static helpers that load macros and courses from local storage. Single macros are found by path,
 * by database id or by name. For id or name lookups, the helpers scan a copy of the macro file
 * manager's list of known files and read the match from the manager's macro folder.
 * loadAllMacroFiles reads every listed file. Along the way it deletes files whose macro has no
 * creation date and drops unreadable files from the manager's list, saving that list again.
 * Courses are deserialized from the management-system folder set in the configuration.
 */
package Macro.Search.Model;

import Macro.File.MacroAndFile;
import Macro.File.MacroFile;
import Macro.File.MacroFileManager;
import Macro.File.MacroFileWriterReaderService;
import Macro.MacroInformation;
import Macro.MacroSortOf;
import Macro.managementsystem.objects.Course;

import MainProgram.Config.ConfigManagementServices;
import MainProgram.Config.WelteNiaConfiguration;
import MainProgram.WelteNiaMainApp;

import PelteDor.utils.File.CustomFileFilter;
import PelteDor.utils.File.XStreamSerializer;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;

/**
 * this class implements the macro retrieval utilities from different data
 * providers
 * 
 * 
 */
public class MacroFinderTools {

	/**
	 * Reads the macro at the given path and wraps it as a LOCAL entry; a failed read is wrapped as
	 * well.
	 */
	public static MacroInformation getLocalMacroByFileName(String fileName) {

		MacroFileWriterReaderService macroFileWriterReaderService = new MacroFileWriterReaderService();
		MacroFile macroFile = macroFileWriterReaderService.readMacroFromFile(
				fileName, true);

		return new MacroInformation(MacroSortOf.LOCAL, macroFile);
	}

	public static MacroInformation getLocalMacroById(long lMacroId) {
		MacroFileManager macroFileManager = WelteNiaMainApp.getMacroFileManager();
		// Scans a shallow clone, so changes to the manager's list during the scan do not disturb
		// the iterator.
		ArrayList<MacroAndFile> alFileNames = (ArrayList<MacroAndFile>) macroFileManager
				.getAlFileNameMacroFiles().clone();
		MacroAndFile macroAndFile;
		for (Iterator<MacroAndFile> iter = alFileNames.iterator(); iter
				.hasNext();) {

			macroAndFile = iter.next();
			if (macroAndFile.lDbID.longValue() == lMacroId) {
				MacroFileWriterReaderService macroFileWriterReaderService = new MacroFileWriterReaderService();
				// Only the file name of the stored path is kept; the file is always read from
				// sPathMacroFilesComplete, whatever directory was recorded.
				String fileName = FilenameUtils.getName(macroAndFile.sFile);
				MacroFile macroFile = macroFileWriterReaderService
						.readMacroFromFile(MacroFileManager.sPathMacroFilesComplete
								+ "/" + fileName, true);

				return new MacroInformation(MacroSortOf.LOCAL, macroFile);
			}
		}
		// Null when no listed macro has this id; the first match wins.
		return null;
	}

	public static MacroInformation getLocalMacroByName(String sMacroName) {
		MacroFileManager macroFileManager = WelteNiaMainApp.getMacroFileManager();
		ArrayList<MacroAndFile> alFileNames = (ArrayList<MacroAndFile>) macroFileManager
				.getAlFileNameMacroFiles().clone();
		MacroAndFile macroAndFile;
		for (Iterator<MacroAndFile> iter = alFileNames.iterator(); iter
				.hasNext();) {

			macroAndFile = iter.next();
			// Exact, case-sensitive name match; the first listed macro with that name is returned,
			// or null if none.
			if (macroAndFile.sMacroName.equals(sMacroName)) {
				MacroFileWriterReaderService macroFileWriterReaderService = new MacroFileWriterReaderService();
				String fileName = FilenameUtils.getName(macroAndFile.sFile);
				MacroFile macroFile = macroFileWriterReaderService
						.readMacroFromFile(MacroFileManager.sPathMacroFilesComplete
								+ "/" + fileName, true);

				return new MacroInformation(MacroSortOf.LOCAL, macroFile);
			}
		}
		return null;
	}

	public static MacroInformation getLocalMacroByFile(String sMacroFile) {
		MacroFileWriterReaderService macroFileWriterReaderService = new MacroFileWriterReaderService();
		MacroFile macroFile = macroFileWriterReaderService.readMacroFromFile(
				sMacroFile, true);

		return new MacroInformation(MacroSortOf.LOCAL, macroFile);
	}

	/**
	 * load all macro files from the installation directory
	 * 
	 * @return ArrayList<MacroFiles> of all macros (local) null if not found
	 */
	public static ArrayList<MacroFile> loadAllMacroFiles() {
		MacroFileManager macroFileManager = WelteNiaMainApp.getMacroFileManager();
		ArrayList<MacroAndFile> alFileNames = (ArrayList<MacroAndFile>) macroFileManager
				.getAlFileNameMacroFiles().clone();

		// An empty list of known files yields null rather than an empty list, so callers must
		// handle both.
		if (alFileNames == null || alFileNames.isEmpty())
			return null;

		ArrayList<MacroFile> alMacroFiles = new ArrayList<MacroFile>(
				alFileNames.size());
		MacroAndFile macroAndFile;

		MacroFileWriterReaderService macroFileWriterReaderService = new MacroFileWriterReaderService();
		for (Iterator<MacroAndFile> iter = alFileNames.iterator(); iter
				.hasNext();) {

			macroAndFile = iter.next();
			String fileName = FilenameUtils.getName(macroAndFile.sFile);
			// Joined with the configured separator, whereas the id and name lookups join with '/'.
			String sourcePathMacrofilesComplete = MacroFileManager.sPathMacroFilesComplete
					+ WelteNiaConfiguration.sDirSeparator + fileName;
			MacroFile macroFile = macroFileWriterReaderService
					.readMacroFromFile(sourcePathMacrofilesComplete, true);

			if (macroFile != null) {

				// A macro that reads but has no creation date is deleted from disk and left out of
				// the result.
				if (macroFile.getDateCreated() == null ) {
					FileUtils.deleteQuietly(new File(sourcePathMacrofilesComplete));
				} else {
					alMacroFiles.add(macroFile);
				}

			} else {
				// remove file pattern
				macroFileManager
						.removeFileNameFromList(sourcePathMacrofilesComplete);
				macroFileManager.writeFileList();
			}

		}
		return alMacroFiles;
	}

	/**
	 * input string: path of directory. searches in this folder for all macro
	 * files. output: ArrayList of these macro files
	 * 
	 * @param sFileName
	 *            path to the search directory
	 * @return ArrayList of macro files in the directory
	 */
	public static ArrayList<MacroFile> getListOfMacroFiles(String sFileName) {

		File f = new File(sFileName);
		// Only files accepted by the "mf" filter are read; subfolders are not searched.
		File[] matchingFiles = f.listFiles(new CustomFileFilter("mf"));
		ArrayList<MacroFile> alFullListMacros = new ArrayList<MacroFile>();
		MacroFileWriterReaderService macroFileWriterReaderService = new MacroFileWriterReaderService();
		for (File fileMacrofile : matchingFiles) {

			// Unlike loadAllMacroFiles, the read result is added without a null check.
			alFullListMacros
					.add(macroFileWriterReaderService.readMacroFromFile(
							fileMacrofile.getAbsolutePath(), true));
		}

		return alFullListMacros;
	}
	
	/**
	 * load all course files from the installation directory
	 * 
	 * @return ArrayList<Course> of all courses (local)
	 */
	public static ArrayList<Course> loadAllCourseFiles() {
		ArrayList<Course> listCourses = new ArrayList<Course>();
		// The course folder comes from the management-system path in the configuration.
		String sDir = ConfigManagementServices.getInstance().getPathMamagSys();
		File f = new File(sDir);
		Course currentCourse;
		File [] lf = f.listFiles();
		if (lf == null)
			return listCourses;
		// Name order as on Windows, so the course list file managData.ma comes last.
		Arrays.sort(lf);
		int iLength = lf.length-1;
		for (int i = 0; i < iLength; i++) {
			 // Each file is deserialized by XStreamSerializer as a Course and cast without a type
			 // check.
			 currentCourse = ((Course)XStreamSerializer.loadFile(
					 	lf[i].getAbsolutePath(),
						null,
						"",
						"",
						Course.class.toString(),
						true));
			 System.out.println(lf[i].getAbsoluteFile() + " " + currentCourse.getRootFolder().getName() + " " + currentCourse.getdUserRating());
			 listCourses.add(currentCourse);
		}
		
		return listCourses;
	}

}
