/*
 * Exports each step of a recorded macro as a PNG file into a chosen directory.
 * showDialogAndConfigure sets the export flags and has to run before the thread starts; with all
 * flags left false, images are drawn with overlays and cut to the step's region. run follows the
 * chain of MAFE files from the macro's first file, saving one image per mouse, drag-and-drop or
 * info step, and a wheel image when a key-type step follows a wheel action. Progress goes to the
 * main panel's bar or a modal dialog on the event thread; failures go to buildErrorElement.
 */
package Macro.Recording.CommentEditor.model.exports;

import ImageProcessing.Tools.ImageUtilities;

import Macro.File.MAFE;
import Macro.File.MacroFile;
import Macro.File.Tools.MacroDataFileTools;
import Macro.Recording.Analyzing.Actions.ActionToTake;
import Macro.Recording.CommentEditor.model.CmtEdDataManager;
import Macro.Recording.CommentEditor.model.dataloader.MacroCmtEdDataReader;
import Macro.Recording.CommentEditor.view.ExportImgPanel;
import Macro.Recording.CommentEditor.view.MainPanel;
import Macro.Recording.CommentEditor.view.Txt.GeneratorsTxtCrDev;
import Macro.Recording.CommentEditor.view.Txt.GeneratorsTxtCrUsr;

import MainProgram.Config.WelteNiaConfiguration;
import MainProgram.Error.Data.ErrorElement;
import MainProgram.Error.Data.ErrorElementState;
import MainProgram.WelteNiaMainApp;

import PelteDor.GUITools.Dialogs.ProgressBarDialog;
import PelteDor.utils.String.StringOperations;
import PelteDor.utils.Tools.UsefulThings;

import com.jgoodies.forms.builder.FormBuilder;
import com.jgoodies.jsdl.component.JGComponentFactory;
import com.jgoodies.jsdl.core.CommandValue;
import com.jgoodies.jsdl.core.MessageType;
import com.jgoodies.jsdl.core.PreferredWidth;
import com.jgoodies.jsdl.core.pane.task.TaskPaneBuilder;

import java.awt.EventQueue;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.EventObject;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;

/**
 * Saves the images in a directory.
 */
public class ImgExportThread extends AbstractMacroExport {

    // variables for export configuration
    private boolean     bExportWholeImage = false;
    /**
     * Set from the dialog and consulted only when bPlainImages is true, where it chooses a crop to
     * the step's region over the raw screenshot.
     */
    private boolean     bExportSelectedReg = false;
    /**
     * True saves the screenshots without drawn overlays; false renders the step overlays through
     * imgPanel before saving.
     */
    private boolean     bPlainImages = false;
    /**
     * Set when a wheel mouse step is seen; a following text input, key, shortcut or Alt-Tab step
     * then saves lastImage as a wheel image, while mouse, drag-and-drop and info saves clear it.
     */
    private boolean     bWheelEvent = false;

    /** set when the configuration dialog was cancelled */
    private boolean     bCancelled = false;

    // counts the images
    private int         iStepNumber = 1;

    /**
     * fileOutName is not set here; run fills it from the directory chooser.
     */
    public ImgExportThread(MainPanel mainPanel, int numSteps, MacroFile mF) {
        super(mainPanel, numSteps, mF);
    }
    
