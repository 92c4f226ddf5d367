/*
 * Connects a macro recorder to its window. initView creates the view, and createNewRecording
 * builds one recorder per recording, wires the view's start, stop, resume, pause and cancel
 * buttons to that recorder's action listeners, then starts recording. When the recorder reports
 * that analysis finished, a background thread reworks the macro data and may show an upload
 * dialog. It then notifies the registered controller listeners and releases the recorder. Progress
 * updates from the progress state manager are passed to the view on the event dispatch thread.
 */
package Macro.UserInterface;

import Macro.File.MAFE;
import Macro.File.MacroFile;
import Macro.Properties.Tools.ExternalFileStorageUpldDlg;
import Macro.Properties.Tools.MacroDataFileStorageContainer;
import Macro.Recording.AddStepsMacroRecorder;
import Macro.Recording.CommentEditor.control.ActionHandler;
import Macro.Recording.CommentEditor.model.CEpreAnalyzerThread;
import Macro.Recording.Data.GlobalMacroRecAnData;
import Macro.Recording.Data.GlobalRecorderData;
import Macro.Recording.EventSystem.ControllerEvents.MacRecCtrlEvt;
import Macro.Recording.EventSystem.ControllerEvents.MacRecCtrlEvtCreator;
import Macro.Recording.EventSystem.ControllerEvents.MacRecCtrlEvtListener;
import Macro.Recording.EventSystem.ControllerEvents.MacRecCtrlEvtTypes;
import Macro.Recording.EventSystem.ViewEvents.MacRecViewEvt;
import Macro.Recording.EventSystem.ViewEvents.MacRecViewEvtListener;
import Macro.Recording.EventSystem.ViewEvents.MacRecViewEvtTypes;
import Macro.Recording.MacroRecorder;
import Macro.Recording.PostRecording.ReWork.MacroDataReWork;

import MainProgram.MainGUI.PriorityOfProgress.ViewProgressStateManager;
import MainProgram.WelteNiaMainApp;

import PelteDor.GUITools.Frames.FramePositioningServices;
import PelteDor.GUITools.progress.ProgressBarUpdater;
import PelteDor.utils.Threads.EventQueueCallerService;

import com.weltenia.eventhandling.WelteNiaDataHandlingRequest;
import com.weltenia.eventhandling.WelteNiaDataHandlingType;
import com.weltenia.framework.events.EventListenerBus;

import java.awt.EventQueue;
import java.util.ArrayList;

/**
 * this is the macro recorders control, it connects the macro recorder with its view
 * the UI part is implemented in a View Class
 *
 */
