/*
 * Drives MacroPlayer end to end and calls several player analysis services directly. For the
 * playing tests, a helper feeds a step, then a default element, then an end marker, the way the
 * loader does, and starts playing. Keys are then sent as native events through the shared
 * OperatingSystemHandler. A listener puts every view event type on a queue, and each test waits on
 * that queue for the one it expects. The player is stopped after each test. The later tests build
 * OCR containers, grids and mappings by hand and check what tree detection, text matching, mapping
 * post-processing and grid matching return. One more test checks that a server tutorial that
 * cannot be downloaded does not leave the wait dialog open.
 */
package Macro.Playing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import Macro.Database.MacroOverviewDBGlobl;
import Macro.File.MacroFile;
import Macro.File.MacroFileManager;
import Macro.MacroInformation;
import Macro.MacroSortOf;
import Macro.Playing.EventSystem.ViewEvents.MacPlayViewEvt;
import Macro.Playing.EventSystem.ViewEvents.MacPlayViewEvtTypes;
import Macro.Recording.Analyzing.MAE;
import Macro.Recording.Analyzing.Actions.ActionToTake;
import Macro.UserInterface.MacroPlayerView;

import MainProgram.Config.UserSettings;
import MainProgram.Config.VarCod.TACod;
import MainProgram.Config.WelteNiaConfiguration;
import MainProgram.Tools.WaitDialogViewer;
import MainProgram.WelteNiaMainApp;

import PelteDor.utils.OperatingSystems.OperatingSystemHandler;
import PelteDor.utils.OperatingSystems.WindowsProperties;

import RuleBase.objects.basic.MacroTag;

import Web.RESTClient.ClientManager;

import com.github.kwhat.jnativehook.keyboard.NativeKeyEvent;
import com.weltenia.ai.rulebase.objects.basic.GsV2;
import com.weltenia.ai.rulebase.objects.basic.TopologicalObjectV2;
import com.weltenia.ai.rulebase.objects.datastructures.GoContGrid;
import com.weltenia.ai.rulebase.objects.datastructures.GoContainerV2;
import com.weltenia.ai.rulebase.objects.datastructures.SpObjectCont;
import com.weltenia.ai.rulebase.objects.datastructures.TmObjCont;
import com.weltenia.almanach.macro.playing.data.GlobalPlayerDataContainerService;
import com.weltenia.macro.rulebase.objects.datastructrures.dp.SpaceDpPlayer;
import com.weltenia.macro.rulebase.player.objects.PlayerOcrProcessingData;
import com.weltenia.macro.rulebase.player.processing.detection.TreeDetectionPlayer;
import com.weltenia.macro.rulebase.player.processing.matching.GocRec2PlayMapping;
import com.weltenia.macro.rulebase.player.processing.matching.objects.AlgorithmMappingType;
import com.weltenia.macro.rulebase.player.processing.matching.services.MappingPostProcessingService;
import com.weltenia.macro.rulebase.player.processing.matching.services.PlayerGridMatching;
import com.weltenia.macro.rulebase.player.processing.matching.services.PlayerMappingGeoObjectCurrentServices;

import java.awt.EventQueue;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A recorded text input step is fed to the player the way its loader feeds it; the user's keys
 * arrive as native key events through the OS layer.
 */
class MacroPlayerTest {

	/**
	 * One OS layer for the whole class, registered with the main app once, so every key sent
	 * through it reaches the player currently running.
	 */
	private static OperatingSystemHandler osh;
	/**
	 * Filled by the listener on the player's threads and drained by awaitViewEvent on the test
	 * thread; a blocking queue makes that hand-over thread-safe.
	 */
	private final LinkedBlockingQueue<MacPlayViewEvtTypes> viewEvents = new LinkedBlockingQueue<>();
	/**
	 * Set by startTutorial or the server test; stopThreads after each test relies on it.
	 */
	private MacroPlayer player;

	@BeforeAll
	static void createViewAndOsLayer() throws Exception {
		osh = new OperatingSystemHandler();
		WelteNiaMainApp.setOperatingSystemHandler(osh);
		// The player view is a Swing component, so it is created on the event thread before any
		// player needs it.
		EventQueue.invokeAndWait(() -> GlobalPlayerDataContainerService.setMacroPlayerView(new MacroPlayerView()));
	}

	@AfterEach
	void stopPlayer() {
		// Tests that never build a player leave this null.
		if (player != null) {
			player.stopThreads();
		}
	}

	private void startTutorialTypingOk(Path dir) throws Exception {
		startTutorialTyping(dir, "ok");
	}

