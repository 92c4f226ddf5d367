package MainProgram.Config.Update;

import MainProgram.Config.WelteNiaConfiguration;

/**
 * Properties for update handling
 *
 */
public class UpdateProperties {
    
    /**
     * File with latest version info
     */
    private final static String fileNameRevisionFile = "revision.txt";
    
    /**
     * File to download
     */
    private final static String fileNameToDownload = "WelteNiaAlmanachUpdate.zip";
    
    /**
     * Directory to store and find update files
     */
    private final static String pathForToSaveUpdate = "Download"; 
    
    /**
     * Temporary directory to store and find update files
     */
    private final static String tmpPathForToSaveUpdate = "Temp"+WelteNiaConfiguration.sDirSeparator+"tmp";
    
    /**
     * File with update info
     */
    private final static String fileNameUpdateProperties = "update.txt"; 
    
    /**
     * Server Update URL
     */
    private final static String urlUpdateFolder = "http://updates.example/download/Almanach/Update/Custom";
    
    public UpdateProperties() {
        
    }
    
    public static String getFileNameRevisionFile() {
        return fileNameRevisionFile;
    }
    
    public static String getFileNameToDownload() {
        return fileNameToDownload;
    }    
    
    public static String getPathForToSaveUpdate() {
        return pathForToSaveUpdate;
    }

    public static String getTmpPathForToSaveUpdate() {
        return tmpPathForToSaveUpdate;
    }
    
    public static String getFileNameUpdateProperties() {
        return fileNameUpdateProperties;
    }  
    
    public static String getUrlUpdateFolder() {
        return urlUpdateFolder;
    }
}
