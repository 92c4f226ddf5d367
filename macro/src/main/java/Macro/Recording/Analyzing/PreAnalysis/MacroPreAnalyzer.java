/*
 * Drains a queue of recorded-element file names shared with the recording side and works out which
 * program and window each element belongs to, building up the list of used programs.
 * receiveRecordingThreadData appends new file names and copies the counters and finished flag,
 * while preAnalyze takes names from the front, and both lock on the same RecordingThreadData
 * object. For an element with a new window title, the program is found first from the process
 * name, then from the outermost parent window title, then from the window title, and finally built
 * from the process data. Pre-analysis counts as finished once recording has ended and every
 * recorded element has been counted.
 */
package Macro.Recording.Analyzing.PreAnalysis;

import Macro.File.MacroRecDataReader;
import Macro.Program.ListProgramDtctdAndWnds;
import Macro.Program.MPU;
import Macro.Program.MacroProgramDetected;
import Macro.Program.MacroProgramDetector;
import Macro.Program.NameManagement.ProgramKnowledgeFixer;
import Macro.Program.ProgramKnowledge.Tags.ProgramKnowledgeIgnoreList;
import Macro.Recording.Analyzing.ProgramInformerInterface;
import Macro.Recording.Analyzing.Rulez.WinAnalysisOpSpec;
import Macro.Recording.Data.MacRecWindProgData;
import Macro.Recording.Data.ProcWindowData;
import Macro.Recording.MRE;
import Macro.Recording.RecordingThreadData;
import Macro.Recording.RecordingThreadDataReceiver;

import MainProgram.WelteNiaMainApp;

import PelteDor.utils.OperatingSystems.ParentWindowsProperties;
import PelteDor.utils.OperatingSystems.WindowsProperties;
import PelteDor.utils.String.StringUtilities;

import java.util.ArrayList;
import java.util.Locale;

/**
 * This class is doing a preanalysis before the main analysis: provides
 * a list of the programs used and the windows used within every program.
 *
 */
public class MacroPreAnalyzer implements PreAnalysisInformer, ProgramInformerInterface, RecordingThreadDataReceiver{

	/*****************  Attributes  ******************/
	
	/** Data about the recording process, responsibility is started or handled by a different thread */
	private RecordingThreadData rtda = new RecordingThreadData();
	
	/** Number of recorded elements currently pre-analyzed by this object */
	private int iPreAnalyzedRecElements = 0;
	
	/** The lists containing the programs used including all the windows used within a program */
	private ListProgramDtctdAndWnds usedPrograms = new ListProgramDtctdAndWnds();
	
	/** MacroReader to read MacroRecorderFiles containing MacroRecorderElements */
	private MacroRecDataReader mr = new MacroRecDataReader();
	
	/** An ArrayList containing the data of all windows respective to their process and their handle */
	private ArrayList<MacRecWindProgData> alWindowData = new ArrayList<>(20);
	
	/** Flag that updates when pre-analysis is finished */ 
	private boolean bPreAnalysisFinished = false;;
	
	
	/***************  Functions  *****************/
	