	private void startTutorialTyping(Path dir, String sText) throws Exception {
		MacroPlayerElement mpe = new MacroPlayerElement();
		mpe.actionToTake = ActionToTake.TEXT_INPUT;
		mpe.setsKey(sText);
		// The key and the concatenated input text are both set to the text the user is expected to
		// type.
		mpe.setsInputTextConcatenated(sText);
		startTutorial(dir, mpe);
	}

	/** Plays a tutorial of the given step and a closing default element from a start file in dir. */
	private void startTutorial(Path dir, MacroPlayerElement mpe) throws Exception {
		// The start file is only created empty so that the tutorial's start path exists; the steps
		// are fed by hand below.
		String sStartFile = new File(dir.toFile(), "00001.xml").getPath();
		new File(sStartFile).createNewFile();
		MacroFile macroFile = new MacroFile();
		macroFile.setsFileNameOfMacroStart(sStartFile);
		player = new MacroPlayer(new MacroInformation(MacroSortOf.LOCAL, macroFile), null);
		GlobalPlayerDataContainerService.setMacroPlayer(player);
		player.addMacPlayViewEvtListener((MacPlayViewEvt evt) -> viewEvents.add(evt.type));
		mpe.setFileName(sStartFile);
		// The flag is false for real elements; only the closing call below passes true, with a
		// null element, to end the feed.
		player.getPlayerAnalysis().receiveFileElement(new MacroPlayElementLoaded(mpe, false));
		// a recording ends with a default element
		MacroPlayerElement mpeEnd = new MacroPlayerElement();
		mpeEnd.actionToTake = ActionToTake.DEFAULT;
		mpeEnd.setFileName(sStartFile);
		player.getPlayerAnalysis().receiveFileElement(new MacroPlayElementLoaded(mpeEnd, false));
		player.getPlayerAnalysis().receiveFileElement(new MacroPlayElementLoaded(null, true));
		// Playing starts only after the feed has been closed.
		player.startMacroPlaying();
		// Polls every 100 ms, up to 100 times (about 10 s), until the first interaction is in
		// place, so keys sent afterwards are not lost.
		for (int i = 0; i < 100 && player.getMacroInteractor().getPlayIntractionCur() == null; i++) {
			Thread.sleep(100);
		}
	}

	private static void type(int iVirtualCode, char cKeySym) throws InterruptedException {
		// A 300 ms gap after each key by default gives the player time to process it.
		type(iVirtualCode, cKeySym, 300);
	}

	private static void type(int iVirtualCode, char cKeySym, long lGap) throws InterruptedException {
		// In the jnativehook constructor the char argument is the raw code and the key char is
		// left undefined; each key is pressed and then released.
		osh.nativeKeyPressed(new NativeKeyEvent(NativeKeyEvent.NATIVE_KEY_PRESSED, 0, cKeySym, iVirtualCode, NativeKeyEvent.CHAR_UNDEFINED,
				NativeKeyEvent.KEY_LOCATION_STANDARD));
		osh.nativeKeyReleased(new NativeKeyEvent(NativeKeyEvent.NATIVE_KEY_RELEASED, 0, cKeySym, iVirtualCode, NativeKeyEvent.CHAR_UNDEFINED,
				NativeKeyEvent.KEY_LOCATION_STANDARD));
		Thread.sleep(lGap);
	}

	/**
	 * Skips other event types; each poll waits up to 20 seconds for the next event, and null is
	 * returned once that wait runs out. Example: the queue holds PLAYING_FINISHED, so the loop
	 * ends and that type is returned.
	 */
	private MacPlayViewEvtTypes awaitViewEvent(MacPlayViewEvtTypes type) throws InterruptedException {
		MacPlayViewEvtTypes evt;
		// The loop has no body; the condition itself consumes the events.
		while ((evt = viewEvents.poll(20, TimeUnit.SECONDS)) != null && evt != type) {
		}
		return evt;
	}

	@Test
	void typingTheRecordedTextFinishesTheTutorial(@TempDir Path dir) throws Exception {
		startTutorialTypingOk(dir);
		type(NativeKeyEvent.VC_O, 'o');
		type(NativeKeyEvent.VC_K, 'k');
		assertNotNull(awaitViewEvent(MacPlayViewEvtTypes.PLAYING_FINISHED));
	}

	@Test
	void keysTypedAtOrdinarySpeedAreCheckedInTheirOrder(@TempDir Path dir) throws Exception {
		startTutorialTyping(dir, "alpha");
		int[] aiKeys = { NativeKeyEvent.VC_A, NativeKeyEvent.VC_L, NativeKeyEvent.VC_P, NativeKeyEvent.VC_H, NativeKeyEvent.VC_A };
		for (int i = 0; i < aiKeys.length; i++) {
			type(aiKeys[i], "alpha".charAt(i), 50);
		}
		assertNotNull(awaitViewEvent(MacPlayViewEvtTypes.PLAYING_FINISHED));
	}

