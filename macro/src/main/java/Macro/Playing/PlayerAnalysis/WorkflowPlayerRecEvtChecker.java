/*
 * Checks whether the user's input during playback matches what the current macro element asks for,
 * and turns the outcome into follow-up events. receivePlayerInteractionEvt stores the latest
 * interaction request and derives currentElement from it. receiveMacInteractorEvt starts a thread
 * for each recorded element or resume request, and that thread calls checkInteraction.
 * checkInteraction runs one call at a time under the object lock and picks one case. It hides the
 * GUIs when the interaction is complete and makes sure the element has a screenshot. It then fires
 * a successful-action event, a player analysis request and/or a new interaction event, such as
 * partly green typed text.
 */
package Macro.Playing.PlayerAnalysis;

import Macro.Playing.EventSystem.Interactor.MacInteractorEvt;
import Macro.Playing.EventSystem.Interactor.MacInteractorEvtListener;
import Macro.Playing.EventSystem.Interactor.MacInteractorEvtTypes;
import Macro.Playing.EventSystem.PlayerAnalysis.DefaultPlayerInteractionEvtCreator;
import Macro.Playing.EventSystem.PlayerAnalysis.PlayerEvtManEvt.DefaultPlayerAnalysisReqEvtCreator;
import Macro.Playing.EventSystem.PlayerAnalysis.PlayerEvtManEvt.PlayerAnalysisReqEvt;
import Macro.Playing.EventSystem.PlayerAnalysis.PlayerEvtManEvt.PlayerAnalysisReqEvtType;
import Macro.Playing.EventSystem.PlayerAnalysis.PlayerInteractionEvt;
import Macro.Playing.EventSystem.PlayerAnalysis.PlayerInteractionEvtListener;
import Macro.Playing.EventSystem.PlayerAnalysis.SuccessfulActnEvt.DefaultSuccessfulActionEvtCreator;
import Macro.Playing.EventSystem.PlayerAnalysis.SuccessfulActnEvt.SuccessfulActionEvt;
import Macro.Playing.EventSystem.PlayerAnalysis.SuccessfulActnEvt.SuccessfulActionEvtType;
import Macro.Playing.Interaction.Paint.GuiActivationInteractor;
import Macro.Playing.MacroPlayerElement;
import Macro.Playing.PlayerAnalysis.InputCreation.UserInputCreatorKeyboard;
import Macro.Playing.PlayerAnalysis.InteractionCheck.InteractionCheck;
import Macro.Playing.PlayerAnalysis.InteractionCheck.KeyboardCheck.InteractionKbdState;
import Macro.Recording.ActRec;
import Macro.Recording.Analyzing.Actions.ActionToTake;
import Macro.Recording.CommentEditor.model.Trigger;
import Macro.Recording.MRE;
import Macro.Recording.Tools.MreTools;
import Macro.Screen.ScreenShot;

import SystemExt.Output;

import com.weltenia.almanach.macro.playing.data.GlobalPlayerDataContainerService;
import com.weltenia.framework.events.DataRequest;
import com.weltenia.framework.events.EventListenerBus;
import com.weltenia.framework.tools.enums.DataType;

import java.awt.AWTException;
import java.awt.Robot;

/**
 * <br>
 * Implementation of event listener for receiving recorded events.<br>
 * Verifies if user has interacted correctly when recorded element was played.<br>
 */
public class WorkflowPlayerRecEvtChecker implements MacInteractorEvtListener, PlayerInteractionEvtListener{
	
	/* initializes interaction check*/
	private InteractionCheck interactionCheck = null;
	
	/* initializes last received event and last dispatched event*/
	private PlayerInteractionEvt lastReceivedEvt = null;
	/**
	 * Last interaction event fired to the GUI. It is kept across first-window-after-fallback
	 * events so that a text input request can be sent again.
	 */
	private PlayerInteractionEvt lastDispatchedEvt = null;
	
	/* current element is initialized */
	private MacroPlayerElement currentElement = null;
	
