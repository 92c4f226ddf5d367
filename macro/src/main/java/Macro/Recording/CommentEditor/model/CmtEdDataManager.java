/*
 * Keeps the comment editor's state for one recorded macro step (a MAFE) and moves that step
 * forward and back through a MacroDataLoader that reads the step files on its own thread. The
 * field currentElement is the step being edited. Most getters fill it on demand through
 * getMafeFromThread, which waits for the loader and then reads the step file. Navigation methods
 * swap currentElement with elements the loader hands out. writeData and the font, direction and
 * text setters change the step's CommentEditorElement, and writeData and deleteData persist it
 * with saveWithoutImage. Static helpers show Swing dialogs for choosing export targets and test
 * whether a file can be opened.
 */
package Macro.Recording.CommentEditor.model;

import ImageProcessing.Tools.Detection.Rectangle.RectangleServices;

import Macro.Error.MacErrData;
import Macro.File.MAFE;
import Macro.Playing.PlayerAnalysis.InputCreation.MouseUserInputCreator;
import Macro.Playing.PlayerAnalysis.InputCreation.UserInputCreatorKeyboard;
import Macro.Playing.Structs.DetctdRectangleState;
import Macro.Recording.Analyzing.Actions.ActionMouseToTake;
import Macro.Recording.Analyzing.Actions.ActionToTake;
import Macro.Recording.Analyzing.Rulez.AnalyzedRectangle;
import Macro.Recording.CommentEditor.model.Txt.CmtEdDataManagerTxtCrDev;
import Macro.Recording.CommentEditor.model.Txt.CmtEdDataManagerTxtCrUsr;
import Macro.Recording.CommentEditor.model.dataloader.MacroCmtEdDataReader;
import Macro.Recording.CommentEditor.model.dataloader.MacroDataCommentLdThrd;
import Macro.Recording.CommentEditor.model.dataloader.MacroDataLoader;
import Macro.Recording.CommentEditor.view.ExportImgPanel;
import Macro.Recording.CommentEditor.view.Txt.GeneratorsTxtCrUsr;

import MainProgram.Config.WelteNiaConfiguration;
import MainProgram.Config.UserSettings;
import MainProgram.Error.Data.ErrorElement;
import MainProgram.Error.Data.ErrorElementState;
import MainProgram.WelteNiaMainApp;

import PelteDor.Math.Geometric.Directions;
import PelteDor.utils.Tools.UsefulThings;

import com.thoughtworks.xstream.io.StreamException;
import com.weltenia.framework.service.html.HTMLFileFilter;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;

/**
 * Only one current step is held at a time, so every read or write goes to whichever element
 * navigation last selected.
 */
public class CmtEdDataManager {

    /**
     * Stays null until navigation or getMafeFromThread sets it. Several getters depend on that
     * lazy fill, while others use it directly and expect it to be set already.
     */
    private MAFE currentElement = null;
    /**
     * Created once in the constructor and never replaced, so navigation state lives in this loader
     * for the manager's whole life.
     */
    private MacroDataLoader macroDataLoader = null;
    
    /**
     * The externId is handed to a MacroDataCommentLdThrd, which does the file loading. The thread
     * is not started here but in startThread.
     */
    public CmtEdDataManager(String externId) {
        this.macroDataLoader = new MacroDataCommentLdThrd(externId);
    }
    
    /**
     * Passes through to the loader. stopThread reaches the same loader through its getter.
     */
    public void startThread() {
        macroDataLoader.startThread();
    }
    
    public void stopThread() {
        getMacroDataLoader().stopThread();
    }

