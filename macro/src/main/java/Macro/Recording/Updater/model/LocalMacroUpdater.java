/*
 * Runs a background re-analysis of every macro file in one folder, giving priority to the file the
 * player is currently playing and to a file whose analysis was interrupted. startAnalysisThread
 * loops over the files, sorted newest first, and hands each one to reAnalyze. releaseThread counts
 * finished files and records them in UserSettings, so files already listed as analyzed are skipped
 * on a later pass. The player and recorder steer the loop from other threads through
 * setCurrentlyPlayingMacroFile, pauseCurrentAnalysis and setbCurrentlyRecording. These calls share
 * the flags fileReleased, bCurrentlyRecording, currentlyPlayingMacroFile and abortedMacroFile,
 * which the loop polls once a second.
 */
package Macro.Recording.Updater.model;

import Macro.File.MacroFile;
import Macro.Recording.Updater.View.AnalyzeTutDlg;
import Macro.Recording.Updater.model.Txt.MacroUpdaterTxtCrDev;
import Macro.Recording.Updater.model.Txt.MacroUpdaterTxtCrUsr;
import Macro.Search.Model.MacroFinderTools;

import MainProgram.Config.ConfigManagementServices;
import MainProgram.Config.WelteNiaConfigurationFactory;
import MainProgram.Config.UserSettings;
import MainProgram.Error.Data.ErrorElement;
import MainProgram.Error.Data.ErrorElementState;
import MainProgram.WelteNiaMainApp;

import PelteDor.utils.Tools.UsefulThings;

import java.awt.EventQueue;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * runs an analysis of all macro files in a folder.
 */
public class LocalMacroUpdater extends MacroUpdater{
	
	/**
	 * holds the path to the folder of the macro files
	 */
	String folderPath = null;
	
	/**
	 * Dialog which is shown during the analysis process.
	 */
	AnalyzeTutDlg analysisDialog;
	
	/**
	 * File which is currently being played
	 */
	String currentlyPlayingMacroFile;
	
	/**
	 * if the currently playing macro is updated
	 */
	boolean currentlyPlayingMacroFileAnalysisDone = false;
	
	/**
	 * if true, no AnalyzeThread shall be dispatched.
	 */
	boolean fileReleased = false;
	
	/**
	 * the macro file that was aborted
	 */
	MacroFile abortedMacroFile;
	
	/**
	 * Files which are being analyzed. Necessary to not analyze a file twice.
	 */
	ArrayList<String> filesBeingAnalyzed;
	
	/**
	 * if the MacroRecorder is currently recording; the analysis waits meanwhile.
	 */
	boolean bCurrentlyRecording = false;
	
	/**
	 * Defines if the currently selected/playing file's analysis is done
	 * @return
	 */
	public boolean isCurrentlyPlayingMacroFileAnalysisDone() {
		return currentlyPlayingMacroFileAnalysisDone;
	}

	/**
	 * sets if the currently playing file's analysis is done
	 * @param currentlyPlayingMacroFileAnalysisDone
	 */
	public void setCurrentlyPlayingMacroFileAnalysisDone(
			boolean currentlyPlayingMacroFileAnalysisDone) {
		this.currentlyPlayingMacroFileAnalysisDone = currentlyPlayingMacroFileAnalysisDone;
	}

	/**
	 * Defines if the MacroRecorder is currently recording
	 * * @return true if currently recording, otherwise false
	 */
	public boolean isbCurrentlyRecording() {
		return bCurrentlyRecording;
	}

	/**
	 * Macro is Currently Recording
	 * @param bCurrentlyRecording Currently Recording: yes/no
	 */
	public void setbCurrentlyRecording(boolean bCurrentlyRecording) {
		this.bCurrentlyRecording = bCurrentlyRecording;
	}

