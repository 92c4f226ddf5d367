/*
 * Tests ClientManager and the wrappers it uses against a server whose store lies in a folder under
 * one shared temporary directory. The one-time setup points the program's static configuration at
 * that directory, installs the main-app objects and registers one user. The loggedInClientManager
 * helper logs in with that user's stored name and password, and most tests start there. Uploads,
 * downloads and dialogs run on other threads, so the tests poll with waitFor and waitForLoginDlg.
 * The field helper reaches private Swing components by reflection so the tests can drive the
 * dialogs.
 */
package Web.RESTClient;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Macro.Database.MacroOverviewDBGlobl;
import Macro.File.MAFE;
import Macro.File.MAFICont;
import Macro.File.MacroFile;
import Macro.File.MacroFileManager;
import Macro.File.MacroFileWriterReaderService;
import Macro.Properties.User.SkillLevelTutUser;
import Macro.Recording.Analyzing.Actions.ActionToTake;
import Macro.managementsystem.checking.TutorialManagementService;
import Macro.managementsystem.dialog.Txt.TutorialManagementDialogTxt;
import Macro.managementsystem.file.CourseFileManager;
import Macro.managementsystem.objects.Course;
import Macro.managementsystem.objects.TutorialChapter;
import Macro.managementsystem.objects.TutorialFolder;

import MainProgram.Config.UserSettings;
import MainProgram.Config.VarCod.TACod;
import MainProgram.Config.WelteNiaConfiguration;
import MainProgram.WelteNiaMainApp;

import PelteDor.GUITools.Dialogs.LoginDlg;
import PelteDor.utils.OperatingSystems.OSP;
import PelteDor.utils.OperatingSystems.WindowsProperties;

import Web.RESTClient.Download.ManagSysDownloader;
import Web.RESTClient.Tools.Login.Txt.LoginInstTxtCrUsr;
import Web.RESTClient.Tools.Wrapper.MacroDataWrapper;
import Web.RESTClient.Tools.Wrapper.MacroOverviewDBGlobWrapper;
import Web.RESTClient.Tools.Wrapper.ManagSysWrapper;

import com.almanac.model.MacroDataV2;
import com.almanac.model.Rating;
import com.almanac.model.TutorialFolderSrv;
import com.weltenia.client.WelteniaRESTClient;
import com.weltenia.framework.service.MainService;