    /**
     * Merges the editor's values into the current step's CommentEditorElement and saves the step
     * file without its image. The result is the boolean from saveWithoutImage. A null argument
     * usually means leave this unchanged, but there are two exceptions: a null hide-area list
     * clears stored hide areas, and a null commentArea replaces an existing comment area.
     */
    public boolean writeData (CommentAreaFile commentArea, ArrayList<HideAreaFile> hideAreaList,
            Rectangle rectDetctdCorrByUser, String sInterActionText, Point interactionPanelPosition,
            Rectangle exportRectangle, Rectangle infoRectangle, String sInfoText, boolean bInputOptional, boolean bCurrentCurrentInputInserted) {
        boolean bSave = false;
        
        
        // Loads the step from the loader if none is selected yet, because everything below
        // dereferences currentElement.
        if (currentElement == null) getMafeFromThread ();
        
        // Edits the existing element in place when there is one. A fresh one is created only when
        // the step has none, and it is attached later only if something set bSave.
        CommentEditorElement commentEditorElement = currentElement.getCommentEditorElement() == null ? new CommentEditorElement() : currentElement.getCommentEditorElement();
        
        if (hideAreaList != null) {
            // Removes duplicate hide areas before storing, so repeated saves of the same regions
            // do not make the list grow.
            hideAreaList = HideAreaFile.checkDoubleFields (hideAreaList);
            commentEditorElement.setNewHideAreaList(hideAreaList);
            bSave = true;
        }
        
        
        else if (CommentEditorElement.getHideAreaList(commentEditorElement) != null) {
            commentEditorElement.clearHideAreaList();
            bSave = true;
        }
        
        // Runs when either side is non-null, so a null commentArea overwrites an existing area.
        // Two nulls leave things untouched and do not force a save.
        if (commentArea != null || commentEditorElement.getCommentArea() != null) {
            commentEditorElement.setCommentArea(commentArea);
            bSave = true;
        }
        
        
        if (sInterActionText != null) {
            commentEditorElement.setsInterActionText(sInterActionText);
            bSave = true;
        }
        
        if (interactionPanelPosition != null) {
            commentEditorElement.setInteractionPanelPosition(interactionPanelPosition);
            bSave = true;
        }
        
        if (exportRectangle != null) {
            commentEditorElement.setExportRectangle(exportRectangle);
            bSave = true;
        }
        
        // The info text is tied to the info rectangle. It is written, even as null, only when a
        // rectangle comes with it.
        if (infoRectangle != null) {
            commentEditorElement.setInfoRectangle(infoRectangle);
            commentEditorElement.setsInfoText(sInfoText);
            bSave = true;
        } 
        
        
        
        
        // A newly created CommentEditorElement is attached only here. For an existing one, the
        // setters above have already changed it in place.
        if (bSave) currentElement.setCommentEditorElement(commentEditorElement);
        
        // If analysis found a rectangle, the user's rectangle is stored as a user correction only
        // when it differs from the detected one. An equal rectangle leaves rectDetctdCorrByUser as
        // it was.
        if (currentElement.rectDetctdByAnalysis != null && currentElement.rectDetctdByAnalysis.rectangle != null) {
            if (rectDetctdCorrByUser != null && !rectDetctdCorrByUser.equals(currentElement.rectDetctdByAnalysis.rectangle)) {
                AnalyzedRectangle ar = new AnalyzedRectangle();
                ar.rectangle = rectDetctdCorrByUser;
                ar.detctdRectangleState = DetctdRectangleState.SPECIFIED_BY_USER;
                this.currentElement.rectDetctdCorrByUser = ar;
            }
        } else if (currentElement.actionToTake == ActionToTake.ADDITIONALLY_REC_MOUSE_MOVE ||
                currentElement.actionMouseToTake == ActionMouseToTake.MOUSE_MOVE_ON) {
            AnalyzedRectangle ar = new AnalyzedRectangle();
            ar.rectangle = rectDetctdCorrByUser;
            ar.detctdRectangleState = DetctdRectangleState.SPECIFIED_BY_USER;
            this.currentElement.rectDetctdCorrByUser = ar;
            currentElement.rectDetctdByAnalysis = ar;
        }
        
        currentElement.bInputOptional = bInputOptional;
        
        // Spreads the optional-input flag along the chain of following step files. The walk
        // rewrites every TEXT_INPUT step, passes over ADDITIONALLY_REC_MOUSE_MOVE steps unchanged,
        // and stops at the first other action or the end of the chain. Example: TEXT_INPUT, then
        // mouse move, then TEXT_INPUT, then MOUSE_EVENT. Both text steps after the current one get
        // the flag, and the walk stops at MOUSE_EVENT.
        if (currentElement.actionToTake == ActionToTake.TEXT_INPUT && currentElement.getsNextFile() != null) {
            MAFE mafe = MAFE.loadAnalyzedFileElement(currentElement.getsNextFile(), true);
            while (mafe.actionToTake == ActionToTake.TEXT_INPUT || mafe.actionToTake == ActionToTake.ADDITIONALLY_REC_MOUSE_MOVE ) {
                if (mafe.actionToTake == ActionToTake.TEXT_INPUT) {
                        mafe.bInputOptional = bInputOptional;
                        mafe.saveWithoutImage(mafe.getFileName());
                    if (mafe.getsNextFile() == null) break;
                    else mafe = MAFE.loadAnalyzedFileElement(mafe.getsNextFile(), true);
                } else {
                    if (mafe.getsNextFile() == null) break;
                    else mafe = MAFE.loadAnalyzedFileElement(mafe.getsNextFile(), true);
                }
            }
        }
        
        // The current step is saved last. Its file therefore already holds the new flag, hide
        // areas and rectangles when the method returns.
        return currentElement.saveWithoutImage(currentElement.getFileName());
    }
    
    
    /**
     * Moves to the next step and records it in both this manager and the loader. If skipping is on
     * and the step is a default action other than DEFAULT, one element is skipped. Only one is
     * skipped, and the element after it is taken as is. Returns false only when the loader has
     * nothing further.
     */
    public boolean getNextElement(boolean bSkipMACRO_START_END_REPLAY) {
        MAFE mAFE = getMacroDataLoader().getNextElement();
        if (mAFE != null) {
            if (bSkipMACRO_START_END_REPLAY && (mAFE.getActionToTake().isDefaultAction() && !mAFE.getActionToTake().equals(ActionToTake.DEFAULT))) {
                MAFE mAFENext = getMacroDataLoader().getNextElement();
                if (mAFENext != null) mAFE = mAFENext;
            }
            setMacroAnalyzedFileElement (mAFE);
            return true;
        }
        return false;
    }
    
    /**
     * Mirrors getNextElement in the backward direction, with the same single skip, and stores the
     * result straight into currentElement.
     */
    public boolean getPreviousElement(boolean bSkipMACRO_START_END_REPLAY) {
        MAFE mAFE = getMacroDataLoader().getPreviousElement();
        if (mAFE != null) {
            if (bSkipMACRO_START_END_REPLAY && (mAFE.getActionToTake().isDefaultAction() && !mAFE.getActionToTake().equals(ActionToTake.DEFAULT))) {
                MAFE mAFEPrev = getMacroDataLoader().getPreviousElement();
                if (mAFEPrev != null) mAFE = mAFEPrev;
            }
            currentElement = mAFE;    
            return true;
        }
        return false;
        
    }

