/*
 * Collects the macro elements reported during playback and, when playback reports an error, writes
 * an HTML report of the steps. INFO data requests add elements to the list. An ERROR request stops
 * the automation and asks for a target path. It then turns each collected element into a step text
 * and, for located mouse events only, a PNG screenshot. buildHtmlDocument combines the two step
 * lists with the failing element, and writeHtmlFile saves the result. saveStepImage relies on
 * imgPanel and imagesFolderPath, which are set at the start of the ERROR branch, so report
 * building must run only after that setup. Any failure during export is passed to the global error
 * handler through reportExportError.
 */
package Macro.Playing.Interaction.Automation;

import Macro.File.MacroFile;
import Macro.Playing.Interaction.Automation.Txt.ReportServiceTxtCrUsr;
import Macro.Playing.Interaction.MacroInteractor;
import Macro.Playing.MacroPlayerElement;
import Macro.Recording.Analyzing.Actions.ActionMouseToTake;
import Macro.Recording.Analyzing.Actions.ActionToTake;
import Macro.Recording.CommentEditor.model.CmtEdDataManager;
import Macro.Recording.CommentEditor.model.HTMLManagerThr;
import Macro.Recording.CommentEditor.view.ExportImgPanel;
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
import com.weltenia.framework.events.DataRequest;
import com.weltenia.framework.events.DataRequestListenerInterface;
import com.weltenia.framework.events.EventListenerBus;
import com.weltenia.framework.tools.enums.DataType;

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

import org.apache.commons.lang.StringEscapeUtils;

/**
 * Registered as a data-request listener. It cancels itself on ERROR or CREATE_OBJECT, so each
 * instance produces at most one report.
 */
public class ReportService implements DataRequestListenerInterface {
	
    /********************************************************************************************************************************************************
     ************************************************************************    Variables     **************************************************************
     *********************************************************************************************************************************************************/

	private Document htmlDocument;
	/**
	 * Created anew for each export. The same panel draws every step image, including the one for
	 * the failing element.
	 */
	private ExportImgPanel imgPanel;
	/**
	 * One entry per step, indexed the same way as stepImagePaths. The summary and details sections
	 * read both lists by the same index i.
	 */
	private ArrayList<String> stepTexts;
	/**
	 * Holds a path relative to the HTML file for each step, or null when the step has no
	 * screenshot. Its size controls how many numbered steps the report prints.
	 */
	private ArrayList<String> stepImagePaths;
	private String htmlFilePath;
	private String imagesFolderPath;
	/**
	 * Filled only by INFO requests, in arrival order. This is the only list created in the
	 * constructor, so it exists before any error arrives.
	 */
	private ArrayList<MacroPlayerElement> elements;
	/**
	 * Holds the transmitter of the ERROR request. buildHtmlDocument renders it separately from the
	 * numbered steps.
	 */
	private MacroPlayerElement errorElement;
	private MacroFile macroFile;
	private MacroInteractor interactor;
	
