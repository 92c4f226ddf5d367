/*
 * Builds and maintains the comment editor's table of contents for a recorded macro. A single
 * shared instance reads a chain of MAFE files on a background thread, following each element's
 * next-file name. It fills index-aligned lists: main steps, per-step sub-step lists, file names,
 * and the indexes whose click rectangle fails the check. populateGraph turns these lists into a
 * JGraphX graph of numbered, linked vertices, puts it in the TOC panel, and sends vertex clicks to
 * ActionHandler jump methods. populateTable and getStringListForAddEls build buttons or label
 * lists from the same data; labels and visibility depend on action types and configuration flags.
 */
package Macro.Recording.CommentEditor.model;

import Macro.Error.MacErrData;
import Macro.File.MAFE;
import Macro.Playing.PlayerAnalysis.InputCreation.MouseUserInputCreator;
import Macro.Recording.Analyzing.Actions.ActionMouseToTake;
import Macro.Recording.Analyzing.Actions.ActionToTake;
import Macro.Recording.CommentEditor.control.ActionHandler;
import Macro.Recording.CommentEditor.model.Txt.TOCManagerTxtCrDev;
import Macro.Recording.CommentEditor.model.Txt.TOCManagerTxtCrUsr;
import Macro.Recording.CommentEditor.view.Txt.TOCTxtCrUsr;

import MainProgram.Config.ConfigManagementServicesGui;
import MainProgram.Error.Data.ErrorElement;
import MainProgram.Error.Data.ErrorElementState;
import MainProgram.WelteNiaMainApp;

import SystemExt.ThreadInfo;

import PelteDor.utils.Threads.EventQueueCallerService;
import PelteDor.utils.Tools.UsefulThings;

import com.mxgraph.model.mxCell;
import com.mxgraph.swing.mxGraphComponent;
import com.mxgraph.util.mxConstants;
import com.mxgraph.util.mxRectangle;
import com.mxgraph.view.mxEdgeStyle;
import com.mxgraph.view.mxGraph;
import com.thoughtworks.xstream.io.StreamException;
import com.weltenia.framework.service.html.HtmlServices;
import com.weltenia.gui.jgraphx.SwingGraphComponent;
import com.weltenia.gui.jgraphx.SwingMxGraph;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

/**
 * Only one instance exists, created by the first getManager call; the loader thread fills the
 * lists below and populateGraph reads them on the event queue.
 */
public class TOCManager
{
	
	/**
	 * Main-step elements in chain order; index i lines up with additionalEls, addUndetectedMafesNo
	 * and mafesFileNames, so every insert or remove must touch all four.
	 */
	ArrayList<MAFE> mafes = new ArrayList<MAFE>();
	/**
	 * Indexes into mafes whose click rectangle fails checkClickRectangle; populateTable and
	 * populateGraph clear and rebuild it.
	 */
	ArrayList<Integer> undetectedMafesNos = new ArrayList<Integer>();
	private static TOCManager instance = null;
	private String startFileName = null;
	/**
	 * The loader thread started last; a new load waits for it to end before touching the lists.
	 */
	private Thread loadThread = null;
	/**
	 * Set true only at the very end of a load that was not cut short by a timeout; resetManager
	 * sets it back to false.
	 */
	boolean allElementsLoaded = false;
	
	/**
	 * Copied from the macro data loader at the start of populateGraph (currentStep also in
	 * populateTable); the editing methods below use these as insertion and removal positions.
	 */
	private int currentStep;
	private int currentAddStep;
	/**
	 * File names of mafes in the same order; populateGraph looks names up here to find where a
	 * sub-step chain rejoins the main chain.
	 */
	final ArrayList<String> mafesFileNames = new ArrayList<String>();
	
	/**
	 * Per main step, the list of its sub-step elements, or null when it has none.
	 */
	protected ArrayList<ArrayList<MAFE>> additionalEls = new ArrayList<ArrayList<MAFE>>();
	/**
	 * Per main step, the positions within its sub-step list whose rectangle fails the check, or
	 * null.
	 */
	protected ArrayList<ArrayList<Integer>> addUndetectedMafesNo = new ArrayList<ArrayList<Integer>>();
	
	/**
	 * One entry per mafes index: the drawn vertex, or null for a hidden element.
	 */
	private ArrayList<Object> stepCells = new ArrayList<Object>();
	/**
	 * Per main step, its drawn sub-step vertices in order, or null when none are drawn.
	 */
	private ArrayList<ArrayList<Object>> additionalCells = new ArrayList<ArrayList<Object>>();
	/**
	 * Displayed step number per mafes index, or null for a hidden element; sub-step labels are
	 * numbered from it.
	 */
	private ArrayList<Integer> stepIndexes = new ArrayList<Integer>();
	/**
	 * Vertex of the current position, scrolled into view after each rebuild; a rebuild that draws
	 * no current vertex leaves the previous one here.
	 */
	private Object currentCell = null;
	
	/**
	 * Creating the manager starts a load at once, so the first getManager call always starts the
	 * background thread.
	 */
	private TOCManager(String startFileName)
	{
		this.startFileName = startFileName;
		loadInBackground(startFileName);
	}
	/**
	 * A null name returns the instance unchanged, apart from creating it on the first call. A
	 * forced load, or a name different from the stored one, stores the name, clears the sub-steps
	 * and reloads. The same name only redraws the existing lists.
	 */
	public static TOCManager getManager(String startFileName, boolean bForceNewLoad)
	{
		if(instance == null)
		{
			instance = new TOCManager(startFileName);
		}
		
		if(startFileName != null)
		{
			if(bForceNewLoad || !instance.startFileName.equals(startFileName))
			{
				instance.startFileName = startFileName;
				synchronized(instance)
				{
					instance.additionalEls.clear();
				}
				instance.loadInBackground(startFileName);
			}
			else
			{
				// populateGraph replaces Swing components, so it runs on the AWT event queue:
				// directly if already there, otherwise queued.
				if (ThreadInfo.isThreadAwtEvtQueue())
				{
					instance.populateGraph();
				}
				else
				{
					EventQueue.invokeLater(new Runnable()
					{
						@Override
						public final void run()
						{
							instance.populateGraph();
						}
					});
				}
			}
		}
		
		return instance;
	}
	
