/*
 * Starts the tutorial simulator either for one macro file or for a whole course. For one file, a
 * background thread queues a splash screen and the MainFrame build on the event thread. It keeps
 * the splash up for at least two seconds and waits while the open can still be cancelled, then
 * swaps the splash for the frame. For a course, the course tree is flattened into an ordered list
 * and shown on the course management screen, which steps through it with next and previous calls.
 * Files left with back set to false count as watched and decide whether a rating dialog appears on
 * close.
 */
package JalreLio.model;

import Macro.File.MacroFile;
import Macro.UserInterface.CourseRatingDlg;
import Macro.managementsystem.checking.TutorialManagementService;
import Macro.managementsystem.objects.Course;
import Macro.managementsystem.objects.TutorialBook;
import Macro.managementsystem.objects.TutorialChapter;
import Macro.managementsystem.objects.TutorialFolder;

import MainProgram.Error.Data.ErrorElement;
import MainProgram.Error.Data.ErrorElementState;
import MainProgram.WelteNiaMainApp;

import SystemExt.Exiter;

import PelteDor.GUITools.Frames.FramePositioningServices;
import PelteDor.utils.Tools.UsefulThings;

import JalreLio.control.Txt.ActionHandlerTxtCrUsr;
import JalreLio.control.Txt.SimulatorManagerTxtCrDev;
import JalreLio.control.Txt.SimulatorManagerTxtCrUsr;
import JalreLio.view.MainFrame;
import JalreLio.view.SimulatorCourseManagementScreen;
import JalreLio.view.SimulatorSplashScreen;

import java.awt.EventQueue;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

public class SimulatorManager {
	MainFrame mainFrame;
	/**
	 * Both flags are polled every 100 ms by the background threads while cancelOpened is true;
	 * setting cancelTut during that wait reshows the main GUI and ends the thread.
	 */
	private volatile boolean cancelTut = false;
	private volatile boolean cancelOpened = false;
	MacroFile macroFile;
	/**
	 * Set to true only by openSimulator(Course) and reset to false by openSimulator(MacroFile).
	 */
	private boolean partOfCourse = false;
	SimulatorCourseManagementScreen courseManagementScreen;
	/**
	 * The course's files in the order collected; their indexes drive next and previous navigation.
	 */
	List<MacroFile> macroFiles;
	private Course course;
	/**
	 * Distinct files recorded by openCourseManagementScreen(false); compared with macroFiles when
	 * the course screen closes.
	 */
	private List<MacroFile> watchedFiles;

	public boolean isIsPartOfCourse() {
		return partOfCourse;
	}

	public void setIsPartOfCourse(boolean partOfCourse) {
		this.partOfCourse = partOfCourse;
	}

	/**
	 * Returns at once; the work runs on "splashscreenThrd", and every GUI step is handed to the
	 * event thread with invokeLater so that splash, frame build and final swap run in the order
	 * queued.
	 */
	public void openSimulator(MacroFile macroFile) {
		final SimulatorSplashScreen splash = new SimulatorSplashScreen(this);
		this.macroFile = macroFile;
		partOfCourse = false;
		mainFrame = null;

		new Thread(new Runnable() {
			@Override
			public void run() {
				EventQueue.invokeLater(new Runnable() {

					@Override
					public void run() {
						splash.splash();
					}
				});

				try {
					EventQueue.invokeLater(new Runnable() {

						@Override
						public void run() {
							try {
								// Each catch prints the trace and sends an ErrorElement to the
								// global error handler, with the pair "macroFile" and the file as
								// special infos; mainFrame is not reassigned in that case.
								mainFrame = new MainFrame(SimulatorManager.this.macroFile);
							} catch (UnsatisfiedLinkError e) {
								e.printStackTrace();
								ArrayList<Object> specialInfos = new ArrayList<Object>();
								specialInfos.add("macroFile");
								specialInfos.add(SimulatorManager.this.macroFile);
								ErrorElement errorElement = new ErrorElement(
										SimulatorManagerTxtCrUsr.getCriticalErrorOccuredTxt(),
										SimulatorManagerTxtCrDev
												.getDevErrorTxt(SimulatorManager.this.getClass().getName())
												+ e, specialInfos,
										UsefulThings.getStackTraceOfException(
												e.getStackTrace()),
										ErrorElementState.DEFAULT);
								WelteNiaMainApp.getGlobalErrorHandler().errorOccured(errorElement);
							} catch (IllegalArgumentException e) {
								e.printStackTrace();
								ArrayList<Object> specialInfos = new ArrayList<Object>();
								specialInfos.add("macroFile");
								specialInfos.add(SimulatorManager.this.macroFile);
								ErrorElement errorElement = new ErrorElement(
										SimulatorManagerTxtCrUsr.getCriticalErrorOccuredTxt(),
										SimulatorManagerTxtCrDev
												.getDevErrorTxt(SimulatorManager.this.getClass().getName())
										+ e, specialInfos,
										UsefulThings.getStackTraceOfException(
												e.getStackTrace()),
										ErrorElementState.DEFAULT);
								WelteNiaMainApp.getGlobalErrorHandler().errorOccured(errorElement);
							} catch (Exception e) {
								e.printStackTrace();
								ArrayList<Object> specialInfos = new ArrayList<Object>();
								specialInfos.add("macroFile");
								specialInfos.add(SimulatorManager.this.macroFile);
								ErrorElement errorElement = new ErrorElement(
										SimulatorManagerTxtCrUsr.getCriticalErrorOccuredTxt(),
										SimulatorManagerTxtCrDev
												.getDevErrorTxt(SimulatorManager.this.getClass().getName())
												+ e, specialInfos,
										UsefulThings.getStackTraceOfException(
												e.getStackTrace()),
										ErrorElementState.DEFAULT);
								WelteNiaMainApp.getGlobalErrorHandler().errorOccured(errorElement);
							}

						}
					});
					// Keeps the splash on screen for at least two seconds whether or not the frame
					// is already built.
					Thread.sleep(2000);
					// An InterruptedException ends this wait and falls through to showing the
					// frame.
					while (isbCancelOpened()) {
						if (isbCancelTut()) {
							EventQueue.invokeLater(new Runnable() {

								@Override
								public void run() {
									WelteNiaMainApp.getMainGUI(true).setVisible(true);
								}
							});
							return;
						} else
							Thread.sleep(100);
					}
				} catch (InterruptedException e) {
				}
				// Queued after the frame build task. A frame whose earlyFinish is set is disposed
				// with the splash but never shown; while the build task still waits in the end
				// dialog of the first step, mainFrame is null and that dialog ends the simulation.
				EventQueue.invokeLater(new Runnable() {

					@Override
					public void run() {
						splash.setVisible(false);
						splash.dispose();
						if (mainFrame != null && !mainFrame.earlyFinish)
							mainFrame.setVisible(true);
					}
				});
			}
		}, "splashscreenThrd").start();
	}

