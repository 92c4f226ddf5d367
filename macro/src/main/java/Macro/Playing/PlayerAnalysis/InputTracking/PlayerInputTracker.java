/*
 * A background thread follows the click target of a mouse step while the user plays a macro.
 * receivePlayerInteractionEvt queues mouse events and the last-dataset marker, and run takes them
 * one by one. For a mouse event with a known window and a valid target rectangle, it crops that
 * area from the recorded screenshot and collects interest points. Every 200 ms, while the pointer
 * is outside the target, it screenshots the same window-relative area and compares the two.
 * Repeated poor matches in the same window fire a false-action event. A moved window shifts the
 * rectangle and fires MOVE_CLICK_RECT. Otherwise the latest capture becomes the new reference.
 */
package Macro.Playing.PlayerAnalysis.InputTracking;

import ImageProcessing.Tools.Detection.Rectangle.RectangleServices;
import ImageProcessing.Tools.Detection.SURF.CompareImages;
import ImageProcessing.Tools.Detection.SURF.Tools.InterestPointTools;
import ImageProcessing.Tools.ImageUtilities;

import Macro.Playing.EventSystem.PlayerAnalysis.FalseEvts.DefaultFalseActionEvtCreator;
import Macro.Playing.EventSystem.PlayerAnalysis.FalseEvts.FalseActionEvt;
import Macro.Playing.EventSystem.PlayerAnalysis.FalseEvts.FalseActionEvtTypes;
import Macro.Playing.EventSystem.PlayerAnalysis.InputTracking.DefaultInputTrackingEvtCreator;
import Macro.Playing.EventSystem.PlayerAnalysis.InputTracking.InputTrackingEvt;
import Macro.Playing.EventSystem.PlayerAnalysis.InputTracking.InputTrackingEvtTypes;
import Macro.Playing.EventSystem.PlayerAnalysis.PlayerInteractionEvt;
import Macro.Playing.EventSystem.PlayerAnalysis.PlayerInteractionEvtListener;
import Macro.Playing.Interaction.Paint.GuiActivationInteractor;
import Macro.Recording.ActRec;
import Macro.Recording.Analyzing.Actions.ActionToTake;
import Macro.Recording.MRE;
import Macro.Screen.ScreenShot;

import MainProgram.WelteNiaMainApp;

import SystemExt.Output;

import PelteDor.utils.Threads.StoppableThread;

import java.awt.AWTException;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * This is a tracker controlling the mouse input of the user: it follows the area to click
 * when its window is moved and reports when that area can no longer be found.
 */
public class PlayerInputTracker extends StoppableThread implements PlayerInteractionEvtListener {

	/**
	 * Holds at most 5 events; add throws IllegalStateException when it is full, which
	 * receivePlayerInteractionEvt catches, so the event is not queued.
	 */
	private BlockingQueue<PlayerInteractionEvt> interactionEvtQueue = new LinkedBlockingQueue<PlayerInteractionEvt>(5);
	private volatile boolean paused = false;
	
	public DefaultInputTrackingEvtCreator defInpTrackEvtCr = new DefaultInputTrackingEvtCreator();
	public DefaultFalseActionEvtCreator defFalseActEvtCr = new DefaultFalseActionEvtCreator(); 
	
	//Robot for screenshot creation:
	private Robot robot = null;	
	 
	/** 
	 * The constructor creates the robot for screenshot creation
	 */
	public PlayerInputTracker(){
		// If no Robot can be created, robot stays null and the later screenshot calls receive
		// null.
		super();
		try {
			robot = new Robot();
		} catch (AWTException e) {
			//kein Robot
		}
		setName("PlayerInputTracker");
	}
	
