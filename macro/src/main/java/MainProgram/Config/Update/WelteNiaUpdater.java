/*
 * Polls an update server on a background thread and prepares a downloaded update for installation.
 * tryUpdate starts the thread, which calls checkUpdateStatus again and again and sleeps for a time
 * that depends on the result. checkUpdateStatus runs an Updater into a temp directory and copies
 * the archive into the download directory under a versioned name. It then checks the copy's SHA-1
 * and writes update.txt naming that file. The new version goes into a static field, which the
 * thread hands to the main controller once before it stops polling.
 */
package MainProgram.Config.Update;

import MainProgram.Config.WelteNiaConfiguration;
import MainProgram.WelteNiaMainApp;

import PelteDor.cipher.HashValueCalculator;
import PelteDor.update.managing.Updater;
import PelteDor.utils.File.FileOperations;
import PelteDor.utils.Version.Version;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;

/**
 * Checks for and downloads program updates
 *
 */
public class WelteNiaUpdater {

    /**
     * checkUpdateStatus sets this just before it returns 1, and the thread reads it right after,
     * so the controller receives the verified new version.
     */
    private static Version availableVersion = null;
    
    /**
     * Starts a background thread that periodically checks for updates
     */
    public static void tryUpdate() {
        // When central file storage for macro data is enabled, no thread is started at all.
        if (WelteNiaMainApp.getTaCod().codUseMacroDataCentralFileStorage) {
            return;
        }

        // Updater thread
        final Thread t = new Thread(new Runnable() {

            @Override
            public final void run() {

                // 0 = Keep checking
                // 1 = Update available, stop checking
                int iUpdaterCheckState = 0;
                // Waits two seconds before the first check. An interrupt only cuts this wait
                // short.
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException ex) {
                }

                // Loop while software update should be checked.
                while (iUpdaterCheckState == 0) {
                    // Result 0 retries after 10 minutes (600000 ms), 1 notifies and stops, and 2
                    // means up to date and retries after 10 hours (36000000 ms). Only result 1
                    // ends the loop, and interrupts during any sleep are ignored.
                    int iCheckResult = checkUpdateStatus();

                    if (iCheckResult == 0) {

                        // Check software update every 10 minutes
                        try {
                            Thread.sleep(600000);
                        } catch (InterruptedException ex) {
                        }

                    } else if (iCheckResult == 1) {
                        // Update is available
                        iUpdaterCheckState = 1;
                        WelteNiaMainApp.getMainController().updateAvailable(availableVersion);

                    } else if (iCheckResult == 2) {

                        // No Update is available. Wait 10 hours.
                        try {
                            Thread.sleep(36000000);
                        } catch (InterruptedException ex) {
                        }

                    } else {
                        try {
                            Thread.sleep(10000);
                        } catch (InterruptedException ex) {
                        }

                    }

                }
            }
        }, "WelteNiaUpdaterThread");

        t.start();
    }

  /**
   * Checks if an update is available
   */
  private static int checkUpdateStatus() {
    // 0 = No update downloaded, check again
    // 1 = Update downloaded
    // 2 = Installed version is up to date
    String strSeparator = WelteNiaConfiguration.sDirSeparator;
    FileOperations.checkDirectoryExistence(WelteNiaConfiguration.sWorkingDirectoryStatic + strSeparator + UpdateProperties.getTmpPathForToSaveUpdate());

    // Updater
    Updater u = new Updater(WelteNiaConfiguration.sWorkingDirectoryStatic + strSeparator + UpdateProperties.getTmpPathForToSaveUpdate(), UpdateProperties.getFileNameToDownload(), UpdateProperties.getFileNameRevisionFile(), WelteNiaMainApp.getVersion(), UpdateProperties.getUrlUpdateFolder());
    // Runs the check and the download. The outcome is then read through isDownloadFinished,
    // isDownloadedUpdate and the version getters.
    u.update();

    // Check if update was downloaded
    if (u.isDownloadFinished() && u.isDownloadedUpdate()) {

      FileOutputStream fileOutputStream;
      try {
        // Rename downloaded files
        String sDownloadedFileNameAndPath = WelteNiaConfiguration.sWorkingDirectoryStatic + strSeparator + UpdateProperties.getTmpPathForToSaveUpdate()
                + strSeparator + UpdateProperties.getFileNameToDownload();
        String sNewDownloadedFileNameAndPath = "";

        String sNewExtension = FilenameUtils.getExtension(UpdateProperties.getFileNameToDownload());
        String sNewFileName = FilenameUtils.getBaseName(UpdateProperties.getFileNameToDownload());
        String sNewVersion = u.getVersionNew().getVersionAsString();
        // Example: if the new version string is 2.3.1, WelteNiaAlmanachUpdate.zip becomes
        // WelteNiaAlmanachUpdate_v2.3.1.zip in the Download directory.
        sNewFileName += "_v" + sNewVersion + "." + sNewExtension;
        sNewDownloadedFileNameAndPath = WelteNiaConfiguration.sWorkingDirectoryStatic + strSeparator + UpdateProperties.getPathForToSaveUpdate()
                + strSeparator + sNewFileName;

        FileUtils.copyFile(new File(sDownloadedFileNameAndPath), new File(sNewDownloadedFileNameAndPath));
        // Removes the temp file without throwing, so a failed delete cannot turn into an
        // IOException here.
        FileUtils.deleteQuietly(new File(sDownloadedFileNameAndPath));

        // The checksum is computed on the copy in the Download directory. On a mismatch nothing is
        // written, and returning 0 makes the thread try again after 10 minutes.
        if (u.getCheckSumFileDownloaded().equals(HashValueCalculator.calcSHA1ofFile(sNewDownloadedFileNameAndPath))) {
          fileOutputStream = new FileOutputStream(WelteNiaConfiguration.sWorkingDirectoryStatic + strSeparator + UpdateProperties.getPathForToSaveUpdate()
                  + strSeparator + UpdateProperties.getFileNameUpdateProperties());
          try {
            Properties prop = new Properties();

            // Write properties file.
            prop.setProperty("Almanach.Update.FileName", sNewFileName);
            prop.store(fileOutputStream, "Update Properties");
          } finally {
            // Closing in finally releases the stream even if store throws. That IOException is
            // then caught below and yields 0.
            fileOutputStream.close();
          }

          availableVersion = u.getVersionNew();
          
          return 1;
        } else {
          return 0;
        }

      } catch (IOException ex) {
    	return 0;
      }
    } else {
      // A null server revision falls through to 0. Result 2 is returned only when the installed
      // version is newer than or equal to the server's, ignoring the build part.
      if (u.getVersionRevisionOnServer() != null && Version.isFirstVersionNewerOrEqualWithoutBuild(WelteNiaMainApp.getVersion(), u.getVersionRevisionOnServer())) {
        // No update available
        return 2;

      } else {
        // Update not downloaded
        return 0;
      }
    }
  }
}
