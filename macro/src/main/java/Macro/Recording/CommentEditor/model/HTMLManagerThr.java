/*
 * Exports a recorded macro as an HTML step-by-step guide on its own thread. run asks for a target
 * file, creates an 'images' folder beside it, then walks the recorded step elements through
 * MacroCmtEdDataReader, following each element's next file name. Every handled step appends to
 * three parallel lists: image path, image size and step text, where null means no image or no
 * text. buildHtmlDocument reads these lists by index to emit numbered paragraphs and images, and
 * writeHtmlFile writes the result. Progress bar changes go through the Swing event queue, and any
 * failure is sent to the global error handler with the collected state.
 */
package Macro.Recording.CommentEditor.model;

import Macro.File.MAFE;
import Macro.File.MacroFile;
import Macro.Recording.Analyzing.Actions.ActionMouseToTake;
import Macro.Recording.Analyzing.Actions.ActionToTake;
import Macro.Recording.CommentEditor.model.dataloader.MacroCmtEdDataReader;
import Macro.Recording.CommentEditor.view.ExportImgPanel;
import Macro.Recording.CommentEditor.view.MainPanel;
import Macro.Recording.CommentEditor.view.Txt.GeneratorsTxtCrDev;
import Macro.Recording.CommentEditor.view.Txt.GeneratorsTxtCrUsr;

import MainProgram.Error.Data.ErrorElement;
import MainProgram.Error.Data.ErrorElementState;
import MainProgram.WelteNiaMainApp;

import PelteDor.utils.Tools.UsefulThings;

import com.hp.gagawa.java.Document;
import com.hp.gagawa.java.DocumentType;
import com.hp.gagawa.java.elements.Body;
import com.hp.gagawa.java.elements.Div;
import com.hp.gagawa.java.elements.H1;
import com.hp.gagawa.java.elements.Img;
import com.hp.gagawa.java.elements.P;
import com.hp.gagawa.java.elements.Text;
import com.hp.gagawa.java.elements.Title;

import java.awt.EventQueue;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.border.TitledBorder;

import org.apache.commons.lang.StringEscapeUtils;

public class HTMLManagerThr extends Thread {

    private Document document;
    private ExportImgPanel imagePanel;
    /**
     * Width and height of the full processed screenshot per step, parallel to imagePaths; null for
     * steps without an image.
     */
    private ArrayList<Point> imageSizes;
    /**
     * Text shown after the step number, or null when the step is shown by its number and image
     * only.
     */
    private ArrayList<String> stepTexts;
    /**
     * Image path relative to the HTML file, such as 'images/3.png', or null when the step has no
     * image.
     */
    private ArrayList<String> imagePaths;
    MainPanel mainPanel;
    private MacroFile macroFile;
    /**
     * Expected number of steps; sizes the progress increment table and is included in error
     * reports.
     */
    private int stepCount;
    private String htmlFilePath, imagesFolderPath;
    /**
     * True while the last handled step was a wheel scroll; the next keyboard step then saves the
     * current screenshot so the scrolled view is shown.
     */
    private boolean wheelScrolling = false;

    public HTMLManagerThr(MainPanel mainPanel, int stepCount, MacroFile macroFile) {
        this.mainPanel = mainPanel;
        this.stepCount = stepCount;
        this.macroFile = macroFile;
    }

