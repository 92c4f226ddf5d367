/*
 * Renders a recorded macro as a video by walking its elements one at a time through nextElement,
 * drawing each as still frames on an ExportImgPanel and passing them to an FfmpegMovieBuilder. run
 * clears old frame images, shows progress, adds a logo intro, hands each element to a helper
 * chosen by its action type, adds a fade to black and stops the builder. Helpers share the cursor
 * position, the last screenshot and a one-element look-ahead: several read the following element
 * and set reuseCurrentElement so the main loop receives it again. Durations are worked out in
 * seconds and turned into frame counts with fps.
 */
package com.weltenia.macro.export.video;

import ImageProcessing.PreProcessing.PixelatorService;
import ImageProcessing.Tools.Detection.Rectangle.RectangleServices;
import ImageProcessing.Tools.ImageUtilities;

import Macro.File.MAFE;
import Macro.File.MacroFile;
import Macro.Playing.PlayerAnalysis.InputCreation.MouseUserInputCreator;
import Macro.Recording.Analyzing.Actions.ActionMouseToTake;
import Macro.Recording.Analyzing.Actions.ActionToTake;
import Macro.Recording.CommentEditor.model.CommentEditorElement;
import Macro.Recording.CommentEditor.model.dataloader.MacroCmtEdDataReader;
import Macro.Recording.CommentEditor.model.exports.AbstractMacroExport;
import Macro.Recording.CommentEditor.view.ExportImgPanel;
import Macro.Recording.CommentEditor.view.MainPanel;
import Macro.Recording.CommentEditor.view.Txt.GeneratorsTxtCrDev;
import Macro.Recording.CommentEditor.view.Txt.GeneratorsTxtCrUsr;
import Macro.Tools.utils.MouseTools;

import MainProgram.Error.Data.ErrorElement;
import MainProgram.Error.Data.ErrorElementState;
import MainProgram.WelteNiaMainApp;

import PelteDor.GUITools.Dialogs.ProgressBarDialog;
import PelteDor.utils.Tools.UsefulThings;

import JalreLio.control.InteractionTextHandler;

import com.weltenia.macro.export.video.txt.MovieExportMovTxtCrUsr;
import com.weltenia.video.export.enums.ExportFormat;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.border.TitledBorder;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.filefilter.IOFileFilter;
import org.apache.commons.io.filefilter.RegexFileFilter;

/**
 * Export task driven by run(). The public settings fps, millisecondsPerLetter, exportFormat and
 * quality must be set before run starts, because the builder is created with them and every frame
 * count depends on fps.
 */
public class MovieExport extends AbstractMacroExport
{

	/**
	 * Receives every frame. It is created in run after the first element is read and closed by
	 * stop() at the end, so the frame-adding helpers may only be called between those two points.
	 */
	private MovieBuilder movieBuilder = null;

	/**
	 * Absolute screen position where the drawn cursor currently rests. It stays null until the
	 * first step that needs it, which seeds it with the centre of that element's screen rectangle;
	 * mouse and drag-and-drop steps then move it to where their event happened.
	 */
	private Point mousePos = null;

	/** Frames per second in the video */
	public int fps = 12;

	/** Constant values of the time for different actions in seconds */
	public static final double SECONDS_HOLD_MOUSE_BEFORE_CLICK = 1.00d;
	/**
	 * Length of the frame added on a button-up event after a click: 0.3 s × 12 fps = 3.6, which
	 * rounds to 4 frames.
	 */
	public static final double SECONDS_HOLD_MOUSE_BTN_UP_AFTER_CLICK = 0.30d;

	/**
	 * Cursor speed for move animations. interpolatePoints yields one point per frame, so a 300 px
	 * move at 12 fps gets round(300 × 12 / 100) = 36 frames, which is three seconds of video at
	 * any fps.
	 */
	public static final int MOUSE_PIXEL_PER_SECOND = 100;

	/**
	 * Length of the crossfade between screenshots after a wheel step: 1.5 s is 18 frames at 12
	 * fps.
	 */
	public static final double FADE_TIME_SCROLLING = 1.5d;
	public static final double SECONDS_WAIT_AFTER_TEXT = 2.0d;
	/**
	 * Length of each intro fade, black to logo and logo to first screenshot: 12 frames at 12 fps.
	 */
	public static final double SECONDS_LOGO_START_FADE = 1.0d;
	/**
	 * How long the intro holds the fully shown logo: 18 frames at 12 fps.
	 */
	public static final double SECONDS_LOGO_START_SHOW = 1.5d;
	/**
	 * Used both for the hold on the first screenshot at the end of the intro and for the closing
	 * fade to black.
	 */
	public static final double SECONDS_FADE_OUT_END = 1.0d;

	/** Time a text needs to be read, in milliseconds per letter */
	public int millisecondsPerLetter = 35;

	/**
	 * Handed to the movie builder as the target format when run creates it; the caller sets it
	 * beforehand.
	 */
	public ExportFormat exportFormat = null;

	/**
	 * Quality setting handed to the movie builder when run creates it.
	 */
	public int quality = 3;

	/**
	 * The step count and macro file go to AbstractMacroExport. Only the frame-image folder is kept
	 * here; run both clears it and hands it to the builder.
	 */
	public MovieExport(MainPanel mainPanel, int numSteps, MacroFile mF, String pathOfImages)
	{
		super(mainPanel, numSteps, mF);
		this.pathOfImages = pathOfImages;
	}

