/*
 * Drives the comment editor through its action handler with the same command strings its controls
 * send. A one-time setup writes two chained step files and their screenshots into a temporary
 * directory shared by the whole class. It then starts the pre-analysis, builds the main frame and
 * shows it. Each test then sends commands such as "AddText", "HideArea" and "Save" and reads the
 * first step's file back from disk. The frame, handler and files are shared static state, so edits
 * from one test stay in the file the next one reads. The test that moves on to the second step is
 * ordered last so that all the others still work on the first step.
 */
package Macro.Recording.CommentEditor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Macro.File.MAFE;
import Macro.File.MAFICont;
import Macro.File.MacroFile;
import Macro.Recording.Analyzing.Actions.ActionMouseToTake;
import Macro.Recording.Analyzing.Actions.ActionToTake;
import Macro.Recording.Analyzing.Rulez.AnalyzedRectangle;
import Macro.Recording.CommentEditor.control.ActionHandler;
import Macro.Recording.CommentEditor.control.CommentEditorManager;
import Macro.Recording.CommentEditor.control.TextHandler;
import Macro.Recording.CommentEditor.model.CEpreAnalyzerThread;
import Macro.Recording.CommentEditor.model.CommentEditorElement;
import Macro.Recording.CommentEditor.model.HideAreaFile;
import Macro.Recording.CommentEditor.model.RecordManager;
import Macro.Recording.CommentEditor.model.Trigger;
import Macro.Recording.CommentEditor.view.CommentEditorMainFrame;
import Macro.Recording.CommentEditor.view.TriggerDlg;
import Macro.Playing.Structs.DetctdRectangleState;

import MainProgram.Config.WelteNiaConfiguration;
import MainProgram.WelteNiaMainApp;

import de.jarnbjo.ogg.FileStream;
import de.jarnbjo.ogg.LogicalOggStream;
import de.jarnbjo.oggtools.Player;
import de.jarnbjo.vorbis.VorbisStream;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Date;

import javax.imageio.ImageIO;
import javax.swing.JTextPane;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

