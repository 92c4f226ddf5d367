/*
 * Runs a background thread that takes recorded file names queued by the recording side, reads each
 * into an MRE through MacroRecDataReader and hands it to the registered receivers. A consumer asks
 * for data through sendRecordedElement, which sets a count the loop works down, while
 * receiveRecordingThreadData appends new names to the queue. Both threads reach that queue under a
 * lock on recordingThreadData. The loop ends on a stop cancel event, or once recording has
 * finished and every queued name has been taken. MRARecDataManager registers itself as a receiver
 * before it calls start.
 */
package Macro.Recording.Analyzing.Data;

import Macro.File.MacroRecDataReader;
import Macro.Playing.MacroPlayerDataElementRequest;
import Macro.Properties.MacroRecordingCancelEvt;
import Macro.Recording.Analyzing.Data.Txt.MRARecDataLoaderThreadTxtCrDev;
import Macro.Recording.Analyzing.Data.Txt.MRARecDataLoaderThreadTxtCrUsr;
import Macro.Recording.Data.GlobalRecorderData;
import Macro.Recording.MRE;
import Macro.Recording.MacroRecCancelEvtReceiver;
import Macro.Recording.RecordingThreadData;
import Macro.Recording.RecordingThreadDataReceiver;

import MainProgram.Error.Data.ErrorElement;
import MainProgram.Error.Data.ErrorElementState;
import MainProgram.WelteNiaMainApp;

import SystemExt.Output;

import PelteDor.utils.String.StringUtilities;
import PelteDor.utils.Tools.UsefulThings;

import java.util.ArrayList;

public class MRARecDataLoaderThread extends Thread implements MacroRecDataSender, MacroRecCancelEvtReceiver, RecordingThreadDataReceiver {

	/**
	 * Local copy of the recorder's progress and of its queue of written file names, and also the
	 * lock for every access to that queue.
	 */
	private RecordingThreadData	recordingThreadData	= new RecordingThreadData();
	/**
	 * Set only by a STOP_ACTION cancel event; the outer loop checks it once per cycle and the
	 * batch loop checks it once per file.
	 */
	private boolean stopRequested = false;
	private ArrayList<MacroRecDataReceiver> receivers = new ArrayList<MacroRecDataReceiver>(2);
	
	private MacroRecDataReader dataReader = null;
	/**
	 * Count the consumer still asks for; each request replaces it, and each delivered element
	 * lowers it by one. Batches can overshoot, so it may go below zero, and loading then pauses
	 * until the next request.
	 */
	private volatile int elementsNeeded = 0;
	private boolean allFilesLoaded = false;
	/**
	 * Set when run leaves its loop or a critical error is handled, and didActionStop reports it.
	 */
	private boolean threadFinished = false;
	

	
	public static enum LoaderThreadState{
		INIT,
		RECORDING,
		PAUSE,
		STOP
	}
	
	public MRARecDataLoaderThread() {
		super("MRARecDataLoaderThread");
		dataReader = new MacroRecDataReader();
	}

	public void run () {
		try {
			int iSleepCycles = 0;
			while (!stopRequested && !allFilesLoaded) {
				//load if needed
				if (elementsNeeded > 0) {
					loadNextFiles();
				} 
				
				//call the garbage collector every 50 cycles
				if (iSleepCycles%50==0) {
					WelteNiaMainApp.getGarbageCollection().callGarbageCollectorThread(Thread.currentThread().getName(), 2);
				}
				
				//sleep longer while no file names are waiting
				if ( recordingThreadData.getAlFileNamesRecElsWritten().isEmpty()) {
					try {
						sleep(500);
					} catch (InterruptedException e) {}
					
				} else {
					try {
						sleep(100);
					} catch (InterruptedException e) {}
				}
				iSleepCycles++;
			}
			
			threadFinished = true;
		} catch (UnsatisfiedLinkError err) {
			err.printStackTrace();
			handleCriticalError (err);
		} catch (IllegalArgumentException err) {
			err.printStackTrace();
			handleCriticalError (err);
		} catch (Exception err) {
			err.printStackTrace();
			handleCriticalError (err);
		}
	}

	/**
	 * Takes one queued name and loads it, then keeps loading more names for as long as the last
	 * element has no image. One call therefore delivers a batch that ends at the first element
	 * with an image or at an empty queue. For example, with queued names a, b and c where only b
	 * has an image, it delivers a and b and leaves c queued.
	 */
	private int loadNextFiles() {
		int iDataSetsSend = 0;
		MRE newElement = null;
		String sFileNameNext = null;
		
		if (dataReader != null && !allFilesLoaded) {
			sFileNameNext = takeNextFileName();
			
			if (sFileNameNext != null) {
				newElement = dataReader.getNextFileElement (sFileNameNext, true);
				notifyReceivers(newElement);
				iDataSetsSend++;
			}

			while (sFileNameNext != null && newElement.getsFileNameImage() == null  && !allFilesLoaded && !stopRequested) {
				sFileNameNext = takeNextFileName();
				if (sFileNameNext != null) {
					newElement = dataReader.getNextFileElement (sFileNameNext, true);
					notifyReceivers(newElement);
				} 
				iDataSetsSend++;
			}
			
			Output.println("Recording active: " + recordingThreadData.bRecordingFinished);
			synchronized (recordingThreadData){
				// Everything counts as loaded only when the last take found no name, bAlreadyUsed
				// is set, recording has finished and the queue is empty. These are checked under
				// the same lock that receiveRecordingThreadData writes under.
				if (sFileNameNext == null && recordingThreadData.bAlreadyUsed && recordingThreadData.bRecordingFinished && recordingThreadData.isListEmpty()) {
					allFilesLoaded = true;
				}
			}
		}
	
		return iDataSetsSend;
	}

	
	/**
	 * The loading code treats a null result from the queue as meaning that no name is waiting.
	 */
	private String takeNextFileName() {
		
		String retString; 
		synchronized (recordingThreadData) {
			retString = recordingThreadData.remove(0);
		}
		
		return retString;
	}

