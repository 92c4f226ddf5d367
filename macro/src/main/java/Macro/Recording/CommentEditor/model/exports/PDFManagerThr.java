/*
 * Exports a recorded macro as an A4 PDF tutorial using PDFBox. run walks the macro's step elements
 * in order and turns each into an entry in three parallel lists: a JPEG image or null, a caption
 * or null, and the source image size. Meanwhile it advances a progress bar on the Swing event
 * thread. After the walk, writeContent lays out a title page with an optional info table and then
 * numbered step pages, addFooters stamps the date and page count on every page, and saveDocument
 * writes the file, which is then opened in the desktop's default viewer. drawHeader runs for every
 * page and draws the logo, the short description and the header image or text above a separator
 * line.
 */
package Macro.Recording.CommentEditor.model.exports;

import Macro.File.MAFE;
import Macro.File.MacroFile;
import Macro.MacroInformation;
import Macro.MacroSortOf;
import Macro.Recording.Analyzing.Actions.ActionMouseToTake;
import Macro.Recording.Analyzing.Actions.ActionToTake;
import Macro.Recording.CommentEditor.model.CmtEdDataManager;
import Macro.Recording.CommentEditor.model.dataloader.MacroCmtEdDataReader;
import Macro.Recording.CommentEditor.view.ExportImgPanel;
import Macro.Recording.CommentEditor.view.MainPanel;
import Macro.Recording.CommentEditor.view.Txt.GeneratorsTxtCrDev;
import Macro.Recording.CommentEditor.view.Txt.GeneratorsTxtCrUsr;

import MainProgram.Error.Data.ErrorElement;
import MainProgram.Error.Data.ErrorElementState;
import MainProgram.WelteNiaMainApp;

import PelteDor.GUITools.Dialogs.ProgressBarDialog;
import PelteDor.utils.Tools.UsefulThings;

import java.awt.BorderLayout;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import org.apache.pdfbox.exceptions.COSVisitorException;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.edit.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDFont;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.graphics.xobject.PDJpeg;

/**
 * Writes a comment PDF document for the macro recording
 */
public class PDFManagerThr extends AbstractMacroExport
{

    
    /**
     * The PDFBox document that owns every image, page and stream; it is created in the constructor
     * so the header JPEG can be attached to it before run starts.
     */
    private PDDocument document = null;
    /**
     * Regular Helvetica, used for body, header and footer text and for their width measurements;
     * the title is drawn and measured in bold.
     */
    private PDFont font = null;
    /**
     * Stream appending to the page currently being filled; writeContent reassigns it on every new
     * page and around each image, and saveDocument closes it before saving.
     */
    private PDPageContentStream contentStream = null;
    /**
     * One entry per exported step, by position; null marks a step with a caption only.
     * writeContent loops over this list's size and reads stepTexts at the same index, so each step
     * handler adds to jpegs and stepTexts together to keep them aligned.
     */
    private ArrayList<PDJpeg> jpegs = null;
    /**
     * Width and height of the full screenshot behind each step, or null when the step has no
     * picture; within this class it is only passed to the error report, while writeContent sizes
     * images from the JPEG objects.
     */
    private ArrayList<Point> imageSizes = null;
    /**
     * Caption per step; null means the step is printed as its number only, with its picture below.
     */
    private ArrayList<String> stepTexts = null;
    /**
     * Set after a scroll step that had no detected rectangle; while it stays set, keyboard steps
     * (text input, other key, shortcut, Alt+Tab) embed the current screenshot, since the scroll
     * itself was not pictured. Only info, drag-and-drop and mouse steps clear it again.
     */
    private boolean wheelEvent = false;
    // settings chosen by the user
    private boolean showHeaderImage;
    /**
     * Text shown at the right of each page header when no header image is drawn.
     */
    private String headerText;
    private boolean includeDescription;
    private boolean includePrograms;
    private boolean includeLanguages;
    private boolean includeTags;
    private boolean includeDate;
    private boolean notesAfterEachStep;
    /**
     * Free notes for the info table; isEmpty is called on it, so it must not be null.
     */
    private String notes;
    /**
     * JPEG of the rendered header image; stays null if none was given or its creation failed, and
     * drawHeader then falls back to headerText.
     */
    private PDJpeg headerImage = null;
    /**
     * Point size for body and table text; the title also uses it to scale its line advance.
     */
    private int fontSize = 12;
    private PDJpeg logo = null;
    /**
     * Decoded logo bitmap from which the logo JPEG is built.
     */
    private BufferedImage logoImage = null;

    /**
     * Copies the user's export choices and creates the document; showLogo_in decides whether the
     * logo is loaded, and drawHeader reloads it on every header only if it was.
     */
    public PDFManagerThr(MainPanel view_in, int numSteps_in, MacroFile mF_in, boolean showHeaderImage_in, String headerText_in, 
                            BufferedImage headerImage_in, boolean includeDescription_in, boolean includePrograms_in, 
                            boolean includeLanguages_in, boolean includeTags_in, boolean includeDate_in, boolean notesAfterEachStep_in, 
                            String notes_in, boolean showLogo_in)
    
    {
        super(view_in, numSteps_in, mF_in);
        showHeaderImage = showHeaderImage_in;
        headerText = headerText_in;
        includeDescription = includeDescription_in;
        includeLanguages = includeLanguages_in;
        includePrograms = includePrograms_in;
        includeTags = includeTags_in;
        includeDate = includeDate_in;
        notesAfterEachStep = notesAfterEachStep_in;
        notes = notes_in;

        try {
                // The document must exist before any PDJpeg is built, because each image is
                // created inside it.
                document = new PDDocument();
                font = PDType1Font.HELVETICA;

                if (showLogo_in)
                        loadLogo();

                // add the chosen header image, if there is one
                if (headerImage_in != null) {
                        // The header image is first repainted into a BGR copy, and the JPEG is
                        // stored at quality 0.95.
                        BufferedImage tmp = renderImage(headerImage_in);
                        headerImage = new PDJpeg(document, tmp, 0.95f);
                } //if
        } catch ( IOException ex) {
            // On failure the error is only logged; the image fields stay null and the export goes
            // on without them.
            Logger.getLogger(PDFManagerThr.class.getName()).log(Level.SEVERE, null, ex);
        } //catch
                
    }
    
    /**
     * Reads the PNG icon from the classpath and embeds it as a JPEG at quality 0.97, replacing any
     * earlier logo object; an IOException goes to the caller.
     */
    private void loadLogo() throws IOException
    {
        // load the logo
        try (InputStream logoStream = getClass().getResourceAsStream("/MainProgram/MainGUI/resources/icon-64px.png")) {
            logoImage = ImageIO.read(logoStream);
        }
        logo = new PDJpeg(document, logoImage, 0.97f);
    }
    
    

