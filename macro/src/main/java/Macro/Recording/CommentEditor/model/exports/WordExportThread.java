/*
 * Exports a recorded macro as a DOCX tutorial. run asks for a target file, builds a
 * WordExportServiceDocx and writes a page header and footer. It then writes a table of general
 * macro information and walks the chain of step elements read through MacroCmtEdDataReader. Each
 * step becomes numbered text and, for mouse, info and drag-drop steps, a screenshot cropped on an
 * ExportImgPanel. Progress goes to the main panel's progress bar or to a modal dialog on the event
 * thread. Images pass through numbered temporary PNG files that are deleted once the saved
 * document has been opened, or when the export fails.
 */
package Macro.Recording.CommentEditor.model.exports;

import Macro.File.MAFE;
import Macro.File.MacroFile;
import Macro.File.Tools.MacroDataFileTools;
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

import MainProgram.Config.WelteNiaConfiguration;
import MainProgram.Error.Data.ErrorElement;
import MainProgram.Error.Data.ErrorElementState;
import MainProgram.WelteNiaMainApp;

import PelteDor.GUITools.Dialogs.ProgressBarDialog;
import PelteDor.utils.Tools.UsefulThings;

import com.weltenia.framework.externallib.export.word.StyleConstants;
import com.weltenia.framework.externallib.export.word.TextStyle;
import com.weltenia.framework.externallib.export.word.WordExportServiceDocx;

import java.awt.Desktop;
import java.awt.EventQueue;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.border.TitledBorder;

import org.apache.commons.io.FileUtils;
import org.apache.pdfbox.pdmodel.font.PDType1Font;

/**
 * Its run method does the whole export, using the options stored here together with the inherited
 * mainPanel, mF, numSteps, fileOutName and imgPanel.
 */
public class WordExportThread extends AbstractMacroExport
{
    /**
     * Created in run before any writing; every helper below writes through it, so they may only be
     * called after run has set it.
     */
    private WordExportServiceDocx docWriter = null;
    
    /**
     * Gets a null entry for every wheel step; apart from that it is only read when it is handed to
     * the error report.
     */
    private ArrayList<Point> wheelPositions;
    private ArrayList<String> textList;
    /**
     * Set by a wheel step and cleared by info, drag-drop and mouse steps. A wheel step writes no
     * image of its own, so a key, shortcut or text step that follows one starts a new page and
     * includes the full current screenshot.
     */
    private boolean afterWheel = false;
    
    private String title;
    private boolean includeDescription;
    private boolean includePrograms;
    private boolean includeLanguages;
    private boolean includeTags;
    private boolean includeDate;
    private boolean notesOnOwnPage;
    private boolean includeIcon;
    private BufferedImage headerImage;
    private String notes;

    // program icon shown in the document header
    private InputStream iconStream = null;
    /**
     * Measured from the decoded icon in run; both stay 0 when includeIcon is false or reading the
     * icon fails.
     */
    private int iconWidth = 0;
    private int iconHeight = 0;
    
    //- Writer constructor
    public WordExportThread(MainPanel mainPanel, int numSteps, MacroFile mF, boolean useWaitCursor, 
        String title, BufferedImage headerImage, boolean includeDescription,
        boolean includePrograms, boolean includeLanguages, boolean includeTags, boolean includeDate, 
        boolean notesOnOwnPage, String notes, boolean includeIcon)
    {
        // Only stores the export options; no file or GUI work happens until run is called.
        super(mainPanel, numSteps, mF);
        this.title = title;
        this.includeDescription = includeDescription;
        this.includeLanguages = includeLanguages;
        this.includePrograms = includePrograms;
        this.includeTags = includeTags;
        this.includeDate = includeDate;
        this.notesOnOwnPage = notesOnOwnPage;
        this.notes = notes;
        this.includeIcon = includeIcon;
        this.headerImage = headerImage;
    }

    //doc-file-writing:
    private MacroCmtEdDataReader dataReader = new MacroCmtEdDataReader();