	/* guards the stored request and current element */
	private final Object elementLock = new Object();
		
	/* gui activation interactor is initialized */
	private GuiActivationInteractor guiActivationInteractor = null;
	
	/* default successful action event, player analysis request event and player interaction event creators are initialized */
	public DefaultSuccessfulActionEvtCreator defSucActEvtCr = new DefaultSuccessfulActionEvtCreator();
	/**
	 * These creators are public fields; checkInteraction fires through them, so replacing one
	 * redirects its events.
	 */
	public DefaultPlayerAnalysisReqEvtCreator defPlayAnRqEvtCr = new DefaultPlayerAnalysisReqEvtCreator();
	public DefaultPlayerInteractionEvtCreator defPlayIntractnEvtCr = new DefaultPlayerInteractionEvtCreator();
	
	/* robot used for recording data and screenshots */
	private Robot robot = null;
	
	/**
	 * Constructor of {@link WorkflowPlayerRecEvtChecker}.
	 * @param guiActivationInteractor {@link GuiActivationInteractor} that is responsible for showing and hiding
	 * of GUI Elements of macro player
	 */
	public WorkflowPlayerRecEvtChecker(GuiActivationInteractor guiActivationInteractor){
		// Holds the typing and click progress that checkInteraction evaluates; resetResult clears
		// it after each check.
		interactionCheck = new InteractionCheck();
		this.guiActivationInteractor = guiActivationInteractor;
		try {
			// If the Robot cannot be created, robot stays null and is passed to MreTools and
			// ScreenShot in that state.
			robot = new Robot();
		} catch (AWTException e) {}
	}
	
	/**
	 * Checks interaction with given recorded element
	 */
	public void checkInteraction(MRE mre){
		// A plain recorded element is checked without the keyboard-resume path.
		checkInteraction(mre, false);
	}
	