    @Override
    public void run() {
        // Captured so the anonymous Runnables posted to the event queue can reach this thread's
        // fields.
        final ImgExportThread saveThread = this;

        String sFirstFile = super.mF.getsFileNameOfMacroStart();
        if (bCancelled) {
            return;
        }
        try {
            // select the target directory
            fileOutName = CmtEdDataManager.selectDirToSave("");

            // A null result ends the thread before any progress display is shown or any file is
            // read.
            if (fileOutName == null) {
                return;
            }

            // add a separator
            fileOutName += WelteNiaConfiguration.sDirSeparator;

            // Created once the directory is known; the save methods draw on it to compute and
            // render step regions.
            saveThread.imgPanel = new ExportImgPanel();

            // One entry per expected step; step n later adds iIncrement[n - 1] to the bar.
            final int[] iIncrement = initializeProgressStepArray();

            final ProgressBarDialog progressDialog = new ProgressBarDialog(null, true, false);
            progressDialog.setModal(true);

            progressDialog.setText(GeneratorsTxtCrUsr.getPleaseWaitWhileExporting());
            // Swing components are touched on the event thread; the main panel's bar is used when
            // a panel exists, otherwise the modal dialog is shown.
            EventQueue.invokeLater(new Runnable() {

                @Override
                public void run() {
                    if (saveThread.mainPanel != null) {
                        saveThread.mainPanel.getProgressBar().setVisible(true);
                        saveThread.mainPanel.getProgressBar().setValue(0);
                        TitledBorder border = BorderFactory.createTitledBorder(GeneratorsTxtCrUsr.getExportingToTxt() + " PNG...");
                        saveThread.mainPanel.getProgressBar().setBorder(border);
                    } else {
                        // Display progress bar
                        progressDialog.setVisible(true);
                    }
                }
            });

            try {
            MacroCmtEdDataReader macroDataCommentLoaderSWT = new MacroCmtEdDataReader();

            MAFE currentMAFE, tmpMAFE;
            // The first element is read by file name with no previous image, and its processed
            // screenshot seeds lastImage.
            tmpMAFE = currentMAFE = macroDataCommentLoaderSWT.getNextFileElement(sFirstFile, null);
            BufferedImage lastImage = currentMAFE.getImageScreenshotsProcessed();

            boolean bFinished = false;

            int iCurrentStep = 1;

            while (!bFinished) {

                // The last element, whose next file name is null, is still processed in this pass;
                // the flag only stops fetching another one.
                if (currentMAFE.getCmtEdNextFileName() == null) {
                    bFinished = true;
                }

                // Branch order matters: a mouse event with a user-corrected or analysed rectangle
                // is saved as a step before the wheel check at the end is reached, so a wheel
                // action that has a rectangle never sets bWheelEvent.
                if ((currentMAFE.rectDetctdCorrByUser != null || currentMAFE.rectDetctdByAnalysis != null)
                    && currentMAFE.actionToTake == ActionToTake.MOUSE_EVENT) {
                    saveStepImage(currentMAFE, "_MouseStep");
                    bWheelEvent = false;
                } else if (currentMAFE.actionToTake == ActionToTake.INFO_ACTION) {
                    saveInfoStepImage(currentMAFE);
                    bWheelEvent = false;
                } else if (currentMAFE.actionToTake == ActionToTake.TEXT_INPUT) {
                    // The flag is not cleared here, so consecutive key-type steps each write a
                    // wheel image until a mouse, drag-and-drop or info step clears it.
                    if (bWheelEvent) {
                        saveWheelImage(lastImage);
                    }
                } else if (currentMAFE.actionToTake == ActionToTake.OTHER_KEY) {
                    if (bWheelEvent) {
                        saveWheelImage(lastImage);
                    }
                } else if (currentMAFE.actionToTake == ActionToTake.SHORT_CUT) {
                    if (bWheelEvent) {
                        saveWheelImage(lastImage);
                    }
                } else if (currentMAFE.actionToTake == ActionToTake.ALT_TAB_EVENT) {
                    if (bWheelEvent) {
                        saveWheelImage(lastImage);
                    }
                } else if (currentMAFE.actionToTake == ActionToTake.DRAG_AND_DROP) {
                    saveStepImage(currentMAFE, "_DragDropStep");
                    bWheelEvent = false;
                } else if (currentMAFE.actionToTake == ActionToTake.MOUSE_EVENT
                        && currentMAFE.actionMouseToTake.isWheelAction() ) {
                    bWheelEvent = true;
                }

                // Calls the application's garbage-collection helper once per step, between image
                // loads.
                WelteNiaMainApp.getGarbageCollection().callGarbageCollectorThread(Thread.currentThread().getName(), 2);

                if (!bFinished) {
                    // lastImage is passed along with the next file name; if the returned element
                    // is null, the next loop pass throws NullPointerException, which the Exception
                    // catch reports.
                    tmpMAFE = macroDataCommentLoaderSWT.getNextFileElement(currentMAFE.getCmtEdNextFileName(), lastImage);
                    currentMAFE = tmpMAFE;
                    // lastImage keeps the most recent non-null processed screenshot, which is what
                    // a pending wheel image saves.
                    if (tmpMAFE != null && tmpMAFE.getImageScreenshotsProcessed() != null) {
                        lastImage = tmpMAFE.getImageScreenshotsProcessed();
                    }

                    // The loop variable keeps changing, so a final copy is taken for the Runnable;
                    // step 1 reads iIncrement[0].
                    final int iCurrStepFinal = iCurrentStep;
                    EventQueue.invokeLater(new Runnable() {

                        @Override
                        public void run() {
                            if (saveThread.mainPanel != null) {
                                saveThread.mainPanel.getProgressBar().setValue(saveThread.mainPanel.getProgressBar().getValue() + iIncrement[iCurrStepFinal - 1]);
                            } else {
                                // Update progress bar
                                progressDialog.setValue(progressDialog.getValue() + iIncrement[iCurrStepFinal - 1]);
                            }
                        }
                    });

                } else {
                    // On the last element the bar is set straight to 100, whatever the summed
                    // increments reached.
                    EventQueue.invokeLater(new Runnable() {

                        @Override
                        public void run() {
                            if (saveThread.mainPanel != null) {
                                saveThread.mainPanel.getProgressBar().setValue(100);
                            } else {
                                // Update progress bar
                                progressDialog.setValue(100);
                            }
                        }
                    });

                }
                iCurrentStep++;
            }

            } finally {
            // The progress display is hidden on the event thread, after the queued show, whether
            // the loop ends normally or throws.
            EventQueue.invokeLater(new Runnable() {

                @Override
                public void run() {
                    if (saveThread.mainPanel != null) {
                        saveThread.mainPanel.getProgressBar().setVisible(false);
                    } else {
                        // Hide progress bar
                        progressDialog.setVisible(false);
                    }
                }
            });
            }

        } catch (UnsatisfiedLinkError e) {
            // UnsatisfiedLinkError is not an Exception and so gets its own catch; all three cases
            // end in buildErrorElement.
            e.printStackTrace();
            buildErrorElement(e);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
            buildErrorElement(ex);
        } catch (Exception e) {
            e.printStackTrace();
            buildErrorElement(e);
        }
    }

