/*
 * Writes a six-step tutorial to disk, starts the program once for the whole class, and runs each
 * exporter's thread to its end while answering any file chooser it opens. Each test then looks for
 * the typed text in the written file. setUp must start the program before it writes the tutorial,
 * and it points the Export_Folder setting at outDir first. The static MacroFile mf is shared by
 * the tests that use the default tutorial; the other tests write their own copy into a subfolder
 * of tutDir. PDF output is read with PDFBox, DOCX and ODT as zip entries, HTML as plain text, PNGs
 * by listing the folder and video with ffprobe.
 */
package Macro.Recording.CommentEditor.model.exports;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Macro.File.MAFE;
import Macro.File.MAFICont;
import Macro.File.MacroFile;
import Macro.Program.MacroProgramDetected;
import Macro.Playing.Structs.DetctdRectangleState;
import Macro.Recording.Analyzing.Actions.ActionMouseToTake;
import Macro.Recording.Analyzing.Actions.ActionToTake;
import Macro.Recording.Analyzing.Rulez.AnalyzedRectangle;
import Macro.Recording.CommentEditor.control.CommentEditorManager;

import MainProgram.Config.UserSettings;
import MainProgram.Config.License.DlgLicenseView;
import MainProgram.WelteNiaMainApp;

import PelteDor.GUITools.Dialogs.ExportDialog;
import PelteDor.GUITools.Dialogs.LoginDlg;

import com.weltenia.macro.export.video.MovieExport;
import com.weltenia.video.export.enums.ExportFormat;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.ResourceBundle;
import java.util.zip.ZipFile;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.util.PDFTextStripper;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A tutorial without tags (click, typing "hello", click, end) written with the program's step writer is
 * exported through the export dialog's threads, the image export and the video export, in the
 * running program; each file holds the steps.
 */
public class ExportsTest {

	@TempDir
	static Path tutDir;
	@TempDir
	static Path outDir;
	static MacroFile mf;

	@BeforeAll
	static void setUp() throws Exception {
		startProgram();
		// Set before any export runs; the HTML test expects its images folder under outDir.
		UserSettings.setProperty("Export_Folder", outDir.toString());
		mf = writeTutorial(tutDir);
	}

