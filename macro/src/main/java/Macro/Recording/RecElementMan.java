/*
 * Collects recorded elements (MRE) and sends those older than three seconds to a
 * MacroRecElsFileWriter to free memory, then tells registered receivers which files were written.
 * The recorder calls reset or init first. While recording it calls addToQueue and
 * incRecordedElements, and it calls manage periodically. Each manage round that sends files
 * enqueues one RecordingThreadData in alRecThrdDataQueue, which the run loop drains in order,
 * handing each entry to every receiver once the writer no longer reports that round's ID as
 * pending. After bStopRecElementManThread is set, run still drains the queue; a caught error
 * closes both queues and reports through the global error handler.
 */
package Macro.Recording;

import Macro.Error.MacErrData;
import Macro.Recording.Data.GlobalRecorderData;
import Macro.Recording.File.MacroRecElsFileNameCreator;
import Macro.Recording.File.MacroRecElsFileWriter;
import Macro.Recording.Txt.RecElementManTxtCrDev;
import Macro.Recording.Txt.RecElementManTxtCrUsr;

import MainProgram.Config.WelteNiaConfiguration;
import MainProgram.Error.Data.ErrorElement;
import MainProgram.Error.Data.ErrorElementState;
import MainProgram.WelteNiaMainApp;

import SystemExt.Output;

import PelteDor.utils.String.StringOperations;
import PelteDor.utils.Tools.UsefulThings;

import com.weltenia.almanach.macro.data.ListMacroElements;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.commons.io.FileUtils;

/**
 * This class is a element manager for the recorder
 * it writes recorded elements to file once they are
 * old enough to release memory
 */
public class RecElementMan extends Thread {

	//list of the recorded elements
	//is not null
	private final ListMacroElements<MRE> listMacroElements = new ListMacroElements<>(20);

	//file writer to write to hdd
	private MacroRecElsFileWriter macroRecElsFileWriter = null;

	//image file name creator
	private MacroRecElsFileNameCreator recElsFileNameCreator = null;

	//receivers of the recording thread data
	private ArrayList<RecordingThreadDataReceiver> alListeners = new ArrayList<>(2);

	//directory to which the temp recorded data gets written
	//is set by reset
	private String sDirectoryToWrite = null;

	//counts how many recorded elements were already written to file
	private int iNumbSentToWriting = 0;

	//counts ho many recorded elements has gotten into the manager
	private int iNumRecordedElements = 0;

	//increases if the data in the list has been managed
	private long lNumOfManages = 0;

	//set to true after manage has run at least once
	private boolean bFirstRunFinished = false;

	//set to true if the recorded data from HDD has been deleted
	private volatile boolean bAllDataDeleted = false;

	//is set to true once the recording is finished
	private boolean bRecordingFinished = false;

	//must be set if the thread can get canceled
	public boolean bStopRecElementManThread = false;

	//the recorded data from the threads
	//must be free if recording ends
	private ArrayList<RecordingThreadData> alRecThrdDataQueue =
			new ArrayList<>(5);

	//true if no element can be added to the queue
	//because recording was stopped
	private boolean bQueueClosed = false;

	//EOF variables

	//increases the elements in the queue
	public void incRecordedElements() {
		// This is only a counter for reporting: it is copied into iRecordedElementsTotally and is
		// kept separately from how many elements addToQueue actually received.
		this.iNumRecordedElements++;
	}

	/**
	 * sets the directory to which the recorded
	 * elements should be written
	 * @param sDirectoryToWrite is the path of the directory
	 * to which the recorded elements should be written
	 */
	public void init(String sDirectoryToWrite) {
		//set the directory to write to file
		reset(sDirectoryToWrite);
	}

