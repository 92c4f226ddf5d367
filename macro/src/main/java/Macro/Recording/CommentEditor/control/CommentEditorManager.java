/*
 * Holds the single comment editor and lets the tutorial-creation thread wait until the editor is
 * closed. manage opens it during a recording once the macro data informer reports the first
 * element's file name, and blocks its caller. openEditor opens it on its own thread, after the
 * additional-steps writer finishes or after a grace period when reopening an earlier recording.
 * Both paths show a splash screen, poll isbClosed every 200 ms and then set commentingFinished.
 * cancelOpened, set from elsewhere, holds either path in waiting, and cancelTut ends it before the
 * frame is built.
 */
package Macro.Recording.CommentEditor.control;

import Macro.File.AddStepsMacroDataFileWriter;
import Macro.File.MacroDataInformer;
import Macro.File.MacroFile;
import Macro.Recording.CommentEditor.control.Txt.CommentEditorManagerTxtCrDev;
import Macro.Recording.CommentEditor.control.Txt.CommentEditorManagerTxtCrUsr;
import Macro.Recording.CommentEditor.model.CEpreAnalyzerThread;
import Macro.Recording.CommentEditor.view.CommentEditorMainFrame;
import Macro.Recording.CommentEditor.view.CommentEditorSplashScreen;
import Macro.Recording.PostRecording.ReWork.MacroDataReWork;

import MainProgram.Error.Data.ErrorElement;
import MainProgram.Error.Data.ErrorElementState;
import MainProgram.WelteNiaMainApp;

import PelteDor.utils.Tools.UsefulThings;

import java.awt.EventQueue;
import java.util.ArrayList;

/**
 * class is necessary to support a central instance for the comment editor and
 * to wait until editor is closed to continue with the creation of the tutorial,
 * it is the single comment editor instance
 */
public class CommentEditorManager {

	/**
	 * Stays null with the single-argument constructor; manage dereferences it, so only openEditor
	 * fits that constructor.
	 */
	private MacroDataInformer macroDataInformer = null;

	/**
	 * Set to true only once the editor frame reports it is closed, and never reset.
	 */
	boolean commentingFinished = false;

	/**
	 * Passed to the editor frame; it also supplies the start file name in openEditor and is
	 * attached to error reports and to the rework.
	 */
	MacroFile macroFile;

	/**
	 * cancel comment editor because we cancel the whole tutorial
	 */
	volatile boolean cancelTut = false;
	/**
	 * cancel the comment editor opening and directly return to the main
	 * application
	 */
	volatile boolean cancelOpened = false;

	/**
	 * true when we are recording additional or we are inserting an element into
	 * the middle of a tutorial
	 */
	private boolean recordingAdditionalOrInsert = false;

	/**
	 * The most recently constructed manager; each constructor overwrites it, and it is null before
	 * the first one.
	 */
	private static CommentEditorManager instance = null;

	public static CommentEditorManager getInstance() {
		return instance;
	}

	/**
	 * the comment editor main frame instance
	 */
	CommentEditorMainFrame commentEditorFrame = null;

	public CommentEditorManager(MacroDataInformer macroDataInformer,
			MacroFile macroFile) {

		this.macroDataInformer = macroDataInformer;
		this.macroFile = macroFile;

		instance = this;

		recordingAdditionalOrInsert = false;

	}

	/**
	 * use this when the information object cannot be created at creation time
	 * (comment editor not running)
	 * 
	 * @param macroFile
	 */
	public CommentEditorManager(MacroFile macroFile) {

		this.macroFile = macroFile;

		instance = this;

		recordingAdditionalOrInsert = false;

	}

