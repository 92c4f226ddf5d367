package Macro.Recording;

import Macro.Properties.MacroRecordingCancelEvt;
import Macro.Recording.EventSystem.MacroRecordingEvent;
import Macro.Recording.EventSystem.MacroRecordingEventListener;
import Macro.Recording.EventSystem.MacroRecordingEventTypes;
import Macro.Recording.EventSystem.RecordingEvtCreator;

import com.weltenia.almanach.macro.data.ListMacroElements;

import java.util.ArrayList;

/**
 * Moves the elements recorded by the DataRecorder from the shared list into the RecElementMan, which writes them to
 * files and hands the file names on. When the recording stops, it manages until all elements are written and fires
 * MACRO_RECORDING_FINISHED.
 */
public class MacroRecorderThread extends Thread implements RecordingEvtCreator, MacroRecCancelEvtReceiver {

	//time between two manage calls
	private static final long LCYCLE_TIME = 300L;

	private ListMacroElements<MRE> listRecordedElements = null;
	private DataRecorder dataRecorder = null;
	private RecElementMan recElementMan = new RecElementMan();
	private ArrayList<MacroRecordingEventListener> recordingEventListeners = new ArrayList<MacroRecordingEventListener>(2);

	private volatile boolean bStopRecording = false;
	private volatile boolean bCancelled = false;
	private volatile boolean bThreadFinished = false;

	/**
	 * @param sName name of the directory (under the temporary data directory) for the recorded elements; "" = temp
	 */
	public MacroRecorderThread(ListMacroElements<MRE> listRecordedElements, String sName, DataRecorder dataRecorder) {
		super("MacroRecorderThread");
		this.listRecordedElements = listRecordedElements;
		this.dataRecorder = dataRecorder;
		recElementMan.init(sName);
	}

	@Override
	public void run() {
		recElementMan.start();
		while (!bCancelled) {
			moveRecordedElements();
			recElementMan.manage(false);
			if (bStopRecording && listRecordedElements.isEmpty() && recElementMan.areQueuesEmpty()) {
				break;
			}
			try {
				Thread.sleep(LCYCLE_TIME);
			} catch (InterruptedException e) {
			}
		}
		if (!bCancelled) {
			recElementMan.sendRecordingFinished();
			while (!recElementMan.isRecThrdDataQueueEmpty() && !bCancelled) {
				try {
					Thread.sleep(LCYCLE_TIME);
				} catch (InterruptedException e) {
				}
			}
			fireRecordingEvent(new MacroRecordingEvent(MacroRecordingEventTypes.MACRO_RECORDING_FINISHED));
		}
		recElementMan.bStopRecElementManThread = true;
		bThreadFinished = true;
	}

	/**
	 * every element of the shared list is taken out once and counted once
	 */
	private void moveRecordedElements() {
		while (!listRecordedElements.isEmpty()) {
			MRE mre = listRecordedElements.remove(0);
			recElementMan.addToQueue(mre);
			recElementMan.incRecordedElements();
		}
	}

	/**
	 * @param bStop true: no more elements come, write the rest and finish
	 */
	public void stopRecorderThread(boolean bStop) {
		bStopRecording = bStop;
	}

	public RecElementMan getRecElementMan() {
		return recElementMan;
	}

	@Override
	public void receiveCancelEvent(MacroRecordingCancelEvt macroRecCancelEvt) {
		if (macroRecCancelEvt.macRecCancelEvtSort == MacroRecordingCancelEvt.MacRecCancelEvtSort.STOP_ACTION) {
			bCancelled = true;
			if (!isAlive()) {
				bThreadFinished = true;
			}
		} else if (macroRecCancelEvt.macRecCancelEvtSort == MacroRecordingCancelEvt.MacRecCancelEvtSort.DELETE_FILES) {
			recElementMan.deleteAllRecordedData();
		}
	}

	@Override
	public boolean didActionStop() {
		return bThreadFinished && recElementMan.getNumSavingThreadsActive() == 0;
	}

	@Override
	public boolean areAllFilesDeleted() {
		return recElementMan.isAllDataDeleted();
	}

	@Override
	public boolean fireRecordingEvent(MacroRecordingEvent recordingEvent) {
		boolean bRet = true;
		for (MacroRecordingEventListener listener : new ArrayList<MacroRecordingEventListener>(recordingEventListeners)) {
			if (!listener.receiveMacroRecordingEvent(recordingEvent)) {
				bRet = false;
			}
		}
		return bRet;
	}

	@Override
	public boolean addMacroRecordingEvtListener(MacroRecordingEventListener recordingEvtListener) {
		return recordingEventListeners.add(recordingEvtListener);
	}

	@Override
	public boolean removeMacroRecordingEvtListener(MacroRecordingEventListener recordingEvtListener) {
		return recordingEventListeners.remove(recordingEvtListener);
	}
}