	/**
	 * Export thread body. All frame work happens on the calling thread, while every Swing progress
	 * update is posted with EventQueue.invokeLater. Any exception, or an UnsatisfiedLinkError,
	 * ends the export and is reported through buildErrorElement.
	 */
	@Override
	public void run()
	{
		try
		{
			// Must be set before the first nextElement call, which starts reading the macro at
			// this file name.
			macroStartFileName = mF.getsFileNameOfMacroStart();

			MAFE mafe = null;
			boolean bDone = false;

			mF.getsFileNameOfMacroStart();

			// If no output file was chosen, nothing is done: no images are deleted and no progress
			// is shown.
			if (getFileOutName() == null)
			{
				return;
			}

			// 1. Create required objects
			this.imgPanel = new ExportImgPanel();

			// delete old images
			IOFileFilter fileFilter = new RegexFileFilter(".*img.*\\.png");
			File dir = new File(pathOfImages);
			dir.mkdirs();
			File[] files = dir.listFiles((FilenameFilter) fileFilter);
			// Only files whose names contain "img" and end in ".png" are removed, so other files
			// in the folder remain. deleteQuietly ignores files that cannot be deleted.
			for (int fileI = 0; fileI < files.length; fileI++)
			{
				FileUtils.deleteQuietly(files[fileI]);
			}

			// Per-element increments for the progress bar, indexed later by elementCount − 1.
			int[] aProgressSteps = initializeProgressStepArray();
			// Fallback progress display, used only when there is no main panel.
			final ProgressBarDialog progressDialog = new ProgressBarDialog(null, true, false);

			// With a main panel, its progress bar is reset to 0 and titled; otherwise the modal
			// dialog is shown. Because the dialog is shown inside invokeLater, any blocking in
			// setVisible happens on the event thread and not on the export thread.
			EventQueue.invokeLater(new Runnable()
			{
				public void run()
				{
					if (mainPanel != null)
					{
						mainPanel.getProgressBar().setVisible(true);
						mainPanel.getProgressBar().setValue(0);
						TitledBorder titled = BorderFactory.createTitledBorder(MovieExportMovTxtCrUsr
								.getTxtInitialization());
						mainPanel.getProgressBar().setBorder(titled);
					}
					else
					{
						progressDialog.setModal(true);
						progressDialog.setText(MovieExportMovTxtCrUsr.getTxtInitialization());
						progressDialog.setVisible(true);
					}
				}
			});

			try {
			// 2. get first element from list
			mafe = nextElement();

			// 3. create movie builder
			String sFileName = FilenameUtils.getName(getFileOutName()); // find out result file name
			// getName and getFullPath split the output path into file name and folder. For
			// example, "/videos/demo.mp4" gives "demo.mp4" and "/videos/", with the trailing
			// separator kept.
			String sFolderPath = FilenameUtils.getFullPath(getFileOutName()); // find out result folder path
			// Receives fps, quality, exportFormat and the frame folder at this point, so those
			// settings must already be final when run starts.
			movieBuilder = new FfmpegMovieBuilder(sFileName, sFolderPath, exportFormat, quality, fps, pathOfImages, null);

			// Update progressbar or progressDialog
			EventQueue.invokeLater(new Runnable()
			{
				public void run()
				{
					if (mainPanel != null)
					{
						// Marks 2 on the bar once the builder exists, and the title switches from
						// the initialisation text to the exporting text.
						mainPanel.getProgressBar().setValue(2);
						TitledBorder titled = BorderFactory.createTitledBorder(GeneratorsTxtCrUsr.getExportingToTxt()
								+ " Movie...");
						mainPanel.getProgressBar().setBorder(titled);
					}
					else
					{
						progressDialog.setText(GeneratorsTxtCrUsr.getPleaseWaitWhileExporting());
						progressDialog.setValue(2);
					}
				}
			});

			// 5. add frames of the intro
			addIntroFrames(mafe);

			// 6. add remaining frames of the movie
			this.lastScreenshot = mafe.getImageScreenshotsProcessed();
			// One pass per element. bDone is decided from the element at the top of the pass, so
			// the element without a next file is still rendered before the loop ends.
			while (!bDone) // ends after the element without next file
			{
				if ((mafe.getsNextFile() == null))
				{
					bDone = true; // => end gets reached in this iteration
				}
				// Elements that have neither a user-corrected nor an analysed rectangle, or whose
				// action is not a mouse event, go through the type dispatch; only mouse events
				// with a rectangle reach addMouseMoveAndClick. A wheel step therefore reaches its
				// branch only when both rectangles are null. Action types not named below add no
				// frames.
				if ((mafe.rectDetctdCorrByUser == null && mafe.rectDetctdByAnalysis == null)
						|| mafe.actionToTake != ActionToTake.MOUSE_EVENT)
				{
					// IF case is important. E.g for clicks, image insertions may occur like "click repeation" which is deleted during playing of a macro. We do not want
					// to show these clicks in the exported
					// movies
					if (mafe.actionToTake == ActionToTake.INFO_ACTION)
					{
						//1. info text => insert text into step image
						//Step 1: Get image out of element
						//Step 2: Draw information on top of the image
						BufferedImage finalImage = null;
						MAFE elementInfo = mafe;
						// If no earlier step has placed the cursor, the first info step puts it at
						// the centre of its screen rectangle.
						if (this.mousePos == null)
						{
							this.mousePos = RectangleServices.getCentroidOfRect(elementInfo.getRectScreen());
						}

						// get time in seconds of the step
						double time = getStepDurationSeconds(elementInfo);
						// convert seconds to frames
						int frames = secondsToFrames(time);

						// The info text is drawn with the cursor at its current position and held
						// for the reading time. For example, 40 letters at 35 ms each give 1.4 s,
						// which is 17 frames at 12 fps.
						imgPanel.drawInfoStep(elementInfo, mousePos);
						// draw image from panel. Better quality than via graphics!
						finalImage =
								imgPanel.drawImageFromPanel(elementInfo.getImageScreenshotsProcessed().getRaster().getBounds(),
										elementInfo.getImageScreenshotsProcessed());

						// add it i. e. time/x-times to movie
						movieBuilder.add(finalImage, frames);
					}
					else if (mafe.actionToTake == ActionToTake.TEXT_INPUT)
					{
						//2. Text input during recording => type into textfield ... animation
						addTextInputFrames(mafe);
					}
					else if (mafe.actionToTake == ActionToTake.OTHER_KEY)
					{
						//3. Show Key
						addOtherKeyFrames(mafe);
					}
					else if (mafe.actionToTake == ActionToTake.SHORT_CUT)
					{
						//4. Show Keys
						addOtherKeyFrames(mafe);
					}
					else if (mafe.actionToTake == ActionToTake.DRAG_AND_DROP)
					{
						// Drag and drop
						addDragDropFrames(mafe);
					}
					else if (mafe.actionToTake == ActionToTake.MOUSE_EVENT && mafe.actionMouseToTake.isWheelAction())
					{
						//6. Mouse wheel events
						//!!!!!!!//Important: no not use ".isMouseWheelEvent(mafe)" !!! 
						// this leads this action to be counted as a mouse event and ignored!
						addMouseWheelFrames(mafe);
					}
				} // Not in else, like in recording: Otherwise if mafe has mouse events and onScreen, these aren't inserted and jump away can't be handled
				else
				{
					// without this else nothing is created in case the packet with mouse events is to be add3ed
					//5. click or mouse move
					//Important to check which element has been recorded is action to take (else case!)
					addMouseMoveAndClick(mafe);
				}

				// Requests a collection pass named after the current thread, once per element.
				WelteNiaMainApp.getGarbageCollection().callGarbageCollectorThread(Thread.currentThread().getName(), 1);

				// Not advancing on the last pass leaves mafe on the final element, which the
				// closing fade uses. If a helper set reuseCurrentElement, this call returns the
				// element that helper already read.
				if (!bDone)
				{
					if (!reuseCurrentElement && currentElement.getsNextFile() == null)
					{
						// the helper already read the last element
						mafe = currentElement;
						bDone = true;
					}
					else
					{
						mafe = nextElement();
					}
				}

				// Copied into final locals because the anonymous Runnable runs later and must see
				// this pass's value. elementCount starts at 1 and grows with every element
				// nextElement reads, including those read ahead by helpers, so the index can jump
				// by more than one between updates.
				final int step = elementCount;
				final int[] aProgressStepsFinal = aProgressSteps;

				if (bDone)
				{
					// On the last element the bar is set straight to 100.
					EventQueue.invokeLater(new Runnable()
					{
						public void run()
						{
							if (mainPanel != null)
							{
								mainPanel.getProgressBar().setValue(100);
							}
							else
							{
								progressDialog.setValue(100);
							}
						}
					});
				}
				else
				{
					EventQueue.invokeLater(new Runnable()
					{
						public void run()
						{
							if (mainPanel != null)
							{
								try
								{
									// Adds this element's share to the bar. An index past the end
									// of the array only prints its stack trace and leaves the bar
									// unchanged.
									mainPanel.getProgressBar().setValue(
											mainPanel.getProgressBar().getValue() + aProgressStepsFinal[step - 1]);
								}
								catch (ArrayIndexOutOfBoundsException e)
								{
									e.printStackTrace();
								}
							}
							else
							{
								progressDialog.setValue(progressDialog.getValue() + aProgressStepsFinal[step - 1]);
							}
						}
					});
				}
				// collect garbage for images in threads
				if (fps > 6)
				{
					// Above 6 fps the helper is called with 1, otherwise with 2, both under the
					// thread name VideoGeneration.
					WelteNiaMainApp.getGarbageCollection().callGarbageCollectorThread("VideoGeneration", 1);
				}
				else
				{
					WelteNiaMainApp.getGarbageCollection().callGarbageCollectorThread("VideoGeneration", 2);
				}
			}

			// Once every element is rendered, the bar shows 95 while the closing fade is added and
			// the builder finishes.
			EventQueue.invokeLater(new Runnable()
			{
				public void run()
				{
					if (mainPanel != null)
					{
						mainPanel.getProgressBar().setValue(95);
					}
					else
					{
						progressDialog.setValue(95);
					}
				}
			});

			// 7. add fade out frames
			addFadeInFrames(mafe);

			// 8. complet process and save/close video
			movieBuilder.stop();

			} finally {
			// hide the progress dialog or the progress bar of the main panel, on the event thread
			// after the queued show, whether the export ends normally or throws
			EventQueue.invokeLater(new Runnable()
			{
				public void run()
				{
					if (mainPanel == null)
					{
						progressDialog.setVisible(false);
					}
					else
					{
						mainPanel.getProgressBar().setVisible(false);
					}
				}
			});
			}
		}
		catch (UnsatisfiedLinkError err)
		{
			// UnsatisfiedLinkError is an Error, so the final catch of Exception would not cover
			// it. Every case prints its trace and reports it the same way.
			err.printStackTrace();
			buildErrorElement(err);
		}
		catch (IllegalArgumentException err)
		{
			err.printStackTrace();
			buildErrorElement(err);
		}
		catch (Exception err)
		{
			err.printStackTrace();
			buildErrorElement(err);
		}
	}

