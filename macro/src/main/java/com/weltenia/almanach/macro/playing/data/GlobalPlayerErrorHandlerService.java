/*
 * Reports a failed detection during playback: after the user agrees in a dialog, it hides the
 * player's GUIs, captures a screenshot, shows them again and submits an error element with the
 * screenshot and the last used player element to the global error handler. Without a player,
 * interactor or GUI interactor it instead shows an error dialog and reports a "Player null" error
 * with the current stack trace.
 */
package com.weltenia.almanach.macro.playing.data;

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

/**
 * Service that handles all error reportings
 */
public class GlobalPlayerErrorHandlerService {

  /**
   * Creates a screen shot of the desktop and reports it as a fail detection error
   * 
   * @return Returns TRUE if the fail detection was reported
   */
  public static boolean reportFailDetection() {
    Robot r = null;
    MRE mreScreenShot = null;
    // All three objects are used further down to hide and restore GUIs and to read the current
    // interaction, so the report stops here if any is missing.
    if (GlobalPlayerDataContainerService.getMacroPlayer() == null || GlobalPlayerDataContainerService.getMacroPlayer().getMacroInteractor() == null
        || GlobalPlayerDataContainerService.getMacroPlayer().getMacroInteractor().getMacroGuiInteractor() == null) // We can only issue with the MacroPlayer 
    {
      // Show error message to user
      JOptionPane
          .showConfirmDialog(
              WelteNiaMainApp.getMainGUI(true),
              "<html>Ein interner Fehler ist aufgetreten<br/>Wir werden uns umgehende darum kümmern",
              "Error", JOptionPane.YES_NO_OPTION);
      // Submit error information
      WelteNiaMainApp.getGlobalErrorHandler().errorOccured(
          new ErrorElement("Player null", "", null, UsefulThings.getStackTraceOfException(Thread
              .currentThread().getStackTrace()), ErrorElementState.DEFAULT));
      return false;
    }

    // Show user hint that with this function, that the user knows what it is 
    final JDialogYesNo jdyn = new JDialogYesNo(WelteNiaMainApp.getMainGUI(true), true);
    jdyn.center();
    // Shows the dialog on the event queue and blocks until that call returns, so the return status
    // read below reflects the user's choice.
    EventQueueCallerService.callInEventQueueAndWait(new Callable<Object>() {
      @Override
      public Object call() {
        jdyn.center();
        jdyn.setLabelText(DetectionFailedTxt.createScreenshotAndUploadError());
        jdyn.setVisible(true);
        return null;
      }
    });

    // A return status of 0 ends the method without a screenshot or report.
    if (jdyn.getReturnStatus() == 0) return false;

    // Hide all gui elements for screenshot
    GlobalPlayerDataContainerService.getMacroPlayer().getMacroInteractor().getMacroGuiInteractor()
        .hideAllGUIs();

    // Hide the macro player view
    EventQueueCallerService.callInEventQueueAndWait(new Callable<Object>() {
      @Override
      public Object call() {
        WelteNiaMainApp.getMainController().getMacroPlayerController().getMacroPlayerView()
            .setVisible(false);
        return null;
      }
    });

    // Wait a small amount of time to wait for Java-Windows effect down
    try {
      // Gives the hidden windows half a second to disappear before capturing.
      Thread.sleep(500);
    } catch (InterruptedException e2) {}

    // Screenshot capture
    try {
      r = new Robot();
      // If the Robot cannot be created, mreScreenShot stays null and the report below is still
      // submitted without a screenshot.
      mreScreenShot = MreTools.recordBasicData(true, r, null, true);
    } catch (AWTException e) {
      e.printStackTrace();
    }

    // Show the macro player view again
    EventQueueCallerService.callInEventQueueAndWait(new Callable<Object>() {
      @Override
      public Object call() {
        WelteNiaMainApp.getMainController().getMacroPlayerController().getMacroPlayerView()
            .setVisible(true);
        return null;
      }
    });

    // Restore the visibility of the macro player
    GlobalPlayerDataContainerService.getMacroPlayer().getMacroInteractor().getMacroGuiInteractor()
        .restoreAllHiddenGUIs();


    PlayerInteractionEvt playerInteractionEvt =
        GlobalPlayerDataContainerService.getMacroPlayer().getMacroInteractor()
            .getPlayIntractionCur();
    MacErrData macErrData = new MacErrData();
    macErrData.setMafeCurrent(playerInteractionEvt.getMpeLastUsed());
    macErrData.setMreCurrent(mreScreenShot);
    // The error text includes the rectangle of the current interaction, and bContainsMacroData
    // marks that the element carries the MacErrData.
    ErrorElement ee =
        new ErrorElement("Fail detection with detected rectangle "
            + playerInteractionEvt.getRectToView(), "Fail detection", macErrData, null,
            ErrorElementState.FAIL_DETECTION_REPORT);
    ee.bContainsMacroData = true;


    // Submit error information
    WelteNiaMainApp.getGlobalErrorHandler().errorOccured(ee);

    // Confirms the upload to the user; only this path returns true.
    JOptionPane.showMessageDialog(WelteNiaMainApp.getMainGUI(true),
        DetectionFailedTxt.uploadDetectionError());

    return true;
  }

}