    /**
     * Steps through the loader's additional-element sequence rather than the main step sequence.
     * It returns false when that sequence is exhausted.
     */
    public boolean getAddNextElement() {
        MAFE mAFE = getMacroDataLoader().getNextAddElement();
        if (mAFE != null) {
            setMacroAnalyzedFileElement(mAFE);
            return true;
        }
        return false;
    }
    
    public boolean getAddPreviousElement() {
        MAFE mAFE = getMacroDataLoader().getPreviousAddElement();
        if (mAFE != null) {
            setMacroAnalyzedFileElement(mAFE);
            return true;
        }
        return false;
    }
    
    /**
     * Returns the current step's processed screenshot. When the step has none, it borrows the
     * nearest image: from the previous side when the last element has been loaded, otherwise from
     * the next side.
     */
    public BufferedImage getCurrentImage() {
    
        if (currentElement.getImageScreenshotsProcessed() == null) {
            if (isLastElementLoaded()) {
                MAFE mafe = macroDataLoader.getFirstLastElementWithImg();
                return mafe.getImageScreenshotsProcessed();
            } else {
                // The loader may not have reached a step with an image yet. The loop polls every
                // 200 ms, and after 35 seconds it reports a critical error to the global handler
                // with the current step attached and returns null.
                MAFE mafeWithImg = macroDataLoader.getFirstNxtElementWithImg();
                
                long stratTime = System.currentTimeMillis();
                while (mafeWithImg == null) {
                    try {
                        Thread.sleep(200L);
                        if (System.currentTimeMillis() - 35000L > stratTime) {
                            
                            
                            MacErrData macData = new MacErrData();
                            macData.setMafeCurrent (currentElement);
                            ErrorElement errData = new ErrorElement(CmtEdDataManagerTxtCrUsr.getCriticalErrorOccuredTxt(), CmtEdDataManagerTxtCrDev.getNextElementWithImgCouldNotBeFoundTxt(),
                                    macData, UsefulThings.getStackTraceOfException(Thread.currentThread().getStackTrace()), ErrorElementState.DEFAULT);
                            // Marks the error as carrying macro data, so the handler receives the
                            // MacErrData with the current step.
                            errData.bContainsMacroData = true;
                            WelteNiaMainApp.getGlobalErrorHandler().errorOccured (errData);
                            return null;
                        }
                    } catch (InterruptedException ie) {}
                    mafeWithImg = macroDataLoader.getFirstNxtElementWithImg();
                }                
                return mafeWithImg.getImageScreenshotsProcessed();
            }
        }
        return currentElement.getImageScreenshotsProcessed();
    }
    
    
    /**
     * Both step numbers come from the loader's counters, not from currentElement.
     */
    public int getStepNumber() {
        return getMacroDataLoader().getiStepNumber();
    }
    
    public int getAddStepNumber() {
        return getMacroDataLoader().getiAddStepNumber();
    }
    
    public ActionToTake getStepAction() {
      if (currentElement == null) getMafeFromThread ();
      return currentElement.getActionToTake();
    }
    
    public ActionMouseToTake getStepMouseAction() {
      return currentElement.actionMouseToTake;
    }
    
    public MAFE getMAFE() {
        if (currentElement == null) getMafeFromThread ();
        return currentElement;
        
    }
    
    /**
     * Returns false when no step is selected. Otherwise it clears the comment data in memory and
     * saves the step file. A step without a CommentEditorElement is saved unchanged.
     */
    public boolean deleteData() {
        if (currentElement == null) return false;
        if (currentElement.getCommentEditorElement() != null) currentElement.getCommentEditorElement().deleteData();
        return currentElement.saveWithoutImage(currentElement.getFileName());
    }

    public CommentAreaFile getCommentArea() {
        if (currentElement == null) return null;
        if (currentElement.getCommentEditorElement() != null)
            return currentElement.getCommentEditorElement().getCommentArea();
        return null;
    }

    /**
     * Reads the comment area of the loader's nearest previous element. It expects the loader to
     * have such an element.
     */
    public CommentAreaFile getCommentAreaFromPrevElement() {
        MAFE mafe = getMacroDataLoader().getFirstLastElement();
        if (mafe.getCommentEditorElement() != null)
            return mafe.getCommentEditorElement().getCommentArea();
        return null;
    }


    /**
     * Builds the hide areas for the current step: its own areas, plus areas that
     * HideAreaFile.getEqualHAFromImgs returns when given a neighbouring image step and the current
     * image. The neighbour comes from the previous side when bIncludeLastElementImage is set and
     * from the next side otherwise. Without a neighbour, only the step's own list, possibly null,
     * is returned.
     */
    public ArrayList<HideAreaFile> getHideAreas (boolean bIncludeLastElementImage) {
        if (currentElement == null) getMafeFromThread ();
        ArrayList<HideAreaFile> nextList = CommentEditorElement.getHideAreaList(currentElement.getCommentEditorElement());
        MAFE lastElement;
        if (bIncludeLastElementImage) {
            lastElement = getMacroDataLoader().getFirstLastElementWithImg();
        } else {
            lastElement = getMacroDataLoader().getFirstNxtElementWithImg();
        }

        if (lastElement == null) return nextList;
        ArrayList<HideAreaFile> lastList = CommentEditorElement.getHideAreaList(lastElement.getCommentEditorElement());
        if (currentElement == null) getMafeFromThread ();
        ArrayList<HideAreaFile> listEqualfields = HideAreaFile.getEqualHAFromImgs(lastElement.getImageScreenshotsProcessed(), lastList,
                currentElement.getImageScreenshotsProcessed(), nextList);
        if (listEqualfields != null && !listEqualfields.isEmpty()) {
            // Merged areas are appended to the list obtained from the current element. Duplicates
            // are then removed by checkDoubleFields.
            if (nextList == null) nextList = listEqualfields;
            else nextList.addAll(listEqualfields);
        }
        if (nextList != null && !nextList.isEmpty()) {
            nextList = HideAreaFile.checkDoubleFields(nextList);
        }
        return nextList;
    }