	/**
	 * Loads the chain of MAFEs starting at the given file in a separate thread and redraws the TOC while loading.
	 */
	private void loadInBackground(final String startFileName)
	{
		final Thread previousLoad = loadThread;
		// Runs the whole chain load on a thread named fillTOCThread, so the caller and the event
		// queue are not blocked while files are awaited.
		Thread fillTOC = new Thread(new Runnable(){
			public void run()
			{
				// A load that is still running ends first, so only one thread fills the lists.
				if(previousLoad != null)
				{
					try
					{
						previousLoad.join();
					}
					catch (InterruptedException e)
					{
						Logger.getLogger(TOCManager.class.getName()).log(Level.SEVERE, null, e);
						return;
					}
				}
				// Shows the progress bar as indeterminate during the load; it is hidden again only
				// if the load reaches the end.
				EventQueue.invokeLater(new Runnable()
				{
					@Override
					public void run()
					{
						TitledBorder loadingBorder = BorderFactory.createTitledBorder(TOCTxtCrUsr.getLoadingDataTxt());
						ActionHandler.getHandler().mainPanel.getProgressBar().setBorder(loadingBorder);
						ActionHandler.getHandler().mainPanel.getProgressBar().setIndeterminate(true);
						ActionHandler.getHandler().mainPanel.getProgressBar().setStringPainted(false);
						ActionHandler.getHandler().mainPanel.getProgressBar().setVisible(true);
					}
				});
				
				// Counts loop passes, including the final pass that ends the loop; it drives the
				// redraw every fifth pass.
				int iCounter = 0;
				// Every list is emptied so that a reload rebuilds all parallel lists from index 0
				// together.
				synchronized(TOCManager.this)
				{
					undetectedMafesNos.clear();
					mafes.clear();
					addUndetectedMafesNo.clear();
					additionalEls.clear();
					mafesFileNames.clear();
				}
				
				int iMafesFileNameListNo = 0;
				MAFE mafe = null;
				// The start element is read directly, without the file-ready or pre-analysis waits
				// and without a rectangle check. It takes index 0 with null sub-step entries.
				mafe = MAFE.loadAnalyzedFileElement(startFileName,true);
				synchronized(TOCManager.this)
				{
					mafes.add(mafe);
					getMafesFileName().add(mafe.getFileName());
					additionalEls.add(null);
					addUndetectedMafesNo.add(null);
				}
				
				boolean loadingFinished = false;
				// Each pass follows getCmtEdNextFileName of the element loaded last; a null next
				// name ends the chain.
				while(!loadingFinished) // recursive loading without recursion
				{
					iCounter++;
					//Redirect to next step
					if(mafe.getCmtEdNextFileName() != null)
					{
						// An early return leaves the progress bar visible and allElementsLoaded
						// false; waitForFileReady has already reported the error.
						if(!waitForFileReady(mafe.getCmtEdNextFileName()))
						{
							return;
						}
						// Index the next element will take in mafes, recorded in
						// undetectedMafesNos if its rectangle fails.
						iMafesFileNameListNo++;
						int iLoadAttempts = 0;
						String cmtEdNextFileName = mafe.getCmtEdNextFileName();
						// A StreamException while reading is retried up to 10 times, 100 ms apart,
						// in case the file is still being written.
						while(iLoadAttempts<10)
						{
							try
							{
								mafe = MAFE.loadAnalyzedFileElement(cmtEdNextFileName,true);
								break;
							}
							catch (StreamException s)
							{
								try
								{
									Thread.sleep(100);
								}
								catch (InterruptedException e1)
								{}
								iLoadAttempts++;
							}
						}
						// The next element could not be read in any attempt, so the load stops here.
						if(iLoadAttempts >= 10)
						{
							return;
						}
						// Reloads the element until its pre-analysis has finished; null means the
						// 35 second limit passed and an error was already reported.
						mafe = waitForPreAnalysis(mafe);
						
						if(mafe == null)
						{
							return;
						}
						
						synchronized(TOCManager.this)
						{
							mafes.add(mafe);
							getMafesFileName().add(mafe.getFileName());
							if(!checkClickRectangle(mafe))
							{
								undetectedMafesNos.add(iMafesFileNameListNo);
							}
						}
						// A step with sub-steps starts a second chain at the first name in
						// getAdditionalMAFEs and follows next-file names from there.
						if((mafe.getAdditionalMAFEs() != null) && (!mafe.getAdditionalMAFEs().isEmpty()))
						{
							ArrayList<MAFE> additionalMAfes = new ArrayList<MAFE>();
							ArrayList<Integer> addUndetectedMAfesNo = new ArrayList<Integer>();
							
							boolean bStillAddStepsPresent = true;
							
							if(!waitForFileReady(mafe.getAdditionalMAFEs().get(0)))
							{
								return;
							}	
							// Position of subMAfe within additionalMAfes, recorded for sub-steps
							// whose rectangle fails.
							int subIndex = 0;
							MAFE subMAfe = MAFE.loadAnalyzedFileElement(mafe.getAdditionalMAFEs().get(0),true);
							while(bStillAddStepsPresent)
							{
								subMAfe = waitForPreAnalysis(subMAfe);
								if(subMAfe == null)
								{
									return;
								}
								
								additionalMAfes.add(subMAfe);
								if(!checkClickRectangle(subMAfe))
								{
									addUndetectedMAfesNo.add(subIndex);
								}
								// The sub chain ends at the first element after position 0 whose
								// action is a default action. Both the start element and this end
								// element stay in the list. For a chain start, a, b, end, the
								// positions are 0 to 3 and the loop stops at 3; populateGraph
								// skips position 0 and uses the last one only for the rejoin edge.
								if(subIndex > 0 && subMAfe.actionToTake.isDefaultAction())
								{
									bStillAddStepsPresent = false;
								}
								else
								{
									subIndex++;
									//Redirect to next addStep
									subMAfe = MAFE.loadAnalyzedFileElement(subMAfe.getCmtEdNextFileName(),true);
								}
							}
							// Exactly one entry per main step is added in both branches, keeping
							// additionalEls aligned with mafes.
							synchronized(TOCManager.this)
							{
								additionalEls.add(additionalMAfes);
								addUndetectedMafesNo.add(addUndetectedMAfesNo);
							}
						}
						else
						{
							synchronized(TOCManager.this)
							{
								additionalEls.add(null);
								addUndetectedMafesNo.add(null);
							}
						}
					}
					else
					{
						loadingFinished = true;
					}
					// Redraw the TOC after every fifth loaded step
					if((iCounter %5) == 0)
					{
						if (ThreadInfo.isThreadAwtEvtQueue())
						{
							populateGraph();
						}
						else
						{
							EventQueue.invokeLater(new Runnable()
							{
								@Override
								public void run()
								{
									populateGraph();
								}
							});
						}
					}
				}
				// Asks the application's garbage collection helper to run before the final redraw.
				WelteNiaMainApp.getGarbageCollection().callGarbageCollectorThread(Thread.currentThread().getName(),2);
				// The final redraw is always queued on the event queue, whatever the pass count.
				EventQueueCallerService.executeInEDT(new Runnable()
				{
					@Override
					public void run()
					{
						populateGraph();
					}
				});
				
				EventQueue.invokeLater(new Runnable()
				{
					@Override
					public void run()
					{
						ActionHandler.getHandler().mainPanel.getProgressBar().setIndeterminate(false);
						ActionHandler.getHandler().mainPanel.getProgressBar().setStringPainted(true);
						ActionHandler.getHandler().mainPanel.getProgressBar().setVisible(false);
					}
				});
				// Set only after the whole chain and all its sub chains were read.
				allElementsLoaded = true;
			}

		}, "fillTOCThread");
		loadThread = fillTOC;
		fillTOC.start();
	}
	
