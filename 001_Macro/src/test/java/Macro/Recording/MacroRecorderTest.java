package Macro.Recording;

import static org.junit.jupiter.api.Assertions.assertEquals;

import Macro.UserInterface.MacroRecorderView;

import MainProgram.Config.License.DlgLicenseView;
import MainProgram.Config.WelteNiaConfiguration;
import MainProgram.GUIComponents.JPanelMacroStartRecording;
import MainProgram.WelteNiaMainApp;

import PelteDor.GUITools.Dialogs.LoginDlg;

import com.github.kwhat.jnativehook.mouse.NativeMouseEvent;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ResourceBundle;
import java.util.concurrent.Callable;
import java.util.stream.Stream;

import javax.swing.AbstractButton;

import org.junit.jupiter.api.Test;

/**
 * A recording started from the main window, fed with mouse clicks as the OS layer delivers them, and cancelled
 * half-way leaves no files.
 */
class MacroRecorderTest {

	@Test
	void cancelledRecordingLeavesNoFiles() throws Exception {
		startProgram();
		File temp = new File(WelteNiaConfiguration.sDirectoryToSaveTemporaryData, "temp");
		int iBefore = count(temp);
		File macros = new File(WelteNiaConfiguration.sPathMacrosInFiles);
		long lFilesBefore = files(macros);
		EventQueue.invokeLater(() -> WelteNiaMainApp.getMainController().getAction("CreateNewTutorial")
				.actionPerformed(new ActionEvent(WelteNiaMainApp.getMainController().getMainFrame(), 0, "CreateNewTutorial")));
		startRecordingPanel();
		click(300, 200);
		waitFor(() -> count(temp) > iBefore ? temp : null);
		EventQueue.invokeAndWait(() -> recorderView().getjButtonCancel().doClick());

		waitFor(() -> count(temp) == iBefore ? temp : null);
		assertEquals(lFilesBefore, files(macros));
	}

	private static long files(File dir) throws Exception {
		try (Stream<Path> paths = Files.walk(dir.toPath())) {
			return paths.filter(Files::isRegularFile).count();
		}
	}

	private static int count(File dir) {
		String[] as = dir.list();
		return as == null ? 0 : as.length;
	}

	private static void startProgram() throws Exception {
		System.setProperty("user.home", Files.createTempDirectory("rec").toString());
		WelteNiaMainApp.main(new String[0]);
		press(waitFor(() -> findWindow(DlgLicenseView.class)), ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram").getString("OK"));
		// the login asked for at start is declined, as a user without account does
		Window login = waitFor(() -> findWindow(LoginDlg.class));
		EventQueue.invokeAndWait(() -> login.dispatchEvent(new WindowEvent(login, WindowEvent.WINDOW_CLOSING)));
		waitFor(() -> WelteNiaMainApp.getMainController() == null ? null : WelteNiaMainApp.getMainController().getMainFrame());
	}

	private static void startRecordingPanel() throws Exception {
		JPanelMacroStartRecording start = waitFor(() -> (JPanelMacroStartRecording) findWindow(JPanelMacroStartRecording.class));
		EventQueue.invokeAndWait(() -> start.getjButtonStartRecording().doClick());
		waitFor(() -> recorderView() != null && recorderView().getjButtonStop().isEnabled() ? start : null);
	}

	/** a click as the OS layer delivers it (jnativehook events to the OperatingSystemHandler) */
	private static void click(int iX, int iY) throws InterruptedException {
		WelteNiaMainApp.getOperatingSystemHandler().nativeMousePressed(
				new NativeMouseEvent(NativeMouseEvent.NATIVE_MOUSE_PRESSED, 0, iX, iY, 1, NativeMouseEvent.BUTTON1));
		WelteNiaMainApp.getOperatingSystemHandler().nativeMouseReleased(
				new NativeMouseEvent(NativeMouseEvent.NATIVE_MOUSE_RELEASED, 0, iX, iY, 1, NativeMouseEvent.BUTTON1));
		Thread.sleep(500);
	}

	private static MacroRecorderView recorderView() {
		return (MacroRecorderView) findWindow(MacroRecorderView.class);
	}

	private static void press(Window window, String sText) throws Exception {
		EventQueue.invokeAndWait(() -> find(window, AbstractButton.class, sText).doClick());
	}

	private static Window findWindow(Class<? extends Window> c) {
		for (Window w : Window.getWindows()) {
			if (c.isInstance(w) && w.isShowing()) {
				return w;
			}
		}
		return null;
	}

	private static <T extends Component> T find(Container parent, Class<T> c) {
		return find(parent, c, null);
	}

	/** the first component of the class (with the text, if given) */
	private static <T extends Component> T find(Container parent, Class<T> c, String sText) {
		for (Component child : parent.getComponents()) {
			if (c.isInstance(child) && (sText == null || sText.equals(((AbstractButton) child).getText()))) {
				return c.cast(child);
			}
			if (child instanceof Container) {
				T found = find((Container) child, c, sText);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static <T> T waitFor(Callable<T> condition) throws Exception {
		for (int i = 0; i < 1200; i++) {
			T t = condition.call();
			if (t != null) {
				return t;
			}
			Thread.sleep(100);
		}
		throw new AssertionError("timed out");
	}
}