    public boolean hasPreviousElCmtTxt() {
        return getMacroDataLoader().hasPreviousElCmtTxt();
    }

    public boolean isLastElementLoaded() {
        return getMacroDataLoader().hasLastElementBeenLoaded();
    }

    public boolean isFirstElementLoaded() {
        return this.getMacroDataLoader().isFirstElement();
    }

    
    /**
     * Chooses the TextCreator description that matches the step's action. Any action not listed,
     * such as a trigger-only action, throws UnsupportedOperationException rather than returning
     * null.
     */
    public String getStepDetails() {
      
      if (currentElement == null) getMafeFromThread ();
      switch (currentElement.actionToTake) {
          case DEFAULT : return TextCreator.getDefaultElementText(currentElement);
          case ACTIVATE_MODIFIER : return TextCreator.getActivateModifierElementText(currentElement);
          case TEXT_INPUT : return TextCreator.getTextElementText(currentElement);
          case SHORT_CUT : return TextCreator.getShortCutText(currentElement);
          case OTHER_KEY : return TextCreator.getOtherKey (currentElement);
          case ALT_TAB_EVENT : return TextCreator.getAltTabEvt();
          case DRAG_AND_DROP : return TextCreator.getDragAndDrop(currentElement);
          case MOUSE_EVENT : return TextCreator.getMouseEvent(currentElement);
          case ADDITIONALLY_REC_MOUSE_MOVE : return TextCreator.getAdditionalMouseMoveText();
          case INFO_ACTION : return TextCreator.getInfoActionText();
          default : throw new UnsupportedOperationException(this.getClass().toString()+ ": Illegal step details!!!");
      }  

    }
        
    /**
     * Expects the current step to have a CommentEditorElement with a trigger. Only short-cut,
     * mouse and next-button triggers have a text, and any other trigger action throws.
     */
    public String getTriggerDetails() {
      Trigger trigger = currentElement.getCommentEditorElement().getTrigger();
      switch (trigger.actionToTake) {
          case SHORT_CUT : return TextCreator.getTriggerShortCutText(trigger);
          case MOUSE_EVENT : return TextCreator.getTriggerMouseEvent(trigger);
          case NEXT_BUTTON_EVENT : return TextCreator.getTriggerNextButtonPressText(trigger);
          default : throw new UnsupportedOperationException(this.getClass().toString()+ ": Illegal trigger details!!!");
      }
        
    }
    
    
    // 0: no text input step, 1: input not optional, 2: input optional
    public int getStepTxtVariableState(boolean bCheckongLastElement) {
        // If bCheckongLastElement is set, a text step that is not optional itself becomes optional
        // (2) when the previous step is optional, unless its input was forced off. Example:
        // previous step optional and this one not forced off gives 2. If it was forced off, the
        // result is 1.
        if (currentElement.actionToTake != ActionToTake.TEXT_INPUT) return 0;
        if (currentElement.bInputOptional)  {
                return 2;
        }
        if (!bCheckongLastElement) return 1;
        MAFE lastElement = getMacroDataLoader().getFirstLastElement();
        if (lastElement.bInputOptional && !currentElement.getbInputForcedOff()) {
                return 2;
        }
        return 1;
    }
    

    
    /**
     * Picks the click rectangle for mouse, drag-and-drop and mouse-move steps, in this order: the
     * user's correction, then the analysis result. Mouse-move steps without either get a rectangle
     * built around the absolute mouse position, bounded by the screen rectangle, with sizes 16 and
     * 16. All other steps yield null.
     */
    public Rectangle getClickRectangle() {
        if (currentElement == null) getMafeFromThread();
        if (currentElement.actionToTake == ActionToTake.MOUSE_EVENT || 
        currentElement.actionToTake == ActionToTake.DRAG_AND_DROP || 
        currentElement.actionToTake == ActionToTake.ADDITIONALLY_REC_MOUSE_MOVE) {
            if (currentElement.rectDetctdCorrByUser != null && currentElement.rectDetctdCorrByUser.rectangle != null) {
                return currentElement.rectDetctdCorrByUser.rectangle;
            } else if (currentElement.rectDetctdByAnalysis != null && currentElement.rectDetctdByAnalysis.rectangle != null) {
                return currentElement.rectDetctdByAnalysis.rectangle;
            } else if (currentElement.actionToTake == ActionToTake.ADDITIONALLY_REC_MOUSE_MOVE || 
                    currentElement.actionMouseToTake == ActionMouseToTake.MOUSE_MOVE_ON) {
                return RectangleServices.buildRectangleAroundPoint(
                currentElement.pMousePosAbs, currentElement.getRectScreen(), 16, 16, false);
            }
        }
        return null;
    }

    public Rectangle getInfoRectangle() {
        if (currentElement == null) getMafeFromThread();
        if (currentElement.getCommentEditorElement() != null) {
            return currentElement.getCommentEditorElement().getInfoRectangle();
        }
        return null;
    }
    
