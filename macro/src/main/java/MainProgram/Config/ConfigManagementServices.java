/*
 * Paths below the working directory, folder creation, the native library update check, the
 * analysis-running flag and the suffixes that mark how a tutorial given on the command line is to
 * be played.
 */
package MainProgram.Config;

import MainProgram.WelteNiaMainApp;

import PelteDor.utils.Version.Version;

import java.io.File;

public class ConfigManagementServices {

	private static final Version nativeLibVersion = new Version("1.1.0.0000");
	private static final String LOAD_MACRO_INTERACTIVE = "#interactive";
	private static final String LOAD_MACRO_SIMULATED = "#simulated";
	private static final String LOAD_MACRO_COACH = "#coach";
	private static ConfigManagementServices instance = null;
	private static volatile boolean bIsAnalysisRunning = false;

	public static synchronized ConfigManagementServices getInstance() {
		if (instance == null) {
			instance = new ConfigManagementServices();
		}
		return instance;
	}

	/**
	 * @return the working directory followed by sRelativePath, or null while no working directory is set
	 */
	public String getPath(String sRelativePath) {
		String sWorkingDir = WelteNiaConfiguration.sWorkingDirectoryStatic;
		if (sWorkingDir == null || sWorkingDir.isEmpty()) {
			return null;
		}
		return sWorkingDir + sRelativePath;
	}

	/**
	 * @return the folder of the management system (courses); it is created if missing
	 */
	public String getPathMamagSys() {
		String sPath = WelteNiaConfiguration.sWorkingDirectoryStatic + WelteNiaConfiguration.sPathManagSys;
		makeDir(sPath);
		return sPath;
	}

	public boolean checkNativeLibUpdateRequired() {
		String sLastUpdated = WelteNiaMainApp.WelteNiaConfiguration.versionNativeLibLastUpdate;
		if (sLastUpdated == null) {
			return true;
		}
		return Version.isFirstVersionNewerWithoutBuild(nativeLibVersion, new Version(sLastUpdated));
	}

	public static void makeDir(String sDir) {
		new File(sDir).mkdirs();
	}

	public static void makeDirFromFile(String sFile) {
		File parent = new File(sFile).getAbsoluteFile().getParentFile();
		if (parent != null) {
			parent.mkdirs();
		}
	}

	public static boolean isIsAnalysisRunning() {
		return bIsAnalysisRunning;
	}

	public static void setIsAnalysisRunning(boolean bRunning) {
		bIsAnalysisRunning = bRunning;
	}

	public static String getLoadMacroInteractiveFromCommandline() {
		return LOAD_MACRO_INTERACTIVE;
	}

	public static String getLoadMacroSimulatedFromCommandline() {
		return LOAD_MACRO_SIMULATED;
	}

	public static String getLoadMacroCoachFromCommandline() {
		return LOAD_MACRO_COACH;
	}
}