    /**
     * Runs the whole export: asks for a target file, collects one entry per step, builds and saves
     * the PDF and opens it. IOExceptions inside writeContent and the step helpers are only logged,
     * while drawHeader, addFooters and saveDocument rethrow theirs as RuntimeException, which reaches
     * buildErrorElement through the catch of Exception.
     */
    public void run ()
    {
        String macroName = mF.getsFileNameOfMacroStart();
        // Local alias so the anonymous Runnables below can reach this exporter's fields; inside
        // them, this would mean the Runnable.
        PDFManagerThr pdfMng = this;

        try
        {
            // get the filename
            pdfMng.fileOutName = CmtEdDataManager.selectFileToSave("pdf");
            // null means the save dialog was cancelled; the method returns before any progress UI
            // is shown.
            if (pdfMng.fileOutName == null)
                return;
            // For example "guide" becomes "guide.pdf", while "guide.pdf" is left as is.
            if (!pdfMng.fileOutName.endsWith(".pdf"))
                pdfMng.fileOutName += ".pdf";

            // A fresh panel and empty lists on each run, so the three lists start aligned at size
            // zero.
            pdfMng.imgPanel = new ExportImgPanel();
            pdfMng.jpegs = new ArrayList<PDJpeg>();
            pdfMng.imageSizes = new ArrayList<Point>();
            pdfMng.stepTexts = new ArrayList<String>();

            // Per-step progress increments; entry stepIdx - 1 is added once step stepIdx is done,
            // and the array is final so the Runnables can capture it.
            final int[] progressSteps = pdfMng.initializeProgressStepArray();
            final ProgressBarDialog progressDialog;

            // show dialog for user to know to wait...
            progressDialog = new ProgressBarDialog(null, true, false);
            progressDialog.setModal(true);
            progressDialog.setText(GeneratorsTxtCrUsr.getPleaseWaitWhileExporting());

            // Swing components are changed only on the event thread; the main panel's progress bar
            // is used when there is one, otherwise the modal dialog is shown.
            EventQueue.invokeLater(new Runnable() {
                public void run()
                {
                    if (pdfMng.mainPanel != null) {
                        pdfMng.mainPanel.getProgressBar().setVisible(true);
                        pdfMng.mainPanel.getProgressBar().setValue(0);
                        TitledBorder tb = BorderFactory.createTitledBorder(GeneratorsTxtCrUsr.getExportingToTxt() + " PDF...");
                        pdfMng.mainPanel.getProgressBar().setBorder(tb);
                    }//if
                    else
                        progressDialog.setVisible(true);

                }


            });


            try {
            // The reader yields the macro's elements one at a time, and each element names the
            // next one through getCmtEdNextFileName.
            MacroCmtEdDataReader macToLoadThr = new MacroCmtEdDataReader();
            // The first element is read from the macro's start file name, with no previous image
            // passed.
            MAFE currFile = macToLoadThr.getNextFileElement(macroName, null);
            boolean bLast = false;
            int currStep = 1;
            // currImg keeps the latest screenshot seen; keyboard steps that follow a scroll reuse
            // it.
            BufferedImage currImg = currFile.getImageScreenshotsProcessed();

            while (!bLast)
            {
                // The flag is set before the element is handled, so the last element is still
                // exported in this pass and the loop ends after it.
                if (currFile.getCmtEdNextFileName() == null)
                    bLast = true;

                
                // Only a mouse event that has a rectangle, from the user or from the analysis,
                // goes to addMouseStep in the else branch; every other element, including mouse
                // events without a rectangle, is classified here. A wheel action with a rectangle
                // is therefore pictured like a click.
                if ((currFile.rectDetctdCorrByUser == null && currFile.rectDetctdByAnalysis == null) ||
                        currFile.actionToTake != ActionToTake.MOUSE_EVENT)
                {
                    // Info steps get their own cropped picture and clear the scroll flag.
                    if (currFile.actionToTake == ActionToTake.INFO_ACTION)
                    {
                        pdfMng.addInfoStep(currFile);
                        pdfMng.wheelEvent = false;
                    } //if
                    else 
                    {
                        // Keyboard-type steps add the current screenshot when wheelEvent is set,
                        // otherwise null image and size entries, and then exactly one caption;
                        // other keys, shortcuts and Alt+Tab repeat the same pattern below.
                        if (currFile.actionToTake == ActionToTake.TEXT_INPUT)
                        {
                            if (pdfMng.wheelEvent)
                                pdfMng.addImageStep(currImg);
                            else 
                            {
                                pdfMng.jpegs.add(null);
                                pdfMng.imageSizes.add(null);
                            } //else
                            String text;
                            // The concatenated input is preferred over the single key, so typing
                            // "abc" gives a caption ending in 'abc'.
                            if (currFile.getsInputTextConcatenated() == null)
                                text = currFile.getsKey();
                            else
                                text = currFile.getsInputTextConcatenated();
                            
                            pdfMng.stepTexts.add(GeneratorsTxtCrUsr.getTextInputTxt() + " '" + text + "'");

                        } //else if
                        else
                        {
                            if (currFile.actionToTake == ActionToTake.OTHER_KEY)
                            {
                                if (pdfMng.wheelEvent)
                                    pdfMng.addImageStep(currImg);
                                else 
                                {
                                    pdfMng.jpegs.add(null);
                                    pdfMng.imageSizes.add(null);
                                } //else
                                 pdfMng.stepTexts.add(GeneratorsTxtCrUsr.getKeyPressTxt() + " '" + currFile.getsKey() + "'");

                            } //if
                            else
                            {
                                if (currFile.actionToTake == ActionToTake.SHORT_CUT)
                                {
                                    if (pdfMng.wheelEvent)
                                        pdfMng.addImageStep(currImg);
                                    else 
                                    {
                                        pdfMng.jpegs.add(null);
                                        pdfMng.imageSizes.add(null);
                                    } //else
                                    pdfMng.stepTexts.add(GeneratorsTxtCrUsr.getShortCutTxt() + " '" + currFile.getsKey() + "'");
                                    
                                } //if
                                else
                                {
                                    if (currFile.actionToTake == ActionToTake.ALT_TAB_EVENT)
                                    {
                                        if (pdfMng.wheelEvent)
                                            pdfMng.addImageStep(currImg);
                                        else 
                                        {
                                            pdfMng.jpegs.add(null);
                                            pdfMng.imageSizes.add(null);
                                        } //else
                                        // Alt+Tab uses the shortcut caption with a fixed key label
                                        // instead of getsKey.
                                        pdfMng.stepTexts.add(GeneratorsTxtCrUsr.getShortCutTxt() + " 'Alt+Tab'");

                                    }//if
                                    
                                    else
                                    {

                                        if (currFile.actionToTake == ActionToTake.DRAG_AND_DROP)
                                        {
                                            // Drag-and-drop steps are pictured and clear the
                                            // scroll flag.
                                            pdfMng.addDragDropStep(currFile);
                                            pdfMng.wheelEvent = false;
                                        } //if
                                        else 
                                        {
                                            // A wheel action without a rectangle gets no picture
                                            // of its own; setting wheelEvent makes the following
                                            // keyboard steps show the screen instead.
                                            if ((currFile.actionToTake == ActionToTake.MOUSE_EVENT) && currFile.actionMouseToTake.isWheelAction())
                                            {
                                                pdfMng.wheelEvent = true;
                                                pdfMng.jpegs.add(null);
                                                pdfMng.imageSizes.add(null);
                                                // Vertical forward turns are captioned as scrolling
                                                // up and backward turns as down; horizontal forward
                                                // turns map to right and backward turns to left.
                                                if (currFile.actionMouseToTake == ActionMouseToTake.MOUSE_WHEEL_VERTICAL_TURNED_FORWARD)
                                                    pdfMng.stepTexts.add(GeneratorsTxtCrUsr.getScrollUpTxt());
                                                else if (currFile.actionMouseToTake == ActionMouseToTake.MOUSE_WHEEL_VERTICAL_TURNED_BACKWARD)
                                                    pdfMng.stepTexts.add(GeneratorsTxtCrUsr.getScrollDownTxt());
                                                else if (currFile.actionMouseToTake == ActionMouseToTake.MOUSE_WHEEL_HORIZONTAL_TURNED_FORWARD)
                                                    pdfMng.stepTexts.add(GeneratorsTxtCrUsr.getScrollRightTxt());
                                                else if (currFile.actionMouseToTake == ActionMouseToTake.MOUSE_WHEEL_HORIZONTAL_TURNED_BACKWARD)
                                                    pdfMng.stepTexts.add(GeneratorsTxtCrUsr.getScrollLeftTxt());
                                            } //if
                                        } //else
                                    } //else
                                } //else
                                                    
                            } //else
                        } //else
                    } //else

                } //if
                else
                {
                    // The step is drawn and cropped by addMouseStep, and the scroll flag is
                    // cleared because the screen is pictured again.
                    pdfMng.addMouseStep(currFile);
                    pdfMng.wheelEvent = false;
                } //else

                // A collection is requested after every element, under the current thread's name.
                WelteNiaMainApp.getGarbageCollection().callGarbageCollectorThread(Thread.currentThread().getName(), 2);

                // On the last element the bar is set straight to 100 instead of adding one more
                // step share.
                if (bLast)
                {
                    // set the value of the progress bar at it's end
                    EventQueue.invokeLater(new Runnable() {
                        public void run() 
                        {
                            if (pdfMng.mainPanel != null)
                                pdfMng.mainPanel.getProgressBar().setValue(100);
                            else
                                progressDialog.setValue(100);
                        } //run

                    });

                } //if
                else
                {
                    // Loads the element named by the current one, passing the latest screenshot
                    // along.
                    currFile = macToLoadThr.getNextFileElement(currFile.getCmtEdNextFileName(), currImg);

                    // When the next element has no processed screenshot, currImg keeps the
                    // previous one.
                    if (currFile!= null && currFile.getImageScreenshotsProcessed() != null)
                        currImg = currFile.getImageScreenshotsProcessed();

                    // currStep is copied now because it is incremented before the Runnable runs on
                    // the event thread.
                    final int stepIdx = currStep;
                    EventQueue.invokeLater(new Runnable()
                    {
                       public void run() 
                       {
                           if (pdfMng.mainPanel != null)
                               pdfMng.mainPanel.getProgressBar().setValue(pdfMng.mainPanel.getProgressBar().getValue() + 
                                       progressSteps[stepIdx-1]);
                           else
                               progressDialog.setValue(progressDialog.getValue() + progressSteps[stepIdx-1]);

                       } //run()
                       
                    });

                    
                } //else

                // currStep counts handled elements and starts at 1.
                currStep++;
                
                // A further collection request every third element, when currStep is 3, 6, 9 and
                // so on.
                if ((currStep % 3) == 0)
                    WelteNiaMainApp.getGarbageCollection().callGarbageCollectorThread("VideoGeneration", 2);


            } //while

            // The order matters: writeContent creates all pages, addFooters needs the final page
            // count for its page labels, and saveDocument closes the last stream and writes the
            // file.
            pdfMng.writeContent();
            pdfMng.addFooters();
            pdfMng.saveDocument();

            // open the pdf
            try {
                Desktop.getDesktop().open(new File(pdfMng.fileOutName));
            } catch (IOException | UnsupportedOperationException ex) {
                // no program here opens it: the file is written all the same
                Logger.getLogger(PDFManagerThr.class.getName()).log(Level.WARNING, null, ex);
            }

            } finally {
                // The document is closed and the progress UI hidden once the export ends,
                // successfully or not.
                if (pdfMng.document != null)
                {
                    try {
                        pdfMng.document.close();
                    } catch (IOException ex) {
                        Logger.getLogger(PDFManagerThr.class.getName()).log(Level.WARNING, null, ex);
                    }
                }
                EventQueue.invokeLater(new Runnable() {
                    public void run()
                    {
                        if (pdfMng.mainPanel == null)
                            progressDialog.setVisible(false);
                        else
                            pdfMng.mainPanel.getProgressBar().setVisible(false);
                    }
                });
            }
            
        } catch (UnsatisfiedLinkError e) {
            // UnsatisfiedLinkError is an Error, not an Exception, so it needs its own catch.
            e.printStackTrace();
            buildErrorElement(e);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            buildErrorElement(e);
         }
        
         catch (Exception e) {
                e.printStackTrace();
                buildErrorElement(e);
        }
        
    } //run

    
    /**
     * Adds the full screenshot for a keyboard step that follows a scroll, stored at quality 0.95;
     * the caller adds the caption.
     */
    private void addImageStep(BufferedImage currImg_in)
    {
        try {
            PDJpeg ximage = new PDJpeg(document, currImg_in, 0.95f);
            jpegs.add(ximage);
            imageSizes.add(new Point(currImg_in.getWidth(), currImg_in.getHeight()));
        } catch (IOException ex) {
            Logger.getLogger(PDFManagerThr.class.getName()).log(Level.SEVERE, null, ex);
        } //catch
    }
    
    
    
    
    /**
     * Lets the image panel draw the mouse step's marking, then crops the panel rendering to the
     * borders around the event. The JPEG uses quality 0.98, above the 0.95 used for the other
     * steps. The caption is null, so only the step number is printed, and the stored size is that
     * of the full screenshot rather than the cropped image.
     */
    private void addMouseStep(MAFE currFile)
    {
            BufferedImage bTmp = null;
            //Jpegs in PDF
            imgPanel.drawMouseStep(currFile);
            Rectangle oBounds = imgPanel.getMouseEventBorders(currFile);
            bTmp = imgPanel.drawImageFromPanel(oBounds, currFile.getImageScreenshotsProcessed());

            try {
                PDJpeg ximage = new PDJpeg(document, bTmp, 0.98f);
                jpegs.add(ximage);
                stepTexts.add(null);
                imageSizes.add(new Point(currFile.getImageScreenshotsProcessed().getWidth(), currFile.getImageScreenshotsProcessed().getHeight()));
            } catch (IOException ex) {
                Logger.getLogger(PDFManagerThr.class.getName()).log(Level.SEVERE, null, ex);
            } //catch


    } //addMouseStep()

    
    /**
     * Same flow as addMouseStep but with the info-action drawing and borders and quality 0.95;
     * again only the step number is printed above the picture.
     */
    private void addInfoStep(MAFE currFile)
    {
        
        BufferedImage bTmp = null;
        imgPanel.drawInfoStep(currFile);
            Rectangle oBounds = imgPanel.getInfoActionBorders(currFile);
            bTmp = imgPanel.drawImageFromPanel(oBounds, currFile.getImageScreenshotsProcessed());

            try {
                PDJpeg ximage = new PDJpeg(document, bTmp, 0.95f);
                jpegs.add(ximage);
                stepTexts.add(null);
                imageSizes.add(new Point(currFile.getImageScreenshotsProcessed().getWidth(), currFile.getImageScreenshotsProcessed().getHeight()));
            } catch (IOException ex) {
                Logger.getLogger(PDFManagerThr.class.getName()).log(Level.SEVERE, null, ex);
            } //catch

    } //addInfoStep()

    
    /**
     * Crops the step like a mouse step; a button-down action is captioned as the drag part and any
     * other action as the drop part.
     */
    private void addDragDropStep(MAFE currFile)
    {
        BufferedImage bTmp = null;
        //jpegs in PDF
        imgPanel.drawMouseStep(currFile);
        Rectangle oBounds = imgPanel.getMouseEventBorders(currFile);
        bTmp = imgPanel.drawImageFromPanel(oBounds, currFile.getImageScreenshotsProcessed());

        try {
            PDJpeg ximage = new PDJpeg(document, bTmp, 0.95f);
            jpegs.add(ximage);
            if (currFile.actionMouseToTake.isDownAction())
                stepTexts.add(GeneratorsTxtCrUsr.getDragDropTxt() + ": " + GeneratorsTxtCrUsr.getDragTxt());
            else 
                stepTexts.add(GeneratorsTxtCrUsr.getDragDropTxt() + ": " + GeneratorsTxtCrUsr.getDropTxt());

            imageSizes.add(new Point(currFile.getImageScreenshotsProcessed().getWidth(), currFile.getImageScreenshotsProcessed().getHeight()));
        } catch (IOException ex) {
            Logger.getLogger(PDFManagerThr.class.getName()).log(Level.SEVERE, null, ex);
        } //catch

    } //addDragDropStep()
    

