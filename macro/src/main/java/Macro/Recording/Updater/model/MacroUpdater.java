/*
 * Base class for updaters that re-analyze macro files. It holds the shared file list, the progress
 * dialog, the counters for remaining files and running analyses, and the analysis that can
 * currently be aborted. startAnalysis hands off to the subclass's startAnalysisThread, and the
 * subclass calls reAnalyze for each file. releaseThread is the callback through which a finished
 * or skipped file is counted. initializeProgressStepArray turns threadsNo into per-file progress
 * increments.
 */
package Macro.Recording.Updater.model;

import Macro.File.MacroFile;

import MainProgram.WelteNiaMainApp;

import PelteDor.GUITools.Dialogs.ProgressBarDialog;

import java.util.ArrayList;

import javax.swing.JDialog;

public abstract class MacroUpdater {
	
	/**
	 * contains all macroFiles which shall get updated
	 */
	protected ArrayList<MacroFile> macroFiles = null;
	
	/**
	 * Dialog which is shown during the analysis process.
	 */
	protected ProgressBarDialog progressBarDialog = new ProgressBarDialog(WelteNiaMainApp.getMainGUI(false), true, false);
	
	/**
	 * the number of macro files whose analysis is not finished yet
	 */
	protected Integer threadsNo;
	
	/**
	 * the single progress steps; is set by initializeProgressStepArray()
	 */
	protected int[] progressStep = null;
	
	/**
	 * the max number of concurrent macro analysis threads
	 */
	protected final static int I_MAX_NUM_THREADS = 10;
	
	/**
	 * the current number of threads
	 */
	protected int numRunningThreads = Integer.valueOf(0);
	
	/**
	 * the dialog where the user can see the current status of the updater.
	 */
	protected JDialog dialog;
	
	/**
	 * in here stays the currently running macro updater thread, which will be closed if playback of the macro starts.
	 */
	protected MacroUpdaterThread currentlyRunningUpdaterThread;
	
	/**
	 * runs a macro analysis for a given MacroFile.
	 * @param macroFile the macroFile to analyze
	 * @param bRunAsAThread if the analysis shall be run in a own thread
	 */
	protected void reAnalyze(MacroFile macroFile, boolean bRunAsAThread)
	{
		// When bRunAsAThread is true the analysis starts on its own thread and is not recorded.
		// Otherwise it runs on the caller's thread, and the caller blocks until it returns.
		if(bRunAsAThread)
		{
			MacroUpdaterThread r = new MacroUpdaterThread(macroFile, this);
			// If initialization did not finish, nothing is started and this method returns without
			// further action.
			if(r.isbInitFinished())
				r.start();
		}else{
			MacroUpdaterThread r = new MacroUpdaterThread(macroFile, this);
			
			if(r.isbInitFinished())
			{
				// Recorded before run() so another thread can abort this analysis while the call
				// is still under way.
				currentlyRunningUpdaterThread = r;
				r.run();
			}
		}
	}

	/**
	 * starts the analysis in a separate thread.
	 */
	protected abstract void startAnalysisThread(String analysisFolder);

	/**
	 * builds an ErrorElement and sends the this to the GlobalErrorHandler
	 */
	protected abstract void buildErrorElement(Object exception);

	/**
	 * this method might be triggered from other threads in this class, to inform this class that the job was finished.
	 * @param macroFile the file whose analysis was finished.
	 */
	public abstract void releaseThread(MacroFile macroFile);

	/**
	 * fills the progressStep array depending on the number of threads.
	 */
	@SuppressWarnings("unused")
	protected void initializeProgressStepArray()
	{
		// One slot per remaining file, so threadsNo must be set before this is called.
		progressStep = new int[threadsNo];
		
		if(threadsNo > 200)
		{
			// For example, 300 files gives j = 3, so every index except the multiples of 3 gets 1,
			// which makes 200 ones.
			int j = threadsNo/100;
			
			for(int i = 0; i < progressStep.length; i++)
				if(i%j != 0)
					progressStep[i] = 1;
		}else if(threadsNo > 150)
		{			
			int index = 0;
			
			for(int i = 0; i < progressStep.length; i++)
			{
				// Odd indices get 1. For example, 180 files gives 90 ones.
				if(i%2 != 0)
					progressStep[i] = 1;
			}
		}else if(threadsNo > 100)
		{
			// For example, 120 files gives j = 100/20 = 5, so the indices that are not multiples
			// of 5 get 1, which makes 96 ones.
			int j = 100/(threadsNo-100);
			
			for(int i = 0; i < progressStep.length; i++)
				if(i%j != 0)
					progressStep[i] = 1;
		}else{
			// For example, 30 files gives j = 3 for every slot, a total of 90.
			int j = 100/threadsNo;

			for(int i = 0; i < progressStep.length; i++)
				progressStep[i] = j;
		}
	}

	/**
	 * @return the macroFiles
	 */
	public ArrayList<MacroFile> getMacroFiles() {		
		return macroFiles;
	}

	/**
	 * starts the analysis.
	 */
	public void startAnalysis(String folderPath)
	{
		// Hands the folder to the subclass. LocalMacroUpdater reads the folder given to its
		// constructor instead.
		startAnalysisThread(folderPath);
	}
	
}
