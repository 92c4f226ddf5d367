/*
 * Runs the comment editor's "next step" on the AWT event queue. It first queues a preview refresh,
 * then checks for the last element and asks whether a changed interaction text should be edited.
 * It waits for the data manager to supply each of stepCount next elements, drops additionally
 * recorded elements, picks a preview image and rebuilds the step's elements. All state lives on
 * the shared ActionHandler, whose panel, menu bar and data manager are read and changed here. Both
 * runnables are queued in order, so the preview refresh always runs before the step logic.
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

import java.awt.EventQueue;
import java.awt.Cursor;
import java.awt.image.BufferedImage;

import javax.swing.JOptionPane;

/**
 * Runnable that carries the counts for one advance; run only queues work, so it may be called from
 * any thread.
 */
class ActionHandler$4 implements Runnable {

	final ActionHandler handler;
	/**
	 * Number of additionally recorded elements; zero means an ordinary advance, above zero means
	 * that many trailing added elements are deleted after the wait.
	 */
	final int addedCount;
	/**
	 * How many times the loop below must see getAddNextElement report true before the step is
	 * shown.
	 */
	final int stepCount;

	ActionHandler$4(ActionHandler handler, int addedCount, int stepCount) {
		this.handler = handler;
		this.addedCount = addedCount;
		this.stepCount = stepCount;
	}

	public void run() {

		EventQueue.invokeLater(new Runnable() {
			public void run() {

				handler.mainPanel.changePreviewImg(handler.getTransPreviewQueue());

			}
		});

		EventQueue.invokeLater(new Runnable() {

			public void run() {
				try {

					// The finish check, the text-change question and manageXMLFileDetails only run
					// for an ordinary advance, not when added elements are being skipped.
					if (addedCount == 0) {

						// At the last element the step ends here with next, record-additional and
						// replace disabled, so no further advance can be requested.
						if (handler.isAtLastElement()) {

							// hide buttons cause we are finished
							handler.mainPanel.enableNextBtn(false);
							handler.menuBar.enableNextItem(false);
							handler.menuBar.enableRecordAdditionalStepsItem(false);
							handler.menuBar.enableReplaceStepsItem(false);

							handler.mainPanel.setCursor(Cursor
									.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

							return;
						}

						// now we have to implement after all the nextButton
						// "behaviour"
						if (handler.interactionTxtChanged) {

							int answer = JOptionPane
									.showConfirmDialog(
											null,
											ActionHandlerTxtCrUsr
													.getModifyTextQuestionTxt(),
											null, JOptionPane.YES_NO_OPTION,
											JOptionPane.QUESTION_MESSAGE);

							// Only a YES answer opens the text for editing; either way the flag is
							// cleared so the question is not asked again on the next advance.
							if (answer == JOptionPane.YES_OPTION)
								handler.editInteractionText();

							handler.interactionTxtChanged = false;

						}

						handler.manageXMLFileDetails(true);

					}

					for (int i = 0; i < stepCount; ++i) {

						// The start time is taken per step, so the 35 second limit applies to each
						// of the stepCount waits separately.
						long time = System.currentTimeMillis();

						while (!handler.dataManager.getAddNextElement()) {

							// Reaching the last element while still waiting also ends the step and
							// resets the cursor itself.
							if (handler.isAtLastElement()) {

								// hide buttons cause we are finished
								handler.mainPanel.enableNextBtn(false);
								handler.menuBar.enableNextItem(false);
								handler.menuBar.enableRecordAdditionalStepsItem(false);
								handler.menuBar.enableReplaceStepsItem(false);

								handler.mainPanel.setCursor(Cursor
										.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

								return;
							}

							// we might have to wait until dataManager calculates
							// the next element
							try {
								Thread.sleep(200);
								long curTime = System.currentTimeMillis();

								// means milli seconds
								if (curTime - time > (1000 * 35)) {

									MacErrData macData = new MacErrData();
									macData.setMafeCurrent(handler.dataManager.getMAFE());

									ErrorElement element = new ErrorElement(
											ActionHandlerTxtCrUsr
													.getCriticalErrorOccuredTxt(),
											ActionHandlerTxtCrDev
													.getNextElementCouldNotBeFoundTxt(),
											macData,
											UsefulThings
													.getStackTraceOfException(Thread
															.currentThread()
															.getStackTrace()),
											ErrorElementState.DEFAULT);

									element.bContainsMacroData = true;
									WelteNiaMainApp.getGlobalErrorHandler()
											.errorOccured(element);

									handler.mainPanel.setCursor(Cursor
											.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

									return;

								}

							} catch (InterruptedException e) {
							}

						}

					}

					// if we are on one of the "additionally recorded"
					// elements then do not display it in preview
					// (button and mouse move not necessary)
					if (addedCount > 0)
						handler.dataManager.getMacroDataLoader().deleteLastAddElement(
								addedCount);

					// when we are not in ViewMode, then skip steps we don't
					// consider necessary
					if (!WelteNiaMainApp.WelteNiaConfiguration
							.getbCmtEdViewNotNecesssaryDatToUsr())
						handler.skipAllNotNecessaryElements(true);

					BufferedImage preview = null;
					// if we have text field input, then most of the time there
					// will be more elements following with the information that
					// typed something (not necessary)
					if (handler.dataManager.getStepAction() == ActionToTake.TEXT_INPUT) {

						// search the first following element with image that
						// is not an additionally recorded mouse move
						int offset = 1;
						// Looks ahead for the first added element with an image, stepping past
						// mouse-move elements: the first lookup has no offset, then offset 2, 3
						// and so on. For example, if the first match is a mouse move and the
						// second is not, offset ends at 2 and the second one's image is used.
						MAFE mafeNext = handler.dataManager.getMacroDataLoader()
								.getFirstNxtAddElementWithImg();

						while (mafeNext != null
								&& mafeNext.actionToTake == ActionToTake.ADDITIONALLY_REC_MOUSE_MOVE) {

							offset++;

							mafeNext = handler.dataManager.getMacroDataLoader()
									.getFirstNxtAddElementWithImg(offset);

						}

						if (mafeNext != null)
							preview = mafeNext.getImageScreenshotsProcessed();

					}

					// standard behaviour
					if (preview == null
							|| handler.dataManager.getStepAction() != ActionToTake.TEXT_INPUT)
						preview = handler.dataManager.getCurrentImage();

					// update the table of contents
					handler.updateTOC();

					handler.getElementsForStep(true, preview);

				} catch (UnsatisfiedLinkError e) {
					e.printStackTrace();
					handler.buildErrorElement(e);
				} catch (IllegalArgumentException exc) {
					exc.printStackTrace();
					handler.buildErrorElement(exc);
				} catch (Exception e) {
					e.printStackTrace();
					handler.buildErrorElement(e);
				}
				handler.mainPanel.setCursor(Cursor
						.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			}
		});

	}

}
