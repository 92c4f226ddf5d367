package Macro.Properties;

/**
 * Event of the cancellation of a recording, sent by the MacroPropertiesManager in the order of MacRecCancelEvtSort
 */
public class MacroRecordingCancelEvt {

	public enum MacRecCancelEvtSort {
		CANCELLATION_STARTED,
		STOP_ACTION,
		DELETE_FILES,
		CANCELLATION_FINISHED_SUCCESSFULLY
	}

	public MacRecCancelEvtSort macRecCancelEvtSort = null;

	public MacroRecordingCancelEvt(MacRecCancelEvtSort macRecCancelEvtSort) {
		this.macRecCancelEvtSort = macRecCancelEvtSort;
	}
}
