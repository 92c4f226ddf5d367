/*
 * Provides two editing workflows for a macro file. The description workflow builds a properties
 * model, controller and Swing view, shows the view, and copies descriptions, tags, locales and
 * skill level back into the macro file only when the controller reports the OK status. The
 * program-name workflow runs on its own thread: it reads the stored program and window list, lets
 * a name manager edit it, writes it back, rebuilds the file's program lists, saves the file and
 * reruns the data rework.
 */
package Macro.File.Tools;

import Macro.File.MacroFile;
import Macro.Program.ListProgramDtctdAndWnds;
import Macro.Program.MacroProgramDetected;
import Macro.Program.NameManagement.ProgNameManager;
import Macro.Properties.DefaultMacroPropertiesModel;
import Macro.Properties.MacroPropertiesController;
import Macro.Properties.MacroPropertiesModel;
import Macro.Properties.MacroPropertiesViewSwing;
import Macro.Properties.Tools.MacroPropertiesManagerTools;
import Macro.Recording.PostRecording.ReWork.MacroDataReWork;

import MainProgram.WelteNiaMainApp;

import java.util.ArrayList;
import java.util.ResourceBundle;

import org.apache.commons.io.FilenameUtils;

/**
 * Workflows to edit the data of macro files.
 */
public class WorkflowMacroFile {
	/**
	 * Starts the editing of the macro file description
	 * 
	 * @param macroF
	 * 
	 *            The macro file to edit
	 * @return true, if everything was done correctly
	 */
	public static boolean changeMacroFileDescription(MacroFile macroF) {
		MacroPropertiesModel macroConfigData = new DefaultMacroPropertiesModel(macroF, true);
		MacroPropertiesController macroConfigCont = new MacroPropertiesController(macroConfigData);
		MacroPropertiesViewSwing wizardMacroVariables = new MacroPropertiesViewSwing(WelteNiaMainApp.getMainGUI(true), true, null,
				macroConfigCont, false);
		// The view is registered as a listener before the config is filled, so it can receive any
		// change notifications that filling raises.
		macroConfigCont.addMacroPropChangeListener(wizardMacroVariables);
		macroConfigCont.createConfigWithData(wizardMacroVariables);
		wizardMacroVariables.setVisible(true);
		// The status is read right after setVisible returns. Any status other than
		// RET_OK_OPN_EDITOR leaves macroF untouched and returns false.
		if (macroConfigCont.getReturnStatus() == MacroPropertiesController.RET_OK_OPN_EDITOR) {
			ArrayList alPropContainers = macroConfigData.getAllData();
			ArrayList alSD = MacroPropertiesManagerTools.getShortDescriptionFromContainers(alPropContainers);
			ArrayList alLD = MacroPropertiesManagerTools.getLongDescriptionFromContainers(alPropContainers);
			ArrayList alLocale = MacroPropertiesManagerTools.getStringLocaleFromContainers(alPropContainers);
			ArrayList alTags = MacroPropertiesManagerTools.getTagsListFromContainers(alPropContainers);
			macroF.setsMacroShortDescription(alSD);
			macroF.setAlMacroLongDescription(alLD);
			macroF.setAlTags(alTags);
			macroF.setalLocale(alLocale);
			macroF.setSkillLevelTutUser(macroConfigData.getSkillLevel());
			// One save persists all five values set above together.
			macroF.saveToFile();
			return true;
		}
		return false;
	}

	/**
	 * Changes the programnames in the transferred macro file based on the information in
	 * the list of detected programs.
	 * 
	 * @param macroFile
	 *            The file to change the programnames
	 */
	public static void changeProgramnames(final MacroFile macroFile) {
		Thread thread = new Thread(new Runnable() {

			/**
			 * 
			 * Runs this operation.
			 */
			@Override
			public void run() {
				ListProgramDtctdAndWnds listPrgs = ListProgramDtctdAndWnds.readList(macroFile.getsFileProgsAndWins(), "");
				ProgNameManager pNM = new ProgNameManager(listPrgs, null,
						WelteNiaMainApp.getMainGUI(true), false);
				ListProgramDtctdAndWnds newPrgs = pNM.manage();
				// The edited list goes into the directory of the macro start file. The bundle
				// string is passed along as the error message text.
				ListProgramDtctdAndWnds.writeList(newPrgs, FilenameUtils.getFullPath(macroFile.getsFileNameOfMacroStart()),
						ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("ERROR WRITING MACRO DATA TO FILE"));
				ArrayList<MacroProgramDetected> alDetectedPrgs = newPrgs
						.getAlProgramsDtctdWithoutDbls();
				ArrayList<String> alProgs = new ArrayList<String>();
				ArrayList<String> alProgsVersion = new ArrayList<String>();
				ArrayList<String> alProgsLocale = new ArrayList<String>();

				// The three lists stay parallel, so index i in each describes the same program. A
				// null version is stored as "" so that no entry is skipped.
				for (MacroProgramDetected currentProg : alDetectedPrgs) {
					alProgs.add(currentProg.getsProgramName());
					if (currentProg.getsCurrentVersion() != null) {
						alProgsVersion.add(currentProg
								.getsCurrentVersion());
					} else {
						alProgsVersion.add("");
					}
					alProgsLocale.add(currentProg.getsLang());
				}
				macroFile.setAlLocProgUsed(alProgsLocale);
				macroFile.setAlUsedProgV(alProgsVersion);
				macroFile.setAlUsedPrograms(alProgs);
				macroFile.saveToFile();
				// The rework runs on this same background thread, only after the file has been
				// saved.
				MacroDataReWork mDR = new MacroDataReWork(macroFile);
				mDR.rework();
			}

		}, "ChangeProgramsThread");
		thread.start();
	}
}
