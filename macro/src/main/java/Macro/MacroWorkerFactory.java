/*
 * Drives the dialogs for starting a new macro worker and the startup initialization of an existing
 * one. createNewMacroWorker asks for confirmation when a worker already exists, then shows the
 * new-worker dialog, yet every path returns the worker it was given.
 * initializeMacroWorkerOnStartup passes saved configuration values into
 * MacroDataManager.initialize.
 */
package Macro;

import MainProgram.GUIComponents.JDialogYesNo;
import MainProgram.GUIComponents.NewMacroWorkerGUILocal;
import MainProgram.WelteNiaMainApp;

import java.awt.Frame;
import java.util.ResourceBundle;

public class MacroWorkerFactory
{
	static public MacroDataManager createNewMacroWorker(Frame guiFrameOwner, MacroDataManager macroWorker,
			MacroProperties.MacroWorkerStatus mwStatus, String sActComputerName, boolean bGUIEnabled)
	{
		JDialogYesNo a_YesNo;

		boolean bCreateMacroWorker = true;

		if (macroWorker != null)
		{
			a_YesNo = new JDialogYesNo(guiFrameOwner, true);

			a_YesNo.setLabelText(
					ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("YOU WANT TO CREATE A NEW MACRO?") +
					ResourceBundle.getBundle("Macro/resources/BundleMacro").getString(" DO YOU WANT TO LOOSE ALL CHANGES?") +
		            ResourceBundle.getBundle("Macro/resources/BundleMacro").getString(" IF NOT PRESS NO AND SAVE BEFORE CREATING A NEW MACRO"));

			a_YesNo.center();

			a_YesNo.setVisible(true);

			// A return status of 1 confirms; any other status skips the new-worker dialog.
			if (a_YesNo.getReturnStatus() == 1)
				bCreateMacroWorker = true;
			else
				// Return the old macro worker without creating a new one
				bCreateMacroWorker = false;
		}

		if (bCreateMacroWorker)
		{
			// Ask for the configuration files of the macroWorker
			NewMacroWorkerGUILocal a_NewMacroWorker = new NewMacroWorkerGUILocal(guiFrameOwner, true);

			a_NewMacroWorker.setVisible(true);

			// Whatever status the dialog returns, the passed worker comes back unchanged.
			if (a_NewMacroWorker.getReturnStatus() != 1)
				return macroWorker;
		}

		return macroWorker;
	}

	static public boolean initializeMacroWorkerOnStartup(MacroDataManager macroWorker)
	{
		// Reads four fields of the global configuration; the status read here is written back to
		// the same configuration by initialize.
		macroWorker.initialize(
				WelteNiaMainApp.WelteNiaConfiguration.bMacroLoaded,
				WelteNiaMainApp.WelteNiaConfiguration.mwStatus,
				WelteNiaMainApp.WelteNiaConfiguration.bMacroLoadedLastLocal,
				WelteNiaMainApp.WelteNiaConfiguration.sMacroNameLoadedLast);

        // Always true, since initialize reports no failure.
        return true;
	}
}