	@Test
	void escapeInsteadOfTheTextBringsTheBackFallGuide(@TempDir Path dir) throws Exception {
		startTutorialTypingOk(dir);
		// Escape is not part of the recorded text, so the player must switch to the back-fall
		// guide.
		type(NativeKeyEvent.VC_ESCAPE, (char) 0xff1b);
		assertNotNull(awaitViewEvent(MacPlayViewEvtTypes.BACK_FALL_ACTIVE));
	}

	@Test
	void aTextStepPausedAndResumedIsShownAgainUntilTyped(@TempDir Path dir) throws Exception {
		startTutorialTypingOk(dir);
		player.pauseMacroPlaying();
		player.resumeMacroPlaying();
		// Two seconds after resume, no finish may be reported, because nothing has been typed yet.
		Thread.sleep(2000);
		assertFalse(viewEvents.contains(MacPlayViewEvtTypes.PLAYING_FINISHED));
		type(NativeKeyEvent.VC_O, 'o');
		type(NativeKeyEvent.VC_K, 'k');
		assertNotNull(awaitViewEvent(MacPlayViewEvtTypes.PLAYING_FINISHED));
	}


	/**
	 * A Ctrl+C step: Control is the modifier and C is the Java key; sKey is the text the step
	 * carries.
	 */
	private void startTutorialShortCut(Path dir, String sKey) throws Exception {
		MacroPlayerElement mpe = new MacroPlayerElement();
		mpe.actionToTake = ActionToTake.SHORT_CUT;
		mpe.shortCutModifiers = new int[] { KeyEvent.VK_CONTROL };
		mpe.iJAVAKey = KeyEvent.VK_C;
		mpe.setsKey(sKey);
		startTutorial(dir, mpe);
	}

	/**
	 * Sends a single press or release, so a test can hold keys down across other keys.
	 */
	private static void press(int iVirtualCode, char cKeySym, boolean bPressed) throws InterruptedException {
		NativeKeyEvent e = new NativeKeyEvent(bPressed ? NativeKeyEvent.NATIVE_KEY_PRESSED : NativeKeyEvent.NATIVE_KEY_RELEASED, 0, cKeySym,
				iVirtualCode, NativeKeyEvent.CHAR_UNDEFINED, NativeKeyEvent.KEY_LOCATION_STANDARD);
		if (bPressed) {
			osh.nativeKeyPressed(e);
		} else {
			osh.nativeKeyReleased(e);
		}
		Thread.sleep(300);
	}

	@Test
	void aShortCutStepShowsEachKeyOnce(@TempDir Path dir) throws Exception {
		startTutorialShortCut(dir, "Ctrl+C");
		// The current interaction's user text is read right after the step is shown.
		String sText = player.getMacroInteractor().getPlayIntractionCur().getsUserText();
		String sShortCut = KeyEvent.getKeyText(KeyEvent.VK_CONTROL) + "+" + KeyEvent.getKeyText(KeyEvent.VK_C);
		// The text after the last "<b>" must be exactly the shortcut followed by "</b></p>". For
		// Ctrl+C on a default locale that is "Ctrl+C</b></p>", with no key repeated.
		assertEquals(sShortCut + "</b></p>", sText.substring(sText.lastIndexOf("<b>") + 3));
	}

	@Test
	void aShiftPressedAndReleasedBeforeTheShortCutDoesNotSpoilIt(@TempDir Path dir) throws Exception {
		// the key analysis names the letter of a short-cut by the key code the OS layer gives it
		startTutorialShortCut(dir, KeyEvent.getKeyText(KeyEvent.VK_CONTROL) + "+" + KeyEvent.getKeyText(NativeKeyEvent.VC_C + 8));
		// Shift is pressed and released completely before the shortcut starts.
		press(NativeKeyEvent.VC_SHIFT, (char) 0xffe1, true);
		press(NativeKeyEvent.VC_SHIFT, (char) 0xffe1, false);
		// Control is held down across the whole press and release of C.
		press(NativeKeyEvent.VC_CONTROL, (char) 0xffe3, true);
		press(NativeKeyEvent.VC_C, 'c', true);
		press(NativeKeyEvent.VC_C, 'c', false);
		press(NativeKeyEvent.VC_CONTROL, (char) 0xffe3, false);
		assertNotNull(awaitViewEvent(MacPlayViewEvtTypes.PLAYING_FINISHED));
	}

