/*
 * All public methods go through one lazily created PropertyFileService; getProperty and
 * setProperty create it on first use, while savePreferences writes only if it already exists.
 */
package MainProgram.Config;

import com.weltenia.basic.file.services.PropertyFileService;

/**
 * This class handles the user settings of the WelteNiaApplication
 * 
 * It is currently based on the PropertyFileService to provide the ability to
 * write properties to a file and reload them.
 * 
 */
public class UserSettings {
    private static String fileName = "UserSettings.properties";
    private static PropertyFileService propertyFileService = null;
    
    /**
     * The file name is prefixed with sDirConfig once, on first use, so sDirConfig must already
     * hold the config folder at that moment; later changes to it are not picked up.
     */
    private static PropertyFileService getPropertyFileService(){
        if(propertyFileService == null){
            fileName = WelteNiaConfiguration.sDirConfig + fileName;
            propertyFileService = PropertyFileService.createInstance(fileName);
        }
        return propertyFileService;
    }
    
    /**
     * Returns the property associated with the given config key.
     */
    public static String getProperty(String property){
        return getPropertyFileService().getProperty(property);
    }
    
    /**
     * This method sets the user setting for the given property
     * @return boolean value of operation result
     */
    public static boolean setProperty(String property, String value){
        return getPropertyFileService().setProperty(property, value);
    }
    
    /**
     * Saves the user settings.
     * @return boolean value of operation result
     */
    public static boolean savePreferences(){
        // When no setting has been read or written yet there is nothing to save, so true is
        // returned without touching the file.
        if(propertyFileService != null) {
            return propertyFileService.saveProperties();
        }
        return true;
    }
}
