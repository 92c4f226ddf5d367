package Macro.Recording;

import Macro.Properties.MacroRecordingCancelEvt;

/**
 * Receiver of the events sent while a recording is cancelled
 */
public interface MacroRecCancelEvtReceiver {

	public void receiveCancelEvent(MacroRecordingCancelEvt macroRecCancelEvt);

	/**
	 * @return true, if the work of the receiver stopped after STOP_ACTION
	 */
	public boolean didActionStop();

	/**
	 * @return true, if the files of the receiver are deleted after DELETE_FILES
	 */
	public boolean areAllFilesDeleted();
}