	/**
	 * Checks interaction with given recorded element
	 * @param mre {@link MRE} to check interaction on
	 */
	public synchronized void checkInteraction(MRE mre, boolean keyboardResume){
		// Runs one call at a time because the method is synchronized, even though
		// receiveMacInteractorEvt starts a thread for every event.
		PlayerInteractionEvt interactionEvt = null;

		boolean bUseMREForSuccessfullEvent = false;
		boolean bInteractionWasCompleted = false;    // determine if something was done from Interaction Side, e.g. successfull input or hide interaction window
		// Works on local copies so that a receivePlayerInteractionEvt call made during the check
		// does not change which request or element this call evaluates.
		PlayerInteractionEvt playerInteractionEvt_lastReceivedEvt = lastReceivedEvt;
		synchronized(interactionCheck){
			MacroPlayerElement macroPlayerElement_currentElement = currentElement;
			
			// resuming optional input with trigger
			if(mre == null && playerInteractionEvt_lastReceivedEvt != null && playerInteractionEvt_lastReceivedEvt.isbInputOptional() && !playerInteractionEvt_lastReceivedEvt.isbInteractionFinished() && playerInteractionEvt_lastReceivedEvt.getTrigger() != null){
				// An optional input that has a trigger is resumed without a new element (mre
				// null). It is marked finished, a "SuccessEvent" data request carrying the last
				// used element goes on the event bus, and a fresh element is recorded further
				// down.
				bInteractionWasCompleted = true;
				playerInteractionEvt_lastReceivedEvt.setbInteractionFinished(true);
				bUseMREForSuccessfullEvent = true;
				// send fired successfull event
				DataRequest dataRequerst = new DataRequest(DataType.INFO, playerInteractionEvt_lastReceivedEvt.getMpeLastUsed(), "SuccessEvent"); 
				EventListenerBus.getInstance().sendDataRequest(dataRequerst);
			}
			else if(mre != null && mre.actRec == ActRec.WINDOW_ACTIVATED && playerInteractionEvt_lastReceivedEvt != null && playerInteractionEvt_lastReceivedEvt.isbInteractionFinished()){
				bInteractionWasCompleted = true;
				playerInteractionEvt_lastReceivedEvt.setbInteractionFinished(true);
				bUseMREForSuccessfullEvent = true;
			}
			// keyboard resume or element used as successful event: the interaction check is skipped
			else if(keyboardResume || (mre != null && mre.useAsSuccessFulEvent)){
				bInteractionWasCompleted=true;    // bInteractionWasCompleted = true means hide interaction windows
				if(playerInteractionEvt_lastReceivedEvt != null) playerInteractionEvt_lastReceivedEvt.setbInteractionFinished(true);
				bUseMREForSuccessfullEvent=true;
				if(playerInteractionEvt_lastReceivedEvt != null){
					// send fired successfull event
					DataRequest dataRequerst = new DataRequest(DataType.INFO, playerInteractionEvt_lastReceivedEvt.getMpeLastUsed(), "SuccessEvent"); 
					EventListenerBus.getInstance().sendDataRequest(dataRequerst);
				}
			}
			else if(playerInteractionEvt_lastReceivedEvt != null && !playerInteractionEvt_lastReceivedEvt.isbInteractionFinished() && playerInteractionEvt_lastReceivedEvt.getActionToTake()!= ActionToTake.DO_NOTHING ){
				if(playerInteractionEvt_lastReceivedEvt.getActionToTake()== ActionToTake.TEXT_INPUT 
						|| playerInteractionEvt_lastReceivedEvt.getActionToTake()== ActionToTake.DRAG_AND_DROP
					){
					;
				}
				
				// The OK flag is cleared before the check, so a result left over from an earlier
				// call cannot pass this one.
				interactionCheck.usrIntractChkDat.bUserInteractionOK = false;
				interactionCheck.checkUserInteraction(mre, macroPlayerElement_currentElement, playerInteractionEvt_lastReceivedEvt);		
				
				boolean bUserInteractionOK = interactionCheck.usrIntractChkDat.bUserInteractionOK;
				// Whether this element may serve as the successful event is decided by the check
				// itself, not by the outcome.
				bUseMREForSuccessfullEvent = interactionCheck.canBeElementBeUsedForSuccessFullEvt();
				
				if(bUserInteractionOK){
					Output.println("Check");
				}
				
				
				if(interactionCheck.usrIntractChkDat.keybdIntractDat != null && interactionCheck.usrIntractChkDat.keybdIntractDat.sStringTypedCorrect != null && interactionCheck.usrIntractChkDat.keybdIntractDat.sStringTypedCorrect.equals("Test die ")) {
					bInteractionWasCompleted=false;
				}
				if(!bUserInteractionOK){
					if(playerInteractionEvt_lastReceivedEvt.getActionToTake() == ActionToTake.TEXT_INPUT || playerInteractionEvt_lastReceivedEvt.getActionToTake() == ActionToTake.SHORT_CUT){
						if(interactionCheck==null||interactionCheck.usrIntractChkDat==null||interactionCheck.usrIntractChkDat.keybdIntractDat==null) {
							Output.println("Hier läuft was falsch");
						}
						// For an unfinished text or shortcut input whose correct part grew, a new
						// request is built so the GUI shows the typed part in green and the rest
						// still to type.
						if(interactionCheck.usrIntractChkDat.keybdIntractDat != null && interactionCheck.usrIntractChkDat.keybdIntractDat.interactionKbdState == InteractionKbdState.WAIT_FOR_NEXT_ENTRY && interactionCheck.usrIntractChkDat.keybdIntractDat.isDidChange()){
							Output.println("next text");
							// send player interaction data with green text to be written
							interactionEvt = new PlayerInteractionEvt();
							interactionEvt.setActionToTake(playerInteractionEvt_lastReceivedEvt.getActionToTake());
							interactionEvt.setsUserText(UserInputCreatorKeyboard.getUserInputTextWithFirstPartGreen(interactionCheck.usrIntractChkDat.keybdIntractDat.sStringTypedCorrect, interactionCheck.usrIntractChkDat.keybdIntractDat.sStringLeftToType));
						}
						else if(interactionCheck.usrIntractChkDat.keybdIntractDat != null && interactionCheck.usrIntractChkDat.keybdIntractDat.interactionKbdState == InteractionKbdState.FALSE_STRING){
							interactionEvt = new PlayerInteractionEvt();
							interactionEvt.setActionToTake(playerInteractionEvt_lastReceivedEvt.getActionToTake());
							interactionEvt.setsUserText(UserInputCreatorKeyboard.getUserInputTextForFalseText(interactionCheck.usrIntractChkDat.keybdIntractDat.sStringTypedCorrect,interactionCheck.usrIntractChkDat.keybdIntractDat.getsStringTypedFalse()));
						}
					}
				}	
				else{  // bUserInteractionOK = true
					if((playerInteractionEvt_lastReceivedEvt.getActionToTake() == ActionToTake.TEXT_INPUT || playerInteractionEvt_lastReceivedEvt.getActionToTake() == ActionToTake.SHORT_CUT) && interactionCheck.usrIntractChkDat.keybdIntractDat.interactionKbdState == InteractionKbdState.OK_COMPLETED){
						if(macroPlayerElement_currentElement != null && macroPlayerElement_currentElement.getsKey() != null && macroPlayerElement_currentElement.getsKey().contains("achr")){
							Output.println("Jetzt kommt ein Test");
						}
					}
					
					if(playerInteractionEvt_lastReceivedEvt.getActionToTake() == ActionToTake.MOUSE_EVENT){
						Output.println("Mouse successful");
					}
					
					// On the first window event after a fallback, if the last dispatched request
					// was text input, that request is made current again and dispatched again.
					// Completion stays false, so the interaction windows remain open.
					if(playerInteractionEvt_lastReceivedEvt.isbFirstWindowEvtAfterBackFall() && lastDispatchedEvt.getActionToTake() == ActionToTake.TEXT_INPUT){
						interactionEvt = lastDispatchedEvt;
						lastReceivedEvt = interactionEvt;
						if(interactionEvt.getActionToTake() == ActionToTake.DEFAULT){
							System.out.println("Fehler");
						}
						guiActivationInteractor.removeAllTemporary();
					}
					else{
						// Any other success completes the interaction; mouse events also post a
						// "SuccessEvent" data request for the last used element.
						bInteractionWasCompleted=true;
						if(playerInteractionEvt_lastReceivedEvt.getActionToTake() == ActionToTake.MOUSE_EVENT){
							// send fired successfull event
							DataRequest dataRequest = new DataRequest(DataType.INFO, playerInteractionEvt_lastReceivedEvt.getMpeLastUsed(), "SuccessEvent");
							EventListenerBus.getInstance().sendDataRequest(dataRequest);
						}
					}
					
					if(playerInteractionEvt_lastReceivedEvt.getActionToTake() == ActionToTake.MOUSE_EVENT){
						Output.println("Jetzt kommt ein Test");
					}
				}
				// Clears the check result so the next call starts from a fresh evaluation.
				interactionCheck.resetResult();
			}
			else if(mre != null && mre.actRec == ActRec.MOUSE_EVENT && mre.iMouseEvent == Integer.MIN_VALUE && mre.identifier2 == Integer.MIN_VALUE){
				// input of everything okay
				bInteractionWasCompleted = true;
				// A mouse element whose iMouseEvent and identifier2 are both Integer.MIN_VALUE
				// marks a resumed optional mouse input and counts as complete.
				interactionEvt = new PlayerInteractionEvt();
				
			}
			else{
				interactionEvt = new PlayerInteractionEvt();
			}
			
			// Uses the field rather than the snapshot, so a request made current again above is
			// also marked finished.
			if(bInteractionWasCompleted && lastReceivedEvt != null){
				lastReceivedEvt.setbInteractionFinished(true);
			}
		}
			
		// On completion the interaction windows are hidden and the current element is dropped, so
		// a later check needs a new request.
		if(bInteractionWasCompleted){
			// hide interaction windows
			guiActivationInteractor.hideAllGUIs();
			synchronized(elementLock){
				if(lastReceivedEvt == playerInteractionEvt_lastReceivedEvt) currentElement = null;
			}
		}
		
		// Resume paths arrive without an element, so basic data for the current screen is recorded
		// with the robot.
		if(mre == null){
			mre = MreTools.recordBasicData(false, robot, null, false);
		}
	
		// A success element without an image is captured here. Except for text input, temporary
		// GUIs are removed first and the code waits 300 ms before capturing; an element that
		// already has an image only waits 400 ms.
		if(bUseMREForSuccessfullEvent){
			{					
				if(!mre.hasImage()){
					if(playerInteractionEvt_lastReceivedEvt == null || playerInteractionEvt_lastReceivedEvt.getActionToTake()!= ActionToTake.TEXT_INPUT){
						if(!guiActivationInteractor.areAllGuisHidden()) guiActivationInteractor.removeAllTemporary();
						try{
							Thread.sleep(300L);
						}
						catch(InterruptedException ie){};
					}
					else{
						Output.println("text");
					}
					
					mre.imageScreenShot = ScreenShot.makeScreenShot(robot, mre.rectScreen);
					mre.sethasImage(true);
				}
				else{
					try{Thread.sleep(400L);}catch(InterruptedException ie){};
				}
			}
		}
		
		// An optional mouse resume is recognized by iMouseEvent being Integer.MIN_VALUE, even when
		// no interaction was completed.
		boolean bResumeOptionalMouse = (mre.actRec == ActRec.MOUSE_EVENT && mre.iMouseEvent == Integer.MIN_VALUE);
		Output.println("bUseMREForSuccessfullEventOpt: " + bUseMREForSuccessfullEvent);
		if(bUseMREForSuccessfullEvent || bResumeOptionalMouse){
			// The same element is passed as both event arguments.
			SuccessfulActionEvt succesfulActionEvt = new SuccessfulActionEvt(SuccessfulActionEvtType.ANALYZED_EVENT, mre, mre);
			defSucActEvtCr.fireSuccesfulActionEvent(succesfulActionEvt);
		}
		
		// Before the analysis request, the element is given an image if it has none. The wait
		// before capturing is 100 ms for window activation and 300 ms otherwise.
		if(bInteractionWasCompleted || bResumeOptionalMouse){
			if(!mre.hasImage()){
				if(!guiActivationInteractor.areAllGuisHidden()) guiActivationInteractor.removeAllTemporary();
				try{
					if(mre.actRec == ActRec.WINDOW_ACTIVATED){
						Thread.sleep(100L);
					}
					else Thread.sleep(300L);
					}catch(InterruptedException ie){};
				mre.imageScreenShot = ScreenShot.makeScreenShot(robot, mre.rectScreen);
				mre.sethasImage(true);
			}
			
			// The element becomes the current element only while the first element is active.
			if(GlobalPlayerDataContainerService.isbFirstElementActive()){
				GlobalPlayerDataContainerService.setCurrentMre(mre);
			}
			
			// Only the optional-mouse path without completion marks the current image as valid.
			if(!bInteractionWasCompleted) {
				GlobalPlayerDataContainerService.switchCurrentImageToValid();
			}
			
			Output.println("### EvtManager: Calling Analysis ### ");
			// Sends the element back to the macro player to be analyzed as correct input.
			PlayerAnalysisReqEvt playerAnalysisReqEvt = new PlayerAnalysisReqEvt(PlayerAnalysisReqEvtType.ANALYZED_REC_ELEMENT_AFTER_CORR_INPUT, mre);
			defPlayAnRqEvtCr.firePlayerAnalysisReqEvent(playerAnalysisReqEvt);    // send element to Macro Player
		}
		
		// An interaction event is dispatched only when its action differs from DEFAULT. The same
		// object is also kept as lastDispatchedEvt for a later re-dispatch.
		if(interactionEvt != null && interactionEvt.getActionToTake()!= ActionToTake.DEFAULT){
			lastDispatchedEvt = interactionEvt;

			defPlayIntractnEvtCr.firePlayerInteractionEvent(interactionEvt);

		}
	}
	
