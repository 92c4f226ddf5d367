package Macro.Recording;

import Macro.Properties.MacroRecordingCancelEvt;

/**
 * Sender of the events of a cancelled recording
 */
public interface MacroRecCancelEvtSender {

	public void sendCancelEvent(MacroRecordingCancelEvt recordingCancelEvent);

	public boolean addMacroRecCancelEvtReceiver(MacroRecCancelEvtReceiver toAdd);

	public boolean removeMacroRecCancelEvtReceiver(MacroRecCancelEvtReceiver toRemove);
}