	/**
	 * starts the comment editor, blocks until closed
	 */
	public void manage() {

		final CommentEditorSplashScreen splash = new CommentEditorSplashScreen(
				this);

		// the splash screen is shown in the awt event queue
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				splash.splash();

			}
		});

		// Polls every 100 ms until the first element's file name is available and opening is not
		// cancelled, or until the whole tutorial is cancelled.
		while (true) {

			if (getMacroDataInformer().isFileNameFirstMacroElementAvlbl()
					&& !cancelOpened) {

				// file name of the first macro element, taken from the
				// macro data informer
				String fileName = getMacroDataInformer()
						.getFileNameFirstMacroElement();
				startPreAnalysis(fileName, macroFile);

				// create single instance of comment editor
				try {
					commentEditorFrame = new CommentEditorMainFrame(fileName,
							macroFile, false, false);
				} catch (UnsatisfiedLinkError e) {
					e.printStackTrace();
					reportError(e);
				} catch (IllegalArgumentException exc) {
					exc.printStackTrace();
					reportError(exc);
				} catch (Exception e) {
					e.printStackTrace();
					reportError(e);
				}

				// the failure is reported; without an editor there is nothing to wait for
				if (commentEditorFrame == null) {
					EventQueue.invokeLater(new Runnable() {
						public void run() {
							splash.dispose();
						}
					});
					return;
				}

				EventQueue.invokeLater(new Runnable() {
					public void run() {
						// shutdown splash screen
						splash.setVisible(false);
						splash.dispose();

						// display comment editor
						// and do rendering
						commentEditorFrame.setVisible(true);
					}
				});

				// check for comment editor close, then set
				// commentingFinished = true;
				while (commentEditorFrame == null
						|| !commentEditorFrame.isbClosed()) {
					try {
						Thread.sleep(200);
					} catch (InterruptedException e) {
					}
				}
				commentingFinished = true;

				break;

			} else {
				// wait, cause at least the first element has to be created
				try {
					// cancelTut is only examined after each 100 ms sleep, so a cancel takes effect
					// within about that delay.
					Thread.sleep(100);

					// if the whole tutorial recording process was canceled, we
					// can exit since we do not have to wait
					if (cancelTut)
						break;

				} catch (InterruptedException e) {
				}

			}

		}

	}

	public boolean isbCommentingFinished() {
		return commentingFinished;
	}

	/**
	 * reports a critical error that occurred while creating the comment editor
	 * 
	 * @param e
	 */
	final void reportError(Object e) {

		// just give the macro file location for reloading the macro data vector
		// manually
		ArrayList lstObjects = new ArrayList();
		lstObjects.add("macroFile");
		lstObjects.add(macroFile);

		ErrorElement elem = new ErrorElement(

		CommentEditorManagerTxtCrUsr.getCriticalErrorOccuredTxt(),

		CommentEditorManagerTxtCrDev.getDevErrorTxt(this.getClass().getName())
				+ e,

		lstObjects, UsefulThings.getStackTraceOfException(e instanceof Exception ? ((Exception) e)
				.getStackTrace() : e instanceof IllegalArgumentException ? ((IllegalArgumentException) e)
				.getStackTrace()
				: ((UnsatisfiedLinkError) e).getStackTrace()),
				ErrorElementState.DEFAULT);

		WelteNiaMainApp.getGlobalErrorHandler().errorOccured(elem);

	}

	/**
	 * cancels the comment editor because the whole tutorial is cancelled
	 * 
	 * @param cancel
	 */
	public void setbCancelTut(boolean cancel) {
		this.cancelTut = cancel;
	}

	public boolean isbCancelTut() {
		return cancelTut;
	}

	public void setbCancelOpened(boolean cancelOpened) {
		this.cancelOpened = cancelOpened;
	}

	/**
	 * method opens the comment editor by using a thread that waits for the
	 * AdditionalStepsMacroDataFIleWriter thread to stop its execution when this
	 * happens, the comment editor will open
	 */
	public void openEditor(final AddStepsMacroDataFileWriter writer) {

		final CommentEditorSplashScreen splash = new CommentEditorSplashScreen(
				this);

		// start thread, that monitors the additional steps macro data file
		// writer
		Thread thrdMonitorWriter = new Thread(new Runnable() {

			public void run() {

				EventQueue.invokeLater(new Runnable() {
					public void run() {

						splash.splash();

					}
				});

				// A non-null writer means additional steps are being recorded; null means an
				// earlier recording is being reopened.
				if (writer != null)
					while (!writer.isbAdditionalElementsWritten()
							|| cancelOpened) {
						try {
							// if we have to cancel, then open tutorial editor
							if (cancelTut) {
								EventQueue.invokeLater(new Runnable() {
									public void run() {

										// open tutorial editor, because nothing
										// else shall happen
										WelteNiaMainApp.getMainGUI(true)
												.setVisible(true);
									}
								});

								// no waiting necessary we have to quit here,
								// because otherwise the comment editor would be
								// opened
								return;
							}
							Thread.sleep(200);
						} catch (InterruptedException e) {
						}
					}
				else
					// in case of opening the comment editor from a previous
					// recording, we have to wait here, while the opening
					// may be cancelled
					try {
						// wait at least two seconds, until the cancel method
						// should be called
						Thread.sleep(2000);

						// After the 2000 ms grace period, keeps waiting as long as opening is
						// cancelled, and quits to the main window if the tutorial is cancelled.
						while (cancelOpened) {
							if (cancelTut) {
								EventQueue.invokeLater(new Runnable() {
									public void run() {

										// open tutorial editor, because nothing
										// else shall happen
										WelteNiaMainApp.getMainGUI(true)
												.setVisible(true);
									}
								});

								// no waiting necessary we have to quit here,
								// because otherwise the comment editor would be
								// opened
								return;
							}
							Thread.sleep(100);
						}

					} catch (InterruptedException e) {
					}

				// create single instance of comment editor
				try {
					String fileName = macroFile.getsFileNameOfMacroStart();
					startPreAnalysis(fileName, macroFile);
					// The last argument tells the frame whether additional steps were recorded
					// (writer present).
					commentEditorFrame = new CommentEditorMainFrame(fileName,
							macroFile, true, writer != null);
				} catch (UnsatisfiedLinkError e) {
					e.printStackTrace();
					reportError(e);
				} catch (IllegalArgumentException exc) {
					exc.printStackTrace();
					reportError(exc);
				} catch (Exception e) {
					e.printStackTrace();
					reportError(e);
				}

				// the failure is reported; without an editor the main window comes back
				if (commentEditorFrame == null) {
					EventQueue.invokeLater(new Runnable() {
						public void run() {
							splash.dispose();
							WelteNiaMainApp.getMainGUI(true).setVisible(true);
						}
					});
					return;
				}

				EventQueue.invokeLater(new Runnable() {
					public void run() {

						// shutdown splash screen
						splash.setVisible(false);
						splash.dispose();

						// display comment editor
						// and do rendering
						commentEditorFrame.setVisible(true);

					}
				});

				while (commentEditorFrame == null
						|| !commentEditorFrame.isbClosed()) {
					try {
						Thread.sleep(200);
					} catch (InterruptedException e) {
					}
				}

				commentingFinished = true;

				// rework the macro data only when something changed and we
				// are not recording additional steps
				if (commentEditorFrame.isbChangeHappened() && writer == null) {

					MacroDataReWork macReWork = new MacroDataReWork(macroFile);
					macReWork.rework();

				}

			}
		}, "splashscreenThrd");

		thrdMonitorWriter.start();

	}

	/**
	 * starts the pre analysis that links the steps for the editor's loader, unless the macro has
	 * been pre analysed already
	 */
	public static void startPreAnalysis(String sFirstFile, MacroFile macroFile) {
		if (!macroFile.getbCommentEditorPreAnalysisFinished()) {
			new CEpreAnalyzerThread(sFirstFile, macroFile).start();
		}
	}

	public MacroDataInformer getMacroDataInformer() {
		return macroDataInformer;
	}

	/**
	 * Returns nothing; it only asks the main controller to fetch the icon from the server.
	 */
	public void getTextBackgroundIcon() {

		WelteNiaMainApp.getMainController()
				.getTextBackgroundIconFromServer();

	}

	public boolean isIsRecordingAdditionalOrInsert() {
		return recordingAdditionalOrInsert;
	}

	public void setIsRecordingAdditionalOrInsert(boolean recording) {
		this.recordingAdditionalOrInsert = recording;
	}

}