	/**
	 * Creates an instance of this class.
	 * @param folderPath the folder where all tutorial-files are.
	 * @param analysisDialog the Dialog that was seen while calling this class, and has to be closed before analysis starts heavily.
	 */
	public LocalMacroUpdater(String folderPath, AnalyzeTutDlg analysisDialog){
		//init gui-things
		this.folderPath = folderPath;
		// The folder stays stored in the user settings until releaseThread sees that every file
		// has finished, or until the loop finds no files in it, and then it is reset to an empty string.
		UserSettings.setProperty("analysisFolder", folderPath);	
		this.analysisDialog = analysisDialog;
		
		// The analyzedFiles field is declared below the constructor. It gets one entry for each
		// file that passes through releaseThread and is cleared once all files are done.
		analyzedFiles = new ArrayList<String>();		
			
		// Holds the names handed to reAnalyze in this run. setCurrentlyPlayingMacroFile and
		// pauseCurrentAnalysis remove an aborted file from it, so that file can be picked up
		// again.
		filesBeingAnalyzed = new ArrayList<String>();
		
		// The progress dialog only appears while the playing file itself is being analyzed. It is
		// indeterminate and cannot be closed by the user, so it stays up until releaseThread or
		// the loop hides it.
		progressBarDialog.setText(MacroUpdaterTxtCrUsr.getWaitWhileReanalyzingTheTutorialTxt());
		progressBarDialog.getjProgressBar().setIndeterminate(true);
		progressBarDialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
	}
	
	/**
	 * files which have run through the analysis process.
	 */
	private ArrayList<String> analyzedFiles;

