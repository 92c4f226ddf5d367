/*
 * Holds the playback session's shared state in static fields: the player and its view, the pending
 * recorded element, the current and last OCR-backed player elements, remembered window handles and
 * text typed per analyzed element. A lazily created instance also listens to recorded events.
 * Between enableMacroEventListening and disalbeMacroEventListening it rebuilds typed text from key
 * events, then stores it in the static map by element id. reset should run before a new macro so
 * stale elements, texts and windows are dropped; automation mode and the view survive it.
 */
package Macro.Playing.Data;

import Macro.Playing.Interaction.MacroInteractionState;
import Macro.Playing.MacroEventListener;
import Macro.Playing.MacroPlayer;
import Macro.Playing.MacroPlayerElement;
import Macro.Recording.Analyzing.Actions.ActionToTake;
import Macro.Recording.Analyzing.MAE;
import Macro.Recording.Analyzing.Rulez.KeyBoardAnalysis;
import Macro.Recording.MRE;
import Macro.Recording.MREType;
import Macro.UserInterface.MacroPlayerView;

import PelteDor.utils.OperatingSystems.WindowsProperties;

import com.weltenia.ai.rulebase.objects.datastructures.TmObjCont;
import com.weltenia.ai.rulebase.processing.datastructures.TmObjContSrvc;
import com.weltenia.macro.datastructures.dp.MacroDataPlayerDp;
import com.weltenia.macro.objects.MacroDataContainerFactory;
import com.weltenia.macro.playing.analysis.MacroPlayerOcrAnalyzerV2;
import com.weltenia.macro.rulebase.objects.datastructrures.dp.SpaceDpPlayer;
import com.weltenia.macro.rulebase.objects.datastructrures.dp.SpaceDpRecorder;

import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.HashMap;

public class GlobalPlayerDataService implements MacroEventListener{

	/**
	 * Created on the first getInstance call and never cleared by reset, so the listener fields of
	 * the instance outlive a macro.
	 */
	protected static GlobalPlayerDataService instance=null;
	
	/**
	 * reset leaves this untouched, so only setAutomationMode changes it.
	 */
	private static boolean automationMode = false;
	private static ArrayList<WindowsProperties> alWinPro = new ArrayList<WindowsProperties>();

	private static MacroPlayer macroPlayer = null;
	private static MacroPlayerView macroPlayerView = null;
	// Bad temp solution to map entered text
	private static HashMap<Long, String> mapEnteredText = new HashMap<Long, String>();
	
	// Remembered window handles by name
	private static HashMap<String, Long> rememberedWindows = new HashMap<String, Long>();
	
	// MRE waiting to become the next player element
	protected static MRE currentMre;

	// Current player element
	static MacroPlayerElement currentPlayerElement = null;
	
	/**
	 * Saves the player element which last had valid OCR data associated with it
	 */
	static MacroPlayerElement lastPlayerElementWithOcr = null;

	/**
	 * True from reset until a player element is set, either by a setter or by the background OCR
	 * thread.
	 */
	protected static boolean bFirstElementActive = true;
	
	/**
	 * Adds the mre to this objects current array list and makes it valid
	 */
	public static void switchCurrentImageToValid() {

		if (currentMre == null) {
			return;
		}
		
		// The MRE is cleared even when createNewPlayerElement returns early because playback is
		// paused or stopped, so that element is not retried.
		createNewPlayerElement(currentMre);
		
		currentMre = null;		
	}	
	
	private static Boolean lock = false;
	
	// Number of the last requested player element and of the last one applied or dropped by reset
	private static long lPlayerElementRequested = 0;
	private static long lPlayerElementApplied = 0;
	