	/**
	 * Returns one button per visible main step, numbered consecutively over visible steps only.
	 * The action command carries the mafes index, not the shown number. With index 3 hidden,
	 * indexes 0, 1, 2 and 4 get labels 1 to 4 and commands JumpToStep:0, 1, 2 and 4. An element
	 * that fails the rectangle check is read once more from disk and replaced in mafes if it now
	 * passes.
	 */
	public ArrayList<JButton> populateTable()
	{
		currentStep = ActionHandler.getHandler().getCmtEdDataManager().getMacroDataLoader().getiStepNumber();
		ArrayList<JButton> buttonList = new ArrayList<JButton>();
		int iNumber = 0;
		undetectedMafesNos.clear();
		
		for(int i = 0; i < mafes.size(); i++)
		{
			MAFE mafe = mafes.get(i);
			if(!checkClickRectangle(mafe))
			{
				mafe = MAFE.loadAnalyzedFileElement(mafe.getFileName(),true);
				if(!checkClickRectangle(mafe))
				{
					undetectedMafesNos.add(i);
				}
				else
				{
					mafes.set(i, mafe);
				}
			}
			if( (!isHiddenElement(mafe,mafes,i)) )
			{
				iNumber++;
				JButton button;
				// If button creation throws, the element is skipped, but iNumber has already
				// advanced, so the numbering shows a gap.
				try
				{
					button = new JButton();
				}
				catch (Exception e)
				{
					System.out.println("skip button");
					continue;
				}
				button.setHorizontalAlignment(SwingConstants.LEFT);
				button.addActionListener(ActionHandler.getHandler());
				button.setActionCommand("JumpToStep:" + i);
				// The current step gets an empty action command, so clicking it does not trigger a
				// jump.
				if (i == currentStep)
				{
					button.setBackground(new Color(12, 2, 212));
					button.setForeground(new Color(12, 2, 212));
					button.setActionCommand("");
				}
				
				// Applied after the current-step colours, so a current step that fails the check
				// shows red text.
				if(undetectedMafesNos.contains(i))
				{
					button.setForeground(Color.red);
					button.setToolTipText(TOCTxtCrUsr.getUndetectedClickRectangleToolTipTxt());
				}	
				button.setText(buildLabel(mafe, iNumber + ""));
				buttonList.add(button);
			}
		}
		return buttonList;
	}
	
	/**
	 * Returns the live list, not a copy; callers that change it must keep the parallel lists
	 * aligned.
	 */
	public ArrayList<MAFE> getList()
	{
		return this.mafes;
	}
	
	public ArrayList<Integer> getMafesNo()
	{
		return this.undetectedMafesNos;
	}
	
	/**
	 * Checks the click rectangle of a mouse down or double click event.
	 * 
	 * @param macroFileElement
	 *            The MAFE to check
	 * @return False, if the MAFE is a mouse down or double click event with a detected or user-corrected rectangle
	 *         that is not accepted by CmtEdDataManager.isRectangleOK, otherwise true.
	 */
	public boolean checkClickRectangle(MAFE macroFileElement)
	{

		// All four conditions must hold for a false result. A mouse-up event, or a press with both
		// rectangles null, returns true without isRectangleOK being called.
		if (macroFileElement.actionToTake == ActionToTake.MOUSE_EVENT
				&& (macroFileElement.actionMouseToTake.isDownAction() || 
					macroFileElement.actionMouseToTake.isDblClickAction())
				&& (macroFileElement.rectDetctdCorrByUser != null || 
					macroFileElement.rectDetctdByAnalysis != null)
				&& CmtEdDataManager.isRectangleOK(macroFileElement) == false)
		{
			return false;
		}
		else
		{
			return true;
		}
	}
	
	/**
	 * Clears only the main list and the failing indexes. additionalEls, addUndetectedMafesNo,
	 * mafesFileNames and startFileName are kept, so a later getManager with the same name redraws
	 * instead of reloading.
	 */
	public void resetManager()
	{
		mafes.clear();
		undetectedMafesNos.clear();
		allElementsLoaded = false;
	}
	
	public boolean isAllElementsLoaded()
	{
		return allElementsLoaded;
	}
	
	/**
	 * For an additional element, failing positions in the current step's sub list at or after the
	 * insertion position are raised by one. The element then goes into that sub list at
	 * currentAddStep - iOffset, which needs both per-step sub lists to be non-null. Otherwise the
	 * element goes into mafes at currentStep - iOffset, with null sub entries and its file name at
	 * the same index. For example, currentStep 5 and iOffset 0 insert at 5 and move the old
	 * element to 6.
	 */
	public void addMAFEtoCurrentPosition(MAFE mafe, int iOffset)
	{
		if(mafe.isbAdditional())
		{
			for (int i = 0; i < addUndetectedMafesNo.get(currentStep).size(); i++)
			{
				if(addUndetectedMafesNo.get(currentStep).get(i) >= currentAddStep - iOffset)
				{
					addUndetectedMafesNo.get(currentStep).set(i, (addUndetectedMafesNo.get(currentStep).get(i) + 1));	
				}
			}
			
			additionalEls.get(currentStep).add(currentAddStep - iOffset, mafe);
		}
		else
		{
			for (int i = 0; i < undetectedMafesNos.size(); i++)
			{
				if(undetectedMafesNos.get(i) >= currentStep - iOffset)
				{
					undetectedMafesNos.set(i, (undetectedMafesNos.get(i) + 1));	
				}
			}
			
			mafes.add(currentStep - iOffset, mafe);
			additionalEls.add(currentStep - iOffset, null);
			addUndetectedMafesNo.add(currentStep - iOffset, null);
			getMafesFileName().add(currentStep - iOffset, mafe.getFileName());
		}
	}
	
