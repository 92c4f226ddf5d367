/*
 * Hands out the numbers that name the XML files of courses (getInstance) and of questionnaires
 * (getInstanceForQuestionnaire). Each of the two keeps its own store: the numbers handed out, each
 * with the name of what it was given to, saved in FILE_NAME in the folder of its files, so numbers
 * stay unique across starts.
 */
package PelteDor.utils.File;

import MainProgram.Config.ConfigManagementServices;
import MainProgram.Config.WelteNiaConfiguration;

import java.util.HashMap;

public class FileNumberingService {

	private static final String FILE_NAME = "/FileNumbers.xml";
	private static FileNumberingService instance = null;
	private static FileNumberingService instanceForQuestionnaire = null;

	private final String sFileName;
	private HashMap<String, String> hmAllData;

	@SuppressWarnings("unchecked")
	private FileNumberingService(String sFileName) {
		this.sFileName = sFileName;
		hmAllData = (HashMap<String, String>) XStreamSerializer.loadFile(sFileName, null, "", "", "FileNumberingService", false);
		if (hmAllData == null) {
			hmAllData = new HashMap<String, String>();
		}
	}

	public static synchronized FileNumberingService getInstance() {
		if (instance == null) {
			instance = new FileNumberingService(ConfigManagementServices.getInstance().getPathMamagSys() + FILE_NAME);
		}
		return instance;
	}

	public static synchronized FileNumberingService getInstanceForQuestionnaire() {
		if (instanceForQuestionnaire == null) {
			instanceForQuestionnaire = new FileNumberingService(
					WelteNiaConfiguration.sWorkingDirectoryStatic + WelteNiaConfiguration.sPathQuestionnaire + FILE_NAME);
		}
		return instanceForQuestionnaire;
	}

	/**
	 * @return the highest number handed out so far plus one; it counts as handed out from now on
	 */
	public synchronized String creatNewFileNumber() {
		long lMax = 0;
		for (String sNumber : hmAllData.keySet()) {
			lMax = Math.max(lMax, Long.parseLong(sNumber));
		}
		String sNewNumber = String.valueOf(lMax + 1);
		hmAllData.put(sNewNumber, "");
		return sNewNumber;
	}

	public synchronized void addToHashmapAllData(String sNumber, String sName) {
		hmAllData.put(sNumber, sName);
	}

	/**
	 * Saves the store.
	 */
	public synchronized void updateHashmapAllData() {
		XStreamSerializer.saveFile(hmAllData, sFileName, null, "", "FileNumberingService", false);
	}
}
