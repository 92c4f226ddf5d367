/*
 * Runs end-to-end recordings in @Order sequence against one program instance and one xterm. The
 * tests share state through the files on disk: test 1 saves the tutorial that tests 3 and 4 read
 * back, and each later test relies on the program and xterm that the first startRecording call
 * launched. A recording is started from the main window's CreateNewTutorial action. Clicks go
 * straight to the OS handler's native mouse methods, and the windows that follow are found and
 * pressed through SwingTestTools. The lambdas passed to waitFor return null while their condition
 * is unmet and a value once it is met.
 */
package Macro.Recording;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static MainProgram.SwingTestTools.find;
import static MainProgram.SwingTestTools.findWindow;
import static MainProgram.SwingTestTools.waitFor;

import Macro.File.MAFE;
import Macro.File.MacroFile;
import Macro.File.MacroFileWriterReaderService;
import Macro.File.Tools.WorkflowMacroFile;
import Macro.Properties.MacroPropertiesViewSwing;
import Macro.Properties.Txt.MacroPropertiesViewSwingTxtCrUsr;
import Macro.Program.NameManagement.ProgNameView;
import Macro.Recording.Analyzing.Actions.ActionToTake;
import Macro.Recording.CommentEditor.control.ActionHandler;
import Macro.Recording.CommentEditor.control.CommentEditorManager;
import Macro.Recording.CommentEditor.view.CommentEditorMainFrame;
import Macro.Recording.CommentEditor.view.MainPanel;
import Macro.Recording.Data.GlobalRecorderData;
import Macro.UserInterface.MacroRecorderView;

import MainProgram.Config.License.DlgLicenseView;
import MainProgram.Config.WelteNiaConfiguration;
import MainProgram.GUIComponents.JPanelMacroStartRecording;
import MainProgram.WelteNiaMainApp;

import PelteDor.GUITools.Dialogs.LoginDlg;

import com.github.kwhat.jnativehook.mouse.NativeMouseEvent;