	/**
	 * creates the directory to write to on hdd
	 * @return true of everything worked fine
	 */
	private boolean createDirectory() {
		//create the new directory
		File fileDirectory = new File(sDirectoryToWrite);
		//try to build the directory
		try {
			// forceMkdir also creates missing parent directories and does nothing if the directory
			// already exists; manage ignores the boolean this method returns.
			FileUtils.forceMkdir(fileDirectory);
			//return
			return true;
		}
		catch (IOException e) {
			return false;
		}
	}


	/**
	 * The writer and the name creator stay null until init or reset runs, so one of them must be
	 * called before start or manage.
	 */
	public RecElementMan() {
		super();
		this.setName("RecElementManThread");
	}

	@Override
	public void run() {
		//wait for termination or until finished
		boolean b = true;
		// Any exception or UnsatisfiedLinkError escaping the loop ends the thread through
		// handleCriticalError, including a NullPointerException if reset has not run.
		try {
			while (b) {
				//check the size to go as no lock needs to be aquired
				//if there is nothing to do in this loop
				if(!isRecThrdDataQueueEmpty()) {
					//lock
					RecordingThreadData recThrData = null;
					// The emptiness check above and this lock are separate steps.
					// enqueueRecordingThreadData only appends, and only this thread removes or
					// clears, so index 0 still exists here.
					synchronized (alRecThrdDataQueue) {
						//only remove when the manage function has finished
						if(!macroRecElsFileWriter.doesManagedElementsContainID(this.alRecThrdDataQueue.get(0).lManagedID)) {
							recThrData = alRecThrdDataQueue.remove(0);
							// Receivers are called on this thread while the queue lock is held, so
							// a slow receiver also delays manage and sendRecordingFinished when
							// they enqueue; the receivers' boolean results are ignored.
							for (RecordingThreadDataReceiver listener : alListeners) {
								listener.receiveRecordingThreadData(recThrData);
							}
						}
					}
					//unlock
				}
				//wait before checking the queue again
				try {
					// The queue is polled about every 300 ms; an interrupt only cuts the current
					// sleep short.
					Thread.sleep(300);
				} catch (InterruptedException e) {}
				//leave the loop if the thread shall stop,
				//but only once the queue is empty
				b = !bStopRecElementManThread;
				if(!b) {
					Output.println("Recording finished? " + bRecordingFinished);
					Output.println("Queue size: " + alRecThrdDataQueue.size());
					if(!isRecThrdDataQueueEmpty()) {
						b = true;
					}
				}
			}
		}
		//handle critical errors
		catch (UnsatisfiedLinkError criticalError) {
			criticalError.printStackTrace();
			handleCriticalError(criticalError);
		}
		catch (IllegalArgumentException criticalError) {
			criticalError.printStackTrace();
			handleCriticalError(criticalError);
		}
		catch (Exception criticalError) {
			criticalError.printStackTrace();
			handleCriticalError(criticalError);
		}
	}