	/**
	 * Packs the export settings and the element being processed into a report and hands it to the
	 * global error handler. The first list entry is a comma-separated list of names for the values
	 * that follow in the same order; pdfFolder labels fileOutName and currentMafe labels
	 * currentElement.
	 */
	@Override
	protected void buildErrorElement(Object err)
	{
		// Build Error element and send it for processing
		ArrayList<Object> oList = new ArrayList<Object>();

		String sParams =
				"mF,numSteps,pdfFolder,currentMafe,fps,exportFormat,millisecondsPerLetter, pathOfImages, quality";

		// When the current element holds a processed screenshot, setImageProcessed(null) is called
		// on that same object before it is added to the report.
		if (currentElement != null)
		{
			if (currentElement.getImageScreenshotsProcessed() != null)
			{
				currentElement.setImageProcessed(null);
			}
		}

		oList.add(sParams);
		oList.add(mF);
		oList.add(numSteps);
		oList.add(fileOutName);

		oList.add(currentElement);
		oList.add(fps);
		oList.add(exportFormat);
		oList.add(millisecondsPerLetter);
		oList.add(pathOfImages);
		oList.add(quality);

		String sStackTrace;
		// Any Exception, IllegalArgumentException included, takes the first branch. Anything else
		// is cast to UnsatisfiedLinkError, the only Error that run catches.
		if (err instanceof Exception)
		{
			sStackTrace = UsefulThings.getStackTraceOfException(((Exception) err).getStackTrace());
		}
		else if (err instanceof IllegalArgumentException)
		{
			sStackTrace = UsefulThings.getStackTraceOfException(((IllegalArgumentException) err).getStackTrace());
		}
		else
		{
			sStackTrace = UsefulThings.getStackTraceOfException(((UnsatisfiedLinkError) err).getStackTrace());
		}

		// The user sees the generic export error text; the developer text names this class and
		// appends err's toString.
		ErrorElement errElement =
				new ErrorElement(GeneratorsTxtCrUsr.getExportingErrorMsgTxt(),
						GeneratorsTxtCrDev.getDevErrorTxt(this.getClass().getName()) + err, oList, sStackTrace,
						ErrorElementState.DEFAULT);
		WelteNiaMainApp.getGlobalErrorHandler().errorOccured(errElement);
	}