	public boolean isbCancelTut() {
		return cancelTut;
	}

	public void setbCancelTut(boolean cancelTut) {
		this.cancelTut = cancelTut;
	}

	public boolean isbCancelOpened() {
		return cancelOpened;
	}

	public void setbCancelOpened(boolean cancelOpened) {
		this.cancelOpened = cancelOpened;
	}

	/**
	 * The tutorial list is built on the calling thread before any thread starts. An empty course
	 * restores the main view, or the management dialog if that service is active, or exits when
	 * there is no main frame, and then shows a no-tutorials message.
	 */
	public void openSimulator(Course course) {
		courseManagementScreen = new SimulatorCourseManagementScreen(this);
		partOfCourse = true;
		macroFiles = new ArrayList<MacroFile>();
		this.course = course;
		collectFolderFiles(course.getRootFolder().getListTutorialFolder(), macroFiles);
		collectBookFiles(course.getRootFolder().getTutorialBooks(), macroFiles);
		// Cleared on each course opening, so watched counts never carry over between courses.
		watchedFiles = new ArrayList<MacroFile>();

		if (macroFiles.isEmpty()) {
			if (WelteNiaMainApp.getMainController().getMainFrame() != null)
				if (!TutorialManagementService.getInstance(null).isActive())
					WelteNiaMainApp.getMainController().setMainViewVisibility(true);
				else
					TutorialManagementService.getInstance(null).getManagementDialog().setVisible(true);
			else
				Exiter.exit(0);
			JOptionPane.showMessageDialog(WelteNiaMainApp.getMainController().getMainFrame(),
					ActionHandlerTxtCrUsr.getNoTutorialsTxt());
			return;
		}

		// With one file, the screen is told it is both first and last, e.g. setMacroFile(f, true,
		// true).
		final boolean single = (macroFiles.size() == 1);
		new Thread(new Runnable() {
			@Override
			public void run() {
				EventQueue.invokeLater(new Runnable() {

					@Override
					public void run() {
						// Navigation always begins at index 0, flagged as first.
						macroFile = macroFiles.get(0);
						courseManagementScreen.setMacroFile(macroFile, true, single);
						courseManagementScreen.start();
					}
				});

				try {
					// Unlike the single-file path, there is no two-second minimum here; only the
					// cancel polling runs.
					while (isbCancelOpened())
						if (isbCancelTut()) {
							EventQueue.invokeLater(new Runnable() {

								@Override
								public void run() {
									WelteNiaMainApp.getMainGUI(true).setVisible(true);
								}
							});

							return;
						} else
							Thread.sleep(100);
				} catch (InterruptedException e) {
				}
			}
		}, "CourseManagementThrd").start();
	}

	/**
	 * Recurses into each folder's subfolders before its books. With folder A holding subfolder A1
	 * and then folder B, the order is A1's files, A's files, B's files. Null or empty lists end
	 * the recursion.
	 */
	private void collectFolderFiles(ArrayList<TutorialFolder> folders, List<MacroFile> macroFiles) {
		if (folders == null || folders.isEmpty())
			return;
		for (TutorialFolder folder : folders) {
			collectFolderFiles(folder.getListTutorialFolder(), macroFiles);
			collectBookFiles(folder.getTutorialBooks(), macroFiles);
		}
	}