	/**
	 * Creates a new player element from the current given MRE in a separate thread.
	 * @param mre
	 */
	public static synchronized void createNewPlayerElement(final MRE mre) {

		// Interrupted macro -> Skip
		if(isTutorialInterrupted())
			return;
		
		// Only the thread start happens under the lock. The OCR preparation runs later on the
		// MaeOcrDataCreator thread, so currentPlayerElement may still hold the previous element
		// when this method returns.
		synchronized(lock) {		
			
			final long lRequest = ++lPlayerElementRequested;
			
			// Create macro player element

			new Thread(new Runnable() {

				@Override
				public void run() {
					
					// Once OCR data exists, the element is registered with the data player and
					// becomes both the current and the last-OCR element, the same effect as
					// calling both setters, unless a reset or a newer element came first.
					MacroPlayerElement element = MacroPlayerOcrAnalyzerV2.prepareOcrData(null, mre, null, false);

					synchronized(lock) {
						if(lRequest <= lPlayerElementApplied)
							return;
						lPlayerElementApplied = lRequest;

						currentPlayerElement = element;

						// Add mdc of this new element to data player
						MacroDataPlayerDp.getInstance().addMacroDataContainer(MacroDataContainerFactory.createContainerFromMae(element));

						// Save this as last element with orienterdata
						lastPlayerElementWithOcr = element;

						bFirstElementActive = false;
					}
				}
			},"MaeOcrDataCreator").start();
		}
	}
	
	/**
	 * Returns true if the tutorial was interrupted (STOPPED or PAUSED)
	 */
	public static boolean isTutorialInterrupted() {
		boolean bRet = false;
		
		// Player, interactor and state are each checked before equals, so a missing player or a
		// null state reads as not interrupted.
		if(GlobalPlayerDataService.getMacroPlayer() != null && GlobalPlayerDataService.getMacroPlayer().getMacroInteractor() != null) {
			if(GlobalPlayerDataService.getMacroPlayer().getMacroInteractor().getState() != null &&
					GlobalPlayerDataService.getMacroPlayer().getMacroInteractor() != null && 
					GlobalPlayerDataService.getMacroPlayer() != null &&
					(GlobalPlayerDataService.getMacroPlayer().getMacroInteractor().getState().equals(MacroInteractionState.PAUSED) 
							|| GlobalPlayerDataService.getMacroPlayer().getMacroInteractor().getState().equals(MacroInteractionState.STOPPED))) {
				bRet = true;
			}
		}
		
		return bRet;
	}
	
	/**
	 * Sets all values for a new macro to default
	 */
	public static void reset() {
		// The element fields are cleared under the same lock that wraps thread creation, so a
		// clear cannot interleave with starting an OCR thread.
		synchronized (lock) {
			currentPlayerElement = null;
			lastPlayerElementWithOcr = null;
			lPlayerElementApplied = lPlayerElementRequested;
		}
		
		mapEnteredText.clear();
		macroPlayer = null;
		alWinPro.clear();
		currentMre = null;
		rememberedWindows.clear();
		bFirstElementActive = true;
	}

	/**
	 * Remembers current window
	 * @param sName
	 * @param lWindowHandle
	 */
	public static void rememberWindow(String sName, long lWindowHandle) {
		// A later call with the same name overwrites the stored handle.
		rememberedWindows.put(sName, lWindowHandle);
	}
	
	/**
	 * Returns true if the window handle is remembered
	 * @param sName
	 * @param lWindowHandle
	 */
	public static boolean isWindowRemembered(String sName, long lWindowHandle) {
		// An unknown name, or one stored with another handle, gives false; after
		// rememberWindow("A", 42), ("A", 42) is true and ("A", 43) is false, since the Long is
		// unboxed and compared by value.
		Long lHwnd = rememberedWindows.get(sName);
		
		if(lHwnd == null) {
			return false;
		}
		
		if(lHwnd == lWindowHandle)
			return true;
		else
			return false;			
	}	
	