    /**
     * Closes the open content stream and writes the document to fileOutName; failures are logged
     * and rethrown as RuntimeException, so run reports them instead of opening the file.
     */
    private void saveDocument()
    {
        try 
        {
            contentStream.close();
            document.save(fileOutName);
        } catch (COSVisitorException ex) {
            Logger.getLogger(PDFManagerThr.class.getName()).log(Level.SEVERE, null, ex);
            throw new RuntimeException(ex);
        } catch (IOException ex) {
            Logger.getLogger(PDFManagerThr.class.getName()).log(Level.SEVERE, null, ex);
            throw new RuntimeException(ex);
        } //catch

    } //saveDocument()
    

    /**
     * Lays out all pages. PDF coordinates count points up from the bottom-left corner, so
     * nextLinePositionY moves down by decreasing. The first page holds the header, the centred
     * title and the optional info table. The following pages hold the numbered steps, with a new
     * page whenever the next step would reach the footer zone, or after every step when notes are
     * requested.
     */
    private void writeContent()
    {
        try
        {
            // start a page
            PDPage pageA = new PDPage(PDPage.PAGE_SIZE_A4);
            // A4 is about 595 by 842 points, so the content width is about 495 points, leaving
            // 50-point margins on both sides.
            int maxContentWidth = (int) (pageA.getMediaBox().getWidth() - 100.0f);
            // The cast applies to the height only: 841 - 70 = 771 is where the header is drawn.
            int nextLinePositionY = (int) pageA.getMediaBox().getHeight() - 70;
            document.addPage(pageA);

            drawHeader(pageA, nextLinePositionY);
            // The title starts 100 points below the header position, at 671 on A4.
            nextLinePositionY -= 100;

            // The stream is opened in append mode after drawHeader has closed its own, so the
            // title is added to the same page content.
            contentStream = new PDPageContentStream(document, pageA, true, true);
            // write title
            contentStream.setFont(PDType1Font.HELVETICA_BOLD, 26);

            // The title is split on single spaces, and the wrapping below works on whole words.
            String[] stringEntries = mF.getCurrentLocaleShortDescription().string.split(" ");

            // means only one word -> no need for splitting string into several lines
            if (stringEntries.length == 1)
                {
                    // Widths come in thousandths of the point size, so a width of 2000 at size 26
                    // is 52 points, and centring puts the text at (595 - 52) / 2, about 271.6.
                    String currentLine = stringEntries[0];

                    // calculate width and height of the text
                    float textWidth = PDType1Font.HELVETICA_BOLD.getStringWidth(currentLine + " ") / 1000.0f * 26f;
                    // The line advance is the font bounding-box height scaled to fontSize rather
                    // than to the title size, plus 10 points.
                    float textHeight = font.getFontDescriptor().getFontBoundingBox().getHeight() / 1000 * fontSize;

                    // write the line
                    contentStream.beginText();
                    contentStream.moveTextPositionByAmount((pageA.getMediaBox().getWidth() - textWidth) / 2.0F, nextLinePositionY);
                    contentStream.drawString(currentLine);
                    contentStream.endText();

                    nextLinePositionY -= textHeight + 10;
                }//if
                else
                {    // more than one word -> split into lines
                    // Greedy word wrap: each pass starts a line at word index, appends the
                    // following words while the widened line stays under maxContentWidth, and
                    // advances index past every word used. The for condition stops at the last
                    // word when the previous line already ends with it. For "A B C" fitting on one
                    // line, the first pass builds "A B C " and leaves index at 1, the for step
                    // makes it 2, and because "A B C" ends with "C" the loop ends instead of
                    // printing "C" again.
                    String line = "";
                    // the last word is only written, if the previous line doesn't already end with it
                    for (int index = 0; index < stringEntries.length
                            && (index != stringEntries.length - 1 || !line.trim().endsWith(stringEntries[index])); index++) 
                    {
                        // calculate length of current line and the current word
                        line = stringEntries[index] + " ";

                        // Look ahead only when a next word exists.
                        if (index < stringEntries.length - 1)
                        {
                            // The inner break leaves index on the second-to-last word, so the for
                            // condition can see that the last word was already taken into the
                            // line.
                            while (PDType1Font.HELVETICA_BOLD.getStringWidth(line + stringEntries[index + 1] + " ")
                                    / 1000 * 26f < maxContentWidth) 
                            {
                                line += stringEntries[index + 1] + " ";
                                // break if word was last word of the entry
                                if (index >= stringEntries.length - 2) {
                                    break;
                                }
                                index++;

                            } //while
                        } //if

                        // calculate width and height of the current line
                        float textWidth = PDType1Font.HELVETICA_BOLD.getStringWidth(line + " ") / 1000.0f * 26;
                        float textHeight = font.getFontDescriptor().getFontBoundingBox().getHeight() / 1000 * fontSize;

                        // write the line
                        contentStream.beginText();
                        // Each wrapped line is centred on its own width.
                        contentStream.moveTextPositionByAmount((pageA.getMediaBox().getWidth() - textWidth) / 2.0F, nextLinePositionY);
                        contentStream.drawString(line);
                        contentStream.endText();
                        // set next position 
                        nextLinePositionY -= textHeight + 10;
                    } //for

            } // else
            
            // A 50-point gap separates the title from the info table.
            nextLinePositionY -= 50;
            contentStream.setFont(font, fontSize);

            // write additional information
            if (includeDescription || includePrograms || includeLanguages || includeTags || includeDate || !notes.isEmpty())
            {
            // set up the array
                int nuRows = 0;
                // count number of rows needed
                if (includeDescription)
                    nuRows++;
                if (includePrograms)
                    nuRows++;
                if (includeLanguages)
                    nuRows++;
                if (includeTags)
                    nuRows++;
                if (includeDate)
                    nuRows++;
                if (!notes.isEmpty())
                    nuRows++;

                // One row per chosen item, with a label column and a value column; this block is
                // entered only with at least one row, which drawInfoTable relies on when it reads
                // content[0].
                String[][] content = new String[nuRows][2];

                // write entries into the array
                int i = 0;
                SimpleDateFormat format = null;
                ArrayList<String> alInfo;
                String sEntry;

                if (includeDescription) 
                {
                    content[i][0] = GeneratorsTxtCrUsr.getDescriptionTxt();

                    // A NullPointerException from the long-description lookup is printed and not
                    // passed on.
                    try
                    {
                        content[i][1] = mF.getCurrentLocaleLongDescription().string;
                    } catch (NullPointerException ex) { ex.printStackTrace();  }
                    if (content[i][1] == null)
                        content[i][1] = "";
                    i++;

                } //if

                if (includePrograms) 
                {
                    content[i][0] = GeneratorsTxtCrUsr.getProgramsTxt();
                    // The program list with versions comes from MacroInformation for a local
                    // macro; entries are joined with newlines, which drawInfoTable splits into at
                    // most three lines.
                    MacroInformation mI = new MacroInformation(MacroSortOf.LOCAL, mF);
                    alInfo = mI.getUsedProgramListWithVersion();

                    // Null while no program is named yet, as right after recording: the names are
                    // asked for when the editor closes.
                    sEntry = "";
                    for (String s : (alInfo != null) ? alInfo : new ArrayList<String>())
                    {
                        if (sEntry.isEmpty())
                            sEntry = s;
                        else
                            sEntry += "\n" + s;
                    } //for

                    content[i++][1] = sEntry;

                } //if

                if (includeLanguages) 
                {
                    sEntry = null;
                    content[i][0] = GeneratorsTxtCrUsr.getLanguagesTxt();
                    String currLanguage;

                    for (String s : mF.getalLocale()) 
                    {
                        // Each stored locale code becomes its display name in the default locale,
                        // so "de" shows as "German" on an English system; names are joined with ",
                        // ".
                        currLanguage = new Locale(s).getDisplayName(Locale.getDefault());

                        if (sEntry == null) {
                            sEntry = currLanguage;
                        } //if
                        else 
                            sEntry += ", " + currLanguage;
                        
                    } //for

                    content[i++][1] = sEntry;
                } //if

                if (includeTags) 
                {
                    sEntry = "";
                    content[i][0] = GeneratorsTxtCrUsr.getTagsTxt();

                    // Tag lists are stored per locale in the same order as getalLocale, so the
                    // default language's position selects its list; when that language is not
                    // among the macro's locales, the tags entry stays empty.
                    int posLang = mF.getalLocale().indexOf(Locale.getDefault().getLanguage());

                    // get the string
                    if (posLang >= 0)
                    for (String s : mF.getAlTags().get(posLang))
                    {
                        if (sEntry.isEmpty()) {
                            sEntry = s;
                        } //if
                        else {
                            sEntry += ", " + s;
                        } //else

                    } //for

                    // Keeps the tags to one table row: an 80-character list becomes its first 74
                    // characters plus "...", 77 characters in all.
                    if (sEntry.length() > 75) {
                            sEntry = sEntry.substring(0, 74) + "...";
                    } //if

                    content[i++][1] = sEntry;
                } //if

                if (includeDate) 
                {
                    // Creation date in the day.month.year pattern.
                    format = new SimpleDateFormat("dd.MM.yyyy");
                    content[i][0] = GeneratorsTxtCrUsr.getTutorialDateTxt();
                    // No date yet while the tutorial is in its first editing, as right after recording.
                    content[i++][1] = (mF.getDateCreated() != null) ? format.format(mF.getDateCreated()) : "";
                    
                } //if

                // Notes always fill the last row, so i is not advanced here.
                if (!notes.isEmpty())
                {
                    content[i][0] = GeneratorsTxtCrUsr.getNotesTxt();
                    content[i][1] = notes;
                } //if

                // write table
                drawInfoTable(pageA, contentStream, nextLinePositionY, content);
            
          } //if

            
            // The title page is finished, and its stream is closed before the step pages start.
            contentStream.close();

            
            // --------- new Page for text and images --------------
            PDPage pageB = new PDPage(PDPage.PAGE_SIZE_A4);
            document.addPage(pageB);
            // Step pages start at 771 on A4, like the first page, and content begins 40 points
            // below.
            nextLinePositionY = (int) pageB.getMediaBox().getHeight() - 70;
            drawHeader(pageB, nextLinePositionY);

            // move the next line positiony
            nextLinePositionY -= 40;

            contentStream = new PDPageContentStream(document, pageB, true, true);
            contentStream.setFont(font, fontSize);

            // write jpegs
            for (int i = 0; i < jpegs.size(); i++) 
            {

                // Zero sizes for steps without a picture, so only the caption line counts in the
                // page-fit test.
                int widthTmp = 0;
                int heightTmp = 0;

                if (jpegs.get(i) != null)
                {
                    widthTmp = jpegs.get(i).getWidth();
                    heightTmp = jpegs.get(i).getHeight();
                    // resize if too big
                    if (jpegs.get(i).getWidth() > maxContentWidth)
                    {
                        // An image wider than the content area gets width maxContentWidth - 20
                        // (475 on A4) and a height scaled with integer math, so 1280 by 1024
                        // becomes 475 by 380.
                        widthTmp = maxContentWidth - 20;
                        heightTmp = jpegs.get(i).getHeight() * widthTmp / jpegs.get(i).getWidth();
                    } //if

                    // An image that is still too tall is capped at page height minus 80 (761 on
                    // A4), and its width is recomputed from the original ratio.
                    if (heightTmp > ((int) pageB.getMediaBox().getHeight() - 80))
                    {
                        heightTmp = (int) pageB.getMediaBox().getHeight() - 80;
                        widthTmp = jpegs.get(i).getWidth() * heightTmp / jpegs.get(i).getHeight();
                    } //if
                    
                } //if

                // check length of the page
                if ((nextLinePositionY - heightTmp - 20) < (PDPage.PAGE_SIZE_A4.getLowerLeftY() + 30 + 20)) 
                {
                    // add new page
                    contentStream.close();
                    // When the image plus 20 points would go below y = 50, where addFooters draws
                    // its rule, the step moves to a fresh page; the stream for that page is opened
                    // before the page is added to the document.
                    pageB = new PDPage(PDPage.PAGE_SIZE_A4);
                    nextLinePositionY = (int) pageB.getMediaBox().getHeight() - 70;
                    drawHeader(pageB, nextLinePositionY);
                    nextLinePositionY -= 40;
                    contentStream = new PDPageContentStream(document, pageB, true, true);
                    contentStream.setFont(font, fontSize);
                    document.addPage(pageB);
                } //if

                // write line with step number
                contentStream.beginText();
                // The step number goes at x = 50; a caption shares the line and pushes the
                // following content 20 points down.
                contentStream.moveTextPositionByAmount(50, nextLinePositionY);
                // write step number, followed by the step text if there is one
                if (stepTexts.get(i) != null) {
                    contentStream.drawString((i + 1) + ".\t\t" + stepTexts.get(i));
                    nextLinePositionY -= 20;
                } //if
                else
                    contentStream.drawString((i + 1) + ".");
                
                contentStream.endText();

                // Each image is drawn through its own appended stream, with its lower-left corner
                // at x = 60 and heightTmp + 5 below the current line; the next step starts 20
                // points below the image.
                if (jpegs.get(i) != null)
                {
                    // close the stream and recreate it for drawing the image
                    contentStream.close();
                    contentStream = new PDPageContentStream(document, pageB, true, true);
                    contentStream.drawXObject(jpegs.get(i), 60, nextLinePositionY - heightTmp - 5, widthTmp, heightTmp);
                    contentStream.close();
                    // recreate stream
                    contentStream = new PDPageContentStream(document, pageB, true, true);
                    // set next line position
                    nextLinePositionY -= heightTmp + 20;
                } //if

                // add notes, if settings state so
                if (notesAfterEachStep) {
                    // do not write note for last picture
                    if (i < jpegs.size() - 1) 
                    {
                        //write text line for notes to take
                        contentStream.beginText();
                        // The notes label sits 25 points below the step and the rest of the page
                        // stays blank for writing, so every step except the last gets a page of
                        // its own.
                        contentStream.moveTextPositionByAmount(50, nextLinePositionY - 25);
                        contentStream.drawString(GeneratorsTxtCrUsr.getNotesTxt());
                        contentStream.endText();

                        contentStream.close();

                        // start a new page
                        pageB = new PDPage(PDPage.PAGE_SIZE_A4);
                        // Pages begun after a notes break start at height - 40 (801), 30 points
                        // higher than the other pages.
                        nextLinePositionY = (int) pageB.getMediaBox().getHeight() - 40;
                        drawHeader(pageB, nextLinePositionY);

                        // move position
                        nextLinePositionY -= 40;
                        contentStream = new PDPageContentStream(document, pageB, true, true);
                        contentStream.setFont(font, fontSize);
                        document.addPage(pageB);
                    } //if

                } //if

            } //for


            // Closes the stream of the last step page.
            contentStream.close();
            // ------------------------ end of page writing -----------------------------
        } catch (java.io.IOException e) {
                Logger.getLogger(PDFManagerThr.class.getName()).log(Level.SEVERE, null, e);
            } //catch

    } //writeContent()


