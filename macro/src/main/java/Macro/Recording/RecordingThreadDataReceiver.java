package Macro.Recording;

/**
 * this is an interface that has a callback
 * over which the recording thread data
 * will be given over so the data can be shown
 * in the UI
 */

public interface RecordingThreadDataReceiver {

	/**
	 * the callback method to handle
	 * the recording thread data object if some data was written to
	 * the files from the recording
	 * @param data is the data the recording thread is giving to the
	 *             callback listener
	 * @return the result of the receiver; RecElementMan does not evaluate it
	 */
	boolean receiveRecordingThreadData(RecordingThreadData data);
}
