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
		buildPipeline(this.elements, "", mf, mafe, bFullCPUUsage);
		mpMan.setMafeReplacedFirst(mafe); //To add to the replaced MAFE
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