	/* methods */
	
	/**
	 * Is called when an interactor event occurs, e.g. when a {@link MRE} should be analyzed
	 * or optional mouse or keyboard input is resumed. Starts the interaction check in a new thread.
	 */
	@Override
	public boolean receiveMacInteractorEvt(MacInteractorEvt interactorEvt){
		// Each accepted event gets its own thread named InteractionCheckThread_ plus a counter, so
		// the event bus is not held up by the screenshot waits. Other event types are ignored, yet
		// true is still returned.
		if(interactorEvt.getInteractorEvtType() == MacInteractorEvtTypes.RECORDED_ELEMENT){
			new Thread(new Runnable() {
				@Override
				public void run() {
					checkInteraction(interactorEvt.getMacroRecordedElement());
				}}, "InteractionCheckThread_" + ++iThreadCounter).start();
		}
		else if(interactorEvt.getInteractorEvtType().equals(MacInteractorEvtTypes.RESUME_OPTIONAL_MOUSE)){
			new Thread(new Runnable() {
				@Override
				public void run() {
					// A null element selects the optional-input resume case in checkInteraction.
					checkInteraction(null);
				}}, "InteractionCheckThread_" + ++iThreadCounter).start();
		}
		else if(interactorEvt.getInteractorEvtType() == MacInteractorEvtTypes.RESUME_OPTIONAL_KEYBOARD){
			new Thread(new Runnable() {
				@Override
				public void run() {
					// Passes keyboardResume true so that the check is skipped and the input counts
					// as complete.
					checkInteraction(null, true);
				}}, "InteractionCheckThread_" + ++iThreadCounter).start();
		}
		return true;
	}
		