	/**
	 * Walks backwards from the element before the current position and removes consecutive
	 * INFO_ACTION elements. It stops at the first other action: with currentStep 5, where elements
	 * 4 and 3 are info and 2 is not, it removes 4, then 3. A non-info element must come before the
	 * run, or the index drops below 0 and the list throws.
	 */
	public void removeRelatedInfoMAFEs(boolean inAddStep)
	{
		if(inAddStep)
		{
			int iHelpIndex = currentAddStep - 1;
			
			while(additionalEls.get(currentStep).get(iHelpIndex).getActionToTake() == ActionToTake.INFO_ACTION)
			{
				additionalEls.get(currentStep).remove(iHelpIndex);
				iHelpIndex--;
			}
		}
		else
		{
			int iHelpIndex = currentStep - 1;
			
			while(mafes.get(iHelpIndex).getActionToTake() == ActionToTake.INFO_ACTION)
			{
				removeFromList(iHelpIndex);
				iHelpIndex--;
			}	
		}
		
	}
	
	/**
	 * Changes only the cached position; the next populateGraph overwrites both values from the
	 * macro data loader.
	 */
	public void decrementPosition(boolean isInAddStep)
	{
		if(isInAddStep)
		{
			currentAddStep--;
		}
		else
		{
			currentStep--;
		}
	}
	
	/**
	 * Waits until the file exists and is not blocked. Reports an error and returns false after 35 seconds.
	 */
	private static boolean waitForFileReady(String sFileName)
	{
		boolean bReturn = false;
		long startTime = System.currentTimeMillis();
		while(bReturn == false)
		{
			// Polls every 100 ms; the file must both exist and be reported as not blocked by
			// CmtEdDataManager.
			if( (new File(sFileName)).exists() && CmtEdDataManager.isFileNotBlocked(sFileName))
			{
				bReturn = true;
			}
			else
			{
				try
				{
					Thread.sleep(100);
				}
				catch (InterruptedException e)
				{
					Logger.getLogger(TOCManager.class.getName()).log(Level.SEVERE, null, e);
				}
			}
			
			// The timeout is checked only while the file is not ready. The error names the file
			// and goes to the global error handler. An interrupted sleep is only logged, and
			// polling continues.
			if(bReturn == false && (System.currentTimeMillis() - startTime) > 35000)
			{
				//Error
				ErrorElement error = new ErrorElement(TOCManagerTxtCrUsr.getCriticalErrorOccuredTxt(), 
													  TOCManagerTxtCrDev.getFileNotExistOrBlockedTxt() , 
													  sFileName, 
													  UsefulThings.getStackTraceOfException(Thread.currentThread().getStackTrace()), 
													  ErrorElementState.DEFAULT);
				WelteNiaMainApp.getGlobalErrorHandler().errorOccured(error);
				return false;
			}
		}
		return bReturn;
	}
	
	/**
	 * Waits until the comment editor pre-analysis of the MAFE is finished and returns the reloaded MAFE. Reports an
	 * error and returns null after 35 seconds.
	 */
	private static MAFE waitForPreAnalysis(MAFE mafe)
	{
		MAFE returnMAFE = mafe;
		long startTime = System.currentTimeMillis();
		// The wait ends when either the global CEpreAnalyzerThread flag or the element's own flag
		// is set; the element is reloaded on each pass so that its own flag is read again from
		// disk.
		while(!CEpreAnalyzerThread.bCEpreAnalysisFinished && !returnMAFE.isbCommentEditorPreAnalysisFinished())
		{
			try
			{
				Thread.sleep(100);
			}
			catch (InterruptedException e)
			{
				Logger.getLogger(TOCManager.class.getName()).log(Level.SEVERE, null, e);
			}
			
			// The error carries the element as macro data, so bContainsMacroData is set for the
			// error handler.
			if( (System.currentTimeMillis() - startTime) > 35000)
			{
				//Error
				MacErrData macData = new MacErrData();
				macData.setMafeCurrent(returnMAFE);
				ErrorElement error = new ErrorElement(TOCManagerTxtCrUsr.getCriticalErrorOccuredTxt(), 
								  					  TOCManagerTxtCrDev.getCmtEdPreAnalyisisDoNotEndTxt() , 
								  					  macData, 
								  					   UsefulThings.getStackTraceOfException(Thread.currentThread().getStackTrace()), 
								  					   ErrorElementState.DEFAULT);
				error.bContainsMacroData = true;
				WelteNiaMainApp.getGlobalErrorHandler().errorOccured(error);
				return null;
			}
			// This inner wait for the file to be unblocked has no limit of its own; the 35 second
			// check runs only between reloads.
			while(!CmtEdDataManager.isFileNotBlocked(returnMAFE.getFileName()))
			{
				try
				{
					Thread.sleep(100);
				}
				catch (InterruptedException e)
				{
					Logger.getLogger(TOCManager.class.getName()).log(Level.SEVERE, null, e);
				}
			}
			returnMAFE = MAFE.loadAnalyzedFileElement(returnMAFE.getFileName(),true);
		}
		return returnMAFE;
	}
	
	/**
	 * Returns two parallel lists: labels of the visible main steps numbered from 1, and their file
	 * names. Unlike populateTable and populateGraph, it does not re-check rectangles.
	 */
	public ArrayList<ArrayList<String>> getStringListForAddEls()
	{
		ArrayList<String> strings = new ArrayList<String>();
		ArrayList<String> mafeFileNames = new ArrayList<String>();
		int iNumber = 1;
		

		for (int i = 0; i < mafes.size(); i++)
		{
			MAFE mafe = mafes.get(i);
			if( (!isHiddenElement(mafe,mafes,i)) )
			{	
				String sel = buildLabel(mafe, iNumber + "");
				strings.add(sel);
				mafeFileNames.add(mafe.getFileName());
				iNumber++;
			}
		}
		ArrayList<ArrayList<String>> returnList = new ArrayList<ArrayList<String>>();
		returnList.add(strings);
		returnList.add(mafeFileNames);
		return returnList;
	}
	