    @Override
    public void run() {
        String tutFolder = macroFile.getsFileNameOfMacroStart();
        try {
            // A null path means no file was chosen, and run ends without exporting or touching the
            // progress bar.
            htmlFilePath = CmtEdDataManager.selectFileToSave("html"); // returns the path to a file to save
            if (htmlFilePath != null) {
                // create images folder
                imagesFolderPath = new File(htmlFilePath).getParent() + "/images";
                File imagesFolder = new File(imagesFolderPath);
                try {
                    // Also creates missing parent folders; an existing folder is kept.
                    imagesFolder.mkdirs();
                } catch (Exception ex) {
                    Logger.getLogger(HTMLManagerThr.class.getName()).log(Level.SEVERE, null, ex);
                }
                imagePanel = new ExportImgPanel();
                imagePaths = new ArrayList<>();
                imageSizes = new ArrayList<>();
                stepTexts = new ArrayList<>();
                // Computed before the loop so each step's progress increment is fixed in advance.
                final int[] stepDelays = computeStepDelays();
                document = new Document(DocumentType.HTMLStrict);
                boolean reachEnd = false;
                // This code runs on a worker thread, so progress bar changes are posted to the
                // Swing event thread.
                EventQueue.invokeLater(new Runnable()  {
                    @Override
                    public void run() {
                        if (mainPanel == null) return;
                        mainPanel.getProgressBar().setVisible(true);
                        mainPanel.getProgressBar().setValue(0);
                        TitledBorder border = BorderFactory.createTitledBorder(GeneratorsTxtCrUsr.getExportingToTxt() + " HTML" + "...");
                        mainPanel.getProgressBar().setBorder(border);
                    }
                });
                MacroCmtEdDataReader macroCmtEdReader = new MacroCmtEdDataReader();
                // get first file
                MAFE mafe = macroCmtEdReader.getNextFileElement(tutFolder, null);
                // Reading starts from the tutorial folder; later elements are reached through
                // getCmtEdNextFileName. iterator is the 1-based step number used for image file
                // names.
                int iterator = 1;
                // get first image
                BufferedImage bufferedImage = mafe.getImageScreenshotsProcessed();
                // bufferedImage holds the latest non-null processed screenshot, which keyboard
                // steps after a scroll save as their image.
                while (reachEnd == false) {
                    // An element without a next file name is the last one; it is still handled in
                    // this pass before the loop stops.
                    if (mafe.getCmtEdNextFileName() == null) {
                        reachEnd = true;
                    }
                    // Drag-and-drop is tested first, so it always gets a cropped image and drag or
                    // drop text, whether or not it carries a detection rectangle.
                    if (mafe.actionToTake == ActionToTake.DRAG_AND_DROP) {
                        addDragDropStep(mafe, iterator);
                        wheelScrolling = false;
                    }
                    // every step except a mouse event with a detected area
                    else if (mafe.rectDetctdCorrByUser == null && mafe.rectDetctdByAnalysis == null
                            || mafe.actionToTake != ActionToTake.MOUSE_EVENT) {
                        // This block handles every non-mouse action and mouse events with neither
                        // a user-corrected nor an analysed rectangle; mouse events with one go to
                        // addMouseStep.
                        if (mafe.actionToTake == ActionToTake.INFO_ACTION) {
                            addInfoStep(mafe, iterator);
                            wheelScrolling = false;
                        }
                        else if (mafe.actionToTake == ActionToTake.TEXT_INPUT) {
                            // save image for step if the previous action was a wheel action
                            if (wheelScrolling) {
                                // After a scroll, the current screenshot is saved under this
                                // step's number so the reader sees the scrolled view; otherwise
                                // the step is text only.
                                saveStepImage(bufferedImage, iterator);
                            }
                            else {
                                imagePaths.add(null);
                                imageSizes.add(null);
                            }
                            // set text for InputTextEvent
                            String text = mafe.getsInputTextConcatenated() == null ? mafe.getsKey() : mafe.getsInputTextConcatenated();
                            // The quoted text is the concatenated input, or the single key when no
                            // concatenated text was recorded.
                            stepTexts.add(GeneratorsTxtCrUsr.getTextInputTxt() + " '" + text + "'");
                        }
                        else if (mafe.actionToTake == ActionToTake.OTHER_KEY) {
                            if (wheelScrolling) {
                                saveStepImage(bufferedImage, iterator);
                            }
                            else {
                                imagePaths.add(null);
                                imageSizes.add(null);
                            }
                            stepTexts.add(GeneratorsTxtCrUsr.getKeyPressTxt() + " '" + mafe.getsKey() + "'");
                        }
                        else if (mafe.actionToTake == ActionToTake.SHORT_CUT) {
                            if (wheelScrolling) {
                                saveStepImage(bufferedImage, iterator);
                            }
                            else {
                                imagePaths.add(null);
                                imageSizes.add(null);
                            }
                            stepTexts.add(GeneratorsTxtCrUsr.getShortCutTxt() + " '" + mafe.getsKey() + "'");
                        }
                        else if (mafe.actionToTake == ActionToTake.ALT_TAB_EVENT) {
                            if (wheelScrolling) {
                                saveStepImage(bufferedImage, iterator);
                            }
                            else {
                                imagePaths.add(null);
                                imageSizes.add(null);
                            }
                            stepTexts.add(GeneratorsTxtCrUsr.getShortCutTxt() + " 'Alt+Tab'");
                        }
                        else if (mafe.actionToTake == ActionToTake.MOUSE_EVENT
                                && mafe.actionMouseToTake.isWheelAction()) {
                            // A scroll gets no image of its own; the flag makes the next keyboard
                            // step carry the screenshot, and image-based steps clear it again.
                            wheelScrolling = true;
                            imagePaths.add(null);
                            imageSizes.add(null);
                            if (mafe.actionMouseToTake == ActionMouseToTake.MOUSE_WHEEL_VERTICAL_TURNED_FORWARD) {
                                stepTexts.add(GeneratorsTxtCrUsr.getScrollUpTxt());
                            }
                            else if (mafe.actionMouseToTake == ActionMouseToTake.MOUSE_WHEEL_VERTICAL_TURNED_BACKWARD) {
                                stepTexts.add(GeneratorsTxtCrUsr.getScrollDownTxt());
                            }
                            else if (mafe.actionMouseToTake == ActionMouseToTake.MOUSE_WHEEL_HORIZONTAL_TURNED_FORWARD) {
                                stepTexts.add(GeneratorsTxtCrUsr.getScrollRightTxt());
                            }
                            else if (mafe.actionMouseToTake == ActionMouseToTake.MOUSE_WHEEL_HORIZONTAL_TURNED_BACKWARD) {
                                stepTexts.add(GeneratorsTxtCrUsr.getScrollLeftTxt());
                            }
                        }
                    }
                    else {
                        addMouseStep(mafe, iterator);
                        wheelScrolling = false;
                    }
                    WelteNiaMainApp.getGarbageCollection().callGarbageCollectorThread(Thread.currentThread().getName(),2);
                    if (reachEnd) {
                        EventQueue.invokeLater(new Runnable()  {
                            @Override
                            public void run() {
                                if (mainPanel != null) mainPanel.getProgressBar().setValue(100);
                            }
                        });
                    }
                    else {
                        // get the next mafe
                        mafe = macroCmtEdReader.getNextFileElement(mafe.getCmtEdNextFileName(), bufferedImage);
                        // get the next image
                        if (mafe != null && mafe.getImageScreenshotsProcessed() != null) {
                            // Replaced only when the new element has a screenshot, so a step
                            // without one keeps the previous image.
                            bufferedImage = mafe.getImageScreenshotsProcessed();
                        }
                        // update progressbar
                        final int stepIndex = iterator;
                        // stepIndex is a final copy of iterator, so the posted Runnable uses this
                        // step's value rather than a later one.
                        EventQueue.invokeLater(new Runnable()  {
                            @Override
                            public void run() {
                                // Adds this step's increment from computeStepDelays to the current
                                // value, e.g. 2 per step when there are 40 steps.
                                if (mainPanel != null) mainPanel.getProgressBar().setValue(mainPanel.getProgressBar().getValue() + stepDelays[stepIndex]);
                            }
                        });
                    }
                    iterator++;
                }
                // The document is built only after the loop, because it reads the completed
                // parallel lists.
                buildHtmlDocument();
                writeHtmlFile();
                EventQueue.invokeLater(new Runnable()  {
                    @Override
                    public void run() {
                        if (mainPanel != null) mainPanel.getProgressBar().setVisible(false);
                    }
                });
            }
        } catch (UnsatisfiedLinkError ex) {
            // UnsatisfiedLinkError is an Error, not an Exception, so it has its own catch; all
            // three catches print the trace and report the exporter's state.
            ex.printStackTrace();
            reportError(ex);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
            reportError(ex);
        } catch (Exception ex) {
            ex.printStackTrace();
            reportError(ex);
        }
    }

    
    
    
    /**
     * Writes the image as the step number plus '.png' into the images folder and records its
     * relative path and size; on an IOException a log entry is made and null is recorded for path
     * and size.
     */
    private void saveStepImage(BufferedImage bufferedImage, int iterator) {
        File imageFile = new File(imagesFolderPath + "/" + iterator + ".png");
        try {
            imageFile.createNewFile();
            ImageIO.write(bufferedImage, "png", imageFile);
            imagePaths.add("images/" + iterator + ".png");
            imageSizes.add(new Point(bufferedImage.getWidth(), bufferedImage.getHeight()));
        } catch (IOException ex) {
            Logger.getLogger(HTMLManagerThr.class.getName()).log(Level.SEVERE, null, ex);
            imagePaths.add(null);
            imageSizes.add(null);
        }
    }
    
    