	/**
	 * starts the analysis in a separate thread.
	 */	 
	@Override
	protected void startAnalysisThread(String analysisFolder)
	{
		// The flag is set back to false in releaseThread once threadsNo reaches zero, or at once when the folder holds no files.
		ConfigManagementServices.setIsAnalysisRunning(true);
		Thread thread = new Thread(new Runnable()
		{
			public void run()
			{
				try 
				{
					/* ---------- Loop through Files ---------- */
					//get all files
					System.out.println("Analysis started");
					// Reads from the folderPath given to the constructor. The rest of the loop
					// walks this shared macroFiles list.
					macroFiles = MacroFinderTools.getListOfMacroFiles(folderPath);
					
					//get list of analyzed macro files
					String analyzedFiles = UserSettings.getProperty("analyzedMacroFiles");
					// When the stored list is empty, the array keeps a single null entry, so the
					// contains checks below never match a real file name.
					String [] analyzedFilesSplit = new String[1];
					if(analyzedFiles != null && !analyzedFiles.isEmpty())
					 analyzedFilesSplit = analyzedFiles.split(",");
					
					/**
					 * Holds the number of threads to start, one per tutorial to analyse.
					 */
					threadsNo = macroFiles.size();

										
					//if no macro files in given folder
					if(threadsNo.intValue() == 0)
					{
						ConfigManagementServices.setIsAnalysisRunning(false);
						UserSettings.setProperty("analysisFolder", "");
						UserSettings.savePreferences();
						// Both dialog calls run on the Swing event thread, because this method
						// runs on ReanalysisThread.
						EventQueue.invokeLater(new Runnable(){
				            public void run()
				            {
				            	JOptionPane.showMessageDialog(WelteNiaMainApp.getMainGUI(true), MacroUpdaterTxtCrUsr.getNoTutorialsInFolderTxt());
				            }
							});
						
					}else{
						//hide the analysis dialog
					    if(analysisDialog != null)
					    {EventQueue.invokeLater(new Runnable(){
				            public void run()
				            {
								analysisDialog.setVisible(false);
				            }
							});
					    }
						 
						//sort the macro files, newest first
						ArrayList<MacroFile> al = getMacroFiles();
						// Bubble sort in place on the same list the loop below reads. If a file is
						// created before its right-hand neighbour, the two swap places. So for the
						// order older, newer, one pass gives newer, older, and the loop handles
						// the newest file first.
						for(int i = 0; i < al.size(); i++)
						{
							for(int j = 1; j < al.size()-i; j++)
							{
								if(al.get(j-1).getDateCreated().before(al.get(j).getDateCreated()))
								{
									MacroFile macroFile = al.get(j-1);
									al.set(j-1, al.get(j));
									al.set(j, macroFile);
								}
							}
						}
						
						MacroFile temp = null;
						
						for(int i = 0; i < macroFiles.size(); i++)
						{
							try{
								// Waits while a file has just been released for the player or
								// while the recorder is running. Each call to
								// setCurrentlyPlayingMacroFile clears fileReleased and lets the
								// loop go on.
								while(fileReleased || bCurrentlyRecording)
								{
									try 
									{
										Thread.sleep(1000);
									} catch (InterruptedException e) 
									{
									
									}
								}
								
								temp = null;
								
								//the currently playing macro file is analyzed first
								if(currentlyPlayingMacroFile != null)
								{
									// If the playing file is already done or in progress, it is
									// marked done at once and the loop then waits for the next
									// playing file.
									if(Arrays.asList(analyzedFilesSplit).contains(currentlyPlayingMacroFile)
											|| filesBeingAnalyzed.contains(currentlyPlayingMacroFile))
									{
										currentlyPlayingMacroFile = null;
										currentlyPlayingMacroFileAnalysisDone = true;
										fileReleased = true;
									}else{
										// Shows the progress dialog while the playing file is
										// analyzed ahead of the others.
										EventQueue.invokeLater(new Runnable(){
								            public void run()
								            {
								    			progressBarDialog.setVisible(true);
								            }
										});
							
										int j = 0;
										for (j = 0; j < macroFiles.size(); j++)
										{
											if(macroFiles.get(j).getsFileOfThis().equals(currentlyPlayingMacroFile))
											{
												temp = macroFiles.get(j);
												fileReleased = true;
												// Moves i back so the file at the current index is
												// still handled on the next pass, after the playing
												// file has been handled.
												i--;
												break;
											}
										}//for j
									}//else
								}else if(abortedMacroFile != null){
									// Picks up the file that was cut off by a player switch or a
									// pause. The i-- again keeps the regular file at index i for
									// the next pass.
									temp = abortedMacroFile;
									System.out.println("resume aborted file: " + temp.getsFileOfThis());
									abortedMacroFile = null;
									i--;
								}//else if
								
								// After fileReleased is set, the loop blocks here until a new
								// playing file is set, because setCurrentlyPlayingMacroFile clears
								// fileReleased.
								while(currentlyPlayingMacroFile == null && fileReleased)
								{
									try 
									{
										Thread.sleep(1000);
									} catch (InterruptedException e) 
									{
									
									}
								}
								
								if(temp == null)
								 temp = macroFiles.get(i);
								if(temp != null)
								{
									// A file already analyzed in this run was released when its
									// analysis ended and is skipped. A file finished in an earlier
									// run still goes through releaseThread, so threadsNo still
									// counts down to zero for it.
									if(filesBeingAnalyzed.contains(temp.getsFileOfThis()))
										continue;
									if(Arrays.asList(analyzedFilesSplit).contains(temp.getsFileOfThis()))
									{
										releaseThread(temp);
										continue;
									}
									
									// Waits for a free slot under I_MAX_NUM_THREADS, but never
									// while a playing file is waiting for priority.
									while(!(currentlyPlayingMacroFile != null) && numRunningThreads >= I_MAX_NUM_THREADS)
									{
										try {
											Thread.sleep(200);
										} catch (InterruptedException e) {											
										}
									}
									filesBeingAnalyzed.add(temp.getsFileOfThis());
									// Passing false runs the analysis on this thread and stores it
									// as currentlyRunningUpdaterThread, so the player can abort
									// it. The counter is raised only after reAnalyze returns.
									reAnalyze(temp, false);
									
									numRunningThreads++;
								}else{
									releaseThread(temp);
								}//else
																
								try 
								{
									Thread.sleep(200);
								} catch (InterruptedException e) 
								{		
								}
							}catch(UnsatisfiedLinkError ule)
							{
								// A failing file is reported and released so that threadsNo still
								// reaches zero, and the loop goes on with the next index.
								ule.printStackTrace();
								buildErrorElement(ule);
								releaseThread(temp);
							}catch(IllegalArgumentException iae)
							{
								iae.printStackTrace();
								buildErrorElement(iae);
								releaseThread(temp);
							}catch(Exception e)
							{
								e.printStackTrace();
								buildErrorElement(e);
								releaseThread(temp);
							}
						}	
						
						
					}		
					
					// Stores the program version as the macro version once the loop has finished.
					WelteNiaMainApp.WelteNiaConfiguration.setVersionOfMacros(WelteNiaMainApp.getVersion());
					WelteNiaConfigurationFactory.storeConfiguration(WelteNiaMainApp.WelteNiaConfiguration, WelteNiaMainApp.getMainGUI(true));
					
				}catch(UnsatisfiedLinkError ule)
				{
					ule.printStackTrace();
					buildErrorElement(ule);
				}catch(IllegalArgumentException iae)
				{
					iae.printStackTrace();
					buildErrorElement(iae);
				}catch(Exception e)
				{
					e.printStackTrace();
					buildErrorElement(e);
				}
			}//run()
		}, "ReanalysisThread");
		
		//go go after running
		thread.start();
	}	