public class MacroRecorderController implements
        MacRecCtrlEvtCreator, MacRecViewEvtListener, ProgressBarUpdater {
	/**
	 * Set only by initView and read from other threads; both createNewRecording overloads wait
	 * until it is non-null.
	 */
	MacroRecorderView view = null;
	/**
	 * At most one recorder is attached at a time; it is null after releaseRecorder, and
	 * releaseRecorder must not run while it is null.
	 */
	private MacroRecorder recorder = null;
	

	/**
	 * Taken from the view event's transfer object when analysis finishes or is cancelled, and
	 * reset to null whenever a new recording starts.
	 */
	MacroFile recordingFile = null;
	/**
	 * Created lazily on the event dispatch thread and reused for later recordings; the worker
	 * thread's wait loop also depends on it being null until that first creation.
	 */
	volatile ExternalFileStorageUpldDlg uploadDialog = null;


	private ArrayList<MacRecCtrlEvtListener> listeners = new ArrayList<MacRecCtrlEvtListener>(3);

	public MacroRecorderController() {
		// Registered before initView may have run, so updateProgressBarData has to tolerate a null
		// view.
		ViewProgressStateManager.addProgressBarUpdater(this);
	}

	public void initView() {
		view = new MacroRecorderView();
	}

	public boolean createNewRecording(final MacroFile f) {
		// Polls in 50 ms steps until initView has created the view, possibly on another thread; an
		// interrupt only ends the current sleep, not the wait.
		while(view==null) {
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) { }
		}
		// Detaches the previous recorder first, so its listeners come off the buttons and a button
		// press never drives two recorders.
		if (recorder != null) {
			releaseRecorder();
		}

		recorder = new MacroRecorder("" ,f);		
		GlobalRecorderData.setMacroRecorder(recorder);
		// The returned value reports only whether the view was registered, not whether the
		// controller was.
		final boolean addedViewListener = recorder.addMacRecViewEvtListener(view);
		recorder.addMacRecViewEvtListener(this);
		view.getjButtonStartRecording().addActionListener(
			recorder.getActionListenerStartMacroRecording()
		);
		view.getjButtonStop().addActionListener(
			recorder.getActionListenerStopMacroRecording()
		);
		view.getjButtonResume().addActionListener(
			recorder.getActionListenerResumeMacroRecording()
		);
		view.getjButtonPause().addActionListener(
			recorder.getActionListenerPauseMacroRecording()
		);
		view.getjButtonCancel().addActionListener(
			recorder.getActionListenerCancelMacroRecording()
		);
		view.setProgressbarVisibility(false);
		FramePositioningServices.centerFrame(view);
		recordingFile = null;
		// The window is shown later on the event dispatch thread, so startMacroRecording on the
		// calling thread may begin before it is visible.
		EventQueue.invokeLater(new Runnable() {
			@Override
			public void run() {
				view.center(false);
				view.setVisible(true);
			}
		});

		recorder.startMacroRecording();
		
		return (addedViewListener);
	}

	/**
	 * detaches the current recorder from the view, clears the global recording data
	 * and deinitializes the recorder.
	 */
	final void releaseRecorder() {
		// Swing removes listeners by identity, so this removal only works if the recorder's
		// getters return the same instances that createNewRecording added.
		view.getjButtonStartRecording().removeActionListener(
			recorder.getActionListenerStartMacroRecording()
		);
		view.getjButtonStop().removeActionListener(
			recorder.getActionListenerStopMacroRecording()
		);
		view.getjButtonResume().removeActionListener(
			recorder.getActionListenerResumeMacroRecording()
		);
		view.getjButtonPause().removeActionListener(
			recorder.getActionListenerPauseMacroRecording()
		);
		view.getjButtonCancel().removeActionListener(
			recorder.getActionListenerCancelMacroRecording()
		);
		recorder.removeMacRecViewEvtListener(this);

		// be sure, there are no analyzed elements remaining
		GlobalMacroRecAnData.clearListAnalyzedElements();
		// Clears the global recorder reference that createNewRecording set with setMacroRecorder.
		GlobalRecorderData.reset();
		
		recorder.deInitialize();
		// Setting it to null lets the next createNewRecording skip the release step.
		recorder = null;

	}

	/**
	 * receives a event, coming from the view, and fires the resulting controller events
	 * to the registered listeners
	 * @param evt the event object from the view
	 * @return always true
	 */
	@Override
	public boolean receiveMacRecViewEvt(MacRecViewEvt evt) {
		// Only the two analysis-end event types are handled; every other type falls through and
		// still returns true.
		if (evt.type == MacRecViewEvtTypes.REC_ANALYSIS_FINISHED) {
			recordingFile = (MacroFile) evt.objTransfer;

			// The polling, rework and notification run on their own named thread, so the thread
			// that delivered the event is not blocked while the dialog is open.
			new Thread(new Runnable() {
				@Override
				public void run() {
					if (WelteNiaMainApp.getTaCod().codUseMacroDataCentralFileStorage) {
						//a new dialog for each recording, the wait below would take the closed one of the last recording
						uploadDialog = null;
						EventQueue.invokeLater(new Runnable() {

							@Override
							public void run() {
								// The dialog is built and shown only on the event dispatch thread;
								// this worker thread only polls it.
								ExternalFileStorageUpldDlg dlg = uploadDialog;
								if (dlg == null) {
									dlg = new ExternalFileStorageUpldDlg(null, true);
								}
								FramePositioningServices.centerDialog(dlg, false);
								dlg.setVisible(true);
								uploadDialog = dlg;
							}
						});

						// wait until the upload dialog was shown and closed again
						while (uploadDialog == null || uploadDialog.isVisible()) {
							// The loop ends once the dialog exists and is no longer visible;
							// because it checks for null first, it cannot finish before the queued
							// runnable has created the dialog.
							try {
								Thread.sleep(100);
							} catch (InterruptedException e) {
							}
						}
						final MacroDataReWork rework = new MacroDataReWork(recordingFile);
						rework.rework();
						
						final boolean acceptedByUser = 
							uploadDialog.getReturnStatus() == ExternalFileStorageUpldDlg.RET_OK;
						String fileNameToSaveScreenshotsTo = null;
						if (acceptedByUser){
							fileNameToSaveScreenshotsTo = uploadDialog.getFileNameToSaveDataTo();
						}
						MacroDataFileStorageContainer c = new MacroDataFileStorageContainer(
							recordingFile, fileNameToSaveScreenshotsTo
						);
						MacRecCtrlEvt evt = new MacRecCtrlEvt(
							MacRecCtrlEvtTypes.RECORDING_ANALYSIS_FINISHED,
							null, c, Boolean.valueOf(acceptedByUser)
						);
						// Listeners are notified before releaseRecorder, so while they run the
						// recorder is still set in the global recorder data.
						fireRecordingCtrlEvent(evt);
						releaseRecorder();
						return;
					} else {
						final MacroDataReWork rework = new MacroDataReWork(recordingFile);
						rework.rework();
						// Without central storage, the analyzed elements are cleared and the list
						// is set to null before listeners hear about the result.
						GlobalMacroRecAnData.clearListAnalyzedElements();
						GlobalMacroRecAnData.setListAnalyzedElements(null);


						// Sets propagation state 1 on the file and runs the automation-state check
						// with the macro's start file name before the result is announced.
						recordingFile.setiPropagationState(1);
						// the check follows the next-step links the comment editor's pre-analysis sets
						CEpreAnalyzerThread preAnalyzer = new CEpreAnalyzerThread(recordingFile.getsFileNameOfMacroStart(), recordingFile);
						preAnalyzer.start();
						try {
							preAnalyzer.join();
						} catch (InterruptedException e) {
						}
						ActionHandler.getHandler().checkAutomationState(recordingFile,
								recordingFile.getsFileNameOfMacroStart());

						MacroDataFileStorageContainer c = new MacroDataFileStorageContainer(recordingFile, null);
						MacRecCtrlEvt evt = new MacRecCtrlEvt(
							MacRecCtrlEvtTypes.RECORDING_ANALYSIS_FINISHED,
							null, c, Boolean.valueOf(false)
						);

						// Only this branch also broadcasts RECORDING_FINISHED with the recorded
						// file on the global event bus.
						WelteNiaDataHandlingRequest request = new WelteNiaDataHandlingRequest(WelteNiaDataHandlingType.RECORDING_FINISHED);
						request.setCurrentObject(recordingFile);
						EventListenerBus.getInstance().sendDataRequest(request);

						fireRecordingCtrlEvent(evt);
						releaseRecorder();
					}
				}
			}, "UploadingQuestionThread").start();
			// Hides the window at once on the event dispatch thread while the worker thread is
			// still running.
			EventQueue.invokeLater(new Runnable() {
				@Override
				public void run() {
					view.setVisible(false);
				}
			});
		}
		else if (evt.type == MacRecViewEvtTypes.REC_ANALYSIS_FINISHED_CANCELLED) {
			// On cancel, the data is not reworked and the recorder is not released here; listeners
			// get the same event type with a null container and false.
			recordingFile = (MacroFile) evt.objTransfer;
			EventQueue.invokeLater(new Runnable() {
				@Override
				public void run() {
					view.setVisible(false);
				}
			});

			fireRecordingCtrlEvent(new MacRecCtrlEvt(
				MacRecCtrlEvtTypes.RECORDING_ANALYSIS_FINISHED, 
				null, null, Boolean.valueOf(false)));
		}
		return (true);
	}

	@Override
	public boolean updateProgressBarData(final String progressText,
			final int progressValue) {
		// Updates that arrive before initView are dropped, but true is still returned.
		if (view != null) {
			EventQueueCallerService.executeInEDT(new Runnable() {

				@Override
				public void run() {
					// A negative value switches the bar to indeterminate mode, so -1 gives an
					// indeterminate bar and 40 a determinate one. The value and text are passed on
					// in both cases.
					if (progressValue < 0) {
						view.progressIndeterminate(true);
					}
					else {
						view.progressIndeterminate(false);
					}

					view.setProgressBarValues(progressText, progressValue);
				}

			});

		}
		return (true);
	}

	/**
	 * calls all receiveMacroRecorderCtrlEvt-Methods in the registered listeners
	 * @param evt will be handed over to all listeners
	 * @return true, if all events were handled correctly
	 */
	@Override
	public boolean fireRecordingCtrlEvent(MacRecCtrlEvt evt) {
		// Every listener is called even after one returns false; the result is false if any
		// listener returned false, and true when the list is empty.
		boolean bRet = true;
		for (MacRecCtrlEvtListener current : listeners) {
			if (!(current.receiveMacRecCtrlEvt(evt)))
				bRet = false;
		}
		return (bRet);
	}

	@Override
	public boolean addMacRecCtrlEvtListener(MacRecCtrlEvtListener listener) {
		// The list accepts duplicates, so a listener added twice gets every event twice, and one
		// remove call takes off only the first copy.
		return (listeners.add(listener));
	}

	@Override
	public boolean removeMacRecCtrlEvtListener(MacRecCtrlEvtListener listener) {
		return (listeners.remove(listener));
	}

	/**
	 * starts a new recording, using an add step enabled macro recorder if a mafe is given
	 * @param f the macro file
	 * @param mafe if not null, then this mafe will be used as base here
	 * @param bTransferChangedObject passed on to the add step enabled macro recorder
	 * @return true, if the view was added as listener to the recorder
	 */
	public boolean createNewRecording(final MacroFile f, MAFE mafe, boolean bTransferChangedObject) {
		// Uses the same wait for initView as the one-argument overload.
		while(view==null) {
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) { }
		}
		if (recorder != null) {
			releaseRecorder();
		}
		// Without a MAFE this builds the same plain recorder as the one-argument overload. Unlike
		// that overload, it does not call centerFrame and relies only on view.center.
		if(mafe == null) {
			recorder = new MacroRecorder("" ,f);		
		} else {
			recorder = new AddStepsMacroRecorder(f, mafe, bTransferChangedObject);
		}
		GlobalRecorderData.setMacroRecorder(recorder);
		final boolean addedViewListener = recorder.addMacRecViewEvtListener(view);
		recorder.addMacRecViewEvtListener(this);
		view.getjButtonStartRecording().addActionListener(
			recorder.getActionListenerStartMacroRecording()
		);
		view.getjButtonStop().addActionListener(
			recorder.getActionListenerStopMacroRecording()
		);
		view.getjButtonResume().addActionListener(
			recorder.getActionListenerResumeMacroRecording()
		);
		view.getjButtonPause().addActionListener(
			recorder.getActionListenerPauseMacroRecording()
		);
		view.getjButtonCancel().addActionListener(
			recorder.getActionListenerCancelMacroRecording()
		);
		view.setProgressbarVisibility(false);
		recordingFile = null;
		EventQueue.invokeLater(new Runnable() {
			@Override
			public void run() {
				view.center(false);
				view.setVisible(true);
			}
		});

		recorder.startMacroRecording();
		
		return (addedViewListener);
	}

	/**
	 * gets the view
	 * @return the recorder view
	 */
	public MacroRecorderView getMacroRecorderView() {
		// Returns null until initView has been called.
		return (this.view);
	}

}