	/**
	 * Used only for thread names; it is incremented once for each thread started.
	 */
	private int iThreadCounter = 0;
	
	/**
	 * Is called when the user interacts. It just stores the data.
	 */
	@Override
	public boolean receivePlayerInteractionEvt(PlayerInteractionEvt playerInteractionEvt){
		synchronized(elementLock){
		// Only stores the request; nothing is checked until the next checkInteraction call.
		lastReceivedEvt = playerInteractionEvt;
		if(lastReceivedEvt.getActionToTake() == ActionToTake.DEFAULT){
			System.out.println("Fehler");
		}
		
		// A first window event after a fallback does not replace lastDispatchedEvt, which keeps
		// the earlier request available for re-dispatch.
		if(lastReceivedEvt.isbFirstWindowEvtAfterBackFall() == false) lastDispatchedEvt = playerInteractionEvt;
		// With a trigger, a new element is built from the trigger's action and mouse action. For a
		// shortcut, the shortcut string is also stored as the element's key so the keyboard check
		// can compare against it.
		if(playerInteractionEvt.getTrigger() != null){    // build the current element from the trigger
			Trigger trigger = playerInteractionEvt.getTrigger();
			currentElement = new MacroPlayerElement();
			currentElement.actionToTake = trigger.actionToTake;
			currentElement.actionMouseToTake = trigger.actionMouseToTake;
			if(trigger.actionToTake == ActionToTake.SHORT_CUT) {
				currentElement.actionToTake = trigger.actionToTake;
				currentElement.setsKey(trigger.getShortCutString());
			}
		}
		else{    // otherwise use the last used element
			// Without a trigger, the request's last used element is checked against.
			currentElement = playerInteractionEvt.getMpeLastUsed();
		}
		}
		return true;
	}
	
	/**
	 * Just removes the data
	 */
	public void deleteData(){
		// Afterwards getInteractionCheck returns null until a new checker is created.
		currentElement = null;
		interactionCheck = null;
		lastReceivedEvt = null;
	}
	
	/* getters and setters */
	
	public InteractionCheck getInteractionCheck() {
		return interactionCheck;
	}
}
