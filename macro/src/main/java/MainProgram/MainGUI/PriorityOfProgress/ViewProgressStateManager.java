/*
 * Passes progress reports from background work to every registered ProgressBarUpdater. The
 * three-argument updateProgressValue turns a counter and its maximum into a percentage and hands
 * it to the two-argument form. That form chooses a message text by priority, queues delivery to
 * the updaters through EventQueueCallerService.executeInEDT, and records the priority. Updaters
 * join and leave through the add and remove methods.
 */
package MainProgram.MainGUI.PriorityOfProgress;

import Macro.UserInterface.MacroRecorderController;

import MainProgram.MainGUI.States.Txt.ViewProgressStateManagerTxtCrUsr;

import PelteDor.GUITools.progress.ProgressBarUpdater;
import PelteDor.utils.Threads.EventQueueCallerService;

import java.util.ArrayList;

public class ViewProgressStateManager {

	/**
	 * Holds the priority of the most recent report and starts at PRIO_PROGRESS_DEFAULT.
	 */
	private static ePriority currentPriority = ePriority.PRIO_PROGRESS_DEFAULT;
	
	/**
	 * This is a shared static list with room for five entries at first. Since it is an ArrayList,
	 * one updater can be added twice and will then get every message twice.
	 */
	public static ArrayList<ProgressBarUpdater> progressBarUpdater = new ArrayList<>(5);	


	/**
	 * Converts a counter and its maximum into a percentage and reports it.
	 */
	public static void updateProgressValue(final ePriority Priority, final int iProgressCounter, final int iProgressMaxCount) {

		if (iProgressMaxCount == 0) {

			final int progress = 100;

			// Update progress data
			updateProgressValue(Priority, progress);
			return;
		}
		if (iProgressCounter < 0) {

			final int progress = -1;

			// Update progress data
			updateProgressValue(Priority, progress);
			return;
		}

		// The percentage is computed in double so that integer division does not round it to zero.
		// For example, a counter of 3 with a maximum of 4 gives 75.0, which the cast below
		// truncates to 75.
		double result = (double) iProgressCounter / iProgressMaxCount * 100;

		int progress = (int) result;

		if (progress < 0) {
			progress = -1;

		} else {

			if (progress > 100) {
				progress = 100;
			}

		}

		updateProgressValue(Priority, progress);

	}

	/**
	 * Sends the text for the given priority and the progress value to all registered updaters.
	 */
	public static void updateProgressValue(ePriority ePriority, int Progress) {

		synchronized (ViewProgressStateManager.currentPriority) {
			final int value = Progress;
			final ePriority priority = ePriority;
			
			// Each known priority gets its own text, and any other constant, PRIO_PROGRESS_DEFAULT
			// included, gets the default text.
			final String msg;
			if (priority == ePriority.PRIO_PROGRESS_PLAYER_DOWNLOAD_MACRO_DATA)
			{
				msg = ViewProgressStateManagerTxtCrUsr.getTextProgressOfDownloading();
			} 
			else
			if (priority == ePriority.PRIO_PROGRESS_RECORDER_UPLOAD_MACRO_DATA)
			{
				msg = ViewProgressStateManagerTxtCrUsr.getTextProgressOfUploading();
			} 
			else
			if (priority == ePriority.PRIO_PROGRESS_RECORDER_COPYING_DATA_TO_FILE_STORE)
			{
				msg = ViewProgressStateManagerTxtCrUsr.getTextProgressOfCopyingData();
			} 
			else
			if (priority == ePriority.PRIO_PROGRESS_RECORDER_ANALYSIS)
			{
				msg = ViewProgressStateManagerTxtCrUsr.getTextProgressOfAnalysis();
			} 			
			else
			if (priority == ePriority.PRIO_PROGRESS_PLAYER_MACRO_PROGRESS)
			{
				msg = ViewProgressStateManagerTxtCrUsr.getTextProgressOfMacroProgress();
			} 
			else
			{
				msg = ViewProgressStateManagerTxtCrUsr.getTextProgressDefault();
			}

			// The Runnable captures the final copies msg, value and priority, so it sends exactly
			// this report whenever executeInEDT runs it.
			EventQueueCallerService.executeInEDT(new Runnable() {
				@Override
				public void run() {

					
					for (ProgressBarUpdater updater : progressBarUpdater) {

						// the macro recorder only receives analysis and copying progress
						if (updater instanceof MacroRecorderController) {
							// For example, a report with PRIO_PROGRESS_RECORDER_ANALYSIS reaches a
							// MacroRecorderController, but one with
							// PRIO_PROGRESS_PLAYER_DOWNLOAD_MACRO_DATA skips it and still reaches
							// every other updater.
							if (priority == ePriority.PRIO_PROGRESS_RECORDER_ANALYSIS || priority == ePriority.PRIO_PROGRESS_RECORDER_COPYING_DATA_TO_FILE_STORE) {
								updater.updateProgressBarData(msg, value);
							}

						} else if (!(updater instanceof MacroRecorderController)) {
							updater.updateProgressBarData(msg, value);
						}

					}
				}
			}
			);

			// at last adjust priority
			currentPriority = priority;
		}

	}

	public static boolean addProgressBarUpdater(ProgressBarUpdater progressBar) {
		// ArrayList.add always returns true, so this result never signals a duplicate.
		return progressBarUpdater.add(progressBar);
	}
	
	public static boolean removeProgressBarUpdater(ProgressBarUpdater progressBar) {
		// This removes only the first matching entry and returns false when the updater was never
		// registered.
		return progressBarUpdater.remove(progressBar);
	}

} // end class ViewProgressStateManager