    public ReportService(MacroFile macroFile, MacroInteractor interactor){
    	
    	// Only the macro and the interactor are kept here. All export state is created lazily
    	// inside the ERROR branch.
    	this.macroFile = macroFile;
    	this.interactor = interactor;
    	elements = new ArrayList<>();
    	
    }   

	
	@Override
	public void receiveDataRequest(DataRequest dataRequest){
	
		// Automation is stopped and the listener is cancelled before any dialog or file work
		// starts. This means no more INFO elements are appended while the report is being built
		// from the list.
		if(dataRequest.getDataType() == DataType.ERROR){
		
			// Stop the WelteNia interactor automation
			interactor.stopAutomationOnError();
			
			// Cancel the event listener
			EventListenerBus.getInstance().cancelListener(this);
			
			// Get the error element from the data request 
			errorElement = (MacroPlayerElement)dataRequest.getTransmitter();
			
			// If the user cancels the path dialog, nothing is written, but automation stays
			// stopped and the listener stays cancelled.
			try{
			
				// Select the target path
				htmlFilePath = CmtEdDataManager.selectFileToSave("html");

				// If a path was choosen
				if(htmlFilePath != null){
					
					// Create the imagePath folder
					imagesFolderPath = htmlFilePath.substring(0, htmlFilePath.lastIndexOf(File.separator))+File.separator+"images";
					// The images folder is a sibling of the HTML file. For example,
					// "/out/report.html" gives "/out/images". A path with no separator makes
					// lastIndexOf return -1, so substring throws and the generic catch below
					// handles it.
					File imgFolder = new File(imagesFolderPath);
					try{
						// mkdirs returns false instead of throwing when it cannot create the
						// folder, and that result is ignored. A missing folder shows up later when
						// createNewFile in saveStepImage throws and the step gets a null image
						// path.
						imgFolder.mkdirs();
					}catch(Exception ex){
						Logger.getLogger(HTMLManagerThr.class.getName()).log(Level.SEVERE, null, ex);
					}

					// Create the ExprtImgPanel in which the step specific screenshots are drawn
					imgPanel = new ExportImgPanel();
					
					// Create an array list of the path to all created step picture
					stepImagePaths = new ArrayList<>();
					
					// Create the array list of all step texts
					stepTexts = new ArrayList<>();
				
					// Built fresh for each export. writeHtmlFile serializes exactly this instance
					// after buildHtmlDocument has filled it.
					htmlDocument = new Document(DocumentType.HTMLStrict);

					// Add all events as image and text to the report document
					for(int i=0; i<elements.size(); i++){
						
						// Step numbers start at 1 so image file names match the numbering printed
						// in the report. For example, the third element is saved as 3.png and
						// listed as "3.".
						final int ORDER_NO = i+1;
						
						MacroPlayerElement element;
						
						// The assignment inside the condition fetches the element once. Only mouse
						// events with a user-corrected or analysis-detected rectangle get a
						// screenshot. Mouse events with neither go on to the later wheel check.
						if(((element = elements.get(i)).rectDetctdCorrByUser != null || element.rectDetctdByAnalysis != null)
								&& element.actionToTake == ActionToTake.MOUSE_EVENT){
							
							// Create the text
							String text = GeneratorsTxtCrUsr.getMouseEventTxt()+" '";

							// Create the picture link
							String stepImgPath = saveStepImage(element, ORDER_NO);
							// Can be null if saving the image failed. In that case the details
							// section prints the text without an Img.
							stepImagePaths.add(stepImgPath);

							ActionMouseToTake actionMouseToTake = element.actionMouseToTake;

							// Down -------------------------------------
							if(actionMouseToTake.isDownAction()){

								if(actionMouseToTake.isLeftAction()){

									// Produces text shaped like "<mouse text> '<left> <button>
									// <down>'". The opening quote comes from the prefix and the
									// closing quote is added here.
									text += GeneratorsTxtCrUsr.getLeftTxt()+" "+GeneratorsTxtCrUsr.getBtnTxt()+" "+GeneratorsTxtCrUsr.getDownTxt()+"'";

								}else if(actionMouseToTake.isRightAction()){

									text += GeneratorsTxtCrUsr.getRightTxt()+" "+GeneratorsTxtCrUsr.getBtnTxt()+" "+GeneratorsTxtCrUsr.getDownTxt()+"'";

								}else if(actionMouseToTake.isMiddleAction()){

									text += GeneratorsTxtCrUsr.getMiddleTxt()+" "+GeneratorsTxtCrUsr.getBtnTxt()+" "+GeneratorsTxtCrUsr.getDownTxt()+"'";

								}else if(actionMouseToTake.isXAction()){

									// The X button has no localized name, so a literal "X" is
									// used.
									text += "X" +" "+GeneratorsTxtCrUsr.getBtnTxt()+" "+GeneratorsTxtCrUsr.getDownTxt()+"'";

								}

							// Double click -------------------------------------
							}else if(actionMouseToTake.isDblClickAction()){

								if(actionMouseToTake.isLeftAction()){

									text += GeneratorsTxtCrUsr.getLeftTxt()+" "+GeneratorsTxtCrUsr.getBtnTxt()+" "+GeneratorsTxtCrUsr.getDblClickTxt()+"'";

								}else if(actionMouseToTake.isRightAction()){

									text += GeneratorsTxtCrUsr.getRightTxt()+" "+GeneratorsTxtCrUsr.getBtnTxt()+" "+GeneratorsTxtCrUsr.getDblClickTxt()+"'";

								}else if(actionMouseToTake.isMiddleAction()){

									text += GeneratorsTxtCrUsr.getMiddleTxt()+" "+GeneratorsTxtCrUsr.getBtnTxt()+" "+GeneratorsTxtCrUsr.getDblClickTxt()+"'";

								}else if(actionMouseToTake.isXAction()){

									text += "X" +" "+GeneratorsTxtCrUsr.getBtnTxt()+" "+GeneratorsTxtCrUsr.getDblClickTxt()+"'";

								}

							// Move --------------------------------------------
							}else if(actionMouseToTake == ActionMouseToTake.MOUSE_MOVE_ON){

								// For a mouse event that is neither down, double click nor
								// move-on, the text keeps only its prefix and opening quote.
								text += GeneratorsTxtCrUsr.getMoveMouseTxt()+"'";

							}

							// Add the text to the text list
							stepTexts.add(text);

						}else if(element.actionToTake == ActionToTake.TEXT_INPUT){
							
							// Do not save an image for this event
							stepImagePaths.add(null);
							
							// Create the text
							String text = GeneratorsTxtCrUsr.getTextInputTxt()+" '";

							String inputText;
							// Concatenated typed text takes priority. The single key is used only
							// when no concatenated text exists.
							if(element.getsInputTextConcatenated() != null){

								inputText = element.getsInputTextConcatenated();

							}else{

								inputText = element.getsKey();

							}

							text += inputText;
							text += "'";

							// Add the text to the text list
							stepTexts.add(text);
						
						}else if(element.actionToTake == ActionToTake.OTHER_KEY){

							// Key presses, shortcuts and Alt+Tab never get screenshots. A null is
							// recorded so the image list keeps one entry per step.
							stepImagePaths.add(null);
							
							// Create the text
							String text = GeneratorsTxtCrUsr.getKeyPressTxt()+" '";

							text += element.getsKey();
							text += "'";

							// Add the text to the text list
							stepTexts.add(text);

						}else if(element.actionToTake == ActionToTake.SHORT_CUT){
							
							stepImagePaths.add(null);

							// Create the text
							String text = GeneratorsTxtCrUsr.getShortCutTxt()+" '";

							text += element.getsKey();
							text += "'";

							// Add the text to the text list
							stepTexts.add(text);

						}else if(element.actionToTake == ActionToTake.ALT_TAB_EVENT){

							stepImagePaths.add(null);

							// Create the text
							String text = GeneratorsTxtCrUsr.getShortCutTxt()+" 'Alt+Tab'";

							// Add the text to the text list
							stepTexts.add(text);

						}else if((element).actionToTake == ActionToTake.MOUSE_EVENT &&
								element.actionMouseToTake.isWheelAction()){
							
							// Do not save an image for this event
							stepImagePaths.add(null);
							
							// Create the text
							String text = null;

							// Maps forward and backward on each wheel axis to up/down and
							// right/left. If none of the four values matches, text stays null.
							if(element.actionMouseToTake == ActionMouseToTake.MOUSE_WHEEL_VERTICAL_TURNED_FORWARD){

								text = GeneratorsTxtCrUsr.getScrollUpTxt();

							}else if(element.actionMouseToTake == ActionMouseToTake.MOUSE_WHEEL_VERTICAL_TURNED_BACKWARD){

								text = GeneratorsTxtCrUsr.getScrollDownTxt();

							}else if(element.actionMouseToTake == ActionMouseToTake.MOUSE_WHEEL_HORIZONTAL_TURNED_FORWARD){

								text = GeneratorsTxtCrUsr.getScrollRightTxt();

							}else if(element.actionMouseToTake == ActionMouseToTake.MOUSE_WHEEL_HORIZONTAL_TURNED_BACKWARD){

								text = GeneratorsTxtCrUsr.getScrollLeftTxt();

							}

							// Add the text to the text list, if a wheel direction matched
							if(text != null){
								stepTexts.add(text);
							}

						}
						
						// Runs after every element, whichever branch matched.
						WelteNiaMainApp.getGarbageCollection().callGarbageCollectorThread(Thread.currentThread().getName(), 2);

					}
					
					// Create the html document
					buildHtmlDocument();
					
					// Write the html document into a html file
					writeHtmlFile();

				}
				
			}catch(UnsatisfiedLinkError ex){
	
				// UnsatisfiedLinkError is an Error, not an Exception, so it needs its own catch.
				// All three handlers print the trace and report it the same way.
				ex.printStackTrace();
				// Call the error handler
				reportExportError(ex);
	
			}catch(IllegalArgumentException ex){

				ex.printStackTrace();
				// Call the error handler
				reportExportError(ex);
	
			}catch(Exception ex){

				ex.printStackTrace();
				// Call the error handler
				reportExportError(ex);

			}
			
		// The DataRequest informs about another event	
		}else if(dataRequest.getDataType() == DataType.INFO){

			// Only add the element if its time stamp differs from the one of the last added element
			if(elements.isEmpty() || elements.get(elements.size()-1).lTimeStamp != ((MacroPlayerElement)dataRequest.getTransmitter()).lTimeStamp){
				
				// Only back-to-back duplicates are dropped. For example, arrivals with timestamps
				// 5, 5, 7, 5 keep 5, 7, 5.
				elements.add((MacroPlayerElement)dataRequest.getTransmitter());
				
			}

		}else if(dataRequest.getDataType() == DataType.CREATE_OBJECT){
			
			// Cancel the event listener
			EventListenerBus.getInstance().cancelListener(this);
			
		}
		
	}
	