	/**
	 * Animates a click step. The cursor holds at its old position for the reading time, glides one
	 * frame per interpolated point to the event position, and holds one second there. The method
	 * then reads past the click for a button-up and extra recorded moves. It leaves mousePos at
	 * this event's position.
	 */
	private void addMouseMoveAndClick(MAFE mafe)
	{

		// ###### MOVEING PART ################################################
		// 1. add mouse move step; all actions done by last click
		// 1. add number of frames depending on distance
		{
			// => mouse move
			if (this.mousePos == null)
			{
				this.mousePos = RectangleServices.getCentroidOfRect(mafe.getRectScreen());
			}
			// The path starts from a copy of mousePos, so the stored point is not shifted while
			// the path is built.
			ArrayList<Point> aPos = interpolatePoints(new Point(this.mousePos), mafe.getMousePosAbsolute());

			long before = System.nanoTime();
			// get time in seconds of the step
			double time = getStepDurationSeconds(mafe);
			// convert seconds to frames
			int frames = secondsToFrames(time);

			// a) Add frame when mouse appears at position of first recorded event (only double click stays at same position)
			imgPanel.drawMouseStep(mafe, mousePos);
			// The waiting frame shows the step's text at the old cursor position before any
			// movement. Its length equals the reading time, so a longer hint text keeps the cursor
			// still for longer.
			BufferedImage finalImage =
					imgPanel.drawImageFromPanel(mafe.getImageScreenshotsProcessed().getRaster().getBounds(), mafe
							.getImageScreenshotsProcessed());
			movieBuilder.add(finalImage, frames); // frame is added as long as needed to show text and animation fully

			// Elapsed times of the three phases are printed to standard output in milliseconds,
			// each nanoTime value being divided by one million.
			long nsParsed = System.nanoTime();
			long nsTotal = before / 1000000;
			long nsTotal2 = nsParsed / 1000000;
			System.out.println("Wait took " + (nsTotal2 - nsTotal) + " milliseconds");

			long before2 = System.nanoTime();

			// b) Mouse move between points
			boolean bFirstStep = true; // => inital step
			// The first point draws the full mouse step; later points only move the cursor already
			// on the panel. Each point adds exactly one frame.
			for (Point o : aPos)
			{
				if (bFirstStep)
				{
					// draw mouse cursor on image
					imgPanel.drawMouseStep(mafe, o);
					bFirstStep = false;
				}
				else
				{
					// only replace coordinates to have animation speed up, instead of draw mouse step every time
					imgPanel.replaceMouseStep(o);
				}
				finalImage =
						imgPanel.drawImageFromPanel(mafe.getImageScreenshotsProcessed().getRaster().getBounds(), mafe
								.getImageScreenshotsProcessed());

				movieBuilder.add(finalImage);
			}

			nsParsed = System.nanoTime();
			long nsTotal3 = before2 / 1000000;
			long nsTotal4 = nsParsed / 1000000;
			System.out.println("Mouse move took " + (nsTotal4 - nsTotal3) + " milliseconds");

			long before3 = System.nanoTime();

			// 2. Click
			mousePos = mafe.getMousePosAbsolute();

			// a) hold mouse before click
			frames = secondsToFrames(SECONDS_HOLD_MOUSE_BEFORE_CLICK); // choose smth between 0.5 and 2.0 seconds

			// draw mouse cursor on image
			imgPanel.drawMouseCursorOnImage(mafe, mousePos);
			// After the move, the cursor is drawn at the event position and held for
			// SECONDS_HOLD_MOUSE_BEFORE_CLICK, which is 12 frames at 12 fps.
			finalImage =
					imgPanel.drawImageFromPanel(mafe.getImageScreenshotsProcessed().getRaster().getBounds(), mafe
							.getImageScreenshotsProcessed());
			movieBuilder.add(finalImage, frames); // frame is added as long as needed to show text and animation fully

			// a) hold mouse after click (inbetween still additional click can occur)
			boolean bWhileDownClick = false;
			// Reads the elements that follow the click. ADDITIONALLY_REC_MOUSE_MOVE keeps the loop
			// going, and a mouse event keeps it going only if such a move came first. A mouse
			// event read first ends the loop and is consumed here without reaching the main loop.
			// Any other action ends the loop and is marked for reuse, so the main loop handles it
			// next.
			do
			{
				if (currentElement.getsNextFile() == null)
				{
					break;
				}
				MAFE mafeNext = nextElement();
				if (mafeNext.getActionToTake().equals(ActionToTake.MOUSE_EVENT))
				{
					// The button-up test is made on the element just read. When the test passes,
					// a 0.3 s frame is drawn on the next element's screenshot, with mafe's hide
					// areas pixelated.
					if (MouseTools.isMouseButtonUpEvent(mafeNext))
					{
						frames = secondsToFrames(SECONDS_HOLD_MOUSE_BTN_UP_AFTER_CLICK);
						imgPanel.drawMouseStep(mafe, mousePos);

						// add border
						BufferedImage pixelatedImg = null;
						BufferedImage imgNext = mafeNext.getImageScreenshotsProcessed();
						pixelatedImg =
								PixelatorService.pixelatePartsOfImage(imgNext,
										CommentEditorElement.getHideAreaList(mafe.getCommentEditorElement()), true);

						finalImage = imgPanel.drawImageFromPanel(pixelatedImg.getRaster().getBounds(), pixelatedImg);
						movieBuilder.add(finalImage, frames); // frame is added as long as needed to show text and
						// animation fully
					}
				}
				else if (mafeNext.getActionToTake().equals(ActionToTake.ADDITIONALLY_REC_MOUSE_MOVE))
				{
					bWhileDownClick = true;
				}
				else
				{
					bWhileDownClick = false;
					reuseCurrentElement = true;
				}
			}
			while (bWhileDownClick);

			nsParsed = System.nanoTime();
			long nsTotal5 = before3 / 1000000;
			long nsTotal6 = nsParsed / 1000000;
			System.out.println("rest Wait took " + (nsTotal6 - nsTotal5) + " milliseconds");
		}
	}

	/**
	 * Animates a drag. It reads ahead to the drop, moves the cursor to the drag start, holds,
	 * drags to the drop position and holds on the drop's screenshot. Every element between the
	 * drag and the first up action is read without producing frames. The drop element is not
	 * marked for reuse, so the main loop continues after it.
	 */
	private void addDragDropFrames(MAFE mafe)
	{

		// ###### MOVEING PART ################################################
		// 1. add mouse move step; all actions done by last click
		// 1. add number of frames depending on distance
		{
			// => mouse move
			if (this.mousePos == null)
			{
				this.mousePos = RectangleServices.getCentroidOfRect(mafe.getRectScreen());
			}

			// 2. Drop Element
			// Get Drop element!
			MAFE mafeDrop = null;

			do
			{
				mafeDrop = nextElement();
			}
			while (!mafeDrop.actionMouseToTake.isUpAction());

			// ##################
			// Drag 1: start on first recorded event!
			ArrayList<Point> aPos = interpolatePoints(new Point(this.mousePos), mafe.getMousePosAbsolute());

			// get time in seconds of the step
			double time = getStepDurationSeconds(mafe);
			// The opening hold covers the reading time of both the drag and the drop texts. For
			// example, 1.4 s plus 0.7 s gives round(2.1 × 12) = 25 frames.
			double timeDrop = getStepDurationSeconds(mafeDrop);
			// convert seconds to frames
			int frames = secondsToFrames(time + timeDrop);

			// a) Add frame when mouse appears at position of first recorded event (only double click stays at same position)
			imgPanel.drawDragDropMouseStep(mafe, mafeDrop, this.mousePos, false);
			// The boolean passed to drawDragDropMouseStep is false while the cursor travels to the
			// drag start and true once the drag itself is shown.
			BufferedImage finalImage =
					imgPanel.drawImageFromPanel(mafe.getImageScreenshotsProcessed().getRaster().getBounds(), mafe
							.getImageScreenshotsProcessed());
			movieBuilder.add(finalImage, frames);
			// b) Mouse move between points

			boolean bFirstStep = true; // => inital step
			for (Point o : aPos)
			{
				if (bFirstStep)
				{
					// draw mouse cursor on image
					imgPanel.drawDragDropMouseStep(mafe, mafeDrop, o, false);
					bFirstStep = false;
				}
				else
				{
					// only replace coordinates to have animation speed up, instead of draw mouse step every time
					imgPanel.replaceMouseStep(o);
				}
				finalImage =
						imgPanel.drawImageFromPanel(mafe.getImageScreenshotsProcessed().getRaster().getBounds(), mafe
								.getImageScreenshotsProcessed());

				movieBuilder.add(finalImage);
			}

			// 2. Click
			mousePos = mafe.getMousePosAbsolute();

			// a) hold mouse before click
			frames = secondsToFrames(SECONDS_HOLD_MOUSE_BEFORE_CLICK); // choose smth between 0.5 and 2.0 seconds

			// draw mouse cursor at the drag start
			imgPanel.drawDragDropMouseStep(mafe, mafeDrop, mousePos, false);
			finalImage =
					imgPanel.drawImageFromPanel(mafe.getImageScreenshotsProcessed().getRaster().getBounds(), mafe
							.getImageScreenshotsProcessed());
			movieBuilder.add(finalImage, frames); // frame is added as long as needed to show text and animation fully

			// mouse up and click holding
			aPos = interpolatePoints(new Point(this.mousePos), mafeDrop.getMousePosAbsolute());
			// The second path runs from the drag start to the drop position. One frame is added
			// with the drag drawn at the start, then one frame per point using
			// replaceMouseStepDragDrop.
			imgPanel.drawDragDropMouseStep(mafe, mafeDrop, mousePos, true);
			finalImage =
					imgPanel.drawImageFromPanel(mafe.getImageScreenshotsProcessed().getRaster().getBounds(), mafe
							.getImageScreenshotsProcessed());

			movieBuilder.add(finalImage);
			for (Point o : aPos)
			{
				// only replace coordinates to have animation speed up, instead of draw mouse step every time
				imgPanel.replaceMouseStepDragDrop(o);
				finalImage =
						imgPanel.drawImageFromPanel(mafe.getImageScreenshotsProcessed().getRaster().getBounds(), mafe
								.getImageScreenshotsProcessed());
				movieBuilder.add(finalImage);
			}
			// From here on the cursor rests at the drop position, which is where the next step's
			// move starts.
			this.mousePos = mafeDrop.getMousePosAbsolute();

			// a) hold mouse after drop
			frames = secondsToFrames(SECONDS_HOLD_MOUSE_BEFORE_CLICK); // choose smth between 0.5 and 2.0 seconds

			// The closing hold switches to the drop element's own screenshot and lasts
			// SECONDS_HOLD_MOUSE_BEFORE_CLICK.
			imgPanel.drawMouseStep(mafeDrop, mousePos);
			finalImage =
					imgPanel.drawImageFromPanel(mafeDrop.getImageScreenshotsProcessed().getRaster().getBounds(), mafeDrop
							.getImageScreenshotsProcessed());
			movieBuilder.add(finalImage, frames); // frame is added as long as needed to show text and animation fully
		}
	}

