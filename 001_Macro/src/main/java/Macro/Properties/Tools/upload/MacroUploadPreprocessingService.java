package Macro.Properties.Tools.upload;

import Macro.File.MacroFile;
import Macro.Properties.Tools.MacroDataFileStorageContainer;
import Macro.Properties.Tools.MacroDataUploadDlg;

import MainProgram.WelteNiaMainApp;

import PelteDor.GUITools.Frames.FramePositioningServices;

import java.util.EventObject;

/**
 * Uploads a local tutorial from the overview: asks who may see it (MacroDataUploadDlg), then uploads it,
 * after the post-recording processing unless it has been preprocessed already.
 */
public class MacroUploadPreprocessingService
{
	public static void upload(EventObject evt, MacroFile macroFile, boolean bPreprocessed)
	{
		MacroDataUploadDlg macroDataUploadDlg = new MacroDataUploadDlg(WelteNiaMainApp.getMainGUI(true), true);
		FramePositioningServices.centerDialog(macroDataUploadDlg, false);
		macroDataUploadDlg.setVisible(true);
		if (!macroDataUploadDlg.isUpload())
			return;
		macroFile.setiPropagationState(macroDataUploadDlg.getPropagationState());
		if (bPreprocessed)
			WelteNiaMainApp.getClientManager().upload(macroFile, false);
		else
			WelteNiaMainApp.getMainController().processMacroAndUpload(new MacroDataFileStorageContainer(macroFile, null), true);
	}
}