	/**
	 * Saves the image with the step specific action graphics to the images folder for the given step number.
	 */
	private String saveStepImage(MacroPlayerElement element, int stepNumber){
		
		// Draws the element on the shared panel first. The bounds from getMouseEventBorders and
		// the processed screenshots are then passed to drawImageFromPanel.
		imgPanel.drawMouseStep(element);

		Rectangle mouseEventBorders = imgPanel.getMouseEventBorders(element);

		BufferedImage printImage = imgPanel.drawImageFromPanel(mouseEventBorders, element.getImageScreenshotsProcessed());
		
		// Files are named by step number inside imagesFolderPath, so a repeated number overwrites
		// the earlier file. The error element always becomes -1.png.
		File imgFile = new File(imagesFolderPath+File.separator+stepNumber+".png");

		try {
			// createNewFile throws IOException when the images folder is missing. That is caught
			// below in the same way as a failed write.
			imgFile.createNewFile();
			ImageIO.write(printImage, "png", imgFile);
		} catch (IOException ex) {
			Logger.getLogger(HTMLManagerThr.class.getName()).log(Level.SEVERE, null, ex);
			// Null tells callers there is no image, and the report then shows only the step text.
			return null;
		}
		
		// Returned relative to the HTML file's folder, as a relative link, because the
		// images folder sits next to the HTML file.
		return "images/"+stepNumber+".png";
		
	}

	
	private void writeHtmlFile(){

		try {
			File htmlFile = new File(htmlFilePath);
			
			PrintWriter outToFile;

			// A FileNotFoundException is logged here and passed to reportExportError, so a failed
			// write is shown through the global error handler.
			outToFile = new PrintWriter(new FileOutputStream(htmlFile));
			
			// The whole serialized document is written in one println.
			outToFile.println(htmlDocument.write());
			
			outToFile.close();
			
		} catch (FileNotFoundException ex) {
			Logger.getLogger(HTMLManagerThr.class.getName()).log(Level.SEVERE, null, ex);
			reportExportError(ex);
		}
	}
	
	
	/**
	 * This method generates a html document based on all steps, where their html representation is generated as well.
	 */
	private void buildHtmlDocument(){
		
		// Head ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////
		Title title = new Title().appendChild(new Text(StringEscapeUtils.escapeHtml(macroFile.getCurrentLocaleShortDescription().string)+" HTML"));
		// The page title and the H1 heading both use the macro's short description in the current
		// locale. The title adds " HTML".
		htmlDocument.head.appendChild(title);
		
		// Body ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////
		Body body = htmlDocument.body;
		body.setStyle("font-size: 14pt");
		
		Div div = new Div();
		div.setStyle("text-align: center");
		body.appendChild(div);
		
		H1 h1 = new H1();
		h1.appendChild(new Text(StringEscapeUtils.escapeHtml(macroFile.getCurrentLocaleShortDescription().string)));
		div.appendChild(h1);
		
		// Base paragraph margins shared by every step and error block. Image steps extend it to
		// remove the gap between caption and image.
		String pCss = "margin: 10px; margin-left: 30px;";
		
		// Summary -----------------------------------------------------------------------------------------------------------------------------
		{
			
			// Declared outside the error branch so the detailed error block can be appended after
			// the summary, not next to the short error notice.
			Div errorDiv = null;
		
			// ERROR --------------------------------------------------------------------------------------------------------------------------
			
			if(errorElement != null){

				// Create the text
				String text = "";

				// Create the picture link
				String stepImgPath = null;

				// Uses the same text rules as the step loop in receiveDataRequest, but only one
				// located mouse event gets an image, saved as step -1.
				if((errorElement.rectDetctdCorrByUser != null || errorElement.rectDetctdByAnalysis != null)
						&& errorElement.actionToTake == ActionToTake.MOUSE_EVENT){

					text = GeneratorsTxtCrUsr.getMouseEventTxt()+" '";

					// imgPanel and imagesFolderPath were set in the ERROR branch before this
					// method ran, which is what makes this call work.
					stepImgPath = saveStepImage(errorElement, -1);

					ActionMouseToTake actionMouseToTake = errorElement.actionMouseToTake;

					// Down -------------------------------------
					if(actionMouseToTake.isDownAction()){

						if(actionMouseToTake.isLeftAction()){

							text += GeneratorsTxtCrUsr.getLeftTxt()+" "+GeneratorsTxtCrUsr.getBtnTxt()+" "+GeneratorsTxtCrUsr.getDownTxt()+"'";

						}else if(actionMouseToTake.isRightAction()){

							text += GeneratorsTxtCrUsr.getRightTxt()+" "+GeneratorsTxtCrUsr.getBtnTxt()+" "+GeneratorsTxtCrUsr.getDownTxt()+"'";

						}else if(actionMouseToTake.isMiddleAction()){

							text += GeneratorsTxtCrUsr.getMiddleTxt()+" "+GeneratorsTxtCrUsr.getBtnTxt()+" "+GeneratorsTxtCrUsr.getDownTxt()+"'";

						}else if(actionMouseToTake.isXAction()){

							text += "X" +" "+GeneratorsTxtCrUsr.getBtnTxt()+" "+GeneratorsTxtCrUsr.getDownTxt()+"'";

						}


					// Double click -------------------------------------
					}else if(actionMouseToTake.isDblClickAction()){

						if(actionMouseToTake.isLeftAction()){

							text += GeneratorsTxtCrUsr.getLeftTxt()+" "+GeneratorsTxtCrUsr.getBtnTxt()+" "+GeneratorsTxtCrUsr.getDblClickTxt()+"'";

						}else if(actionMouseToTake.isRightAction()){

							text += GeneratorsTxtCrUsr.getRightTxt()+" "+GeneratorsTxtCrUsr.getBtnTxt()+" "+GeneratorsTxtCrUsr.getDblClickTxt()+"'";

						}else if(actionMouseToTake.isMiddleAction()){

							text += GeneratorsTxtCrUsr.getMiddleTxt()+" "+GeneratorsTxtCrUsr.getBtnTxt()+" "+GeneratorsTxtCrUsr.getDblClickTxt()+"'";

						}else if(actionMouseToTake.isXAction()){

							text += "X" +" "+GeneratorsTxtCrUsr.getBtnTxt()+" "+GeneratorsTxtCrUsr.getDblClickTxt()+"'";

						}

					// Move --------------------------------------------
					}else if(actionMouseToTake == ActionMouseToTake.MOUSE_MOVE_ON){

						text += GeneratorsTxtCrUsr.getMoveMouseTxt()+"'";

					}

				}else if(errorElement.actionToTake == ActionToTake.TEXT_INPUT){

					// Create the text
					text = GeneratorsTxtCrUsr.getTextInputTxt()+" '";

					String inputText;
					if(errorElement.getsInputTextConcatenated() != null){

						inputText = errorElement.getsInputTextConcatenated();

					}else{

						inputText = errorElement.getsKey();

					}

					text += inputText;
					text += "'";

				}else if(errorElement.actionToTake == ActionToTake.OTHER_KEY){

					// Create the text
					text = GeneratorsTxtCrUsr.getKeyPressTxt()+" '";

					text += errorElement.getsKey();
					text += "'";

				}else if(errorElement.actionToTake == ActionToTake.SHORT_CUT){

					// Create the text
					text = GeneratorsTxtCrUsr.getShortCutTxt()+" '";

					text += errorElement.getsKey();
					text += "'";

				}else if(errorElement.actionToTake == ActionToTake.ALT_TAB_EVENT){

					// Create the text
					text = GeneratorsTxtCrUsr.getShortCutTxt()+" 'Alt+Tab'";

				}else if((errorElement).actionToTake == ActionToTake.MOUSE_EVENT &&
						errorElement.actionMouseToTake.isWheelAction()){

					if(errorElement.actionMouseToTake == ActionMouseToTake.MOUSE_WHEEL_VERTICAL_TURNED_FORWARD){

						text = GeneratorsTxtCrUsr.getScrollUpTxt();

					}else if(errorElement.actionMouseToTake == ActionMouseToTake.MOUSE_WHEEL_VERTICAL_TURNED_BACKWARD){

						text = GeneratorsTxtCrUsr.getScrollDownTxt();

					}else if(errorElement.actionMouseToTake == ActionMouseToTake.MOUSE_WHEEL_HORIZONTAL_TURNED_FORWARD){

						text = GeneratorsTxtCrUsr.getScrollRightTxt();

					}else if(errorElement.actionMouseToTake == ActionMouseToTake.MOUSE_WHEEL_HORIZONTAL_TURNED_BACKWARD){

						text = GeneratorsTxtCrUsr.getScrollLeftTxt();

					}

				}

				// Print the information in the html file
				Div errorStepDiv = new Div();
				// Appended straight after the heading, so the short error notice is the first
				// content after the title.
				body.appendChild(errorStepDiv);

				P p = new P();
				
				// The link points to the id "error_element", which is set on errorDiv below.
				// Following it jumps to the detailed error block.
				String forMoreInfoText = ReportServiceTxtCrUsr.getForMoreInfoTxt()+" <a href='#error_element'>"+(ReportServiceTxtCrUsr.getClickHereTxt())+"</a>";
				p.appendChild(new Text(ReportServiceTxtCrUsr.getErrorInTxt()+"&nbsp;&nbsp;"+StringEscapeUtils.escapeHtml(text)+". "+forMoreInfoText));
				p.setStyle(pCss);
				errorStepDiv.appendChild(p);

				errorDiv = new Div();
				// Must stay equal to the anchor target in forMoreInfoText, or the link no longer
				// resolves.
				errorDiv.setId("error_element");

				p = new P();
				p.appendChild(new Text(ReportServiceTxtCrUsr.getErrorDetailsTitleTxt()+"<br/><br/>"+ReportServiceTxtCrUsr.getErrorInTxt()+"&nbsp;&nbsp;"+StringEscapeUtils.escapeHtml(text)));
				errorDiv.appendChild(p);

				// Img
				if(stepImgPath != null){

					// With an image below it, the paragraph's bottom margin and the image's top
					// margin are both zeroed, so the caption sits directly above the screenshot.
					p.setStyle(pCss+"; margin-bottom: 0px");
					
					Img img = new Img("error", stepImgPath);
					img.setStyle(pCss+"; margin-top: 0px;");
					errorDiv.appendChild(img);

				}else{

					// Without an image, the margins go on the container div rather than on the
					// paragraph.
					errorDiv.setStyle(pCss);

				}
				
				errorStepDiv.setStyle("margin-bottom: 200px;");
			
			}
			
			// SUMMARY ------------------------------------------------------------------------------------------------------------------------
			if(!stepImagePaths.isEmpty()){

				// Skipped when no elements were collected. The report then shows only the error
				// parts.
				Div summaryDiv = new Div();
				body.appendChild(summaryDiv);

				P summaryTitleParagraph = new P();
				summaryTitleParagraph.appendChild(new Text(ReportServiceTxtCrUsr.getSummaryTitleTxt()+"<br/><br/>"));
				summaryDiv.appendChild(summaryTitleParagraph);

				for(int i=0; i<stepImagePaths.size(); i++){

					P p = new P();
					// Steps are numbered from i+1. For example, index 0 with text "T" prints
					// "1.&nbsp;&nbsp;T", and a null text prints just "1.".
					if(stepTexts.get(i) != null){

						p.appendChild(new Text(((i+1)+".&nbsp;&nbsp;"+StringEscapeUtils.escapeHtml(stepTexts.get(i)))));

					}else{

						p.appendChild(new Text((i+1)+"."));

					}
					summaryDiv.appendChild(p);
					p.setStyle(pCss);

				}

				summaryDiv.setStyle("margin-bottom: 200px;");
				
			}
			
			// Add the error part at the end
			if(errorDiv != null){
			
				// Appended here, so the order in the body is heading, error notice, summary, error
				// details, then step details.
				body.appendChild(errorDiv);

				errorDiv.setStyle("margin-bottom: 200px;");
			
			}
			
		}
		
		// Details --------------------------------------------------------------------------------------------
		if(!stepImagePaths.isEmpty()){
			
			// Repeats the summary numbering but adds each step's screenshot under its text.
			Div detailsDiv = new Div();
			body.appendChild(detailsDiv);

			P detailsTitleParagraph = new P();
			detailsTitleParagraph.appendChild(new Text(ReportServiceTxtCrUsr.getDetailsTitleTxt()+"<br/><br/>"));
			detailsDiv.appendChild(detailsTitleParagraph);

			// Print all details
			for(int i=0; i<stepImagePaths.size(); i++){

				P p = new P();
				if(stepTexts.get(i) != null){

					p.appendChild(new Text(((i+1)+".&nbsp;&nbsp;"+StringEscapeUtils.escapeHtml(stepTexts.get(i)))));

				}else{

					p.appendChild(new Text((i+1)+"."));

				}
				detailsDiv.appendChild(p);

				if(stepImagePaths.get(i) != null){

					p.setStyle(pCss+"; margin-bottom: 0px");
					
					// The alt text uses the zero-based index while the visible number uses i+1.
					// For example, the second step shows "2." with alt "step 1".
					Img img = new Img(("step "+i), stepImagePaths.get(i));
					img.setStyle(pCss+"; margin-top: 0px;");
					detailsDiv.appendChild(img);

				}else{

					p.setStyle(pCss);

				}

			}
			
		}
		
	}
	