	/**
	 * Shows a scroll: the wheel hint for the reading time, an 18-frame crossfade from this step's
	 * screenshot into the first later screenshot, and a 0.5 s hold on that screenshot. Consecutive
	 * wheel events and elements without a screenshot are read and skipped, so a run of scrolling
	 * becomes a single animation.
	 */
	private void addMouseWheelFrames(MAFE mafe)
	{
		// get time in seconds of the step
		double time = getStepDurationSeconds(mafe);
		// convert seconds to frames
		int frames = secondsToFrames(time);
		MAFE mafeNext = null;
		mafeNext = nextElement();
		// Stops at the first element that has a processed screenshot and is not a wheel event.
		// That element is marked for reuse, so the main loop renders it after the animation.
		while (mafeNext.getImageScreenshotsProcessed() == null
				|| (mafeNext.actionToTake == ActionToTake.MOUSE_EVENT && mafeNext.actionMouseToTake
						.isWheelAction()))
		{
			mafeNext = nextElement();
		}
		reuseCurrentElement = true;

		BufferedImage finalImage;
		BufferedImage imageFrom = mafe.getImageScreenshotsProcessed();
		if (imageFrom == null)
		{
			if (mafeNext.getImageScreenshotsProcessed() != null)
			{
				imageFrom = mafeNext.getImageScreenshotsProcessed();
			}
			else
			{
				imageFrom = lastScreenshot;
			}
		}
		// draw text scrolling at mouse position
		imgPanel.drawMouseWheelStep(mafe, imageFrom);
		finalImage = imgPanel.drawImageFromPanel(imageFrom.getRaster().getBounds(), imageFrom);
		movieBuilder.add(finalImage, frames); // frame is added as long as needed to show text and animation fully

		// Draw crossfade animation as next frames
		int framesTransition = secondsToFrames(FADE_TIME_SCROLLING);
		for (int frameI = 0; frameI < framesTransition; frameI++)
		{
			// At 12 fps the fractions run from 1/18 to 18/18, so the last blended frame is
			// entirely the next screenshot.
			double fraction = (frameI + 1) / (double) (framesTransition);
			BufferedImage imageTo = mafeNext.getImageScreenshotsProcessed();
			BufferedImage blendedImage =
					ImageUtilities.crossFadeImages(imageFrom, imageTo, (float) (fraction));
			imgPanel.drawMouseWheelStep(mafe, blendedImage);
			finalImage = imgPanel.drawImageFromPanel(blendedImage.getRaster().getBounds(), blendedImage);
			movieBuilder.add(finalImage);
		}

		// Last wait frame
		frames = secondsToFrames(0.50d); // choose smth between 0.5 and 2.0 seconds
		// Final 0.5 s hold, 6 frames at 12 fps, on the next screenshot, with the wheel hint drawn
		// for that next element.
		imgPanel.drawMouseWheelStep(mafeNext, mafeNext.getImageScreenshotsProcessed());
		finalImage =
				imgPanel.drawImageFromPanel(mafeNext.getImageScreenshotsProcessed().getRaster().getBounds(),
						mafeNext.getImageScreenshotsProcessed());
		movieBuilder.add(finalImage, frames); // frame is added as long as needed to show text and animation fully
	}

