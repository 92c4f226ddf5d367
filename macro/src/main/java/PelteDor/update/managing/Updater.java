/*
 * Looks for a newer program version in an update folder on a web server. The revision file there
 * holds the newest version on its first line and the SHA-1 of the update file on its second. When
 * that version is newer than the running one (build number aside), the update file is downloaded
 * into the temporary folder, and it counts as downloaded only if its SHA-1 matches.
 */
package PelteDor.update.managing;

import PelteDor.cipher.HashValueCalculator;
import PelteDor.utils.Version.Version;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.io.FileUtils;

public class Updater {

    private static final int TIMEOUT_MS = 20000;

    private final String sTmpDir;
    private final String sFileNameToDownload;
    private final String sFileNameRevisionFile;
    private final Version versionCurrent;
    private final String sUrlUpdateFolder;

    private Version versionRevisionOnServer = null;
    private Version versionNew = null;
    private String sCheckSumFileDownloaded = null;
    private boolean bDownloadFinished = false;
    private boolean bDownloadedUpdate = false;

    /**
     * @param sTmpDir folder the files are downloaded to
     * @param sFileNameToDownload name of the update file in the update folder
     * @param sFileNameRevisionFile name of the revision file in the update folder
     * @param versionCurrent version of the running program
     * @param sUrlUpdateFolder URL of the update folder
     */
    public Updater(String sTmpDir, String sFileNameToDownload, String sFileNameRevisionFile, Version versionCurrent,
            String sUrlUpdateFolder) {
        this.sTmpDir = sTmpDir;
        this.sFileNameToDownload = sFileNameToDownload;
        this.sFileNameRevisionFile = sFileNameRevisionFile;
        this.versionCurrent = versionCurrent;
        this.sUrlUpdateFolder = sUrlUpdateFolder;
    }

    /**
     * Reads the revision file and downloads the update file if the version there is newer
     */
    public void update() {
        try {
            File fileRevision = new File(sTmpDir, sFileNameRevisionFile);
            FileUtils.copyURLToFile(new URL(sUrlUpdateFolder + "/" + sFileNameRevisionFile), fileRevision, TIMEOUT_MS, TIMEOUT_MS);
            List<String> alLines = FileUtils.readLines(fileRevision, StandardCharsets.UTF_8);

            versionRevisionOnServer = new Version(alLines.get(0).trim());

            if (!Version.isFirstVersionNewerWithoutBuild(versionRevisionOnServer, versionCurrent)) {
                return;
            }

            File fileUpdate = new File(sTmpDir, sFileNameToDownload);
            FileUtils.copyURLToFile(new URL(sUrlUpdateFolder + "/" + sFileNameToDownload), fileUpdate, TIMEOUT_MS, TIMEOUT_MS);
            bDownloadFinished = true;

            sCheckSumFileDownloaded = HashValueCalculator.calcSHA1ofFile(fileUpdate.getPath());
            bDownloadedUpdate = sCheckSumFileDownloaded != null && alLines.size() > 1
                    && sCheckSumFileDownloaded.equalsIgnoreCase(alLines.get(1).trim());
            versionNew = versionRevisionOnServer;
        } catch (Exception e) {
            Logger.getLogger(Updater.class.getName()).log(Level.INFO, "No update information: " + e);
        }
    }

    public boolean isDownloadFinished() {
        return bDownloadFinished;
    }

    /**
     * @return true if a newer version was downloaded and its SHA-1 matches the revision file
     */
    public boolean isDownloadedUpdate() {
        return bDownloadedUpdate;
    }

    public Version getVersionNew() {
        return versionNew;
    }

    /**
     * @return SHA-1 (lower case hex) of the downloaded update file
     */
    public String getCheckSumFileDownloaded() {
        return sCheckSumFileDownloaded;
    }

    /**
     * @return newest version named by the revision file, null if it could not be read
     */
    public Version getVersionRevisionOnServer() {
        return versionRevisionOnServer;
    }
}
