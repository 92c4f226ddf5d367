/*
 * Owns one post-recording worker thread, which starts as soon as an instance is built, and hands
 * recorded macro data containers to it. Each container is queued with a priority flag, and the
 * result of the worker's addElement is passed back unchanged.
 */
package MainProgram.Macro;

import Macro.File.MacroFile;
import Macro.Properties.Tools.MacroDataFileStorageContainer;
import Macro.Recording.PostRecording.MacroPostRecThread;

/**
 * 
 * Some things for Macros
 * 
 */
final public class MacroUtilities
{
	private MacroPostRecThread	postRecThread	= null;

	// ===========================================================
	// Constructor
	// ===========================================================
	/**
	 * Constructor
	 */
	public MacroUtilities()
	{
		// Every instance starts its own worker, so building several instances runs several
		// threads.
		postRecThread = new MacroPostRecThread();
		this.postRecThread.start();
	}

	// ===========================================================
	// Methods
	// ===========================================================
	/**
	 * Adds an new object to the post recording queue.
	 * 
	 * @param actMacroDSC
	 *            The actual object to add to queue.
	 * 
	 * @param priorityHigh
	 *            Priority flag passed on to the post recording thread.
	 */
	public final boolean newPostRecording(MacroDataFileStorageContainer actMacroDSC, boolean priorityHigh)
	{
		return postRecThread.addElement(actMacroDSC, priorityHigh);
	}

	/**
	 * True while post recording of the macro file is queued or in progress.
	 */
	public final boolean isPostRecordingPending(MacroFile macroFile)
	{
		return postRecThread.isQueuedOrProcessing(macroFile);
	}
}