	/**
	 * sends the recorded elements from `listMacroElements` that are older than
	 * three seconds to the file writer and enqueues the file names
	 * for the receivers of the recording thread data
	 * @param bFinished is true if the recorder has finished recording
	 * @return true if the elements sent to writing could be removed from the list
	 */
	public boolean manage(boolean bFinished) {
		//boolean that says if every element could be managed
		boolean bAllDone = true;
		// lNumOfManages is incremented only from the second call on, so the first round's ID is 0,
		// the second's 1, and so on. The same value goes to every ManagedElementsSentToFile of the
		// round and to its RecordingThreadData, which is how run matches them. reset clears
		// bFirstRunFinished, so createDirectory runs on the first call after each reset.
		if(!this.bFirstRunFinished) {
			//if this function runs the first time
			//then create a new directory
			createDirectory();
		}
		else {
			//increase the number of times the data was managed
			this.lNumOfManages++;
		}
		//create a recording thread data that gets handed over to the CallBack
		RecordingThreadData recThrData = new RecordingThreadData();
		//copy list of recorded elements so it doesn't break obviously
		//and cast to array list for managing it
		ArrayList<MRE> alRecorderListCps = (ArrayList<MRE>)listMacroElements.clone();
		//is where all recorded elements are saved in that have already been saved
		ArrayList<MRE> alFinished = new ArrayList<MRE>(5);
		//true if the element is old enough to be saved
		boolean bSavePossible;
		//sort the copy by the time stamp of the elements
		bubbleSortByTime(alRecorderListCps);
		ManagedElementsSentToFile msetf;
		// The sorted copy is iterated and the sent elements are removed from listMacroElements
		// afterwards, so elements added during the loop are only considered in a later round.
		for (MRE macroRecordedElement : alRecorderListCps) {
			//stop at the first element that can not be written now
			if(!macroRecElsFileWriter.isSavingAllowed() || macroRecordedElement.isWrittenToFile() || macroRecordedElement.isbIsWritingToFile()) {
				// The loop ends at the first element already written or being written, or as soon
				// as the writer disallows saving; elements that are merely too young are skipped,
				// and later ones are still examined.
				break;
			}
			// Example: at now = 10,000 ms an element stamped 6,500 has age 3,500 > 3,000 and is
			// sent; one stamped 7,500 has age 2,500 and stays in memory until a later manage call.
			bSavePossible = (
					//check if the element is already old enough to be saved
					//(more than 3000 milliseconds since its time stamp)
					(System.currentTimeMillis() - macroRecordedElement.lTimeStamp )
								>
					3000L
			);
			//write the element to the hard drive to free the memory
			if(bSavePossible) {
				//generate the file name
				//with the time event
				msetf = new ManagedElementsSentToFile();
				// The round number and the element's time stamp identify this write to the writer;
				// run checks the round number through doesManagedElementsContainID.
				msetf.lManageID = lNumOfManages;
				msetf.lElementID = macroRecordedElement.lTimeStamp;
				String sFileExt = "png";
				//set the file name for the new element in line
				recElsFileNameCreator.buildFileName(macroRecordedElement,iNumbSentToWriting,sFileExt);
				String sFileNameMRE = recElsFileNameCreator.getsFileNameMRE();
				String sFileNameImageMRE = recElsFileNameCreator.getsFileNameImageMRE();
				Output.println("Starting writing file: " + sFileNameMRE);
				//send data of the element to the file writer to save the element to file
				macroRecElsFileWriter.writeRecordedImagesToFile(macroRecordedElement, sFileNameImageMRE, sFileNameMRE,sFileExt,msetf);
				//remember the element to remove it from the original list
				alFinished.add(macroRecordedElement);
				//count the element sent to writing
				this.iNumbSentToWriting++;
				//add the file name of this recorded element to the list of recorded file names
				recThrData.add(sFileNameMRE);
			}
		}
		//if the recording data list is not empty then it will be send to the callback listener
		if(!recThrData.isListEmpty()) {
			// The totals are cumulative since reset, not per round. bRecordingFinished is always
			// false here even when bFinished is true, because bFinished is only printed; the
			// finished marker comes only from sendRecordingFinished.
			recThrData.iRecordedElementsTotally = this.iNumRecordedElements;
			recThrData.iRecElsWrittenToFile = this.iNumbSentToWriting;
			recThrData.lManagedID = this.lNumOfManages;
			recThrData.bRecordingFinished = false;
			Output.println("Recording finished? " + bFinished);
			Output.println("Sending Elements: " + recThrData.getAlFileNamesRecElsWritten().size());
			//add the data to the queue; the thread sends it to the receivers
			enqueueRecordingThreadData(recThrData);
		}
		//REMOVE ALL SAVED ELEMENTS
		//remove all elements that have been sent to writing
		boolean bOK = this.listMacroElements.removeAll(alFinished);
		//removeAll gives false if nothing was removed
		if(!bOK) {
			//return failure
			bAllDone = false;
		}
		//communicate that the first run of this function has finished
		this.bFirstRunFinished = true;
		// Example: a round that sent nothing passes an empty list to removeAll, which returns
		// false, so manage returns false although nothing failed.
		return(bAllDone);
	}