	@Override
	public void run() {
		// Name of the first step element, the start of the chain that the loop below follows.
		String startFileName = mF.getsFileNameOfMacroStart();
		final ProgressBarDialog progressDialog = new ProgressBarDialog(null, true, false);
		
		try {
			// get selected file name with paths to save it
			fileOutName = CmtEdDataManager.selectFileToSave("docx");
			// A null name means the user cancelled the file chooser; the method returns before any
			// document or temp file exists.
			if (fileOutName == null) {
				return;
			}

			try {
				// The writer is created before the ".docx" suffix is appended below; saveDocument
				// passes the final name again to writeContents.
				docWriter = new WordExportServiceDocx(fileOutName, null);
				
				PDType1Font fontArialNormal = PDType1Font.HELVETICA;

				//read image-file for header here:
				if(includeIcon) {
					// The resource is opened twice: ImageIO.read consumes this first stream just
					// to get the size, and the second, unread stream is kept for writeHeader to
					// embed the bytes.
					iconStream = getClass().getResourceAsStream("/MainProgram/MainGUI/resources/icon-64px.png");
					BufferedImage bufImgIcon = ImageIO.read(iconStream);
					iconStream.close();
					iconWidth = bufImgIcon.getWidth();
					iconHeight = bufImgIcon.getHeight();
					iconStream = getClass().getResourceAsStream("/MainProgram/MainGUI/resources/icon-64px.png");
				} 
			} catch (IOException ex) {
				// Only logged, so the export carries on; the icon size then stays 0 if reading
				// failed.
				Logger.getLogger(WordExportThread.class.getName()).log(Level.SEVERE, null, ex);
			}
			//if ending is not .docx, then add .docx:
			if (!fileOutName.endsWith(".docx")) {
				// For example "guide" becomes "guide.docx", and "guide.docx" is left as is.
				fileOutName = fileOutName + ".docx";
			}

			imgPanel = new ExportImgPanel();

			wheelPositions = new ArrayList<>();

			textList = new ArrayList<>();

			// array of steps for progress bar:
			final int[] progressSteps = initializeProgressStepArray();

			// show progress bar:
			// The dialog is modal, so setVisible(true) blocks its caller; showing it through
			// invokeLater keeps this export thread running while the dialog is open.
			progressDialog.setModal(true);
			progressDialog.setText(GeneratorsTxtCrUsr.getPleaseWaitWhileExporting());
			EventQueue.invokeLater(new Runnable() {
				@Override
				public void run() {

					// A main panel, when present, takes the progress display in place of the
					// dialog; every later progress update makes the same choice.
					if (mainPanel != null) {
						mainPanel.getProgressBar().setVisible(true);
						mainPanel.getProgressBar().setValue(0);
						TitledBorder border = BorderFactory.createTitledBorder(GeneratorsTxtCrUsr.getExportingToTxt() + " DOCX" + "...");
						mainPanel.getProgressBar().setBorder(border);
					} else {
						progressDialog.setVisible(true);
					}
				}
			});

			// collect all strings for headerPar:
			String replacement = mF.getCurrentLocaleShortDescription().string;
			InputStream inputStreamImage = null;
			int startimageWidth = 0;
			int startimageHeight = 0;
			// A header image is saved as a temp PNG and streamed from that file, with its size
			// taken from the BufferedImage. Without one, the title is appended after two tabs, so
			// "Setup" and "Guide" give "Setup\t\tGuide".
			if(headerImage != null) {
				String strDasImage = saveTempImage(headerImage);
				inputStreamImage = new FileInputStream(strDasImage);
				startimageWidth = headerImage.getWidth();
				startimageHeight = headerImage.getHeight();
			} else {
				replacement += "\t\t" + title;
			}
			
			// Both header pictures are declared as PNG, matching the icon resource and the temp
			// files written by saveTempImage.
			docWriter.writeHeader(iconStream, iconWidth, iconHeight, WordExportServiceDocx.getImageType(".png"),
				inputStreamImage, startimageWidth, startimageHeight, WordExportServiceDocx.getImageType(".png"), replacement);
			if (iconStream != null) {
				iconStream.close();
			}
			docWriter.writeFooterWithPageNumber();		
			
			//write general information:
			writeDocumentInfo();
			
			// get first element:
			MAFE maFileElement = dataReader.getNextFileElement(startFileName, null);
			int numberOfPages = 1;
			boolean bWriteEndData = false;
			// Latest screenshot seen so far; it is only replaced when the next element carries
			// one, so key and wheel steps fall back to the last available screen.
			BufferedImage imageScreenshotsProcessed = maFileElement.getImageScreenshotsProcessed();
			// Each pass writes one element. bWriteEndData is set when the current element has no
			// next name, so the last element is still written before the loop ends.
			while(!bWriteEndData) {
				boolean doNotWaitAfterStep = false;

				// check if it was last macro-step after this macro-step:
				if (maFileElement.getCmtEdNextFileName() == null) {
					bWriteEndData = true;
				}

				// Elements that are not mouse events, or that have neither a user-corrected nor an
				// analysed rectangle, go to the type branches below; mouse events with a rectangle
				// go to the else branch that draws the click.
				if((maFileElement.rectDetctdCorrByUser == null && maFileElement.rectDetctdByAnalysis == null) || maFileElement.actionToTake != ActionToTake.MOUSE_EVENT) {
					//check, if it is an info-element or from a screenshot:
					if(maFileElement.actionToTake == ActionToTake.INFO_ACTION) {
						// An info step always starts a new page and shows the screenshot cropped
						// to the info borders computed by the image panel.
						docWriter.addPageBreak();
						// The first argument is a fresh value from nextStepNumber; the visible
						// text is the running counter with a dot, such as "3." on the third pass.
						docWriter.writeText(nextStepNumber() + "", numberOfPages + ".", TextStyle.getStandardStyle());
						imgPanel.drawInfoStep(maFileElement);
						Rectangle extImgRect = imgPanel.getInfoActionBorders(maFileElement);
						BufferedImage imgNewPart =
							imgPanel.drawImageFromPanel(extImgRect, maFileElement.getImageScreenshotsProcessed());
						String strPNGfileName = saveTempImage(imgNewPart);
						InputStream pngStream = new FileInputStream(new File(strPNGfileName));
						WordExportServiceDocx.writeImageInDoc(null, null, docWriter, pngStream, 
								WordExportServiceDocx.getImageType(".png"), imgNewPart.getWidth(), imgNewPart.getHeight(), 0, true);	

                        afterWheel = false;
					} else if(maFileElement.actionToTake == ActionToTake.TEXT_INPUT) {
						// The step goes on a new page after a wheel step because its full
						// screenshot follows; otherwise a line break keeps it under the previous
						// step.
						if(afterWheel) {
							docWriter.addPageBreak();
						} else {
							docWriter.addLineBreak();
						}

                        docWriter.writeText(nextStepNumber() + "", numberOfPages + ".", TextStyle.getStandardStyle());

						// Falls back to the single key when no concatenated input text exists;
						// with input "abc" the text reads the text-input label followed by 'abc'.
						String strInputText = maFileElement.getsInputTextConcatenated() == null ? maFileElement.getsKey()
							: maFileElement.getsInputTextConcatenated();
						String textToWrite  = GeneratorsTxtCrUsr.getTextInputTxt() + " '" + strInputText + "'";
						if(afterWheel) {
							writeImageAndText(imageScreenshotsProcessed, true, textToWrite);
						} else {
							writeImageAndText(imageScreenshotsProcessed, false, textToWrite);
						}

                        // Makes the block after the loop body add either a notes paragraph with a
                        // page break or a blank line.
                        doNotWaitAfterStep = true;
					} else if(maFileElement.actionToTake == ActionToTake.OTHER_KEY) {
						if(afterWheel) {
							docWriter.addPageBreak();
						} else {
							docWriter.addLineBreak();
						}

                        docWriter.writeText(nextStepNumber() + "", numberOfPages + ".", TextStyle.getStandardStyle());

						String textToWrite = GeneratorsTxtCrUsr.getKeyPressTxt() + " '" + maFileElement.getsKey() + "'";
						if(afterWheel) {
                            writeImageAndText(imageScreenshotsProcessed, true, textToWrite);                            
						} else {
                            writeImageAndText(imageScreenshotsProcessed, false, textToWrite);                            
						}

                        doNotWaitAfterStep = true;
					} else if(maFileElement.actionToTake == ActionToTake.SHORT_CUT) {
						if(afterWheel) {
							docWriter.addPageBreak();
						} else {
							docWriter.addLineBreak();
						}

                        docWriter.writeText(nextStepNumber() + "", numberOfPages + ".", TextStyle.getStandardStyle());

						String textToWrite = GeneratorsTxtCrUsr.getShortCutTxt() + " '" + maFileElement.getsKey() + "'";
						if(afterWheel) {
                            writeImageAndText(imageScreenshotsProcessed, true, textToWrite);                            
						} else {
                            writeImageAndText(imageScreenshotsProcessed, false, textToWrite);                            
						}

                        doNotWaitAfterStep = true;
					} else if(maFileElement.actionToTake == ActionToTake.ALT_TAB_EVENT) {
						if(afterWheel) {
							docWriter.addPageBreak();
						} else {
							docWriter.addLineBreak();
						}

						docWriter.writeText(nextStepNumber() + "", numberOfPages + ".", TextStyle.getStandardStyle());

						// Alt+Tab has a fixed label instead of the element's key.
						String textToWrite = GeneratorsTxtCrUsr.getShortCutTxt() + " 'Alt+Tab'";
						if(afterWheel) {
                            writeImageAndText(imageScreenshotsProcessed, true, textToWrite);                            
						} else {
                            writeImageAndText(imageScreenshotsProcessed, false, textToWrite);                            
						}

                        doNotWaitAfterStep = true;
					} else if(maFileElement.actionToTake == ActionToTake.DRAG_AND_DROP) {
						// A drag-drop step always gets its own page; writeDragDropStep then reads
						// ahead to the release element.
						docWriter.addPageBreak();
                        docWriter.writeText(nextStepNumber() + "", numberOfPages + ".", TextStyle.getStandardStyle());
						
						writeDragDropStep(maFileElement);

						afterWheel = false;
					} else if(maFileElement.actionToTake == ActionToTake.MOUSE_EVENT && maFileElement.actionMouseToTake.isWheelAction()) {
						// A wheel step writes only a direction text with no image, so the next
						// key-type step knows to add the screenshot.
						afterWheel = true;
						wheelPositions.add(null);
						//write scroll direction:
						String wheel = "";
						// Forward and backward turns map to up and down for vertical wheels and to
						// right and left for horizontal wheels.
						if (maFileElement.actionMouseToTake == ActionMouseToTake.MOUSE_WHEEL_VERTICAL_TURNED_FORWARD) {
							wheel = GeneratorsTxtCrUsr.getScrollUpTxt();
						} else if (maFileElement.actionMouseToTake == ActionMouseToTake.MOUSE_WHEEL_VERTICAL_TURNED_BACKWARD) {
							wheel = GeneratorsTxtCrUsr.getScrollDownTxt();
						} else if (maFileElement.actionMouseToTake == ActionMouseToTake.MOUSE_WHEEL_HORIZONTAL_TURNED_FORWARD) {
							wheel = GeneratorsTxtCrUsr.getScrollRightTxt();
						} else if (maFileElement.actionMouseToTake == ActionMouseToTake.MOUSE_WHEEL_HORIZONTAL_TURNED_BACKWARD) {
							wheel = GeneratorsTxtCrUsr.getScrollLeftTxt();
						}
						if(wheel != null) {
							docWriter.addLineBreak();
                            docWriter.writeText(nextStepNumber() + "", numberOfPages + ".", TextStyle.getStandardStyle());

                            writeImageAndText(imageScreenshotsProcessed, false, wheel);

                            doNotWaitAfterStep = true;
                        }
					}
				} else {
                    // A mouse event with a detected rectangle gets its own page with the click
                    // drawn on a crop of its screenshot.
                    docWriter.addPageBreak();
                    docWriter.writeText(nextStepNumber() + "", numberOfPages + ".", TextStyle.getStandardStyle());
					
					imgPanel.drawMouseStep(maFileElement);
					Rectangle extImgRect = imgPanel.getMouseEventBorders(maFileElement);
					BufferedImage imgMouseStep = imgPanel.drawImageFromPanel(extImgRect, maFileElement.getImageScreenshotsProcessed());
					String strPNGfileName = saveTempImage(imgMouseStep);
					InputStream pngStream = new FileInputStream(new File(strPNGfileName));
                    WordExportServiceDocx.writeImageInDoc(null, null, docWriter, pngStream, 
							WordExportServiceDocx.getImageType(".png"), imgMouseStep.getWidth(), imgMouseStep.getHeight(), 0, true);	
                    
                    afterWheel = false;
                    doNotWaitAfterStep = true;
                }
				
				// Asks the application's garbage collection helper to run after each element,
				// since every step decodes and saves images.
				WelteNiaMainApp.getGarbageCollection().callGarbageCollectorThread(Thread.currentThread().getName(), 2);

				// check if it was last macro-step after this macro-step:
				if (bWriteEndData) {
					// The final element sets the progress to 100 whatever the steps added up to.
					EventQueue.invokeLater(new Runnable() {
						@Override
						public void run() {
							if (mainPanel != null) {
								mainPanel.getProgressBar().setValue(100);
							} else {
								progressDialog.setValue(100);
							}
						}
					});

				} else {
                    // get next macro-step:
					maFileElement = dataReader.getNextFileElement(maFileElement.getCmtEdNextFileName(), imageScreenshotsProcessed);
					// The reader is given the current screenshot; the field is only updated when
					// the returned element has its own image.
					if(maFileElement != null && maFileElement.getImageScreenshotsProcessed() != null) {
						imageScreenshotsProcessed = maFileElement.getImageScreenshotsProcessed();
					}

					// Copied into a final local for the Runnable; step 1 adds progressSteps[0],
					// step 2 adds progressSteps[1], and so on.
					final int currentStep = numberOfPages;
					EventQueue.invokeLater(new Runnable() {
						@Override
						public void run() {
							if (mainPanel != null) {
								mainPanel.getProgressBar().setValue(mainPanel.getProgressBar().getValue()
									+ progressSteps[currentStep - 1]);
							} else {
								progressDialog.setValue(progressDialog.getValue() + progressSteps[currentStep - 1]);
							}
						}
					});
				}

				// increase number of pages:
				numberOfPages++;

                // Not done after the last element. With notesOnOwnPage a notes heading is written
                // and followed by a page break; otherwise only a blank line separates steps.
                if(doNotWaitAfterStep && !bWriteEndData) {
					if(notesOnOwnPage) {
						docWriter.addLineBreak();
                        docWriter.writeText(nextStepNumber() + "", GeneratorsTxtCrUsr.getNotesTxt(), TextStyle.getStandardStyle());
						docWriter.addPageBreak();
					} else {
						docWriter.addLineBreak();
					}
				}			
		
				// clean RAM:
				WelteNiaMainApp.getGarbageCollection().callGarbageCollectorThread("WordFileWriter", 2);
			}
			
			// The document exists on disk only after this call; opening it with the desktop's
			// default program must come afterwards.
			saveDocument();
			
			//open file in default-program:
            try {
                Desktop.getDesktop().open(new File(fileOutName));
            } catch (IOException | UnsupportedOperationException ex) {
                // no program here opens it: the file is written all the same
                Logger.getLogger(WordExportThread.class.getName()).log(Level.WARNING, null, ex);
            }
			
			// Hides whichever progress display was chosen at the start, on the event thread after
			// the queued show; on success, temp PNGs are removed only after the document has been
			// written and handed to the viewer.
			hideProgressAndDeleteTempImages(progressDialog);

        } catch(UnsatisfiedLinkError ule) {
            ule.printStackTrace();
            hideProgressAndDeleteTempImages(progressDialog);
            buildErrorElement(ule);
			return;
        } catch(IllegalArgumentException ile) {
            ile.printStackTrace();
            hideProgressAndDeleteTempImages(progressDialog);
            buildErrorElement(ile);
			return;
        } catch(Exception ex) {
            ex.printStackTrace();
            hideProgressAndDeleteTempImages(progressDialog);
            buildErrorElement(ex);
			return;
       }
	}
	