	@Override
	public void run() {
		PlayerInteractionEvt interactionEvtTaken = null;
		MRE mreTaken = null;
		try {
			while (bRunThread) {
				// The pause is checked only before taking the next event, so it does not interrupt
				// a blocking take or a running tracking loop.
				if (paused) {
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
					}
					continue;
				} else {
					// Blocks until an event arrives; an interrupt here leaves run through the
					// outer catch.
					interactionEvtTaken = interactionEvtQueue.take();
					if(interactionEvtTaken.isbLastDataset()){
						bRunThread = false;
						break;
					}
					mreTaken = interactionEvtTaken.getMreUsed();
					// Long.MIN_VALUE marks a step without window properties, and such steps are
					// never tracked.
					long lWindowToTrackHandle=Long.MIN_VALUE;
					if(mreTaken.windowsPropertiesCurrentWindow!=null){
						lWindowToTrackHandle = mreTaken.windowsPropertiesCurrentWindow.lWindowHandle;
					}
					if(interactionEvtTaken.getActionToTake() == ActionToTake.MOUSE_EVENT &&
							lWindowToTrackHandle > Long.MIN_VALUE){
						Rectangle rectToView = interactionEvtTaken.getRectToView();
						Rectangle rectCurrWindowInRemember = mreTaken.windowsPropertiesCurrentWindow.rectWindow;
						Rectangle rectToViewEnlarged = RectangleServices.enlargeRectangleSizeWithConstr(rectToView,
								0, mreTaken.rectScreen);
						//Beginn von rectToViewEnlarged relativ zum Fenster des mre:
						int iXPattRelScreen = 0;
						int iYPattRelScreen = 0;
						if(rectToViewEnlarged!=null){
							// Offset of the target from its window; for example, target x 300 and
							// window x 100 give 200, so if the window later sits at x 150 the
							// screenshot starts at x 350.
							iXPattRelScreen = rectToViewEnlarged.x-rectCurrWindowInRemember.x;
							iYPattRelScreen = rectToViewEnlarged.y-rectCurrWindowInRemember.y;
						}
						// Only a non-empty rectangle with a non-negative origin can be cropped and
						// tracked.
						if(rectToView.width > 0 && rectToView.height > 0 &&
								rectToView.x >= 0 && rectToView.y >= 0){
							BufferedImage imgToTrack = mreTaken.imageScreenShot;
							imgToTrack = ImageUtilities.cropBufferedImg(imgToTrack, rectToView);
							// The same three arguments recur for the screen capture and
							// CompareImages below, so keep them in step when changing one.
							ArrayList liInterestPointsRectangle = InterestPointTools.getInterestPointsOfImg(
									imgToTrack,
									680, 0.92f, 3);
							// Counts consecutive poor matches and is reset by every other outcome,
							// including the pointer being inside the target.
							int iNrOfFoundPosNoMatches = 0;
							// The loop stops when other code marks the interaction finished, when
							// the thread is stopped, or when this loop fires a false-action event
							// itself.
							while(!interactionEvtTaken.isbInteractionFinished() && bRunThread){
								//vergleiche den gerenderten Ausschnitt mit dem auf dem Screen:
								Point pMousePos = MouseInfo.getPointerInfo().getLocation();
								if(pMousePos!=null && !rectToView.contains(pMousePos)){
									//ging raus aus patt
									MRE mreCurrentScreen = new MRE();
									// Retries every 30 ms until the OS handler returns the
									// properties of the active window.
									while(mreCurrentScreen.windowsPropertiesCurrentWindow == null){
										mreCurrentScreen.windowsPropertiesCurrentWindow = 
												WelteNiaMainApp.getOperatingSystemHandler().getActiveWindowProperties();
										if(mreCurrentScreen.windowsPropertiesCurrentWindow == null){
											//nochmal versuchen:
											try {
												Thread.sleep(30);
											} catch (InterruptedException e) {
											}
										}
									}
									//"fülle" mreCurrentScreen aus:
									Rectangle rectCurrWindow = mreCurrentScreen.windowsPropertiesCurrentWindow.rectWindow;
									Rectangle rectToProofCurrScreen = new Rectangle( 
											rectCurrWindow.x+iXPattRelScreen,
											rectCurrWindow.y+iYPattRelScreen,
											rectToViewEnlarged.width,
											rectToViewEnlarged.height);
									mreCurrentScreen.imageScreenShot = ScreenShot.makeScreenShot(
											robot,
											rectToProofCurrScreen);
									ArrayList liInterestPtsScreen = InterestPointTools.getInterestPointsOfImg(
											mreCurrentScreen.imageScreenShot,
											680, 0.92f, 3);
									//vergleiche imageScreenShot mit dem verfolgten Ausschnitt:
									CompareImages compImgs = new CompareImages(imgToTrack, liInterestPointsRectangle,
											mreCurrentScreen.imageScreenShot, liInterestPtsScreen,
											680, 0.92f, 3);
									boolean bFoundSimpComparison = compImgs.simpleComparison(
											false, true, 0.6F,
											false);
									ArrayList liFoundPointsInCorrectOrder=null;
									int iNrOfFoundPoints = 0;
									if(bFoundSimpComparison){
										liFoundPointsInCorrectOrder = compImgs.getPointsAsArrayList();
									}
									if(liFoundPointsInCorrectOrder!=null){
										iNrOfFoundPoints =  liFoundPointsInCorrectOrder.size();
									}
									int iNrOfInterestPointsInSource = liInterestPointsRectangle.size();
									// Example: with 20 source points and 5 found, 0.25 < 0.3
									// counts as a miss, and the third miss in a row (counter 3 >
									// 2) fires. Zero source points skip this branch, so the ratio
									// is never evaluated with a zero divisor.
									if(mreCurrentScreen.windowsPropertiesCurrentWindow.lWindowHandle ==
										mreTaken.windowsPropertiesCurrentWindow.lWindowHandle &&
											iNrOfInterestPointsInSource!=0 &&
											(double)iNrOfFoundPoints/(double)iNrOfInterestPointsInSource < 0.3){
										//im gleichen Fenster, Ausschnitt nicht mehr gefunden:
										iNrOfFoundPosNoMatches++;
										// Optional inputs never fire, because any user behaviour
										// is acceptable for them.
										if(!interactionEvtTaken.isbInteractionFinished() &&
												iNrOfFoundPosNoMatches>2 &&
												!interactionEvtTaken.isbInputOptional()){ 	//just if you don't have to do anything, anything's ok
											mreCurrentScreen.actRec = ActRec.MOUSE_EVENT;
											// Setting finished before firing makes this the last
											// pass of the tracking loop.
											interactionEvtTaken.setbInteractionFinished(true);
											FalseActionEvt falseActEvt = new FalseActionEvt(
													FalseActionEvtTypes.MOUSE_CLK_DES_NO_MORE_FD,
													mreCurrentScreen,
													interactionEvtTaken,
													interactionEvtTaken.getMpeLastUsed());
											defFalseActEvtCr.fireFalseActionEvent(falseActEvt);
											Output.println("############     backfall in InputTracker       #########"); 
										}
									}
									else if(mreCurrentScreen.windowsPropertiesCurrentWindow.lWindowHandle ==
										mreTaken.windowsPropertiesCurrentWindow.lWindowHandle &&
											!rectCurrWindowInRemember.equals(rectCurrWindow)){
										//Fenster wurde verschoben, das Klickrechteck wird nachgeführt:
										int iScrollX = 
												rectCurrWindowInRemember.x - rectCurrWindow.x;
										int iScrollY = 
												rectCurrWindowInRemember.y - rectCurrWindow.y;
										Rectangle rectToViewMoved = interactionEvtTaken.getRectToView();
										rectToViewMoved.x = rectToViewMoved.x-iScrollX;
										rectToViewMoved.y = rectToViewMoved.y-iScrollY;
										InputTrackingEvt itEvt = new InputTrackingEvt(InputTrackingEvtTypes.MOVE_CLICK_RECT);
										interactionEvtTaken.setRectToView(rectToViewMoved);
										itEvt.setObject(interactionEvtTaken);
										defInpTrackEvtCr.fireInputTrackingEvent(itEvt);
										// The window's new position becomes the reference, so the
										// next move is measured from here and not from the
										// recorded position.
										mreTaken.windowsPropertiesCurrentWindow =  mreCurrentScreen.windowsPropertiesCurrentWindow;
										rectCurrWindowInRemember = mreTaken.windowsPropertiesCurrentWindow.rectWindow;
										iNrOfFoundPosNoMatches=0;
									}
									else{
										//wieder gefunden oder anderes Fenster: den aktuellen Ausschnitt weiter verfolgen
										imgToTrack = mreCurrentScreen.imageScreenShot;
										liInterestPointsRectangle = liInterestPtsScreen;
										iNrOfFoundPosNoMatches=0;
									}
									// Prints NaN or Infinity when the source image had no interest
									// points, by Java floating-point division.
									Output.println("Verhältnis: "+(double)iNrOfFoundPoints/(double)iNrOfInterestPointsInSource);
								}else{
									iNrOfFoundPosNoMatches=0;
								}
								try {
									Thread.sleep(200);
								} catch (InterruptedException e) {
								}
							}
							Output.println("###########   InputTrackerFinished    ###########");
						}
					}
					// Waits 200 ms after each event before taking the next one, even when it was
					// not tracked.
					try {
						//nachdem wir den Event bekommen haben, sind wir vor den nächsten Events noch sicher:
						Thread.sleep(200);
					} catch (InterruptedException e) {
						//oben checken, ob stop erfragt war.
					}
					if(interactionEvtTaken.isbLastDataset()){
						this.bRunThread = false;
					}
				}
			}
		} catch (InterruptedException e) {
			// wenn gestoppt
			return;
		} 
	}

	@Override
	public boolean receivePlayerInteractionEvt(PlayerInteractionEvt playerInteractionEvt) {
		boolean bAdded=true;
		try{
			if(playerInteractionEvt.getActionToTake() == ActionToTake.MOUSE_EVENT){
				bAdded = interactionEvtQueue.add(playerInteractionEvt);
			}
			else{
				if(playerInteractionEvt.isbLastDataset()){
					bAdded = interactionEvtQueue.add(playerInteractionEvt);	
				}
			}
		}
		catch(IllegalStateException e){
			//the queue is full
			bAdded = false;
			Output.println("Test");
			
		}
		
		return bAdded;
	}

	/**
	 * Also drops the Robot, so later tracking receives a null robot.
	 */
	public void deleteData() {
		interactionEvtQueue.clear();
		robot = null;
	}

	public void setGuiActivationInteractor(GuiActivationInteractor guiActivationInteractor) {
		//nothing to do
	}
	public boolean isPaused() {
		return paused;
	}

	/**
	 * Takes effect on the next pass of the outer loop, not inside a running tracking loop.
	 */
	public void setPaused(boolean paused) {
		this.paused = paused;
	}

}