    /**
     * Reports an export failure to the global error handler. The first list entry names the values
     * that follow in order: pdfFolder holds fileOutName, origImgSize the imageSizes list and
     * textList the step captions. The stack trace is taken from an Exception, a type that already
     * covers IllegalArgumentException, and otherwise from an UnsatisfiedLinkError; these are the
     * three types run catches.
     */
    @Override
    protected void buildErrorElement(Object e)
    {
        ArrayList<Object> hmValues = new ArrayList<Object>();
        hmValues.add("mF,numSteps,pdfFolder,wheelEvent,origImgSize,textList");
        hmValues.add(mF);
        hmValues.add(this.numSteps);
        hmValues.add(this.fileOutName);
        hmValues.add(this.wheelEvent);
        hmValues.add(this.imageSizes);
        hmValues.add(this.stepTexts);
        
        ErrorElement oEE = new ErrorElement(GeneratorsTxtCrUsr.getExportingErrorMsgTxt(), GeneratorsTxtCrDev.getDevErrorTxt(this.getClass().getName()) + e, 
                                            hmValues, UsefulThings.getStackTraceOfException(e instanceof Exception ? 
                                                    ((Exception)e).getStackTrace() : e instanceof IllegalArgumentException ? 
                                                    ((IllegalArgumentException)e).getStackTrace()
                                                            : ((UnsatisfiedLinkError)e).getStackTrace()), ErrorElementState.DEFAULT);
        WelteNiaMainApp.getGlobalErrorHandler().errorOccured(oEE);
    } //buildErrorElement
    