import java.awt.EventQueue;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ResourceBundle;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * Recordings of work in an xterm, started from the main window and fed with mouse clicks as the OS layer delivers
 * them: a stopped one is analysed and saved as a tutorial with its step files and the xterm as its program, a
 * cancelled one leaves no files, steps recorded for insertion are linked into the tutorial; editing its description
 * later starts from the stored texts.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class MacroRecorderTest {

	/** the other program the recordings are made in */
	private static Process xterm;

	@Test
	@Order(1)
	void stoppedRecordingIsSavedWithItsStepFiles() throws Exception {
		// Starts the program on the first call and leaves the recorder running with the xterm
		// active.
		startRecording();
		click(300, 200);
		click(320, 240);
		Thread.sleep(4000);
		// The pause above lets time pass after the clicks; Stop is then pressed on the event
		// thread.
		EventQueue.invokeAndWait(() -> recorderView().getjButtonStop().doClick());

		Window props = waitFor(() -> findWindow(MacroPropertiesViewSwing.class));
		// The predicate matches any field, so the first JTextField gets the title that later
		// checks look for.
		EventQueue.invokeAndWait(() -> find(props, JTextField.class, t -> true).setText("Two clicks"));
		press(props, MacroPropertiesViewSwingTxtCrUsr.getOkTxt());
		// After the properties window, the program-name window is confirmed with its OK & SAVE
		// caption from the macro bundle.
		press(waitFor(() -> findWindow(ProgNameView.class)), ResourceBundle.getBundle("Macro/resources/BundleMacro").getString("OK & SAVE"));

		// Takes the first .mf file listed in the macros folder.
		File mf = waitFor(() -> fileEndingWith(new File(WelteNiaConfiguration.sPathMacrosInFiles), ".mf"));
		// The raw data sits in a folder named after the tutorial, e.g. 00001.mf gives
		// rawdata/00001.
		File raw = new File(WelteNiaConfiguration.sPathMacrosInFiles, "rawdata/" + mf.getName().replace(".mf", ""));
		waitFor(() -> new File(raw, "Space.dat").exists() ? raw : null);
		// Waits until the global recorder has been released.
		waitFor(() -> GlobalRecorderData.getMacroRecorder() == null ? raw : null);
		// the main window is back once the tutorial is reworked and listed
		waitFor(() -> WelteNiaMainApp.getMainController().getMainFrame().isShowing() ? raw : null);
		// the program rewrites the tutorial file several times after the recording
		waitFor(() -> {
			String sMacroFile = new String(Files.readAllBytes(mf.toPath()), StandardCharsets.UTF_8);
			return sMacroFile.contains("Two clicks") && sMacroFile.contains("<string>xterm</string>") ? mf : null;
		});
		// The raw folder must hold at least one .xml step file and a file ending in 01.
		assertNotNull(fileEndingWith(raw, ".xml"));
		assertNotNull(fileEndingWith(raw, "01"));
	}

	@Test
	@Order(2)
	void cancelledRecordingLeavesNoFiles() throws Exception {
		// Counts the entries directly in temp before recording.
		File temp = new File(WelteNiaConfiguration.sDirectoryToSaveTemporaryData, "temp");
		int iBefore = count(temp);
		File macros = new File(WelteNiaConfiguration.sPathMacrosInFiles);
		// Files.walk is recursive, so every regular file under the macros folder is counted.
		long lFilesBefore = files(macros);
		startRecording();
		click(300, 200);
		// Waits until the click has added an entry to temp, so the cancel has something to remove.
		waitFor(() -> count(temp) > iBefore ? temp : null);
		EventQueue.invokeAndWait(() -> recorderView().getjButtonCancel().doClick());

		// Cancel must bring temp back to exactly its earlier count and leave the macros folder's
		// file count unchanged.
		waitFor(() -> count(temp) == iBefore ? temp : null);
		assertEquals(lFilesBefore, files(macros));
	}

	@Test
	@Order(3)
	void insertedStepsAreLinkedIntoTheTutorial() throws Exception {
		// Reuses the tutorial saved by test 1.
		File mfFile = fileEndingWith(new File(WelteNiaConfiguration.sPathMacrosInFiles), ".mf");
		MacroFile mf = MacroFileWriterReaderService.getInstance().readMacroFromFile(mfFile.getPath(), false);
		MAFE mafeFirst = MAFE.loadAnalyzedFileElement(mf.getsFileNameOfMacroStart(), false);
		// The first step's old successor is kept so the splice can be checked later.
		String sOldNext = mafeFirst.getsNextFile();
		// Opens the editor on the event thread, then waits for the handler's main panel to show.
		EventQueue.invokeAndWait(() -> new CommentEditorManager(mf).openEditor(null));
		MainPanel editor = waitFor(() -> ActionHandler.getHandler().mainPanel != null && ActionHandler.getHandler().mainPanel.isShowing()
				? ActionHandler.getHandler().mainPanel : null);
		// as the editor's "insertSteps" action does after its wizard
		EventQueue.invokeAndWait(() -> WelteNiaMainApp.getMainController().startRecording(
				(CommentEditorMainFrame) editor.getRootPane().getParent(), mf, mafeFirst, true));
		// Only the start panel is driven here; CreateNewTutorial is not invoked.
		startRecordingPanel();
		click(300, 200);
		Thread.sleep(4000);
		EventQueue.invokeAndWait(() -> recorderView().getjButtonStop().doClick());

		// Once the first step's next file differs from the old one, the new next file is the first
		// inserted step.
		String sFirstInserted = waitFor(() -> {
			String sNext = MAFE.loadAnalyzedFileElement(mf.getsFileNameOfMacroStart(), false).getsNextFile();
			return sOldNext.equals(sNext) ? null : sNext;
		});
		MAFE mafe = MAFE.loadAnalyzedFileElement(sFirstInserted, false);
		// The inserted run must open with DEFAULT_INSERT_START. Its links are followed up to
		// DEFAULT_INSERT_END, whose next file must be the old successor, so the run sits between
		// the first step and that successor.
		assertEquals(ActionToTake.DEFAULT_INSERT_START, mafe.getActionToTake());
		while (mafe.getActionToTake() != ActionToTake.DEFAULT_INSERT_END) {
			mafe = MAFE.loadAnalyzedFileElement(mafe.getsNextFile(), false);
		}
		assertEquals(sOldNext, mafe.getsNextFile());
	}

	@Test
	@Order(4)
	void descriptionEditStartsFromTheStoredTexts() throws Exception {
		File mfFile = fileEndingWith(new File(WelteNiaConfiguration.sPathMacrosInFiles), ".mf");
		MacroFile mf = MacroFileWriterReaderService.getInstance().readMacroFromFile(mfFile.getPath(), false);
		// Kept so the rewrite can be told apart from the file as test 1 left it.
		long lModified = mfFile.lastModified();
		// invokeLater keeps the test thread free while the description change and its window run
		// on the event thread.
		EventQueue.invokeLater(() -> WorkflowMacroFile.changeMacroFileDescription(mf));
		Window props = waitFor(() -> findWindow(MacroPropertiesViewSwing.class));
		// An empty invokeAndWait lets events queued before it finish, so the field is filled
		// before it is read.
		EventQueue.invokeAndWait(() -> {});
		assertEquals("Two clicks", find(props, JTextField.class, t -> true).getText());
		press(props, MacroPropertiesViewSwingTxtCrUsr.getOkTxt());

		// the file is rewritten in place, so the test waits until the new copy holds the text
		waitFor(() -> mfFile.lastModified() != lModified
				&& new String(Files.readAllBytes(mfFile.toPath()), StandardCharsets.UTF_8).contains("Two clicks") ? mfFile : null);
	}

	/**
	 * The first call starts the program, accepts the license, closes the login dialog and launches
	 * the xterm; later calls reuse them.
	 */
	private static void startRecording() throws Exception {
		if (WelteNiaMainApp.getMainController() == null) {
			System.setProperty("user.home", Files.createTempDirectory("rec").toString());
			WelteNiaMainApp.main(new String[0]);
			press(waitFor(() -> findWindow(DlgLicenseView.class)), ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram").getString("OK"));
			// the login asked for at start is declined, as a user without account does
			Window login = waitFor(() -> findWindow(LoginDlg.class));
			EventQueue.invokeAndWait(() -> login.dispatchEvent(new WindowEvent(login, WindowEvent.WINDOW_CLOSING)));
			// The geometry places the 80x24 terminal at 200,150, so the points the tests click,
			// such as (300,200) and (320,240), fall inside it.
			xterm = new ProcessBuilder("xterm", "-geometry", "80x24+200+150").start();
		}
		waitFor(() -> WelteNiaMainApp.getMainController() == null ? null : WelteNiaMainApp.getMainController().getMainFrame());
		// Runs the main window's action on the event thread with the main frame as source.
		EventQueue.invokeLater(() -> WelteNiaMainApp.getMainController().getAction("CreateNewTutorial")
				.actionPerformed(new ActionEvent(WelteNiaMainApp.getMainController().getMainFrame(), 0, "CreateNewTutorial")));
		startRecordingPanel();
	}

	private static void startRecordingPanel() throws Exception {
		JPanelMacroStartRecording start = waitFor(() -> (JPanelMacroStartRecording) findWindow(JPanelMacroStartRecording.class));
		EventQueue.invokeAndWait(() -> start.getjButtonStartRecording().doClick());
		// Waits until the recorder window exists and its Stop button is enabled.
		waitFor(() -> recorderView() != null && recorderView().getjButtonStop().isEnabled() ? start : null);
		// a real click makes the xterm the active window, as the user's first click does
		Robot robot = new Robot();
		// Repeats a real click at (300,200) with a 300 ms pause until the OS handler reports xterm
		// as the active window.
		waitFor(() -> {
			robot.mouseMove(300, 200);
			robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
			robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
			Thread.sleep(300);
			return "xterm".equals(WelteNiaMainApp.getOperatingSystemHandler().getActiveWindowProperties().sWindowName) ? robot : null;
		});
	}

	@AfterAll
	static void closeXterm() {
		xterm.destroy();
	}

	/** a click as the OS layer delivers it (jnativehook events to the OperatingSystemHandler) */
	private static void click(int iX, int iY) throws InterruptedException {
		// Press and release at the same point with button 1 and one click, then a 500 ms pause.
		WelteNiaMainApp.getOperatingSystemHandler().nativeMousePressed(
				new NativeMouseEvent(NativeMouseEvent.NATIVE_MOUSE_PRESSED, 0, iX, iY, 1, NativeMouseEvent.BUTTON1));
		WelteNiaMainApp.getOperatingSystemHandler().nativeMouseReleased(
				new NativeMouseEvent(NativeMouseEvent.NATIVE_MOUSE_RELEASED, 0, iX, iY, 1, NativeMouseEvent.BUTTON1));
		Thread.sleep(500);
	}

	private static long files(File dir) throws Exception {
		try (Stream<Path> paths = Files.walk(dir.toPath())) {
			return paths.filter(Files::isRegularFile).count();
		}
	}

	private static int count(File dir) {
		// Returns 0 when the folder is missing or is not a directory.
		String[] as = dir.list();
		return as == null ? 0 : as.length;
	}

	private static MacroRecorderView recorderView() {
		return (MacroRecorderView) findWindow(MacroRecorderView.class);
	}

	private static File fileEndingWith(File dir, String sEnding) {
		// File.listFiles has no defined order, so with several matches any one may come back.
		// Returns null when the folder is missing or nothing matches.
		File[] af = dir.listFiles((d, s) -> s.endsWith(sEnding));
		return af == null || af.length == 0 ? null : af[0];
	}

	private static void press(Window window, String sText) throws Exception {
		// Finds the button by its exact text and clicks it on the event thread.
		EventQueue.invokeAndWait(() -> find(window, AbstractButton.class, b -> sText.equals(b.getText())).doClick());
	}
}
