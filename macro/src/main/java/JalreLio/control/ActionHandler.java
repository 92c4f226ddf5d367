/*
 * Drives step-by-step playback of a recorded tutorial in a Swing panel. Button commands arrive
 * through actionPerformed; Next and Previous ask MacroDataManager to load elements. For each
 * loaded element, getElementsForStep shows its screenshot and adds comment, click, info and
 * interaction overlays, audio and the key handler. mainPanel, macroDataManager, playerStatus,
 * endOfTutorial and audioPlayed are shared by all methods. setPanel or setMainPanel must run
 * before init, because init reads the macro file from the panel, and init must run before any
 * navigation.
 */
package JalreLio.control;

import Macro.Error.MacErrData;
import Macro.File.MAFE;
import Macro.Playing.EventSystem.ViewEvents.MacPlayViewEvtTypes;
import Macro.Recording.Analyzing.Actions.ActionToTake;
import Macro.Recording.CommentEditor.model.CommentAreaFile;
import Macro.UserInterface.RatingDlg;

import MainProgram.Error.Data.ErrorElement;
import MainProgram.Error.Data.ErrorElementState;
import MainProgram.WelteNiaMainApp;

import PelteDor.GUITools.Frames.FramePositioningServices;
import PelteDor.editor.components.control.ActionHandlerInterface;
import PelteDor.editor.components.view.AbstractPanel;
import PelteDor.utils.Tools.UsefulThings;

import JalreLio.control.Txt.ActionHandlerTxtCrDev;
import JalreLio.control.Txt.ActionHandlerTxtCrUsr;
import JalreLio.model.MacroDataManager;
import JalreLio.view.MainPanel;

import com.weltenia.ai.rulebase.processing.datastructures.TmObjContSrvc;
import com.weltenia.macro.rulebase.objects.datastructrures.dp.SpaceDpRecorder;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JOptionPane;

import org.apache.commons.lang.NotImplementedException;

/**
 * The no-argument interface methods are empty or throw; the work is done by the overloads that
 * take a step index.
 */
public class ActionHandler implements ActionHandlerInterface, ActionListener {

    /**
     * Lazily created by getHandler and set back to null by clear, so the next getHandler call
     * builds a fresh handler with no panel or data manager.
     */
    private static ActionHandler instance;
    public MainPanel mainPanel;
    /**
     * This manages the macro data that is shown to the user.
     */
    public MacroDataManager macroDataManager;
    /*
     * Images that have been shown, e.g. after restarting the tutorial.
     */
    private ArrayList<BufferedImage> displayedImages = new ArrayList<BufferedImage>(2);
    /**
     * Read by the Pause toggle and by stopWithRating. It is set to PLAYING_STARTED in init,
     * PLAYING_STOPPED on Stop and PLAYING_FINISHED at the end dialog, and can also be set from
     * outside through setPlayerStatus.
     */
    private MacPlayViewEvtTypes playerStatus;
    /**
     * Set when a step's action is DEFAULT, when the first loaded element is DEFAULT, or when the
     * last element cannot advance. It is cleared by init, by a restart and by getPrevElement.
     */
    boolean endOfTutorial = false;
    /**
     * Tracks the state of the Play Audio toggle: true after a press starts playback, false after a
     * press pauses it or Stop Audio is pressed.
     */
    private boolean audioPlayed = false;

    public boolean isIsAudioPlayed() {
        return audioPlayed;
    }

    public void setIsAudioPlayed(boolean audioPlayed) {
        this.audioPlayed = audioPlayed;
    }