	/**
	 * Shows typed text. The text hint is held on the current screenshot for the reading time, then
	 * 0.5 s (6 frames) is added for each further consecutive text-input element that has a
	 * screenshot. Finally 2 s is held on the first element after the typing. All hints use the
	 * first element's text, and the consecutive text inputs are consumed here.
	 */
	private void addTextInputFrames(MAFE mafe)
	{
		MAFE mafeNext; // get time in seconds of the step
		double time = getStepDurationSeconds(mafe);
		// convert seconds to frames
		int frames = secondsToFrames(time);

		// a) Add frame when mouse appears at position of last click and text inserted step
		BufferedImage imageToUse = mafe.getImageScreenshotsProcessed();
		// A text input without its own screenshot uses the most recent earlier element that had
		// one.
		if (imageToUse == null)
		{
			imageToUse = lastElementWithScreenshot.getImageScreenshotsProcessed();
		}
		// The cursor stays where the last mouse step left it; typing never moves mousePos.
		imgPanel.drawTextinputStep(mafe, imageToUse, mousePos);
		BufferedImage finalImage =
				imgPanel.drawImageFromPanel(imageToUse.getRaster().getBounds(), imageToUse);

		movieBuilder.add(finalImage, frames);

		// 1. Get next element
		mafeNext = nextElement();

		// 2. if No text input = >
		if (!mafeNext.getActionToTake().equals(ActionToTake.TEXT_INPUT))
		{
			// set card to reuse
			this.reuseCurrentElement = true;
		}
		else
		{
			// Case 1:text input follows
			while (mafeNext.getActionToTake().equals(ActionToTake.TEXT_INPUT)) // checks if input contine#
			{
				// Show additional text frame

				// get time in seconds of the step
				time = 0.50d; // get step duration seconds
				// convert seconds to frames
				frames = secondsToFrames(time);

				// Same as if first element text input is shown
				if (mafeNext.getImageScreenshotsProcessed() != null)
				{
					imgPanel.drawTextinputStep(mafe, mafeNext.getImageScreenshotsProcessed(), mousePos);
					finalImage =
							imgPanel.drawImageFromPanel(mafeNext.getImageScreenshotsProcessed().getRaster().getBounds(),
									mafeNext.getImageScreenshotsProcessed());
					movieBuilder.add(finalImage, frames); // frame is added as long as needed to show text and
					// animation fully
				}
				mafeNext = nextElement();
			}

			// Whatever ended the loop is not a text input, and it is marked so the main loop
			// renders it next. The 2 s hold below, 24 frames at 12 fps, is added only if that
			// element has a screenshot.
			this.reuseCurrentElement = true;

			// copied from "first text income step"
			// b) Add hold frames for new picture changed after last text insertion
			time = 2.00d; // get step duration seconds
			// convert seconds to frames
			frames = secondsToFrames(time);

			if (mafeNext.getImageScreenshotsProcessed() != null)
			{
				// Same as if first element text input is shown
				imgPanel.drawTextinputStep(mafe, mafeNext.getImageScreenshotsProcessed(), mousePos);
				finalImage =
						imgPanel.drawImageFromPanel(mafeNext.getImageScreenshotsProcessed().getRaster().getBounds(),
								mafeNext.getImageScreenshotsProcessed());
				movieBuilder.add(finalImage, frames); // frame is added as long as needed to show text and
				// animation fully
			}
		}
	}

	/**
	 * Converts seconds to frames.
	 * 
	 * @param seconds
	 *            to convert
	 * @return number of frames. fps = 12 => 1 second equals 12 frames.
	 */
	private int secondsToFrames(double seconds)
	{

		// Rounds to the nearest frame, so short times can round up or down to zero. At 12 fps, 0.3
		// s gives 3.6 → 4 frames and 0.04 s gives 0.48 → 0 frames.
		return (int) Math.round(seconds * fps);
	}

	/**
	 * Gets the duration in seconds to show the given step
	 * 
	 * @param mafeStep
	 * @return time in seconds of digits
	 */
	private double getStepDurationSeconds(MAFE mafeStep)
	{
		// calculate based on text length
		String text = null;
		// The text comes from the first matching case: info text, key name, standard text-input
		// wording when no comment element exists, the shortcut, the comment element's interaction
		// text, and finally the wheel text. Button-down and MOUSE_MOVE_ON steps that still have no
		// text fall back to the default click text.
		if (mafeStep.getActionToTake().equals(ActionToTake.INFO_ACTION))
		{
			text = mafeStep.getCommentEditorElement().getsInfoText();
		}
		else if (mafeStep.getActionToTake().equals(ActionToTake.OTHER_KEY))
		{
			text = InteractionTextHandler.getKeyText(KeyEvent.getKeyText(mafeStep.iJAVAKey));
		}
		else if (mafeStep.getActionToTake().equals(ActionToTake.TEXT_INPUT)
				&& mafeStep.getCommentEditorElement() == null)
		{
			// Optional inputs get the wording for a variable user input; all others get the
			// standard user-input wording.
			if (mafeStep.bInputOptional)
			{
				text = InteractionTextHandler.getStandardVariableUsrInputTxt(mafeStep);
			}
			else
			{
				text = InteractionTextHandler.getStandardUserInputText(mafeStep);
			}
		}
		else if (mafeStep.getActionToTake().equals(ActionToTake.SHORT_CUT))
		{
			String sText = "";

			// Modifiers are joined with "+" before the key; for example, Ctrl and Shift with the S
			// key give "Ctrl+Shift+S" in an English locale. A negative key code uses the last
			// character of the recorded key string instead. Without modifiers, the recorded key
			// string is used as it is.
			if (mafeStep.shortCutModifiers != null)
			{
				for (int i : mafeStep.shortCutModifiers)
				{
					sText = sText + KeyEvent.getKeyText(i) + "+";
				}

				if (mafeStep.iJAVAKey < 0)
				{
					sText = sText + mafeStep.getsKey().charAt(mafeStep.getsKey().length() - 1);
				}
				else
				{
					sText = sText + KeyEvent.getKeyText(mafeStep.iJAVAKey);
				}
			}
			else
			{
				sText = mafeStep.getsKey();
			}
			text = InteractionTextHandler.getKeyText(sText);
		}
		// interaction from user
		else if (mafeStep.getCommentEditorElement() != null
				&& mafeStep.getCommentEditorElement().getsInterActionText() != null)
		{
			text = mafeStep.getCommentEditorElement().getsInterActionText();
		}
		else if (MouseTools.isMouseWheelEvent(mafeStep))
		{
			text = InteractionTextHandler.getMouseWheelText(mafeStep.actionMouseToTake);
		}
		// mouse click
		if (text == null && MouseTools.isMouseButtonDownEvent(mafeStep))
		{
			// standard mouse click text
			text = MouseUserInputCreator.getDefaultMouseClickText(mafeStep);
		}
		// If no text was found => show standard mouse click element
		if (text == null && mafeStep.actionMouseToTake != null
				&& mafeStep.actionMouseToTake.equals(ActionMouseToTake.MOUSE_MOVE_ON))
		{
			text = MouseUserInputCreator.getDefaultMouseClickText(mafeStep);
		}

		if (text == null)
		{
			System.out.println("");
			text = "";
		}
		// reading time: milliseconds per letter converted to seconds
		double time = text.length() * millisecondsPerLetter / (double) 1000;
		// With the default 35 ms per letter, a 40-letter text gives 40 × 35 / 1000 = 1.4 s. The
		// product is computed in int arithmetic before the division by 1000.0.
		return time;
	}