	/**
	 * Books or chapters with null or empty lists are skipped. Each file gets its book and chapter
	 * set as it is added; a file reached twice is listed twice, and indexOf then finds its first
	 * position.
	 */
	private void collectBookFiles(ArrayList<TutorialBook> books, List<MacroFile> macroFiles) {
		if (books == null || books.isEmpty())
			return;
		for (TutorialBook book : books) {
			if (book.getTutorialChapters() == null || book.getTutorialChapters().isEmpty())
				continue;
			for (TutorialChapter chapter : book.getTutorialChapters()) {
				if (chapter.getMacroFiles() == null || chapter.getMacroFiles().isEmpty())
					continue;
				for (MacroFile macroFile : chapter.getMacroFiles()) {
					macroFile.setTutorialBook(book);
					macroFile.setParent(chapter);
					macroFiles.add(macroFile);
				}
			}

		}
	}

	/**
	 * Builds a new MainFrame for each play and hides the course screen until
	 * openCourseManagementScreen shows it again.
	 */
	public void play(MacroFile macroFile) {
		mainFrame = new MainFrame(macroFile);
		courseManagementScreen.setVisible(false);
		mainFrame.setVisible(true);
	}

	/**
	 * The target index is the current position minus one, and last is always false. For example,
	 * from position 2 it shows index 1 with first false. Callers must not pass the first file or a
	 * file that is not in the list, since the index would become negative.
	 */
	public void getPreviousTutorial(MacroFile macroFile) {
		int index = macroFiles.indexOf(macroFile) - 1;
		boolean first = index == 0;
		this.macroFile = macroFiles.get(index);
		courseManagementScreen.setMacroFile(macroFiles.get(index), first, false);
	}

	/**
	 * With three files: from index 0 it shows index 1 with neither flag set; from index 1 it shows
	 * index 2 with last true; from index 2 the next index equals the size, so the same file is
	 * shown again with last true.
	 */
	public void getNextTutorial(MacroFile macroFile) {
		int indexOf = macroFiles.indexOf(macroFile);
		boolean first = indexOf == 0;

		int index = macroFiles.indexOf(macroFile) + 1;
		if (index == macroFiles.size()) {
			courseManagementScreen.setMacroFile(macroFile, first, true);
			return;
		}
		boolean last = index == macroFiles.size() - 1;
		this.macroFile = macroFiles.get(index);
		courseManagementScreen.setMacroFile(macroFiles.get(index), false, last);
	}

	/**
	 * Restores the caller's window (the main view, or the management dialog while that service is
	 * active) or exits with 0 when there is no main frame.
	 */
	public static void showCallerWindow() {
		if (WelteNiaMainApp.getMainController().getMainFrame() != null)
			if (!TutorialManagementService.getInstance(null).isActive())
				WelteNiaMainApp.getMainController().setMainViewVisibility(true);
			else
				TutorialManagementService.getInstance(null).getManagementDialog().setVisible(true);
		else
			Exiter.exit(0);
	}

	/**
	 * Restores the caller's window first; only then does the rating check run.
	 */
	public void closeCourseMangementScreen() {
		showCallerWindow();

		// einige Voraussetzungen, um zu ueberpruefen, ob der CoursePlan gerated
		// werden soll:
		// 1. das CoursePlan muss noch nicht gerated sein (klar)
		// 2. das CoursePlan muss in der Datenbank schon exisitieren,
		// der StudyPlan darf nicht lokal sein.
		// 3. der StudyPlan darf nicht vom User selbst erzeugnt sein.
		// 4. das Rating darf nicht per Cod deaktiviert sein.
		// 5. mindestens zwei Drittel der Tutorials muessen gesehen worden sein.
		if (course.getDbID() > 0 && !course.isbCreatedByUser() && !course.isbRated()
				&& !WelteNiaMainApp.getTaCod().codRatingDisabled)
			if (((float) watchedFiles.size()) / macroFiles.size() >= 2.0f / 3) {
				// Reached only if both checks pass. With 9 tutorials, 6 watched gives 6/9, which
				// equals 2/3 as a float and shows the dialog, while 5 watched does not.
				CourseRatingDlg courseRatingDlg = new CourseRatingDlg(null, true, course, null);
				FramePositioningServices.centerDialog(courseRatingDlg, false);
				courseRatingDlg.setVisible(true);
			}
	}

	/**
	 * The contains check keeps each file in watchedFiles at most once. Whether or not back is set,
	 * the screen then moves on to the next tutorial, or stays on the last one.
	 */
	public void openCourseManagementScreen(boolean back) {
		if (!back)
			if (!watchedFiles.contains(macroFile))
				watchedFiles.add(macroFile);
		getNextTutorial(macroFile);
		courseManagementScreen.setVisible(true);
	}
}
