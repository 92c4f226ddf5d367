package Macro.Recording;

import Macro.File.MAFE;
import Macro.File.MacroFile;
import Macro.Properties.MacroPropertiesManager;
import Macro.Properties.MacroRecordingCancelEvt;
import Macro.Progress.MacroProgressEvent;
import Macro.Progress.MacroProgressListener;
import Macro.Progress.MacroProgressType;
import Macro.Recording.Analyzing.MacroAnalyzer;
import Macro.Recording.Analyzing.MacroAnalyzerThread;
import Macro.Recording.Data.GlobalMacroRecAnData;
import Macro.Recording.EventSystem.InteractionEvents.RecIntractionEvt;
import Macro.Recording.EventSystem.InteractionEvents.RecIntractionEvtListener;
import Macro.Recording.EventSystem.InteractionEvents.RecIntractionType;
import Macro.Recording.EventSystem.MacroRecordingEvent;
import Macro.Recording.EventSystem.MacroRecordingEventListener;
import Macro.Recording.EventSystem.MacroRecordingEventTypes;
import Macro.Recording.EventSystem.ViewEvents.MacRecViewEvt;
import Macro.Recording.EventSystem.ViewEvents.MacRecViewEvtListener;
import Macro.Recording.EventSystem.ViewEvents.MacRecViewEvtTypes;
import Macro.Recording.EventSystem.ViewEvents.RecViewEvtCreator;
import Macro.Recording.Interaction.RecInteractor;

import MainProgram.MainGUI.PriorityOfProgress.ViewProgressStateManager;
import MainProgram.MainGUI.PriorityOfProgress.ePriority;
import MainProgram.WelteNiaMainApp;

import PelteDor.utils.OperatingSystems.OperatingSystemHandler;

import com.weltenia.almanach.macro.data.ListMacroElements;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

/**
 * The macro recorder: builds the recording pipeline (DataRecorder -> MacroRecorderThread -> MacroAnalyzerThread ->
 * MacroPropertiesManager), starts, pauses, resumes, stops and cancels it and tells its view about the states.
 */