	/** a server tutorial that is not in the macro folder, while the server cannot be reached */
	@Test
	void aServerTutorialThatCannotBeDownloadedEndsTheWaitForIt(@TempDir Path dir) throws Exception {
		// The config directory and the tutorial list point into the temp directory before any
		// component reads them.
		WelteNiaConfiguration.sDirConfig = dir + "/";
		WelteNiaConfiguration.sFileNameMacroFileList = dir + "/macrodata/macros.ma";
		WelteNiaMainApp.setTaCod(TACod.getInstance());
		WelteNiaMainApp.WelteNiaConfiguration = new WelteNiaConfiguration();
		WelteNiaMainApp.WelteNiaConfiguration.setbSaveUserPw(true);
		// Saving the password is switched on, so these stored credentials are used for the login.
		UserSettings.setProperty("LoginInst.user", "tester1");
		UserSettings.setProperty("LoginInst.pw", "secret12");
		WelteNiaMainApp.setMacroFileManager(new MacroFileManager());
		// a plain file as the server's store: the login fails as on a lost connection
		String sStore = System.setProperty("weltenia.server.store", Files.createFile(dir.resolve("server")).toString());
		WelteNiaMainApp.setClientManager(new ClientManager());
		// A null previous value means the property was not set before, so it is cleared rather
		// than set back.
		if (sStore == null) {
			System.clearProperty("weltenia.server.store");
		} else {
			System.setProperty("weltenia.server.store", sStore);
		}
		MacroOverviewDBGlobl overview = new MacroOverviewDBGlobl();
		// A global tutorial is identified by this ID; here it matches no file in the macro folder.
		overview.setlID(7L);

		// The constructor must return within 20 seconds; assertTimeoutPreemptively aborts it
		// otherwise, so a download wait that never ends fails the test.
		player = assertTimeoutPreemptively(Duration.ofSeconds(20), () -> new MacroPlayer(new MacroInformation(MacroSortOf.GLOBAL, overview), null));
		// An empty task on the event thread returns only after every event queued before it has
		// run, so any dialog change is done before the check.
		EventQueue.invokeAndWait(() -> { });
		assertFalse(WaitDialogViewer.isDlgVisible());
		// the other tests feed their steps themselves, with no client manager for the loader
		WelteNiaMainApp.setClientManager(null);
	}

	/** a step recorded in a tree block, played on a screen that shows no tree block, finds no tree instead of stopping the analysis */
	@Test
	void aTreeStepOnAScreenWithoutTreeFindsNoTree() {
		GoContainerV2 contTitle = new GoContainerV2(new Rectangle(10, 10, 200, 20));
		contTitle.getListGo().add(new GsV2(10, 10, 80, 20, "Folders"));
		GoContainerV2 contTree = new GoContainerV2(new Rectangle(10, 40, 200, 100));
		// Only this container carries the tree element tag, and its only top object is the title
		// container.
		contTree.getListGeographTags().add(MacroTag.getTag(MacroTag.TT_WINDOW_ELEMENT, MacroTag.TV_TREE_ELEMENT));
		contTree.setTopObjects(new ArrayList<TopologicalObjectV2>(List.of(contTitle)));
		PlayerOcrProcessingData pod = new PlayerOcrProcessingData(null, null, new ArrayList<>(List.of(contTree)), new ArrayList<>(List.of(contTree)));
		// A time container with ID 1 and no entries is set, so the analysis finds no recorded
		// data.
		pod.setTimeObjectContainer(new TmObjCont(1, new ArrayList<>()));
		MacroPlayerElement mpe = new MacroPlayerElement();
		mpe.setPlayerOcrData(pod);

		// NONE is the result expected when the screen shows no tree.
		assertEquals(AlgorithmMappingType.NONE, TreeDetectionPlayer.detectTree(mpe, null));
	}

	/** a recorded text that the current screen does not show is matched to nothing instead of stopping the analysis */
	@Test
	void aRecordedTextMissingFromTheScreenMatchesNothing() {
		// Both container lists are empty, so the screen shows no text at all.
		PlayerOcrProcessingData pod = new PlayerOcrProcessingData(null, null, new ArrayList<>(), new ArrayList<>());
		pod.setTimeObjectContainer(new TmObjCont(1, new ArrayList<>()));
		MacroPlayerElement mpe = new MacroPlayerElement();
		mpe.setPlayerOcrData(pod);
		// Only this global links the empty OCR data to the call below, which takes no element.
		GlobalPlayerDataContainerService.setCurrentPlayerElementInAnalysis(mpe);

		// "Save" cannot be found on an empty screen; a non-null result shows the call returned
		// rather than stopping the analysis.
		assertNotNull(PlayerMappingGeoObjectCurrentServices.findCurrentMatchingGeoStrings(new ArrayList<>(List.of(new GsV2(0, 0, 80, 20, "Save"))), 2));
	}

