/*
 * Writes recorded elements to disk in background threads, one thread per element, and tracks which
 * writes are still in flight. writeRecordedImagesToFile counts the write, flags the element and
 * registers its ManagedElementsSentToFile entry before starting the thread. The thread saves the
 * image if there is one, stores the XML record, then decrements the count and unregisters the
 * entry. Callers use isSavingAllowed to limit new writes and doesManagedElementsContainID to see
 * whether an element is still pending.
 */
package Macro.Recording.File;

import Macro.File.Tools.MacroDataFileTools;
import Macro.Recording.MRE;
import Macro.Recording.ManagedElementsSentToFile;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.commons.io.FileUtils;

public class MacroRecElsFileWriter
{
	private volatile Integer iSavingThreads = 0;
	/**
	 * guards updates of iSavingThreads
	 */
	private final Object savingThreadsLock = new Object();
	/**
	 * counts how many threads have completed writing to file
	 */
	private Integer iDoneWriteCompletion = 0;
	/**
	 * contains the managed elements that are currently being written to file
	 */
	private ArrayList<ManagedElementsSentToFile> alManagedElements = new ArrayList<ManagedElementsSentToFile>();

	/**
	 * 
	 * @param mreCurrentEl
	 * @param sImageFileName
	 * @param sRecElFileName
	 * @param sImgFormat
	 * @param managedEl
	 * @return true if the thread writing the image and recorded element to file was started (only if recorded element
	 *         is not null and the file name is not empty)
	 */
	public boolean writeRecordedImagesToFile(final MRE mreCurrentEl, final String sImageFileName,
			final String sRecElFileName, final String sImgFormat, final ManagedElementsSentToFile managedEl)
	{
		// Only the element and the record file name are checked; the image file name is passed on
		// as given.
		if (mreCurrentEl == null || sRecElFileName == null || sRecElFileName.isEmpty()) {
			return false;
		}
		synchronized (savingThreadsLock) {
			iSavingThreads++;
		}
		// The counter, flag and list entry are set on the calling thread before the start, so a
		// caller querying right after this method already sees the write as pending.
		mreCurrentEl.setbIsWritingToFile(true);
		addManagedElement(managedEl);
		// store images to file in separate thread
		Thread writeImageToFileThread = new Thread(new Runnable() {

			@Override
			public void run() {
				if (mreCurrentEl.hasImage()) {
					mreCurrentEl.setbIsWritingImage(true);
					MacroDataFileTools.saveBufferedImage(mreCurrentEl.imageScreenShot, sImageFileName, sImgFormat);
					mreCurrentEl.setsFileNameImage(sImageFileName);
					mreCurrentEl.setbIsWritingImage(false);
					mreCurrentEl.bImageWrittenToFile = true;
				}
				mreCurrentEl.setbIsWritingToFile(false);
				// The XML record is stored even when the element has no image, so every started
				// write ends with a record file and a decremented counter.
				MRE.storeRecordedElement(mreCurrentEl, sRecElFileName, true);
				mreCurrentEl.setWrittenToFile(true);
				synchronized (savingThreadsLock) {
					iSavingThreads--;
				}
				synchronized (iDoneWriteCompletion) {
					iDoneWriteCompletion++;
				}
				removeManagedElement(managedEl);
			}
		}, "SavingRecordedImage" + sRecElFileName);
		writeImageToFileThread.start();
		return true;
	}

	/**
	 * delete a specified file
	 * 
	 * @param sPathFileName
	 *            path to the file
	 * @return true if the file was deleted and false if the file was not deleted
	 */
	public static boolean deleteMacroDataFromFiles(String sPathFileName)
	{
		boolean bOK = false;
		File file = new File(sPathFileName);
		try {
			// forceDelete also removes a directory together with its contents; any IOException,
			// for example for a missing file, is swallowed and reported as false.
			FileUtils.forceDelete(file);
			bOK = true;
		} catch (IOException e) {
		}
		return bOK;
}

	/**
	 * 
	 * @param managedEl
	 * @return true if managedEl was added
	 */
	private boolean addManagedElement(ManagedElementsSentToFile managedEl)
	{
		synchronized (alManagedElements) {
			return alManagedElements.add(managedEl);
		}
	}

	/**
	 * remove managedEl from alManagedElements
	 * 
	 * @param managedEl
	 * @return true if managedEl could be removed and false otherwise
	 */
	private boolean removeManagedElement(ManagedElementsSentToFile managedEl)
	{
		synchronized (alManagedElements) {
			return alManagedElements.remove(managedEl);
		}
	}

	/**
	 * 
	 * @param lSearchId
	 * @return true if there is an element whith lSearchId inside alManagedElements
	 */
	public boolean doesManagedElementsContainID(long lSearchId)
	{
		boolean bContains = false;
		synchronized (alManagedElements) {
			for (ManagedElementsSentToFile managedEl : alManagedElements) {
				if (managedEl.lManageID == lSearchId) {
					bContains = true;
					break;
				}
			}
		}
		return bContains;
	}

	public boolean isSavingAllowed()
	{
		// With zero or one write in flight, saving is allowed; a second concurrent write makes
		// this false until one thread finishes.
		if (iSavingThreads < 2)
		{
			return true;
		}
		return false;
	}

	public Integer getiSavingThreads() {
		return iSavingThreads;
	}
}
