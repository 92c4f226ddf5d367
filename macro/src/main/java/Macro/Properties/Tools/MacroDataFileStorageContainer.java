package Macro.Properties.Tools;

import Macro.File.MacroFile;

/**
 * A recorded tutorial handed to the post processing: the macro file and the file to save its data to
 * (null = upload to the server). Kept in the post recording queue file, so it holds plain fields only.
 */
public class MacroDataFileStorageContainer {

	private MacroFile macroFile = null;
	private String sFileNameToSaveTo = null;
	private boolean bSendMail = false;

	public MacroDataFileStorageContainer(MacroFile macroFile, String sFileNameToSaveTo) {
		this.macroFile = macroFile;
		this.sFileNameToSaveTo = sFileNameToSaveTo;
	}

	public MacroFile getMacroFile() {
		return macroFile;
	}

	public String getsFileNameToSaveTo() {
		return sFileNameToSaveTo;
	}

	/**
	 * @return true if a mail with the tutorial's link is handed to the mail client after the upload
	 */
	public boolean isSendMail() {
		return bSendMail;
	}

	public void setSendMail(boolean bSendMail) {
		this.bSendMail = bSendMail;
	}
}