	@Override
	protected void buildErrorElement(Object exception) 
	{
		// The debug list pairs a header string with the values that follow it, for the error
		// report.
		ArrayList<Object> debugData = new ArrayList<Object>();
		
		debugData.add("folderPath,macroFiles,threadsNo,progressStep");
		debugData.add(folderPath);
		debugData.add(getMacroFiles());
		debugData.add(threadsNo);
				
	
		// Gets the stack trace from the Exception branch, which also covers
		// IllegalArgumentException, and otherwise from the UnsatisfiedLinkError cast.
		ErrorElement e = new ErrorElement(MacroUpdaterTxtCrUsr.getErrorOccuredDuringReanalysisTxt(),
										MacroUpdaterTxtCrDev.getDevErrorTxt(getClass().getName()) + exception,
										debugData,
										UsefulThings.getStackTraceOfException(exception instanceof Exception?((Exception)exception).getStackTrace(): (exception instanceof IllegalArgumentException?((IllegalArgumentException)exception).getStackTrace():((UnsatisfiedLinkError)exception).getStackTrace())),
										ErrorElementState.DEFAULT);
		WelteNiaMainApp.getGlobalErrorHandler().errorOccured(e);
	}

	/**
	 * this method might be triggered from other threads in this class, to inform this class that the job was finished.
	 * @param macroFile the file whose analysis was finished.
	 */
	@Override
	public void releaseThread(MacroFile macroFile)
	{		
		//lock
		synchronized (threadsNo) 
		{
			// When the finished file is the one being played, the player is told it is done, and
			// setting fileReleased holds the main loop at its waits.
			if(macroFile != null)
			{
				if(macroFile.getsFileOfThis().equals(currentlyPlayingMacroFile))
				{			
					currentlyPlayingMacroFileAnalysisDone = true;
					fileReleased = true;
					
					EventQueue.invokeLater(new Runnable(){
			            public void run()
			            {
			    			progressBarDialog.setVisible(false);
			            }
					});
					
				}
			}
			
			//decrease the number of available threads
			threadsNo--;
			numRunningThreads--;
			if(macroFile != null)
			{
			analyzedFiles.add(macroFile.getsFileOfThis());
			
			// Adds the file to the comma-separated setting only if it is not already there, so a
			// file released twice is recorded once.
			if(UserSettings.getProperty("analyzedMacroFiles") != null && !UserSettings.getProperty("analyzedMacroFiles").isEmpty())
			{
				if(!Arrays.asList(UserSettings.getProperty("analyzedMacroFiles").split(",")).contains(macroFile.getsFileOfThis()))
				UserSettings.setProperty("analyzedMacroFiles", UserSettings.getProperty("analyzedMacroFiles")+","+macroFile.getsFileOfThis());
			}else
			 UserSettings.setProperty("analyzedMacroFiles", macroFile.getsFileOfThis());
			}
			
			//if all was finished
			if(threadsNo == 0)
			{
				//clear array
				analyzedFiles.clear();
				ConfigManagementServices.setIsAnalysisRunning(false);
				//clear settings
				UserSettings.setProperty("analysisFolder", "");
				UserSettings.setProperty("analyzedMacroFiles", "");
									
			}
			
			// Saved after every file, so the finished list survives even when the run stops
			// partway.
			UserSettings.savePreferences();
		}
	}