	/**
	 * Pre-analyzes the recorded element files waiting in the recording thread data and
	 * updates the list of used programs and their windows.
	 * 
	 * @param bRepresentsEndless : if true, continues with the next file until no file is left
	 * @return false if no file was waiting in the last run, true otherwise
	 */
	public boolean preAnalyze(boolean bRepresentsEndless){
		
		// Stays null until the first file name is taken from the queue; the loop condition tests
		// it.
		String sTempFile = null;
		
		boolean bResult;
		
		do{
			// Locks the same object as receiveRecordingThreadData, so the queue is not appended to
			// while an element is taken and processed.
			synchronized (getRecordingThreadData()) {
				
				// Stop if no recorded file is waiting
				if(getRecordingThreadData().getAlFileNamesRecElsWritten().isEmpty()){
					bResult = false;
					break;
				}

				// Names are taken from the front, so elements are pre-analyzed in the order the
				// recording side reported them.
				sTempFile = getRecordingThreadData().getAlFileNamesRecElsWritten().remove(0);

				// Read the next recorded element and store its window data
				MRE mreTemp = mr.getNextFileElement(sTempFile, false);
				if(mreTemp != null)
					alWindowData.add(new MacRecWindProgData(mreTemp.windowsPropertiesCurrentWindow, mreTemp.sProcessName, mreTemp.arWindowsPropsParent));

				MRE mreTempCurrRecNaive = mreTemp;
				
				// Update programs
				boolean	bProgramUpdated = mreTempCurrRecNaive != null && mreTempCurrRecNaive.windowsPropertiesCurrentWindow != null;
				
				String sWindowNameTemp = null;
				
				if(bProgramUpdated)
					sWindowNameTemp = mreTempCurrRecNaive.windowsPropertiesCurrentWindow.sWindowName;
				
				// Only update if the window title is not yet known in the list of used programs
				bProgramUpdated = bProgramUpdated && sWindowNameTemp != null && !usedPrograms.containsTitle(sWindowNameTemp);
				
				if(bProgramUpdated){

					MacroProgramDetected mpdCurrent = null;
					
					// Get the properties of the program from its process Name
					MPU currProgInf = null;
					MRE mreCurrentRec = mreTempCurrRecNaive;
					// First choice is program data looked up by process name through the operating
					// system handler; an empty or missing process name skips the lookup.
					if(mreCurrentRec.sProcessName != null && !mreCurrentRec.sProcessName.equals("") && (currProgInf =
							WelteNiaMainApp.getOperatingSystemHandler().getProgramData(mreCurrentRec.sProcessName))
							!= null)
						mpdCurrent = new MacroProgramDetected(currProgInf);
				
					// Second choice, used only when the process lookup gave nothing and parent
					// windows exist.
					if(mpdCurrent == null && !mreTempCurrRecNaive.arWindowsPropsParent.isEmpty()){
							
						WinAnalysisOpSpec.analyzedOpSpecWindows(mreTempCurrRecNaive.arWindowsPropsParent);
						
						// Get the most abstract program
						if(!mreTempCurrRecNaive.arWindowsPropsParent.isEmpty()){
							WindowsProperties windowsPropertie = mreTempCurrRecNaive.arWindowsPropsParent.get(mreTempCurrRecNaive.
									arWindowsPropsParent.size() - 1);
			
				
							// An empty outermost title leaves no program here, so the
							// process-based fallback further down is used.
							if(windowsPropertie.sWindowName.equals("")){
								mpdCurrent = null;
							}
							else{
								// Check for ignoring of programs
								if(ProgramKnowledgeIgnoreList.getAlProgTitIgnore().contains(
										windowsPropertie.sWindowName)){
									mpdCurrent = null;
								}
								else{
									mpdCurrent = MacroProgramDetector.getProgramUsedFromTitle(windowsPropertie.
											sWindowName, Locale.getDefault().getLanguage());
								}
							}
						}
					}
					else if(mpdCurrent == null){

						// If the window title is empty, the program is only added
						// when a window with the same id was already added before
						if(mreTempCurrRecNaive.windowsPropertiesCurrentWindow.sWindowName.equals("")){
							
							// getIndexOfWindowId gives -1 for an unknown handle; then
							// bProgramUpdated turns false and this element adds nothing.
							if(usedPrograms.getIndexOfWindowId(mreTempCurrRecNaive.
									windowsPropertiesCurrentWindow.lWindowHandle) == -1){
								bProgramUpdated = false;
							}
							else{
								// Create Program data from the data already available
								mpdCurrent = ProgramKnowledgeFixer.createMpdFromProcess(new ProcWindowData(
										mreTempCurrRecNaive.windowsPropertiesCurrentWindow,
										mreTempCurrRecNaive.sProcessName
										));
							}
						}
						else{
							// Programs on the ignore list are not detected from their title
							if(ProgramKnowledgeIgnoreList.getAlProgTitIgnore().contains(
									mreTempCurrRecNaive.windowsPropertiesCurrentWindow.sWindowName)){
								mpdCurrent = null;
							}
							else{
								mpdCurrent = MacroProgramDetector.getProgramUsedFromTitle(
										mreTempCurrRecNaive.windowsPropertiesCurrentWindow.sWindowName, Locale.getDefault().getLanguage());
							}					
						}
						
					}
					
					// Update with the new information
					if(bProgramUpdated)
					{

						// Every earlier route that ended without a program falls back here, so a
						// non-null program is always added.
						if(mpdCurrent == null){
							// Create program data from process name
							mpdCurrent = ProgramKnowledgeFixer.createMpdFromProcess(new ProcWindowData(
									mreTempCurrRecNaive.windowsPropertiesCurrentWindow,
									mreTempCurrRecNaive.sProcessName
									));
						}

						// Add the program with clones of the current and, if any, the parent window properties
						if(mreTempCurrRecNaive.arWindowsPropsParent != null && !mreTempCurrRecNaive.
								arWindowsPropsParent.isEmpty())
							usedPrograms.add(mpdCurrent, mreTempCurrRecNaive.windowsPropertiesCurrentWindow.clone(),
									ParentWindowsProperties.cloneList(mreTempCurrRecNaive.
									arWindowsPropsParent));
						else
							usedPrograms.add(mpdCurrent, mreTempCurrRecNaive.windowsPropertiesCurrentWindow.clone(), null);
						
						// Runs after the add so the list is not empty and the new window can be
						// compared with earlier entries of the same handle but another title.
						WindowChangeDetector.detectAndUpdateWindowList(usedPrograms, mreTempCurrRecNaive);
						
					
					
					} // Window was updated

				}
				
				// Add one to the amount of preanalyzed elements
				iPreAnalyzedRecElements++;
				
				// Refreshed after each element, which has just been counted whether or not a
				// program was added, so the flag turns true as soon as the last recorded element
				// is counted.
				updatePreAnalysisFinished();
				
				// True means one element was processed in this pass; the empty-queue break sets
				// false instead, so in endless mode a drained queue returns false.
				bResult = true;
					
			} // end of synchronized section
		}while(bRepresentsEndless && sTempFile != null);
	
		// Check again after end of the analysis if there is no file available
		updatePreAnalysisFinished();
		
		// The result reflects only the last pass; the finished flag was refreshed just before,
		// which also covers a recording that finished after the queue ran empty.
		return bResult;
	}
	
