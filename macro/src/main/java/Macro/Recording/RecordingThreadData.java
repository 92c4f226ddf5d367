/*
 * Carries one report from RecElementMan to its receivers: the file names written in a manage
 * round, the running totals, the round ID and a finished flag. Every method locks on the file name
 * list except the getter, which returns the list itself.
 */
package Macro.Recording;

import java.util.ArrayList;

/**
 * this class stores and manages data
 * from the recording thread that should
 * be got over `RecordingThreadDataReceiver`
 * if the recording is running
 */
public class RecordingThreadData {
	//set to the recorded elements totally if a manage is called
	public int iRecordedElementsTotally = 0;
	//set to write to file to get the number of the saved recorded elements (rec elements written)
	public int iRecElsWrittenToFile = 0;
	//set to the id of the managed element
	//initially Long.MIN_VALUE until an id is set
	public long lManagedID = Long.MIN_VALUE;
	//set to true if the recording is finished
	public boolean bRecordingFinished = true;
	//list of the recorded file names
	//must not be null
	private ArrayList<String> alFileNamesRecElsWritten = new ArrayList<String>();
	//is set to true once elements were added to the list above
	public boolean bAlreadyUsed = false;

	//EOF variables

	/**
	 * adds a recorded file to the list of the managed recorded elements
	 * @param sFileName is the name of the file containing the recorded element
	 * @return true if the element could be added
	 */
	public boolean add(String sFileName) {
		// bAlreadyUsed becomes true on every call, whatever add returns.
		synchronized (alFileNamesRecElsWritten) {
			boolean bAdded = this.alFileNamesRecElsWritten.add(sFileName);
			//when set to used the first time
			this.bAlreadyUsed = true;
			return (bAdded);
		}
	}

	/**
	 * removes an element at a specified position
	 * of the array
	 * the iPos must be in between
	 * the bounds of the list
	 * @param iPos is the index of the element to remove
	 * @return the content of the removed element or `null` if the list is empty
	 */
	public String remove(int iPos) {
		synchronized (alFileNamesRecElsWritten) {
			//if the list is empty return
			if(this.alFileNamesRecElsWritten.size() <= 0) {
				// An empty list gives null; any other out-of-range iPos makes ArrayList.remove
				// throw IndexOutOfBoundsException.
				return(null);
			}
			return (this.alFileNamesRecElsWritten.remove(iPos));
		}
	}

	/**
	 * all elements of the given list are added
	 * to the list `alFileNamesRecElsWritten` of this object
	 * @param alFileNamesRecElsWritten2 is the list with the elements according the
	 * recorded elements
	 * @return true if all elements could be added to the list
	 */
	public boolean addAll(ArrayList<String> alFileNamesRecElsWritten2) {
		synchronized (alFileNamesRecElsWritten) {
			// Adding an empty list returns false but still sets bAlreadyUsed.
			boolean bMgedAll = this.alFileNamesRecElsWritten.addAll(alFileNamesRecElsWritten2);
			//when set to already used the first time
			this.bAlreadyUsed = true;
			return(bMgedAll);
		}
	}

	/**
	 * gives information whether the list which contains
	 * the file names of the recorded elements that could be written is empty
	 * @return true if the list is empty
	 */
	public boolean isListEmpty() {
		synchronized (this.alFileNamesRecElsWritten) {
			return (this.alFileNamesRecElsWritten.isEmpty());
		}
	}


	@Override
	public Object clone() {
		// The copy gets the two counters, lManagedID, bRecordingFinished and its own copy of the
		// name list. bAlreadyUsed keeps its default of false.
		RecordingThreadData cloneOfRData = new RecordingThreadData();
		cloneOfRData.iRecElsWrittenToFile = this.iRecElsWrittenToFile;
		cloneOfRData.iRecordedElementsTotally = this.iRecordedElementsTotally;
		cloneOfRData.lManagedID = this.lManagedID;
		cloneOfRData.bRecordingFinished = this.bRecordingFinished;
		synchronized (alFileNamesRecElsWritten) {
			cloneOfRData.alFileNamesRecElsWritten = (ArrayList<String>) this.alFileNamesRecElsWritten.clone();
		}
		return(cloneOfRData);
	}

	//GETTER

	/**
	 * gives the list with the file names
	 * of the recorded elements that could be written
	 */
	public ArrayList<String> getAlFileNamesRecElsWritten() {
		// This returns the live list without locking, so changes made through it affect this
		// object.
		return(this.alFileNamesRecElsWritten);
	}


}