	/**
	 * Adds the full screenshot through a new temp PNG only when writeImage is true, then writes
	 * the step text below it with a fresh step number.
	 */
	private void writeImageAndText(BufferedImage img, boolean writeImage, String textToWrite) throws IOException {
		if(writeImage) {
			String strPNGfileName = saveTempImage(img);
			InputStream pngStream = new FileInputStream(new File(strPNGfileName));
			WordExportServiceDocx.writeImageInDoc(null, null, docWriter, pngStream, 
					WordExportServiceDocx.getImageType(".png"), img.getWidth(), img.getHeight(), 0, true);	
		}
		docWriter.writeText(nextStepNumber()+ "", textToWrite, TextStyle.getStandardStyle());
	}
	
	/**
     * creates a drag-drop action on the image panel
	 * @param lastMAFileElement - last action
     */
	private void writeDragDropStep(MAFE lastMAFileElement) {
		// Draws the press on the image panel, then follows getsNextFile links until a
		// DRAG_AND_DROP element with a mouse up action is found; that release element is drawn
		// together with the press.
		imgPanel.drawMouseStep(lastMAFileElement);
		Rectangle extImgRect = imgPanel.getMouseEventBorders(lastMAFileElement);
		
        //get last drag-event for release screenshot:
        MAFE lastDragEventFileElement = null;
        MAFE searchFileElement = lastMAFileElement;
        boolean bSearchForDragEventEnd = true;
        BufferedImage imageScreenshotsProcessed = lastMAFileElement.getImageScreenshotsProcessed();
        while (bSearchForDragEventEnd) {
            lastDragEventFileElement = dataReader.getNextFileElement(searchFileElement.getsNextFile(), imageScreenshotsProcessed);

            // check, if the event was the release of the drag:
            if (lastDragEventFileElement.getActionToTake().equals(ActionToTake.DRAG_AND_DROP) && 
                lastDragEventFileElement.actionMouseToTake.isUpAction()) {
                    bSearchForDragEventEnd = false;
            }
            searchFileElement = lastDragEventFileElement;
        }

        // draw it on image:
        imgPanel.drawDragDropMouseStep(lastMAFileElement, lastDragEventFileElement, null, afterWheel);
        BufferedImage imgDragDrop = imgPanel.drawImageFromPanel(extImgRect, lastMAFileElement.getImageScreenshotsProcessed());
        try {
            InputStream pngStream = new FileInputStream(new File(saveTempImage(imgDragDrop)));
            WordExportServiceDocx.writeImageInDoc(null, null, docWriter, pngStream, 
                    WordExportServiceDocx.getImageType(".png"), imgDragDrop.getWidth(), imgDragDrop.getHeight(), 0, true);
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
	}

	/**
	 * An IOException is logged and rethrown unchecked, so run reports the error instead of opening
	 * the file.
	 */
	private void saveDocument() {
		try {
			docWriter.writeContents(fileOutName, true);
		} catch (IOException ex) {
			Logger.getLogger(WordExportThread.class.getName()).log(Level.SEVERE, null, ex);
			throw new UncheckedIOException(ex);
		}
	}

	/**
     * this method writes the general information at the start of the document
     */
    private void writeDocumentInfo() {
		// Writes four paragraphs keyed headerPar3, headerPar, headerPar1 and headerPar2, of which
		// only headerPar holds text: the macro's short description in the body-text style.
		// Selected rows follow.
		docWriter.writeText("headerPar3", "", TextStyle.getStandardStyle());
		docWriter.writeText("headerPar", mF.getCurrentLocaleShortDescription().string, StyleConstants.textStyleTextKoerper);
		docWriter.writeText("headerPar1", "", TextStyle.getStandardStyle());
		docWriter.writeText("headerPar2", "", TextStyle.getStandardStyle());

        // Every row passes "startTable" as its first argument to writeTableRow.
        String firstColumn = "startTable";

        if(includeDescription) {
			writeTableRow(firstColumn, GeneratorsTxtCrUsr.getDescriptionTxt(), mF.getCurrentLocaleLongDescription().string);
        }
        if (includePrograms) {
            // Each used program with its version is joined by a newline, so one table cell lists
            // one program per line.
            MacroInformation macroInformation = new MacroInformation(MacroSortOf.LOCAL, mF);
            ArrayList<String> alWithVersion = macroInformation.getUsedProgramListWithVersion();
            String strPrograms = "";

            // Null while no program is named yet, as right after recording.
            for (String strProgramWVersion : (alWithVersion != null) ? alWithVersion : new ArrayList<String>()) {
                if(strPrograms.isEmpty()) {
                    strPrograms = strProgramWVersion;
                } else {
					strPrograms = strPrograms + "\n" + strProgramWVersion;	
				}	
            }
			writeTableRow(firstColumn, GeneratorsTxtCrUsr.getProgramsTxt(), strPrograms);	
        }
		if(includeLanguages) {
            String strProgLang = null;
            ArrayList<String> alLocales = mF.getalLocale();

            for (String strLoc : alLocales) {
                // Each stored locale code is shown in the default locale, so "de" becomes "German"
                // under an English default; names are joined with ", ".
                Locale origLoc = new Locale(strLoc);
                String strProgramLang = origLoc.getDisplayName(Locale.getDefault());

                if(strProgLang == null) {
                    strProgLang = strProgramLang;
                } else {
					strProgLang = strProgLang + ", " + strProgramLang;	
				}	
            }
			writeTableRow(firstColumn, GeneratorsTxtCrUsr.getLanguagesTxt(), strProgLang);	
        }
		if(includeTags) {
            String strTag = "";
            
            // The tag lists are picked by the position of the default language in the macro's
            // locale list, so allTags is read as running parallel to getalLocale.
            int lang = mF.getalLocale().indexOf(Locale.getDefault().getLanguage());
            ArrayList<ArrayList<String>> allTags = (ArrayList<ArrayList<String>>) (ArrayList) mF.getAlTags();
            //tags of the current language:
            ArrayList<String> alTagsF = lang < 0 ? new ArrayList<String>() : allTags.get(lang);

            for (String strTagLang : alTagsF) {
                if(strTag.isEmpty()) {
                    strTag = strTagLang;
                } else {
					strTag = strTag + ", " + strTagLang;	
				}	
            }
			// A joined tag string over 75 characters keeps its first 74 characters plus "...",
			// giving 77 characters.
			if(strTag.length() > 75) {
				strTag = strTag.substring(0, 74) + "...";
			}
			writeTableRow(firstColumn, GeneratorsTxtCrUsr.getTagsTxt(), strTag);	
        }
		if(includeDate) {
            // The creation date is written as two-digit day, two-digit month and four-digit year,
            // separated by dots.
            SimpleDateFormat datFor = new SimpleDateFormat("dd.MM.yyyy");
			writeTableRow(firstColumn, GeneratorsTxtCrUsr.getTutorialDateTxt(), (mF.getDateCreated() != null) ? datFor.format(mF.getDateCreated()) : "");	
        }
        // The notes row is added only for non-empty notes; notes must not be null here.
        if(!notes.isEmpty()) {
			writeTableRow(firstColumn, GeneratorsTxtCrUsr.getNotesTxt(), notes);	
		}

    }

	private void writeTableRow(String firstColumn, String description, String content) {
		// Builds a two-cell row with matching widths, 2000 for the label and 150000 for the
		// content, stored as Long values because of the l suffix.
		ArrayList alRow = new ArrayList<>(2);
		ArrayList alColWidth = new ArrayList<>(2);
		
		alColWidth.add(2000l);
		alRow.add(description);
		alColWidth.add(150000l);
		alRow.add(content);
		
		docWriter.writeTableInDoc(firstColumn, alRow, alColWidth);
	}

	@Override
	protected void buildErrorElement(Object o) {
		ArrayList<Object> alData = new ArrayList<>();
		alData.add("mF,numSteps,pdfFolder,wheelEvent,origImgSize,textList");
		alData.add(mF);
		alData.add(numSteps);
		alData.add(fileOutName);
		alData.add(afterWheel);
		alData.add(wheelPositions);
		alData.add(textList);

		String strStacktrace;
		if (o instanceof Exception) {
			Exception ex = (Exception) o;
			strStacktrace = UsefulThings.getStackTraceOfException(ex.getStackTrace());
		} else if (o instanceof IllegalArgumentException) {
			IllegalArgumentException iae = (IllegalArgumentException) o;
			strStacktrace = UsefulThings.getStackTraceOfException(iae.getStackTrace());
		} else {
			UnsatisfiedLinkError u = (UnsatisfiedLinkError) o;
			strStacktrace = UsefulThings.getStackTraceOfException(u.getStackTrace());
		}
		// The developer text combines this class's name with the throwable's string form.
		ErrorElement errEl = new ErrorElement(GeneratorsTxtCrUsr.getExportingErrorMsgTxt(),
			GeneratorsTxtCrDev.getDevErrorTxt(getClass().getName()) + o, alData, strStacktrace, ErrorElementState.DEFAULT);

		WelteNiaMainApp.getGlobalErrorHandler().errorOccured(errEl);
	}
    
	/**
	 * Counts saved temp images; the files are named 0.png, 1.png and so on inside the temp data
	 * folder.
	 */
	private int tempImageIndex = 0;
	private String saveTempImage(BufferedImage bufImg) {
		String welteNiaTempDir = WelteNiaConfiguration.getsPathTempData();

		// The name is the temp path string followed by the index, so index 3 gives that path plus
		// "3.png"; increasing the counter afterwards keeps every name unique within one export.
		String sResult = welteNiaTempDir + tempImageIndex + ".png";

		MacroDataFileTools.saveBufferedImage(bufImg, sResult, "png");
		
		tempImageIndex ++;
		return sResult;
	}
	
	/**
	 * delete all saved images from temp-folder
	 */
	private void deleteTempImages() {
		
		// Deletes indexes 0 up to and including tempImageIndex; deleteQuietly throws no exception
		// for missing files, so an index with no file is simply skipped.
		for (int i = 0; i <= tempImageIndex; i++) {
			String welteNiaTempDir = WelteNiaConfiguration.getsPathTempData();
			String sResult = welteNiaTempDir + i + ".png";
			FileUtils.deleteQuietly(new File(sResult));
		}
	}

	private void hideProgressAndDeleteTempImages(final ProgressBarDialog progressDialog) {
		EventQueue.invokeLater(new Runnable() {
			@Override
			public void run() {
				if (mainPanel != null) {
					mainPanel.getProgressBar().setVisible(false);
				} else {
					progressDialog.setVisible(false);
				}
			}
		});
		deleteTempImages();
	}

	/**
	 * Static, so the counter is shared by all exports in the running program and is never reset in
	 * the code shown; each call returns the current value and then increments it.
	 */
	private static int stepCounter = 0;
	private static int nextStepNumber() {
		return stepCounter++;
	}
}