    /**
     * An export rectangle applies to MOUSE_EVENT steps with a down or double-click action, to
     * DRAG_AND_DROP and to INFO_ACTION. Because && binds tighter than ||, the mouse-action test
     * applies only to MOUSE_EVENT.
     */
    public Rectangle getExportImageRectangle() {
        if (currentElement == null) getMafeFromThread();
        if (currentElement.actionToTake == ActionToTake.MOUSE_EVENT && (currentElement.actionMouseToTake.isDownAction() || 
                currentElement.actionMouseToTake.isDblClickAction()) ||
                currentElement.actionToTake == ActionToTake.DRAG_AND_DROP || 
                currentElement.actionToTake == ActionToTake.INFO_ACTION) {

            if (currentElement.getCommentEditorElement() != null && 
                    currentElement.getCommentEditorElement().getExportRectangle() != null ) {
                return currentElement.getCommentEditorElement().getExportRectangle();
            } else {
                // With no stored export rectangle, the step is drawn on an ExportImgPanel and the
                // panel's computed borders are used. Nothing is stored, so a later call computes
                // them again.
                ExportImgPanel buffImgDrawer = new ExportImgPanel();
                if (currentElement.actionToTake == ActionToTake.INFO_ACTION) {
                    buffImgDrawer.drawInfoStep(currentElement);
                    return buffImgDrawer.getInfoActionBorders (currentElement);
                } else {
                    buffImgDrawer.drawMouseStep(currentElement);
                    return buffImgDrawer.getMouseEventBorders(currentElement);
                }           
            }
        }
       return null;
    }
    
    public boolean isRectangleOK() {
        return isRectangleOK(currentElement);
    }
    
    /**
     * A rectangle counts as usable when analysis marked it DETECTED or FEATURE_DETCTN_FD, or when
     * the user specified it. Analysis results are checked first, and a user correction counts only
     * with the SPECIFIED_BY_USER state.
     */
    public static boolean isRectangleOK(MAFE mAFE) {
        if (mAFE.rectDetctdByAnalysis != null && 
            (mAFE.rectDetctdByAnalysis.detctdRectangleState.equals(DetctdRectangleState.DETECTED) ||
             mAFE.rectDetctdByAnalysis.detctdRectangleState.equals(DetctdRectangleState.FEATURE_DETCTN_FD))) return true;
        
        else if (mAFE.rectDetctdCorrByUser != null && 
            (mAFE.rectDetctdCorrByUser.detctdRectangleState == DetctdRectangleState.SPECIFIED_BY_USER)) return true;
        
        return false;
    }
    
    
    /**
     * Text comes from the stored interaction text first, then from the fixed text for an
     * additional mouse move, then from the default click text. The last test can be reached only
     * when the first one failed, so it always holds there and works as the fallback.
     */
    public String getMouseInteractionText() {
        if (currentElement == null) getMafeFromThread();
        String interActionText = null;
             if (currentElement.getCommentEditorElement() != null && currentElement.getCommentEditorElement().getsInterActionText() != null) 
                 interActionText = currentElement.getCommentEditorElement().getsInterActionText();

            else if (currentElement.actionToTake == ActionToTake.ADDITIONALLY_REC_MOUSE_MOVE)
                 interActionText = MouseUserInputCreator.getAddtionalMouseEventText();  
            
            else if ((currentElement.getCommentEditorElement() == null || 
                     currentElement.getCommentEditorElement().getsInterActionText() == null))
                 interActionText = MouseUserInputCreator.getDefaultMouseClickText(currentElement);
        
        return interActionText;
    }
    
    /**
     * Returns null when no CommentEditorElement exists. No default info text is made up here.
     */
    public String getInfoText() {
        if (currentElement == null) getMafeFromThread();
        String interActionText = null;
        if (currentElement.getCommentEditorElement() != null) 
            interActionText = currentElement.getCommentEditorElement().getsInfoText();
        
        return interActionText;
    }
    
    public MacroDataLoader getMacroDataLoader () {
        return macroDataLoader;
    }
    