	/**
	 * @param from
	 *            point where mouse is located
	 * @param to
	 *            point where mouse should be at final step
	 * @return list of points that interpolate between both points
	 */
	private ArrayList<Point> interpolatePoints(Point from, Point to)
	{
		// 1. get number of points
		double movedXPx = to.x - from.x;
		double movedYPx = to.y - from.y;

		int frames = 0;
		// The number of steps follows the longer axis at MOUSE_PIXEL_PER_SECOND. For example, from
		// (0,0) to (200,100) gives round(200 × 12 / 100) = 24 steps.
		if (Math.abs(movedXPx) > Math.abs(movedYPx))
		{
			frames = (int) Math.round((Math.abs(movedXPx) * fps) / MOUSE_PIXEL_PER_SECOND);
		}
		else
		{
			frames = (int) Math.round((Math.abs(movedYPx) * fps) / MOUSE_PIXEL_PER_SECOND);
		}

		// 1. get x and y pixel length on each frame of last frame
		double divX = movedXPx / frames;
		// Per-step offsets here are 200/24 ≈ 8.33 and 100/24 ≈ 4.17, rounded to 8 and 4 when
		// applied. With zero steps these are not finite, but the middle loop then never runs.
		double divY = movedYPx / frames;

		// interpolate
		ArrayList<Point> toReturn = new ArrayList<Point>(frames + 1);
		Point fromCreate = new Point(from);

		// 1st point
		toReturn.add(new Point(fromCreate));

		// middle points
		for (int i = 1; i < frames; i++)
		{
			// Rounded offsets accumulate: in the example, the last middle point is (184,92) after
			// 23 steps, and the list ends with the exact target point. The list holds steps + 1
			// points, and just the start and the target when there are zero steps.
			fromCreate.x += Math.round(divX);
			fromCreate.y += Math.round(divY);
			toReturn.add(new Point(fromCreate));
		}

		// last point
		toReturn.add(to);

		return toReturn;
	}

	/**
	 * Name of the macro's first element file, read by nextElement only on its first call.
	 */
	private String macroStartFileName = null;
	/**
	 * Created lazily by the first nextElement call; once it exists, nextElement treats the walk as
	 * started.
	 */
	private MacroCmtEdDataReader dataReader = null;
	/**
	 * Element most recently returned by nextElement; buildErrorElement also reports it when an
	 * export fails.
	 */
	private MAFE currentElement = null;
	/**
	 * Most recent processed screenshot seen by nextElement. It is passed back to the reader for
	 * each new element and updated only when the new element has a screenshot.
	 */
	private BufferedImage lastScreenshot = null;
	/**
	 * Element before currentElement, set each time nextElement advances.
	 */
	private MAFE previousElement = null;
	/**
	 * Latest earlier element that has a screenshot. Text, key and closing frames fall back to its
	 * image or hide areas when the current element has none.
	 */
	private MAFE lastElementWithScreenshot = null;
	/**
	 * One-shot flag: when set, the next nextElement call returns currentElement again and clears
	 * the flag, without reading or counting a new element.
	 */
	private boolean reuseCurrentElement = false;

	/**
	 * Counts the elements read, starting at 1 for the first; run uses it to index the progress
	 * increments.
	 */
	private int elementCount = 1;

	/** Folder of the frame images; old images in it are deleted before the export */

	private String pathOfImages = null;

	/**
	 * The single point through which elements are read. The first call opens the reader at
	 * macroStartFileName, a pending reuse returns the same element once, and otherwise it follows
	 * the current element's next-file name. Whatever the reader returns, including null, is stored
	 * and returned.
	 */
	private MAFE nextElement()
	{
		// if no element is gathered => first element
		if (this.dataReader == null)
		{
			// 1. create macro content reader
			dataReader = new MacroCmtEdDataReader(true);

			currentElement = dataReader.getNextFileElement(macroStartFileName, lastScreenshot);
			if (currentElement != null)
			{
				if (currentElement.getImageScreenshotsProcessed() != null)
				{
					lastScreenshot = currentElement.getImageScreenshotsProcessed();
				}
			}

			return currentElement;
		}
		else if (this.reuseCurrentElement)
		{
			this.reuseCurrentElement = false;
			return currentElement;
		}
		else
		{
			// Take next element
			previousElement = currentElement;
			// Before advancing, the element being left is remembered, and it is kept as
			// lastElementWithScreenshot when it has a screenshot.
			if (previousElement.getImageScreenshotsProcessed() != null)
			{
				lastElementWithScreenshot = previousElement;
			}

			currentElement = dataReader.getNextFileElement(currentElement.getsNextFile(), lastScreenshot);
			if (currentElement != null)
			{
				if (currentElement.getImageScreenshotsProcessed() != null)
				{
					lastScreenshot = currentElement.getImageScreenshotsProcessed();
				}
			}
			// Counted only on a real advance; neither the first element nor a reused one changes
			// elementCount.
			elementCount = elementCount + 1;
			return currentElement;
		}
	}

	/**
	 * Builds the opening: a 1 s fade from black to the logo, 1.5 s on the logo, a 1 s fade from
	 * the logo to the first screenshot with its hide areas pixelated, then 1 s on that screenshot.
	 * At 12 fps that is 12 + 18 + 12 + 12 = 54 frames. Image sizes come from the first element's
	 * screen rectangle.
	 */
	private void addIntroFrames(MAFE mafe)
	{
		BufferedImage finalImage;
		// The logo is loaded as a classpath resource.
		ImageIcon WelteNiaIcon =
				new ImageIcon(this.getClass().getResource(
						"/com/weltenia/almanach/main/resources/images/WelteNiaVideoDarkGrey_white.png"));
		Image img = WelteNiaIcon.getImage();

		// convert logo to buffered image
		BufferedImage bufferedImg = ImageUtilities.convertImageToBufferedImage(img, BufferedImage.TYPE_3BYTE_BGR);

		// All three colour samples come from pixel (0,0) of the converted logo, read as bands 2, 1
		// and 0, and together form the border colour used below.
		int red = bufferedImg.getRaster().getSample(0, 0, 2);
		int green = bufferedImg.getRaster().getSample(0, 0, 1);
		// High border: 0,0,0 wouldn't work here as picture has transparent areas. Therefore took same border red, green, blue values as in layer color that is created
		int blue = bufferedImg.getRaster().getSample(0, 0, 0);

		// on transparent areas that are shown as black due to exporting of pictures done without transparency (black color for transparent areas)
		bufferedImg =
				ImageUtilities.addBorderToImage(bufferedImg,
						new Color(red, green, blue), mafe.getRectScreen());

		// b)
		// Create animation showing logo of the company
		// a) Blending frame (half seconds)
		double time = SECONDS_LOGO_START_FADE; // get step duration seconds
		// convert seconds to frames
		int frames = secondsToFrames(time);
		BufferedImage finalImageImg = bufferedImg;
		// Solid black image the size of the screen rectangle, used as the starting point of the
		// first fade.
		BufferedImage initialImgEmpty =
				ImageUtilities.createEmptyImage(mafe.getRectScreen().width, mafe.getRectScreen().height, new Color(0, 0,
						0), BufferedImage.TYPE_3BYTE_BGR);

		for (int frameI = 0; frameI < frames; frameI++)
		{
			// The fraction runs from 1/12 to 12/12, so the first frame already shows some logo and
			// the last shows the logo alone.
			double fraction = (frameI + 1) / (double) (frames);
			BufferedImage blendedImage =
					ImageUtilities.crossFadeImages(initialImgEmpty, finalImageImg, (float) (fraction));

			imgPanel.drawImage(blendedImage, true);
			finalImage = imgPanel.drawImageFromPanel(blendedImage.getRaster().getBounds(), blendedImage);

			movieBuilder.add(finalImage);
		}

		// b) Show 1st frame (second)
		time = SECONDS_LOGO_START_SHOW;
		// convert seconds to frames
		frames = secondsToFrames(time);

		imgPanel.drawImage(finalImageImg, false);
		finalImage = imgPanel.drawImageFromPanel(finalImageImg.getRaster().getBounds(), finalImageImg);

		movieBuilder.add(finalImage, frames);

		// c) Blending frame (second), show step image
		time = SECONDS_LOGO_START_FADE; // get step duration seconds
		frames = secondsToFrames(time);
		// The first screenshot is pixelated over the areas its comment element marks as hidden
		// before it appears.
		BufferedImage screenShotFormFiltered =
				PixelatorService.pixelatePartsOfImage(mafe.getImageScreenshotsProcessed(), CommentEditorElement
						.getHideAreaList(mafe.getCommentEditorElement()), true);

		for (int frameI = 0; frameI < frames; frameI++)
		{
			double fraction = (frameI + 1) / (double) (frames);
			BufferedImage blendedImage =
					ImageUtilities.crossFadeImages(finalImageImg, screenShotFormFiltered, (float) (fraction));

			imgPanel.drawImage(blendedImage, false);
			finalImage = imgPanel.drawImageFromPanel(blendedImage.getRaster().getBounds(), blendedImage);

			movieBuilder.add(finalImage);
		}

		// d) 2nd frame (one second), show macro step image card
		time = SECONDS_FADE_OUT_END; // get step duration seconds
		// convert seconds to frames
		frames = secondsToFrames(time);

		imgPanel.drawImage(screenShotFormFiltered, false);
		finalImage =
				imgPanel.drawImageFromPanel(screenShotFormFiltered.getRaster().getBounds(), screenShotFormFiltered);

		movieBuilder.add(finalImage, frames);
	}