    // drawing footers in the pdf output
    private void addFooters() 
    {
        // Appends a footer to every page, so it must run after writeContent has created all pages:
        // a rule, the export date and "page i of n".
        PDPageContentStream cos = null;
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yy");
        // The footer shows today's date as dd-MM-yy, not the macro's creation date.
        String date = sdf.format(new Date());

        try 
        {

                // getAllPages returns a raw list, hence the cast to PDPage.
                List allPages = document.getDocumentCatalog().getAllPages();
                for (int i = 0; i < allPages.size(); i++) {
                        PDPage page = (PDPage) allPages.get(i);
                        cos = new PDPageContentStream(document, page, true, true);
                        // The rule runs at y = 50 from x = 50 to about 545, the same limit
                        // writeContent keeps step content above.
                        cos.drawLine(50.00f, PDPage.PAGE_SIZE_A4.getLowerLeftY() + 30 + 20, PDPage.PAGE_SIZE_A4.getUpperRightX() - 50,
                                        PDPage.PAGE_SIZE_A4.getLowerLeftY() + 30 + 20);
                        cos.beginText();
                        cos.setFont(font, 8);
                        // The text line sits at y = 30. Moves inside one text block are relative
                        // to the start of the line, so the second move of about 395 places the
                        // page label at about 75 + 395 = 470.
                        cos.moveTextPositionByAmount(75, PDPage.PAGE_SIZE_A4.getLowerLeftY() + 30);
                        cos.drawString(GeneratorsTxtCrUsr.getDocumentDate() + " " + date);
                        cos.moveTextPositionByAmount(PDPage.PAGE_SIZE_A4.getUpperRightX() - 50 - 150, 0);
                        // On the third of seven pages this passes 3 and 7.
                        cos.drawString(GeneratorsTxtCrUsr.getPageTxt((i + 1), allPages.size()));
                        cos.endText();
                        cos.close();
                } //for
        } 
        catch (IOException e) 
        {
                // Wrapped as unchecked so that it reaches run's catch of Exception.
                throw new RuntimeException(e);
        } 
        finally 
        {
                if (cos != null)
                {
                    try
                    {
                        cos.close();
                    } //try
                    
                    catch (IOException e)
                    {
                        throw new RuntimeException(e);
                    } //catch

                }//if
            
        } //finally

    } //addFooters()