	/**
	 * deletes the data recorded over the recorder
	 * runs in an extra thread
	 */
	public void deleteAllRecordedData() {
		//run the deleting thread asynchronically
		new Thread(new Runnable() {
			@Override
			public void run() {
				// This runs on its own thread so the caller is not blocked. bAllDataDeleted turns
				// true only after this call returns without throwing and reset does not clear it.
				MacroRecElsFileWriter.deleteMacroDataFromFiles(RecElementMan.this.sDirectoryToWrite);
				//mark the recorded data as deleted
				RecElementMan.this.bAllDataDeleted = true;
			}
		}, "DeletingRecordedData").start();
	}

	/**
	 * @return the directory the recorded elements are written to (set by reset)
	 */
	public String getsDirectoryToWrite() {
		return(this.sDirectoryToWrite);
	}

	/**
	 * gives information whether the data which shall be deleted is deleted now
	 * @return true if the data that shall be deleted has been deleted
	 */
	public boolean isAllDataDeleted() {
		return(this.bAllDataDeleted);
	}

	/**
	 * recording thread data gets enqueued
	 * @param recordingThreadData is the data send from the thread
	 * @return true if the element could be added
	 */
	private boolean enqueueRecordingThreadData(RecordingThreadData recordingThreadData) {
		// This method shares the queue lock with run. Once handleCriticalError has closed the
		// queue, the data is dropped but true is returned, so callers cannot tell a drop from an
		// add.
		synchronized (alRecThrdDataQueue) {
			//don't add to the queue if it is closed
			if(this.bQueueClosed) {
				return(true);
			}
			return(this.alRecThrdDataQueue.add(recordingThreadData));
		}
	}

	/**
	 * bubble sort for sorting the element by the time the recorder recorded in
	 * @param alMacroRecElements is the list with macro recorded elements
	 * where the time the events occured is not sorted
	 */
	public void bubbleSortByTime(ArrayList<MRE> alMacroRecElements) {
		//bubble sort to sort the array list
		int i = alMacroRecElements.size();
		// Neighbours are compared and swapped when the earlier one has the larger lTimeStamp. The
		// middle loop decrements i, narrowing the compared range with each pass, and i is not
		// reset when the while loop repeats after a swap.
		boolean changed = true;
		MRE temp;
		while (changed) {
			changed = false;
			//the range to compare shrinks with every pass
			for (int j = 0; j<=i-1; j++, i--) {
				for (int k = 0; k < (i-1); k++) {
					if (alMacroRecElements.get(k).lTimeStamp > alMacroRecElements.get(k + 1).lTimeStamp) {
						temp = alMacroRecElements.get(k);
						alMacroRecElements.set(k, alMacroRecElements.get(k + 1));
						alMacroRecElements.set(k + 1, temp);
						changed = true;
					}
				}
			}
		}
	}

	/**
	 * resets all variables and creates new file writers/readers/...
	 * for the macro element
	 * @param sDirectory is the directory to which the elements shall get
	 * saved; if null is the data given a temp storage is used
	 */
	public void reset(String sDirectory) {
		//build the base directory
		String sBaseDirectory;
		// Example: with sDirectory "rec/" the base is the temporary data directory followed by
		// "rec/", while null or empty gives "temp/". sDirectory is appended unchanged, so no
		// separator is added.
		if(sDirectory != null && !sDirectory.equals("")) {
			sBaseDirectory = WelteNiaConfiguration.sDirectoryToSaveTemporaryData + sDirectory;
		}
		else {
			sBaseDirectory = WelteNiaConfiguration.sDirectoryToSaveTemporaryData + "temp" + "/";
		}
		//use the base directory unless it already exists
		sDirectoryToWrite = sBaseDirectory;
		// If the base exists, the name is extended with createNumberWithLeadingZeros(iCount, 4)
		// and a slash for iCount 1, 2, ... until an unused path is found; the directory itself is
		// created only by createDirectory in manage.
		int iCount = 1;
		File file = new File(sBaseDirectory);
		//while there exists a directory with the same name
		while(file.exists()) {
			String sNum = StringOperations.createNumberWithLeadingZeros(iCount,4);
			sDirectoryToWrite = sBaseDirectory + sNum + "/";
			file = new File(sDirectoryToWrite);
			iCount++;
		}
		//create new writer
		macroRecElsFileWriter = new MacroRecElsFileWriter();
		//create the image file name creator that belongs together with the file writer for the macro elements
		recElsFileNameCreator = new MacroRecElsFileNameCreator(sDirectoryToWrite);
		//clear the queue with the recorded elements
		listMacroElements.clear();
		//reset counters and flags
		this.iNumRecordedElements = 0;
		this.iNumbSentToWriting = 0;
		this.bFirstRunFinished = false;
		this.bStopRecElementManThread = false;
		bQueueClosed = false;
	}

