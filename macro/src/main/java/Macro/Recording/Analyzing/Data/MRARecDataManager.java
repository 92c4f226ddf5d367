/*
 * Buffers loaded recording elements for a consumer. The loader thread pushes elements into
 * nextElements, getNextElementToUse moves them into lastElements, and checkDataNeeds asks the
 * loader for more. Counters track how many elements with and without an image sit in each list,
 * and lastElements is trimmed to at most five with an image and thirty without. init must run
 * before getNextElementToUse, which throws otherwise.
 */
package Macro.Recording.Analyzing.Data;

import Macro.Playing.MacroPlayerDataElementRequest;
import Macro.Recording.MRE;

import com.weltenia.almanach.macro.data.ListMacroElements;

public class MRARecDataManager  implements MacroRecDataReceiver {

	private MRARecDataLoaderThread	loaderThread = null;
	
	private ListMacroElements<MRE> nextElements = new ListMacroElements<MRE>(50);
	private ListMacroElements<MRE> lastElements = new ListMacroElements<MRE>(50);

	private int	nextWithoutImage	= 0;
	private int	nextWithImage		= 0;
	private int	lastWithoutImage	= 0;
	private int	lastWithImage		= 0;
	private boolean	initialized = false;
	
	
	
	public MRARecDataManager() {
		super();
		loaderThread = new MRARecDataLoaderThread();
	}
	
	public void init() {
		loaderThread.addMacroDataReceiver(this);
		loaderThread.start();

		initialized  = true;
	}

	/**
	 * Returns null instead of waiting when nothing is buffered yet, after asking the loader for
	 * more.
	 */
	public MRE getNextElementToUse(boolean firstTimeForStop){
		if (initialized == false) {
			throw new UnsupportedOperationException (this.getClass().toString() + ": Init not called");
		}
		MRE macRecEl = null;
		synchronized (this) {
			if (!nextElements.isEmpty()) {
				macRecEl = nextElements.remove(0);
				recordPlayedElement(macRecEl);
			}
		}
		checkDataNeeds();
		
		return macRecEl;
	}
	
	/**
	 * moves the recorded element to the lastElements list.
	 * @param recEl
	 */
	private void recordPlayedElement(MRE recEl) {
		lastElements.add(recEl);
		if (recEl.hasImage()){
			lastWithImage++;
			nextWithImage--;
		} else {
			nextWithoutImage--;
			lastWithoutImage++;
		}
		
		//drop the oldest elements until at most 5 with image are kept
		if (lastWithImage > 5) {
			while (0 < lastElements.size()) {
				if (lastElements.get(0).hasImage()){
					lastElements.remove(0);
					lastWithImage--;
					if (lastWithImage <= 5 ) {
						break;
					}
				} else {
					lastElements.remove(0);
					lastWithoutImage--;
				}
			}
		}
		//drop the oldest elements until at most 30 without image are kept
		if (lastWithoutImage > 30) {
			while (0 < lastElements.size()) {
				if (!lastElements.get(0).hasImage()){
					lastElements.remove(0);
					lastWithoutImage--;
					if (lastWithoutImage <= 30 ) {
						break;
					}
				} else {
					lastElements.remove(0);
					lastWithImage--;
				}
			}
			
		}
		
		
	}
	
	/**
	 * Target number of buffered elements with an image; it starts at 4 and only ever grows.
	 */
	private int maxElementsWithImageNext = 4;
	
	public void increaseMaxNumElsWithImgNext() {
		maxElementsWithImageNext++;
	}
	
	/**
	 * Asks for the smaller of the two shortfalls, and for nothing when either buffer is full. For
	 * example, a target of 4 with 1 imaged and 25 plain elements buffered asks for min(3, 5) = 3.
	 */
	public void checkDataNeeds() {
		int iWithImageElementsNeeded = maxElementsWithImageNext - nextWithImage;
		int iWithoutImageElementsNeeded = 30 - nextWithoutImage;
		if (iWithImageElementsNeeded > 0 && iWithoutImageElementsNeeded > 0) {
			MacroPlayerDataElementRequest macroDataRequest = new MacroPlayerDataElementRequest();
			macroDataRequest.bNewDataNeeded = true;
			macroDataRequest.iNumElementsNeeded = Math.min (iWithImageElementsNeeded, iWithoutImageElementsNeeded);
			loaderThread.sendRecordedElement(macroDataRequest);
			
		}
		
	}

	/**
	 * 
	 * @return data Thread 
	 */
	public MRARecDataLoaderThread getmRARecDataLoaderThread() {
		return loaderThread;
	}
	

	/**
	 * this method is called by the loader thread for each loaded element.
	 */
	public void receiveRecElement(MRE recEl) {
		// Runs on the loader thread, while getNextElementToUse runs on the caller's thread, and it
		// updates the counters for the next list.
		synchronized (this) {
			nextElements.add(recEl);
			
			if (recEl.hasImage()){
				nextWithImage++;
			} else {
				nextWithoutImage++;
			}
		}
	}
	
	public ListMacroElements<MRE> getArRecordedElementsLast() {
		return lastElements;
	}
	
	public ListMacroElements<MRE> getArRecordedElementsNext() {
		return nextElements;
	}
}