	/**
	 * Program titles are complete at the same moment as pre-analysis, so both informers return the
	 * one flag.
	 */
	@Override
	public boolean isProgramTitlesCalculationFinished() {
		return bPreAnalysisFinished;
	}
	
	@Override
	public boolean isPreAnalysisFinished() {
		return bPreAnalysisFinished;
	}
	
	
	/**
	 * True only when the recording side reports it has finished and at least
	 * iRecordedElementsTotally elements were counted; with a total of 10 and 10 counted it stays
	 * false until bRecordingFinished is set.
	 */
	private void updatePreAnalysisFinished() {
		bPreAnalysisFinished = 
			getRecordingThreadData().bRecordingFinished &&
			iPreAnalyzedRecElements >= getRecordingThreadData().iRecordedElementsTotally;
	}
	
	@Override
	public ListProgramDtctdAndWnds getUsedPrograms() {
		return usedPrograms;
	}
		
	@Override
	public int getNumberOfPreAnalyzedRecordedElements() {
		return iPreAnalyzedRecElements;
	}

	/**
	 * Reacts on a update Event in a RecordingThreadData class to update the current
	 * data about the recording process.
	 * 
	 * @param rtdaChange : RecordingThreadData with updated fields which shall be transfered to this RecordingThreadData field
	 * 						 within this class
	 * @return true if the update was successful
	 */
	@Override
	public boolean receiveRecordingThreadData(RecordingThreadData rtdaChange) {
		
		// Counters and the finished flag are overwritten, while file names are appended to the
		// existing queue, so names not yet pre-analyzed are kept.
		synchronized(getRecordingThreadData()) {
			// Copy all the thread data necessary information from the current recording data
			
			// Set iRecElsWrittenToFile
			rtda.iRecElsWrittenToFile = rtdaChange.iRecElsWrittenToFile;
			// Set iRecordedElementsTotally
			rtda.iRecordedElementsTotally = rtdaChange.iRecordedElementsTotally;
			
			// Set alFileNamesRecElsWritten
			getRecordingThreadData().addAll(StringUtilities.copyStringArrayList(rtdaChange.getAlFileNamesRecElsWritten()));
			
			// Set bRecordingFinished
			rtda.bRecordingFinished = rtdaChange.bRecordingFinished;

		} // end of synchronized section
		
		// Always reports success; nothing is checked.
		return true;
	}
	
	
	/**
	 * The returned object also serves as the lock for the queue and the counters.
	 */
	public RecordingThreadData getRecordingThreadData() {
		return rtda;
	}
	
}