	/** two recorded blocks mapped to one block of the screen keep only the mapping with more matches */
	@Test
	void twoRecordedBlocksOnOneScreenBlockKeepTheBetterMapping() {
		GoContainerV2 contPlay = new GoContainerV2(new Rectangle(0, 50, 10, 10));
		// Both mappings point to the same screen block contPlay, from two different recorded
		// blocks.
		GocRec2PlayMapping better = new GocRec2PlayMapping(new GoContainerV2(new Rectangle(0, 0, 10, 10)), 0, contPlay, 0);
		GocRec2PlayMapping worse = new GocRec2PlayMapping(new GoContainerV2(new Rectangle(20, 0, 10, 10)), 0, contPlay, 0);
		HashMap<GocRec2PlayMapping, Integer> counts = new HashMap<>();
		// The better mapping has 10 matches against 5 for the worse one.
		counts.put(better, 10);
		counts.put(worse, 5);

		// assertSame requires the very mapping object put in the map, not an equal copy.
		assertSame(better, MappingPostProcessingService.checkIfMasterContainerIsNeededAndCreate(counts, new HashMap<>(counts), new HashMap<>()));
	}

	/** a screen grid whose headline shares only one entry of four with the recorded headline is passed over for the grid with the same headline */
	@Test
	void aGridSharingOneHeadlineEntryOfFourIsNotChosen() {
		GoContGrid recorded = grid(new Rectangle(0, 0, 500, 40), "Name", "Size", "Type", "Date", "Owner");
		recorded.getListGeographTags().add(MacroTag.getTag(MacroTag.TT_WINDOW_ELEMENT, MacroTag.TV_GRID));
		// Same five headings as the recorded grid, 200 pixels lower.
		GoContGrid same = grid(new Rectangle(0, 200, 500, 40), "Name", "Size", "Type", "Date", "Owner");
		MAE mae = new MAE();
		mae.windowsProperties = new WindowsProperties("grid test", 0, 0, 600, 300, 1);
		TmObjCont tmObjCont = new TmObjCont(mae.getIdMae(), new ArrayList<>());
		// Two grids are listed under the grid tag: a four-heading grid that shares only "Size"
		// with the recorded headline, listed first, then the matching one.
		tmObjCont.getMapMacroTag2ContainerList().put(MacroTag.getTag(MacroTag.TT_WINDOW_ELEMENT, MacroTag.TV_GRID),
				new ArrayList<>(List.of(grid(new Rectangle(0, 100, 400, 40), "Size", "Path", "Mode", "Flags"), same)));
		SpObjectCont spObjectCont = new SpObjectCont(mae.windowsProperties);
		spObjectCont.getListTmObjCont().add(tmObjCont);
		// The space data is stored under the window properties of the recorded element, which the
		// matching looks up.
		SpaceDpPlayer.getInstance().putSpaceObj(mae.windowsProperties, spObjectCont);
		// The recorded grid comes with a container covering the whole 600x300 window.
		PlayerOcrProcessingData pod = new PlayerOcrProcessingData(mae, null, new ArrayList<>(List.of(recorded, new GoContainerV2(new Rectangle(0, 0, 600, 300)))), new ArrayList<>());

		new PlayerGridMatching(pod).match();

		// The recognized rectangle must be that of the grid with the same headline.
		assertEquals(same.getRect(), pod.getPlayerRecognizedRectangle().rectangle);
	}

	/** a grid of one row, its headline, with one text per cell */
	private static GoContGrid grid(Rectangle rect, String... headline) {
		// One row, one column per heading.
		GoContGrid grid = new GoContGrid(1, headline.length);
		grid.setRectangleVirtualInner(rect);
		GoContainerV2[][] cells = new GoContainerV2[1][headline.length];
		for (int i = 0; i < headline.length; i++) {
			// Each cell is 100 pixels wide, laid left to right from the rectangle's corner.
			// Example: at x 0, "Name" goes in cells 0 to 99 and "Size" in cells 100 to 199.
			cells[0][i] = new GoContainerV2(new Rectangle(rect.x + i * 100, rect.y, 100, rect.height));
			// Each cell holds one 80x20 text at the cell's own top-left corner.
			cells[0][i].getListGo().add(new GsV2(rect.x + i * 100, rect.y, 80, 20, headline[i]));
		}
		grid.setGridObjects(cells);
		return grid;
	}
}
