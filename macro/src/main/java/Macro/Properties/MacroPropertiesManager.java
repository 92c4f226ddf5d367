/*
 * Drives the property-entry stage that follows a macro recording. The constructor builds the model
 * and controller, and builds a Swing view unless steps are being added to an existing macro.
 * startManaging shows that view, or presses OK directly while tutorial management is active. A
 * background thread then waits for the view to close and either cancels the recording, or runs the
 * comment editor and the program-name dialog before writeProperties stores descriptions, tags,
 * locales and programs in a new MacroFile. startManageAdditionalSteps handles added or inserted
 * steps, and registered listeners and cancel receivers are told about each phase.
 */
package Macro.Properties;

import Macro.File.AddStepsMacroDataFileWriter;
import Macro.File.MAFE;
import Macro.File.MacroDataInformer;
import Macro.File.MacroFile;
import Macro.File.MacroPropertiesDataWriter;
import Macro.Program.ListProgramDtctdAndWnds;
import Macro.Program.MacroProgramDetected;
import Macro.Program.NameManagement.ProgNameManager;
import Macro.Properties.Tools.MacroPropertiesManagerTools;
import Macro.Properties.Txt.MacroPropertiesManagerTxtCrUsr;
import Macro.Properties.User.SkillLevelTutUser;
import Macro.Recording.Analyzing.Actions.ActionToTake;
import Macro.Recording.Analyzing.ProgramInformerInterface;
import Macro.Recording.CommentEditor.control.CommentEditorManager;
import Macro.Recording.CommentEditor.model.TOCManager;
import Macro.Recording.EventSystem.MacroRecordingEvent;
import Macro.Recording.EventSystem.MacroRecordingEventListener;
import Macro.Recording.EventSystem.MacroRecordingEventTypes;
import Macro.Recording.EventSystem.RecordingEvtCreator;
import Macro.Recording.MacroRecCancelEvtReceiver;
import Macro.Recording.MacroRecCancelEvtSender;
import Macro.managementsystem.checking.TutorialManagementService;

import MainProgram.Error.Data.ErrorElement;
import MainProgram.Error.Data.ErrorElementState;
import MainProgram.WelteNiaMainApp;

import PelteDor.utils.Threads.EventQueueCallerService;
import PelteDor.utils.Tools.BooleanWrapper;
import PelteDor.utils.Tools.UsefulThings;

import com.jgoodies.jsdl.basics.MessagePaneBuilder;
import com.jgoodies.jsdl.basics.ReturnValue;
import com.jgoodies.sandbox.basics.choice.SingleSelectionPaneBuilder;
import com.weltenia.macro.datastructures.dp.ConfigManagementMacroData;
import com.weltenia.macro.datastructures.dp.enums.MacroFileType;

import java.awt.EventQueue;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;

import org.apache.commons.io.FilenameUtils;

public class MacroPropertiesManager implements RecordingEvtCreator, MacroRecCancelEvtSender
{
	private MacroPropertiesModel propertiesModel;
	private MacroPropertiesController propertiesController;
	private MacroPropertiesViewSwing propertiesView;
	private ProgramInformerInterface programInformer;
	private MacroDataInformer macroDataInformer;
	/**
	 * Result of the program-name dialog; a null result from that dialog is treated as an abort and
	 * leads to cancellation with file deletion.
	 */
	private ListProgramDtctdAndWnds detectedPrograms = null;
	/**
	 * Language taken from the macro after the comment editor; stays null when the editor is
	 * skipped and is handed to writeNewMacroProperties either way.
	 */
	private String usedLocaleLanguage = null;
	/**
	 * Receivers told about each cancellation phase and polled by cancelRecording until they report
	 * stopped actions and deleted files.
	 */
	private ArrayList<MacroRecCancelEvtReceiver> cancelEvtReceivers = new ArrayList<MacroRecCancelEvtReceiver>(4);
	private ArrayList<MacroRecordingEventListener> recordingEvtListeners = new ArrayList<MacroRecordingEventListener>(2);
	/**
	 * Element whose file name gives the step number that limits which existing steps can follow
	 * added steps; set through setMafeReplacedFirst.
	 */
	private MAFE mafeReplacedFirst = null;
	/**
	 * Existing macro being edited, or null for a fresh recording; when present, the model is
	 * loaded from it.
	 */
	protected MacroFile macroFile = null;
	
