/*
 * Hands out the numbers that name the XML files of courses (getInstance) and of questionnaires
 * (getInstanceForQuestionnaire). Each of the two keeps its own store: the numbers handed out, each
 * with the name of what it was given to, saved in FILE_NAME beside the course folder (whose files
 * are all read as courses) or in the questionnaire list file, so numbers stay unique across starts.
 * The store is read on first use: the starters ask for the service before their configuration is made.
 */
package PelteDor.utils.File;

import MainProgram.Config.ConfigManagementServices;
import MainProgram.Config.WelteNiaConfiguration;

import java.io.File;
import java.util.HashMap;

public class FileNumberingService {

	private static final String FILE_NAME = "/FileNumbers.xml";
	private static FileNumberingService instance = null;
	private static FileNumberingService instanceForQuestionnaire = null;

	private final boolean bForQuestionnaire;
	private String sFileName;
	private HashMap<String, String> hmAllData;

	private FileNumberingService(boolean bForQuestionnaire) {
		this.bForQuestionnaire = bForQuestionnaire;
	}

	public static synchronized FileNumberingService getInstance() {
		if (instance == null) {
			instance = new FileNumberingService(false);
		}
		return instance;
	}

	public static synchronized FileNumberingService getInstanceForQuestionnaire() {
		if (instanceForQuestionnaire == null) {
			instanceForQuestionnaire = new FileNumberingService(true);
		}
		return instanceForQuestionnaire;
	}

	@SuppressWarnings("unchecked")
	private HashMap<String, String> getHmAllData() {
		if (hmAllData == null) {
			sFileName = bForQuestionnaire ? WelteNiaConfiguration.sWorkingDirectoryStatic + WelteNiaConfiguration.sQuestionnaireList
					: new File(ConfigManagementServices.getInstance().getPathMamagSys()).getParent() + FILE_NAME;
			hmAllData = (HashMap<String, String>) XStreamSerializer.loadFile(sFileName, null, "", "", "FileNumberingService", false);
			if (hmAllData == null) {
				hmAllData = new HashMap<String, String>();
			}
		}
		return hmAllData;
	}

	/**
	 * @return the highest number handed out so far plus one; it counts as handed out from now on
	 */
	public synchronized String creatNewFileNumber() {
		long lMax = 0;
		for (String sNumber : getHmAllData().keySet()) {
			lMax = Math.max(lMax, Long.parseLong(sNumber));
		}
		String sNewNumber = String.valueOf(lMax + 1);
		getHmAllData().put(sNewNumber, "");
		return sNewNumber;
	}

	public synchronized void addToHashmapAllData(String sNumber, String sName) {
		getHmAllData().put(sNumber, sName);
	}

	/**
	 * Saves the store.
	 */
	public synchronized void updateHashmapAllData() {
		XStreamSerializer.saveFile(getHmAllData(), sFileName, null, "", "FileNumberingService", false);
	}
}
