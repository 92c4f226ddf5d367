/*
 * Collects error reports from any thread and handles them on its own background thread, which
 * wakes every 500 ms. errorOccured queues an ErrorElement under a lock on the pending list and
 * drops repeats of the same developer text and stack trace that arrive within five seconds. run
 * takes the whole queue as one batch, either asks the user through a Swing confirmation dialog or
 * skips the question, turns the batch into error files and hands their names to the
 * ErrorListManager. Each pass then uploads at most one queued file through the client manager, and
 * the loop ends once stopThread clears the running flag.
 */
package MainProgram.Error;

import MainProgram.Error.Data.ErrorElement;
import MainProgram.Error.Data.ErrorElementState;
import MainProgram.WelteNiaMainApp;

import PelteDor.utils.Tools.IntWrapper;

import java.awt.EventQueue;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;

public class GlobalErrorHandler extends Thread
{
	//~ Instance fields ----------------------------------------------------------------------------------------------------------------------------------

	private ArrayList<ErrorElement> alPendingErrors = new ArrayList<>(3);
	private ErrorFileCreator errorFileCreator = new ErrorFileCreator(); //!< FileCreator for error uploads.
	private ErrorListManager errorListManager = new ErrorListManager(); //!< List to store errors to send.
	private volatile boolean running = true;
	private int iHandledBatches = 0;
	/**
	 * Last time each error key was seen, where the key is developer text, "$$$$" and stack trace;
	 * it is read and written only while holding the lock on alPendingErrors.
	 */
	private Map<String, Long> mLastReportTimes;

	//~ Constructors -------------------------------------------------------------------------------------------------------------------------------------

	//! @brief The global error handler constructor
	public GlobalErrorHandler()
	{
		setName("GlErrHnd");
		mLastReportTimes = new HashMap<>();
	}

	//~ Methods ------------------------------------------------------------------------------------------------------------------------------------------
	@Override
	//! @brief Starts the global Error Handler thread
	//!
	public void run()
	{
		//!Enters every 500ms to check if there are errors in the list to show the user.
		while (running)
		{
			//Create list of current bundle of errors and reset the real arraylist.
			boolean bBundle = false;
			ArrayList<ErrorElement> alErrorElements = null;
			// The lock is held just long enough to copy and empty the queue, so threads calling
			// errorOccured never wait on the dialog or the file work below.
			synchronized (alPendingErrors)
			{
				if (!alPendingErrors.isEmpty())
				{
					//Create copy of current ErrorElement List
					bBundle = true;
					// The clone is shallow: the batch shares the ErrorElement objects but not the
					// list, so clearing the queue right after leaves the batch intact.
					alErrorElements = (ArrayList<ErrorElement>) alPendingErrors.clone();
				}

				//Error occured? clear the current ErrorElement-List
				alPendingErrors.clear();
			}

			// Only the first element of the batch decides which path is taken and supplies the
			// user text, even if later elements carry other states.
			if (bBundle)
			{
				iHandledBatches++;
				//Asks the user unless the sent-errors flag is set or the report is a fail detection or tutorial report.
				if (!WelteNiaMainApp.WelteNiaConfiguration.getbSentErrors() && !alErrorElements.get(0).errorElementState.equals(ErrorElementState.FAIL_DETECTION_REPORT)
					&& !alErrorElements.get(0).errorElementState.equals(ErrorElementState.ERRONOUS_TUTORIAL))
				{
					//Creates the warning message string.
					String sWarningMessage = ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram").getString("TUT ALL ERROR");
					String sQuestion = ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram").getString("AT LEAST ONE ERROR OCCURED: ") + "\n";
					sQuestion = sQuestion + (alErrorElements.get(0)).sErrorTextUser;
					sQuestion = sQuestion + "\n";
					// The question tells the user where the error files are written, using the
					// ErrorFileCreator's current directory.
					sQuestion = sQuestion + MessageFormat.format(ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram").getString("FILES ARE LOCATED IN: {0}"),
							errorFileCreator.getsCurrentDir());
					sQuestion = sQuestion + "\n\n";
					sQuestion = sQuestion + ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram").getString("DO YOU WANT TO UPLOAD THE DATA?");

					//Shows GUI warning message
					int iAnswer = askConfirmation(sQuestion, sWarningMessage);
					//UI request
					if (iAnswer == 0)
					{
						// Reached only on answer 0, which is JOptionPane.YES_OPTION; No (1) or
						// closing the dialog (-1) drops the batch without writing any files.
						ArrayList<String> alFilesToSend = errorFileCreator.createErrorFile(alErrorElements);
						//Adds filelist to upload
						if (!(alFilesToSend == null || alFilesToSend.isEmpty()))
						{
							errorListManager.addFileList(alFilesToSend);
						}
					}
				}
				else
				{
					// Reached without asking the user, either because the sent-errors flag is set
					// or because the first element is a fail-detection or erroneous-tutorial
					// report.
					if ((alErrorElements.get(0)).errorElementState.equals(ErrorElementState.FAIL_DETECTION_REPORT))
					{
						ArrayList<String> alFilesToSend = errorFileCreator.createErrorFile(alErrorElements);
						//Adds filelist to upload
						if (!(alFilesToSend == null || alFilesToSend.isEmpty()))
						{
							errorListManager.addFileList(alFilesToSend);
						}
					}
					else
					{
						ArrayList<String> alFilesToSend = errorFileCreator.createErrorFile(alErrorElements);
						//Adds filelist to upload
						if (!(alFilesToSend == null || alFilesToSend.isEmpty()))
						{
							errorListManager.addFileList(alFilesToSend);
						}
					}
				}
			}
			//If may the list of files to send.
			if (!errorListManager.getAlFilesToSend().isEmpty())
			{
				//Takes a Squence-File from the filelist.
				String sSequenceFile = errorListManager.getFileNameToSend();

				//Sends error data as usual.
				if (WelteNiaMainApp.getClientManager().uploadErrorData(sSequenceFile))
				{
					System.out.println("Upload Error ok");
				}
			}
			//System clock.
			try
			{
				// The sleep paces both the queue polling and the uploads: with one file sent per
				// pass, a backlog of 4 files needs at least four passes, about 2 seconds.
				Thread.sleep(500);
			}
			catch (InterruptedException ex)
			{
			}
		}
	}