	/**
	 * Reports any exception occured during the export and creates an error representation to report to the GlobalErrorHandler.
	 * @param source
	 */
	private void reportExportError(Object source){
		
		// The first entry labels the four values that follow. Any of them may still be null if the
		// failure happened before it was assigned.
		ArrayList<Object> transmitterList = new ArrayList<>();
		transmitterList.add("htmlFolder,imgFolder,imgList,textList");
		transmitterList.add(htmlFilePath);
		transmitterList.add(imagesFolderPath);
		transmitterList.add(stepImagePaths);
		transmitterList.add(stepTexts);
		
		// The callers pass only an Exception or an UnsatisfiedLinkError. The ternary casts to the
		// matching type to get the stack trace.
		ErrorElement errorElement = new ErrorElement(GeneratorsTxtCrUsr.getExportingErrorMsgTxt(), GeneratorsTxtCrDev.getDevErrorTxt(getClass().getName())+source,
				transmitterList, UsefulThings.getStackTraceOfException(source instanceof Exception ? ((Exception)source).getStackTrace() :
				source instanceof IllegalArgumentException ? ((IllegalArgumentException)source).getStackTrace() : ((UnsatisfiedLinkError)source).getStackTrace()),
				ErrorElementState.DEFAULT);
		
		// Passes the assembled error to the global error handler. Nothing is rethrown to the event
		// bus.
		WelteNiaMainApp.getGlobalErrorHandler().errorOccured(errorElement);
		
	}
	
}