    /**
     * Shows a save dialog that opens in the export folder from the user settings, or in "."
     * without one. The dialog suggests output.<extension> and filters by extension: pdf, odt and
     * html have their own filters, and anything else gets a generic filter. Returns the chosen
     * absolute path, or null when the user cancels or declines.
     */
    public static String selectFileToSave (String fileExtension) {
    
        JFileChooser dc = new JFileChooser();
        
        String preferedExportFolder = ".";
        
        if (UserSettings.getProperty("Export_Folder") != null) {
            preferedExportFolder = UserSettings.getProperty("Export_Folder");
        } 
        
        dc.setCurrentDirectory(new File (preferedExportFolder));
        dc.setDialogTitle(GeneratorsTxtCrUsr.getSaveDialogTxt());
        dc.setFileSelectionMode(JFileChooser.FILES_ONLY);
        dc.setMultiSelectionEnabled(false);
        if (fileExtension.equals("pdf")) {
            dc.setFileFilter(new PDFFileFilter());
        } else  if (fileExtension.equals("odt")) {
            dc.setFileFilter(new ODFFileFilter());
        }  else  if (fileExtension.equals("html")) {
            dc.setFileFilter(new HTMLFileFilter());
        }else {
            dc.setFileFilter(new GenericFileFilter(fileExtension));
        }
        dc.setSelectedFile(new File (preferedExportFolder + "/output" + "." + fileExtension));
        dc.setAcceptAllFileFilterUsed(true);
        int returnVal = dc.showSaveDialog(WelteNiaMainApp.getMainGUI(true));
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            String savePath = dc.getSelectedFile().getAbsolutePath(); // is the path to be saved now
            File saveFile;
            // Tests whether an existing file can be replaced. It copies the file to the temp
            // folder, deletes the original and moves the copy back. If the delete fails, the file
            // is treated as in use: the copy is removed, an error is shown and null is returned.
            if ((saveFile = new File(savePath)).exists()) {
                File backupSaveFile = new File (WelteNiaConfiguration.getsPathTempData() + "/output-copy." + fileExtension);
                try {
                    FileUtils.copyFile (saveFile, backupSaveFile,true);
                } catch (IOException ex) {
                    Logger.getLogger(CmtEdDataManager.class.getName()).log(Level.SEVERE, null, ex);
                }
                if (!saveFile.delete()){
                    backupSaveFile.delete();
                    JOptionPane.showMessageDialog(dc, GeneratorsTxtCrUsr.getFileInUseMsgTxt(), null, JOptionPane.ERROR_MESSAGE);
                    return null;
                } else {
                    try {
                        FileUtils.moveFile(backupSaveFile, saveFile);
                    } catch (IOException ex) {
                        Logger.getLogger(CmtEdDataManager.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
                
                // The overwrite question is asked only after the in-use test. Only an explicit No
                // cancels, so closing the dialog counts as consent.
                int reply = JOptionPane.showConfirmDialog(dc, GeneratorsTxtCrUsr.getOverwriteFileExistsMsgTxt(), GeneratorsTxtCrUsr.getFileExistsMsgTxt(), JOptionPane.YES_NO_OPTION);
                
                if (reply == JOptionPane.NO_OPTION) {
                    return null;
                } 
                
                
            }
            // Remembers only the folder part of the chosen path and saves the preferences at once,
            // so the next dialog opens there.
            UserSettings.setProperty("Export_Folder",  FilenameUtils.getFullPath (savePath));
            UserSettings.savePreferences();

            return savePath;
        }
        return null;
    }
    
    
    /**
     * Works like selectFileToSave but allows only directories. It stores the chosen directory
     * itself as the export folder. type only forms the suggested name.
     */
    public static String selectDirToSave (String type) {
    
        JFileChooser dc = new JFileChooser();
        String preferedExportFolder = ".";
        
        if (UserSettings.getProperty("Export_Folder") != null) {
            preferedExportFolder = UserSettings.getProperty("Export_Folder");
        } 
        
        dc.setCurrentDirectory(new File (preferedExportFolder));
        dc.setDialogTitle(GeneratorsTxtCrUsr.getSaveDialogTxt());
        dc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY );
        dc.setMultiSelectionEnabled(false);
        dc.setSelectedFile(new File (preferedExportFolder + "/output" + "." + type));
        dc.setAcceptAllFileFilterUsed(true);
        int returnVal = dc.showSaveDialog(WelteNiaMainApp.getMainGUI(true));
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            String savePath = dc.getSelectedFile().getAbsolutePath(); // is the path to be saved now
            
            UserSettings.setProperty("Export_Folder",  savePath);
            UserSettings.savePreferences();
            
            return savePath;
        }
        return null;
    }  

    /**
     * Reads the current step file directly. At the start of the macro this is the first file.
     * Otherwise it is the file after the loader's last element, read together with the last image
     * in case that image holds extra variables. If the read returns null, currentElement is left
     * as it was.
     */
    public void getMafeFromThread() {
        System.out.println("Get MAFE From Thread1");

        MacroCmtEdDataReader macroCmtEdDataReader = new MacroCmtEdDataReader();

        if (isFirstElementLoaded()) {
            MAFE mafe = macroCmtEdDataReader.getNextFileElement(macroDataLoader.getsFirstFile(), null);
            setMacroAnalyzedFileElement (mafe);
            System.out.println("Get MAFE From Thread2");
            return;

        } else {
            // wait until last elements array lists are done

            long startTime = System.currentTimeMillis();
            // After step 1 the loader has to fill its list of previous elements before the next
            // file can be resolved. The loop polls every 100 ms while the second previous entry is
            // missing and gives up after 35 seconds with a reported error. On that path no element
            // is set.
            while (getStepNumber() > 1 && this.macroDataLoader.getFirstLastElement(2) == null) {
                try {
                    Thread.sleep(100);
                    if (System.currentTimeMillis() - 35000 > startTime) {                    
                        ErrorElement errData = new ErrorElement(CmtEdDataManagerTxtCrUsr.getCriticalErrorOccuredTxt(), CmtEdDataManagerTxtCrDev.getLastElementsListCantbeFilledTxt(),
                                null, UsefulThings.getStackTraceOfException(Thread.currentThread().getStackTrace()), ErrorElementState.DEFAULT);
                                WelteNiaMainApp.getGlobalErrorHandler().errorOccured (errData);
                        return;
                    }

                } catch (InterruptedException ie) {}
            }

            MAFE lastElement = macroDataLoader.getFirstLastElement();
            MAFE lastElementWithImg = macroDataLoader.getFirstLastElementWithImg();
            BufferedImage bufferImgThatMayContainAdditionalVariables = null;
            if (lastElementWithImg != null) bufferImgThatMayContainAdditionalVariables = lastElementWithImg.getImageScreenshotsProcessed();
            MAFE mafe = macroCmtEdDataReader.getNextFileElement(lastElement.getCmtEdNextFileName(),bufferImgThatMayContainAdditionalVariables);
            if (mafe != null) setMacroAnalyzedFileElement (mafe);

        }
        System.out.println("Get MAFE From Thread2");
    }
    