	/**
	 * Method to extract information of a element and drawing it on a Buffered Image in order to show in the movie.
	 * Afterwards it adds the image to the moviebuiler.
	 * 
	 * @param mafe
	 */
	private void addOtherKeyFrames(MAFE mafe)
	{
		// 1. get time in seconds of the step
		double time = getStepDurationSeconds(mafe);
		// convert seconds to frames
		int frames = secondsToFrames(time);

		// a) Add frame with the pressed key
		BufferedImage finalImage = mafe.getImageScreenshotsProcessed();
		// Without a screenshot of its own, the step uses the latest earlier screenshot with that
		// element's hide areas; otherwise it uses its own, pixelated with its own hide areas.
		if (finalImage == null)
		{
			finalImage =
					PixelatorService.pixelatePartsOfImage(lastElementWithScreenshot
							.getImageScreenshotsProcessed(), CommentEditorElement.getHideAreaList(lastElementWithScreenshot
									.getCommentEditorElement()), true);
		}
		else
		{
			finalImage =
					PixelatorService.pixelatePartsOfImage(mafe.getImageScreenshotsProcessed(), CommentEditorElement
							.getHideAreaList(mafe.getCommentEditorElement()), true);
		}

		// The key or shortcut text is drawn over the pixelated image and held for its reading
		// time.
		imgPanel.drawOtherKeyShortCutInputStep(mafe, finalImage, null);
		BufferedImage cardWithKeyPressed =
				imgPanel.drawImageFromPanel(finalImage.getRaster().getBounds(), finalImage);

		movieBuilder.add(cardWithKeyPressed, frames);

		// go to next step
		MAFE mafeNext = nextElement();
		// The following element is read to show its screenshot, if it has one. It is marked
		// for reuse, so the main loop still renders it.
		this.reuseCurrentElement = true;

		// get time in seconds of the step
		time = 2.00d;
		// convert seconds to frames
		frames = secondsToFrames(time);

		// Show 2 seconds final click (image changed after click)
		if (mafeNext.getImageScreenshotsProcessed() != null)
		{
			// The 2 s hold, 24 frames at 12 fps, shows the next element's screenshot pixelated
			// with lastElementWithScreenshot's hide areas.
			BufferedImage pixelatedImg =
					PixelatorService.pixelatePartsOfImage(mafeNext.getImageScreenshotsProcessed(), CommentEditorElement
							.getHideAreaList(lastElementWithScreenshot.getCommentEditorElement()), true);
			imgPanel.drawImage(pixelatedImg, true);
			finalImage = imgPanel.drawImageFromPanel(pixelatedImg.getRaster().getBounds(), pixelatedImg);

			movieBuilder.add(finalImage, frames);
		}
	}

	/**
	 * Closes the video by fading the given element's screenshot into black over
	 * SECONDS_FADE_OUT_END, which is 12 frames at 12 fps. run passes the last element.
	 */
	private void addFadeInFrames(MAFE mafe)
	{
		BufferedImage finalImage;
		BufferedImage initialImgEmpty =
				ImageUtilities.createEmptyImage(mafe.getRectScreen().width, mafe.getRectScreen().height, new Color(0, 0,
						0), BufferedImage.TYPE_3BYTE_BGR);

		// fade duration (one second)
		double time = SECONDS_FADE_OUT_END; // get step duration seconds
		// convert seconds to frames
		int frames = secondsToFrames(time);

		BufferedImage screenShotFormFiltered = mafe.getImageScreenshotsProcessed();

		// Hide areas come from the element's own comment element when it has any, otherwise from
		// lastElementWithScreenshot.
		if (CommentEditorElement.getHideAreaList(mafe.getCommentEditorElement()) != null)
		{
			screenShotFormFiltered =
					PixelatorService.pixelatePartsOfImage(mafe.getImageScreenshotsProcessed(), CommentEditorElement
							.getHideAreaList(mafe.getCommentEditorElement()), true);
		}
		else
		{
			screenShotFormFiltered =
					PixelatorService.pixelatePartsOfImage(mafe.getImageScreenshotsProcessed(), CommentEditorElement
							.getHideAreaList(lastElementWithScreenshot.getCommentEditorElement()), true);
		}

		// Blending frame (one second)

		frames = secondsToFrames(time);

		for (int frameI = 0; frameI < frames; frameI++)
		{
			// The fraction runs from 1/12 to 12/12 with black as the target, so the last frame
			// added is fully black.
			double fraction = (frameI + 1) / (double) (frames);
			BufferedImage blendedImage =
					ImageUtilities.crossFadeImages(screenShotFormFiltered, initialImgEmpty, (float) (fraction));

			imgPanel.drawImage(blendedImage, false);
			finalImage = imgPanel.drawImageFromPanel(blendedImage.getRaster().getBounds(), blendedImage);

			movieBuilder.add(finalImage);
		}
	}
}
