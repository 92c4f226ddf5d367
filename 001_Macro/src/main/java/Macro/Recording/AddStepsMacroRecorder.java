/*
 * Builds and wires the pipeline that records extra steps into an existing macro. A DataRecorder
 * and a MacroRecorderThread share one element list, and recorded elements flow on to a
 * MacroAnalyzerThread, its pre-analyzer and its data loader thread. A MacroPropertiesManager gets
 * analysis, cancel and recording events. Stopping tears this down in a fixed order and then hands
 * control to the additional-steps manager.
 */
package Macro.Recording;

import Macro.File.MAFE;
import Macro.File.MacroFile;
import Macro.Properties.MacroPropertiesManager;
import Macro.Recording.Analyzing.MacroAnalyzerThread;
import Macro.Recording.Data.GlobalMacroRecAnData;
import Macro.Recording.Interaction.RecInteractor;

import MainProgram.WelteNiaMainApp;

import com.weltenia.almanach.macro.data.ListMacroElements;

public class AddStepsMacroRecorder extends MacroRecorder {

	/**
	 * The same list object is given to both DataRecorder and MacroRecorderThread, so both work on
	 * the same recorded elements.
	 */
	private ListMacroElements<MRE> elements = new ListMacroElements<MRE>(20);

	
	
	public AddStepsMacroRecorder(MacroFile mf, MAFE mafe, boolean bFullCPUUsage) {
		
		//Wait until the main controller is available
		while(WelteNiaMainApp.getMainController() == null) {
			// Polls every 100 ms with no timeout and ignores interrupts, so the constructor blocks
			// until the main controller is set.
			try {
				Thread.sleep(100);
			} catch (InterruptedException ie) {
			}
		}
		// Read only after the controller exists; it is passed to DataRecorder and RecInteractor
		// below.
		osh = WelteNiaMainApp.getOperatingSystemHandler();
		
		dw = new DataRecorder(this.elements, osh);
		mrThr = new MacroRecorderThread(this.elements ,"" ,dw);
		mart = new MacroAnalyzerThread("" ,mf,mafe,bFullCPUUsage);
		mart.addMacroRecordingEvtListener(this);
		
		// Each recorded element reaches the analyzer's data loader thread as well as the
		// pre-analyzer registered next, as separate receivers.
		mrThr.getRecElementMan().addRecordingThreadDataReceiver(mart.getMacroAnalyzer().getmRARecDataManager().getmRARecDataLoaderThread());
		//Every MRE shall be added via an extra pipe to the MacroPreAnalyzer, to check if mouse was moved in the meantime (only then, a position is worthwhile to add!)
		mrThr.getRecElementMan().addRecordingThreadDataReceiver(mart.getMacroPreAnalyzer());
		
		mrThr.addMacroRecordingEvtListener(mart); //Recorded Steps shall be passed to the Analyzer
		mart.getMacroAnalyzer().addMacroProgressListener(this); //To capture Analysis Progress Events
		mart.getMacroDataFileWriter().addMacroProgressListener(this); //To capture Writing Progress Events
		
		mpMan = new MacroPropertiesManager(mart.getMacroPreAnalyzer(), mart.getMacroDataFileWriter(), mf); //Connect MacroPropertiesManager to MacroPreAnalyzer to receive information about the currently analyzed Step
		mpMan.setMafeReplacedFirst(mafe); //To add to the replaced MAFE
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

	/* (non-Javadoc)
	 * @see Macro.Recording.MacroRecorder#stopMacroRecording()
	 */
	@Override
	public boolean stopMacroRecording() {


		// Input is cut off first: the mouse watcher stops and listeners are removed before hooks
		// are deregistered. Only after the sentinel event is sent are the recorder thread stopped
		// and the analyzer marked finished. The additional-steps manager starts last, and the
		// method always returns true.
		dw.getMouseWatcherThread().stopThread();
		osh.removeMouseListener(dw); //No more Mouse Listener
		osh.removeKeyboardListener(dw); //No more Keyboard Listener
		
		osh.startDeRegisterHooks(); //Start the De-Registration of all hooks
		
		dw.onMouseEvent(Integer.MIN_VALUE, Integer.MIN_VALUE, false, true ,ActRec.LAST_DEFAULT_EVENT); //To stop analyzing of last element
		
		mart.bFullCPUUsage = true; //Now, all available CPU power is available
		
		mrThr.stopRecorderThread(true);

		mart.setRecordingFinished(true);

		dw.finishRecording();
		
		mpMan.startManageAdditionalSteps();

		return(true);
	}

}