	/**
	 * The view is built only when the data informer is not an AddStepsMacroDataFileWriter, so in
	 * the add-steps flow propertiesView stays null and cancelRecording skips disposing it.
	 */
	public MacroPropertiesManager(ProgramInformerInterface programInformerI, MacroDataInformer macroDataInformerI, MacroFile macroFile)
	{
		if (macroFile == null)
		{
			propertiesModel = new DefaultMacroPropertiesModel(null);
		}
		else
		{
			propertiesModel = new DefaultMacroPropertiesModel(macroFile, true);
		}
		propertiesController = new MacroPropertiesController(propertiesModel);
		programInformer = programInformerI;
		macroDataInformer = macroDataInformerI;
		this.macroFile = macroFile;
		if (!(macroDataInformerI instanceof AddStepsMacroDataFileWriter))
		{
			propertiesView = new MacroPropertiesViewSwing(WelteNiaMainApp.getMainGUI(true), true, null,
					propertiesController, true);
			// Listener registration and default-config creation are queued on the Swing event
			// thread, so they run after the constructor has returned.
			EventQueue.invokeLater(new Runnable()
			{
				@Override
				public void run()
				{
					propertiesController.addMacroPropChangeListener(propertiesView);
					propertiesController.createDefaultConfig(propertiesView);
				}
			});
		}
	}
	