    /**
     * Draws the mouse marker on the export panel, crops the rendering to the event's borders and
     * saves it as the step image. The text entry is null, so only the number precedes the image.
     * The recorded size is the full screenshot's, not the cropped image's.
     */
    private void addMouseStep(MAFE mafe, int iterator) {
        imagePanel.drawMouseStep(mafe);
        Rectangle rectangle = imagePanel.getMouseEventBorders(mafe);
        BufferedImage image = imagePanel.drawImageFromPanel(rectangle, mafe.getImageScreenshotsProcessed());
        File imageFile = new File(imagesFolderPath + "/" + iterator + ".png");
        try {
            imageFile.createNewFile();
            ImageIO.write(image, "png", imageFile);
            imagePaths.add("images/" + iterator + ".png");
            stepTexts.add(null);
            imageSizes.add(new Point(mafe.getImageScreenshotsProcessed().getWidth(), mafe.getImageScreenshotsProcessed().getHeight()));
        } catch (IOException ex) {
            Logger.getLogger(HTMLManagerThr.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Same flow as addMouseStep, but with the info-action drawing and borders.
     */
    private void addInfoStep(MAFE mafe, int iterator) {
        imagePanel.drawInfoStep(mafe);
        Rectangle rectangle = imagePanel.getInfoActionBorders(mafe);
        BufferedImage image = imagePanel.drawImageFromPanel(rectangle, mafe.getImageScreenshotsProcessed());
        File imageFile = new File(imagesFolderPath + "/" + iterator + ".png");
        try {
            imageFile.createNewFile();
            ImageIO.write(image, "png", imageFile);
            imagePaths.add("images/" + iterator + ".png");
            stepTexts.add(null);
            imageSizes.add(new Point(mafe.getImageScreenshotsProcessed().getWidth(), mafe.getImageScreenshotsProcessed().getHeight()));
        } catch (IOException ex) {
            Logger.getLogger(HTMLManagerThr.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Rendered like a mouse step; the text says drag when the mouse action is a button-down and
     * drop otherwise.
     */
    private void addDragDropStep(MAFE mafe, int iterator) {
        imagePanel.drawMouseStep(mafe);
        Rectangle rectangle = imagePanel.getMouseEventBorders(mafe);
        BufferedImage image = imagePanel.drawImageFromPanel(rectangle, mafe.getImageScreenshotsProcessed());
        File imageFile = new File(imagesFolderPath + "/" + iterator + ".png");
        try {
            imageFile.createNewFile();
            ImageIO.write(image, "png", imageFile);
            imagePaths.add("images/" + iterator + ".png");
            if (mafe.actionMouseToTake.isDownAction()) {
                stepTexts.add(GeneratorsTxtCrUsr.getDragDropTxt() + ": " + GeneratorsTxtCrUsr.getDragTxt());
            } else {
                stepTexts.add(GeneratorsTxtCrUsr.getDragDropTxt() + ": " + GeneratorsTxtCrUsr.getDropTxt());
            }
            imageSizes.add(new Point(mafe.getImageScreenshotsProcessed().getWidth(), mafe.getImageScreenshotsProcessed().getHeight()));
        } catch (IOException ex) {
            Logger.getLogger(HTMLManagerThr.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Writes the whole document as one string; FileOutputStream replaces any existing file at the
     * path.
     */
    private void writeHtmlFile() {
        try {
            File htmlFile = new File(htmlFilePath);
            PrintWriter out = new PrintWriter(new FileOutputStream(htmlFile));
            out.println(document.write());
            out.close();
        } catch (FileNotFoundException ex) {
            Logger.getLogger(HTMLManagerThr.class.getName()).log(Level.SEVERE, null, ex);
            reportError(ex);
        }
    }

    /**
     * Builds the title, a centred headline and the long description from the macro's
     * current-locale texts, then one paragraph per list index, followed by its image when a path
     * exists.
     */
    private void buildHtmlDocument() {
        document.head.appendChild(new Title().appendChild(new Text(StringEscapeUtils.escapeHtml(macroFile.getCurrentLocaleShortDescription().string) + " " + "HTML")));
        Body body = document.body;
        body.setStyle("font-size: 14pt");
        Div centerDiv = new Div();
        centerDiv.setStyle("text-align: center");
        body.appendChild(centerDiv);
        H1 headline = new H1();
        headline.appendChild(new Text(StringEscapeUtils.escapeHtml(macroFile.getCurrentLocaleShortDescription().string)));
        centerDiv.appendChild(headline);
        Div description = new Div();
        description.setStyle("margin: 30px");
        description.appendChild(new Text(StringEscapeUtils.escapeHtml(macroFile.getCurrentLocaleLongDescription().string) + "<br/><br/>"));
        body.appendChild(description);
        String styleAttribute = "margin: 10px; margin-left: 30px;";
        Div stepsDiv = new Div();
        body.appendChild(stepsDiv);
        // Loops over imagePaths, so stepTexts must hold at least as many entries; indices are
        // 0-based and shown as i + 1, e.g. '3.&nbsp;&nbsp;text' for index 2.
        for (int i = 0; i < imagePaths.size(); i++) {
            P step = new P();
            if (stepTexts.get(i) != null) {
                step.appendChild(new Text((i + 1) + "." + "&nbsp;&nbsp;" + StringEscapeUtils.escapeHtml(stepTexts.get(i))));
            } else {
                step.appendChild(new Text((i + 1) + "."));
            }
            stepsDiv.appendChild(step);
            if (imagePaths.get(i) != null) {
                // With an image, the paragraph's bottom margin and the image's top margin are set
                // to zero, so the number sits directly above the picture.
                step.setStyle(styleAttribute + "; margin-bottom: 0px");
                // The alt text uses the 0-based index, so the image under '3.' has alt 'step 2'.
                Img image = new Img("step " + i, imagePaths.get(i));
                image.setStyle(styleAttribute + "; margin-top: 0px;");
                stepsDiv.appendChild(image);
            } else {
                step.setStyle(styleAttribute);
            }
        }
    }

    /**
     * Collects the exporter's state for the error report; the result is passed to the global error
     * handler.
     */
    private void reportError(Object exception) {
        ArrayList<Object> objects = new ArrayList<>();
        // The first entry is a label naming the eight values that follow, in the same order.
        objects.add("mF,numSteps,htmlFolder,imgFolder,wheelEvent,origImgSize,imgList,textList");
        objects.add(macroFile);
        objects.add(stepCount);
        objects.add(htmlFilePath);
        objects.add(imagesFolderPath);
        objects.add(wheelScrolling);
        objects.add(imageSizes);
        objects.add(imagePaths);
        objects.add(stepTexts);
        // The stack trace is read according to the object's runtime type, covering the three types
        // that run catches.
        ErrorElement html_err = new ErrorElement(GeneratorsTxtCrUsr.getExportingErrorMsgTxt(),
                GeneratorsTxtCrDev.getDevErrorTxt(this.getClass().getName()) + exception,
                objects,
                UsefulThings.getStackTraceOfException(exception instanceof Exception
                ? ((Exception) exception).getStackTrace() : exception instanceof IllegalArgumentException
                ? ((IllegalArgumentException) exception).getStackTrace() : ((UnsatisfiedLinkError) exception).getStackTrace()),
                ErrorElementState.DEFAULT);
        WelteNiaMainApp.getGlobalErrorHandler().errorOccured(html_err);
    }

    /**
     * Builds per-step progress increments for a bar that runs from 0 to 100; each step adds its
     * entry after it is handled.
     */
    private int[] computeStepDelays() {
        int[] delays = new int[stepCount];
        if (stepCount > 200) {
            int delayThreshold = (stepCount + 99) / 100;
            for (int i = 0; i < delays.length; i++) {
                if (i % delayThreshold == 0) {
                    delays[i] = 1;
                }
            }
        } else if (stepCount > 150) {
            // For 151 to 200 steps, odd indices add 1 and even ones add 0.
            for (int i = 0; i < delays.length; i++) {
                if ((i % 2) != 0) {
                    delays[i] = 1;
                }
            }
        } else if (stepCount > 100) {
            // For 101 to 150 steps, indices that are not a multiple of 100 / (stepCount - 100) add
            // 1; e.g. 120 steps give divisor 5, so 96 of the 120 entries are 1.
            int delayThreshold = 100 / (stepCount - 100);
            for (int i = 0; i < delays.length; i++) {
                if (i % delayThreshold != 0) {
                    delays[i] = 1;
                }
            }
        } else {
            // For up to 100 steps, every step adds 100 / stepCount with integer division; e.g. 40
            // steps add 2 each, and 30 steps add 3 each.
            int delayThreshold = 100 / stepCount;
            for (int i = 0; i < delays.length; i++) {
                delays[i] = delayThreshold;
            }
        }
        return delays;
    }
}