/**
 * The comment editor opened on a two-step tutorial: edits are saved into the step file, and an
 * audio comment is recorded (stand-in sound device) and encoded to Ogg Vorbis.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class CommentEditorTest {

	@TempDir
	static Path tutDir;
	static String sFirstStep;
	static String sSecondStep;
	static CommentEditorMainFrame frame;
	/**
	 * Every command and every look at the panel or data manager goes through this one handler.
	 */
	static ActionHandler handler = ActionHandler.getHandler();

	@BeforeAll
	static void openEditor() throws Exception {
		WelteNiaMainApp.WelteNiaConfiguration = new WelteNiaConfiguration();
		WelteNiaMainApp.WelteNiaConfiguration.setbShowMacroLanguageQuestion(false);
		WelteNiaConfiguration.setsPathTempData(tutDir.toString());
		// The second step is written first because the first step's file must name it as its next
		// file; the second gets null, which ends the chain.
		sSecondStep = writeStep(2, null);
		sFirstStep = writeStep(1, sSecondStep);
		MacroFile mf = new MacroFile("Test tutorial", tutDir.resolve("test.mf").toString(), "", "en", new ArrayList<>(), new Date(),
				new Date(), sFirstStep, "1.1.0.0001", "en", new ArrayList<>(), null);
		// Pre-analysis starts on the first step before the frame is built.
		CommentEditorManager.startPreAnalysis(sFirstStep, mf);
		// built, then shown once its loader has filled it, as the editor's manager does behind its splash screen
		EventQueue.invokeAndWait(() -> frame = new CommentEditorMainFrame(sFirstStep, mf, false, false));
		Thread.sleep(2000);
		EventQueue.invokeAndWait(() -> frame.setVisible(true));
	}

	@AfterAll
	static void closeEditor() throws Exception {
		// The handler's TOC and loader threads are stopped before the frame they work for is
		// disposed.
		handler.stopTOCThread();
		handler.stopLoaderThread();
		EventQueue.invokeAndWait(() -> frame.dispose());
	}

	/**
	 * Draws an 800x600 light gray screen with a blue 80x25 box at x = 100 * iStep, y = 100, and
	 * clicks its centre. For step 1 the box is at (100,100) and the click at (140,112); for step 2
	 * they are (200,100) and (240,112). The step's XML file is written without the image, since
	 * the PNG is already on disk, and its path is returned.
	 */
	private static String writeStep(int iStep, String sNextStep) throws Exception {
		BufferedImage img = new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(Color.LIGHT_GRAY);
		g.fillRect(0, 0, 800, 600);
		g.setColor(Color.BLUE);
		g.fillRect(100 * iStep, 100, 80, 25);
		File png = tutDir.resolve(String.format("%05d.png", iStep)).toFile();
		ImageIO.write(img, "png", png);
		MAFE mafe = new MAFE();
		mafe.actionToTake = ActionToTake.MOUSE_EVENT;
		mafe.actionMouseToTake = ActionMouseToTake.MOUSE_LEFT_BUTTON_DOWN;
		mafe.pMousePosInActiveWin = new Point(100 * iStep + 40, 112);
		mafe.pMousePosAbs = new Point(100 * iStep + 40, 112);
		mafe.rectDetctdByAnalysis = new AnalyzedRectangle(DetctdRectangleState.DETECTED, mafe.pMousePosAbs, new Rectangle(100 * iStep, 100, 80, 25));
		mafe.setMAFICont(new MAFICont(png.getAbsolutePath(), new Rectangle(0, 0, 800, 600)));
		mafe.setsNextFile(sNextStep);
		String sFile = tutDir.resolve(String.format("%05d.xml", iStep)).toString();
		mafe.setFileName(sFile);
		mafe.saveWithoutImage(sFile);
		return sFile;
	}

	private static void command(String sCommand) throws Exception {
		// The frame is given as the event source, and invokeAndWait returns only after the handler
		// has finished the command.
		EventQueue.invokeAndWait(() -> handler.actionPerformed(new ActionEvent(frame, ActionEvent.ACTION_PERFORMED, sCommand)));
	}

	private static CommentEditorElement savedElement() {
		// Reloads the step from its file rather than reading the editor's memory, so checks see
		// only what a save wrote.
		return MAFE.loadAnalyzedFileElement(sFirstStep, false).getCommentEditorElement();
	}

	@Test
	void editedCommentIsSavedIntoTheStepFile() throws Exception {
		command("AddText");
		EventQueue.invokeAndWait(() -> {
			// as typing does
			handler.mainPanel.getCommentArea().setText("Click the blue button");
			handler.mainPanel.getCommentArea().setBlank(false);
		});
		command("Save");
		assertTrue(savedElement().getCommentArea().getsCommentText().contains("Click the blue button"));
	}

	@Test
	void boldAndItalicOnASelectedWordMarkExactlyThatWord() throws Exception {
		// Each pass adds a new text comment; the tag is the command's first letter, so "bold"
		// expects <b>melon</b> and "italic" expects <i>melon</i>.
		for (String sCommand : new String[] {"bold", "italic"}) {
			command("AddText");
			JTextPane pane = handler.mainPanel.getCommentArea().getjEditorPane();
			EventQueue.invokeAndWait(() -> {
				// clicking in clears the placeholder, then the comment is typed
				for (FocusListener listener : pane.getFocusListeners()) {
					// Only TextHandler listeners get the focus event, so the placeholder is
					// cleared the way a real click would clear it.
					if (listener instanceof TextHandler) {
						listener.focusGained(new FocusEvent(pane, FocusEvent.FOCUS_GAINED));
					}
				}
				pane.replaceSelection("Type the melon command");
				handler.mainPanel.getCommentArea().setBlank(false);
			});
			// selected as shift + arrows do it
			int iStart = pane.getDocument().getText(0, pane.getDocument().getLength()).indexOf("melon");
			EventQueue.invokeAndWait(() -> pane.select(iStart, iStart + "melon".length()));
			command(sCommand);
			command("Save");
			String sTag = sCommand.substring(0, 1);
			assertTrue(savedElement().getCommentArea().getsCommentText().contains("Type the <" + sTag + ">melon</" + sTag + "> command"),
					savedElement().getCommentArea().getsCommentText());
		}
	}

	@Test
	void hiddenAreaIsStored() throws Exception {
		command("HideArea");
		command("Save");
		ArrayList<HideAreaFile> alHideAreas = CommentEditorElement.getHideAreaList(savedElement());
		// An ID of -1 or a zero width would mean the hide area was not stored as a real box.
		assertTrue(alHideAreas.stream().anyMatch(h -> h.getID() != -1L && h.getRectArea().width > 0));
	}

	@Test
	void triggerFromTheDialogIsStoredAsItsRule() throws Exception {
		TriggerDlg[] dlg = new TriggerDlg[1];
		EventQueue.invokeAndWait(() -> {
			dlg[0] = new TriggerDlg(frame, false);
			dlg[0].setVisible(true);
			dlg[0].resetShortcutPanelComponents();
			// 17 is KeyEvent.VK_CONTROL, and it comes back as modifier1 in the rule string.
			dlg[0].setShorcutPanelValues(17, -1, -1, "K");
			dlg[0].setSelectedOption(3);
		});
		// the shortcut panel fills its fields on the event queue, then OK is pressed
		EventQueue.invokeAndWait(() -> dlg[0].actionPerformed(new ActionEvent(dlg[0], ActionEvent.ACTION_PERFORMED, "OK")));
		command("Save");
		Trigger trigger = savedElement().getTrigger();
		// The rule string lists the action's ordinal, the mouse action, the three modifiers and
		// the key string, separated by commas.
		assertEquals("Trigger:ActionToTake:" + ActionToTake.SHORT_CUT.ordinal() + ",ActionMouseToTake:0,modifier1:17,modifier2:-1,modifier3:-1,string:K",
				trigger.getRuleStringOfTrigger());
	}

	@Test
	void shortcutPresetOverAnEnteredOneIsStored() throws Exception {
		TriggerDlg[] dlg = new TriggerDlg[1];
		EventQueue.invokeAndWait(() -> {
			dlg[0] = new TriggerDlg(frame, false);
			dlg[0].setVisible(true);
			dlg[0].setShorcutPanelValues(17, -1, -1, "K");
		});
		// the panel now shows Ctrl+K, and Alt+L is preset over it before OK is pressed
		EventQueue.invokeAndWait(() -> {
			dlg[0].setShorcutPanelValues(18, -1, -1, "L");
			dlg[0].setSelectedOption(3);
		});
		EventQueue.invokeAndWait(() -> dlg[0].actionPerformed(new ActionEvent(dlg[0], ActionEvent.ACTION_PERFORMED, "OK")));
		command("Save");
		assertEquals("Trigger:ActionToTake:" + ActionToTake.SHORT_CUT.ordinal() + ",ActionMouseToTake:0,modifier1:18,modifier2:-1,modifier3:-1,string:L",
				savedElement().getTrigger().getRuleStringOfTrigger());
	}

	@Test
	void triggerOnTheCommaKeyIsReadBackWhole() {
		Trigger trigger = new Trigger();
		trigger.actionToTake = ActionToTake.SHORT_CUT;
		trigger.modifier1 = 17;
		trigger.string = ",";
		// The key string is itself a comma, the same character that separates the rule's fields,
		// so this checks the round trip keeps it whole.
		assertEquals(",", Trigger.getInstanceOfRule(trigger.getRuleStringOfTrigger()).string);
	}

	@Test
	@Order(Integer.MAX_VALUE)
	void goingToTheNextStepWritesTheShownOne() throws Exception {
		ArrayList<HideAreaFile> alBefore = CommentEditorElement.getHideAreaList(savedElement());
		// A null list counts as zero areas.
		int iBefore = alBefore == null ? 0 : alBefore.size();
		command("HideArea");
		command("Next");
		// This polls at most 100 times at 100 ms, about ten seconds, until the data manager holds
		// the second step; the assertion then runs whether or not it got there.
		for (int i = 0; i < 100 && !handler.getCmtEdDataManager().getMAFE().getFileName().equals(sSecondStep); i++) {
			Thread.sleep(100);
		}
		// One more hide area in the first step's file shows that "Next" saved the step being left.
		assertEquals(iBefore + 1, CommentEditorElement.getHideAreaList(savedElement()).size());
	}

	@Test
	void recordedAudioCommentIsADecodableOgg() throws Exception {
		RecordManager recordManager = new RecordManager();
		String sBase = tutDir.resolve("audio00001").toString();
		recordManager.record(sBase);
		Thread.sleep(1000);
		// stopRecording is expected to return the base path with ".ogg" added.
		String sOgg = recordManager.stopRecording();
		assertEquals(sBase + ".ogg", sOgg);
		FileStream fileStream = new FileStream(new RandomAccessFile(sOgg, "r"));
		VorbisStream vorbisStream = new VorbisStream((LogicalOggStream) fileStream.getLogicalStreams().iterator().next());
		assertEquals(44100, vorbisStream.getIdentificationHeader().getSampleRate());
		InputStream decoded = new Player.VorbisInputStream(vorbisStream);
		long lBytes = 0;
		byte[] buf = new byte[4096];
		// Reading stops at end of stream (-1), and also on a read of 0 bytes.
		for (int iRead; (iRead = decoded.read(buf)) > 0;) {
			lBytes += iRead;
		}
		fileStream.close();
		// about one second of 16 bit stereo
		assertTrue(lBytes > 44100 * 4 / 2, "decoded bytes: " + lBytes);
	}

	@Test
	void hiddenAreaPlacedTwiceOnTheSameSpotStaysHidden() throws Exception {
		// The check treats a hide area whose ID is not below lStart as one made in this test.
		long lStart = System.currentTimeMillis();
		// both new boxes start on the same spot
		command("HideArea");
		command("HideArea");
		command("Save");
		ArrayList<HideAreaFile> alHideAreas = CommentEditorElement.getHideAreaList(savedElement());
		assertTrue(alHideAreas != null && alHideAreas.stream().anyMatch(h -> h.getID() >= lStart));
	}

	@Test
	void preAnalysisOfATutorialStartingWithADragEnds() throws Exception {
		// Steps are written from 3 down to 1 so each file can name its successor. Step 1 is the
		// drag's button down, step 2 its button up and step 3 a DEFAULT end. After the loop sNext
		// holds step 1's path.
		Path dir = Files.createDirectories(tutDir.resolve("drag"));
		String sNext = null;
		for (int iStep = 3; iStep >= 1; iStep--) {
			MAFE mafe = new MAFE();
			mafe.actionToTake = iStep == 3 ? ActionToTake.DEFAULT : ActionToTake.DRAG_AND_DROP;
			mafe.actionMouseToTake = iStep == 3 ? ActionMouseToTake.DEFAULT
					: iStep == 1 ? ActionMouseToTake.MOUSE_LEFT_BUTTON_DOWN : ActionMouseToTake.MOUSE_LEFT_BUTTON_UP;
			mafe.pMousePosAbs = new Point(100 * iStep, 112);
			// All three steps reuse the first tutorial's 00001.png screenshot.
			mafe.setMAFICont(new MAFICont(tutDir.resolve("00001.png").toString(), new Rectangle(0, 0, 800, 600)));
			mafe.setsNextFile(sNext);
			sNext = dir.resolve(String.format("%05d.xml", iStep)).toString();
			mafe.setFileName(sNext);
			mafe.saveWithoutImage(sNext);
		}
		MacroFile mf = new MacroFile("Drag tutorial", dir.resolve("drag.mf").toString(), "", "en", new ArrayList<>(), new Date(),
				new Date(), sNext, "1.1.0.0001", "en", new ArrayList<>(), null);
		CEpreAnalyzerThread preAnalysis = new CEpreAnalyzerThread(sNext, mf);
		preAnalysis.start();
		// join waits at most 20 seconds, and isFinished tells a finished pre-analysis apart from
		// one still running when the wait ran out.
		preAnalysis.join(20000);
		assertTrue(preAnalysis.isFinished());
	}
}
