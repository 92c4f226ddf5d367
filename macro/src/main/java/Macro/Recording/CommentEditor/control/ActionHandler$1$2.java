/*
 * Moves the comment editor back by val$count steps on the event thread. It stops at once if the
 * first element is already loaded. Unless val$removeNext is set, it first saves the current step's
 * changed text, hide areas and XML details. Each step polls the loader every 200 ms and reports a
 * critical error after 35 seconds. It then deletes next elements if asked, skips unneeded
 * elements, chooses the screenshot, refreshes the TOC and loads the step's elements.
 */
package Macro.Recording.CommentEditor.control;

import Macro.Error.MacErrData;
import Macro.File.MAFE;
import Macro.Recording.Analyzing.Actions.ActionToTake;
import Macro.Recording.CommentEditor.control.Txt.ActionHandlerTxtCrDev;
import Macro.Recording.CommentEditor.control.Txt.ActionHandlerTxtCrUsr;

import MainProgram.Error.Data.ErrorElement;
import MainProgram.Error.Data.ErrorElementState;
import MainProgram.WelteNiaMainApp;

import PelteDor.utils.Tools.UsefulThings;

import java.awt.Cursor;
import java.awt.image.BufferedImage;

import javax.swing.JOptionPane;

class ActionHandler$1$2 implements Runnable {
    private final ActionHandler$1 this$1;

