/*
 * Central shared state for macro playback: mostly static fields for the active player, its view,
 * remembered windows, texts typed per window and the player elements sent to the user, in analysis
 * and with OCR data, plus per-instance state reached through the lazily created getInstance
 * singleton. Player elements enter through setCurrentPlayerElementSentToUser, which also registers
 * their data containers with MacroDataPlayerDp, while setCurrentPlayerElementInAnalysis
 * invalidates the cached action-rectangle objects. As a MacroEventListener the instance collects
 * typed text between enableMacroEventListening and disalbeMacroEventListening and files it under
 * the analyzed element's id. reset clears the static playback data between two players.
 */
package com.weltenia.almanach.macro.playing.data;

import Macro.Database.MacroOverviewDBGlobl;
import Macro.File.MacroFile;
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

import MainProgram.WelteNiaMainApp;

import PelteDor.utils.File.FileOperations;
import PelteDor.utils.OperatingSystems.WindowsProperties;
import PelteDor.utils.functions.BooleanCallable;

import com.weltenia.ai.rulebase.objects.basic.GoV2;
import com.weltenia.ai.rulebase.objects.datastructures.TmObjCont;
import com.weltenia.ai.rulebase.processing.datastructures.TmObjContSrvc;
import com.weltenia.almanach.macro.playing.data.enums.PlayingMode;
import com.weltenia.macro.datastructures.dp.MacroDataPlayerDp;
import com.weltenia.macro.objects.MacroDataContainer;
import com.weltenia.macro.objects.MacroDataContainerFactory;
import com.weltenia.macro.rulebase.objects.datastructrures.dp.SpaceDpRecorder;
import com.weltenia.macro.rulebase.recorder.processing.action.ActionRectangleServices;

import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.commons.io.FilenameUtils;

/**
 * The static data to be read by the data container services
 */
public class GlobalPlayerDataContainerService implements MacroEventListener {

  /**
   * Created lazily by getInstance; reset also goes through getInstance, so it creates the instance
   * if none exists yet.
   */
  protected static GlobalPlayerDataContainerService instance = null;

  /**
   * Sets whether the tutorial is automatically completed or not
   */
  private static boolean automationMode = false;

  /** Current recorded windows */
  private static ArrayList<WindowsProperties> windowsPropertiesList = new ArrayList<WindowsProperties>();

  /** Current possible macro player */
  private static MacroPlayer macroPlayer = null;

  /** Current macro player gui */
  private static MacroPlayerView macroPlayerView = null;

  /** Values of the text that were entered into the edit fields of the windows */
  private static HashMap<Long, String> mapEnteredText = new HashMap<Long, String>();

  /**
   * Map that contains all windows that have become remembered with its handle value
   */
  private static HashMap<String, Long> rememberedWindows = new HashMap<String, Long>();

  /** The current recorded window for generating the first user player element */
  protected static MRE currentMre = null;

  // ################# Player ################
  /** The last player element for which an action is already given */
  private static MacroPlayerElement currentPlayerElementSentToUser = null;
  /**
   * The current player element to which analyzes are performed
   */
  private static MacroPlayerElement currentPlayerElementInAnalysis = null;

  /** The last player element with OCR data */
  private static MacroPlayerElement lastPlayerElementWithOcr = null;

  /** The recorded objects that are present in the action rectangle */
  public static ArrayList<GoV2> listObjectsInActionRectangleInAnalysis = null;

  /** Whether the first element is still active */
  protected static boolean bFirstElementActive = true;

  // ################# Recorder ################
  /**
   * The current recorders player element to which analyzes are performed
   */
  MacroPlayerElement currentPlayerElementRecorder = null;

  /** The playing mode this player is currently in */
  private PlayingMode playingMode = PlayingMode.WIZARD;

  /**
   * Cached number of tutorial files, -1 if not counted yet
   */
  protected int numTutorialFiles = -1;

  public static void switchCurrentImageToValid() {
    // The stored MRE is handed on at most once: it is cleared after use, and a second call without
    // a new setCurrentMre returns at once.
    if (currentMre == null) return;
    createNewPlayerElement(currentMre);
    currentMre = null;
  }

  private static Boolean lock = false;

  /**
   * Entry point for creating a new player element; does nothing while the tutorial is interrupted
   * 
   * @param mreNew MRE for the new player element
   */
  public static synchronized void createNewPlayerElement(MRE mreNew) {
    // Returns immediately while the player is paused or stopped.
    if (isTutorialInterrupted()) return;
  }

