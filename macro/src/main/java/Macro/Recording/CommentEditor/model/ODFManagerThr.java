/*
 * Exports a recorded macro's steps to an ODF text document on a background thread. run asks for a
 * save path, then reads the step elements one by one from MacroCmtEdDataReader. It renders images
 * for mouse, info and drag steps, saves the last screenshot for key steps that follow a scroll,
 * and appends one entry per step to three parallel lists of image paths, image sizes and texts.
 * writeDocumentContent then turns those lists into numbered paragraphs with images and page
 * breaks, saveDocument writes the file, and the temporary image folder is deleted. Progress-bar
 * updates go through the event queue, and failures go to the global error handler.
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

import MainProgram.Config.WelteNiaConfiguration;
import MainProgram.Error.Data.ErrorElement;
import MainProgram.Error.Data.ErrorElementState;
import MainProgram.WelteNiaMainApp;

import PelteDor.utils.Tools.UsefulThings;

import java.awt.EventQueue;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.border.TitledBorder;

import org.odftoolkit.simple.TextDocument;
import org.odftoolkit.simple.style.Font;
import org.odftoolkit.simple.style.StyleTypeDefinitions;
import org.odftoolkit.simple.text.Paragraph;

/**
 * All export work happens inside run on this thread; the lists and the document are created there,
 * so the private helpers must only be called from run.
 */
public class ODFManagerThr extends Thread {
    MainPanel mainPanel;
    private TextDocument document;
    private MacroFile macroFile;
    private ExportImgPanel imagePanel;
    /**
     * Width and height of each step's image, or null when the step has none; writeDocumentContent
     * uses the height to plan page breaks.
     */
    private ArrayList<Point> imagePoints;
    /**
     * imagePaths, imagePoints and stepTexts are parallel. Each exported step appends one entry to
     * each list, so the same index describes one numbered step in the document.
     */
    private ArrayList<String> stepTexts;
    /**
     * Forward-slash paths of the PNG files in the temporary images folder, or null for steps
     * without an image.
     */
    private ArrayList<String> imagePaths;
    /**
     * Set after a scroll step, so that the following key step saves the last screenshot
     */
    private boolean lastWasWheel = false;
    private String savePath;
    private String imagesFolder;
    private int stepCount;
    

    /**
     * Only the panel, the step count and the macro file are kept; stepCount sizes the progress
     * increments and is included in error reports.
     */
    public ODFManagerThr(MainPanel mainPanel, int m_numSteps, MacroFile m_mF, boolean b_writeStepDescr,
                            String s_tutFolder, BufferedImage bmProcessed_FirstImage,
                            boolean bDrawStepNum, boolean bCreateOneImage, boolean bDrawNoMouse,
                            boolean bDrawMouseEvent, boolean bDrawDescr, boolean bDrawEditedImages, 
                            String sLang) {
        this.mainPanel = mainPanel;
        stepCount = m_numSteps;
        macroFile = m_mF;
    }