	/** starts the program as the README does (unless it runs already) and accepts the terms of use */
	public static void startProgram() throws Exception {
		// Skips the start when another test class in the same JVM has already started the program.
		if (WelteNiaMainApp.getMainController() == null) {
			// Set before main runs, so anything the program reads from user.home at start points
			// to an empty temp folder.
			System.setProperty("user.home", Files.createTempDirectory("home").toString());
			WelteNiaMainApp.main(new String[0]);
			// The button is matched by its caption, looked up in the program's main resource
			// bundle rather than written into the test.
			String sOk = ResourceBundle.getBundle("MainProgram/resources/BundleMainProgram").getString("OK");
			// Polls for up to 600 rounds of 100 ms (about 60 s) until the main controller exists.
			// Each round scans the windows on the event thread and clicks OK in a showing license
			// dialog.
			for (int i = 0; i < 600 && WelteNiaMainApp.getMainController() == null; i++) {
				EventQueue.invokeAndWait(() -> {
					for (Window w : Window.getWindows())
						if (w instanceof DlgLicenseView && w.isShowing())
							clickButton(w, sOk);
				});
				Thread.sleep(100);
			}
		}
		// Waits up to about 60 s more for the main GUI, which the login handling below needs.
		for (int i = 0; i < 600 && WelteNiaMainApp.getMainGUI(false) == null; i++)
			Thread.sleep(100);
		// the login asked for at start is declined, as a user without account does
		boolean[] bClosed = new boolean[1];
		// Up to 100 rounds (about 10 s). The one-element array lets the lambda report the close.
		// If no login dialog appears, the loop runs out and the method returns without failing.
		for (int i = 0; i < 100 && !bClosed[0]; i++) {
			EventQueue.invokeAndWait(() -> {
				for (Window w : Window.getWindows())
					if (w instanceof LoginDlg && w.isShowing()) {
						// Sends WINDOW_CLOSING, as pressing the close box would, so the dialog's
						// own close handling runs instead of a bare dispose.
						w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING));
						bClosed[0] = true;
					}
			});
			Thread.sleep(100);
		}
	}

	/**
	 * Searches the tree depth first and clicks only the first showing AbstractButton whose text
	 * equals sText, then stops. Returns false when no such button exists. Callers run it on the
	 * event thread.
	 */
	static boolean clickButton(Container parent, String sText) {
		for (Component c : parent.getComponents())
			if (c instanceof AbstractButton && sText.equals(((AbstractButton) c).getText()) && c.isShowing()) {
				((AbstractButton) c).doClick();
				return true;
			} else if (c instanceof Container && clickButton((Container) c, sText))
				return true;
		return false;
	}

	/** a recorded tutorial without tags: click, typing "hello", click, end */
	public static MacroFile writeTutorial(Path dir) throws Exception {
		// Steps are written last to first because each one needs the file name of the step after
		// it. Step 6 gets null, which ends the chain. Each call returns its own xml path, so after
		// step 1 sNext holds the start of the tutorial.
		String sNext = writeStep(dir, 6, ActionToTake.DEFAULT, ActionMouseToTake.DEFAULT, null);
		sNext = writeStep(dir, 5, ActionToTake.MOUSE_EVENT, ActionMouseToTake.MOUSE_LEFT_BUTTON_UP, sNext);
		sNext = writeStep(dir, 4, ActionToTake.MOUSE_EVENT, ActionMouseToTake.MOUSE_LEFT_BUTTON_DOWN, sNext);
		sNext = writeStep(dir, 3, ActionToTake.TEXT_INPUT, ActionMouseToTake.DEFAULT, sNext);
		sNext = writeStep(dir, 2, ActionToTake.MOUSE_EVENT, ActionMouseToTake.MOUSE_LEFT_BUTTON_UP, sNext);
		sNext = writeStep(dir, 1, ActionToTake.MOUSE_EVENT, ActionMouseToTake.MOUSE_LEFT_BUTTON_DOWN, sNext);
		ArrayList<MacroProgramDetected> alPrograms = new ArrayList<>();
		alPrograms.add(new MacroProgramDetected("Editor", "1.0"));
		// sNext is now 00001.xml, the file the tutorial starts with.
		MacroFile macroFile = new MacroFile("Export test", dir.resolve("test.mf").toString(), "A test tutorial", "en", alPrograms, new Date(),
				new Date(), sNext, "1.1.0.0001", "en", new ArrayList<>(), null);
		// as after the recording: the steps are joined for the editor, the typing to one text
		CommentEditorManager.startPreAnalysis(sNext, macroFile);
		// Pre-analysis runs in the background; the test waits up to 10 s for its flag, and nothing
		// here fails if the flag is never set.
		for (int i = 0; i < 100 && !macroFile.getbCommentEditorPreAnalysisFinished(); i++)
			Thread.sleep(100);
		return macroFile;
	}

	static String writeStep(Path dir, int iStep, ActionToTake action, ActionMouseToTake mouseAction, String sNextStep) throws Exception {
		// Integer division pairs each press with its release: steps 1 and 2 give x=100, steps 3
		// and 4 give 200, steps 5 and 6 give 300.
		int x = 100 * ((iStep + 1) / 2);
		BufferedImage img = new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(Color.LIGHT_GRAY);
		g.fillRect(0, 0, 800, 600);
		g.setColor(Color.BLUE);
		// The blue 80x25 box on the light grey 800x600 screenshot is the button the step's mouse
		// points at.
		g.fillRect(x, 100, 80, 25);
		// %05d makes names such as 00001.png, matching the 00001.xml step file written below.
		File png = dir.resolve(String.format("%05d.png", iStep)).toFile();
		ImageIO.write(img, "png", png);
		MAFE mafe = new MAFE();
		mafe.actionToTake = action;
		mafe.actionMouseToTake = mouseAction;
		// Every step carries the key "hello", not only the typing step.
		mafe.setsKey("hello");
		// Centre of the box: x+40, and 100+12=112 for y.
		mafe.pMousePosInActiveWin = new Point(x + 40, 112);
		mafe.pMousePosAbs = new Point(x + 40, 112);
		// Only press steps get a DETECTED rectangle, the same box that was drawn on the
		// screenshot.
		if (mouseAction.isDownAction())
			mafe.rectDetctdByAnalysis = new AnalyzedRectangle(DetctdRectangleState.DETECTED, mafe.pMousePosAbs, new Rectangle(x, 100, 80, 25));
		mafe.setMAFICont(new MAFICont(png.getAbsolutePath(), new Rectangle(0, 0, 800, 600)));
		mafe.setsNextFile(sNextStep);
		String sFile = dir.resolve(String.format("%05d.xml", iStep)).toString();
		mafe.setFileName(sFile);
		// The PNG has already been written above, so only the step's XML is saved here.
		mafe.saveWithoutImage(sFile);
		return sFile;
	}

	/** runs the export, choosing target in its file chooser */
	static File export(Thread exportThread, File target) throws Exception {
		// The export thread is started first. Then, every 100 ms for up to about 60 s, a showing
		// JDialog whose first content component is a JFileChooser gets the target selected and
		// approved. Exports that open no chooser simply run to their end.
		exportThread.start();
		for (int i = 0; i < 600 && exportThread.isAlive(); i++) {
			EventQueue.invokeAndWait(() -> {
				for (Window w : Window.getWindows())
					if (w.isShowing() && w instanceof JDialog && ((JDialog) w).getContentPane().getComponent(0) instanceof JFileChooser) {
						JFileChooser chooser = (JFileChooser) ((JDialog) w).getContentPane().getComponent(0);
						chooser.setSelectedFile(target);
						chooser.approveSelection();
					}
			});
			Thread.sleep(100);
		}
		// Fails if the export is still running after the polling ends.
		assertFalse(exportThread.isAlive());
		return target;
	}

	static String unzipped(File file, String sEntry) throws Exception {
		try (ZipFile zip = new ZipFile(file)) {
			// Reads the whole entry and decodes it as UTF-8.
			return new String(zip.getInputStream(zip.getEntry(sEntry)).readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	static Thread dialogExport(String sFormat) {
		// Builds a modal ExportDialog for the format key and the shared tutorial and returns the
		// thread it creates. The thread is started later, in export.
		return new ExportDialog(null, true, sFormat, mf, null).createExportThread();
	}

	@Test
	void pdfHoldsTheSteps() throws Exception {
		File pdf = export(dialogExport("PDF"), outDir.resolve("tut.pdf").toFile());
		try (PDDocument doc = PDDocument.load(pdf)) {
			// The PDF text must hold the typed text in single quotes.
			assertTrue(new PDFTextStripper().getText(doc).contains("'hello'"));
		}
	}

	@Test
	void pdfOfATutorialInItsFirstEditingHoldsTheSteps() throws Exception {
		// as in the editor right after recording: the program names and the date are set when it closes
		MacroFile mfUnnamed = writeTutorial(Files.createDirectories(tutDir.resolve("unnamed")));
		// The program list and the creation date are cleared, as they are before the editor first
		// closes.
		mfUnnamed.setAlUsedPrograms(new ArrayList<>());
		mfUnnamed.setDateCreated(null);
		File pdf = export(new ExportDialog(null, true, "PDF", mfUnnamed, null).createExportThread(), outDir.resolve("unnamed.pdf").toFile());
		try (PDDocument doc = PDDocument.load(pdf)) {
			assertTrue(new PDFTextStripper().getText(doc).contains("'hello'"));
		}
	}

	@Test
	void docxHoldsTheSteps() throws Exception {
		File docx = export(dialogExport("DOCX"), outDir.resolve("tut.docx").toFile());
		// A DOCX is a zip whose body is word/document.xml.
		assertTrue(unzipped(docx, "word/document.xml").contains("hello"));
	}

	@Test
	void odtHoldsTheSteps() throws Exception {
		File odt = export(dialogExport("ODT"), outDir.resolve("tut.odt").toFile());
		// The body of an ODT is content.xml inside its zip.
		assertTrue(unzipped(odt, "content.xml").contains("hello"));
	}

	@Test
	void htmlHoldsTheStepsAndTheirImages() throws Exception {
		File html = export(dialogExport("HTML"), outDir.resolve("tut.html").toFile());
		String sHtml = Files.readString(html.toPath());
		// The page must refer to its first image by the relative path images/1.png, and that file
		// must exist next to the page in outDir.
		assertTrue(sHtml.contains("hello") && sHtml.contains("images/1.png"));
		assertTrue(outDir.resolve("images/1.png").toFile().exists());
	}

	@Test
	void pngsAreWrittenPerClickStep() throws Exception {
		File dir = outDir.resolve("png").toFile();
		dir.mkdirs();
		// The target here is the folder, not a file.
		export(new ImgExportThread(null, 6, mf), dir);
		// The folder must hold exactly these two files and nothing else.
		assertEquals(Set.of("00001_MouseStep.png", "00002_MouseStep.png"), Set.of(dir.list()));
	}

	@Test
	void videoHoldsFrames() throws Exception {
		// The working folder is passed with a trailing slash.
		MovieExport movieExport = new MovieExport(null, 6, mf, tutDir.resolve("video").toString() + "/");
		movieExport.setFileOutName(outDir.resolve("tut.avi").toString());
		movieExport.exportFormat = ExportFormat.MPEG4;
		// With the output name set directly, no chooser is expected; the target is null and is not
		// used.
		export(movieExport, null);
		// ffprobe decodes the first video stream and prints only its frame count (csv=p=0). It has
		// to be on the PATH.
		Process ffprobe = new ProcessBuilder("ffprobe", "-v", "error", "-count_frames", "-select_streams", "v:0", "-show_entries",
				"stream=nb_read_frames", "-of", "csv=p=0", outDir.resolve("tut.avi").toString()).start();
		String sFrames = new String(ffprobe.getInputStream().readAllBytes()).trim();
		// The output is read before waitFor, then the exit code must be 0.
		assertEquals(0, ffprobe.waitFor());
		// More than 50 frames, e.g. "120" parses and passes.
		assertTrue(Integer.parseInt(sFrames) > 50);
	}

	@Test
	void videoOfATutorialEndingWithAClickHoldsFrames() throws Exception {
		// the click's release, read ahead by the click, is the tutorial's last step
		Path dir = Files.createDirectories(tutDir.resolve("endsWithClick"));
		// A two-step tutorial: the press, then the release as the last step with no next file.
		String sNext = writeStep(dir, 2, ActionToTake.MOUSE_EVENT, ActionMouseToTake.MOUSE_LEFT_BUTTON_UP, null);
		sNext = writeStep(dir, 1, ActionToTake.MOUSE_EVENT, ActionMouseToTake.MOUSE_LEFT_BUTTON_DOWN, sNext);
		MacroFile mfClick = new MacroFile("Click test", dir.resolve("test.mf").toString(), "A test tutorial", "en", new ArrayList<>(), new Date(),
				new Date(), sNext, "1.1.0.0001", "en", new ArrayList<>(), null);
		MovieExport movieExport = new MovieExport(null, 2, mfClick, dir.resolve("video").toString() + "/");
		movieExport.setFileOutName(outDir.resolve("click.avi").toString());
		movieExport.exportFormat = ExportFormat.MPEG4;
		export(movieExport, null);
		// Only checks that a non-empty file was written.
		assertTrue(outDir.resolve("click.avi").toFile().length() > 0);
	}

	@Test
	void htmlShowsMarkupCharactersOfTheDescriptionAsText() throws Exception {
		MacroFile mfMarkup = writeTutorial(Files.createDirectories(tutDir.resolve("markup")));
		// The description holds the markup characters <, > and &.
		mfMarkup.setAlMacroLongDescription(new ArrayList<>(List.of("Press <Enter> & wait")));
		File html = export(new ExportDialog(null, true, "HTML", mfMarkup, null).createExportThread(), outDir.resolve("markup/tut.html").toFile());
		// Each character must appear as its HTML entity.
		assertTrue(Files.readString(html.toPath()).contains("Press &lt;Enter&gt; &amp; wait"));
	}
}