	public synchronized void populateGraph()
	{
		// A new graph is built on every call and replaces the previous one. Cells can only be
		// selected, not moved, edited, resized or deleted.
		mxGraph graph = new SwingMxGraph();
		
		graph.setCellsDeletable(false);
		graph.setCellsMovable(false);
		graph.setCellsEditable(false);
		graph.setCellsResizable(false);
		graph.setCellsSelectable(true);
		graph.setAllowDanglingEdges(false);
		graph.setVertexLabelsMovable(false);
		
		Map<String, Object> defaultEdge = graph.getStylesheet().getDefaultEdgeStyle();
		defaultEdge.put(mxConstants.STYLE_EDGE, mxEdgeStyle.ElbowConnector);
		
		Object parent = graph.getDefaultParent();
		// Every insert happens inside one model update; the finally block ends it even if building
		// throws, so the model is not left mid-update.
		graph.getModel().beginUpdate();
		
		currentStep = ActionHandler.getHandler().getCmtEdDataManager().getMacroDataLoader().getiStepNumber();
		currentAddStep = ActionHandler.getHandler().getCmtEdDataManager().getMacroDataLoader().getiAddStepNumber();
		
		int iNumber = 0;
		// Derived lists are rebuilt so that each holds one entry per mafes index, as the second
		// pass relies on.
		undetectedMafesNos.clear();
		stepCells.clear();
		additionalCells.clear();
		stepIndexes.clear();
		Object lastStepCell = null;
		
		try
		{
			// Main vertices are 260 by 30 at x 5, with y = iNumber*20 + (iNumber-1)*30, which
			// gives 20, 70, 120 for steps 1 to 3, one row every 50 px. Sub-steps sit 280 px
			// further right.
			int iFactor = 20;
			int iGap = 30;
			int iAddStepXoffset = 280;
			int lastAddStepHeight = 0;
			
			for(int i = 0; i < mafes.size(); i++)
			{
				// Clears this step's failing sub positions before the second pass records them
				// again.
				if((addUndetectedMafesNo.size() > i) && (addUndetectedMafesNo.get(i) != null))
				{
					addUndetectedMafesNo.get(i).clear();
				}
				MAFE mafe = mafes.get(i);
				if(!checkClickRectangle(mafe))
				{
					mafe = MAFE.loadAnalyzedFileElement(mafe.getFileName(),true);
					if(!checkClickRectangle(mafe))
					{
						undetectedMafesNos.add(i);
					}
					else
					{
						mafes.set(i, mafe);
					}
				}
				// Hidden elements get null placeholders, so stepCells and stepIndexes stay aligned
				// with mafes.
				if( (isHiddenElement(mafe,mafes,i)) )
				{
					stepCells.add(null);
					stepIndexes.add(null);
				}
				else
				{
					iNumber++;
					stepIndexes.add(iNumber);
					String sText = buildLabel(mafe,iNumber+"");
					String sCanvasIconStyle = buildCanvasIconStyle(mafe);
					
					int iStepY = (iNumber*iFactor) + ((iNumber - 1)*iGap);
					
					Object v1 = null;	
					// The main step is marked current only when no sub-step is current; its id is
					// "current". Other ids are "step:" plus the mafes index, which the click
					// handler reads after the colon.
					if (i == currentStep && currentAddStep == 0)
					{

						String sCellStyle = sCanvasIconStyle + ";Border_Color=" + Color.BLACK.getRGB();
						String sCellStyle2 = sCellStyle + ";Border_Thickness=4" ;
						v1 = graph.insertVertex(parent, "current", sText, 5, iStepY, 260, 30,
								"defaultVertex;fontColor=blue;align=left;" + sCellStyle2);
						currentCell = v1;
					}
					else if (undetectedMafesNos.contains(i) )
					{			
						v1 = graph.insertVertex(parent, "step:" + i, sText, 5, iStepY, 260, 30,
								"defaultVertex;fontColor=red;align=left;" + sCanvasIconStyle);	
					}
					else
					{
						v1 = graph.insertVertex(parent, "step:" + i, sText, 5, iStepY, 260, 30,
								"defaultVertex;fontColor=black;align=left;" + sCanvasIconStyle);
					}
					stepCells.add(v1);
					
					// Consecutive visible main vertices are chained; hidden elements are bridged
					// because lastStepCell keeps the last drawn vertex.
					if(lastStepCell != null)
					{
						graph.insertEdge(parent, null, null, lastStepCell, v1);
					}
					lastStepCell = v1;
				}
				
			}
			
			for(int i = 0; i < mafes.size(); i++)
			{
				// Only sub lists with more than two elements are drawn, because position 0 is
				// skipped and the last position only supplies the rejoin edge; a two-element list
				// draws nothing.
				if(additionalEls.size() > i && additionalEls.get(i) != null && additionalEls.get(i).size()>2)
				{
					additionalCells.add(new ArrayList<Object>());
					
					int iSubNo = 1;
					
					for (int j = 0; j < additionalEls.get(i).size(); j++)
					{
						MAFE mafe = additionalEls.get(i).get(j);
						
						if(j==0)
						{
							continue;
						}
						else if(j == (additionalEls.get(i).size() - 1))
						{
							String sNextElFileName = mafe.getCmtEdNextFileName();
							int iNextElIndex = mafesFileNames.indexOf(sNextElFileName);
							Object nextEl = null;
							
							while(iNextElIndex >= 0 && stepCells.size() > iNextElIndex && nextEl == null) 
							{
								nextEl = stepCells.get(iNextElIndex);
								iNextElIndex++;
							}
							if((additionalCells.get(i).size() - 1) >= 0)
							{
								graph.insertEdge(parent, null, null, additionalCells.get(i).get(additionalCells.get(i).size()-1), nextEl, mxConstants.STYLE_ROUNDED);
							}	
						}
						else
						{
							if(!checkClickRectangle(mafe))
							{
								mafe = MAFE.loadAnalyzedFileElement(mafe.getFileName(),true);
								if(!checkClickRectangle(mafe))
								{
									addUndetectedMafesNo.get(i).add(j);
								}
								else
								{
									additionalEls.get(i).set(j, mafe);
								}
							}
							if( (isHiddenElement(mafe,additionalEls.get(i),j)) )
							{
								continue;
							}
							
							// Sub-steps are numbered from the parent's shown number, or from the
							// previous index's number when the parent is hidden; labels read like
							// "3-2".
							int iBaseNo = 0;
							if (stepIndexes.get(i) == null)
							{
								iBaseNo = stepIndexes.get(i-1); 
							}
							else
							{
								iBaseNo = stepIndexes.get(i);
							}
							
							String sCanvasIconStyle = buildCanvasIconStyle(mafe);
							String sText = buildLabel(mafe,iBaseNo+"-"+iSubNo);
							// With base 3, sub 1 gives 3*20 + 2*30 = 120, the parent's row; sub 2
							// gives 170. lastAddStepHeight carries across all main steps. A y that
							// is not below the previous sub-step becomes 50 px below it: after
							// 170, a computed 120 becomes 120 + 50 + 50 = 220.
							int iAddStepY = ((iBaseNo + iSubNo - 1) * iFactor) + ((iBaseNo + iSubNo - 2) * iGap);
							
							if(lastAddStepHeight >= iAddStepY)
							{
								iAddStepY = iAddStepY + (lastAddStepHeight - iAddStepY) + 50;
							}

							lastAddStepHeight = iAddStepY;

							Object v1 = null;
							// The current sub-step also gets id "current". Other ids are "i-j"
							// without a colon, so the click handler passes the whole id on.
							if (i == currentStep && j == currentAddStep)
							{

								String sCellStyle = sCanvasIconStyle + ";Border_Color=" + Color.BLACK.getRGB();
								String sCellStyle2 = sCellStyle + ";Border_Thickness=3" ;
								v1 = graph.insertVertex(parent, "current", sText, iAddStepXoffset + 5, iAddStepY, 260, 30,
										"defaultVertex;fontColor=blue;align=left;" + sCellStyle2);
								currentCell = v1;
							}
							else if (addUndetectedMafesNo.get(i).contains(j))
							{			
								v1 = graph.insertVertex(parent, i + "-" + j, sText, iAddStepXoffset + 5, iAddStepY, 260, 30,
										"defaultVertex;fontColor=red;align=left;" + sCanvasIconStyle);	
							}
							else
							{
								v1 = graph.insertVertex(parent, i + "-" + j, sText, iAddStepXoffset + 5, iAddStepY, 260, 30,
										"defaultVertex;fontColor=black;align=left;" + sCanvasIconStyle);
							}
							// The first drawn sub vertex is linked from its parent's vertex, or
							// from the previous index's vertex when the parent is hidden; later
							// ones link to their predecessor.
							if(additionalCells.get(i).isEmpty())
							{
								graph.insertEdge(parent, null, null, stepCells.get(i) == null ? stepCells.get(i-1) : stepCells.get(i), v1);
							}
							additionalCells.get(i).add(v1);
							if(additionalCells.get(i).size() > 1)
							{
								graph.insertEdge(parent, null, null, additionalCells.get(i).get(additionalCells.get(i).size()-2), v1);
							}
							iSubNo++;
						}
					}
				}
				else
				{
					additionalCells.add(null);
				}
			}
			
			
		}
		finally
		{
			graph.getModel().endUpdate();
		}
		
		final mxGraphComponent graphComponent = new SwingGraphComponent(graph);
		graphComponent.getGraphControl().addMouseListener(new MouseAdapter()
		{
			
			@Override
			public void mouseReleased(MouseEvent e)
	        {
				try
				{
					// The substring starts after the colon, or at 0 when there is none, because
					// indexOf then returns -1. "step:4" gives 4, which goes to jumpToStep, and
					// "4-2" goes whole to jumpToAdditionalStep. Clicks that hit no cell or fail to
					// parse end in the catch and only print a message.
					Object cell = graphComponent.getCellAt(e.getX(), e.getY());
					String sCellId = ((mxCell)cell).getId();
					
					if(sCellId.equals("current"))
					{
						return;
					}
					
					String sCellNo = ((mxCell)cell).getId().substring((((mxCell)cell).getId().indexOf(':') + 1));
					if(sCellNo.contains("-"))
					{
						ActionHandler.getHandler().jumpToAdditionalStep(sCellNo);
					}
					else
					{
						ActionHandler.getHandler().jumpToStep(Integer.parseInt(sCellNo));
					}
				}
				catch (Exception exc)
				{
					System.err.println("Error in TOC handler.");
				}
	        }
	    });	
		
		graphComponent.setSize(ActionHandler.getHandler().mainPanel.getTocPanel().getSize());
		graphComponent.getViewport().setBackground(Color.WHITE);
		graphComponent.getViewport().setOpaque(true);
		
		graph.setMinimumGraphSize(new mxRectangle(0, 0, 100, 300));
		
		graphComponent.setPreferredSize(new Dimension(175, 400));
		
		// Installs the new graph in the main panel and replaces the scroll pane's viewport content
		// with the new component.
		ActionHandler.getHandler().mainPanel.setTocGraph(graph);
		ActionHandler.getHandler().mainPanel.tocGraphComponent.setGraph(graph);
		
		ActionHandler.getHandler().mainPanel.getTocPanel().removeAll();
		graphComponent.getVerticalScrollBar().setUnitIncrement(10);
		ActionHandler.getHandler().mainPanel.getTocScrollPane().getViewport().removeAll();
		ActionHandler.getHandler().mainPanel.getTocScrollPane().getViewport().add(graphComponent);
		ActionHandler.getHandler().mainPanel.getTocScrollPane().getViewport().revalidate();
		
		// Uses whatever currentCell holds, which is the previous build's vertex if this build drew
		// no current position.
		graphComponent.scrollCellToVisible(currentCell);
		
		ActionHandler.getHandler().mainPanel.revalidate();
		ActionHandler.getHandler().mainPanel.repaint();
	}
	
