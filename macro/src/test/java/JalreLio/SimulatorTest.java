package JalreLio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import Macro.File.MAFE;
import Macro.File.MacroFile;
import Macro.Recording.Analyzing.Actions.ActionMouseToTake;
import Macro.Recording.Analyzing.Actions.ActionToTake;
import Macro.Recording.CommentEditor.model.exports.ExportsTest;

import MainProgram.WelteNiaMainApp;

import JalreLio.control.ActionHandler;
import JalreLio.view.InteractionPanel;
import JalreLio.view.MainFrame;

import PelteDor.Math.Geometric.Directions;

import com.weltenia.almanach.main.model.macro.GraphMafe;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A recorded tutorial played in the simulator started from the program: a click beside the click
 * rectangle leaves the step, a click in it moves on.
 */
class SimulatorTest {

	@TempDir
	static Path tutDir;

	static String currentStep() throws Exception {
		String[] sFile = new String[1];
		EventQueue.invokeAndWait(() -> sFile[0] = ActionHandler.getHandler().macroDataManager.getAnalyzedFileElement(0).getFileName());
		return sFile[0];
	}

	static void press(Component c, int x, int y) throws Exception {
		EventQueue.invokeAndWait(() -> c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
				InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1)));
	}

	@Test
	void rightClickMovesOnWrongClickDoesNot() throws Exception {
		ExportsTest.startProgram();
		MacroFile mf = ExportsTest.writeTutorial(tutDir);
		EventQueue.invokeLater(() -> WelteNiaMainApp.getMainController().getSimulatorManager().openSimulator(mf));
		for (int i = 0; i < 300 && !isSimulatorShowing(); i++)
			Thread.sleep(100);
		String sFirstStep = currentStep();
		press(ActionHandler.getHandler().mainPanel.getCurrentImgPanel(), 700, 500);
		assertEquals(sFirstStep, currentStep());
		press(ActionHandler.getHandler().mainPanel.getContainer(0).getDragResizable(), 10, 10);
		assertNotEquals(sFirstStep, currentStep());
	}

	@Test
	void keysReachTheProgramAfterTheSimulatorEnded(@TempDir Path dir) throws Exception {
		ExportsTest.startProgram();
		MacroFile mf = ExportsTest.writeTutorial(dir);
		EventQueue.invokeLater(() -> WelteNiaMainApp.getMainController().getSimulatorManager().openSimulator(mf));
		for (int i = 0; i < 300 && !isSimulatorShowing(); i++)
			Thread.sleep(100);
		EventQueue.invokeAndWait(() -> ActionHandler.getHandler().mainPanel.stopPlaying(true));
		// the simulator's key dispatcher sees this key first; it must let it through
		JTextField field = new JTextField();
		EventQueue.invokeAndWait(() -> field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_TAB,
				KeyEvent.CHAR_UNDEFINED)));
	}

	@Test
	void shortcutWithFunctionKeyMovesOn(@TempDir Path dir) throws Exception {
		ExportsTest.startProgram();
		MacroFile mf = ExportsTest.writeTutorial(dir);
		// the first step becomes the shortcut Ctrl+F5
		String sFirst = mf.getsFileNameOfMacroStart();
		MAFE mafe = MAFE.loadAnalyzedFileElement(sFirst, true);
		mafe.actionToTake = ActionToTake.SHORT_CUT;
		mafe.shortCutModifiers = new int[] { KeyEvent.VK_CONTROL };
		mafe.iJAVAKey = KeyEvent.VK_F5;
		mafe.saveWithoutImage(sFirst);
		EventQueue.invokeLater(() -> WelteNiaMainApp.getMainController().getSimulatorManager().openSimulator(mf));
		// wait until this tutorial is shown (an earlier test may have left its simulator open)
		for (int i = 0; i < 300 && !isShowingStep(sFirst); i++)
			Thread.sleep(100);
		Component c = ActionHandler.getHandler().mainPanel.getCurrentImgPanel();
		assertEquals(sFirst, currentStep());
		for (int id : new int[] { KeyEvent.KEY_PRESSED, KeyEvent.KEY_RELEASED })
			EventQueue.invokeAndWait(() -> c.dispatchEvent(new KeyEvent(c, id, System.currentTimeMillis(), InputEvent.CTRL_DOWN_MASK,
					KeyEvent.VK_F5, KeyEvent.CHAR_UNDEFINED)));
		for (int i = 0; i < 50 && sFirst.equals(currentStep()); i++)
			Thread.sleep(100);
		assertNotEquals(sFirst, currentStep());
		EventQueue.invokeAndWait(() -> ActionHandler.getHandler().mainPanel.stopPlaying(true));
	}

	@Test
	void stepsAddedToALaterStepAreFollowedWhenEarlierAddedStepsEndTheTutorial(@TempDir Path dir) throws Exception {
		ExportsTest.startProgram();
		MacroFile mf = ExportsTest.writeTutorial(dir);
		// a click added to the typing that leads back to the click after the typing, and one
		// added to the first step with no step after it
		addStep(mf, dir.resolve("00003.xml").toString(), dir.resolve("00008.xml").toString(), dir.resolve("00004.xml").toString());
		addStep(mf, mf.getsFileNameOfMacroStart(), dir.resolve("00007.xml").toString(), null);
		GraphMafe graph = new GraphMafe(mf);
		// the main path is walked to its end, then again to the steps after the typing
		while (!graph.isLastElement(0))
			graph.loadNext(0);
		graph.loadFirstElement();
		graph.loadNext(0);
		graph.loadNext(0);
		assertEquals(dir.resolve("00008.xml").toString(), graph.getCurrentMafes().get(1).getFileName());
		assertTimeoutPreemptively(Duration.ofSeconds(30), () -> assertFalse(graph.isLastElement(1)));
	}

	@Test
	void addedStepThatYieldsNoStepLetsLoadingEnd(@TempDir Path dir) throws Exception {
		ExportsTest.startProgram();
		MacroFile mf = ExportsTest.writeTutorial(dir);
		// a mouse release with no step after it, added to the click before the last step
		String sAdded = dir.resolve("00007.xml").toString();
		addStep(mf, dir.resolve("00004.xml").toString(), sAdded, null);
		MAFE added = MAFE.loadAnalyzedFileElement(sAdded, true);
		added.actionMouseToTake = ActionMouseToTake.MOUSE_LEFT_BUTTON_UP;
		added.saveWithoutImage(sAdded);
		GraphMafe graph = new GraphMafe(mf);
		// walked to the end once while loading, then again from the start
		assertTimeoutPreemptively(Duration.ofSeconds(30), () -> {
			while (!graph.isLastElement(0))
				graph.loadNext(0);
		});
		graph.loadFirstElement();
		while (!graph.isLastElement(0))
			graph.loadNext(0);
		assertEquals(dir.resolve("00006.xml").toString(), graph.getCurrentMafes().get(0).getFileName());
	}

	/** adds a copy of the tutorial's first click to sParent as a step recorded additionally */
	static void addStep(MacroFile mf, String sParent, String sAdded, String sNext) {
		MAFE added = MAFE.loadAnalyzedFileElement(mf.getsFileNameOfMacroStart(), true);
		added.lTimeStamp = sAdded.hashCode();
		added.setbAdditional(true);
		added.setsNextFile(sNext);
		added.setFileName(sAdded);
		added.saveWithoutImage(sAdded);
		MAFE parent = MAFE.loadAnalyzedFileElement(sParent, true);
		ArrayList<String> alAdded = new ArrayList<>();
		alAdded.add(sAdded);
		parent.setAdditionalMAFEs(alAdded);
		parent.saveWithoutImage(sParent);
	}

	@Test
	void panelForcedBesideTargetStaysBesideIt() throws Exception {
		EventQueue.invokeAndWait(() -> {
			JPanel parent = new JPanel(null);
			parent.setBounds(0, 0, 1600, 1000);
			JPanel target = new JPanel();
			target.setBounds(600, 400, 50, 20);
			parent.add(target);
			InteractionPanel panel = new InteractionPanel(true, 12, new Rectangle(0, 0, 200, 80), parent, target, Directions.LEFT, false);
			panel.reposnToComponent(target);
			// right of the target, at the height of its middle
			assertEquals(651, panel.getX());
			assertEquals(410, panel.getY());
		});
	}

	static boolean isShowingStep(String sFile) {
		try {
			return sFile.equals(currentStep()) && ActionHandler.getHandler().mainPanel.getCurrentImgPanel().isShowing();
		} catch (Exception e) {
			return false;
		}
	}

	static boolean isSimulatorShowing() {
		for (Window w : Window.getWindows())
			if (w instanceof MainFrame && w.isShowing())
				return true;
		return false;
	}
}