	/**
	 * @return the currentlyPlayingMacroFile
	 */
	public String getCurrentlyPlayingMacroFile() {
		return currentlyPlayingMacroFile;
	}

	/**
	 * 
	 * @param currentlyPlayingMacroFile use null to indicate that macroplayer doesn't play any file (anymore).
	 */
	public void setCurrentlyPlayingMacroFile(String currentlyPlayingMacroFile) {		
		// This stays false when the previously playing file is the one under analysis. That
		// analysis counts as the player's own and is not queued to be resumed.
		boolean saveAborted = true;
		
		if(currentlyRunningUpdaterThread != null && this.currentlyPlayingMacroFile != null && this.currentlyPlayingMacroFile.equals(currentlyRunningUpdaterThread.getMacroFile().getsFileOfThis()))
			saveAborted = false; 
			 
		// The new playing file is already under analysis, so the dialog is shown until
		// releaseThread hides it.
		if(currentlyRunningUpdaterThread != null && currentlyPlayingMacroFile != null && 
		   currentlyRunningUpdaterThread.getMacroFile().getsFileOfThis().equals(currentlyPlayingMacroFile))
		{
			EventQueue.invokeLater(new Runnable(){
	            public void run()
	            {
	    			progressBarDialog.setVisible(true);
	            }
			});
		}
		
		// Marks the new file as not yet done and clears fileReleased, so the main loop's waits go
		// on and the new file gets priority.
		this.currentlyPlayingMacroFile = currentlyPlayingMacroFile;
		currentlyPlayingMacroFileAnalysisDone = false;
		
		fileReleased = false;
		
		//if another file is now playing, abort the currently running analysis
		if(currentlyPlayingMacroFile != null && currentlyRunningUpdaterThread != null &&
		   !currentlyRunningUpdaterThread.getMacroFile().getsFileOfThis().equals(currentlyPlayingMacroFile)
		  )
		{
			// Taken out of the in-progress list so the loop can start it again later through
			// abortedMacroFile.
			filesBeingAnalyzed.remove(currentlyRunningUpdaterThread.getMacroFile().getsFileOfThis());
			
			if(saveAborted) //only remember the aborted file if it was not the previously playing one
			{
				abortedMacroFile = currentlyRunningUpdaterThread.getMacroFile();
				System.out.println("aborted file: " + abortedMacroFile.getsFileOfThis());
			}
			currentlyRunningUpdaterThread.abortAnalysis();
			currentlyRunningUpdaterThread = null;			
		}
	}
	
	/**
	 * Pauses the currently running analysis; the aborted file is resumed later by the analysis thread.
	 */
	public void pauseCurrentAnalysis()
	{
		// Does the same as the abort in setCurrentlyPlayingMacroFile, but always remembers the
		// file so the main loop resumes it.
		if(currentlyRunningUpdaterThread != null)
		{
			filesBeingAnalyzed.remove(currentlyRunningUpdaterThread.getMacroFile().getsFileOfThis());
			
			abortedMacroFile = currentlyRunningUpdaterThread.getMacroFile();
			System.out.println("aborted file: " + abortedMacroFile.getsFileOfThis());
			
			currentlyRunningUpdaterThread.abortAnalysis();
			currentlyRunningUpdaterThread = null;			
		}
	}
	

}
