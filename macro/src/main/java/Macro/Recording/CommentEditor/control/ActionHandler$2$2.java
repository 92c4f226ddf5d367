/*
 * Moves the comment editor forward by val$count steps on the event thread, using next-element
 * calls where the backward task uses previous-element calls. With val$removeLast 0 it first stops
 * at the last element, or else saves pending text, hide areas and XML details. Otherwise those
 * saves are skipped and deleteLastElement runs after the move. Each step polls the loader every
 * 200 ms and reports a critical error after 35 seconds. It then skips unneeded and inserted
 * default-action elements, picks the screenshot, refreshes the TOC and loads the step.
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
import java.util.ArrayList;

import javax.swing.JOptionPane;

class ActionHandler$2$2 implements Runnable {
    private final ActionHandler$2 this$1;

    ActionHandler$2$2(final ActionHandler$2 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void run() {
        try {
            // val$removeLast 0 marks a plain move; only then are the last-element check and the
            // saving of the current step done.
            if (this.this$1.val$removeLast == 0) {
                // At the last element the next, record-additional and replace items are disabled,
                // and the cursor is restored here because return skips the final reset.
                if (this.this$1.this$0.isAtLastElement()) {
                    this.this$1.this$0.mainPanel.enableNextBtn(false);
                    this.this$1.this$0.menuBar.enableNextItem(false);
                    this.this$1.this$0.menuBar.enableRecordAdditionalStepsItem(false);
                    this.this$1.this$0.menuBar.enableReplaceStepsItem(false);
                    this.this$1.this$0.mainPanel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                    return;
                }
                if (this.this$1.this$0.interactionTxtChanged) {
                    final int modifyText = JOptionPane.showConfirmDialog(null, ActionHandlerTxtCrUsr.getModifyTextQuestionTxt(), null, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
                    // 0 is YES_OPTION; hide areas are saved regardless of the answer.
                    if (modifyText == 0) {
                        this.this$1.this$0.editInteractionText();
                    }
                    this.this$1.this$0.saveHideAreas(false);
                }
                // Passes true where the backward task passes false, matching
                // getElementsForStep(true, ...) at the end.
                this.this$1.this$0.manageXMLFileDetails(true);
                if (this.this$1.this$0.dataManager.isRectangleOK() && this.this$1.this$0.tocManager.getMafesNo().contains(this.this$1.this$0.dataManager.getStepNumber())) {
                    this.this$1.this$0.tocManager.getMafesNo().remove(this.this$1.this$0.tocManager.getMafesNo().indexOf(Integer.valueOf(this.this$1.this$0.dataManager.getStepNumber())));
                }
            }
            for (int s = 0; s < this.this$1.val$count; ++s) {
                final long timeLastChecked = System.currentTimeMillis();
                // While the step number is below the TOC size minus 2, waits for
                // getFirstNextElement(2). For example, with 10 TOC entries the wait applies up to
                // step 7.
                while (this.this$1.this$0.dataManager.getStepNumber() < this.this$1.this$0.tocManager.getList().size() - 2 && this.this$1.this$0.dataManager.getMacroDataLoader().getFirstNextElement(2) == null) {
                    try {
                        Thread.sleep(200L);
                        final long currentTime;
                        // On the 35-second timeout, the error's data is the next file name plus
                        // the listSiblingFiles result, and MacErrData goes into its object field.
                        if ((currentTime = System.currentTimeMillis()) - timeLastChecked > 35000L) {
                            final ArrayList<?> nfNames = this.this$1.this$0.listSiblingFiles();
                            final ArrayList<Object> addObjs;
                            (addObjs = new ArrayList<Object>()).add(this.this$1.this$0.dataManager.getMAFE().getCmtEdNextFileName());
                            addObjs.add(nfNames);
                            final MacErrData errData;
                            (errData = new MacErrData()).setMafeCurrent(this.this$1.this$0.dataManager.getMAFE());
                            final ErrorElement errEl;
                            (errEl = new ErrorElement(ActionHandlerTxtCrUsr.getCriticalErrorOccuredTxt(), ActionHandlerTxtCrDev.getNext2ElementsCouldNotBeFoundTxt(), addObjs, UsefulThings.getStackTraceOfException(Thread.currentThread().getStackTrace()), ErrorElementState.DEFAULT)).object = errData;
                            errEl.bContainsMacroData = true;
                            WelteNiaMainApp.getGlobalErrorHandler().errorOccured(errEl);
                            this.this$1.this$0.mainPanel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                            return;
                        }
                    } catch (InterruptedException ex) {}
                }
                boolean waitForNextElement = false;
                // The argument is true only when moving a single step; a false result starts the
                // retry loop.
                if (!this.this$1.this$0.dataManager.getNextElement(this.this$1.val$count <= 1)) {
                    waitForNextElement = true;
                }
                final long timeLastChecked2 = System.currentTimeMillis();
                while (waitForNextElement && !this.this$1.this$0.dataManager.getNextElement(this.this$1.val$count <= 1)) {
                    // Reaching the last element while retrying ends the move with the next,
                    // record-additional and replace items disabled.
                    if (this.this$1.this$0.isAtLastElement()) {
                        this.this$1.this$0.mainPanel.enableNextBtn(false);
                        this.this$1.this$0.menuBar.enableNextItem(false);
                        this.this$1.this$0.menuBar.enableRecordAdditionalStepsItem(false);
                        this.this$1.this$0.menuBar.enableReplaceStepsItem(false);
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
                            (errEl2 = new ErrorElement(ActionHandlerTxtCrUsr.getCriticalErrorOccuredTxt(), ActionHandlerTxtCrDev.getNextElementCouldNotBeFoundTxt(), errData2, UsefulThings.getStackTraceOfException(Thread.currentThread().getStackTrace()), ErrorElementState.DEFAULT)).bContainsMacroData = true;
                            WelteNiaMainApp.getGlobalErrorHandler().errorOccured(errEl2);
                            this.this$1.this$0.mainPanel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                            return;
                        }
                    } catch (InterruptedException ex2) {}
                }
            }
            this.this$1.this$0.mainPanel.hideWaitDialog();
            // deleteLastElement receives val$removeLast once all steps have been taken.
            if (this.this$1.val$removeLast > 0) {
                this.this$1.this$0.dataManager.getMacroDataLoader().deleteLastElement(this.this$1.val$removeLast);
            }
            if (!WelteNiaMainApp.WelteNiaConfiguration.getbCmtEdViewNotNecesssaryDatToUsr()) {
                this.this$1.this$0.skipAllNotNecessaryElements(true);
            }
            // An inserted MAFE whose action is a default action is passed over by one more
            // getNextElement(false).
            if (this.this$1.this$0.dataManager.getMAFE().isInserted() && this.this$1.this$0.dataManager.getMAFE().getActionToTake().isDefaultAction()) {
                this.this$1.this$0.dataManager.getNextElement(false);
            }
            // Skipping runs again after that extra move, so the element it lands on is also passed
            // over when not needed.
            if (!WelteNiaMainApp.WelteNiaConfiguration.getbCmtEdViewNotNecesssaryDatToUsr()) {
                this.this$1.this$0.skipAllNotNecessaryElements(true);
            }
            BufferedImage imgProced = null;
            // The screenshot is chosen as in the backward task: the no-argument lookup first, then
            // offsets 2, 3, and so on, while mouse-move entries are hit.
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
            // Uses the current image when nothing was found or the step is not text input.
            if (imgProced == null || this.this$1.this$0.dataManager.getStepAction() != ActionToTake.TEXT_INPUT) {
                imgProced = this.this$1.this$0.dataManager.getCurrentImage();
            }
            this.this$1.this$0.updateTOC();
            // Loads the step's elements with direction true after the TOC refresh.
            this.this$1.this$0.getElementsForStep(true, imgProced);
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
