/*
 * Works out, during macro playback, where a recorded mouse step's target is on the current screen,
 * and turns the result into either an interaction event or a back-fall event. runMouseAnalysis is
 * the entry point. In coach mode it skips matching and fires a back-fall at once. Otherwise it
 * takes fresh recordings again and again and hands each one to analyzeMouseEvent. That method asks
 * PlayerMouseDataComparison for the target rectangle and fills a PlayerInteractionEvt, returns
 * null so the caller retries, or fires a back-fall itself. State carries across calls: bMpeNotUsbl
 * and iSeveralFoundCounter are reset at the start of a run, and mreNew keeps the last recording
 * for getMreNew and error reports.
 */
package Macro.Playing.PlayerAnalysis.Mouse;

import ImageProcessing.Native.OpenCV.TemplateMatching.FeatureDetectionState;
import ImageProcessing.Tools.Detection.Rectangle.RectangleServices;
import ImageProcessing.Tools.Macro.MacroImageTools;

import Macro.Error.MacErrData;
import Macro.Playing.EventSystem.PlayerAnalysis.BackFall.BackFallEvt;
import Macro.Playing.EventSystem.PlayerAnalysis.BackFall.BackFallEvtSubType;
import Macro.Playing.EventSystem.PlayerAnalysis.BackFall.BackFallEvtType;
import Macro.Playing.EventSystem.PlayerAnalysis.BackFall.DefaultBackFallEvtCreator;
import Macro.Playing.EventSystem.PlayerAnalysis.PlayerInteractionEvt;
import Macro.Playing.EventSystem.PlayerAnalysis.PlayerInteractionTypes;
import Macro.Playing.Interaction.Paint.GuiActivationInteractor;
import Macro.Playing.MacroPlayerElement;
import Macro.Playing.PlayerAnalysis.InputCreation.MouseUserInputCreator;
import Macro.Playing.PlayerAnalysis.Mouse.Txt.PlayerMouseAnalysisTxtCrDev;
import Macro.Playing.PlayerAnalysis.Mouse.Txt.PlayerMouseAnalysisTxtCrUsr;
import Macro.Playing.Structs.DetctdRectangleState;
import Macro.Recording.Analyzing.Actions.ActionMouseToTake;
import Macro.Recording.Analyzing.Actions.ActionToTake;
import Macro.Recording.Analyzing.Rulez.AnalyzedRectangle;
import Macro.Recording.CommentEditor.model.Trigger;
import Macro.Recording.MRE;
import Macro.Recording.Tools.MreTools;
import Macro.Recording.Tools.RecorderTools;
import Macro.Screen.ScreenShot;
import Macro.Tools.utils.MouseTools;

import MainProgram.Error.Data.ErrorElement;
import MainProgram.Error.Data.ErrorElementState;
import MainProgram.WelteNiaMainApp;

import SystemExt.Output;

import PelteDor.utils.CombinedClasses.RectangleAndBuffImg;
import PelteDor.utils.OperatingSystems.WindowsProperties;
import PelteDor.utils.Tools.UsefulThings;

import com.weltenia.almanach.macro.playing.data.GlobalPlayerDataContainerService;

import java.awt.AWTException;
import java.awt.Rectangle;
import java.awt.Robot;
import java.util.ArrayList;

public class PlayerMouseAnalysis
{

