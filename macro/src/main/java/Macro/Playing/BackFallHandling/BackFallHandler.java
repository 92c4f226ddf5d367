/*
 * Routes back-fall and false-action events from the player analysis to specialised handlers, and
 * fires any resulting BackFallEvt through backFallCreator. Both entry points return at once unless
 * the macro interactor is RUNNING. In automation mode nothing is handled locally; instead the
 * event's player element is sent as an ERROR DataRequest on the EventListenerBus. Otherwise mouse
 * back falls go to MouseBackfallHandler and keyboard false actions to KeybFalseHandler. A null
 * result from a handler means nothing is fired.
 */
package Macro.Playing.BackFallHandling;

import Macro.Playing.EventSystem.PlayerAnalysis.BackFall.BackFallEvt;
import Macro.Playing.EventSystem.PlayerAnalysis.BackFall.BackFallEvtType;
import Macro.Playing.EventSystem.PlayerAnalysis.BackFall.DefaultBackFallEvtCreator;
import Macro.Playing.EventSystem.PlayerAnalysis.FalseEvts.FalseActionEvt;
import Macro.Playing.EventSystem.PlayerAnalysis.FalseEvts.FalseActionEvtTypes;
import Macro.Playing.EventSystem.PlayerAnalysis.SuccessfulActnEvt.SuccessfulActionEvt;
import Macro.Playing.Interaction.MacroInteractionState;

import com.weltenia.almanach.macro.playing.data.GlobalPlayerDataContainerService;
import com.weltenia.framework.events.DataRequest;
import com.weltenia.framework.events.EventListenerBus;
import com.weltenia.framework.tools.enums.DataType;

import java.util.ConcurrentModificationException;

/**
 * This class handles {@link BackFallEvt}s and {@link FalseActionEvt}s and fires the resulting {@link BackFallEvt}. <br>
 * 
 */
public class BackFallHandler {
	/** 
	 * - The created {@link BackFallEvt} are send outside by this creator.<br> 
	 * */
	public DefaultBackFallEvtCreator backFallCreator = new DefaultBackFallEvtCreator();
	/** the keyboard false handler <br> */
	private KeybFalseHandler keybFalseHandler = null;
	/** the mouse false handler <br> */
	private MouseFalseHandler mouseFalseHandler = null;
	/** the mouse back fall handler <br> */
	private MouseBackfallHandler mouseBackfallHandler = null;
	/** if true false keyboard/mouse desired is shown to the user <br> */
	private boolean falseHandlingEnabled = true;

	/**
	 * Constructor
	 */
	public BackFallHandler () {
		//	create the different false handlers
		this.keybFalseHandler = new KeybFalseHandler ();
		// All three handlers are created once here and reused for every event.
		this.mouseFalseHandler = new MouseFalseHandler ();
		this.mouseBackfallHandler = new MouseBackfallHandler ();
	}

	/**
	 * False mouse back fall was detected by the manager. <br>
	 * @param bfe {@link BackFallEvt} <br>
	 */
	public void  handleBackFallEvent (BackFallEvt bfe) {
		//	if macroPlayer isn't running, leave. If it pauses for instance waiting for a response from DataRequest
		if (!GlobalPlayerDataContainerService.getMacroPlayer ().getMacroInteractor ().getState ().equals (MacroInteractionState.RUNNING)){
			return;
		}

		// in automation mode the event is sent out as an error data request
		if (GlobalPlayerDataContainerService.isAutomationMode ()) {
			try {
				// The DataRequest carries the player element of the back fall, not the event
				// itself.
				DataRequest dr = new DataRequest (DataType.ERROR, bfe.getMacroPlayerElement (), "BackFallEvent"); 
				EventListenerBus.getInstance ().sendDataRequest (dr);
				//	leave
				return;
			}catch (ConcurrentModificationException e) {
				// If sending fails with a ConcurrentModificationException, the event is dropped
				// and does not fall through to local handling.
				return;
			}
		}
		// Else carry out the normal treatment
		BackFallEvt currentEv = null;
		//	if it's a backfall caused by clicks, switch the corresponding handler
		if (bfe.getType () == BackFallEvtType.MOUSE_BACKFALL) {
			// Back falls of any other type leave currentEv null, so nothing is fired for them.
			currentEv = this.mouseBackfallHandler.handleBackFallEvt (bfe);
		}
		// If a BackFallEvt has been created, fire it (to be catched and used later 
		if (currentEv != null){
			this.backFallCreator.fireBackFallEvent (currentEv);
		}
	}

	/**
	 * False keyboard/mouse desired has been detected. <br>
	 * @param falseMae - the detected false action <br>
	 * @param lastSuccessFulActn - The last SuccessfulActionEvt - also provides information (if needed) to get images. <br>
	 */
	public void  handleFalseEvent (FalseActionEvt falseMae, SuccessfulActionEvt lastSuccessFulActn) {
		//	if macroPlayer isn't running, leave. If it pauses for instance waiting for a response from DataRequest
		if (!GlobalPlayerDataContainerService.getMacroPlayer ().getMacroInteractor ().getState ().equals (MacroInteractionState.RUNNING)){
			return;
		}
		
		//	only false keyboard desired events are handled, leave otherwise
		if (falseMae.getType () != FalseActionEvtTypes.KEYBOARD_DESIRED) {
			// Only KEYBOARD_DESIRED passes this check, so the type chain below selects the
			// keyboard branch. Changing which false actions are handled starts here.
			return;
		}
		
		// in automation mode the event is sent out as an error data request
		if (GlobalPlayerDataContainerService.isAutomationMode ()) {
			// Carries the false player element from the event, labelled as a false event.
			DataRequest dr = new DataRequest (DataType.ERROR, falseMae.getMpeFalse (), "FalseEvent"); 
			EventListenerBus.getInstance ().sendDataRequest (dr);
			return;
		}
		//Else
		// If it is allowed to use false desired, the resulting BackFallEvt is fired via the creator
		else {
			// Starts true and is not changed anywhere in this class.
			if (this.falseHandlingEnabled){
				
				BackFallEvt currentEv = null;
				//	if it's a backfall caused by keyboard events, switch the corresponding handler
				if (falseMae.getType () == FalseActionEvtTypes.KEYBOARD_DESIRED){
					currentEv = this.keybFalseHandler.getKbdBackFallEvt (falseMae, lastSuccessFulActn);
				}else if (falseMae.getType () == FalseActionEvtTypes.SHORT_CUT_DESIRED){
					currentEv = this.keybFalseHandler.getShortCutBackFallEvt (falseMae, lastSuccessFulActn);
				}else if (falseMae.getType () == FalseActionEvtTypes.OTHER_KEY_DESIRED){
					currentEv = this.keybFalseHandler.getOtherKeyBackFallEvt (falseMae, lastSuccessFulActn);
				}
				//	if it's a backfall caused by mouse events, switch the corresponding handler
				else if (falseMae.getType () == FalseActionEvtTypes.MOUSE_DESIRED){
					currentEv = this.mouseFalseHandler.getMouseBackFallEvt (falseMae, lastSuccessFulActn);
				}else if (falseMae.getType () == FalseActionEvtTypes.MOUSE_CLK_DES_NO_MORE_FD){
					currentEv = this.mouseFalseHandler.getMouseBackFallEvt (falseMae, lastSuccessFulActn);
				}
				//	If a BackFallEvt has been created, fire it (to be catched and used later
				if (currentEv != null){
					this.backFallCreator.fireBackFallEvent (currentEv);
				}
			}
		}
	}

}