    //draw the header of the pdf output
    private void drawHeader(PDPage page, float positionY) 
    {
        // Draws the header at positionY through its own appended stream: the logo at the left, the
        // short description beside it, and the header image or header text at the right, with a
        // separator line under the lower of the two text blocks.
        PDPageContentStream stream = null;
        String tutorialInfo = mF.getCurrentLocaleShortDescription().string;
        // Width between the 50-point margins; each text block may use a third of it, 165 points on
        // A4 (495 / 3 with integer division).
        int pageWidth = (int) (page.getMediaBox().getWidth() - 100);

        try {
                stream = new PDPageContentStream(document, page, true, true);

                // write logo and alignment string
                if (logo != null)
                    loadLogo();
                // When enabled, the logo is loaded again on each call and drawn 16 by 16 points at
                // x = 50, with its bottom 5 points below positionY.
                if (logo != null)
                    stream.drawXObject(logo, 50, positionY - 5, 16, 16);

                // Width at size 8: a string 15000 units wide gives 120 points, under 165, so it is
                // drawn on one line.
                float textLength = font.getStringWidth(tutorialInfo + " ") / 1000 * 8;

                // calculate number of lines of output, starting at poisiton y
                float currentPositionY = positionY;
                // Height of one header line at size 8, used to step each wrapped line down.
                float textHeight = font.getFontDescriptor().getFontBoundingBox().getHeight() / 1000 * 8;
                // check length of the string
                if (textLength < (pageWidth / 3)) 
                {

                        stream.beginText();
                        stream.setFont(font, 8);
                        stream.moveTextPositionByAmount(75, positionY);
                        stream.drawString(tutorialInfo);
                        stream.endText();

                        // substract once for one line of text
                        currentPositionY -= textHeight;
                } //if
                else 
                {
                        // split string into several lines for having too much text
                        String tmpLine = "";
                        // A longer description is wrapped with the same greedy loop as the title,
                        // but against a third of the width.
                        String[] stringParts = tutorialInfo.split(" ");
                        // the last word is only written, if the previous line doesn't already end with it
                        for (int index = 0; index < stringParts.length
                                && (index != stringParts.length - 1 || !tmpLine.trim().endsWith(stringParts[index])); index++) 
                        {
                                tmpLine = stringParts[index] + " ";

                                if (index < stringParts.length - 1) 
                                {
                                        while (font.getStringWidth(tmpLine + stringParts[index + 1]
                                                        + " ") / 1000 * 8 < (pageWidth / 3)) 
                                        {
                                                tmpLine += stringParts[index + 1] + " ";

                                                if (index >= stringParts.length - 2) 
                                                    break;

                                                index++;
                    
                                        } //while

                                } // if

                                stream.beginText();
                                stream.setFont(font, 8);
                                stream.moveTextPositionByAmount(75, currentPositionY);
                                stream.drawString(tmpLine);
                                stream.endText();
                                currentPositionY -= textHeight;
                        } // for

                } // else

                // draw image as header if selected
                float yTmp = positionY;
                // yTmp tracks the bottom of the right-hand block; drawing an image leaves it
                // unchanged, so only text decides where the separator goes.
                if (showHeaderImage && headerImage != null) 
                {

                        // The image is fitted to 190 points wide, then 52 high, keeping its ratio:
                        // 400 by 200 first becomes 190 by 95, then 104 by 52.
                        int widthTmp = headerImage.getWidth();
                        int heightTmp = headerImage.getHeight();

                        // check lenght of the image
                        if (widthTmp > 190) 
                        {
                                widthTmp = 190;
                                heightTmp = headerImage.getHeight() * 190 / headerImage.getWidth();
                        } // if

                        if (heightTmp > 52) 
                        {
                                heightTmp = 52;
                                widthTmp = headerImage.getWidth() * 52 / headerImage.getHeight();
                        } // if

                        // Right-aligned at upperRightX - 50, with its lower edge 10 points below
                        // positionY.
                        stream.drawXObject(headerImage,
                                        PDPage.PAGE_SIZE_A4.getUpperRightX() - 50 - widthTmp, positionY - 10, widthTmp,
                                        heightTmp);

                } //if
                else 
                {
                        // check width of the header string
                        int headerWidth = (int) (font.getStringWidth(headerText + " ") / 1000 * 8f);
                        // The header text goes at upperRightX - 200, about x = 395, on one line
                        // when it is under the third-width limit.
                        if (headerWidth < (pageWidth / 3)) 
                        {

                                stream.beginText();
                                stream.setFont(font, 8);
                                stream.moveTextPositionByAmount(PDPage.PAGE_SIZE_A4.getUpperRightX() - 50 - 150, positionY);
                                stream.drawString(headerText);
                                stream.endText();
                        } 
                        else 
                        {

                                String tmpLine = "";
                                String[] stringParts = headerText.split(" ");
                                // Each pass starts a line at index, appends following words while
                                // the line stays under the limit, draws it, and moves yTmp down
                                // one line height.
                                for (int index = 0; index < stringParts.length; index++) 
                                {
                                        tmpLine = stringParts[index] + " ";

                                        if (index == stringParts.length - 1) 
                                        { // a last word that starts a new line is written on its own
                                        } // if
                                        else 
                                        {
                                                while (font.getStringWidth(tmpLine + stringParts[index + 1] + " ") / 1000 * 8 < ((pageWidth / 3))) 
                                                {
                                                        tmpLine += stringParts[index + 1] + " ";
                                                        index++;
                                                        if (index >= stringParts.length - 1)
                                                                break;
                                                } //while 

                                        } //else

                                    
                                        stream.beginText();
                                        stream.setFont(font, 8);
                                        stream.moveTextPositionByAmount(
                                                        PDPage.PAGE_SIZE_A4.getUpperRightX() - 50 - 150,
                                                        yTmp);
                                        stream.drawString(tmpLine);
                                        stream.endText();

                                        yTmp -= textHeight;
                                        tmpLine = "";
                                } // for
                        } // else
                } //else
                
                // The separator goes under whichever text block reaches lower.
                if (yTmp < currentPositionY)
                    currentPositionY = yTmp;

                // draw the line
                stream.drawLine(50.00f, currentPositionY, PDPage.PAGE_SIZE_A4.getUpperRightX() - 50,
                                currentPositionY);

                // close the stream
                stream.close();
        } 
        catch (IOException e)
        {
                throw new RuntimeException(e);
        } 
        finally 
        {
                if (stream != null) 
                {
                        try 
                        {
                                stream.close();
                        }  //try
                        catch (IOException e) 
                        {
                                throw new RuntimeException(e);
                        } //catch

                }//if
            
        } //finally

    } //drawHeader