	/**
	 * Delivers the element to every receiver in registration order, then counts it against the
	 * outstanding request.
	 */
	private void notifyReceivers(MRE newElement) {
		for (int j = 0; j < receivers.size(); j++) {
			receivers.get(j).receiveRecElement(newElement);
		}
		synchronized (this) {
			elementsNeeded--;
		}
		
	}

	/**
	 * 
	 * @param recDataElReq
	 */
	@Override
	public void sendRecordedElement(MacroPlayerDataElementRequest recDataElReq) {
		// Requests without bNewDataNeeded are ignored, and a request replaces the outstanding
		// count rather than adding to it.
		if (recDataElReq.bNewDataNeeded) {
			synchronized (this) {
				elementsNeeded = recDataElReq.iNumElementsNeeded;
			}
		}
	}

	@Override
	public boolean receiveRecordingThreadData(RecordingThreadData recThData) {
		boolean retB = true;
		
		// Counters, new names and the finished flag are written under one lock, so the loader sees
		// them together. The names are appended as a copy of the sender's list.
		synchronized (recordingThreadData) {
			recordingThreadData.iRecElsWrittenToFile   = recThData.iRecElsWrittenToFile;
			recordingThreadData.iRecordedElementsTotally = recThData.iRecordedElementsTotally;
			recordingThreadData.addAll(StringUtilities.copyStringArrayList(recThData.getAlFileNamesRecElsWritten()));			
			recordingThreadData.bRecordingFinished = recThData.bRecordingFinished;
		}
		return retB;
	}

	public RecordingThreadData getRecordingThreadData() {
		return recordingThreadData;
	}

	@Override
	public void receiveCancelEvent(MacroRecordingCancelEvt macroRecCancelEvt) {
		// Only STOP_ACTION ends the loop; other cancel kinds are ignored.
		if(macroRecCancelEvt.macRecCancelEvtSort == MacroRecordingCancelEvt.MacRecCancelEvtSort.STOP_ACTION) {
			stopRequested  = true;
		}
		
	}

	@Override
	public boolean didActionStop() {
		if(threadFinished){
			return true;
		} else{
			return false;
		}
	}
	
	@Override
	public boolean areAllFilesDeleted() {
		return true;
	}
	
	
	public boolean addMacroDataReceiver(MacroRecDataReceiver macroRecDataRec) {
		return receivers.add(macroRecDataRec);
	}
	
	public boolean removeMacroDataReceiver(MacroRecDataReceiver macroRecDataRec) {
		return receivers.remove(macroRecDataRec);
	}

	public boolean areAllFilesLoaded() {
		return allFilesLoaded;
	}
	
	/**
	 * Marks the thread finished, asks the macro recorder to stop if one exists, and reports the
	 * error with a snapshot of this thread's fields. The first entry of that snapshot names the
	 * saved values in order.
	 */
	private void handleCriticalError(Object catchedError){
		threadFinished = true;
		if (GlobalRecorderData.getMacroRecorder() != null) {
			GlobalRecorderData.getMacroRecorder().stopRecorderCancelData();
		}
		ArrayList<Object> alSaveData = new ArrayList(1);
		alSaveData.add("recordingThreadData,bStopRecLoaderThread,iDataSetsToSend,bAllFilesLoaded,bThreadFinished");
		alSaveData.add(recordingThreadData); 
		alSaveData.add(stopRequested);
		alSaveData.add(elementsNeeded);
		alSaveData.add(allFilesLoaded);
		alSaveData.add(threadFinished);
		ErrorElement errElement = new ErrorElement(
				MRARecDataLoaderThreadTxtCrUsr.getCriticalErrorOccuredTxt(),
				MRARecDataLoaderThreadTxtCrDev.getDevErrorTxt(this.getClass().getName()) + catchedError, 
				alSaveData, 
				UsefulThings.getStackTraceOfException((catchedError instanceof Exception) ? ((Exception)catchedError).getStackTrace() : ( (catchedError instanceof IllegalArgumentException) ? ((IllegalArgumentException)catchedError).getStackTrace() : ((UnsatisfiedLinkError)catchedError).getStackTrace())),
				ErrorElementState.DEFAULT );
		WelteNiaMainApp.getGlobalErrorHandler().errorOccured(errElement);
	}



}
