/*
 * Provides one lazily created instance that decides whether OCR data need updating, by comparing a
 * fixed OCR version with the version stored in the configuration, and builds the path of the space
 * data file.
 */
package ImageProcessing.ocr;

import MainProgram.Config.WelteNiaConfiguration;
import MainProgram.WelteNiaMainApp;

import PelteDor.utils.Version.Version;

public class ConfigManagementOcrService
{
    public final static String SPACE_DATA_FILE_NAME = "Space.dat";
	private final Version ocrVersion = new Version("1.0.36.00000");
	public static  final boolean useDataModelV2 = true;
	private static ConfigManagementOcrService instance = null;
		
	public boolean checkOcrUpdateRequired(){
	    String lastUpdated = WelteNiaMainApp.WelteNiaConfiguration.versionOcrLastUpdate;
	    if (lastUpdated == null){
	        // With no recorded update version an update is always reported as needed.
	        return true;
        }
        final Version configVersion = new Version(lastUpdated);
        // True when ocrVersion is newer than the configured version as judged by
        // isFirstVersionNewerWithoutBuild.
        return Version.isFirstVersionNewerWithoutBuild(ocrVersion, configVersion);
    }

    public String getSpaceDataFileName(String dataPath)
    {
        String dataFile = SPACE_DATA_FILE_NAME;
        // Use path separator of target operating system
        String dirEnd = (dataPath.endsWith("\\") || dataPath.endsWith("/")) ? "" : WelteNiaConfiguration.sDirSeparator;
        // E.g. "data" gives data, the configured separator and Space.dat, while "data/" gives
        // data/Space.dat with no extra separator.
        return dataPath + dirEnd + dataFile;
    }

    public static  ConfigManagementOcrService getInstance()
    {
        // Created on the first call; later calls return the same object.
        if (instance == null)
        {
            instance = new ConfigManagementOcrService();
        }
        return instance;
    }

}
