/*
 * Locates or creates the per-user application folder, stores it as WelteNiaConfiguration's static
 * working directory, then walks the expected subfolder tree below it. createCheckInstall picks the
 * parent folder by operating system, creates the folder with one mkdir when it is absent, and
 * marks the run as a first execution. It then calls checkInstallDirectories, which reads the
 * working directory statically and sets the error and temp paths as it goes. The working directory
 * therefore has to be stored before that call.
 */
package MainProgram.Config;

import PelteDor.utils.File.FileOperations;
import PelteDor.utils.OperatingSystems.OperatingSystemHandler;
import PelteDor.utils.OperatingSystems.OperatingSystemType;

import java.io.File;

import javax.swing.JFrame;

public class WelteNiaInstall {

    private static String installRoot = null;
    /**
     * Gets a leading dot on macOS and Linux, which hides the folder there; Windows keeps the plain
     * name.
     */
    private static String appFolderName = "WelteNia";
    private static boolean firstExecution = false;

    public static boolean createCheckInstall(WelteNiaConfiguration configuration, JFrame frame) {
        WelteNiaConfiguration welteNiaConfiguration = configuration;
        String installParentDirectory = null;
        OperatingSystemType ost = OperatingSystemHandler.operatingSystemType;
        if (ost == OperatingSystemType.WINDOWS) {
            installParentDirectory = System.getenv("APPDATA");
        } else if (ost == OperatingSystemType.MAC_OS_X) {
            installParentDirectory = System.getProperty("user.home");
            appFolderName = "." + appFolderName;
        } else if (ost == OperatingSystemType.LINUX) {
            installParentDirectory = System.getProperty("user.home");
            appFolderName = "." + appFolderName;
        }

        String dirSeparator = System.getProperty("file.separator");
        // Example on Linux: a user.home of /home/u gains the separator to become /home/u/, and the
        // folder becomes /home/u/.WelteNia; a parent that already ends in the separator is left as
        // it is.
        if (!installParentDirectory.endsWith(dirSeparator)) {
            installParentDirectory += dirSeparator;
        }

        String installDirectory = installParentDirectory + appFolderName;
        File installDirectoryFile = new File(installDirectory);

        if (!installDirectoryFile.exists()) {
            // Set before mkdir, so it stays true even when creating the folder fails.
            firstExecution = true;

            // mkdir creates only the last level; if it fails, false is returned before any working
            // directory is stored.
            boolean installDirWasCreated = installDirectoryFile.mkdir();
            if (!installDirWasCreated) {
                return false;
            }

            welteNiaConfiguration.sWorkingDirectoryStatic = installDirectory;
            checkInstallDirectories();
        } else {
            welteNiaConfiguration.sWorkingDirectoryStatic = installDirectory;
            // The error and temp paths are filled in up front using sDirSeparator;
            // checkInstallDirectories replaces them only if its walk reaches those folders.
            welteNiaConfiguration.setsPathError(welteNiaConfiguration.sWorkingDirectoryStatic + welteNiaConfiguration.sDirSeparator + "etc"
                    + welteNiaConfiguration.sDirSeparator + "errors" + System.getProperty("file.separator"));
            welteNiaConfiguration.setsPathTempData(welteNiaConfiguration.sWorkingDirectoryStatic + welteNiaConfiguration.sDirSeparator + "etc"
                    + welteNiaConfiguration.sDirSeparator + "temp" + System.getProperty("file.separator"));
            
            checkInstallDirectories();
        }
        // true means the install folder exists or was created; the outcome of the subfolder walk
        // does not affect it.
        return true;
    }

    /**
     * Checks the directories below the working directory and sets the
     * error and temp data paths.
     *
     * @return false as soon as a directory check fails, otherwise true
     */
    private static boolean checkInstallDirectories() {
        String dirSeparator = System.getProperty("file.separator");
        //etc
        String etcDir = WelteNiaConfiguration.sWorkingDirectoryStatic + dirSeparator + "etc" + dirSeparator;
        // Each folder is checked in order, and the first one reported missing ends the walk with
        // false, skipping the rest; with a working directory of /home/u/.WelteNia, etcDir is
        // /home/u/.WelteNia/etc/.
        boolean folderExists = FileOperations.checkDirectoryOfFileExistence(etcDir);

        if (!folderExists) {
            return false;
        }

        //lib_bin
        String dir = WelteNiaConfiguration.sWorkingDirectoryStatic + dirSeparator + "/lib_bin/" + dirSeparator;
        folderExists = FileOperations.checkDirectoryOfFileExistence(dir);

        if (!folderExists) {
            return false;
        }

        //etc/almanachdata
        dir = etcDir + "almanachdata" + dirSeparator;
        folderExists = FileOperations.checkDirectoryOfFileExistence(dir);

        if (!folderExists) {
            return false;
        }

        //etc/almanachdata/recordingdata
        dir = etcDir + "almanachdata/recordingdata" + dirSeparator;
        folderExists = FileOperations.checkDirectoryOfFileExistence(dir);

        if (!folderExists) {
            return false;
        }

        //etc/almanachdata/recordingdata/temp
        dir = etcDir + "almanachdata/recordingdata/temp" + dirSeparator;
        folderExists = FileOperations.checkDirectoryOfFileExistence(dir);

        if (!folderExists) {
            return false;
        }

        //etc/almanachdata/macrodata
        dir = etcDir + "almanachdata/macrodata" + dirSeparator;
        folderExists = FileOperations.checkDirectoryOfFileExistence(dir);

        if (!folderExists) {
            return false;
        }
        //etc/config
        dir = etcDir + "config" + dirSeparator;
        folderExists = FileOperations.checkDirectoryOfFileExistence(dir);

        if (!folderExists) {
            return false;
        }
        //etc/recovery
        dir = etcDir + "recovery" + dirSeparator;
        folderExists = FileOperations.checkDirectoryOfFileExistence(dir);

        if (!folderExists) {
            return false;
        }

        //etc/errors
        dir = etcDir + "errors" + dirSeparator;
        folderExists = FileOperations.checkDirectoryOfFileExistence(dir);
        
        // Stored before its check result is tested, so the error path is set even when this check
        // fails, while the temp path below is set only after every earlier check passed.
        WelteNiaConfiguration.setsPathError(dir);
        if (!folderExists) {
            return false;
        }

        //etc/temp
        dir = etcDir + "temp" + dirSeparator;
        folderExists = FileOperations.checkDirectoryOfFileExistence(dir);
        
        WelteNiaConfiguration.setsPathTempData(dir);
        
        if (!folderExists) {
            return false;
        }
        
        return true;
    }

    public static String getsWorkingDirectory() {
        return null;
    }

    /**
     * true only if this run found no install folder.
     */
    public static boolean isBFirstExecution() {
        return firstExecution;
    }
}