  /**
   * Checks whether the macro player has been stopped or paused
   * 
   * @return Returns TRUE if the player is paused or stopped
   */
  public static boolean isTutorialInterrupted() {
    // A missing player, interactor or state counts as not interrupted, so true is returned only
    // when a player exists and its interactor is in PAUSED or STOPPED.
    if (getMacroPlayer() == null) return false;
    if (getMacroPlayer().getMacroInteractor() == null) return false;
    if (getMacroPlayer().getMacroInteractor().getState() == null || getMacroPlayer().getMacroInteractor() == null
        || getMacroPlayer() == null) return false;
    if (getMacroPlayer().getMacroInteractor().getState().equals(MacroInteractionState.PAUSED)
        || getMacroPlayer().getMacroInteractor().getState().equals(MacroInteractionState.STOPPED)) return true;
    return false;
  }

  /**
   * Resets all player static member variable data, which <b>do not</b> allow a reinitializing
   * between 2 players that act on the same data.
   */
  public static void reset() {
    synchronized (lock) {
      currentPlayerElementSentToUser = null;
      lastPlayerElementWithOcr = null;
    }
    // Removing all entered texts of the local actions
    mapEnteredText.clear();
    macroPlayer = null;
    windowsPropertiesList.clear();
    currentMre = null;
    rememberedWindows.clear();
    bFirstElementActive = true;
    // Resetting the cached count makes the next getNumberOfTutorialElements call count the files
    // again; currentPlayerElementInAnalysis, macroPlayerView, automationMode and the playing mode
    // are left untouched by reset.
    GlobalPlayerDataContainerService.getInstance().numTutorialFiles = -1;
  }

  /**
   * Adds the transmitted window to the remembered ones
   * 
   * @param sWindowName Name of the window
   * @param lHandle Operating system specific handle value for unique identification of the new window
   */
  public static void rememberWindow(String sWindowName, long lHandle) {
    // Keyed by window name, so remembering a second handle under the same name replaces the first.
    rememberedWindows.put(sWindowName, lHandle);
  }

  /**
   * Returns whether this window is already remembered
   * 
   * @param sWindowName Name of the window we are looking for
   * @param lHandle Operating system specific handle value for unique identification of the searched
   *          window
   * @return Returns the value of whether the window is already present or not.
   */
  public static boolean isWindowRemembered(String sWindowName, long lHandle) {
    Long value = null;

    value = rememberedWindows.get(sWindowName);

    // True only when the name is known and maps to exactly this handle; after
    // rememberWindow("Editor", 100) and rememberWindow("Editor", 200), asking with handle 100
    // returns false.
    if (value == null) return false;
    else if (value.longValue() == lHandle) return true;

    return false;
  }

  /**
   * The entered text is added to the map identified by the given ID
   * 
   * @param sEnteredText The entered text
   * @param lParentWindowID ID the text belongs to
   * @return Returns TRUE if a text was already stored for this ID and has been replaced
   */
  public static boolean addEnteredText(String sEnteredText, long lParentWindowID) {
    // HashMap.put returns the previous value, so true means a non-null text was stored for this id
    // before; a previously stored null text also yields false.
    if (mapEnteredText.put(lParentWindowID, sEnteredText) != null) return true;
    return false;
  }

  /**
   * Sets the currently sent player element. Its data container and processing data are added to
   * the player data pool.
   * 
   * @param mpe Player element to be sent to the user
   */
  public static void setCurrentPlayerElementSentToUser(MacroPlayerElement mpe) {
    // An element with the same MAE id as the current one is ignored, so its data container is not
    // registered twice; mpe must not be null.
    if (currentPlayerElementSentToUser != null && mpe.getIdMae() == currentPlayerElementSentToUser.getIdMae()) return;
    currentPlayerElementSentToUser = mpe;
    // ################## Data Container Adding ########
    MacroDataContainer macc = MacroDataContainerFactory.createContainerFromMae(mpe);
    // Registers the container and then attaches the element's OCR processing data to that same
    // container in MacroDataPlayerDp.
    MacroDataPlayerDp.getInstance().addMacroDataContainer(macc);

    MacroDataPlayerDp.getInstance().addProcessingData(macc, mpe.getPlayerOcrData());
    // #################################################
    // Save the last player element that had ocr data
    if (currentPlayerElementSentToUser.getOcrDataV2() != null) lastPlayerElementWithOcr =
        currentPlayerElementSentToUser;
    bFirstElementActive = false;
  }

  public static void setLastPlayerElementWithOcr(MacroPlayerElement mpe) {
    lastPlayerElementWithOcr = mpe;
    bFirstElementActive = false;
  }