	/**
	 * Adds the entered text from this particular mae to a hashmap
	 * @param sEnteredText
	 * @param lIdMae
	 * @return true if a text for this mae was already stored
	 */
	public static boolean addEnteredText(String sEnteredText, long lIdMae) {
		// HashMap.put returns the previous value, so true means a non-null text was replaced for
		// the same id, and a stored null counts as absent.
		if(mapEnteredText.put(lIdMae, sEnteredText) != null)
			return true;
		
		return false;
	}
	
	
	public static void setCurrentPlayerElement(
			MacroPlayerElement currentPlayerElement) {
		// This setter leaves lastPlayerElementWithOcr untouched and registers the container with
		// the data player at once.
		GlobalPlayerDataService.currentPlayerElement = currentPlayerElement;
		
		// Add mdc of this element to data player
		MacroDataPlayerDp.getInstance().addMacroDataContainer(MacroDataContainerFactory.createContainerFromMae(currentPlayerElement));

		bFirstElementActive = false;
	}

	/**
	 * Set last element with associated ocr data to the given player element
	 * @param lastPlayerElementWithOcr
	 */
	public static void setLastPlayerElementWithOcr(
			MacroPlayerElement lastPlayerElementWithOcr) {
		GlobalPlayerDataService.lastPlayerElementWithOcr = lastPlayerElementWithOcr;
		
		bFirstElementActive = false;
	}
		
	public static MacroPlayerElement getLastPlayerElementWithOcr() {
		return lastPlayerElementWithOcr;
	}

	/*
	 * MacroEventListening
	 */
	private boolean macroEventListening = false;
	private KeyBoardAnalysis keyboardAnalysis = new KeyBoardAnalysis();
	private String enteredText = null;
	private MAE currentMae = null;
	
	private MacroPlayerElement currentPlayerElementRecorder = null;
	private MacroPlayerElement currentPlayerElementPlayer = null;
	
	/**
	 * Entered text via keyboard is recorded by this function
	 */
	@Override
	public void listenToMacroEvent(MRE mre) {
		// Synchronizing on the instance keeps concurrent events from interleaving their updates to
		// enteredText.
		synchronized (this) {
			
			// record only if listening is enabled and if event is a key event
			if(macroEventListening && mre.macroRecordedEvent.equals(MREType.KEY_EVENT)) {

				// Analyse
				MAE[] aMacroAnalyzedElements = keyboardAnalysis.analyseKeyboardProperties(null, mre, null, true);

				if(aMacroAnalyzedElements != null) {
	
					for(MAE mae : aMacroAnalyzedElements) {
						
						// Backspace drops the last collected character and is ignored on empty
						// text, so the keys a, b, Backspace, c leave "ac".
						if(mae.iJAVAKey == KeyEvent.VK_BACK_SPACE) {	
							
							if(enteredText != null && enteredText.length() > 0)
								enteredText = enteredText.substring(0, enteredText.length()-1);
						}
						else if(mae.actionToTake == ActionToTake.TEXT_INPUT) {
							
							// The first text key starts the string from null, so a disable with
							// nothing typed stores null for that mae.
							if(enteredText == null)
								enteredText = mae.getsKey();
							else
								enteredText += mae.getsKey();
						}
					}					
				}
			}
		}
	} 
	
	/**
	 * Returns true if the player is in state paused or stopped
	 */
	public static boolean isStoppedOrPaused() {
		boolean bReturn = false;

		if (GlobalPlayerDataService.getMacroPlayer() != null && GlobalPlayerDataService.getMacroPlayer().getMacroInteractor() != null
				&& GlobalPlayerDataService.getMacroPlayer().getMacroInteractor().getState() != null) {

			if (GlobalPlayerDataService
					.getMacroPlayer()
					.getMacroInteractor().getState().equals(MacroInteractionState.PAUSED)
					|| GlobalPlayerDataService.getMacroPlayer().getMacroInteractor().getState().equals(MacroInteractionState.STOPPED)) {

				bReturn = true;
			} 
		}

		return bReturn;
	}