    public ActionHandler() {
        new HashMap<AbstractPanel, ActionListener>();
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        // Dispatch compares the action command strings exactly, so each button's command must use
        // the same spelling and case as these literals.
        if (e.getActionCommand().equals("Next")) {
            //load next image
                    this.getNextElement(-2);
        } else if (e.getActionCommand().equals("Previous")) {
            // Stepping back goes through getPrevElement, which also pops the remembered optional
            // text inputs.
            getPrevElement();
        } // Pauses playback
        else if (e.getActionCommand().equals("Pause")) {
            // Toggles pause/play based on current status
            if (playerStatus == MacPlayViewEvtTypes.PLAYING_STARTED || playerStatus == MacPlayViewEvtTypes.PLAYING_RESUMED) {
                // Only PLAYING_STARTED and PLAYING_RESUMED count as playing; every other status,
                // including null, leads to resume. This method does not change playerStatus
                // itself.
                mainPanel.pausePlaying();
            } else {

                // Handles playback resume

                mainPanel.resumePlaying();
            }
        } // Stop playback
        else if (e.getActionCommand().equals("Stop")) {
            // Stop asks for confirmation before ending playback.
            int answer = JOptionPane.showConfirmDialog(this.mainPanel, ActionHandlerTxtCrUsr.getCloseQuestionTxt(),
                    ActionHandlerTxtCrUsr.getConfirmTxt(),
                    JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);

            // Zero is YES_OPTION. Answering No or closing the dialog (CLOSED_OPTION, -1) cancels
            // the stop and gives the image panel focus again.
            if (answer != 0) {
                mainPanel.getCurrentImgPanel().requestFocusInWindow();
                return;
            }
            // The status is set before stopWithRating, so it counts as an abnormal stop and no
            // rating dialog is shown.
            this.playerStatus = MacPlayViewEvtTypes.PLAYING_STOPPED;
            stopWithRating();

        } // 'PlayAudio' 
        else if (e.getActionCommand().equals("Play Audio")) {
            // The button alternates: the first press plays, the next one pauses, and so on.
            if (!audioPlayed) {
                mainPanel.playAudio();
                audioPlayed = true;
            } else {
                audioPlayed = false;
                mainPanel.pauseAudio();
            }
        } // 'StopAudio' 
        else if (e.getActionCommand().equals("Stop Audio")) {
            // Resetting the flag means the next Play Audio press starts playback again instead of
            // pausing.
            audioPlayed = false;
            mainPanel.stopAudio();
        } else if (e.getActionCommand().equals("ZoomIn")) {
            mainPanel.zoomIn();
        } // 'ZoomOut'
        else if (e.getActionCommand().equals("ZoomOut")) {
            mainPanel.zoomOut();

        } else if (e.getActionCommand().equals("origImg")) {
            // Original size: zoom goes back to 0, fit mode is turned off and both size buttons are
            // enabled before the view is recomputed by resize.
            mainPanel.setZoomAmount(0);
            mainPanel.setIsFitWindowMode(false);
            mainPanel.enableOrigSizeImg();
            mainPanel.enableFitWindow();
            mainPanel.resize();
        } else if (e.getActionCommand().equals("fitWindow")) {
            // Fit window is the same as original size except that fit mode is on and the fitWindow
            // button is disabled while that mode is active.
            mainPanel.setZoomAmount(0);
            mainPanel.setIsFitWindowMode(true);
            mainPanel.enableOrigSizeImg();
            mainPanel.disableFitWindow();
            mainPanel.resize();

        }

    }

    public MacPlayViewEvtTypes getPlayerStatus() {
        return this.playerStatus;
    }

    /**
     * Lets other code report playback state changes; the Pause toggle reads this value.
     */
    public synchronized void setPlayerStatus(MacPlayViewEvtTypes status) {
        this.playerStatus = status;
    }

    /**
     * Resets the end flag, builds a new data manager from the panel's macro file and marks
     * playback as started. mainPanel must already be set or this throws a NullPointerException.
     */
    @Override
    public void init() {
        endOfTutorial = false;
        this.macroDataManager = new MacroDataManager(this.mainPanel.getMacroFile());
        playerStatus = MacPlayViewEvtTypes.PLAYING_STARTED;
        new OcrHandler(macroDataManager);
    }

    /**
     * Creates the handler on first use; later calls return the same instance until clear runs.
     */
    public static ActionHandler getHandler() {
        if (instance == null) {
            ActionHandler.instance = new ActionHandler();
        }
        return instance;
    }

    @Override
    public void setPanel(AbstractPanel panel) {
        // Throws ClassCastException if the panel is not a MainPanel.
        mainPanel = (MainPanel) panel;
    }

