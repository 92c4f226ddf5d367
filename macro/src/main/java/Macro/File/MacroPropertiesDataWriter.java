/*
 * Builds a MacroFile from the data gathered during a recording, marks it as created by the user
 * and saves it to disk. After a successful save, it registers the macro in the shared
 * MacroFileManager's list. The list entry holds the short description, the bare file name and a
 * number taken from that file name. The manager is fetched once in the constructor, so the writer
 * must be created after the application has built it.
 */
package Macro.File;

import Macro.File.Tools.MacroFileServices;
import Macro.Program.MacroProgramDetected;
import Macro.Properties.User.SkillLevelTutUser;

import MainProgram.WelteNiaMainApp;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.apache.commons.io.FilenameUtils;

public class MacroPropertiesDataWriter 
{
    /**
     * Taken from the main application once, with no wait. It stays null if the manager does not
     * exist yet when this writer is constructed.
     */
    private MacroFileManager macroFileManager = null;
    
    /**
     * Unlike the search class, this constructor does not wait for the manager to appear.
     */
    public MacroPropertiesDataWriter() 
    {
        //Objects needed
        this.macroFileManager =  WelteNiaMainApp.getMacroFileManager();
    }

    /**
     * Returns the built MacroFile whether or not saving succeeded. It returns null only when no
     * file name is given. Only a successful save adds the macro to the manager's list.
     */
    public MacroFile writeNewMacroProperties( ArrayList<String> recordingTimeKeywords, 
                                             ArrayList<String> recordingUsedWindows, 
                                             ArrayList<String> recordingUsedPrograms, 
                                             ArrayList<MacroProgramDetected> recordingDetectedMacroPrograms, 
                                             String sFileOfThis, String sName, 
                                             ArrayList<ArrayList<String>> alMacroDescriptions, 
                                             SkillLevelTutUser htUserDataPrio,
                                             String sFileProgsAndWins,
                                             String sLanguage
                                           )
    {
        // The target file name is the single required input; the other arguments go straight into
        // the MacroFile constructor.
        if( sFileOfThis != null )
        {
            //Create the macro file here
            MacroFile macroFile = null;
            
            //First element is the current date
            Date dateCr = Calendar.getInstance().getTime();
            // The creation date and the second date passed to the MacroFile are the same instant.
            Date dateEx = dateCr;
            
            //Get the current version of the program
            String sVerName = WelteNiaMainApp.getVersionAsString();
            
            //Create the new WelteNia file
            macroFile = new MacroFile( recordingTimeKeywords,
                                                       sName, 
                                                       recordingUsedWindows, 
                                                       recordingUsedPrograms, 
                                                       recordingDetectedMacroPrograms, 
                                                       dateCr, 
                                                       dateEx, 
                                                       sFileOfThis, 
                                                       sVerName, 
                                                       sLanguage, 
                                                       alMacroDescriptions,
                                                       htUserDataPrio 
                                                       );
            
            //Set the file programs and windows
            macroFile.setsFileProgsAndWins(sFileProgsAndWins);
            
            //Set the user has actively created this macro
            macroFile.setbCreatedByUser(true);
            
            //Save this file, it can be seen from the method if it was successful
            boolean bSuccsessfullySaved = macroFile.saveToFile();
            
            // On a failed save the macro is not listed, so later searches over the manager's list
            // will not find it.
            if(bSuccsessfullySaved)
            {
                //Get the number for the macro
                String macroNumberFile = FilenameUtils.getName(macroFile.getsFileOfThis());
                // The number is read from the saved file's bare name, with 0 passed to the helper
                // as its second argument.
                int nOfMacro = MacroFileServices.getNumberFromFileName(macroNumberFile, 0);
                
                //Insert it in the MacroFileList
                String sFn = FilenameUtils.getName(macroFile.getsFileOfThis());
                // The list entry keeps the short description for the current locale;
                // searchForMacroName later compares against this value.
                String shortDescr = macroFile.getCurrentLocaleShortDescription().string;
                // The list entry stores the bare file name, not the full path.
                macroFileManager.addValToMacroFileList( new MacroAndFile( shortDescr, sFn, nOfMacro ) );
                
            }//Saving macro file

            // Callers must check the file themselves to know whether the save worked.
            return macroFile;
        }
        //No filename for the macro file to save
        else
        {
            // Nothing is created or saved when there is no target file name.
            return null;
        }
    }
}
