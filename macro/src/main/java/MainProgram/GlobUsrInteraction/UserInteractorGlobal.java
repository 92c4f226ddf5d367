/*
 * Offers static calls that show a text in either an on-top message or a wait dialog, and a call
 * that hides whichever of them is visible. A static initializer starts a thread that only
 * schedules their construction on the event dispatch thread, so the first use of the class returns
 * before either exists. The getters then poll every 100 ms until the field is set. Each visibility
 * check runs on the calling thread, while every change to what is shown is posted to the event
 * queue.
 */
package MainProgram.GlobUsrInteraction;

import Macro.Playing.Interaction.Paint.OnTopMessage;

import MainProgram.WelteNiaMainApp;

import PelteDor.GUITools.Dialogs.WaitDialog;

import java.awt.EventQueue;

/**
 * Use the static class for global user interaction
 * 
 * 
 *
 */
public class UserInteractorGlobal {

	/*
	 * Both are created asynchronously on the EDT; the getters wait until they exist.
	 */
	private static OnTopMessage topMessage = null;

	private static WaitDialog waitDialog = null;

	static {
		(new Thread(new Runnable() {

			public final void run() {
				EventQueue.invokeLater(new Runnable() {

					public void run() {
						// This goes through the public setter, so other code can later replace the
						// on-top message.
						createMissingOnEdt();
					}
				});
			}
		}, "ConstructingOnTopMessages")).start();
	}

	public static void showMessage(boolean onTop, final String text) {
		if (onTop) {
			final boolean painterVisible;
			// The state is read before posting, so a message that is already showing is first
			// hidden and then shown again with the new text.
			if (UserInteractorGlobal.getOnTopMessage().isPainterVisible()) {
				painterVisible = true;
			} else {
				painterVisible = false;
			}
			EventQueue.invokeLater(new Runnable() {

				public final void run() {
					if (painterVisible) {
						UserInteractorGlobal.getOnTopMessage().hidePainter();
					}
					UserInteractorGlobal.getOnTopMessage().show(text, null);
				}
			});
		} else {
			final boolean waitVisible;
			if (getWaitDialogForData().isVisible()) {
				waitVisible = true;
			} else {
				waitVisible = false;
			}
			EventQueue.invokeLater(new Runnable() {

				public final void run() {
					if (waitVisible) {
						getWaitDialogForData().setVisible(false);
					}
					getWaitDialogForData().setText(text);
					getWaitDialogForData().setVisible(true);
				}
			});
		}
	}

	public static void hideMessage() {
		if (getOnTopMessage().isPainterVisible()) {
			EventQueue.invokeLater(new Runnable() {

				public final void run() {
					getOnTopMessage().setVisible(false);
				}
			});
		}
		if (getWaitDialogForData().isVisible()) {
			EventQueue.invokeLater(new Runnable() {

				public final void run() {
					getWaitDialogForData().setVisible(false);
				}
			});
		}
	}

	public static void setOnTopMessage(OnTopMessage _topMsg) {
		topMessage = _topMsg;
	}

	public static WaitDialog getWaitDialogForData() {
		// Waits, ignoring interrupts, until the task posted by the static initializer has stored
		// the dialog.
		if (EventQueue.isDispatchThread()) {
			createMissingOnEdt();
		}
		while (waitDialog == null) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				/* ignore */
			}
		}
		return waitDialog;
	}

	private static OnTopMessage getOnTopMessage() {
		if (EventQueue.isDispatchThread()) {
			createMissingOnEdt();
		}
		while (topMessage == null) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				/* ignore */
			}
		}
		return topMessage;
	}

	private static void createMissingOnEdt() {
		if (topMessage == null) {
			setOnTopMessage(new OnTopMessage(null));
		}
		if (waitDialog == null) {
			waitDialog = new WaitDialog(WelteNiaMainApp.getMainGUI(true), true);
		}
	}

}