	//! @brief Asks the user if the user wants to send the error reports.
	//!
	//! This method can be invoked from non-EDT threads.
	private int askConfirmation(final String sQuestion, final String sTitle)
	{
		//Object to get the return value.
		final IntWrapper iRetVal = new IntWrapper(-2);

		//Question will be placed on the EDT.
		EventQueue.invokeLater(new Runnable()
		{
			@Override
			public void run()
			{
				// Runs on the event dispatch thread, where showConfirmDialog blocks until the user
				// acts and returns 0 for Yes, 1 for No or -1 when the dialog is closed; any of
				// these ends the wait loop below.
				iRetVal.value = JOptionPane.showConfirmDialog(null, sQuestion, sTitle, JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE);
			}
		});
		//Waits for the user's answer.
		while (iRetVal.value < -1)
		{
			// The start value -2 is below every result showConfirmDialog can give, so the loop
			// polls every 50 ms until the dialog has returned. Run on the event dispatch thread
			// itself, this loop would keep the queued dialog from ever running.
			try
			{
				Thread.sleep(50);
			}
			catch (InterruptedException ex)
			{
			}
		}
		//Returns the user's answer.
		return iRetVal.value;
	}

	//!@brief Adds a new error message to the list of the global error handler.
	//!
	//!@param err ErrorElement that holds the error message
	public boolean errorOccured(ErrorElement err)
	{
		synchronized (alPendingErrors)
		{
			//TimeKey Check. 5Sekunden. Nur dann beim nächsten Report. Ansonsten nur aktualisieren.
			if (mLastReportTimes.containsKey(err.sErrorTextDeveloper + "$$$$" + err.sStackTrace))
			{
				// A repeat is queued only if more than 5000 ms have passed since it was last seen,
				// and the time is refreshed either way, so an error recurring every 2 s is never
				// queued again. Example: seen at 0 ms (queued), 3000 ms (dropped), 9000 ms (6000 >
				// 5000, queued).
				if ((System.currentTimeMillis() - mLastReportTimes.get(err.sErrorTextDeveloper + "$$$$" + err.sStackTrace)) > 5000)
				{
					//Aktualisierung wird durchgeführt und report darf gesendet werden
					mLastReportTimes.put(err.sErrorTextDeveloper + "$$$$" + err.sStackTrace, System.currentTimeMillis());
					return alPendingErrors.add(err);
				}
				else
				{
					//Wird nicht gesendet. Wird vorerst nur aktualisiert.
					mLastReportTimes.put(err.sErrorTextDeveloper + "$$$$" + err.sStackTrace, System.currentTimeMillis());
					// Returns false for a suppressed repeat; the queuing paths return
					// ArrayList.add, which is always true, so callers can tell the two cases
					// apart.
					return false;
				}
			}
			//Dieser spezielle Call wird zum ersten Mal gemacht. Senden
			else
			{
				// First time this key is seen: record the time and queue the error.
				mLastReportTimes.put(err.sErrorTextDeveloper + "$$$$" + err.sStackTrace, System.currentTimeMillis());
				return alPendingErrors.add(err);
			}
		}
	}

	//! @brief Stops the thread.
	//! @return void
	public void stopThread()
	{
		// The loop reads this flag only at the top of each pass, so the thread ends after
		// finishing its current pass, including any open dialog or upload.
		running = false;
	}
}