    ActionHandler$1$2(final ActionHandler$1 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void run() {
        try {
            // Already at the first element: both back controls are greyed out and the cursor is
            // restored here, because returning skips the reset at the end of run.
            if (this.this$1.this$0.dataManager.isFirstElementLoaded()) {
                this.this$1.this$0.mainPanel.enablePrevBtn(false);
                this.this$1.this$0.menuBar.enablePrevItem(false);
                this.this$1.this$0.mainPanel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                return;
            }
            // With val$removeNext the current step is being discarded, so its pending text, hide
            // areas and XML details are not saved.
            if (!this.this$1.val$removeNext) {
                if (this.this$1.this$0.interactionTxtChanged) {
                    final int modifyText = JOptionPane.showConfirmDialog(null, ActionHandlerTxtCrUsr.getModifyTextQuestionTxt(), null, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
                    // 0 is JOptionPane.YES_OPTION; hide areas are saved whichever answer is given.
                    if (modifyText == 0) {
                        this.this$1.this$0.editInteractionText();
                    }
                    this.this$1.this$0.saveHideAreas(false);
                }
                this.this$1.this$0.manageXMLFileDetails(false);
                // Once the rectangle is OK, the current step number leaves the TOC's mafe number
                // list; indexOf yields an int, so remove takes it as an index.
                if (this.this$1.this$0.dataManager.isRectangleOK() && this.this$1.this$0.tocManager.getMafesNo().contains(this.this$1.this$0.dataManager.getStepNumber())) {
                    this.this$1.this$0.tocManager.getMafesNo().remove(this.this$1.this$0.tocManager.getMafesNo().indexOf(Integer.valueOf(this.this$1.this$0.dataManager.getStepNumber())));
                }
            }
            // val$count is the number of steps to go back; with 0 the loop is skipped and only the
            // current step is redisplayed.
            for (int s = 0; s < this.this$1.val$count; ++s) {
                final long timeLastChecked = System.currentTimeMillis();
                // Above step 1, waits until the loader returns an element for
                // getFirstLastElement(2), polling every 200 ms; interruptions are swallowed and
                // polling goes on.
                while (this.this$1.this$0.dataManager.getStepNumber() > 1 && this.this$1.this$0.dataManager.getMacroDataLoader().getFirstLastElement(2) == null) {
                    try {
                        Thread.sleep(200L);
                        final long currentTime;
                        // After 35000 ms without it, a critical error carrying the current MAFE is
                        // reported and run ends.
                        if ((currentTime = System.currentTimeMillis()) - timeLastChecked > 35000L) {
                            final MacErrData errData;
                            (errData = new MacErrData()).setMafeCurrent(this.this$1.this$0.dataManager.getMAFE());
                            final ErrorElement errEl;
                            (errEl = new ErrorElement(ActionHandlerTxtCrUsr.getCriticalErrorOccuredTxt(), ActionHandlerTxtCrDev.getPrev2ElementsCouldNotBeFoundTxt(), errData, UsefulThings.getStackTraceOfException(Thread.currentThread().getStackTrace()), ErrorElementState.DEFAULT)).bContainsMacroData = true;
                            WelteNiaMainApp.getGlobalErrorHandler().errorOccured(errEl);
                            this.this$1.this$0.mainPanel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                            return;
                        }
                    } catch (InterruptedException ex) {}
                }
                boolean waitForPrevElement = false;
                // The argument is true only for a single step (val$count <= 1); a false result
                // starts the retry loop below.
                if (!this.this$1.this$0.dataManager.getPreviousElement(this.this$1.val$count <= 1)) {
                    waitForPrevElement = true;
                }
                final long timeLastChecked2 = System.currentTimeMillis();
                // Retries every 200 ms until getPreviousElement succeeds, the first element is
                // reached, or 35 seconds pass.
                while (waitForPrevElement && !this.this$1.this$0.dataManager.getPreviousElement(this.this$1.val$count <= 1)) {
                    if (this.this$1.this$0.dataManager.isFirstElementLoaded()) {
                        this.this$1.this$0.mainPanel.enablePrevBtn(false);
                        this.this$1.this$0.menuBar.enablePrevItem(false);
                        this.this$1.this$0.mainPanel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                        return;
                    }
                    try {
                        Thread.sleep(200L);
                        final long currentTime2;
                        if ((currentTime2 = System.currentTimeMillis()) - timeLastChecked2 > 35000L) {
                            final MacErrData errData2;
                            (errData2 = new MacErrData()).setMafeCurrent(this.this$1.this$0.dataManager.getMAFE());
                            final ErrorElement errEl2;
                            (errEl2 = new ErrorElement(ActionHandlerTxtCrUsr.getCriticalErrorOccuredTxt(), ActionHandlerTxtCrDev.getPrevElementCouldNotBeFoundTxt(), errData2, UsefulThings.getStackTraceOfException(Thread.currentThread().getStackTrace()), ErrorElementState.DEFAULT)).bContainsMacroData = true;
                            WelteNiaMainApp.getGlobalErrorHandler().errorOccured(errEl2);
                            this.this$1.this$0.mainPanel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                            return;
                        }
                    } catch (InterruptedException ex2) {}
                }
            }
            // With val$count 0 on an additional step, the editor jumps to the current original
            // step instead of moving.
            if (this.this$1.val$count == 0 && this.this$1.this$0.dataManager.getMAFE().isbAdditional()) {
                this.this$1.this$0.dataManager.jumpToCurrentOriginalStep();
            }
            this.this$1.this$0.mainPanel.hideWaitDialog();
            // deleteNextElement receives val$count; if the MAFE then holds exactly two additional
            // MAFEs, the list is cleared and the file is saved without its image.
            if (this.this$1.val$removeNext) {
                this.this$1.this$0.dataManager.getMacroDataLoader().deleteNextElement(this.this$1.val$count);
                if (this.this$1.this$0.dataManager.getMAFE().getAdditionalMAFEs().size() == 2) {
                    this.this$1.this$0.dataManager.getMAFE().setAdditionalMAFEs(null);
                    this.this$1.this$0.dataManager.getMAFE().saveWithoutImage(this.this$1.this$0.dataManager.getMAFE().getFileName());
                }
            }
            // Unless the configuration shows not-necessary data to the user, such elements are
            // skipped in the backward direction (false).
            if (!WelteNiaMainApp.WelteNiaConfiguration.getbCmtEdViewNotNecesssaryDatToUsr()) {
                this.this$1.this$0.skipAllNotNecessaryElements(false);
            }
            BufferedImage imgProced = null;
            // For a text-input step, the screenshot comes from the next element with an image. The
            // no-argument lookup is tried first, then offsets 2, 3, and so on, for as long as
            // ADDITIONALLY_REC_MOUSE_MOVE entries are found.
            if (this.this$1.this$0.dataManager.getStepAction() == ActionToTake.TEXT_INPUT) {
                MAFE mafe = null;
                int off = 1;
                for (mafe = this.this$1.this$0.dataManager.getMacroDataLoader().getFirstNxtElementWithImg(); mafe != null && mafe.actionToTake == ActionToTake.ADDITIONALLY_REC_MOUSE_MOVE; mafe = this.this$1.this$0.dataManager.getMacroDataLoader().getFirstNxtElementWithImg(off)) {
                    off++;
                }
                if (mafe != null) {
                    imgProced = mafe.getImageScreenshotsProcessed();
                }
            }
            // Falls back to the current image when no such element exists or the step is not text
            // input.
            if (imgProced == null || this.this$1.this$0.dataManager.getStepAction() != ActionToTake.TEXT_INPUT) {
                imgProced = this.this$1.this$0.dataManager.getCurrentImage();
            }
            // The TOC is refreshed before the step's elements are loaded with direction false and
            // the chosen image.
            this.this$1.this$0.updateTOC();
            this.this$1.this$0.getElementsForStep(false, imgProced);
        } catch (UnsatisfiedLinkError uLE) {
            uLE.printStackTrace();
            this.this$1.this$0.buildErrorElement(uLE);
        } catch (IllegalArgumentException iAE) {
            iAE.printStackTrace();
            this.this$1.this$0.buildErrorElement(iAE);
        } catch (Exception ex3) {
            ex3.printStackTrace();
            this.this$1.this$0.buildErrorElement(ex3);
        }
        this.this$1.this$0.mainPanel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }
}