  /**
   * Retrieves the last {@link MacroPlayerElement} that has OCR data
   * 
   * @return Last {@link MacroPlayerElement} that has OCR data
   */
  public static MacroPlayerElement getLastPlayerElementWithOcr() {
    return lastPlayerElementWithOcr;
  }

  /**
   * Retrieves the current player element to which the system works on
   * 
   * @return Returns the current player element to which the system works on
   */
  public static MacroPlayerElement getCurrentPlayerElementInAnalysis() {
    return currentPlayerElementInAnalysis;
  }

  /**
   * Sets the current player element to which the system works on
   * 
   * @param mpeInAnalysis Current player element to which the system works on
   */
  public static void setCurrentPlayerElementInAnalysis(MacroPlayerElement mpeInAnalysis) {
    currentPlayerElementInAnalysis = mpeInAnalysis;
    // Dropping the cached list makes getListObjectsInActionRectangleInAnalysis compute the objects
    // again for the new element.
    listObjectsInActionRectangleInAnalysis = null;
  }

  // ==============================
  // Action text jots
  // ==============================
  private boolean macroEventListeningEnabled = false;
  private KeyBoardAnalysis keyBoardAnalysis = new KeyBoardAnalysis();
  private String currentEnteredText = null;
  private MAE currentMaeForListening = null;

  /**
   * Listens exclusively to the recorded macro events and analyzes the real keystrokes. A typed text
   * is then stored in a variable and added to the entered texts when listening is disabled.
   * 
   * @param mre Recorded event
   */
  @Override
  public void listenToMacroEvent(MRE mre) {
    synchronized (this) {
      MAE[] maes = null;
      // Events arriving while listening is disabled, or that are not key events, leave the
      // collected text unchanged.
      if (!macroEventListeningEnabled) return;
      // if Event is not a key event we need to work on
      if (!mre.macroRecordedEvent.equals(MREType.KEY_EVENT)) return;
      maes = this.keyBoardAnalysis.analyseKeyboardProperties(null, mre, null, true);
      if (maes == null) return;
      for (MAE mae : maes) {
        // Key code 8 removes the last collected character and TEXT_INPUT actions append their key
        // text; typing a, b, backspace, c yields "ac", and a backspace with nothing collected is
        // ignored.
        if (mae.iJAVAKey == KeyEvent.VK_BACK_SPACE) {
          if (currentEnteredText != null && !currentEnteredText.isEmpty()) // Cut additional string
            currentEnteredText = currentEnteredText.substring(0, currentEnteredText.length() - 1);
        } else if (mae.actionToTake == ActionToTake.TEXT_INPUT) // text entry
        {
          if (currentEnteredText == null) currentEnteredText = mae.getsKey();
          else currentEnteredText += mae.getsKey();
        }
      }
    }
  }

  public static boolean isStoppedOrPaused() {
    if (getMacroPlayer() == null) return false;
    if (getMacroPlayer().getMacroInteractor() == null) return false;
    if (getMacroPlayer().getMacroInteractor().getState() == null) return false;
    if (getMacroPlayer().getMacroInteractor().getState().equals(MacroInteractionState.PAUSED)
        || getMacroPlayer().getMacroInteractor().getState().equals(MacroInteractionState.STOPPED)) return true;
    return false;
  }

  public static ArrayList<GoV2> getListObjectsInActionRectangleInAnalysis() {
    // Computed from currentPlayerElementInAnalysis and cached until the next
    // setCurrentPlayerElementInAnalysis; a null result is computed again on the next call.
    if (listObjectsInActionRectangleInAnalysis == null) listObjectsInActionRectangleInAnalysis =
        ActionRectangleServices.getObjectsInActionRectangle(currentPlayerElementInAnalysis);
    return listObjectsInActionRectangleInAnalysis;
  }

  public TmObjCont getCurrentRecorderTimeObjectContainer() {
    // Looks up the time object container of the recorder element in the recorder space data pool.
    return TmObjContSrvc.getTimeObjectContainer(SpaceDpRecorder.getInstance(), currentPlayerElementRecorder);
  }

  public void enableMacroEventListening(MAE macroAnalyzedElement) {
    this.currentMaeForListening = macroAnalyzedElement;
    this.macroEventListeningEnabled = true;
  }

  public void disalbeMacroEventListening() {
    // Must follow enableMacroEventListening, since it reads the id of the element given there; the
    // text collected in between, null when nothing was typed, is stored under that id before the
    // listening state is cleared.
    addEnteredText(currentEnteredText, currentMaeForListening.getIdMae());
    this.currentMaeForListening = null;
    this.currentEnteredText = null;
    this.macroEventListeningEnabled = false;
  }