import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ClientManagerTest {

	@TempDir
	static Path dir;

	@BeforeAll
	static void startProgramParts() {
		// This is set before any REST client is made, so the store lands in dir/server;
		// tutorialWithoutItsStep deletes step files from dir/server/macrodata and relies on this
		// path.
		System.setProperty("weltenia.server.store", dir.resolve("server").toString());
		WelteNiaConfiguration.sWorkingDirectoryStatic = dir.toString();
		WelteNiaConfiguration.sDirConfig = dir + "/";
		WelteNiaConfiguration.sPathMacrosInFiles = dir + "/macrodata";
		WelteNiaConfiguration.sFileNameMacroFileList = dir + "/macrodata/macros.ma";
		// These static main-app fields are shared by all tests; the download test later reads the
		// macro file manager back through WelteNiaMainApp.getMacroFileManager().
		WelteNiaMainApp.setTaCod(TACod.getInstance());
		WelteNiaMainApp.WelteNiaConfiguration = new WelteNiaConfiguration();
		WelteNiaMainApp.setMacroFileManager(new MacroFileManager());
		// Registers the account that loggedInClientManager later writes into UserSettings; the
		// wrong-password test logs in with the same name.
		new WelteniaRESTClient("http://localhost").registerNewUser("tester1", "secret12", "tester@example.org", "en");
	}

	@Test
	void uploadThenSearchThenDownloadGivesBackTheStepsAndImages() throws Exception {
		ClientManager clientManager = loggedInClientManager();
		MacroFile macroFile = recordedTutorial(dir.resolve("recorded"));
		byte[] abImage = Files.readAllBytes(dir.resolve("recorded/00001.png"));

		// Uploading runs apart from the test thread, so the test polls the file's uploaded flag
		// before searching.
		clientManager.upload(macroFile, false);
		waitFor(macroFile::getbUploaded);
		// The search result holds the matching tutorials at index 1; "letter" matches only the
		// title "Writing a letter", so exactly one entry is expected.
		@SuppressWarnings("unchecked")
		List<MacroOverviewDBGlobl> found = (List<MacroOverviewDBGlobl>) clientManager.search("letter", 0, 10).get(1);
		MacroOverviewDBGlobl serverMacro = found.get(0);
		// The uploaded recording is taken off the local macro list before the download.
		WelteNiaMainApp.getMacroFileManager().removeFileNameFromList(macroFile.getsFileOfThis());
		clientManager.download(serverMacro);
		// Three conditions must all hold: the overview has a start file name, the downloader
		// thread is idle and that file exists on disk. Each poll waits 100 ms, for at most about
		// 30 s.
		waitFor(() -> serverMacro.getsFileNameOfMacroStart() != null && !clientManager.getDownloaderThread().isDownloading()
				&& new File(serverMacro.getsFileNameOfMacroStart()).exists());

		// The start step is read, then the second step through its next-file link, so the chain
		// 00001 to 00002 written by recordedTutorial must survive the round trip.
		MAFE first = MAFE.loadAnalyzedFileElement(serverMacro.getsFileNameOfMacroStart(), false);
		MAFE second = MAFE.loadAnalyzedFileElement(first.getsNextFile(), false);
		assertEquals(1, found.size());
		assertEquals(ActionToTake.MOUSE_EVENT, first.actionToTake);
		assertEquals(ActionToTake.MOUSE_EVENT, second.actionToTake);
		// 12582924 is the window handle recordedTutorial gives each step, so the window properties
		// come back from the server unchanged.
		assertEquals(12582924L, second.windowsProperties.lWindowHandle);
		// The downloaded screenshot of the first step must match, byte for byte, the PNG written
		// during recording.
		assertArrayEquals(abImage, Files.readAllBytes(Path.of(first.getMAFICont().getFileNames().get(0))));
	}

	/** the held keys of a recorded short-cut step come back from the server with the step */
	@Test
	void shortCutStepKeepsItsModifiersOnTheServer() {
		// No server is involved: the step goes through the wrapper to the server model and back.
		MAFE mafe = new MAFE();
		mafe.actionToTake = ActionToTake.SHORT_CUT;
		mafe.shortCutModifiers = new int[] {KeyEvent.VK_CONTROL, KeyEvent.VK_SHIFT};

		// The id and the overview with an operating system are filled in as a stored, downloaded
		// record would have them.
		MacroDataV2 stored = MacroDataWrapper.getMacroDataFromMAFE(mafe);
		stored.setId(1L);
		MacroOverviewDBGlobl overview = new MacroOverviewDBGlobl();
		overview.setOsp(new OSP(null, "Linux", "6"));
		MAFE downloaded = MacroDataWrapper.getMAFEfromMacroData(stored, overview);

		assertArrayEquals(mafe.shortCutModifiers, downloaded.shortCutModifiers);
	}

	@Test
	void loginIsRefusedOnAWrongPasswordWithTheDialogsMessage() throws Exception {
		// With saving of the password off, loginToServer shows the login dialog, so it runs in a
		// FutureTask on its own thread while the test fills in the dialog.
		WelteNiaMainApp.WelteNiaConfiguration.setbSaveUserPw(false);
		ClientManager clientManager = new ClientManager();
		FutureTask<Boolean> login = new FutureTask<>(() -> clientManager.loginToServer(false));
		new Thread(login).start();
		LoginDlg dlg = waitForLoginDlg(null);
		// The fields are set and OK is clicked on the Swing event thread through invokeAndWait, so
		// the clicks are done before the test goes on.
		SwingUtilities.invokeAndWait(() -> {
			((JTextComponent) field(dlg, "jTextFieldUsername")).setText("tester1");
			((JTextComponent) field(dlg, "jPasswordField")).setText("wrong123");
			((AbstractButton) field(dlg, "jButtonOK")).doClick();
		});
		// After the refused login a dialog is shown whose label carries the login-failed text;
		// matching that text tells it apart from the first prompt.
		LoginDlg again = waitForLoginDlg(LoginInstTxtCrUsr.getTxtLoginFailed());
		SwingUtilities.invokeAndWait(() -> ((AbstractButton) field(again, "jButton1")).doClick());

		// After jButton1 is clicked, loginToServer returns false within 10 s and the manager stays
		// logged out.
		assertFalse(login.get(10, TimeUnit.SECONDS));
		assertFalse(clientManager.isLoggedIn());
	}

	@Test
	void ratingsChangeTheRateAndTheirCommentsAreListed() {
		ClientManager clientManager = loggedInClientManager();
		MacroFile macroFile = new MacroFile("Printing", null, "How to print", "en", new ArrayList<>(), new Date(), new Date(),
				null, "1.1.0.0001", "en", new ArrayList<>(), SkillLevelTutUser.NOVICE);
		// sendMacroOverview returns the new server id, which both ratings and both queries use.
		long lId = clientManager.getWelteniaClient().sendMacroOverview(MacroOverviewDBGlobWrapper.getMOfromMOdbGlob(macroFile));

		assertTrue(clientManager.setRating(rating(5, "very clear"), lId));
		assertTrue(clientManager.setRating(rating(2, ""), lId));

		// Two ratings, 5 and 2, give an average of (5 + 2) / 2 = 3.5.
		assertEquals(3.5, clientManager.getMacroOverviewDBGlobl(lId).getdUserRating());
		// Only the first rating has a comment, so the count at index 0 of the result is 1.
		assertEquals(1, clientManager.getNonEmptyComments(lId, 0, 10).get(0));
	}

	@Test
	void reanalysisListsTheTutorialsMadeWithTheChosenVersion() {
		ClientManager clientManager = loggedInClientManager();
		MacroFile macroFile = new MacroFile("Echo", null, "Echo in a shell", "en", new ArrayList<>(), new Date(), new Date(),
				null, "1.1.0.0001", "en", new ArrayList<>(), SkillLevelTutUser.NOVICE);
		long lId = clientManager.getWelteniaClient().sendMacroOverview(MacroOverviewDBGlobWrapper.getMOfromMOdbGlob(macroFile));

		// The overview is listed when the program's running version is asked for, but not for the
		// older 0.9.0.0001.
		assertTrue(clientManager.getTutorialsToReanalyze(WelteNiaMainApp.getVersionAsString()).contains(lId));
		assertFalse(clientManager.getTutorialsToReanalyze("0.9.0.0001").contains(lId));
	}

	@Test
	void uploadedCourseKeepsTheDescriptionGivenInTheCourseManagement() throws Exception {
		ClientManager clientManager = loggedInClientManager();
		TutorialFolder root = new TutorialFolder();
		root.setName("Shell basics");
		root.setBeschreibung("Two echo tutorials");
		Course course = new Course(root);
		course.setsFile(dir.resolve("course.xml").toString());

		clientManager.uploadManagSys(course);
		// A positive database id on the local course shows that the server has taken the course.
		waitFor(() -> course.getDbID() > 0);
		// without a main window the uploader fails after the upload when it marks the course uploaded there, and would retry
		clientManager.getManagSysUploadThread().stopThread();

		@SuppressWarnings("unchecked")
		List<Course> found = (List<Course>) clientManager.searchCourses("Shell basics", 0, 10).get(1);
		assertEquals("Two echo tutorials", found.get(0).getRootFolder().getBeschreibung());
	}

	@Test
	void courseFromTheServerKeepsTheDescriptionOfASubfolder() {
		// Pure conversion, no server: the sub folder's parent id 1 matches the root's object id 1,
		// and the description must arrive as the local folder's Beschreibung.
		TutorialFolderSrv sub = new TutorialFolderSrv();
		sub.setName("Echo");
		sub.setDescription("Printing text in a shell");
		sub.setObjectId(2L);
		sub.setParentId(1L);
		TutorialFolderSrv root = new TutorialFolderSrv();
		root.setName("Shell basics");
		root.setObjectId(1L);
		root.setListTutorialFolder(new ArrayList<>(List.of(sub)));

		TutorialFolder local = ManagSysWrapper.getManagSysRootFolderFromDB(root);
		assertEquals("Printing text in a shell", local.getListTutorialFolder().get(0).getBeschreibung());
	}

	@Test
	void courseDownloadGoesOnPastATutorialWhoseStepsAreGoneFromTheServer() throws Exception {
		ClientManager clientManager = loggedInClientManager();
		// The downloader reaches the client manager through WelteNiaMainApp, so it is installed
		// there first.
		WelteNiaMainApp.setClientManager(clientManager);
		TutorialChapter chapter = new TutorialChapter();
		MacroFile tutorial = chapter.addNewTutorial();
		// Local object ids are int, so the long server id is narrowed here.
		tutorial.setObjectId((int) tutorialWithoutItsStep(clientManager));
		tutorial.setParent(chapter);

		// assertTimeoutPreemptively runs the download on another thread and fails the test if it
		// has not returned within 30 s, so a download that hangs on the missing step cannot stall
		// the test run.
		assertTimeoutPreemptively(Duration.ofSeconds(30), () -> new ManagSysDownloader(clientManager.getWelteniaClient())
				.downloadTutorial(new ArrayList<>(List.of(tutorial)), new Course(new TutorialFolder())));
	}

	@Test
	void courseManagementShowsATutorialWhoseStepsAreGoneFromTheServerAsNotDownloaded() throws Exception {
		ClientManager clientManager = loggedInClientManager();
		WelteNiaMainApp.setClientManager(clientManager);
		WelteNiaMainApp.setCourseFileManager(new CourseFileManager());
		TutorialFolder root = new TutorialFolder();
		MacroFile tutorial = new MacroFile("Printing", null, "How to print", "en", new ArrayList<>(), new Date(), new Date(),
				null, "1.1.0.0001", "en", new ArrayList<>(), SkillLevelTutUser.NOVICE);
		tutorial.setObjectId((int) tutorialWithoutItsStep(clientManager));
		root.addNewTutorialBook().addNewTutorialChapter().getMacroFiles().add(tutorial);
		// The expected status text is built from the tutorial's short description, just as the
		// dialog shows it after a failed download.
		String sFailed = TutorialManagementDialogTxt.getDownloadTutorialFailureTxt(tutorial.getCurrentLocaleShortDescription().string);

		// the course management dialog logs through the framework's logger, here into dir
		MainService.dir = dir + "/";
		MainService.configureApp("", true);
		// The dialog is opened on the Swing event thread, and the test then waits up to about 30 s
		// for the status bar to show the failure text.
		SwingUtilities.invokeAndWait(() -> TutorialManagementService.getInstance(null).openRecorderManagementDialog(new Course(root)));
		waitFor(() -> sFailed.equals(MainService.statusBar.getText()));
	}

	/**
	 * Saving of the password is on and the name and password are stored, so loginToServer logs in
	 * with them and the test opens no dialog.
	 */
	private static ClientManager loggedInClientManager() {
		WelteNiaMainApp.WelteNiaConfiguration.setbSaveUserPw(true);
		UserSettings.setProperty("LoginInst.user", "tester1");
		UserSettings.setProperty("LoginInst.pw", "secret12");
		ClientManager clientManager = new ClientManager();
		assertTrue(clientManager.loginToServer(false));
		return clientManager;
	}

	private static Rating rating(int iRate, String sComment) {
		Rating rating = new Rating();
		rating.setRate(iRate);
		rating.setComment(sComment);
		return rating;
	}

	/** A tutorial on the server whose one step is gone from the server's store; returns its id. */
	private static long tutorialWithoutItsStep(ClientManager clientManager) throws Exception {
		MacroFile macroFile = new MacroFile("Printing", null, "How to print", "en", new ArrayList<>(), new Date(), new Date(),
				null, "1.1.0.0001", "en", new ArrayList<>(), SkillLevelTutUser.NOVICE);
		long lId = clientManager.getWelteniaClient().sendMacroOverview(MacroOverviewDBGlobWrapper.getMOfromMOdbGlob(macroFile));
		// sendMacroData returns an id that names the step's .ser file in the store; deleting that
		// file leaves an overview whose only step the server cannot supply.
		MacroDataV2 step = new MacroDataV2();
		step.setMacroOverviewId(lId);
		Files.delete(dir.resolve("server/macrodata/" + clientManager.getWelteniaClient().sendMacroData(step, null) + ".ser"));
		return lId;
	}

	/** A tutorial of two mouse steps with one screenshot each, as the post-recording leaves it for upload. */
	private static MacroFile recordedTutorial(Path folder) throws Exception {
		Files.createDirectories(folder);
		for (int i = 1; i <= 2; i++) {
			String sImage = folder.resolve("0000" + i + ".png").toString();
			// A new TYPE_INT_RGB image is all black, 40 by 30 pixels, the same size as the
			// rectangle of its MAFICont.
			ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", new File(sImage));
			MAFE mafe = new MAFE();
			mafe.actionToTake = ActionToTake.MOUSE_EVENT;
			mafe.windowsProperties = new WindowsProperties("work xterm", 50, 50, 400, 300, 12582924L);
			mafe.setMAFICont(new MAFICont(sImage, new Rectangle(0, 0, 40, 30)));
			mafe.setsNextFile(i == 1 ? folder.resolve("00002.xml").toString() : null);
			assertTrue(MAFE.storeAnalyzedElement(mafe, folder.resolve("0000" + i + ".xml").toString(), false));
		}
		ArrayList<String> alTags = new ArrayList<>();
		alTags.add("office");
		MacroFile macroFile = new MacroFile("Writing a letter", folder.resolve("tutorial.mf").toString(), "A letter in the editor", "en",
				new ArrayList<>(), new Date(), new Date(), folder.resolve("00001.xml").toString(), "1.1.0.0001", "en", alTags,
				SkillLevelTutUser.NOVICE);
		// The upload start is the first step file, the same as the start file given to the
		// constructor.
		macroFile.setsFileMacStartUpldFolder(folder.resolve("00001.xml").toString());
		assertTrue(new MacroFileWriterReaderService().writeNewMacroToFile(macroFile));
		return macroFile;
	}

	/** The shown login dialog, with the given info text if one is given. */
	private static LoginDlg waitForLoginDlg(String sInfoText) throws InterruptedException {
		for (int i = 0; i < 100; i++) {
			for (Window window : Window.getWindows()) {
				if (window instanceof LoginDlg && window.isShowing()
						&& (sInfoText == null || sInfoText.equals(((JLabel) field(window, "jLabelSendMail")).getText()))) {
					return (LoginDlg) window;
				}
			}
			Thread.sleep(100);
		}
		throw new AssertionError("login dialog not shown");
	}

	/**
	 * Up to 300 checks 100 ms apart, then one final assert, so a condition that never comes true
	 * fails the test instead of hanging it.
	 */
	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
			Thread.sleep(100);
		}
		assertTrue(condition.getAsBoolean());
	}

	/**
	 * getDeclaredField sees only fields declared on the object's own class, not inherited ones.
	 * Reflection errors are rethrown unchecked so the helper can be called inside the lambdas
	 * passed to invokeAndWait.
	 */
	private static Object field(Object owner, String sName) {
		try {
			Field field = owner.getClass().getDeclaredField(sName);
			field.setAccessible(true);
			return field.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