	private PlayerMouseDataComparison		dataComparison			= null;
	private MouseUserInputCreator		userInputCreator		= null;
	/**
	 * Final and false, so isMouseUpAvailable always returns false.
	 */
	private final boolean					bMouseUpAvailable		= false;
	/**
	 * Set true when the step is a button-up event, or a wheel event in coach mode, that needs no
	 * interaction of its own. It is cleared at the start of every runMouseAnalysis.
	 */
	private boolean							bMpeNotUsbl				= false;
	/**
	 * Extra waiting time added to the recorded gap between the previous step and this one. It is
	 * compared against differences of MRE lTimeStamp values, so it uses their unit.
	 */
	private final static int				TIME_ADDTNL_TO_WAIT_ON_NOT_FD	= 1000;
	/**
	 * Hard cap on the retry time, whatever the recorded gap. Example: with a gap of 400 the
	 * retries stop at 1400; with a gap of 5000 they stop at 3500.
	 */
	private final static int				TIME_MAX_TO_WAIT_ON_NOT_FD		= 3500;
	private GuiActivationInteractor			guiActivationInteractor			= null;
	/**
	 * Every back-fall event of this class, including the drag-and-drop ones, goes through this
	 * creator.
	 */
	public DefaultBackFallEvtCreator		backFallCreator					= new DefaultBackFallEvtCreator();
	/**
	 * Counts DETECTED_SEVERAL results within one run. The first ambiguous match only causes a
	 * retry; a later one fires the several-possible back-fall.
	 */
	private int								iSeveralFoundCounter			= 0;
	/**
	 * Stays null if the platform refuses to create a Robot; it is passed as it is to the recording
	 * and screenshot helpers.
	 */
	private Robot					r								= null;
	/**
	 * Latest recording taken by the retry loop. It starts as the MRE passed to runMouseAnalysis
	 * and is also placed into error reports.
	 */
	private MRE	mreNew							= null;

	public PlayerMouseAnalysis()
	{
		super();
		this.dataComparison = new PlayerMouseDataComparison();
		this.userInputCreator = new MouseUserInputCreator();
		try
		{
			// The Robot constructor throws AWTException when the platform does not allow low-level
			// input control.
			this.r = new Robot();
		}
		catch (AWTException e)
		{
			// without a robot no screenshots are taken
		}
	}