    /**
     * Returns stored interaction text first. Without it, only TEXT_INPUT steps get generated text,
     * whose wording depends on whether the input is optional. Every other step yields null.
     */
    public String getInteractionText() {
        if (currentElement == null) getMafeFromThread();
        String interActionText = null;
             if (currentElement.getCommentEditorElement() != null && currentElement.getCommentEditorElement().getsInterActionText() != null) 
                 interActionText = currentElement.getCommentEditorElement().getsInterActionText();

            else if (currentElement.actionToTake == ActionToTake.TEXT_INPUT) {
                if (currentElement.bInputOptional) {
                    interActionText = UserInputCreatorKeyboard.getStandardVariableUsrInputTxt(currentElement);
                } else {
                    interActionText = UserInputCreatorKeyboard.getStandardUserInputText(currentElement);
                }
            }

        return interActionText;
    }

    /**
     * 18 is the font size reported while the step has no CommentEditorElement. The setter below
     * creates the element so that a changed size can be stored.
     */
    public int getiInterActionTextFontSize () {
        if (currentElement.getCommentEditorElement() != null) return currentElement.getCommentEditorElement().getiInterActionTextFontSize();
        return 18;
    }
    
    public void setiInterActionTextFontSize (int iInterActionTextFontSize) {
        if (currentElement.getCommentEditorElement () == null) 
            currentElement.setCommentEditorElement(new CommentEditorElement());
        currentElement.getCommentEditorElement().setiInterActionTextFontSize(iInterActionTextFontSize);
    }

    public Directions getInterActionFieldDirection () {
        if (currentElement.getCommentEditorElement() != null) return currentElement.getCommentEditorElement().getInterActionFieldDirection();
        return null;
    }
    
    /**
     * Does nothing when no step or no CommentEditorElement exists, so a direction set before any
     * other editor data is dropped.
     */
    public void setInterActionFieldDirection (Directions direction) {
        if (currentElement != null && currentElement.getCommentEditorElement() != null) currentElement.getCommentEditorElement().setInterActionFieldDirection(direction);
    }

    /**
     * Returns true only if the file can be opened for reading and closed again. Any failure to
     * open or close counts as blocked.
     */
    public static boolean isFileNotBlocked (String fileName) {
        boolean canBeWrittenTo = true;
        InputStream inputStream;
        try {
            inputStream = new FileInputStream(fileName);
        } catch (IOException e) {
            return false;
        } catch (StreamException e) {
            return false;
        }
        try {
            inputStream.close();
        } catch (IOException e) {
            canBeWrittenTo = false;
        }
        return canBeWrittenTo;
    }

    /**
     * Keeps the manager's current step and the loader's current marker together. Navigation that
     * should move the loader's position goes through this method.
     */
    public void setMacroAnalyzedFileElement(MAFE currentElement) {
        this.currentElement = currentElement;
        this.macroDataLoader.setMaecCurrent(currentElement);
    }

    public MAFE searchMAFEInNextList(String fileName, boolean bIncludeCurrent) {
        return this.macroDataLoader.searchMAFEInNextList(fileName, bIncludeCurrent);
    }

    public int getiInfoTextFontSize() {
        if (currentElement.getCommentEditorElement() != null) return currentElement.getCommentEditorElement().getiInfoTextFontSize();
        return 18;
    }

    public void setiInfoTextFontSize(int iInfoTextFontSize) {
        if (currentElement.getCommentEditorElement () == null) 
            currentElement.setCommentEditorElement(new CommentEditorElement());
        currentElement.getCommentEditorElement().setiInfoTextFontSize(iInfoTextFontSize);
    }

    public Directions getInfoTextDirection() {
        if (currentElement.getCommentEditorElement() != null) return currentElement.getCommentEditorElement().getInfoTextDirection();
        return null;
    }

    public void setInfoTextDirection(Directions infoTextDirection) {
        if (currentElement.getCommentEditorElement () == null) 
            currentElement.setCommentEditorElement(new CommentEditorElement());
        currentElement.getCommentEditorElement().setInfoTextDirection(infoTextDirection);
    }

    public Point getInteracionPanelPosition() {
        if (currentElement == null) getMafeFromThread();
        if (currentElement.getCommentEditorElement() != null) return currentElement.getCommentEditorElement().getInteractionPanelPosition();
        return null;
    }

    public MAFE getOrigCurrentMafe () {
        return macroDataLoader.getOrigMaecCurrent();
    }

    /**
     * Resets currentElement to the step the loader considers the current original one. The field
     * is set directly, without a second call to the loader.
     */
    public void jumpToCurrentOriginalStep() {
        this.currentElement = this.macroDataLoader.jumpToCurrentOriginalStep();
    }

    /**
     * Goes back one step, then keeps going back while the step is an ACTIVATE_MODIFIER that
     * guessModifierPartOfShortcut links to a following shortcut. This treats a modifier press and
     * its shortcut as one unit. An inserted default-action step found there is passed over by one
     * more step back.
     */
    public MAFE getPreviousElementForReplacement() {
        boolean bOneStepBack = false;
        getPreviousElement(false);

    while (!bOneStepBack) {

        if (getStepAction() == ActionToTake.ACTIVATE_MODIFIER && guessModifierPartOfShortcut(new ArrayList<String>())) {
            bOneStepBack = false;
            getPreviousElement(false);
        } else {
            bOneStepBack = true;
        }
    }
    if (getMAFE().isInserted() && getMAFE().getActionToTake().isDefaultAction()) {
        getPreviousElement(false);
        return getMAFE();
    } else {
        return getMAFE();
    }
    }