    private void saveInfoStepImage(MAFE mafe) {
        BufferedImage exportImg;
        // The file name is the output directory, the step counter passed to
        // createNumberWithLeadingZeros with width 5, then the _Info suffix; all image kinds share
        // the counter, so numbers follow save order.
        String sSavePath = fileOutName + StringOperations.createNumberWithLeadingZeros(iStepNumber, 5) + "_Info" + ".png";
        // Plain export without region selection saves the raw screenshot; with region selection it
        // draws the info step on the panel, takes its info-action borders and crops the raw
        // screenshot to them.
        if (bPlainImages) {
            if (!bExportSelectedReg) {
                MacroDataFileTools.saveBufferedImage(mafe.getImageScreenshotsProcessed(), sSavePath, "png");
            } else {
                imgPanel.drawInfoStep(mafe);
                Rectangle rectStep = imgPanel.getInfoActionBorders(mafe);
                exportImg = ImageUtilities.cropBufferedImg(mafe.getImageScreenshotsProcessed(), rectStep);
                MacroDataFileTools.saveBufferedImage(exportImg, sSavePath, "png");
            }
        } else {
            // Non-plain export renders the mouse and info overlays, then copies either the
            // screenshot's full raster bounds or only the info-action borders.
            imgPanel.drawMouseStep(mafe);
            imgPanel.drawInfoStep(mafe);
            if (bExportWholeImage) {
                exportImg = imgPanel.drawImageFromPanel(mafe.getImageScreenshotsProcessed().getRaster().getBounds(), mafe.getImageScreenshotsProcessed());
            } else {
                Rectangle rectStep = imgPanel.getInfoActionBorders(mafe);
                exportImg = imgPanel.drawImageFromPanel(rectStep, mafe.getImageScreenshotsProcessed());
            }
            MacroDataFileTools.saveBufferedImage(exportImg, sSavePath, "png");
        }

        // Advancing the counter keeps file numbers unique, and clearing bWheelEvent drops any
        // wheel image still pending when this info step is reached.
        iStepNumber++;
        bWheelEvent = false;
    }

    private void saveWheelImage(BufferedImage lastImage) {
        // Saves the last known processed screenshot under the _Wheel suffix with the current
        // counter, then advances the counter.
        MacroDataFileTools.saveBufferedImage(
            lastImage, fileOutName + StringOperations.createNumberWithLeadingZeros(iStepNumber, 5) + "_Wheel" + ".png", "png");
        iStepNumber++;
    }

    private void saveStepImage(MAFE mafe, String sInfo) {
        BufferedImage exportImg;
        // sInfo supplies the suffix, _MouseStep or _DragDropStep from run, so both kinds share the
        // counter and naming scheme.
        String sSavePath = fileOutName + StringOperations.createNumberWithLeadingZeros(iStepNumber, 5) + sInfo + ".png";
        // Same plain, region and whole-image choice as saveInfoStepImage, but regions come from
        // getMouseEventBorders.
        if (bPlainImages) {
            if (!bExportSelectedReg) {
                MacroDataFileTools.saveBufferedImage(mafe.getImageScreenshotsProcessed(), sSavePath, "png");
            } else {
                imgPanel.drawMouseStep(mafe);
                Rectangle rectStep = imgPanel.getMouseEventBorders(mafe);
                exportImg = ImageUtilities.cropBufferedImg(mafe.getImageScreenshotsProcessed(), rectStep);
                MacroDataFileTools.saveBufferedImage(exportImg, sSavePath, "png");
            }
        } else {
            imgPanel.drawMouseStep(mafe);
            imgPanel.drawMouseStep(mafe);
            if (bExportWholeImage) {
                exportImg = imgPanel.drawImageFromPanel(mafe.getImageScreenshotsProcessed().getRaster().getBounds(), mafe.getImageScreenshotsProcessed());
            } else {
                Rectangle rectStep = imgPanel.getMouseEventBorders(mafe);
                exportImg = imgPanel.drawImageFromPanel(rectStep, mafe.getImageScreenshotsProcessed());
            }
            MacroDataFileTools.saveBufferedImage(exportImg, sSavePath, "png");
        }

        iStepNumber++;
    }