  // ==========================================================================================================================
  // Getter and Setter

  public static boolean isAutomationMode() {
    return automationMode;
  }

  public static void setAutomationMode(boolean automationMode) {
    GlobalPlayerDataContainerService.automationMode = automationMode;
  }

  public static MacroPlayer getMacroPlayer() {
    return macroPlayer;
  }

  public static void setMacroPlayer(MacroPlayer macroPlayer) {
    GlobalPlayerDataContainerService.macroPlayer = macroPlayer;
  }

  public static ArrayList<WindowsProperties> getAlWindowsProperties() {
    // Returns the live shared list, which reset empties in place.
    return windowsPropertiesList;
  }

  public static MacroPlayerView getMacroPlayerView() {
    return macroPlayerView;
  }

  public static void setMacroPlayerView(MacroPlayerView macroPlayerView) {
    GlobalPlayerDataContainerService.macroPlayerView = macroPlayerView;
  }

  public static HashMap<Long, String> getMapEnteredText() {
    return mapEnteredText;
  }

  public int getNumberOfTutorialElements() {
    // A count of 0 or more is a cached result; -1 means not counted yet.
    if (this.numTutorialFiles >= 0) return this.numTutorialFiles;
    MacroFile mf = macroPlayer.getMacroInformation().getMacroFile();
    // if the macro is downloading we do not know the number of files when playing
    if (mf instanceof MacroOverviewDBGlobl &&
        WelteNiaMainApp.getClientManager().getDownloaderThread()
            .isDownloadingSpecificMacro((MacroOverviewDBGlobl) mf)) {
      // While the macro is still being downloaded the count is unknown, so -1 is returned and
      // nothing is cached, letting a later call count again.
      return -1;
    }

    String sFileSample = mf.getsFileNameOfMacroStart();
    String path = FilenameUtils.getFullPath(sFileSample);
    // Counts xml files in the directory of the macro's start file through a filter that accepts a
    // file only if its base name parses as an integer; "3.xml" passes, "intro.xml" does not.
    numTutorialFiles = FileOperations.countFilesInDirWithSpecEnding(new BooleanCallable() {
      @Override
      public boolean getBooleanValue(Object... listOfParameters) {
        String sFile = (String) listOfParameters[0];
        String sFileName = FilenameUtils.getBaseName(sFile);
        try {
          Integer.parseInt(sFileName);
          return true;
        } catch (NumberFormatException npe) {
          return false;
        }
      }
    }, path, "xml");

    return numTutorialFiles;
  }

  public int getCurrentFilenumber() {
    // Requires currentPlayerElementRecorder to be set.
    String sFile = this.currentPlayerElementRecorder.getFileName();
    String name = FilenameUtils.getBaseName(sFile);
    try {
      StringBuilder sb = new StringBuilder();
      for (int i = 0; i < name.length(); i++) {
        char x = name.charAt(i);
        // Collects the leading decimal digits of the base name; "0042_click.png" gives "0042",
        // returned as 42.
        if (x >= 48 && x <= 57) sb.append(x);
        else break;
      }

      return Integer.parseInt(sb.toString());
    } catch (NumberFormatException npe) {
      // A name without leading digits leaves the builder empty, and a digit run too long for an
      // int also fails to parse; both cases return 0.
      return 0;
    }
  }

  public static MacroPlayerElement getCurrentPlayerElementSentToUser() {
    return currentPlayerElementSentToUser;
  }

  public static boolean isbFirstElementActive() {
    return bFirstElementActive;
  }

  public static MRE getCurrentMre() {
    return currentMre;
  }

  public static void setCurrentMre(MRE currentMre) {
    GlobalPlayerDataContainerService.currentMre = currentMre;
  }

  public static GlobalPlayerDataContainerService getInstance() {
    if (instance == null) {
      instance = new GlobalPlayerDataContainerService();
    }
    return instance;
  }

  public MacroPlayerElement getCurrentPlayerElementRecorder() {
    return currentPlayerElementRecorder;
  }

  public void setCurrentPlayerElementRecorder(MacroPlayerElement currentPlayerElementRecorder) {
    this.currentPlayerElementRecorder = currentPlayerElementRecorder;
  }

  public PlayingMode getPlayingMode() {
    return playingMode;
  }

  public void setPlayingMode(PlayingMode playingMode) {
    this.playingMode = playingMode;
  }

}