    /**
     * For a MOUSE_EVENT or DRAG_AND_DROP step with a down action, advances past it to its
     * counterpart. For TEXT_INPUT, advances once and then follows the file chain from the start
     * step to find the element whose next file is the newly loaded step, so the last file of the
     * text run is returned. An inserted default-action step at the end is passed over by one more
     * step forward.
     */
    public MAFE getNextElementForReplacement() {
        boolean bOneStepBack = false;

        if (getStepAction().equals(ActionToTake.MOUSE_EVENT) && getStepMouseAction().isDownAction()) {
            getNextElement(false);
            while (!(getStepAction().equals(ActionToTake.MOUSE_EVENT) && getStepMouseAction().isUpAction())) {
                if (!getNextElement(false)) break;
            }
        } else if (getStepAction().equals(ActionToTake.DRAG_AND_DROP) && getStepMouseAction().isDownAction()) {
            getNextElement(false);
            while (!(getStepAction().equals(ActionToTake.DRAG_AND_DROP) && getStepMouseAction().isUpAction())) {
                if (!getNextElement(false)) break;
            }
        } else if (getStepAction().equals(ActionToTake.TEXT_INPUT)) {
            MAFE startamf =  getMAFE();
            getNextElement(false);
            MAFE endmaf = getMAFE();
            // When the text step is directly followed by the loaded step, the run has length one
            // and the start step itself is returned.
            if(startamf.getsNextFile().equals(endmaf.getFileName())){
                return startamf;
            }

            while (!bOneStepBack) {
                MAFE m = MAFE.loadAnalyzedFileElement(startamf.getsNextFile(),true);
                if(endmaf.getFileName().equals(m.getsNextFile())){
                    startamf = m;
                    return startamf;
                }
                else{
                    startamf=m;
                    
                }
                // The chain ended without reaching the loaded step. The loop stops and the general
                // return below supplies the current step.
                if (startamf.getsNextFile() == null){
                    bOneStepBack=true;
                }
            }
        }
        if (getMAFE().isInserted() && getMAFE().getActionToTake().isDefaultAction()){
            getNextElement(false);
            return getMAFE();
        }else {
            return getMAFE();
        }
    }

        /**
         * Looks ahead from the step after the current one to decide whether the current modifier
         * press belongs to a shortcut, and collects that shortcut's keys into activeKeys. An
         * immediate SHORT_CUT or ALT_TAB_EVENT ("Alt") gives true at once. Otherwise only further
         * ACTIVATE_MODIFIER steps may come before a SHORT_CUT, and a modifier at lookahead
         * position 4 gives false.
         */
        public boolean guessModifierPartOfShortcut(ArrayList<String> activeKeys) {
            MAFE mafe = getMacroDataLoader().getFirstNextElement();
            boolean bFound = false;
            ArrayList<String> modKeys = new ArrayList<String>();
            int i = 1;
            if (mafe != null) {
                bFound = mafe.actionToTake == ActionToTake.SHORT_CUT || mafe.actionToTake == ActionToTake.ALT_TAB_EVENT;
                boolean bShortCutOrAltTabFound = bFound;                
                if (mafe.actionToTake == ActionToTake.SHORT_CUT) activeKeys.addAll(Arrays.asList(mafe.getsKey().split("\\+")));
                else if (mafe.actionToTake == ActionToTake.ALT_TAB_EVENT) activeKeys.add("Alt");
                // The key of the first element ahead is recorded as a modifier key before the scan
                // goes on. A later SHORT_CUT is rejected if the current key repeats one of these
                // recorded keys.
                if (!bShortCutOrAltTabFound) modKeys.add(mafe.getsKey());
                while (!bShortCutOrAltTabFound) {
                    i++;
                    MAFE mafeSub = getMacroDataLoader().getFirstNextElement(i);
                    if (mafeSub == null) return false;
                    // Shortcut keys come from splitting on "+". Example: current key "Ctrl", next
                    // step modifier "Shift", then SHORT_CUT "Ctrl+Shift+S". modKeys is [Shift] and
                    // activeKeys is [Ctrl, Shift, S]. "Ctrl" is found, so the result is true.
                    if (mafeSub.actionToTake == ActionToTake.SHORT_CUT) {
                        bShortCutOrAltTabFound = true;
                        if (modKeys.contains(getMAFE().getsKey())) 
                            return false;
                        activeKeys.addAll(Arrays.asList(mafeSub.getsKey().split("\\+")));
                        bFound = false;
                        for (int j = 0; j < activeKeys.size(); j++) {
                            if (activeKeys.get(j).equals(getMAFE().getsKey())) {
                                bFound = true;
                                break;
                            } else {
                                if (j == activeKeys.size()-1) {
                                    bFound = false;
                                    break;
                                }
                            }
                        }                     
                    } else if (mafeSub.actionToTake == ActionToTake.ACTIVATE_MODIFIER) {
                        if (i == 4) {
                            return false;
                        }
                        modKeys.add(mafeSub.getsKey());
                    } else {
                        return false;
                    }
                }                 
            }
        return bFound;        
     }

}