public class MacroRecorder implements MacroRecordingEventListener, MacroProgressListener, MacroRecCancelEvtReceiver,
		RecIntractionEvtListener, RecViewEvtCreator {

	protected OperatingSystemHandler osh = null;
	protected DataRecorder dw = null;
	protected MacroRecorderThread mrThr = null;
	protected MacroAnalyzerThread mart = null;
	protected MacroPropertiesManager mpMan = null;
	protected RecInteractor recInteractor = null;

	private ArrayList<MacRecViewEvtListener> viewEvtListeners = new ArrayList<MacRecViewEvtListener>(2);

	private boolean bRecordingStarted = false;
	private boolean bRecordingPaused = false;
	private boolean bRecordingStopped = false;
	private boolean bMacroAnalysisFinished = false;

	private final ActionListener actionListenerStartMacroRecording = new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent e) {
			startMacroRecording();
		}
	};
	private final ActionListener actionListenerStopMacroRecording = new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent e) {
			//the stop works on the data of the recording, not in the event queue
			new Thread(new Runnable() {
				@Override
				public void run() {
					stopMacroRecording();
				}
			}, "StopMacroRecording").start();
		}
	};
	private final ActionListener actionListenerPauseMacroRecording = new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent e) {
			pauseMacroRecording();
		}
	};
	private final ActionListener actionListenerResumeMacroRecording = new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent e) {
			resumeMacroRecording();
		}
	};
	private final ActionListener actionListenerCancelMacroRecording = new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent e) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					cancelMacroRecording();
				}
			}, "CancelMacroRecording").start();
		}
	};

	/**
	 * builds no pipeline (used by AddStepsMacroRecorder, which builds its own)
	 */
	public MacroRecorder() {
	}

	/**
	 * @param sMacroName name of the macro
	 * @param f null for a new tutorial
	 */
	public MacroRecorder(String sMacroName, MacroFile f) {
		buildPipeline(new ListMacroElements<MRE>(20), sMacroName, f, null, false);
	}

	/**
	 * Builds and wires the pipeline: a DataRecorder and a MacroRecorderThread share one element
	 * list, recorded elements flow on to a MacroAnalyzerThread, its pre-analyzer and its data loader
	 * thread, and a MacroPropertiesManager gets analysis, cancel and recording events.
	 *
	 * @param mafe the element after which steps are added, null for a new tutorial
	 */
	protected void buildPipeline(ListMacroElements<MRE> elements, String sMacroName, MacroFile f, MAFE mafe, boolean bFullCPUUsage) {
		// Read only after the controller exists; it is passed to DataRecorder and RecInteractor
		// below.
		osh = WelteNiaMainApp.getOperatingSystemHandler();

		dw = new DataRecorder(elements, osh);
		mrThr = new MacroRecorderThread(elements, sMacroName, dw);
		mart = new MacroAnalyzerThread(sMacroName, f, mafe, bFullCPUUsage);
		mart.addMacroRecordingEvtListener(this);

		// Each recorded element reaches the analyzer's data loader thread as well as the
		// pre-analyzer registered next, as separate receivers.
		mrThr.getRecElementMan().addRecordingThreadDataReceiver(mart.getMacroAnalyzer().getmRARecDataManager().getmRARecDataLoaderThread());
		//Every MRE shall be added via an extra pipe to the MacroPreAnalyzer, to check if mouse was moved in the meantime (only then, a position is worthwhile to add!)
		mrThr.getRecElementMan().addRecordingThreadDataReceiver(mart.getMacroPreAnalyzer());

		mrThr.addMacroRecordingEvtListener(mart); //Recorded Steps shall be passed to the Analyzer
		mart.getMacroAnalyzer().addMacroProgressListener(this); //To capture Analysis Progress Events
		mart.getMacroDataFileWriter().addMacroProgressListener(this); //To capture Writing Progress Events

		mpMan = new MacroPropertiesManager(mart.getMacroPreAnalyzer(), mart.getMacroDataFileWriter(), f); //Connect MacroPropertiesManager to MacroPreAnalyzer to receive information about the currently analyzed Step
		// A cancel reaches this recorder, the recorder thread, the analyzer thread and the data
		// loader thread, all registered here.
		mpMan.addMacroRecCancelEvtReceiver(this);
		mpMan.addMacroRecCancelEvtReceiver(mrThr);
		mpMan.addMacroRecCancelEvtReceiver(mart);
		mpMan.addMacroRecCancelEvtReceiver(mart.getMacroAnalyzer().getmRARecDataManager().getmRARecDataLoaderThread());
		mpMan.addMacroRecordingEvtListener(this);

		recInteractor = new RecInteractor(osh);
		recInteractor.recIntrEvtCr.addRecIntractionEvtListener(this);

		// Publishes the analyzer's collection of analyzed elements through GlobalMacroRecAnData.
		GlobalMacroRecAnData.setListAnalyzedElements(mart.getMacroAnalyzer().getVectorAnalyzedElements());
	}

	/**
	 * starts the threads of the pipeline and the hooks of the operating system
	 */
	public synchronized void startMacroRecording() {
		if (bRecordingStarted) {
			return;
		}
		bRecordingStarted = true;
		MacroAnalyzer.sDirectoryToSaveImages = mrThr.getRecElementMan().getsDirectoryToWrite();
		mart.bFullCPUUsage = WelteNiaMainApp.WelteNiaConfiguration.getbUseFullCpuOnRecord();
		//first element: the screen before the first action
		dw.onMouseEvent(Integer.MIN_VALUE, Integer.MIN_VALUE, false, true, ActRec.BASIC_DATA);
		mrThr.start();
		mart.start();
		osh.addMouseListener(dw);
		osh.addKeyboardListener(dw);
		osh.startRegisterHooks();
		fireRecordingViewEvent(new MacRecViewEvt(MacRecViewEvtTypes.STARTED, null));
	}

	public synchronized void pauseMacroRecording() {
		if (!bRecordingStarted || bRecordingStopped || bRecordingPaused) {
			return;
		}
		bRecordingPaused = true;
		dw.setPaused(true);
		//the time of the pause can be used for the analysis
		mart.bAnalyzerProcessPaused = true;
		fireRecordingViewEvent(new MacRecViewEvt(MacRecViewEvtTypes.PAUSED, null));
	}

	/**
	 * waits until the user activates the window of the last step, then records again
	 */
	public synchronized void resumeMacroRecording() {
		if (!bRecordingPaused || bRecordingStopped) {
			return;
		}
		MRE mreResume = new MRE();
		mreResume.windowsPropertiesCurrentWindow = dw.getWinPropsLast();
		if (mreResume.windowsPropertiesCurrentWindow == null) {
			receiveRecIntractionEvt(new RecIntractionEvt(RecIntractionType.RESUMED_SUCCESSFUL));
		} else {
			recInteractor.startResuming(mreResume, null);
		}
	}

	@Override
	public synchronized boolean receiveRecIntractionEvt(RecIntractionEvt evt) {
		if (evt.getType() == RecIntractionType.RESUMED_SUCCESSFUL && bRecordingPaused && !bRecordingStopped) {
			bRecordingPaused = false;
			mart.bAnalyzerProcessPaused = false;
			dw.setPaused(false);
			fireRecordingViewEvent(new MacRecViewEvt(MacRecViewEvtTypes.RESUMED, null));
		}
		return true;
	}

	/**
	 * ends the input: hooks off, mouse watcher off, recorder thread writes the rest
	 */
	protected void stopInput() {
		dw.getMouseWatcherThread().stopThread();
		osh.removeMouseListener(dw);
		osh.removeKeyboardListener(dw);
		osh.startDeRegisterHooks();
	}

	/**
	 * stops the recording; the analysis goes on with full CPU and the properties are asked for
	 */
	public boolean stopMacroRecording() {
		synchronized (this) {
			if (!bRecordingStarted || bRecordingStopped) {
				return false;
			}
			bRecordingStopped = true;
		}
		stopInput();
		dw.onMouseEvent(Integer.MIN_VALUE, Integer.MIN_VALUE, false, true, ActRec.LAST_DEFAULT_EVENT);
		dw.finishRecording();
		mart.bFullCPUUsage = true;
		mrThr.stopRecorderThread(true);
		mart.setRecordingFinished(true);
		fireRecordingViewEvent(new MacRecViewEvt(MacRecViewEvtTypes.REC_STOPPED_ANALYSIS_ACTV, null));
		mpMan.startManaging();
		return true;
	}

	/**
	 * stops the recording and deletes all its data
	 */
	public void cancelMacroRecording() {
		synchronized (this) {
			if (bRecordingStarted && !bRecordingStopped) {
				bRecordingStopped = true;
				stopInput();
				dw.finishRecording();
			}
		}
		fireRecordingViewEvent(new MacRecViewEvt(MacRecViewEvtTypes.NOP, null));
		mpMan.cancelRecording(true);
	}

	/**
	 * after a critical error: stops the input and discards the recorded data
	 */
	public void stopRecorderCancelData() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				cancelMacroRecording();
			}
		}, "StopRecorderCancelData").start();
	}

	public void deInitialize() {
		synchronized (this) {
			if (bRecordingStarted && !bRecordingStopped) {
				bRecordingStopped = true;
				stopInput();
				dw.finishRecording();
			}
		}
		if (recInteractor != null) {
			recInteractor.recIntrEvtCr.removeRecIntractionEvtListener(this);
		}
		if (mart != null) {
			mart.deInitialize();
		}
		viewEvtListeners.clear();
	}

	@Override
	public boolean receiveMacroRecordingEvent(MacroRecordingEvent recordingEvent) {
		MacroRecordingEventTypes type = recordingEvent.getType();
		if (type == MacroRecordingEventTypes.MACRO_ANALYSIS_FINISHED) {
			bMacroAnalysisFinished = true;
		} else if (type == MacroRecordingEventTypes.COMMENT_EDITOR_ACTIVE) {
			fireRecordingViewEvent(new MacRecViewEvt(MacRecViewEvtTypes.COMMENT_EDITOR_ACTIVE, null));
		} else if (type == MacroRecordingEventTypes.COMMENT_EDITOR_FINISHED) {
			fireRecordingViewEvent(new MacRecViewEvt(MacRecViewEvtTypes.COMMENT_EDITING_FINISHED, null));
		} else if (type == MacroRecordingEventTypes.PROPERTIES_WRITING_FINISHED) {
			mart.receiveMacroRecordingEvent(recordingEvent);
			fireRecordingViewEvent(new MacRecViewEvt(MacRecViewEvtTypes.REC_ANALYSIS_FINISHED, null, recordingEvent.getObject()));
		} else if (type == MacroRecordingEventTypes.PROPERTIES_WRITING_STARTED || type == MacroRecordingEventTypes.PROPERTIES_VIEW_ACTIVE
				|| type == MacroRecordingEventTypes.PROPERTIES_VIEW_INACTIVE) {
			//the analyzer waits between its cycles while the properties are edited
			mart.receiveMacroRecordingEvent(recordingEvent);
		}
		return true;
	}

	@Override
	public boolean updateProgress(MacroProgressEvent e) {
		if (e.macroProgressType == MacroProgressType.RECORDING_ANALYZING && bRecordingStopped) {
			ViewProgressStateManager.updateProgressValue(ePriority.PRIO_PROGRESS_RECORDER_ANALYSIS, (int) e.value);
		}
		return true;
	}

	@Override
	public void receiveCancelEvent(MacroRecordingCancelEvt macroRecCancelEvt) {
		if (macroRecCancelEvt.macRecCancelEvtSort == MacroRecordingCancelEvt.MacRecCancelEvtSort.CANCELLATION_FINISHED_SUCCESSFULLY) {
			fireRecordingViewEvent(new MacRecViewEvt(MacRecViewEvtTypes.REC_ANALYSIS_FINISHED_CANCELLED, null, mpMan.getMacroFile()));
		}
	}

	@Override
	public boolean didActionStop() {
		return true;
	}

	@Override
	public boolean areAllFilesDeleted() {
		return true;
	}

	public boolean isbMacroAnalysisFinished() {
		return bMacroAnalysisFinished;
	}

	public ActionListener getActionListenerStartMacroRecording() {
		return actionListenerStartMacroRecording;
	}

	public ActionListener getActionListenerStopMacroRecording() {
		return actionListenerStopMacroRecording;
	}

	public ActionListener getActionListenerResumeMacroRecording() {
		return actionListenerResumeMacroRecording;
	}

	public ActionListener getActionListenerPauseMacroRecording() {
		return actionListenerPauseMacroRecording;
	}

	public ActionListener getActionListenerCancelMacroRecording() {
		return actionListenerCancelMacroRecording;
	}

	@Override
	public boolean fireRecordingViewEvent(MacRecViewEvt viewEvt) {
		boolean bRet = true;
		for (MacRecViewEvtListener listener : new ArrayList<MacRecViewEvtListener>(viewEvtListeners)) {
			if (!listener.receiveMacRecViewEvt(viewEvt)) {
				bRet = false;
			}
		}
		return bRet;
	}

	@Override
	public boolean addMacRecViewEvtListener(MacRecViewEvtListener listener) {
		return viewEvtListeners.add(listener);
	}

	@Override
	public boolean removeMacRecViewEvtListener(MacRecViewEvtListener listener) {
		return viewEvtListeners.remove(listener);
	}
}