    // write an info table with information from the setting panel
    private void drawInfoTable(PDPage page, PDPageContentStream contentStream,
                    float nextLinePositionY, String[][] content) throws IOException
    {

        // Draws a two-column grid with labels and values inside the given stream. content must
        // have at least one row because content[0] is read. Programs rows are 3 units tall (60
        // points), description and notes rows 10 units (200 points), and all others one unit (20
        // points).
        int rows = content.length;
        int cols = content[0].length;
        float rowHeight = 20f;
        // The table spans the page width minus 100, from x = 50 to about 545, and colWidth is half
        // of that, about 248.
        float tableWidth = page.findMediaBox().getWidth() - (5 * 20f);
        float tableHeight = 0;	// gets counted over all rows...
        float colWidth = tableWidth / (float) cols;

        //draw the rows
        float nexty = nextLinePositionY;
        // Draws rows + 1 horizontal lines; the pass for i == rows draws the bottom line and still
        // adds one rowHeight, which the subtraction after the loop removes. With a date row and a
        // tags row, lines fall at top, top - 20 and top - 40, and tableHeight ends as 60 - 20 =
        // 40.
        for (int i = 0; i <= rows; i++) 
        {
            contentStream.drawLine(50, nexty, 50 + tableWidth, nexty);

            // programs get three lines, description and notes ten lines, all others one line
            if (i < rows && content[i][0].equals(GeneratorsTxtCrUsr.getProgramsTxt()))
            {
                nexty -= 3 * rowHeight;
                tableHeight += 3 * rowHeight;
            } //if
            else if (i < rows && (content[i][0].equals(GeneratorsTxtCrUsr.getDescriptionTxt()) || content[i][0].equals(GeneratorsTxtCrUsr.getNotesTxt()))) 
            {
                nexty -= 10 * rowHeight;
                tableHeight += 10 * rowHeight;
            } //if
            else 
            {
                nexty -= rowHeight;
                tableHeight += rowHeight;
            } //else

        } //for


        // set sizes for the columns and draw them
        tableHeight = tableHeight - rowHeight;
        float nextx = 50;
        for (int i = 0; i <= cols; i++) 
        {
            // Three vertical lines: x = 50, x = 150 for a label column 100 wide, and 150 + 2 *
            // colWidth - 100, which equals 50 + tableWidth, the right edge.
            contentStream.drawLine(nextx, nextLinePositionY, nextx, nextLinePositionY - tableHeight);
            if (i == 0)
                nextx += 100f;
            else
                nextx += (2 * colWidth) - 100f;

        } //for


        //add numbers and texts

        float k = 55;
        // Labels are drawn at x = 55 and values at 155 (k grows by 100 per column), with the first
        // baseline 15 points below the top line.
        float j = nextLinePositionY - 15;
        for (int i = 0; i < content.length; i++) 
        {
            for (int m = 0; m < content[i].length; m++) 
            {
                String text = content[i][m];
                boolean bProgram = content[i][0].equals(GeneratorsTxtCrUsr.getProgramsTxt());

                // Labels and ordinary values are drawn on one line; only the value cells of
                // programs, description and notes are split, into at most 3 lines for programs and
                // 10 for the others, matching their row heights.
                if (!(m == 1) || !(content[i][0].equals(GeneratorsTxtCrUsr.getDescriptionTxt()) || content[i][0].equals(GeneratorsTxtCrUsr.getNotesTxt()) || bProgram))
                {
                    contentStream.beginText();
                    contentStream.moveTextPositionByAmount(k, j);
                    contentStream.drawString(text);
                    contentStream.endText();

                } //if
                else {
                    float ny = j;

                    // split the text into a maximum number of lines for beeing able to draw it without problems if having too much text
                    String[] stringBreak = text.split("\n");
                    int lines = 0;
                    int maxLines = 10;
                    if (bProgram)
                        maxLines = 3;

                    for (String tmpStr : stringBreak) 
                    {
                        if (lines == maxLines)
                            break;

                        float tmpstrLen = font.getStringWidth(tmpStr) / 1000f * fontSize;
                        if (tmpstrLen < ((2 * colWidth) - 110f)) 
                        {
                            contentStream.beginText();
                            contentStream.moveTextPositionByAmount(k, ny);
                            // On the last allowed line "..." is appended and drawing stops,
                            // whether or not text remains.
                            if (lines == maxLines - 1)
                                tmpStr += "...";

                            contentStream.drawString(tmpStr);
                            contentStream.endText();

                            // break here, as at least one entry has been set
                            if (lines == maxLines - 1)
                                break;
                        } //if
                        else 
                        {
                            // placeHolder holds the last word pulled into a line by the
                            // look-ahead; the reference comparison with == recognises a final word
                            // that was already printed, so it is not drawn again. numLine is
                            // nonzero once something was drawn at ny, so the next line first moves
                            // down one rowHeight.
                            String placeHolder = null;
                            String printStr = "";

                            int numLine = 0;
                            String[] stringBreakBlocks = tmpStr.split(" ");
                            for (int index = 0; index < stringBreakBlocks.length; index++) 
                            {
                                printStr = stringBreakBlocks[index] + " ";
                                boolean set = false;
                                if (index < stringBreakBlocks.length - 1) 
                                {

                                    while (font.getStringWidth(printStr + stringBreakBlocks[index + 1] + " ")
                                                    / 1000f * fontSize < ((2 * colWidth) - 110f)) 
                                    {

                                            printStr += stringBreakBlocks[index + 1] + " ";
                                            placeHolder = stringBreakBlocks[index + 1];

                                            if (index >= stringBreakBlocks.length - 2)
                                                break;

                                            index++;
                                    } //while

                                    if (numLine != 0) {
                                            ny -= rowHeight;
                                            lines++;
                                            numLine = 0;
                                    }// if
                                } //if
                                else if (index == stringBreakBlocks.length - 1
                                                && !(stringBreakBlocks[index] == placeHolder) 
                                                && numLine != 0)
                                {
                                        ny -= rowHeight;
                                        lines++;
                                        numLine = 0;
                                        set = true;
                                } // else

                                // Draws a line that started before the last word, the first word's
                                // line, or a final word flagged by set.
                                if ((stringBreakBlocks.length > 1 && (index < stringBreakBlocks.length - 1))
                                                || index == 0 || set) {

                                        contentStream.beginText();
                                        contentStream.moveTextPositionByAmount(k, ny);

                                        // for multiple lines, also check to write for them "..." if neccessary
                                        if (lines == maxLines - 1)
                                                printStr += "...";
                    
                                        contentStream.drawString(printStr);
                                        contentStream.endText();

                                        // do not write anything else in case of last line
                                        if (lines == maxLines - 1) {
                                                break;
                                        } //if
                                        else 
                                        {
                                                // count number of words in this line
                                                numLine++;
                                                printStr = "";

                                        } //else

                                } //if

                            } //for

                        } //else

                        // count
                        ny -= rowHeight;
                        // Every part ends its own line, so the next part starts one rowHeight
                        // lower.
                        lines++;
                    } //for

                } // else

                // Moves to the value column.
                k += 100f;
            } //for


            // substract a dynamic length per line -> avoid big distance between programs, description and note due to dynamic length
            if (i < rows && content[i][0].equals(GeneratorsTxtCrUsr.getProgramsTxt())) 
                j -= 3 * rowHeight;
            else if (i < rows
                            && (content[i][0].equals(GeneratorsTxtCrUsr.getDescriptionTxt()) 
                                    || content[i][0].equals(GeneratorsTxtCrUsr.getNotesTxt()))) 
            {
                // j steps down by the same heights as the grid rows, so each label starts in its
                // own row.
                j -= 10 * rowHeight;
            } //else if
            else 
                j -= rowHeight;


            // Back to the label column for the next row.
            k = 55;
        } //for

    }//drawInfoTable


    /**
     * Repaints img through a Swing label on a panel into a new image of the same size of type
     * TYPE_INT_BGR, which has no alpha channel; the constructor builds the header JPEG from this
     * copy.
     */
    private static BufferedImage renderImage(BufferedImage img) 
    {
        JPanel jp = new JPanel(new BorderLayout());

        JLabel label = new JLabel();
        ImageIcon imageIcon = new ImageIcon(img);
        label.setIcon(imageIcon);
        label.setBounds(0, 0, imageIcon.getIconWidth(),
                        imageIcon.getIconHeight());
        jp.add(label);

        jp.setSize(new Dimension(img.getWidth(), img.getHeight()));

        BufferedImage bI = new BufferedImage(img.getWidth(), img.getHeight(),
                        BufferedImage.TYPE_INT_BGR);

        Graphics2D g2 = bI.createGraphics();

        try {
                g2.translate(0, 0);

                // paint draws the panel and its label into the BGR image, and the finally block
                // disposes of the Graphics in every case.
                jp.paint(g2);
        } finally {
                g2.dispose();
        } //finally
        
        return bI;

    } //renderImage


} //PDFManagerThr
