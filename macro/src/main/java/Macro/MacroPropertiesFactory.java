/*
 * Saves and loads MacroProperties as a serialized file through XStreamSerializer, using a main
 * path and a recovery path from the configuration. Loading turns recovery off on the first
 * execution, and when nothing could be loaded it creates default properties and saves them at
 * once, so callers always get a non-null object. The class has only static methods and cannot be
 * instantiated.
 */
package Macro;

import MainProgram.Config.WelteNiaConfiguration;
import MainProgram.Config.WelteNiaInstall;

import PelteDor.utils.File.XStreamSerializer;

import java.util.ResourceBundle;

public class MacroPropertiesFactory
{

	/**
	 * Private constructor so no instances can be created.
	 */
	private MacroPropertiesFactory(){}
////////////////////////////////////////////////////////////////////////////
	public static boolean saveProperties(MacroProperties macroProperties)
	{

		// Error text is two localized bundle strings joined by a newline, handed to the serializer
		// for use when writing fails.
		String sErrMsgWrittingSrlFile = ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("ERROR WRITING OBJECT CONFIGURATION FILE!!!")+"\n"
				+ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("PLEASE TRY AGAIN OR CONTACT SUPPORT!");

		// Serialize the object
		return XStreamSerializer.saveFile(macroProperties,
				WelteNiaConfiguration.sFileNameMacroProperties,
				WelteNiaConfiguration.sFileNameMacroPropertiesRec,
				sErrMsgWrittingSrlFile, "MacroProperties", true);


	}// end saveProperties()

////////////////////////////////////////////////////////////////////////////


	public static MacroProperties loadProperties()
	{
		// Error message
		String sErrMsgReadingSrlFile = ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("ERROR READING MACRO CONFIGURATION FILE!!!") + "\n"
				+ ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("PLEASE CONTACT SUPPORT!");
		String sErrMsgFileDoesNotExists = ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("MACRO CONFIGURATION FILE DOES NOT EXIST!!!") + "\n"
				+ ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("PLEASE CONTACT SUPPORT!");

		// Main file and recovery file paths both come from static configuration fields.
		String sFilePath = WelteNiaConfiguration.sFileNameMacroProperties;
		String sFilePathRec = WelteNiaConfiguration.sFileNameMacroPropertiesRec;

		MacroProperties macroProp = null;

		// Check if this is the first execution
		if (WelteNiaInstall.isBFirstExecution())
			// This is the installation time
			// No backup file exists !
			// Eliminate the recovery support
			macroProp = (MacroProperties) XStreamSerializer.loadFile(sFilePath, sFilePathRec, sErrMsgReadingSrlFile, sErrMsgFileDoesNotExists, "MacroProperties", false);
		else
			// Use recovery
			macroProp = (MacroProperties) XStreamSerializer.loadFile(sFilePath, sFilePathRec, sErrMsgReadingSrlFile, sErrMsgFileDoesNotExists, "MacroProperties", true);


		// As first execution (installation) or not existing object
		if (macroProp == null)
		{
			// Reached on first run or when loading returned null; the fresh defaults are saved,
			// but the save result is ignored, so the defaults are returned even if writing fails.
			macroProp = new MacroProperties();
			// ReWrite the file with the new version of the MacroProperties
			MacroPropertiesFactory.saveProperties(macroProp);
		}

		return macroProp;

	}

////////////////////////////////////////////////////////////////////////////

}