	/**
	 * Returns the event for this step. In coach mode, and when nothing is found, that is a
	 * HIDE_ALL_GUIs event after a back-fall has been fired. It returns null only after an error
	 * has been passed to handleError. mpeLast must not be null, because its time stamp sets the
	 * retry budget.
	 */
	public PlayerInteractionEvt runMouseAnalysis(
		MacroPlayerElement mpe
		,MRE mre
		,MacroPlayerElement mpeLast
		,MacroPlayerElement mpeNext
	)
	{

		// Reset first so that isMpeNotUsbl reflects only this call.
		this.bMpeNotUsbl = false;

		PlayerInteractionEvt eventReturn = null;

		try
		{
			// Coach mode never matches the screen; it goes straight to the back-fall view of the
			// recorded step.
			if (
				GlobalPlayerDataContainerService.getInstance().getPlayingMode().isCoach()
			)
			{
				eventReturn = new PlayerInteractionEvt();
				eventReturn.setMacPlayIntractEvtType(PlayerInteractionTypes.HIDE_ALL_GUIs);
				mpe.setUseNextTimeAgain(false);
				
				// Button-up and wheel events get no view in coach mode; they are only marked as
				// not usable.
				if (MouseTools.isMouseButtonUpEvent(mpe) || MouseTools.isMouseWheelEvent(mpe))
				{
					eventReturn.setActionToTake(ActionToTake.DEFAULT);
					mpe.setUseNextTimeAgain(false);
					this.bMpeNotUsbl = true;
					return eventReturn;
				}
				else
				{
					if (mpe.actionToTake == ActionToTake.DRAG_AND_DROP)
					{


						this.fireDragAndDropBackFall(mpe, mpeNext);
						
					}
					else
					{

						Rectangle rStartToView = null;

						// Info actions show the comment editor's info rectangle instead of the
						// rectangle detected during recording.
						if ( mpe.getActionToTake().equals(ActionToTake.INFO_ACTION) )
						{
							rStartToView = mpe.getCommentEditorElement().getInfoRectangle();
						}
						else
						{
							rStartToView = mpe.getDetectedRectangle();
						}
						
						BackFallEvt bfe = new BackFallEvt(
							BackFallEvtType.MOUSE_BACKFALL
							,BackFallEvtSubType.MOUSE_BACKFALL_NONE_DTCTD
							,true
							,mpe.getImageScreenshotsProcessed()
							,true
							,rStartToView, mpe);

						this.backFallCreator.fireBackFallEvent(bfe);
					}

					return eventReturn;
				}
			}

			// Reset here, so the first ambiguous match of a run never fires a back-fall on its
			// own.
			this.iSeveralFoundCounter = 0;
			boolean bSleep = false;

			WindowsProperties wipCurrentWindow = mre.windowsPropertiesCurrentWindow;
			
			// While the mouse is in its wait state no analysis runs, and bSleep keeps the retry
			// loop below going.
			if (!(bSleep = RecorderTools.isCurrentMouseInWaitState(null)))
			{
				// A recording without a screenshot is replaced by a fresh one before matching.
				if (mre.imageScreenShot == null)
				{
					mre = MreTools.recordBasicData(true, r, null, false);
				}
				eventReturn = this.analyzeMouseEvent(mpe, mre, mpeLast, mpeNext, false);
			}

			// The recorded delay between the previous step and this one sets how long the loop may
			// retry.
			long lTimeBetweenLastAndThisMpe = mpe.lTimeStamp - mpeLast.lTimeStamp;

			Output.println("Time difference mpe: " + lTimeBetweenLastAndThisMpe);

			long lTimeMreToMre = 0;
			// Starting mreNew as mre makes the first elapsed time 0.
			this.mreNew = mre;
			// retry with fresh recordings until something is found, the wait time is over or the mouse stops waiting
			while (
				eventReturn == null && mpe.actionToTake != ActionToTake.DRAG_AND_DROP && !MouseTools.isMouseWheelEvent(mpe)
				&&
				(
					lTimeMreToMre < lTimeBetweenLastAndThisMpe + TIME_ADDTNL_TO_WAIT_ON_NOT_FD
					&& 
					lTimeMreToMre < TIME_MAX_TO_WAIT_ON_NOT_FD
				)
				|| bSleep)
			{
				// Because && binds tighter than ||, a true bSleep keeps the loop running even when
				// an event was already found. Otherwise the loop runs while nothing is found, the
				// step is neither drag-and-drop nor wheel, and the elapsed time is under both
				// limits.
				if (!(bSleep = RecorderTools.isCurrentMouseInWaitState(null)))
				{
					this.mreNew = MreTools.recordBasicData(true, r, null, false);
					eventReturn = this.analyzeMouseEvent(mpe, mreNew, mpeLast, mpeNext, false);
				}
				
				try
				{
					// Elapsed time is measured between the recordings' own time stamps, not the
					// wall clock. While the mouse waits no new recording is made, so the value
					// does not grow.
					lTimeMreToMre = mreNew.lTimeStamp - mre.lTimeStamp; 
				}
				catch (NullPointerException npe)
				{
					Output.println("test");
				}

				try
				{
					// Short pause between attempts so the screen can change before the next
					// recording.
					Thread.sleep(100);
				}
				catch (InterruptedException ex)
				{
					Thread.currentThread().interrupt();
					break;
				}
			}

			// One last attempt on the latest recording, with bWaitThanFallback set.
			if (eventReturn == null && mpe.actionToTake != ActionToTake.DRAG_AND_DROP && !MouseTools.isMouseWheelEvent(mpe))
			{
				eventReturn = this.analyzeMouseEvent(mpe, mreNew, mpeLast, mpeNext, true);
			}

			// An optional step keeps its trigger, so the caller can move on without the click.
			if (
				eventReturn != null
				&& mpe.bInputOptional && mpe.getCommentEditorElement() != null
				&& mpe.getCommentEditorElement().getTrigger() != null)
			{
				eventReturn.setbInputOptional(mpe.bInputOptional);
				Trigger trigger = mpe.getCommentEditorElement().getTrigger();
				eventReturn.setTrigger(trigger);
			}

			// Nothing usable was found in time. The GUIs are hidden, and a none-detected back-fall
			// is fired for normal steps or a drag-and-drop back-fall for drag steps. Wheel steps
			// get neither here, because analyzeMouseEvent already fired their back-fall.
			if (eventReturn == null)
			{
				eventReturn = new PlayerInteractionEvt();
				eventReturn.setMacPlayIntractEvtType(PlayerInteractionTypes.HIDE_ALL_GUIs);
				mpe.setUseNextTimeAgain(false);
				
				if (mpe.actionToTake != ActionToTake.DRAG_AND_DROP && !MouseTools.isMouseWheelEvent(mpe))
				{
					BackFallEvt bfe = new BackFallEvt(
						BackFallEvtType.MOUSE_BACKFALL
						,BackFallEvtSubType.MOUSE_BACKFALL_NONE_DTCTD
						,true
						,mpe.getImageScreenshotsProcessed()
						,true
						,mpe.getDetectedRectangle(), mpe);

					this.backFallCreator.fireBackFallEvent(bfe);
				}
				else if (mpe.actionToTake == ActionToTake.DRAG_AND_DROP)
				{
					this.fireDragAndDropBackFall(mpe, mpeNext);
				}
			}

			// Runs only on the normal path; the catch blocks below skip it.
			this.dataComparison.reset();
		}
		catch (UnsatisfiedLinkError err)
		{
			// Each caught error goes to handleError, which pauses playback. The null result tells
			// the caller that no event exists for this step.
			err.printStackTrace();
			handleError(err, mpe, mre, mpeLast, mpeNext);

			return null;
		}
		catch (IllegalArgumentException err)
		{
			err.printStackTrace();

			handleError(err, mpe, mre, mpeLast, mpeNext);

			return null;
		}
		catch (Exception err)
		{
			err.printStackTrace();

			handleError(err, mpe, mre, mpeLast, mpeNext);

			return null;
		}

		return eventReturn;
	}