	/**
	 * add an event of the recording to the listRecordedData
	 * @param mre is the element that is added
	 * @return true if the element was added or the queue is closed
	 */
	public boolean addToQueue(MRE mre) {
		// After a critical error the element is discarded but true is still returned, matching
		// enqueueRecordingThreadData.
		if(!this.bQueueClosed) {
			return(this.listMacroElements.add(mre));
		}
		return(true);
	}

	/**
	 * gives information about how many threads are saving recorded data
	 * @return number of currently saving threads
	 */
	public int getNumSavingThreadsActive() {
		// This delegates to the writer created by the last reset, so threads of an earlier writer
		// are not counted.
		return(macroRecElsFileWriter.getiSavingThreads());
	}

	/**
	 * all elements of the list are added to the element list
	 * @param listNewElements is the list of to be added macro elements
	 * @return true if all elements could be added to the queue
	 */
	public boolean addToQueue(ListMacroElements<MRE> listNewElements) {
		if(!this.bQueueClosed) {
			// The same closed-queue rule applies as in the single-element overload; while open,
			// the result is that of addAll.
			return(this.listMacroElements.addAll(listNewElements));
		}
		return(true);
	}

	/**
	 * adds a callback for receiving the recording thread data
	 * @param ritdr is the implemented listener interface
	 * @return true if the listener was added
	 */
	public boolean addRecordingThreadDataReceiver(RecordingThreadDataReceiver ritdr) {
		// run calls receivers in registration order, and a receiver added twice is called twice.
		return(this.alListeners.add(ritdr));
	}

	/**
	 * removes a callback from receiving the recording thread data
	 * @param ritdr is the implemented listener interface
	 * @return true if the listener was removed
	 */
	public boolean removeRecordingThreadDataReceiver(RecordingThreadDataReceiver ritdr) {
		// ArrayList.remove removes only the first matching registration.
		return(this.alListeners.remove(ritdr));
	}

	/**
	 * gives information if the recThrdDataQueue is empty
	 * @return true if the list is empty
	 */
	public boolean isRecThrdDataQueueEmpty() {
		synchronized (alRecThrdDataQueue) {
			return (alRecThrdDataQueue.isEmpty());
		}
	}

	/**
	 * returns information about if the list with the recorded elements and the recording data queue is empty
	 * @return true if both queues are empty
	 */
	public boolean areQueuesEmpty() {
		// The result is true only when no elements wait for writing and no RecordingThreadData
		// waits for dispatch.
		if(this.alRecThrdDataQueue.isEmpty() &&
			this.listMacroElements.isEmpty()) {
			return(true);
		}
		return(false);
	}