    /**
     *
     * @param iStepNumber index of the currently shown element
     */
    public void getElementsForStep(final int iStepNumber) {

        // A DEFAULT action marks the end of the tutorial; the overlays below are still added
        // before the end dialog appears.
        if (macroDataManager.getStepAction(iStepNumber) == ActionToTake.DEFAULT) {
            endOfTutorial = true;
        }

        if (!endOfTutorial) {
            //If it is the mouse wheel step we have to add a new mouse listener to scroll by mouse wheel
            if (this.isMouseWheelStep(iStepNumber)) {
                // The extra mouse listener is added only for wheel steps that are not the end.
                mainPanel.addMouseHandler();
            }
        }
        mainPanel.resetScrollbar();

        // Overlays are added in this order: comment, click rectangle, info rectangle, interaction
        // text. Each one checks the step's action on its own and adds nothing when it does not
        // apply.
        this.getCommentInfo(false, iStepNumber);
        this.getClickRectangleInfo(iStepNumber);
        this.getInfoRectangleInfo(iStepNumber);
        this.getInteractionTextInfo(iStepNumber);

        // Audio
        final String sAudioFileStr = this.macroDataManager.getAudioFile(iStepNumber);
        // An audio path counts only when it is non-null and non-empty; otherwise both audio
        // buttons are disabled for this step.
        if (sAudioFileStr != null && !sAudioFileStr.isEmpty()) {

            this.macroDataManager.setHasAudio(true);

            this.mainPanel.addAudio(sAudioFileStr);

        } else {

            this.macroDataManager.setHasAudio(false);
            this.mainPanel.getPlayAudioBtn().setEnabled(false);
            this.mainPanel.getStopAudioBtn().setEnabled(false);

        }

        mainPanel.adjustScrollbar();

        //Add key listener to further process the steps
        mainPanel.addKeyHandler(iStepNumber);

        //Set mouse cursor
        mainPanel.setCursor();


        // Previous is disabled while the first element is shown.
        mainPanel.enablePrevBtn(!macroDataManager.isFirstElement());

        // The image panel must be focusable for requestFocusInWindow to take effect.
        mainPanel.getCurrentImgPanel().setFocusable(true);
        mainPanel.getCurrentImgPanel().requestFocusInWindow();

        if (this.endOfTutorial) {
            // The status becomes PLAYING_FINISHED before the dialog, so declining to restart leads
            // stopWithRating to treat this as a normal finish.
            this.playerStatus = MacPlayViewEvtTypes.PLAYING_FINISHED;
            int answer = JOptionPane.showConfirmDialog(this.mainPanel, ActionHandlerTxtCrUsr.getCloseMsgTxt(),
                    ActionHandlerTxtCrUsr.getCongratulationsTxt(),
                    JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
            // Yes (0) restarts: the optional text lists, audio and flags are reset, the first
            // element is loaded into panel index 0, and its screenshot is added to
            // displayedImages. If element 0 is itself DEFAULT, the recursive call shows this
            // dialog again.
            if (answer == 0) {
                // Restart the tutorial from the first element
                this.macroDataManager.getOptionalTexts().clear();
                // Both parallel lists are cleared together, so entries pushed by getNextElement do
                // not carry over into the restarted run.
                this.macroDataManager.getsConcatenatedStrings().clear();
                this.mainPanel.resetAudio();
                this.mainPanel.setOptionalText(null);
                this.endOfTutorial = false;
                this.macroDataManager.loadFirstElement();
                this.mainPanel.updatePanelView();
                this.mainPanel.setCurrentImgPanelIndex(0);
                BufferedImage currentScreenshot = this.macroDataManager.getCurrentImage(0);
                this.displayedImages.add(currentScreenshot);
                this.mainPanel.setStep(currentScreenshot);
                this.mainPanel.setMouseHandlerToMoveInteractionPanel(null);
                this.mainPanel.setMouseHandlerToMoveUserInteractionPanel(null);
                this.mainPanel.updatePanelView();
                // Recursion renders the restarted first step with the same overlay logic.
                this.getElementsForStep(0);
            } else {
                this.stopWithRating();
            }

        }
    }

    @Override
    public void getClickRectangleInfo() {
        // Callers must use the overload that takes a step number.
        throw new NotImplementedException("not implemented yet");
    }

    public void getClickRectangleInfo(final int iStepNumber) {
        // The first lookup passes null as the element; the drop lookup below passes the following
        // element instead.
        final MAFE mouseEventMafe = null;
        final Rectangle clickRect = macroDataManager.getClickRectangle(mouseEventMafe, iStepNumber);
        if (clickRect != null) {

            String mouseInteractionText = macroDataManager.getMouseInteractionText(iStepNumber);

            // A mouse-down step is remembered in the data manager as the last element with a mouse
            // click.
            if (macroDataManager.getStepAction(iStepNumber) == ActionToTake.MOUSE_EVENT
                    && macroDataManager.getStepMouseAction(iStepNumber).isDownAction()) {
                this.macroDataManager.setLastMafeWithMouseClick(this.macroDataManager.getAnalyzedFileElement(iStepNumber));
            }
            // For the press of a drag and drop, the plain mouse text is replaced by the drag text
            // for the start point (true).
            if (macroDataManager.getStepAction(iStepNumber) == ActionToTake.DRAG_AND_DROP && macroDataManager.getStepMouseAction(iStepNumber).isDownAction()) {
                mouseInteractionText = macroDataManager.getDragDropInteractionText(null, true, iStepNumber);
            }

            // The last argument is false for the start rectangle and true for the drop rectangle
            // below. The same 250x120 rectangle is passed for click, drop and info overlays.
            mainPanel.addClickRectangle(clickRect, mouseInteractionText, null, new Rectangle(0, 0, 250, 120), clickRect, this.macroDataManager.getInterActionFieldDirection(iStepNumber), false);

            // The drop target comes from the element after the current one. Its text is built with
            // false and its rectangle is added only if one is found.
            if (macroDataManager.getStepAction(iStepNumber) == ActionToTake.DRAG_AND_DROP && macroDataManager.getStepMouseAction(iStepNumber).isDownAction()) {

                // Drop position of the drag and drop
                final MAFE mafe = macroDataManager.getAnalyzedFileElement(iStepNumber);

                final MAFE nextDragDropMouseEventMafe = macroDataManager.getNextElement(mafe);

                String s = macroDataManager.getDragDropInteractionText(nextDragDropMouseEventMafe, false, iStepNumber);

                final Rectangle clickRectDND = macroDataManager.getClickRectangle(nextDragDropMouseEventMafe, iStepNumber);

                if (clickRectDND != null) {
                    mainPanel.addClickRectangle(clickRectDND, s, null, new Rectangle(0, 0, 250, 120), clickRectDND, this.macroDataManager.getInterActionFieldDirection(iStepNumber), true);
                }
            }

        }

    }

    @Override
    public void getInfoRectangleInfo() {
    }

    public void getInfoRectangleInfo(final int iStepNumber) {
        // Only INFO_ACTION steps with a stored rectangle get an info overlay.
        if (macroDataManager.getStepAction(iStepNumber) == ActionToTake.INFO_ACTION) {
            final Rectangle infoRect = macroDataManager.getInfoRectangle(iStepNumber);
            if (infoRect != null) {
                String infoText = macroDataManager.getInfoText(iStepNumber);
                // If the step has no text, a fixed HTML string is used so the rectangle still gets
                // a label.
                if (infoText == null) {
                    infoText = " <html><body style='height:15px'></body></html>b";
                }
                // Add infoRectangle
                mainPanel.addInfoRectangle(infoRect, infoText, new Rectangle(0, 0, 250, 120), infoRect, macroDataManager.getInfoTextDirection(iStepNumber));
            }

        }
    }

    @Override
    public void getInteractionTextInfo() {
    }

    public void getInteractionTextInfo(final int iStepNumber) {

        // Only TEXT_INPUT steps place their panel at a stored position; the key, shortcut, Alt+Tab
        // and wheel cases pass null.
        if (macroDataManager.getStepAction(iStepNumber) == ActionToTake.TEXT_INPUT) {
            final String sInteractText = macroDataManager.getInteractionText(iStepNumber);

            mainPanel.addInteractionText(macroDataManager.getInteractionPanelPosition(iStepNumber), sInteractText, macroDataManager.getiInterActionTextFontSize(iStepNumber));
        } else if ((macroDataManager.getStepAction(iStepNumber) == ActionToTake.OTHER_KEY) || (macroDataManager.getStepAction(iStepNumber) == ActionToTake.ACTIVATE_MODIFIER)) {

            String sButtonText = "";

            // The recorded Java key code is turned into a key name by KeyEvent.getKeyText and then
            // into display text by InteractionTextHandler.
            sButtonText += InteractionTextHandler.getKeyText(KeyEvent.getKeyText(macroDataManager.getAnalyzedFileElement(iStepNumber).iJAVAKey));
            mainPanel.addInteractionText(null, sButtonText, macroDataManager.getiInterActionTextFontSize(iStepNumber));
        } else if (macroDataManager.getStepAction(iStepNumber) == ActionToTake.SHORT_CUT) {
            String sButtonText = "";

            String sModifierText = "";

            String sKey;

            if (macroDataManager.getAnalyzedFileElement(iStepNumber).shortCutModifiers != null) {
                // The modifier loop runs only when the element recorded shortcut modifiers. For
                // example, a single VK_CONTROL gives sModifierText "Ctrl+" in a US locale.
                for (final int iMod : macroDataManager.getAnalyzedFileElement(iStepNumber).shortCutModifiers) {
                    sModifierText += KeyEvent.getKeyText(iMod) + "+";
                }
                sKey = this.macroDataManager.getAnalyzedFileElement(iStepNumber).getsKey();
            } else {
                sKey = this.macroDataManager.getAnalyzedFileElement(iStepNumber).getsKey();
            }

            // The shown text is built from the element's recorded key string.
            sButtonText += InteractionTextHandler.getKeyText(sKey);
            mainPanel.addInteractionText(null, sButtonText, macroDataManager.getiInterActionTextFontSize(iStepNumber));

        } else if (macroDataManager.getStepAction(iStepNumber) == ActionToTake.ALT_TAB_EVENT) {
            String sButtonText = "";
            sButtonText += InteractionTextHandler.getAltTabText();
            mainPanel.addInteractionText(null, sButtonText, macroDataManager.getiInterActionTextFontSize(iStepNumber));
        } else if (this.isMouseWheelStep(iStepNumber)) {
            //This step scrolls the mouse wheel, show what has to be done on the ui.
            String sText = "";
            // The wheel text comes from the step's mouse action.
            sText += InteractionTextHandler.getMouseWheelText(macroDataManager.getStepMouseAction(iStepNumber));
            mainPanel.addInteractionText(null, sText, macroDataManager.getiInterActionTextFontSize(iStepNumber));
        }
    }

    /**
     *
     * @param iElement -2 when Next is pressed, -3 to show the current elements
     * without loading the next one, otherwise the element index
     */
    public void getNextElement(final int iElement) {
        // The key handler text is cleared and audio reset before any loading, so nothing from the
        // previous step stays visible.
        mainPanel.setKeyHandlerText("");
        mainPanel.resetAudio();
        try {
            int iElementToUse = iElement;
            // For -2 and -3, element index 0 is used whenever at least one element is loaded. With
            // an empty list the negative value is kept.
            if ((iElement == -3 || iElement == -2) && (macroDataManager.getAnalyzedFileElements().size() == 1)) {
                iElementToUse = 0;

            } else if ((iElement == -3 || iElement == -2) && (macroDataManager.getAnalyzedFileElements().size() > 1)) {
                iElementToUse = 0;
            }

            // State from the step being left is recorded before the next element is loaded.
            if (macroDataManager.getAnalyzedFileElement(iElementToUse) != null) {

                // Remember the optional text input of this step
                if ((macroDataManager.getAnalyzedFileElement(iElementToUse).getActionToTake() == ActionToTake.TEXT_INPUT)
                        && macroDataManager.getAnalyzedFileElement(iElementToUse).bInputOptional) {
                    // The concatenated input and the text the user typed are pushed as a pair;
                    // getPrevElement pops both together, so the two lists stay the same length.
                    if (mainPanel.getOptionalText() != null) {
                        macroDataManager.getsConcatenatedStrings().add(this.macroDataManager.getAnalyzedFileElement(iElementToUse).getsInputTextConcatenated());
                        macroDataManager.getOptionalTexts().add(mainPanel.getOptionalText());
                    }
                    macroDataManager.setLastMafeWithTextInput(this.macroDataManager.getAnalyzedFileElement(iElementToUse));
                }

                // An element with a time object container in the SpaceDpRecorder instance is
                // remembered as the last element with OCR data.
                if (TmObjContSrvc.getTimeObjectContainer(SpaceDpRecorder.getInstance(), macroDataManager.getAnalyzedFileElement(iElementToUse)) != null) {
                    macroDataManager.setLastMafeWithOcrData(macroDataManager.getAnalyzedFileElement(iElementToUse));
                }

            }

            //Load next element, if there is one
            boolean bSuccess = true;
            // -3 skips loading and only redraws what is already loaded.
            if (iElement != -3) { //getNextElement
                bSuccess = macroDataManager.loadNextElement(iElementToUse);

                // The end is reached only when loading fails and the element is the last one. For
                // example, loadNextElement false with isLastElement false still gives bSuccess
                // true.
                if (!bSuccess && macroDataManager.isLastElement(iElementToUse)) {
                    bSuccess = false;
                } else {
                    bSuccess = true;
                }

            }

            if (!bSuccess) {
                this.endOfTutorial = true;
            }

            this.mainPanel.updatePanelView();

            // The list holds plain objects, so element 0 is cast to MAFE. If its action is
            // DEFAULT, the tutorial is at its end.
            if (macroDataManager.getAnalyzedFileElements().get(0).getActionToTake().equals(ActionToTake.DEFAULT)) {
                this.endOfTutorial = true;
            }

            // Each loaded element is drawn in its own image panel index. Elements without an image
            // use the nearest earlier screenshot from the graph.
            for (int i = 0; i < macroDataManager.getAnalyzedFileElements().size(); i++) {
                mainPanel.setCurrentImgPanelIndex(i);

                BufferedImage currentScreenshot = this.getImageOrPreviousScreenshot(macroDataManager.getCurrentImage(i), macroDataManager.getAnalyzedFileElement(i));
                this.mainPanel.setStep(currentScreenshot);
                this.mainPanel.setMouseHandlerToMoveInteractionPanel(null);
                this.mainPanel.setMouseHandlerToMoveUserInteractionPanel(null);

                this.getElementsForStep(i);

                // The loop stops once a step ends the tutorial, since the end dialog has already
                // run (and may have restarted playback).
                if (this.isEndOfTutorial()) {
                    return;
                }
            }

        } catch (Exception e) {
            // Any failure while loading or drawing is reported through buildErrorElement, which
            // also stops playback.
            e.printStackTrace();
            this.buildErrorElement(e);

        }

    }

    public void getPrevElement() {
        try {
            mainPanel.setKeyHandlerText("");

            mainPanel.resetAudio();

            // The data manager moves back one element, and the end flag is cleared because the
            // tutorial is no longer at its end.
            macroDataManager.loadPrevElement();

            endOfTutorial = false;

            this.mainPanel.updatePanelView();
            for (int i = 0; i < macroDataManager.getAnalyzedFileElements().size(); i++) {
                mainPanel.setCurrentImgPanelIndex(i);

                BufferedImage currentScreenshot = this.getImageOrPreviousScreenshot(macroDataManager.getCurrentImage(i), macroDataManager.getAnalyzedFileElement(i));
                this.mainPanel.setStep(currentScreenshot);
                this.mainPanel.setMouseHandlerToMoveInteractionPanel(null);
                this.mainPanel.setMouseHandlerToMoveUserInteractionPanel(null);

                // Stepping back onto an optional text input step with text present pops the last
                // pair pushed by getNextElement.
                if ((macroDataManager.getStepAction(i) == ActionToTake.TEXT_INPUT) && macroDataManager.getAnalyzedFileElement(i).bInputOptional) {
                    if (mainPanel.getOptionalText() != null) {
                        macroDataManager.getsConcatenatedStrings().remove(macroDataManager.getsConcatenatedStrings().size() - 1);
                        macroDataManager.getOptionalTexts().remove(macroDataManager.getOptionalTexts().size() - 1);
                    }
                }
                this.getElementsForStep(i);

            }

        } catch (Exception e) {
            e.printStackTrace();
            this.buildErrorElement(e);

        }
    }

    @Override
    public void getCommentInfo(final boolean showCommentsForNonShownUser) {
    }

    public void getCommentInfo(final boolean showCommentsForNonShownUser, final int iStepNumber) {

        // The comment area's rectangle is split into a position and a size; both boolean flags
        // passed to the panel are false.
        final CommentAreaFile commentArea = macroDataManager.getCommentArea(iStepNumber);
        if (commentArea != null) {
            final int iFontSize = commentArea.getiFontSize();
            final int iXPos = commentArea.getRectCommentArea().x;
            final int iYPos = commentArea.getRectCommentArea().y;
            final int iWidth = commentArea.getRectCommentArea().width;
            final int iHeight = commentArea.getRectCommentArea().height;
            mainPanel.addCommentArea(commentArea.getsCommentText(), iFontSize, new Point(iXPos, iYPos), iWidth, iHeight, false, false);

        }

    }

    /**
     *
     * @param iTempKeyCode goes to the next step if the pressed key is the key
     * of the current step and the step is neither a shortcut nor an alt-tab
     * event
     */
    public void checkTab(final int iTempKeyCode, final int iStepNumber) {
        // Advances only when the pressed code equals the recorded Java key. Shortcut and Alt+Tab
        // steps are skipped here and left to the KeyEvent overload.
        final MAFE tempMafe = macroDataManager.getAnalyzedFileElement(iStepNumber);

        if (tempMafe != null) {
            int iKey = tempMafe.iJAVAKey;
            if (iKey == iTempKeyCode) {
                if (tempMafe.getActionToTake() != ActionToTake.ALT_TAB_EVENT
                        && tempMafe.getActionToTake() != ActionToTake.SHORT_CUT) {
                    // Index 0 is the first loaded element, the one whose state getNextElement
                    // records before loading.
                    this.getNextElement(0);
                }
            }
        }

    }

    /**
     *
     * @param keyEvent
     * @param keyListener goes to the next step if the pressed keys including
     * tab match the shortcut of the current step
     */
    public void checkTab(final KeyEvent keyEvent, final KeyHandler keyListener, final int iStepNumber) {
        // The key handler first builds its key list including Tab from the event, then compares it
        // with the recorded key string.
        final MAFE tempMafe = macroDataManager.getAnalyzedFileElement(iStepNumber);
        if (tempMafe != null) {
            keyListener.createShortcutListWithTab(keyEvent);
            if (keyListener.checkIfSameShortcutKeys(tempMafe.getsKey(), iStepNumber)) {
                this.getNextElement(0);
            }

        }

    }

    /**
     * True only for MOUSE_EVENT steps whose mouse action is a wheel action.
     */
    private boolean isMouseWheelStep(int iStepNumber) {
        if (macroDataManager.getStepAction(iStepNumber) == ActionToTake.MOUSE_EVENT
                && macroDataManager.getStepMouseAction(iStepNumber).isWheelAction()) {
            return true;
        }

        return false;
    }

    /**
     * Only a PLAYING_FINISHED status counts as a normal stop; any other status stops playback with
     * the error flag set.
     */
    private void stopWithRating() {
        // Stop playing macro in a normal way
        boolean somethingWrongHappened = true;

        if (playerStatus == MacPlayViewEvtTypes.PLAYING_FINISHED) {
            somethingWrongHappened = false;
        }
        mainPanel.stopPlaying(somethingWrongHappened);
        //If it's not from course simulator show rating dialog
        if (!WelteNiaMainApp.getMainController().getSimulatorManager().isIsPartOfCourse()) {
            if (!somethingWrongHappened) {
                if (!this.mainPanel.getMacroFile().getbCreatedByUser() && !this.mainPanel.getMacroFile().getbRated()
                        && !WelteNiaMainApp.getTaCod().codRatingDisabled) {
                    RatingDlg ratingDlg = new RatingDlg(null, true, mainPanel.getMacroFile(), null);
                    FramePositioningServices.centerDialog(ratingDlg, false);
                    ratingDlg.setVisible(true);
                }
            }

        }
    }

    /**
     * Loads the previous element, then polls every 200 ms until element 0 exists, calling
     * loadPrevElement again each time. It blocks the calling thread until then, and an interrupt
     * does not end the loop.
     */
    public void loadPrevElement() {
        macroDataManager.loadPrevElement();
        while (macroDataManager.getAnalyzedFileElement(0) == null) {
            try {
                Thread.sleep(200);
            } catch (InterruptedException ex) { //NOSONAR
            }
            macroDataManager.loadPrevElement();

        }
    }

    public boolean isShortcut(final KeyHandler keyListener, final int iStepNumber) {
        // True only when the step's recorded action is SHORT_CUT.
        if (macroDataManager.getAnalyzedFileElement(iStepNumber).getActionToTake() == ActionToTake.SHORT_CUT) {
            return true;
        }
        return false;

    }

    public void clear() {
        // Releases the data manager's data and drops the singleton; init must run again on a new
        // handler before playback.
        macroDataManager.cleanUp();
        ActionHandler.instance = null;

    }

    @Override
    public void buildErrorElement(final Object ex) {
        // The first entry is a descriptive string naming variables; the values that follow are
        // playerStatus and audioPlayed.
        final ArrayList<Object> controlVars = new ArrayList<Object>();

        controlVars.add("playerStatus,endOfTutorial,isAudioPlayed,MacErrData:macErrData.setMafeCurrent(macroDataManager.getAnalyzedFileElement(panelId)),macErrData.setAlMacroAnFileElsNext(macroDataManager.getMacroDataThread().getNextMAFEs()),macErrData.setAlMacroAnFileElsLast(macroDataManager.getMacroDataThread().getPrevMAFEs())");

        controlVars.add(this.playerStatus);
        controlVars.add(this.audioPlayed);

        final ErrorElement newError;
        // The user gets the critical error text. The developer text names this class and appends
        // the thrown object, and the stack trace is taken from the thrown object.
        newError = new ErrorElement(ActionHandlerTxtCrUsr.getCriticalErrorOccuredTxt(),
                ActionHandlerTxtCrDev.getDevErrorTxt(this.getClass().getName()) + ex,
                controlVars, UsefulThings.getStackTraceOfException(ex instanceof Exception ? ((Exception) ex).getStackTrace() : ex instanceof IllegalArgumentException ? ((IllegalArgumentException) ex).getStackTrace() : ((UnsatisfiedLinkError) ex).getStackTrace()),
                ErrorElementState.DEFAULT);
        final MacErrData macErrData = new MacErrData();
        // The first loaded element is attached as the current element so the error report carries
        // macro data.
        macErrData.setMafeCurrent(macroDataManager.getAnalyzedFileElements().get(0));
        newError.object = macErrData;
        newError.bContainsMacroData = true;
        WelteNiaMainApp.getGlobalErrorHandler().errorOccured(newError);
        // Playback is stopped with the error flag set after the global handler has received the
        // report.
        this.mainPanel.stopPlaying(true);
    }

    @Override
    public boolean guessModifierPartOfShortcut(ArrayList<String> lastKeys) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void skipActivateModifierElements(boolean firstStep, ArrayList<String> modifiers) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void skipAdditionalMouseMoveElements(boolean firstStep) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void skipAllNotNecessaryElements(boolean firstStep) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Uses the step's own image when present; otherwise takes the processed screenshot of the
     * nearest earlier element in the graph that has an image.
     */
    private BufferedImage getImageOrPreviousScreenshot(BufferedImage currentImage, MAFE mafe) {
        if(currentImage == null) {
            return macroDataManager.getGraph().getPreviousDirectWithImg(mafe).getImageScreenshotsProcessedNotNull();
        } else {
            return currentImage;
        }
    }

    public MainPanel getMainPanel() {
        return mainPanel;
    }

    public void setMainPanel(MainPanel mainPanel) {
        this.mainPanel = mainPanel;
    }

    public boolean isEndOfTutorial() {
        return endOfTutorial;
    }

}