	/**
	 * Builds the event for one recording. It returns null when the target is not found, or is
	 * ambiguous for the first time, so the caller can retry. It also returns null for wheel
	 * events, after firing their back-fall. Button-up and other events return a DEFAULT event
	 * without any matching. setGuiActivationInteractor must have been called before the screenshot
	 * branch is used.
	 */
	public PlayerInteractionEvt analyzeMouseEvent(
			MacroPlayerElement mpe
			,MRE mre
			,MacroPlayerElement mpeLast
			,MacroPlayerElement mpeNext
			,boolean bWaitThanFallback
		)
	{

		// An info action does not search the screen: its info rectangle counts as found both by
		// the user and by the analysis, with its centroid as the point.
		if (mpe.actionToTake == ActionToTake.INFO_ACTION)
		{
			AnalyzedRectangle rectToUse = new AnalyzedRectangle(DetctdRectangleState.DETECTED);
			rectToUse.rectangle = mpe.getCommentEditorElement().getInfoRectangle();
			rectToUse.point = RectangleServices.getCentroidOfRect(mpe.getCommentEditorElement().getInfoRectangle());
			mpe.rectDetctdCorrByUser = rectToUse;
			mpe.rectDetctdByAnalysis = rectToUse;
		}

		PlayerInteractionEvt eventReturn = new PlayerInteractionEvt();

		PlayerAnalyzedRect prectReturn = null;

		if (mre.imageScreenShot == null)
		{
			// Temporary GUIs are removed before the screenshot is taken.
			if (!this.guiActivationInteractor.areAllGuisHidden())
			{
				guiActivationInteractor.removeAllTemporary();
			}

			mre.imageScreenShot = ScreenShot.makeScreenShot(this.r, mre.rectScreen);
			mre.sethasImage(true);
		}

		// Checking if this mpe has mouse down
		if (MouseTools.isMouseButtonDownEvent(mpe) || MouseTools.isMouseDblClkEvent(mpe) || mpe.actionMouseToTake.equals(ActionMouseToTake.MOUSE_MOVE_ON) || mpe.actionToTake == ActionToTake.INFO_ACTION)
		{

			// Drag-and-drop needs two targets and is looked up separately below.
			if (mpe.actionToTake != ActionToTake.DRAG_AND_DROP)
			{
				prectReturn = this.dataComparison.getRectAndPtToClick(
					mpe, mpeLast, mpeNext, mre, true, bWaitThanFallback
				);
			}

			// A result with no point, no rectangle and no detection state counts as nothing found.
			// A null event makes runMouseAnalysis retry.
			if (
				prectReturn != null
				&& prectReturn.point == null
				&& prectReturn.rectangle == null
				&&
				(
					prectReturn.featureDetctnState == null
					|| prectReturn.featureDetctnState == FeatureDetectionState.NONE_DETECTED
				)
			)
			{
				eventReturn = null;
			}

			if (
				prectReturn != null && prectReturn.rectangle != null
			)
			{
				// A found rectangle always sets the view. The texts and actions below apply only
				// to mouse events and info actions.
				eventReturn.setRectToView(prectReturn.rectangle);

				if (
					mpe.actionToTake == ActionToTake.MOUSE_EVENT || mpe.actionToTake == ActionToTake.INFO_ACTION)
				{

					String textMsgMouseEventOnTopWin = null;
					String textMsgMouseEventOnTopWin2 = null;
					textMsgMouseEventOnTopWin = this.userInputCreator.getMouseClickText1TopWindow(mpe);
					textMsgMouseEventOnTopWin2 = this.userInputCreator.getMouseClickText2TopWindow(mpe);
					// Plain-text instruction for the user, shown alongside the two on-top-window
					// texts.
					String sInputFallback = MouseUserInputCreator.getMouseClickTextWithIntrTxt(mpe);
					
					eventReturn.setsMouseOnTopWindowText1(textMsgMouseEventOnTopWin);
					eventReturn.setsMouseOnTopWindowText2(textMsgMouseEventOnTopWin2);
					
					eventReturn.setsUserText(sInputFallback);

					if (mpe.actionToTake == ActionToTake.MOUSE_EVENT)
					{
						eventReturn.setActionToTake(ActionToTake.MOUSE_EVENT);
					}
					else if  (mpe.actionToTake == ActionToTake.INFO_ACTION)
					{
						eventReturn.setActionToTake(ActionToTake.INFO_ACTION);

						// An info action advances on the next button, shows the info text instead
						// of the click text, and is always optional.
						Trigger trigger = new Trigger();
						trigger.actionToTake = ActionToTake.NEXT_BUTTON_EVENT;
						eventReturn.setTrigger(trigger);

						eventReturn.setsUserText(mpe.getCommentEditorElement().getsInfoText());
					}
					eventReturn.setActionMouseToTake(mpe.actionMouseToTake);

					if (mpe.actionToTake == ActionToTake.INFO_ACTION)
					{
						eventReturn.setbInputOptional(true);
					}

				}

				eventReturn.setRectScreen(mre.rectScreen);

				// The step has been handled, so it is not used again on the next pass.
				mpe.setUseNextTimeAgain(false);
			}
			else if (mpe.actionToTake == ActionToTake.DRAG_AND_DROP)
			{
				// Index 0 holds the start of the drag and index 1 holds the drop target.
				ArrayList<PlayerAnalyzedRect> alprectDragAndDrop;
				alprectDragAndDrop = this.dataComparison
						.getRectAndPtToClickForDragAndDrop(mre, mpe, mpeLast, mpeNext);

				if (
						alprectDragAndDrop.get(0) != null
						&& 
						alprectDragAndDrop.get(0).rectangle != null
						&& 
						alprectDragAndDrop.get(1) != null
						&& 
						alprectDragAndDrop.get(1).rectangle != null
						)
				{

					eventReturn.setRectToView(alprectDragAndDrop.get(0).rectangle);
					eventReturn.setRectToViewDrop(alprectDragAndDrop.get(1).rectangle);

					String textMsgMouseEventOnTopWin = null;
					String textMsgMouseEventOnTopWin2 = null;

					textMsgMouseEventOnTopWin = this.userInputCreator.getMouseDragText1(mpe);
					textMsgMouseEventOnTopWin2 = this.userInputCreator.getMouseDragText2(mpeNext);

					// Both ends are found, so a new player element is created from the current
					// recording.
					GlobalPlayerDataContainerService.createNewPlayerElement(mre);

					eventReturn.setRectScreen(mre.rectScreen);

					eventReturn.setsMouseOnTopWindowText1(textMsgMouseEventOnTopWin);
					eventReturn.setsMouseOnTopWindowText2(textMsgMouseEventOnTopWin2);

					eventReturn.setActionToTake(ActionToTake.DRAG_AND_DROP);
					eventReturn.setActionMouseToTake(mpe.actionMouseToTake);
					eventReturn.setMpeLastUsed(mpe);
					eventReturn.setMpeNext(mpeNext);
				}
				else if (
					(
						(
							alprectDragAndDrop.get(0) != null
							&& alprectDragAndDrop.get(0).point == null
							&& alprectDragAndDrop.get(0).rectangle == null
							&& 
							(
								alprectDragAndDrop.get(0).featureDetctnState == null 
								||
								alprectDragAndDrop.get(0).featureDetctnState == FeatureDetectionState.NONE_DETECTED
							)
						)
						|| 
						(
							alprectDragAndDrop.get(1) != null
							&& alprectDragAndDrop.get(1).point == null
							&& alprectDragAndDrop.get(1).rectangle == null
							&& 
							(
								alprectDragAndDrop.get(1).featureDetctnState == null 
								||
								alprectDragAndDrop.get(1).featureDetctnState == FeatureDetectionState.NONE_DETECTED
							)
						)
					)
				)
				{
					// If either end shows nothing detected, a null event makes the caller retry.
					eventReturn = null;
				}
				else if (
					(
							alprectDragAndDrop.get(0).featureDetctnState != null 
							&& 
							alprectDragAndDrop.get(0).featureDetctnState == FeatureDetectionState.DETECTED_SEVERAL
					)
					||
					(
							alprectDragAndDrop.get(1).featureDetctnState != null 
							&& 
							alprectDragAndDrop.get(1).featureDetctnState == FeatureDetectionState.DETECTED_SEVERAL
					)
				)
				{

					// An ambiguous match at either end fires the drag-and-drop back-fall at once.
					// The returned event then has no rectangle set.
					fireDragAndDropBackFall(mpe, mpeNext);
				}
				else
				{
					eventReturn = null;
				}
			}
			else if (prectReturn.featureDetctnState != null && prectReturn.featureDetctnState == FeatureDetectionState.DETECTED_SEVERAL)
			{
				// only fall back after several matches were found more than once
				if (this.iSeveralFoundCounter > 0)
				{
					// Reached only on a repeated ambiguous match in the same run. Example: the
					// first attempt gives DETECTED_SEVERAL while the counter is 0, so it returns
					// null and the counter becomes 1; the next such attempt fires the back-fall
					// and returns a HIDE_ALL_GUIs event, which ends the retry loop.
					eventReturn.setMacPlayIntractEvtType(PlayerInteractionTypes.HIDE_ALL_GUIs);
					mpe.setUseNextTimeAgain(false);
					
					BackFallEvt bfe = new BackFallEvt(
						BackFallEvtType.MOUSE_BACKFALL
						,BackFallEvtSubType.MOUSE_BACKFALL_SEVERAL_POSSBL
						,true
						,mpe.getImageScreenshotsProcessed()
						,true
						,mpe.getDetectedRectangle(), mpe);

					this.backFallCreator.fireBackFallEvent(bfe);
				}
				else
				{
					eventReturn = null;
				}
				this.iSeveralFoundCounter++;
			}
			else
			{
				eventReturn = null;
			}
		}
		else if (MouseTools.isMouseWheelEvent(mpe))
		{
			// A wheel step cannot be located by matching. The user is shown the next step's image
			// with the scroll text, and null is returned.
			eventReturn = null;

			BackFallEvt bfe = new BackFallEvt(
				BackFallEvtType.MOUSE_BACKFALL
				,BackFallEvtSubType.MOUSE_WHEEL_EVENT
			);

			bfe.setsUserText(MouseUserInputCreator.getStdMouseScrollText(mpe));
			bfe.setImageToViewBI(mpeNext.getImageScreenshotsProcessed());
			bfe.setRectInImage(mpeNext.getDetectedRectangle());
			bfe.setbCenterImageInView(true);
			bfe.setMacroPlayerElement(mpe);

			this.backFallCreator.fireBackFallEvent(bfe);
			// The next step is handled through this back-fall, so it is not used again.
			mpeNext.setUseNextTimeAgain(false);
		}
		else if (MouseTools.isMouseButtonUpEvent(mpe))
		{
			// A button-up gets no interaction of its own, and isMpeNotUsbl reports it.
			eventReturn.setActionToTake(ActionToTake.DEFAULT);
			mpe.setUseNextTimeAgain(false);
			this.bMpeNotUsbl = true;
		}
		else
		{
			// Any other mouse event passes with DEFAULT and is kept for use again next time.
			eventReturn.setActionToTake(ActionToTake.DEFAULT);
			mpe.setUseNextTimeAgain(true);
		}

		return eventReturn;
	}