    @Override
    protected void buildErrorElement(final Object e) {
        // The snapshot holds a caption string, then the macro file, step count, output directory
        // and wheel flag as they were when the failure happened.
        ArrayList<Object> alStoreData = new ArrayList<Object>();
        alStoreData.add("mF,numSteps,pdfFolder,wheelEvent,origImgSize,textList");
        alStoreData.add(mF);
        alStoreData.add(numSteps);
        alStoreData.add(fileOutName);
        alStoreData.add(bWheelEvent);
        // The stack trace is taken from e as an Exception or else from e cast to
        // UnsatisfiedLinkError, the types that run catches.
        ErrorElement errorNode =
                new ErrorElement(GeneratorsTxtCrUsr.getExportingErrorMsgTxt(),
                GeneratorsTxtCrDev.getDevErrorTxt(getClass().getName()) + e, alStoreData,
                UsefulThings.getStackTraceOfException(
                (e instanceof Exception) ? ((Exception) e).getStackTrace()
                : (e instanceof IllegalArgumentException)
                ? ((IllegalArgumentException) e).getStackTrace() : ((UnsatisfiedLinkError) e).getStackTrace()),
                ErrorElementState.DEFAULT);
        WelteNiaMainApp.getGlobalErrorHandler().errorOccured(errorNode);
    }

    public void showDialogAndConfigure(EventObject evt) {
        String sTitle = "Export configuration";
        // Builds a JGoodies task pane dialog, parented from the triggering event.
        TaskPaneBuilder builder = TaskPaneBuilder.create().title(sTitle);

        builder.parent(evt);

        JGComponentFactory factory = JGComponentFactory.getCurrent();

        // create the components


        rbWholeImages = factory.createRadioButton("Export whole images");

        rbSelectedRegions = factory.createRadioButton("Export selected regions (see Tools -> Options -> Editor)");



        // Each ButtonGroup keeps its two choices mutually exclusive; whole images and plain images
        // start selected.
        wholeOrRegionGroup = new ButtonGroup();
        wholeOrRegionGroup.add(rbWholeImages);
        wholeOrRegionGroup.add(rbSelectedRegions);

        rbWholeImages.setSelected(true);

        rbPlainImages = factory.createRadioButton("Export plain images");

        rbWithDescription = factory.createRadioButton("Export with description (e.g. \"Click here...\"");


        plainOrDescriptionGroup = new ButtonGroup();
        plainOrDescriptionGroup.add(rbPlainImages);
        plainOrDescriptionGroup.add(rbWithDescription);

        rbPlainImages.setSelected(true);


        // build a task pane
        bCancelled = !CommandValue.OK.equals(builder.content(
                FormBuilder.create()
                .rows("p, $rg, p, 10dlu, p, $rg, p")
                .columns("fill:50dlu:grow")
                .add(rbWholeImages).xy(1, 1)
                .add(rbSelectedRegions).xy(1, 3)
                .add(rbPlainImages).xy(1, 5)
                .add(rbWithDescription).xy(1, 7)
                .build()).messageType(MessageType.PLAIN).mainInstructionText("Enter configuration").preferredWidth(PreferredWidth.MEDIUM).commitCommands(CommandValue.OK, CommandValue.CANCEL).showDialog());

        // The flags are copied from the buttons after showDialog returns; run reads them, so this
        // has to happen before the thread starts.
        bExportWholeImage = rbWholeImages.isSelected();
        bExportSelectedReg = rbSelectedRegions.isSelected();
        bPlainImages = rbPlainImages.isSelected();
    }

    /**
     * These components exist only after showDialogAndConfigure runs and are created anew on every
     * call.
     */
    private JRadioButton rbWholeImages;
    private JRadioButton rbSelectedRegions;
    private ButtonGroup wholeOrRegionGroup;
    private JRadioButton rbPlainImages;
    private JRadioButton rbWithDescription;
    private ButtonGroup plainOrDescriptionGroup;
}
