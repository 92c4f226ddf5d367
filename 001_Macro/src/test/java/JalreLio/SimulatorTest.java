package JalreLio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import Macro.File.MacroFile;
import Macro.Recording.CommentEditor.model.exports.ExportsTest;

import MainProgram.WelteNiaMainApp;

import JalreLio.control.ActionHandler;
import JalreLio.view.MainFrame;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.nio.file.Path;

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

	static boolean isSimulatorShowing() {
		for (Window w : Window.getWindows())
			if (w instanceof MainFrame && w.isShowing())
				return true;
		return false;
	}
}