	public boolean isMouseUpAvailable()
	{
		return this.bMouseUpAvailable;
	}

	public boolean isMpeNotUsbl()
	{
		return this.bMpeNotUsbl;
	}

	public void setGuiActivationInteractor(GuiActivationInteractor guiActivationInteractor)
	{
		this.guiActivationInteractor = guiActivationInteractor;
	}

	/**
	 * @return the mreNew
	 */
	public MRE getMreNew()
	{
		return this.mreNew;
	}
	
	/**
	 * Pauses playback when a player exists, then reports to the global error handler. The report
	 * holds the class state, the detector values, and the recordings and player elements around
	 * the failing step.
	 */
	private void handleError(
		Object err
		,MacroPlayerElement mpe
		,MRE mre
		,MacroPlayerElement mpeLast
		,MacroPlayerElement mpeNext
	)
	{

		if (GlobalPlayerDataContainerService.getMacroPlayer() != null)
		{
			GlobalPlayerDataContainerService.getMacroPlayer().pauseMacroPlaying();
		}

		ArrayList<Object> alActionsToTake = new ArrayList<Object>();
		
		// The first entry is a comma-separated list of labels. The values added below follow in
		// the same order.
		alActionsToTake.add(
			"bMouseUpAvailable,bMpeNotUsbl,TIME_ADDTNL_TO_WAIT_ON_NOT_FD,TIME_MAX_TO_WAIT_ON_NOT_FD"
				+ ",iSeveralFoundCounter,playerMouseDataComparison.getFeatureDet().pImage1,playerMouseDataComparison.getFeatureDet().pTranslate,playerMouseDataComparison.getFeatureDet().rectTemplate,playerMouseDataComparison.getOrbDet().pImage1,playerMouseDataComparison.getOrbDet().pImage2,playerMouseDataComparison.getOrbDet().pTranslate"
	+ ",MacErrData:macErrData.setMreCurrent(mreNew),macErrData.getAlMacroRecElsLast().add(recEl),macErrData.getAlMacroRecElsLast().addAll(playerMouseDataComparison.getAlMres()),macErrData.setMafeCurrent(mpe),macErrData.getAlMacroAnFileElsNext().add(mpeNext),macErrData.getAlMacroAnFileElsNext().addAll(playerMouseDataComparison.getAlMafesRunning()),macErrData.getAlMacroAnFileElsLast().add(mpeLast),macErrData.getAlMacroAnFileElsLast().add(playerMouseDataComparison.getOrbDet().mpe),macErrData.getAlMacroAnFileElsLast().add(playerMouseDataComparison.getFeatureDet().mpe)"
		);

		// Literal false, matching bMouseUpAvailable, which is always false.
		alActionsToTake.add(false);
		alActionsToTake.add(this.bMpeNotUsbl);

		alActionsToTake.add(PlayerMouseAnalysis.TIME_ADDTNL_TO_WAIT_ON_NOT_FD);
		alActionsToTake.add(PlayerMouseAnalysis.TIME_MAX_TO_WAIT_ON_NOT_FD);
		alActionsToTake.add(this.iSeveralFoundCounter);
		alActionsToTake.add(this.dataComparison.getFeatureDet().imagePoint);
		alActionsToTake.add(this.dataComparison.getFeatureDet().translation);
		alActionsToTake.add(this.dataComparison.getFeatureDet().templateRect);
		
		alActionsToTake.add(this.dataComparison.getOrbDet().matchPoint);
		alActionsToTake.add(this.dataComparison.getOrbDet().anchorPoint);
		alActionsToTake.add(this.dataComparison.getOrbDet().offset);

		// The user gets a generic critical-error text. The developer text gets the class name with
		// the error appended, plus the collected values and the stack trace.
		ErrorElement ee = new ErrorElement(
			PlayerMouseAnalysisTxtCrUsr.getCriticalErrorOccuredTxt()
			,PlayerMouseAnalysisTxtCrDev.getDevErrorTxt(this.getClass().getName()) + err
			,alActionsToTake
			,UsefulThings.getStackTraceOfException(
				(
						err instanceof Exception ? 
							((Exception) err).getStackTrace() : 
								err instanceof IllegalArgumentException ? 
									((IllegalArgumentException) err).getStackTrace() :
									((UnsatisfiedLinkError) err).getStackTrace()
				)
			)
			,ErrorElementState.DEFAULT
		);

		// Gathers the current and earlier recordings, and the previous, current and next player
		// elements, including those held by both detectors.
		MacErrData macErrData = new MacErrData();
		macErrData.setMreCurrent(this.mreNew);
		macErrData.getAlMacroRecElsLast().add(mre);
		macErrData.getAlMacroRecElsLast().addAll(this.dataComparison.getAlMres());
		macErrData.setMafeCurrent(mpe);
		macErrData.getAlMacroAnFileElsNext().add(mpeNext);
		macErrData.getAlMacroAnFileElsNext().addAll(this.dataComparison.getAlMafesRunning());
		macErrData.getAlMacroAnFileElsLast().add(mpeLast);
		macErrData.getAlMacroAnFileElsLast().add(this.dataComparison.getOrbDet().playerElement);
		macErrData.getAlMacroAnFileElsLast().add(this.dataComparison.getFeatureDet().playerElement);

		ee.object = macErrData;
		ee.bContainsMacroData = true;
		WelteNiaMainApp.getGlobalErrorHandler().errorOccured(ee);
	}
	
/**
 * Shows thumbnails around the start of the drag from mpe and around the drop from mpeNext, with
 * the drag-and-drop instruction text. Both elements go into the event.
 */
private void fireDragAndDropBackFall(MacroPlayerElement mpe, MacroPlayerElement mpeNext)
{
	BackFallEvt bfe = new BackFallEvt(
		BackFallEvtType.MOUSE_BACKFALL
		,BackFallEvtSubType.DRAG_AND_DROP
	);

	bfe.setsUserText(MouseUserInputCreator.getMouseDragAndDropText(mpe));

	RectangleAndBuffImg riStart = MacroImageTools.getSmallImageForDragAndDrop(mpe);
	bfe.setImageToViewBI(riStart.bufferedImage);
	bfe.setRectInImage(riStart.rectangle);

	RectangleAndBuffImg riEnd = MacroImageTools.getSmallImageForDragAndDrop(mpeNext);
	bfe.setImageToViewBI2(riEnd.bufferedImage);
	bfe.setRectInImage2(riEnd.rectangle);

	bfe.setMacroPlayerElement(mpe);
	bfe.setMacroPlayerElementNext(mpeNext);

	this.backFallCreator.fireBackFallEvent(bfe);
}

}