    @Override
    public void run() {
        String tutFolder = macroFile.getsFileNameOfMacroStart();
        try {
            // A null path ends the export silently; a path containing spaces first shows a message
            // and then also ends it.
            savePath = CmtEdDataManager.selectFileToSave("odt");

            if (savePath == null || savePath.contains(" ")) {
                if (savePath != null && savePath.contains(" ")) {
                    JOptionPane.showMessageDialog(null, GeneratorsTxtCrUsr.getNoSpacesMsgTxt());
                }
                return;
            }

            // Images are written to an images folder under the temporary data path; the folder is
            // deleted again after the document is saved.
            imagesFolder = WelteNiaConfiguration.getsPathTempData() + "/images";
            File fImagesFolder = new File(imagesFolder);
            try {
                fImagesFolder.mkdirs();
            } catch (Exception ex) {
                Logger.getLogger(ODFManagerThr.class.getName()).log(Level.SEVERE, null, ex);
            }
            imagePanel = new ExportImgPanel();
            imagePaths = new ArrayList<String>();
            imagePoints = new ArrayList<Point>();
            stepTexts = new ArrayList<String>();
            
            // Computed before the loop because each step's progress increment is read from this
            // array by step number.
            final int[] progressBarPartPerStep = computeStepDelays();
    
            try {
                document = TextDocument.newTextDocument();
            } catch (Exception ex) {
                Logger.getLogger(ODFManagerThr.class.getName()).log(Level.SEVERE, null, ex);
            }

            // Swing components are touched only through invokeLater while this thread does the
            // export.
            EventQueue.invokeLater(new Runnable() {
                @Override
                public void run() {
                    if (mainPanel == null) return;
                    mainPanel.getProgressBar().setVisible(true);
                    mainPanel.getProgressBar().setValue(0);
                    TitledBorder titledBorder;
                    titledBorder = BorderFactory.createTitledBorder(GeneratorsTxtCrUsr.getExportingToTxt() + " ODF...");
                    mainPanel.getProgressBar().setBorder(titledBorder);
                }

            });
            MacroCmtEdDataReader reader = new MacroCmtEdDataReader();
            int step = 1;
            boolean bHasReachedLastStep = false;
            // The first element is read with no previous image; its processed screenshot seeds
            // bmImByLastDrawElement, which is the image saved for key steps that follow a scroll.
            MAFE mafeCurrent = reader.getNextFileElement(tutFolder, null);
            BufferedImage bmImByLastDrawElement = mafeCurrent.getImageScreenshotsProcessed();
            while (!bHasReachedLastStep) {
                // The element without a next file name is still exported in this pass; the flag
                // only stops the loop afterwards.
                if(mafeCurrent.getCmtEdNextFileName() == null) {
                    bHasReachedLastStep = true;
                }
                // Mouse events with a user-corrected or analysed rectangle become image steps with
                // no text. Because this branch comes first, a wheel event reaches the scroll
                // branch below only when both rectangles are null.
                if ((mafeCurrent.rectDetctdCorrByUser != null || mafeCurrent.rectDetctdByAnalysis != null)
                        && mafeCurrent.actionToTake == ActionToTake.MOUSE_EVENT) {
                    exportMouseStep(mafeCurrent, step);
                    lastWasWheel = false;

                } else if (mafeCurrent.actionToTake == ActionToTake.INFO_ACTION) {
                        exportInfoStep(mafeCurrent, step);
                        lastWasWheel = false;

                } else if (mafeCurrent.actionToTake == ActionToTake.TEXT_INPUT) {
                    // Key-type steps do not clear lastWasWheel, so every key step after a scroll
                    // saves the last screenshot under its own step number, until the next mouse,
                    // info or drag step.
                    if (lastWasWheel) {
                        saveImage(bmImByLastDrawElement, step); 
                    } else {
                        imagePaths.add(null);
                        imagePoints.add(null);
                    }
                    String sInput = null;
                    // The concatenated input text is preferred; the single key is used when there
                    // is no concatenation.
                    if(mafeCurrent.getsInputTextConcatenated() == null) {
                        sInput = mafeCurrent.getsKey();
                    } else {
                        sInput = mafeCurrent.getsInputTextConcatenated();
                    }
                    stepTexts.add(GeneratorsTxtCrUsr.getTextInputTxt() + " '" + sInput + "'");
                } else if (mafeCurrent.actionToTake == ActionToTake.OTHER_KEY) {
                    if (lastWasWheel) {
                        saveImage(bmImByLastDrawElement, step); 
                    } else {
                        imagePaths.add(null);
                        imagePoints.add(null);
                    }
                    stepTexts.add(GeneratorsTxtCrUsr.getKeyPressTxt() + " '" + mafeCurrent.getsKey() + "'");
                } else if (mafeCurrent.actionToTake == ActionToTake.SHORT_CUT) {
                    if (lastWasWheel) {
                        saveImage(bmImByLastDrawElement, step); 
                    } else {
                        imagePaths.add(null);
                        imagePoints.add(null);
                    }
                    stepTexts.add(GeneratorsTxtCrUsr.getShortCutTxt() + " '" + mafeCurrent.getsKey() + "'");
                } else if (mafeCurrent.actionToTake == ActionToTake.ALT_TAB_EVENT) {
                    if (lastWasWheel) {
                        saveImage(bmImByLastDrawElement, step); 
                    } else {
                        imagePaths.add(null);
                        imagePoints.add(null);
                    }
                    stepTexts.add(GeneratorsTxtCrUsr.getShortCutTxt() + " 'Alt+Tab'");
                } else if (mafeCurrent.actionToTake == ActionToTake.DRAG_AND_DROP) {
                        exportDragStep(mafeCurrent, step);
                        lastWasWheel = false;
                } else if (mafeCurrent.actionToTake == ActionToTake.MOUSE_EVENT
                        && mafeCurrent.actionMouseToTake.isWheelAction()) {
                    // Scroll steps get a direction text but no image; the image goes to the key
                    // step that follows, if any.
                    lastWasWheel = true;
                    imagePaths.add(null);
                    imagePoints.add(null);
                    
                    if (mafeCurrent.actionMouseToTake
                            == ActionMouseToTake.MOUSE_WHEEL_VERTICAL_TURNED_FORWARD) {
                       stepTexts.add(GeneratorsTxtCrUsr.getScrollUpTxt());
                    } else if (mafeCurrent.actionMouseToTake
                          == ActionMouseToTake.MOUSE_WHEEL_VERTICAL_TURNED_BACKWARD) {
                       stepTexts.add(GeneratorsTxtCrUsr.getScrollDownTxt());
                    } else if (mafeCurrent.actionMouseToTake
                          == ActionMouseToTake.MOUSE_WHEEL_HORIZONTAL_TURNED_FORWARD) {
                       stepTexts.add(GeneratorsTxtCrUsr.getScrollRightTxt());
                    } else if (mafeCurrent.actionMouseToTake
                          == ActionMouseToTake.MOUSE_WHEEL_HORIZONTAL_TURNED_BACKWARD) {
                       stepTexts.add(GeneratorsTxtCrUsr.getScrollLeftTxt());
                    }
                }
                
                // Asks the application's garbage-collection helper to run after every step,
                // passing this thread's name.
                WelteNiaMainApp.getGarbageCollection().callGarbageCollectorThread(Thread.currentThread().getName(), 2);
                // After the last element the bar is set to 100 rather than incremented, so
                // rounding in the increments does not matter at the end.
                if (bHasReachedLastStep) {
                    EventQueue.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            if (mainPanel != null) mainPanel.getProgressBar().setValue(100);
                        }
                    });
                } else {
                    // The last screenshot is passed to the reader along with the next file name.
                    // bmImByLastDrawElement is replaced only when the new element exists and has a
                    // processed screenshot, so it always holds the most recent one available.
                    mafeCurrent = reader.getNextFileElement(mafeCurrent.getCmtEdNextFileName(), bmImByLastDrawElement);
                    if(mafeCurrent != null) if(mafeCurrent.getImageScreenshotsProcessed() != null) {
                        bmImByLastDrawElement = mafeCurrent.getImageScreenshotsProcessed();
                    }
                    // Copied into a final local because the Runnable runs later on the event
                    // thread, after step has already moved on.
                    final int finalStepNum = step; 
                    EventQueue.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            if (mainPanel == null) return;
                            int iOldValue = mainPanel.getProgressBar().getValue();
                            mainPanel.getProgressBar().setValue(iOldValue + progressBarPartPerStep[finalStepNum]);
                        }
                    });
                }

                // Incremented for every element, including ones that match no branch, so image
                // file names follow element numbers while document numbering follows list
                // positions.
                step++;
            }
            // Runs only after all elements are read, because page breaks depend on the image
            // heights collected in imagePoints.
            writeDocumentContent();

            saveDocument();

            // Deleted only after saveDocument returns; a failed delete is printed but does not
            // stop the export.
            boolean success = deleteDir(fImagesFolder);
            if (!success) {
                System.out.println("Images Folder could not be deleted.");
            }
            EventQueue.invokeLater(new Runnable() {
                @Override
                public void run() {
                    if (mainPanel != null) mainPanel.getProgressBar().setVisible(false);
                }
            });
            
        } catch (UnsatisfiedLinkError | IllegalArgumentException ex) {
            // Both catch blocks end in reportError, which passes the state collected so far to the
            // global error handler.
            ex.printStackTrace();
            reportError(ex);
        } catch (Exception ex) {
            ex.printStackTrace();
            reportError(ex);
        }
    }

    /**
     * Writes the given image as <step>.png in the images folder and records its path and size. On
     * IOException it logs the error and appends null to the path and size lists.
     */
    private void saveImage(BufferedImage bmImage, int step) {
        File file = new File(imagesFolder + "/" + step + ".png");

        try {
            file.createNewFile();
            ImageIO.write(bmImage, "png", file);
            // Stored with forward slashes because writeDocumentContent builds a file: URI from
            // this path.
            imagePaths.add(imagesFolder.replace("\\", "/") + "/" + step + ".png");
            imagePoints.add(new Point(bmImage.getWidth(), bmImage.getHeight()));
            
        } catch (IOException ex) {
            Logger.getLogger(HTMLManagerThr.class.getName()).log(Level.SEVERE, null, ex);
            imagePaths.add(null);
            imagePoints.add(null);
        }
    }

    /**
     * Draws the step on the export panel, then renders the panel region around the mouse event
     * over the processed screenshot. The image is stored with a null text, so the document shows
     * only the step number above it.
     */
    private void exportMouseStep(MAFE mafe, int step) {
        imagePanel.drawMouseStep(mafe);
        Rectangle rectBorders = imagePanel.getMouseEventBorders(mafe);
        BufferedImage imgByMouse = imagePanel.drawImageFromPanel(rectBorders, mafe.getImageScreenshotsProcessed());


        File file = new File(imagesFolder + "/" + step + ".png");
        try {
            file.createNewFile();
            ImageIO.write(imgByMouse, "png", file);
            imagePaths.add(imagesFolder.replace("\\", "/") + "/" + step + ".png");
            stepTexts.add(null);
            imagePoints.add(new Point(imgByMouse.getWidth(), imgByMouse.getHeight()));

        } catch (IOException ex) {
            Logger.getLogger(HTMLManagerThr.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Works like exportMouseStep but uses the info-action drawing and borders.
     */
    private void exportInfoStep(MAFE mafe, int step) {
        imagePanel.drawInfoStep(mafe);
        Rectangle rectBorders = imagePanel.getInfoActionBorders(mafe);
        BufferedImage imgByMouse = imagePanel.drawImageFromPanel(rectBorders, mafe.getImageScreenshotsProcessed());


        File file = new File(imagesFolder + "/" + step + ".png");
        try {
            file.createNewFile();
            ImageIO.write(imgByMouse, "png", file);
            imagePaths.add(imagesFolder.replace("\\", "/") + "/" + step + ".png");
            stepTexts.add(null);
            imagePoints.add(new Point(imgByMouse.getWidth(), imgByMouse.getHeight()));

        } catch (IOException ex) {
            Logger.getLogger(HTMLManagerThr.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
    /**
     * Drawn like a mouse step; the text says drag when the mouse action is a down action and drop
     * otherwise.
     */
    private void exportDragStep(MAFE mafe, int step) {
        imagePanel.drawMouseStep(mafe);
        Rectangle rectBorders = imagePanel.getMouseEventBorders(mafe);
        BufferedImage imgByMouse = imagePanel.drawImageFromPanel(rectBorders, mafe.getImageScreenshotsProcessed());


        File file = new File(imagesFolder + "/" + step + ".png");
        try {
            file.createNewFile();
            ImageIO.write(imgByMouse, "png", file);
            imagePaths.add(imagesFolder.replace("\\", "/") + "/" + step + ".png");
            if(mafe.actionMouseToTake.isDownAction()) {
                stepTexts.add(GeneratorsTxtCrUsr.getDragDropTxt() + ": " + GeneratorsTxtCrUsr.getDragTxt());
            } else {
                stepTexts.add(GeneratorsTxtCrUsr.getDragDropTxt() + ": " + GeneratorsTxtCrUsr.getDropTxt());
            }
            imagePoints.add(new Point(imgByMouse.getWidth(), imgByMouse.getHeight()));

        } catch (IOException ex) {
            Logger.getLogger(HTMLManagerThr.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Writes to the chosen save path. Any failure, including FileNotFoundException, is logged and
     * passed to reportError, and run then goes on to delete the image folder.
     */
    private void saveDocument() {
        try {
            document.save(savePath);
        } catch (FileNotFoundException ex) {
            Logger.getLogger(ODFManagerThr.class.getName()).log(Level.SEVERE, null, ex);
            reportError(ex);
        } catch (Exception ex) {
            Logger.getLogger(ODFManagerThr.class.getName()).log(Level.SEVERE, null, ex);
            reportError(ex);
        }
    }
    
    /**
     * Writes a centred, bold 20-point title from the short description and a 14-point long
     * description, then one numbered paragraph per collected step, each followed by its image.
     */
    private void writeDocumentContent() {
        //first paragraph
        Paragraph shortDescrPar = Paragraph.newParagraph(document);
        shortDescrPar.setHorizontalAlignment(StyleTypeDefinitions.HorizontalAlignmentType.CENTER);
        Font shortDescrFont = new Font("Arial", StyleTypeDefinitions.FontStyle.BOLD, 20, StyleTypeDefinitions.TextLinePosition.UNDER);
        shortDescrPar.setFont(shortDescrFont);
        shortDescrPar.appendTextContent(macroFile.getCurrentLocaleShortDescription().string + "\n");
        
         //second paragraph    
        Paragraph longDescrPar = Paragraph.newParagraph(document);
        Font longDescrFont = new Font("Arial", StyleTypeDefinitions.FontStyle.REGULAR, 14);
        longDescrPar.setFont(longDescrFont);
        longDescrPar.appendTextContent(macroFile.getCurrentLocaleLongDescription().string + "\n\n\n\n");
        
        //remaining space on the current page, used to decide on page breaks
        int posInPage = 920 - ((macroFile.getCurrentLocaleLongDescription().string.length() / 66) + 7) * 25;
        // posInPage counts down a page budget of 920 units, and the title and description take
        // ((length / 66) + 7) * 25 of it. Example: a 200-character description gives (3 + 7) * 25
        // = 250, leaving 670.
        for(int iter = 0; iter < imagePaths.size(); iter++) {
            int imgHeight = 0;
            if(imagePoints.get(iter) != null) imgHeight = (int)imagePoints.get(iter).getY();

            // Each step uses its image height plus 45. With 670 left and an image 700 high, 670 -
            // 700 - 45 is negative, so a page break is added, the budget resets to 920 and 175
            // remain after the step. When fewer than 30 remain, the budget resets without adding a
            // page break.
            if(posInPage < 30) {
                posInPage = 920;
            } else if(posInPage - imgHeight - 45 < 0) {
                posInPage = 920;
                document.addPageBreak();
            }
            posInPage -= (imgHeight + 45);
            
           
            //step text
            Paragraph stepDescPar = Paragraph.newParagraph(document);
            Font stepDescFont = new Font("Arial", StyleTypeDefinitions.FontStyle.REGULAR, 14);
            stepDescPar.setFont(stepDescFont);
            
            // Numbers come from the list position, not from the recorded step number; mouse and
            // info steps have a null text and show only "n.".
            if(stepTexts.get(iter) != null) stepDescPar.appendTextContent((iter+1) + ".  " + stepTexts.get(iter));
            else stepDescPar.appendTextContent((iter+1) + ".");
                
            
            //step image
            if(imagePaths.get(iter) != null) {
                    // A blank paragraph separates the step text from the image, which is loaded
                    // from the temporary PNG through its file: URI.
                    document.addParagraph("\n");
                    document.newImage(new File(imagePaths.get(iter)).toURI());
            }   
        }
    }

    /**
     * Deletes depth-first and returns false at the first child that cannot be deleted, leaving the
     * rest in place; a plain file is deleted directly.
     */
    public static boolean deleteDir(File dir) {
            if (dir.isDirectory()) {
                String[] children = dir.list();
                for (int i = 0; i < children.length; i++) {
                    boolean success = deleteDir(new File(dir, children[i]));
                    if (!success) {
                        return false;
                    }
                }
            }

            // The directory is now empty so delete it
            return dir.delete();
        }
        
    /**
     * Accepts an Exception or an UnsatisfiedLinkError; anything that is not an Exception is cast
     * to UnsatisfiedLinkError to get its stack trace.
     */
    private void reportError(Object ex) {
        ArrayList<Object> listErrorDetails = new ArrayList<>();
        
        // The first entry names the values that follow in order, so the additions below must stay
        // in step with this header.
        listErrorDetails.add("mF,numSteps,odfFolder,imagesFolder,wheelEvent,stepImgSize,imgList,textList");
        listErrorDetails.add(macroFile);
        listErrorDetails.add(stepCount);
        listErrorDetails.add(savePath);
        listErrorDetails.add(imagesFolder);
        listErrorDetails.add(lastWasWheel);
        listErrorDetails.add(imagePoints);
        listErrorDetails.add(imagePaths);
        listErrorDetails.add(stepTexts);

        ErrorElement errEl = new ErrorElement(GeneratorsTxtCrUsr.getExportingErrorMsgTxt(), GeneratorsTxtCrDev.
                getDevErrorTxt(this.getClass().getName()) + ex, listErrorDetails, UsefulThings.getStackTraceOfException
                ((ex instanceof Exception) ? ((Exception) ex).getStackTrace() : ((ex instanceof IllegalArgumentException) ? 
                ((IllegalArgumentException) ex).getStackTrace() : ((UnsatisfiedLinkError) ex).getStackTrace())), ErrorElementState.DEFAULT);
        WelteNiaMainApp.getGlobalErrorHandler().errorOccured(errEl);
    }
    
    //computes the progress bar increment for each step
    private int[] computeStepDelays() {
        // Builds per-step increments meant to add up to about 100. Above 100 steps, each step gets
        // 1 or 0; at 100 steps or fewer, each step gets 100 / stepCount.
        int[] progressBarPartPerStep = new int[stepCount];
        
        // Example: 250 steps give modInterval (250 + 99) / 100 = 3, so every index divisible by 3
        // gets 1, 84 in total.
        if (stepCount > 200) {
            int modInterval = (stepCount + 99) / 100;
            for (int iter = 0; iter < progressBarPartPerStep.length; iter++) {
                if (iter % modInterval == 0) {
                    progressBarPartPerStep[iter] = 1;
                }
            }
        } else if (stepCount > 150) {
            // For 151 to 200 steps, every odd index gets 1; for 180 steps that makes 90.
            for (int iter = 0; iter < progressBarPartPerStep.length; iter++) {
                if (iter % 2 != 0) {
                    progressBarPartPerStep[iter] = 1;
                }
            }
        } else if (stepCount > 100) {
            // For 101 to 150 steps, every index not divisible by 100 / (stepCount - 100) gets 1.
            // Example: 120 steps give 100 / 20 = 5, so 96 of the 120 indexes get 1.
            int modInterval = 100 / (stepCount - 100);
            for (int iter = 0; iter < progressBarPartPerStep.length; iter++) {
                if (iter % modInterval != 0) {
                    progressBarPartPerStep[iter] = 1;
                }
            }
        } else {
            // Integer division drops the remainder: 30 steps get 3 each, 90 in total.
            int partPerStep = 100 / stepCount;
            for (int iter = 0; iter < progressBarPartPerStep.length; iter++) {
                progressBarPartPerStep[iter] = partPerStep;
            }
        }
        
        return progressBarPartPerStep;
    }
    
}