	/**
	 * a new recording thread data object that marks the recording as finished is created and added to the queue
	 * @return true if the element was added
	 */
	public boolean sendRecordingFinished() {
		// The marker carries an empty file list and the current totals. Because it goes through
		// the same FIFO queue, receivers get it after every earlier entry, and only once the
		// writer no longer lists the last round's lManagedID.
		bRecordingFinished = true;
		RecordingThreadData recordingThreadData = new RecordingThreadData();
		recordingThreadData.iRecordedElementsTotally = this.iNumRecordedElements;
		recordingThreadData.iRecElsWrittenToFile = this.iNumbSentToWriting;
		recordingThreadData.lManagedID = this.lNumOfManages;
		recordingThreadData.bRecordingFinished = true;
		Output.println("Recording finished? "+bRecordingFinished);
		Output.println("Sending Elements: "+recordingThreadData.getAlFileNamesRecElsWritten().size());
		return(enqueueRecordingThreadData(recordingThreadData));
	}

	/**
	 * handles a critical error
	 * @param criticalError is the critical error object
	 */
	private void handleCriticalError(Object criticalError) {
		//close the queues and drop the pending data
		bQueueClosed = true;
		synchronized (alRecThrdDataQueue) {
			alRecThrdDataQueue.clear();
		}
		listMacroElements.clear();
		//stop the recorder and drop its data
		GlobalRecorderData.getMacroRecorder().stopRecorderCancelData();
		//field names and values for the error output
		ArrayList<Object> alArgsForGet = new ArrayList<Object>();
		// The first entry is a comma-separated list of names, and the values that follow are added
		// in the same order, so keep both in step when adding a field; 3000L matches the age limit
		// used in manage.
		alArgsForGet.add("LMIN_TIMEDIFF_TO_EVENT_TO_ALLOW_WRITING,macroRecElsFileWriter,recElsFileNameCreator,sDirectoryToWrite,iNumbSentToWriting,iNumRecordedElements,lNumOfManages,bFirstRunFinished,bAllDataDeleted,bRecordingFinished,bStopRecElementManThread,alRecThrdDataQueue,MacErrData:macErrData.setAlMacroRecElsLast(listRecElementsQueue)");
		alArgsForGet.add(3000L);
		alArgsForGet.add(macroRecElsFileWriter);
		alArgsForGet.add(recElsFileNameCreator);
		alArgsForGet.add(sDirectoryToWrite);
		alArgsForGet.add(iNumbSentToWriting);
		alArgsForGet.add(iNumRecordedElements);
		alArgsForGet.add(lNumOfManages);
		alArgsForGet.add(bFirstRunFinished);
		alArgsForGet.add(bAllDataDeleted);
		alArgsForGet.add(bRecordingFinished);
		alArgsForGet.add(bStopRecElementManThread);
		alArgsForGet.add(alRecThrdDataQueue);
		//add the list with the remaining recorded elements to the error output too
		MacErrData macErrData = new MacErrData();
		macErrData.setAlMacroRecElsLast(listMacroElements);
		//EOF
		ErrorElement ee = new ErrorElement(
				//user txt
				RecElementManTxtCrUsr.getCriticalErrorOccuredTxt(),
				//dev txt
				RecElementManTxtCrDev.getDevErrorTxt(
						this.getClass().getName()
				)+criticalError,
				//field names and values
				alArgsForGet,
				//stack trace
				UsefulThings.getStackTraceOfException(
						criticalError instanceof Exception ? ((Exception) criticalError).getStackTrace() :
								criticalError instanceof IllegalArgumentException ? ((IllegalArgumentException) criticalError).getStackTrace() : ((UnsatisfiedLinkError)criticalError).getStackTrace()),
				//state
				ErrorElementState.DEFAULT);
		// The stack trace above comes from the Exception branch for exceptions, including
		// IllegalArgumentException, and otherwise from a cast to UnsatisfiedLinkError, which fits
		// the three types run catches. The remaining recorded elements travel with the error
		// through macErrData, flagged by bContainsMacroData.
		ee.object = macErrData;
		ee.bContainsMacroData = true;
		WelteNiaMainApp.getGlobalErrorHandler().errorOccured(ee);
	}
}