	/**
	 * Returns at once: showing or auto-confirming happens on the event thread, and the follow-up
	 * work happens on a separate thread named MacroPropertiesViewn.
	 */
	public void startManaging()
	{
		fireRecordingEvent(new MacroRecordingEvent(MacroRecordingEventTypes.PROPERTIES_VIEW_ACTIVE));
		EventQueue.invokeLater(new Runnable()
		{
			@Override
			public void run()
			{
				// With tutorial management active no dialog is shown; the OK/open-editor action is
				// triggered programmatically instead.
				if (!TutorialManagementService.getInstance(null).isActive())
				{
					propertiesView.setVisible(true);
				}
				else
				{
					propertiesController.okOpnEdtrBtnPressed();
				}
			}
		});
		// This worker polls the view and waits on the editor and name dialogs, so it runs off the
		// event thread that the view itself needs.
		Thread thread = new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				MacroFile macroFile = null;
				boolean bShouldStartCommentEditor;
				try
				{
					// Polls every 100 ms until the view reports it is closed; there is no timeout.
					while (true)
					{
						if (propertiesView.isViewClosed())
						{
							break;
						}
						try
						{
							Thread.sleep(100);
						}
						catch (InterruptedException e)
						{
						}
					}
					MacroRecordingEvent evt = new MacroRecordingEvent(MacroRecordingEventTypes.PROPERTIES_VIEW_INACTIVE);
					fireRecordingEvent(evt);
					// A set trash flag means the entered data is discarded: the recording is
					// cancelled with file deletion and nothing further runs.
					if (propertiesModel.isDataForTrash())
					{
						bShouldStartCommentEditor = false;
						cancelRecording(true);
					}
					// RET_OK_OPN_EDITOR: the comment editor is opened next
					else if (propertiesController.getReturnStatus() == MacroPropertiesController.RET_OK_OPN_EDITOR)
					{
						bShouldStartCommentEditor = true;
						evt = new MacroRecordingEvent(MacroRecordingEventTypes.COMMENT_EDITOR_ACTIVE);
						fireRecordingEvent(evt);
						// Outside tutorial mode a fresh MacroFile is built from the per-locale
						// containers with an empty program list, because programs are settled
						// later by the name dialog; in tutorial mode the macro selected in the
						// management tree is reused and stamped with the current app version and
						// default locale language.
						if (!TutorialManagementService.getInstance(null).isActive())
						{
							ArrayList<MacroPropertyContainer> list1 = propertiesModel.getAllData();
							ArrayList<String> list2 = MacroPropertiesManagerTools
									.getShortDescriptionFromContainers(list1);
							ArrayList<String> list3 = MacroPropertiesManagerTools.getLongDescriptionFromContainers(list1);
							ArrayList<String> list4 = MacroPropertiesManagerTools.getStringLocaleFromContainers(list1);
							ArrayList<ArrayList<String>> list5 = MacroPropertiesManagerTools.getTagsListFromContainers(list1);
							macroFile = new MacroFile(list2, null, list3, list4,
									new ArrayList<MacroProgramDetected>(1), null, null, null,
									WelteNiaMainApp.getVersionAsString(), Locale.getDefault().getLanguage(), list5,
									propertiesModel.getSkillLevel());
						}
						else
						{
							macroFile = (MacroFile) TutorialManagementService.getInstance(null).getManagementDialog()
									.getController().getTreeHandler().getSelectedObject();
							macroFile.setsVersCr(WelteNiaMainApp.getVersionAsString());
							macroFile.setLocaleUsedLang(Locale.getDefault().getLanguage());
						}
						CommentEditorManager commentEditorManager = new CommentEditorManager(macroDataInformer,
								macroFile);
						commentEditorManager.manage();
						// A cancel from the editor aborts like the trash case; otherwise the
						// editor's chosen language is kept for writeProperties.
						if (commentEditorManager.isbCancelTut())
						{
							cancelRecording(true);
							bShouldStartCommentEditor = false;
						}
						else
						{
							usedLocaleLanguage = macroFile.getLocaleUsedLang();
							evt = new MacroRecordingEvent(MacroRecordingEventTypes.COMMENT_EDITOR_FINISHED);
							fireRecordingEvent(evt);
						}
					}
					else
					{
						// Any other return status skips the comment editor but still proceeds to
						// the program-name step and writing.
						bShouldStartCommentEditor = true;
					}
					if (bShouldStartCommentEditor == false)
					{
						return;
					}
					else
					{
						// The dialog lists the programs once the pre-analysis has found all of them
						while (!programInformer.isProgramTitlesCalculationFinished())
						{
							Thread.sleep(100);
						}
						// The name dialog combines the used programs with the analyzed data; a
						// non-null result goes on to writing, null cancels with deletion.
						ProgNameManager progNameManager = new ProgNameManager(programInformer.getUsedPrograms(),
								macroDataInformer.getAnalyzedData(), WelteNiaMainApp.getMainGUI(true), true);
						detectedPrograms = progNameManager.manage();
						if (detectedPrograms != null)
						{
							writeProperties();
						}
						else
						{
							cancelRecording(true);
						}
					}
				}
				catch (Exception e)
				{
					// Any failure on this thread goes to the global error handler with programs,
					// macro file, analyzed data and used programs attached, in state
					// START_NEW_RECORDING.
					e.printStackTrace();
					ArrayList<Object> alRelevantData = new ArrayList<Object>();
					alRelevantData.add(detectedPrograms);
					alRelevantData.add(macroFile);
					alRelevantData.add(macroDataInformer.getAnalyzedData());
					alRelevantData.add(programInformer.getUsedPrograms());
					ErrorElement error = new ErrorElement(MacroPropertiesManagerTxtCrUsr.getErrorOnAnalyzingMacroData(),
							"Some error in the Properties manager", alRelevantData,
							UsefulThings.getStackTraceOfException(e.getStackTrace()),
							ErrorElementState.START_NEW_RECORDING);
					WelteNiaMainApp.getGlobalErrorHandler().errorOccured(error);
				}
			}
		}, "MacroPropertiesViewn");
		thread.start();
	}
	
	/**
	 * Blocks the calling thread and dereferences detectedPrograms, so the program-name step must
	 * already have produced a non-null list.
	 */
	public void writeProperties()
	{
		fireRecordingEvent(new MacroRecordingEvent(MacroRecordingEventTypes.PROPERTIES_WRITING_STARTED));
		MacroPropertiesDataWriter auxPropDataWriter = new MacroPropertiesDataWriter();
		ArrayList<String> alShortDescriptions;
		ArrayList<String> alLongDescriptions;
		ArrayList<String> alLocale;
		ArrayList<ArrayList<String>> alTagsAsTxt;
		SkillLevelTutUser skillLevelTutUser;
		// Descriptions, locales, tags and skill level come from the model, or in tutorial mode
		// from the macro selected in the management tree.
		if (!TutorialManagementService.getInstance(null).isActive())
		{
			ArrayList<MacroPropertyContainer> alAllProperties = propertiesModel.getAllData();
			alShortDescriptions = MacroPropertiesManagerTools.getShortDescriptionFromContainers(alAllProperties);
			alLongDescriptions = MacroPropertiesManagerTools.getLongDescriptionFromContainers(alAllProperties);
			alLocale = MacroPropertiesManagerTools.getStringLocaleFromContainers(alAllProperties);
			alTagsAsTxt = MacroPropertiesManagerTools.getTagsListFromContainers(alAllProperties);
			skillLevelTutUser = propertiesModel.getSkillLevel();
		}
		else
		{
			MacroFile macroFile = (MacroFile) TutorialManagementService.getInstance(null).getManagementDialog()
					.getController().getTreeHandler().getSelectedObject();
			alShortDescriptions = macroFile.getsMacroShortDescription();
			alLongDescriptions = macroFile.getalMacroLongDescription();
			alLocale = macroFile.getalLocale();
			alTagsAsTxt = macroFile.getAlTags();
			skillLevelTutUser = macroFile.getSkillLevelTutUser();
		}
		int iCounter = 0;
		// Waits in 100 ms steps, with no timeout, until program titles are calculated and both the
		// first-element and info file names exist, because the folder and file names below are
		// derived from them.
		while (!programInformer.isProgramTitlesCalculationFinished()
				|| !macroDataInformer.isFileNameFirstMacroElementAvlbl()
				|| !macroDataInformer.isMacroInfoFileNameAvlbl())
		{
			try
			{
				Thread.sleep(100);
			}
			catch (InterruptedException e)
			{
			}
			iCounter++;
			if (iCounter > 100)
			{
				iCounter = 0;
			}
		}
		// The program list is written into the folder of the first macro element, and the name
		// writeList returns is stored in the properties.
		String sPathToFolder = FilenameUtils
				.getFullPath(macroDataInformer.getFileNameFirstMacroElement());
		String sSafeFileName = ListProgramDtctdAndWnds.writeList(detectedPrograms, sPathToFolder, ResourceBundle
				.getBundle("Macro/resources/BundleMacro").getString("ERROR WRITING MACRO DATA TO FILE"));
		MacroFile macroFile = auxPropDataWriter.writeNewMacroProperties(alShortDescriptions, alLongDescriptions,
				alLocale, detectedPrograms.getAlProgramsDtctdWithoutDbls(),
				macroDataInformer.getFileNameFirstMacroElement(), macroDataInformer.getFileNameMacroInfoFile(),
				alTagsAsTxt, skillLevelTutUser, sSafeFileName, usedLocaleLanguage);
		// The AI data file name is set before saving so that it is part of the stored file;
		// listeners then receive the saved MacroFile with PROPERTIES_WRITING_FINISHED.
		macroFile.setFileNameSpaceData(macroDataInformer.getAIDataFileName());
		macroFile.saveToFile();
		MacroRecordingEvent evt = new MacroRecordingEvent(MacroRecordingEventTypes.PROPERTIES_WRITING_FINISHED,
				macroFile);
		fireRecordingEvent(evt);
	}
	
	/**
	 * Cancellation is a fixed sequence: CANCELLATION_STARTED and STOP_ACTION, then a wait until
	 * every receiver reports its action stopped, then DELETE_FILES, an optional wait for deletion,
	 * and finally CANCELLATION_FINISHED_SUCCESSFULLY. Waits poll every 50 ms without a timeout and
	 * end at once when no receivers are registered.
	 */
	public void cancelRecording(boolean bDeleteFiles)
	{
		sendCancelEvent(new MacroRecordingCancelEvt(
				MacroRecordingCancelEvt.MacRecCancelEvtSort.CANCELLATION_STARTED));
		sendCancelEvent(new MacroRecordingCancelEvt(MacroRecordingCancelEvt.MacRecCancelEvtSort.STOP_ACTION));
		if (propertiesView != null)
		{
			propertiesView.dispose();
		}
		while (true)
		{
			boolean bActionStopped = true;
			for (MacroRecCancelEvtReceiver currentReceiver : cancelEvtReceivers)
			{
				if (!currentReceiver.didActionStop())
				{
					bActionStopped = false;
				}
			}
			if (bActionStopped)
			{
				break;
			}
			try
			{
				Thread.sleep(50);
			}
			catch (InterruptedException e)
			{
			}
		}
		// DELETE_FILES is sent even when bDeleteFiles is false; the flag only decides whether to
		// wait until every receiver reports its files deleted.
		sendCancelEvent(
				new MacroRecordingCancelEvt(MacroRecordingCancelEvt.MacRecCancelEvtSort.DELETE_FILES));
		while (bDeleteFiles)
		{
			boolean bAllFilesDeleted = true;
			for (MacroRecCancelEvtReceiver currentReceiver : cancelEvtReceivers)
			{
				if (!currentReceiver.areAllFilesDeleted())
				{
					bAllFilesDeleted = false;
				}
			}
			if (bAllFilesDeleted)
			{
				break;
			}
			try
			{
				Thread.sleep(50);
			}
			catch (InterruptedException e)
			{
			}
		}
		sendCancelEvent(new MacroRecordingCancelEvt(
				MacroRecordingCancelEvt.MacRecCancelEvtSort.CANCELLATION_FINISHED_SUCCESSFULLY));
	}
	
	/**
	 * Delivers synchronously, in registration order, on the caller's thread.
	 */
	@Override
	public void sendCancelEvent(MacroRecordingCancelEvt recordingCancelEvent)
	{
		for (MacroRecCancelEvtReceiver currentReceiver : cancelEvtReceivers)
		{
			currentReceiver.receiveCancelEvent(recordingCancelEvent);
		}
	}
	
	/**
	 * Duplicates are accepted, so a receiver added twice gets every event twice.
	 */
	@Override
	public boolean addMacroRecCancelEvtReceiver(MacroRecCancelEvtReceiver toAdd)
	{
		return cancelEvtReceivers.add(toAdd);
	}
	
	/**
	 * Removes only the first occurrence and returns false when the receiver was not registered.
	 */
	@Override
	public boolean removeMacroRecCancelEvtReceiver(MacroRecCancelEvtReceiver toRemove)
	{
		return cancelEvtReceivers.remove(toRemove);
	}
	
	/**
	 * Fires an new recording event on all listeners. If all listeners return that the event could be
	 * type correctly fired, it returns true, returns false else
	 * 
	 * @param recordingEvent
	 * @return
	 */
	@Override
	public boolean fireRecordingEvent(MacroRecordingEvent recordingEvent)
	{
		boolean bEventTypeForAllCorrect = true;
		synchronized (recordingEvtListeners)
		{
			// Iterating a copy lets a listener add or remove listeners during delivery without a
			// ConcurrentModificationException, because the monitor is reentrant for the same
			// thread; every listener is called even after one returns false.
			ArrayList<MacroRecordingEventListener> alListenersCpy = new ArrayList<MacroRecordingEventListener>(
					recordingEvtListeners);
			for (MacroRecordingEventListener currentListener : alListenersCpy)
			{
				if (!currentListener.receiveMacroRecordingEvent(recordingEvent))
				{
					bEventTypeForAllCorrect = false;
				}
			}
		}
		return bEventTypeForAllCorrect;
	}
	
	/**
	 * Adds a recording listener, which is than informed about relevant recording events
	 * 
	 * @param recordingEvtListener
	 * @return true, if listener was added, false else
	 */
	@Override
	public boolean addMacroRecordingEvtListener(MacroRecordingEventListener recordingEvtListener)
	{
		synchronized (recordingEvtListeners)
		{
			return recordingEvtListeners.add(recordingEvtListener);
		}
	}
	
	/**
	 * Removes a recording listener, which is than no longer informed about relevant recording events
	 * 
	 * @param recordingEvtListener
	 * @return true, if listener was removed, false else
	 */
	@Override
	public boolean removeMacroRecordingEvtListener(MacroRecordingEventListener recordingEvtListener)
	{
		synchronized (recordingEvtListeners)
		{
			return recordingEvtListeners.remove(recordingEvtListener);
		}
	}
	
	public MacroFile getMacroFile()
	{
		return macroFile;
	}
	
	public void setMacroFile(MacroFile macroFile)
	{
		this.macroFile = macroFile;
	}
	
	/**
	 * Flow for steps added to or inserted into an existing macro. It needs macroFile to be set and
	 * macroDataInformer to be an AddStepsMacroDataFileWriter, since it casts to that type, and it
	 * returns once the addStepsRecorded thread has started.
	 */
	public void startManageAdditionalSteps()
	{
		// A set pre-analysis flag is cleared and persisted first, so the saved file no longer
		// reports that analysis as finished while steps are added.
		if (macroFile.getbCommentEditorPreAnalysisFinished()) {
			macroFile.setbCommentEditorPreAnalysisFinished(false);
			macroFile.saveToFile();
		}
		// Shared between the selection dialog on the event thread and the worker thread below,
		// which waits for it to become true.
		final BooleanWrapper bDecisionAboutAfterElMade = new BooleanWrapper(false);
		// Without element replacement the user must pick which existing step follows the added
		// ones; with replacement no choice is needed and the flag is set at once.
		if (!((AddStepsMacroDataFileWriter) macroDataInformer).isbIsReplacementOfElements())
		{
			// getStringListForAddEls yields two parallel lists: tree labels at index 0 and item
			// file names at index 1.
			ArrayList<ArrayList<String>> alGlobal = TOCManager.getManager(macroFile.getsFileNameOfMacroStart(), false)
					.getStringListForAddEls();
			final ArrayList<String> alTreeTxts = alGlobal.get(0);
			final ArrayList<String> alItemNames = alGlobal.get(1);
			// Items are dropped from the front while their step number is at most that of
			// mafeReplacedFirst, stopping at the first larger one; for example, with replaced step
			// 5 and items numbered 3, 5, 7, 4, the first two are removed and 7 and 4 remain.
			int iStepNumber = ConfigManagementMacroData.getNumberFromFileName(
					mafeReplacedFirst.getFileName(), MacroFileType.DEFAULT);
			ArrayList<String> alToRemove = new ArrayList<String>(1);
			ArrayList<String> alToRemoveItem = new ArrayList<String>(1);
			int iTrackStep = 0;
			for (String currentItem : alItemNames)
			{
				int iNumberOfCurrentItem = ConfigManagementMacroData.getNumberFromFileName(currentItem,
						MacroFileType.DEFAULT);
				if (iNumberOfCurrentItem <= iStepNumber)
				{
					alToRemove.add(alTreeTxts.get(iTrackStep));
					alToRemoveItem.add(currentItem);
				}
				else
				{
					break;
				}
				iTrackStep++;
			}
			alTreeTxts.subList(0, iTrackStep).clear();
			alItemNames.subList(0, iTrackStep).clear();
			// The dialog repeats until a step is chosen, because cancelling only shows an error
			// message.
			EventQueueCallerService.executeInEDT(new Runnable()
			{
				@Override
				public void run()
				{
					ReturnValue rv = null;
					boolean bReturnCharP_OP = true;
					while (bReturnCharP_OP)
					{
						rv = SingleSelectionPaneBuilder
								.create()
								.title(MacroPropertiesManagerTxtCrUsr.getSelectStepTxt())
								.parent(WelteNiaMainApp.getMainGUI(true))
								.mainInstructionText(MacroPropertiesManagerTxtCrUsr.getSelectStepTxt())
								.supplementalInstructionText(
										"&"
												+ MacroPropertiesManagerTxtCrUsr
														.getPleaseChooseTheNextStepAfterAddElsTxt())
								.options(alTreeTxts).defaultOption("B").show();
						if (rv.isCancelled())
						{
							MessagePaneBuilder
									.create()
									.parent(WelteNiaMainApp.getMainGUI(true))
									.title(MacroPropertiesManagerTxtCrUsr.getNotPossibleTxt())
									.mainInstructionText(
											MacroPropertiesManagerTxtCrUsr.getCancelActionIsNotPossibleTxt())
									.showError();
						}
						else
						{
							bReturnCharP_OP = false;
							bDecisionAboutAfterElMade.value = true;
						}
					}
					// Labels and item names share indices, so the chosen label's position gives
					// the file name that becomes the writer's next file; a repeated label resolves
					// to its first position.
					int indexOfTreeItem = alTreeTxts.indexOf(rv.getValue());
					String sNextFile = alItemNames.get(indexOfTreeItem);
					((AddStepsMacroDataFileWriter) macroDataInformer).setNextFileName(sNextFile);
				}
			});
		}
		else
		{
			bDecisionAboutAfterElMade.value = true;
		}
		// Polls the decision flag every 200 ms, opens the comment editor on the add-steps writer,
		// and then polls every 200 ms until commenting is finished.
		Thread threadCommentEditor = new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				while (bDecisionAboutAfterElMade.value == false)
				{
					try
					{
						Thread.sleep(200);
					}
					catch (InterruptedException e)
					{
					}
				}
				MacroRecordingEvent evt = new MacroRecordingEvent(MacroRecordingEventTypes.COMMENT_EDITOR_ACTIVE);
				fireRecordingEvent(evt);
				CommentEditorManager cmtEditor = new CommentEditorManager(macroFile);
				cmtEditor.openEditor((AddStepsMacroDataFileWriter) macroDataInformer);
				while (cmtEditor.isbCommentingFinished() == false)
				{
					try
					{
						Thread.sleep(200);
					}
					catch (InterruptedException e)
					{
					}
				}
				// Unless the editor reports another additional or insert recording, the stored
				// program list is read, newly used programs are appended, the name dialog runs,
				// and the result is written beside the macro start file.
				if (!cmtEditor.isIsRecordingAdditionalOrInsert())
				{
					detectedPrograms = ListProgramDtctdAndWnds.readList(macroFile.getsFileProgsAndWins(), "");
					detectedPrograms.getListPrograms().addAll(
							programInformer.getUsedPrograms().getListPrograms());
					ProgNameManager progNameManager = new ProgNameManager(detectedPrograms,
							macroDataInformer.getAnalyzedData(), WelteNiaMainApp.getMainGUI(true), false);
					detectedPrograms = progNameManager.manage();
					String sPathToFolder = FilenameUtils.getFullPath(macroFile.getsFileNameOfMacroStart());
					ListProgramDtctdAndWnds.writeList(detectedPrograms, sPathToFolder,
							ResourceBundle.getBundle("Macro/resources/BundleMacro").getString(
									"ERROR WRITING MACRO DATA TO FILE"));
					ArrayList<MacroProgramDetected> alProgramsUsed = detectedPrograms
							.getAlProgramsDtctdWithoutDbls();
					ArrayList<String> alProgNames = new ArrayList<String>();
					ArrayList<String> alProgVers = new ArrayList<String>();
					ArrayList<String> alProgLangs = new ArrayList<String>();
					// Names, versions and languages are kept as parallel lists with one entry per
					// program; a missing version becomes an empty string so the indices stay
					// aligned.
					for (MacroProgramDetected currentProg : alProgramsUsed)
					{
						alProgNames.add(currentProg.getsProgramName());
						if (currentProg.getsCurrentVersion() != null)
						{
							alProgVers.add(currentProg.getsCurrentVersion());
						}
						else
						{
							alProgVers.add("");
						}
						alProgLangs.add(currentProg.getsLang());
					}
					macroFile.setAlLocProgUsed(alProgLangs);
					macroFile.setAlUsedProgV(alProgVers);
					macroFile.setAlUsedPrograms(alProgNames);
					macroFile.saveToFile();
					MacroRecordingEvent evtFinished = new MacroRecordingEvent(MacroRecordingEventTypes.PROPERTIES_WRITING_FINISHED,
							macroFile);
					fireRecordingEvent(evtFinished);
					
					// Walks the step chain from the macro start along next-file links. Where an
					// additional-start or insert-start element is directly followed by its
					// matching end element, the previous element is relinked past both, removing
					// the empty marker pair from the chain.
					String sCurrentFilePreferences = macroFile.getsFileNameOfMacroStart();
					MAFE mafePrevious = null;
					while (sCurrentFilePreferences != null)
					{
						MAFE mafeCurrent = MAFE.loadAnalyzedFileElement(sCurrentFilePreferences, false);
						if (mafeCurrent.getActionToTake().equals(ActionToTake.DEFAULT_ADDITIONAL_START)
								&& mafeCurrent.getsNextFile() != null)
						{
							MAFE mafePotentialEnd = MAFE.loadAnalyzedFileElement(mafeCurrent.getsNextFile(),
									false);
							if (mafePotentialEnd.getActionToTake().equals(ActionToTake.DEFAULT_ADDITIONAL_END))
							{
								mafePrevious.setsNextFile(mafePotentialEnd.getsNextFile());
								mafePrevious.saveWithoutImage(mafePrevious.getFileName());
							}
						}
						if (mafeCurrent.getActionToTake().equals(ActionToTake.DEFAULT_INSERT_START)
								&& mafeCurrent.getsNextFile() != null)
						{
							MAFE mafePotentialEnd = MAFE.loadAnalyzedFileElement(mafeCurrent.getsNextFile(),
									false);
							if (mafePotentialEnd.getActionToTake().equals(ActionToTake.DEFAULT_INSERT_END))
							{
								mafePrevious.setsNextFile(mafePotentialEnd.getsNextFile());
								mafePrevious.saveWithoutImage(mafePrevious.getFileName());
							}
						}
						mafePrevious = mafeCurrent;
						sCurrentFilePreferences = mafeCurrent.getsNextFile();
					}
				}
			}
		}, "addStepsRecorded");
		threadCommentEditor.start();
	}

	public MAFE getMafeReplacedFirst()
	{
		return mafeReplacedFirst;
	}

	/**
	 * When elements are not replaced, this must be set before startManageAdditionalSteps, since
	 * its file name gives the cut-off step number.
	 */
	public void setMafeReplacedFirst(MAFE mafeReplacedFirst)
	{
		this.mafeReplacedFirst = mafeReplacedFirst;
	}
}