	/**
	 * Returns the time object container with the current macro player element as core
	 */
	public TmObjCont getCurrentRecorderTimeObjectContainer() {
		// The recorder and player variants differ only in the data space and which element is the
		// core; both fields stay null until their setters run.
		return TmObjContSrvc.getTimeObjectContainer(SpaceDpRecorder.getInstance(), currentPlayerElementRecorder);
	}
	
	/**
	 * Returns the time object container with the current macro player element as core
	 */
	public TmObjCont getCurrentPlayerTimeObjectContainer() {
		return TmObjContSrvc.getTimeObjectContainer(SpaceDpPlayer.getInstance(), currentPlayerElementPlayer);
	}	
	
	/**
	 * Enables macro event listening for the given mae
	 * @param currentMae
	 */
	public void enableMacroEventListening(MAE currentMae) {
		// Enabling does not clear enteredText, so it relies on the previous disable having reset
		// it.
		this.currentMae = currentMae;
		macroEventListening = true;
	}
	
	/**
	 * Stores the entered text for the current mae and disables macro event listening
	 */
	public void disalbeMacroEventListening() {
		// A prior enableMacroEventListening with a non-null mae is required because its id is read
		// here, and the text is stored before the fields are reset.
		addEnteredText(enteredText, currentMae.getIdMae());
		currentMae = null;
		enteredText = null;
		macroEventListening = false;
	}
	
	
	public static boolean isAutomationMode() {
		return automationMode;
	}

	public static void setAutomationMode(boolean automationMode) {
		GlobalPlayerDataService.automationMode = automationMode;
	}

	public static MacroPlayer getMacroPlayer() {
		return macroPlayer;
	}

	public static void setMacroPlayer(MacroPlayer macroPlayer) {
		GlobalPlayerDataService.macroPlayer = macroPlayer;
	}

	/**
	 * Returns the field itself, so changes made by callers persist until reset clears the list.
	 */
	public static ArrayList<WindowsProperties> getAlWindowsProperties() {
		return alWinPro;
	}	
	
	public static MacroPlayerView getMacroPlayerView() {
		return macroPlayerView;
	}

	public static void setMacroPlayerView(MacroPlayerView macroPlayerView) {
		GlobalPlayerDataService.macroPlayerView = macroPlayerView;
	}

	
	/**
	 * Returns the map of entered text by mae id
	 */
	public static HashMap<Long, String> getMapEnteredText() {
		return mapEnteredText;
	}

	public static MacroPlayerElement getCurrentPlayerElement() {
		return currentPlayerElement;
	}

	public static boolean isbFirstElementActive() {
		return bFirstElementActive;
	}

	public static MRE getCurrentMre() {
		return currentMre;
	}

	public static void setCurrentMre(MRE currentMre) {
		GlobalPlayerDataService.currentMre = currentMre;
	}
	
	public static GlobalPlayerDataService getInstance(){
		
		// The instance is created on the first call and reused afterwards.
		if(instance==null){
			instance = new GlobalPlayerDataService ();
		}
		
		return instance;
	}

	/**
	 * @return the currentPlayerElementRecorder
	 */
	public MacroPlayerElement getCurrentPlayerElementRecorder() {
		return currentPlayerElementRecorder;
	}

	/**
	 * @param currentPlayerElementRecorder the currentPlayerElementRecorder to set
	 */
	public void setCurrentPlayerElementRecorder(
			MacroPlayerElement currentPlayerElementRecorder) {
		this.currentPlayerElementRecorder = currentPlayerElementRecorder;
	}

	/**
	 * @return the currentPlayerElementPlayer
	 */
	public MacroPlayerElement getCurrentPlayerElementPlayer() {
		return currentPlayerElementPlayer;
	}

	/**
	 * @param currentPlayerElementPlayer the currentPlayerElementPlayer to set
	 */
	public void setCurrentPlayerElementPlayer(
			MacroPlayerElement currentPlayerElementPlayer) {
		this.currentPlayerElementPlayer = currentPlayerElementPlayer;
	}
}
