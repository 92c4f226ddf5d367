package Macro.Properties.Tools.upload;

import Macro.File.MacroFile;
import Macro.Properties.Tools.MacroDataFileStorageContainer;
import Macro.Properties.Tools.MacroDataUploadDlg;

import MainProgram.WelteNiaMainApp;

import PelteDor.GUITools.Frames.FramePositioningServices;

import java.util.EventObject;

/**
 * Uploads a local tutorial from the overview: asks who may see it (MacroDataUploadDlg), then uploads it,
 * after the post-recording processing unless it has been preprocessed already; with bSendMail a mail with its
 * link is handed to the mail client after the upload.
 */
public class MacroUploadPreprocessingService
{
	public static void upload(EventObject evt, MacroFile macroFile, boolean bPreprocessed, boolean bSendMail)
	{
		MacroDataUploadDlg macroDataUploadDlg = new MacroDataUploadDlg(WelteNiaMainApp.getMainGUI(true), true);
		FramePositioningServices.centerDialog(macroDataUploadDlg, false);
		macroDataUploadDlg.setVisible(true);
		if (!macroDataUploadDlg.isUpload())
			return;
		macroFile.setiPropagationState(macroDataUploadDlg.getPropagationState());
		if (bPreprocessed)
			WelteNiaMainApp.getClientManager().upload(macroFile, bSendMail);
		else {
			MacroDataFileStorageContainer container = new MacroDataFileStorageContainer(macroFile, null);
			container.setSendMail(bSendMail);
			WelteNiaMainApp.getMainController().processMacroAndUpload(container, true);
		}
	}
}
