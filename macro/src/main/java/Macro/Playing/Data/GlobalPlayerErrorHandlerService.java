/*
 * Handles a user's report that playback picked the wrong click target. Once the player chain
 * exists and the user agrees, it hides every player window, captures a fresh screen recording and
 * shows the windows again. It then files a fail-detection error carrying the last used player
 * element and that capture. Dialog and visibility steps run on the event queue and are awaited, so
 * they happen in order on the calling thread.
 */
package Macro.Playing.Data;

import Macro.Error.MacErrData;
import Macro.Playing.Data.Txt.DetectionFailedTxt;
import Macro.Playing.EventSystem.PlayerAnalysis.PlayerInteractionEvt;
import Macro.Recording.MRE;
import Macro.Recording.Tools.MreTools;

import MainProgram.Error.Data.ErrorElement;
import MainProgram.Error.Data.ErrorElementState;
import MainProgram.GUIComponents.JDialogYesNo;
import MainProgram.WelteNiaMainApp;

import PelteDor.utils.Threads.EventQueueCallerService;
import PelteDor.utils.Tools.UsefulThings;

import java.awt.AWTException;
import java.awt.Robot;
import java.util.concurrent.Callable;

import javax.swing.JOptionPane;

public class GlobalPlayerErrorHandlerService {

	
	/*
	 * =================
	 * Error handling
	 * =================
	 */
	
	/**
	 * This function is called when the detection of the click target was obviously wrong.
	 * Returns true if the user agreed and the detection error was reported, either with an mre or without.
	 */
	public static boolean reportFailDetection() {
		
		// Check input
		if(GlobalPlayerDataService.getMacroPlayer() == null || GlobalPlayerDataService.getMacroPlayer().getMacroInteractor() == null
				|| GlobalPlayerDataService.getMacroPlayer().getMacroInteractor().getMacroGuiInteractor() == null) {
			
			// Without a player, interactor or GUI interactor there is nothing to capture, so a
			// generic notice is shown and a "Player null" error with the current stack trace is
			// reported.
			JOptionPane.showConfirmDialog(WelteNiaMainApp.getMainGUI(true), "<html>Ein interner Fehler ist aufgetreten" +
					"<br/>Wir werden uns umgehende darum kümmern",
					"Error", JOptionPane.YES_NO_OPTION);
			
			ErrorElement ee = new ErrorElement("Player null", "", null, UsefulThings.getStackTraceOfException(Thread.currentThread().getStackTrace()), ErrorElementState.DEFAULT);
			WelteNiaMainApp.getGlobalErrorHandler().errorOccured(ee);
			
			return false;
		}
		
		// Ask
		final JDialogYesNo dialog = new JDialogYesNo(WelteNiaMainApp.getMainGUI(true), true);
		dialog.center();
		// The callable runs on the event queue and this thread waits for it before reading the
		// return status.
		EventQueueCallerService.callInEventQueueAndWait(
				new Callable<Object>(){
			
					public Object call(){
					
						dialog.center();
			    	
						dialog.setLabelText(DetectionFailedTxt.createScreenshotAndUploadError());
			    	
						dialog.setVisible(true);
			    	
						return null;
					}
		
				}
		);
		

		
		// A return status of 0 ends the report here with false, before any window is hidden.
		if(dialog.getReturnStatus() == 0) {
			return false;
		} 
		

		// Hide all player GUIs
		GlobalPlayerDataService.getMacroPlayer().getMacroInteractor().getMacroGuiInteractor().hideAllGUIs();
		
		// Hide main gui
		EventQueueCallerService.callInEventQueueAndWait(
				new Callable<Object>(){
			
					public Object call(){				
						WelteNiaMainApp.getMainController().getMacroPlayerController().getMacroPlayerView().setVisible(false);			    	
						return null;
					}
		
				}
		);	
		
		// Sleep to let GUI disapear
		try {
			// The pause gives hidden windows time to leave the screen so they stay out of the
			// capture, and an interrupt only shortens it.
			Thread.sleep(500);
		} catch (InterruptedException e) {

		}		
		
		// Take screenshot with whole thing
		MRE mre = null;
		// If the Robot cannot be created, the trace is printed and mre stays null, so the error is
		// still reported without a capture.
		try {
			Robot ro = new Robot();
			mre = MreTools.recordBasicData(true, ro, null, true);	
		} catch (AWTException e) {
			e.printStackTrace();
		}

		// Show Gui again
		EventQueueCallerService.callInEventQueueAndWait(
				new Callable<Object>(){
			
					public Object call(){				
						WelteNiaMainApp.getMainController().getMacroPlayerController().getMacroPlayerView().setVisible(true);			    	
						return null;
					}
		
				}
		);		
		
		// Show all guis again that where previously visible
		GlobalPlayerDataService.getMacroPlayer().getMacroInteractor().getMacroGuiInteractor().restoreAllHiddenGUIs();
		
		// MPE last used
		PlayerInteractionEvt interactionEvt = GlobalPlayerDataService.getMacroPlayer().getMacroInteractor().getPlayIntractionCur();
		
		// Create error object
		MacErrData macData = new MacErrData();
		// The last used player element is read after the windows return and is paired with the
		// capture as the attached macro data.
		macData.setMafeCurrent(interactionEvt.getMpeLastUsed());
		macData.setMreCurrent(mre); 
		
		// Report error
		ErrorElement ee = new ErrorElement("Fail detection with detected rectangle "+interactionEvt.getRectToView(), "Fail detection", macData, null, ErrorElementState.FAIL_DETECTION_REPORT);
		ee.bContainsMacroData = true;
		WelteNiaMainApp.getGlobalErrorHandler().errorOccured(ee);
		
		// true is returned only after the error has been handed over and the user has been told
		// about the upload.
		JOptionPane.showMessageDialog(WelteNiaMainApp.getMainGUI(true), DetectionFailedTxt.uploadDetectionError());
		
		
		return true;
	}
	
}
