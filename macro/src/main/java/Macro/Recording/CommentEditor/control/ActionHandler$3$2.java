/*
 * Steps back through additional elements val$count times on the event thread. Unlike the plain
 * backward task, it neither waits for elements two back nor edits the TOC mafe list. Each step
 * retries getAddPreviousElement every 200 ms until it succeeds, the first element is reached, or
 * 35 seconds pass. It then deletes next elements if asked, skips unneeded ones, takes the
 * screenshot from the additional-element lookups, refreshes the TOC and loads the step.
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

class ActionHandler$3$2 implements Runnable {
    private final ActionHandler$3 this$1;

    ActionHandler$3$2(final ActionHandler$3 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void run() {
        try {
            // Nothing lies before the first element, so the back controls are disabled and the
            // cursor is reset here; return skips the final reset.
            if (this.this$1.this$0.dataManager.isFirstElementLoaded()) {
                this.this$1.this$0.mainPanel.enablePrevBtn(false);
                this.this$1.this$0.menuBar.enablePrevItem(false);
                this.this$1.this$0.mainPanel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                return;
            }
            // Pending text, hide areas and XML details (with false) are saved only when the
            // current step is kept.
            if (!this.this$1.val$removeNext) {
                if (this.this$1.this$0.interactionTxtChanged) {
                    final int modifyText = JOptionPane.showConfirmDialog(null, ActionHandlerTxtCrUsr.getModifyTextQuestionTxt(), null, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
                    if (modifyText == 0) {
                        this.this$1.this$0.editInteractionText();
                    }
                    this.this$1.this$0.saveHideAreas(false);
                }
                this.this$1.this$0.manageXMLFileDetails(false);
            }
            for (int s = 0; s < this.this$1.val$count; ++s) {
                final long timeLastChecked = System.currentTimeMillis();
                // A false result is retried; interruptions during the 200 ms sleep are ignored.
                while (!this.this$1.this$0.dataManager.getAddPreviousElement()) {
                    if (this.this$1.this$0.dataManager.isFirstElementLoaded()) {
                        this.this$1.this$0.mainPanel.enablePrevBtn(false);
                        this.this$1.this$0.menuBar.enablePrevItem(false);
                        this.this$1.this$0.mainPanel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                        return;
                    }
                    try {
                        Thread.sleep(200L);
                        final long currentTime;
                        // After 35000 ms a critical error with the current MAFE is reported and
                        // run ends.
                        if ((currentTime = System.currentTimeMillis()) - timeLastChecked > 35000L) {
                            final MacErrData errData;
                            (errData = new MacErrData()).setMafeCurrent(this.this$1.this$0.dataManager.getMAFE());
                            final ErrorElement errEl;
                            (errEl = new ErrorElement(ActionHandlerTxtCrUsr.getCriticalErrorOccuredTxt(), ActionHandlerTxtCrDev.getPrevElementCouldNotBeFoundTxt(), errData, UsefulThings.getStackTraceOfException(Thread.currentThread().getStackTrace()), ErrorElementState.DEFAULT)).bContainsMacroData = true;
                            WelteNiaMainApp.getGlobalErrorHandler().errorOccured(errEl);
                            this.this$1.this$0.mainPanel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                            return;
                        }
                    } catch (InterruptedException ex) {}
                }
            }
            // deleteNextElement receives val$count once all steps have been taken.
            if (this.this$1.val$removeNext) {
                this.this$1.this$0.dataManager.getMacroDataLoader().deleteNextElement(this.this$1.val$count);
            }
            if (!WelteNiaMainApp.WelteNiaConfiguration.getbCmtEdViewNotNecesssaryDatToUsr()) {
                this.this$1.this$0.skipAllNotNecessaryElements(false);
            }
            BufferedImage imgProced = null;
            if (this.this$1.this$0.dataManager.getStepAction() == ActionToTake.TEXT_INPUT) {
                MAFE mafe = null;
                int off = 1;
                // Uses the additional-element lookups, beginning with the no-argument call and
                // then offsets 2, 3, and so on, while mouse-move entries are hit.
                for (mafe = this.this$1.this$0.dataManager.getMacroDataLoader().getFirstNxtAddElementWithImg(); mafe != null && mafe.actionToTake == ActionToTake.ADDITIONALLY_REC_MOUSE_MOVE; mafe = this.this$1.this$0.dataManager.getMacroDataLoader().getFirstNxtAddElementWithImg(off)) {
                    off++;
                }
                if (mafe != null) {
                    imgProced = mafe.getImageScreenshotsProcessed();
                }
            }
            // Falls back to the current image when no image was found or the step is not text
            // input.
            if (imgProced == null || this.this$1.this$0.dataManager.getStepAction() != ActionToTake.TEXT_INPUT) {
                imgProced = this.this$1.this$0.dataManager.getCurrentImage();
            }
            this.this$1.this$0.updateTOC();
            // Loads the step's elements backward (false) with the chosen image.
            this.this$1.this$0.getElementsForStep(false, imgProced);
        } catch (UnsatisfiedLinkError uLE) {
            uLE.printStackTrace();
            this.this$1.this$0.buildErrorElement(uLE);
        } catch (IllegalArgumentException iAE) {
            iAE.printStackTrace();
            this.this$1.this$0.buildErrorElement(iAE);
        } catch (Exception ex2) {
            ex2.printStackTrace();
            this.this$1.this$0.buildErrorElement(ex2);
        }
        this.this$1.this$0.mainPanel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }
}