	/**
	 * Looks up the configured image for the action type and returns the style fragment
	 * "Canvas_Icon=" plus that value; a missing mapping concatenates as the text null.
	 */
	private static String buildCanvasIconStyle(MAFE mafe)
	{
		String sCanvasIcon = ConfigManagementServicesGui.getInstance().getMapActionToImg().get(mafe.getActionToTake());
		String sCanvasIconStyle = "Canvas_Icon" + "=" + sCanvasIcon;
		return sCanvasIconStyle;
	}
	
	/**
	 * Checks, if this MAFE element should be hidden or not
	 * @param mafe The MAFE
	 * @param mafes The MAFE list it belongs to
	 * @param index The index in the list
	 * @return True, if the element should be hidden
	 */
	private boolean isHiddenElement(MAFE mafe,ArrayList<MAFE> mafes, int index) 
	{
		
		// When this configuration flag is true, nothing is hidden; otherwise the rules below are
		// tried in order.
		if(!WelteNiaMainApp.WelteNiaConfiguration.getbCmtEdViewNotNecesssaryDatToUsr())
		{
			if(!WelteNiaMainApp.WelteNiaConfiguration.getbCmtEdViewMouseBtnUpEvts() &&
					mafe.getActionToTake() == ActionToTake.MOUSE_EVENT && mafe.actionMouseToTake.isUpAction())
			{
				return true;
			}
			if(!WelteNiaMainApp.WelteNiaConfiguration.getbCmtEdViewMousePathEvts() &&
					mafe.getActionToTake() == ActionToTake.ADDITIONALLY_REC_MOUSE_MOVE)
			{
				return true;
			}
			// Inserted or additional elements with a default action are hidden, like the start and
			// end markers of sub chains.
			if(mafe.isInsertedOrAdditional() && mafe.getActionToTake().isDefaultAction())
			{
				return true;
			}

			// Hides a modifier activation that only leads into a shortcut. If the next element is
			// a shortcut or Alt+Tab, it is hidden at once. Otherwise the search scans forward and
			// collects modifier keys until a shortcut appears. Say modifier K is at index, another
			// modifier at index+1, and a shortcut at index+2. If the shortcut's key splits on '+'
			// into parts that include K, the element is hidden. If K itself was pressed again in
			// between, it stays visible.
			boolean bHideAllBeforeShortCut = !WelteNiaMainApp.WelteNiaConfiguration.getbCmtEdViewModifierElementsBeforeShortCut();
			if(bHideAllBeforeShortCut && mafe.getActionToTake() == ActionToTake.ACTIVATE_MODIFIER && mafes.size() > (index+1))
			{
				MAFE onwardsElement = mafes.get(index+1);
				boolean bSameAsShortcut = (onwardsElement.getActionToTake() == ActionToTake.SHORT_CUT || 
								   onwardsElement.getActionToTake() == ActionToTake.ALT_TAB_EVENT);
				boolean bHideMafe = bSameAsShortcut;

				int iForwardCounter = 1;
				ArrayList<String> usedModifier = new ArrayList<String>();
				if(!bSameAsShortcut)
				{
					usedModifier.add(onwardsElement.getsKey());
				}
				boolean bStillContinue = !bSameAsShortcut;
				while(bStillContinue)
				{
					iForwardCounter++;
					if(mafes.size() > (index + iForwardCounter))
					{
						MAFE forwardMafe = mafes.get(index + iForwardCounter);

						if(forwardMafe.getActionToTake() == ActionToTake.SHORT_CUT)
						{
							bStillContinue = false;
							if(!usedModifier.contains(mafe.getsKey()))
							{
								String sShortCutText = forwardMafe.getsKey();
								String[] keys = sShortCutText.split("\\+");
								for (int i=0;i<keys.length;i++)
								{
									String key = keys[i];
									if(key.equals(mafe.getsKey()))
									{
										bHideMafe = true;
										break;
									}
									else if(i == (keys.length - 1))
									{
										bHideMafe = false;
									}
								}
							}
							else
							{
								bHideMafe = false;
							}
						}
						else if(forwardMafe.getActionToTake() == ActionToTake.ACTIVATE_MODIFIER)
						{
							if(iForwardCounter == 4)
							{
								//more than 3 modifiers activated, can not be the shortcut. Stop searching.
								bStillContinue = false;
								bHideMafe = false;
							}
							else
							{
								//modifier activated, maybe there will be a shortcut in future
								usedModifier.add(forwardMafe.getsKey());
							}
						}
						else
						{
							//something else is to come, can not be a shortcut
							bStillContinue = false;
							bHideMafe = false;
						}
					}
					else
					{
						//reached end of list, can not be a shortcut
						bStillContinue = false;
						bHideMafe = false;
					}
				}
				if(bHideMafe)
				{
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Builds "prefix. text". A default action with a plain number gets the start text for "1" and
	 * the end text for any other number. With a sub-step prefix such as "3-2", later branches
	 * decide the label, and an action that no branch matches gets an empty label.
	 */
	private static String buildLabel(MAFE mafe, String sPrefix)
	{
		String sLabel = "";
		
		if (mafe.getActionToTake().isDefaultAction() && !sPrefix.contains("-")) 
		{
			if (sPrefix.equals("1")) 
			{
				sLabel = sPrefix + ". " + TOCTxtCrUsr.getDefaultActionTxt();
			} 
			else 
			{
				sLabel = sPrefix + ". " + TOCTxtCrUsr.getLastDefaultActionTxt();
			}
		}
		else if (mafe.actionToTake == ActionToTake.ADDITIONALLY_REC_MOUSE_MOVE)
		{
			sLabel = sPrefix + ". " + TOCTxtCrUsr.getAdditionalEventTxt(); 
		} 
		else if (mafe.getActionToTake() == ActionToTake.INFO_ACTION)
		{
			sLabel = sPrefix + ". " + HtmlServices.html2text((mafe.getCommentEditorElement().getsInfoText())).trim();
		} 
		else if (mafe.getActionToTake() == ActionToTake.MOUSE_EVENT)
		{
			// User-entered interaction text wins and returns at once, with HTML stripped and
			// trimmed. Next comes the generated default click text; only if that is null is the
			// label built from button, direction, wheel or move.
			if(mafe.getCommentEditorElement() != null && mafe.getCommentEditorElement().getsInterActionText() != null)
			{
				return sPrefix + ". " + HtmlServices.html2text((mafe.getCommentEditorElement().getsInterActionText())).trim();
			}
			
			ActionMouseToTake mouseToTake = mafe.actionMouseToTake;

			if( (sLabel = MouseUserInputCreator.getDefaultMouseClickText(mafe)) != null)
			{
				sLabel = sPrefix + ". " + HtmlServices.html2text(sLabel);
			}
			else
			{
				if(mouseToTake.isDownAction())
				{
					sLabel = sPrefix + ". " + TOCTxtCrUsr.getMouseEventPressTxt() + " '";
					
					if (mouseToTake.isLeftAction()) 
					{
						sLabel += TOCTxtCrUsr.getLeftTxt() + " " + TOCTxtCrUsr.getBtnTxt() + " " + TOCTxtCrUsr.getDownTxt() +  "'";
					} 
					else if(mouseToTake.isRightAction()) 
					{
						sLabel += TOCTxtCrUsr.getRightTxt() + " " + TOCTxtCrUsr.getBtnTxt() + " " + TOCTxtCrUsr.getDownTxt() +  "'";
					} 
					else if(mouseToTake.isMiddleAction()) 
					{
						sLabel += TOCTxtCrUsr.getMiddleTxt() + " " + TOCTxtCrUsr.getBtnTxt() + " " + TOCTxtCrUsr.getDownTxt() +  "'";
					} 
					else if(mouseToTake.isXAction())
					{
						sLabel += "X " + TOCTxtCrUsr.getBtnTxt() + " " + TOCTxtCrUsr.getDownTxt() +  "'";
					}
				} 
				else if(mouseToTake.isUpAction()) 
				{
					sLabel = sPrefix + ". " + TOCTxtCrUsr.getMouseEventTxt() + " '";
					if (mouseToTake.isLeftAction())
					{
						sLabel += TOCTxtCrUsr.getLeftTxt() + " " + TOCTxtCrUsr.getBtnTxt() + " " + TOCTxtCrUsr.getUpTxt() + "'";
					} 
					else if(mouseToTake.isRightAction()) 
					{
						sLabel += TOCTxtCrUsr.getRightTxt() + " " + TOCTxtCrUsr.getBtnTxt() + " " + TOCTxtCrUsr.getUpTxt() + "'";
					} 
					else if(mouseToTake.isMiddleAction()) 
					{
						sLabel += TOCTxtCrUsr.getMiddleTxt() + " " + TOCTxtCrUsr.getBtnTxt() + " " + TOCTxtCrUsr.getUpTxt() + "'";
					} 
					else if(mouseToTake.isXAction())
					{
						sLabel += "X " + TOCTxtCrUsr.getBtnTxt() + " " + TOCTxtCrUsr.getUpTxt() +  "'";
					}
				} 
				else if(mouseToTake.isDblClickAction()) 
				{
					// A double click reuses the press wording, followed by the double-click word
					// instead of the down word.
					sLabel = sPrefix + ". " + TOCTxtCrUsr.getMouseEventPressTxt() + " '";
					
					if (mouseToTake.isLeftAction()) 
					{
						sLabel += TOCTxtCrUsr.getLeftTxt() + " " + TOCTxtCrUsr.getBtnTxt() + " " + TOCTxtCrUsr.getDblClickTxt() +  "'";
					} 
					else if(mouseToTake.isRightAction()) 
					{
						sLabel += TOCTxtCrUsr.getRightTxt() + " " + TOCTxtCrUsr.getBtnTxt() + " " + TOCTxtCrUsr.getDblClickTxt() +  "'";
					} 
					else if(mouseToTake.isMiddleAction()) 
					{
						sLabel += TOCTxtCrUsr.getMiddleTxt() + " " + TOCTxtCrUsr.getBtnTxt() + " " + TOCTxtCrUsr.getDblClickTxt() +  "'";
					} 
					else if(mouseToTake.isXAction())
					{
						sLabel += "X " + TOCTxtCrUsr.getBtnTxt() + " " + TOCTxtCrUsr.getDblClickTxt() +  "'";
					}
				}
				else if(mouseToTake.isWheelAction())
				{
					if (mafe.actionMouseToTake == ActionMouseToTake.MOUSE_WHEEL_VERTICAL_TURNED_FORWARD)
					{
						sLabel = sPrefix + ". " + TOCTxtCrUsr.getScrollUpTxt();
					}
					else if (mafe.actionMouseToTake == ActionMouseToTake.MOUSE_WHEEL_VERTICAL_TURNED_BACKWARD)
					{
						sLabel = sPrefix + ". " + TOCTxtCrUsr.getScrollDownTxt();
					}
					else if (mafe.actionMouseToTake == ActionMouseToTake.MOUSE_WHEEL_HORIZONTAL_TURNED_FORWARD)
					{
						sLabel = sPrefix + ". " + TOCTxtCrUsr.getScrollRightTxt();
					}
					else if (mafe.actionMouseToTake == ActionMouseToTake.MOUSE_WHEEL_HORIZONTAL_TURNED_BACKWARD)
					{
						sLabel = sPrefix + ". " + TOCTxtCrUsr.getScrollLeftTxt();
					}
				} 
				else if (mouseToTake == ActionMouseToTake.MOUSE_MOVE_ON)
				{
					sLabel = sPrefix + ". " + " '" + TOCTxtCrUsr.getMoveMouseTxt()+ "'";
				}
			}
		} 
		else if (mafe.getActionToTake() == ActionToTake.TEXT_INPUT) 
		{
			
			// Text input shows the concatenated typed text when present, otherwise the single key.
			String sKeyText = (mafe.getsInputTextConcatenated() == null) ? (mafe.getsKey()) : (mafe.getsInputTextConcatenated());	
			sLabel = sPrefix + ". " + " '" + sKeyText+ "'";
		} 
		else if (mafe.actionToTake == ActionToTake.OTHER_KEY)
		{
			sLabel = sPrefix + ". " + " '" + mafe.getsKey()+ "'";
		} 
		else if (mafe.actionToTake == ActionToTake.ACTIVATE_MODIFIER)
		{
			// Modifiers are labelled from the stored Java key code via KeyEvent.getKeyText, not
			// from the stored key string.
			sLabel = sPrefix + ". " + " '" + KeyEvent.getKeyText((mafe.iJAVAKey))+ "'";
		}
		else if (mafe.actionToTake == ActionToTake.SHORT_CUT)
		{
			String sKeyText = (mafe.getsKey());
			sLabel = sPrefix + ". " + " '" + sKeyText + "'";
		}
		else if (mafe.actionToTake == ActionToTake.ALT_TAB_EVENT)
		{
			sLabel = sPrefix + ". " + " 'Alt+Tab'";
		}
		else if (mafe.actionToTake == ActionToTake.DRAG_AND_DROP)
		{
			// For drag and drop, a press is labelled as drag and any other mouse action as drop.
			if(mafe.actionMouseToTake.isDownAction())
			{
				sLabel = sPrefix + ". " + " " + TOCTxtCrUsr.getDragTxt();
			}
			else
			{
				sLabel = sPrefix + ". " + " " + TOCTxtCrUsr.getDropTxt();
			}
		}
		
		return sLabel;
	}
	/**
	 * Returns the live list; changes must keep it aligned with mafes.
	 */
	public ArrayList<ArrayList<Integer>> getAddUndetectedMafesNo()
	{
		return addUndetectedMafesNo;
	}
	public ArrayList<ArrayList<MAFE>> getAdditionalEls()
	{
		return additionalEls;
	}
	public ArrayList<String> getMafesFileName()
	{
		return mafesFileNames;
	}
	
	/**
	 * Removes one index from the four aligned lists. undetectedMafesNos is left as it is; it is
	 * rebuilt on the next populateGraph or populateTable.
	 */
	public void removeFromList(int iIndex)
	{
		mafes.remove(iIndex);
		additionalEls.remove(iIndex);
		mafesFileNames.remove(iIndex);
		addUndetectedMafesNo.remove(iIndex);
	}
	
}
