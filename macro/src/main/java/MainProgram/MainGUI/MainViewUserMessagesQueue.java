/*
 * Collects user messages, each tagged with a kind, from any thread, and later shows them in
 * insertion order as information panes over the main GUI. addToQueue and the task in showMessages
 * lock the same list. If a message is added while a display is running, the add waits and lands
 * after the clear, so it stays for the next call. After the loop the list is emptied, so each
 * message is shown once.
 */
package MainProgram.MainGUI;

import MainProgram.MainGUI.Txt.MainViewUserMessagesQueueTxtCrUsr;
import MainProgram.WelteNiaMainApp;

import PelteDor.utils.Threads.EventQueueCallerService;

import com.jgoodies.jsdl.basics.MessagePaneBuilder;

import java.util.ArrayList;

/**
 * 
 * Queue for messages to the user in the main GUI.
 * 
 */
public class MainViewUserMessagesQueue {

	private ArrayList<ValueWithMessage> messages = new ArrayList<ValueWithMessage>(3);

	// ===========================================================
	// Methods
	// ===========================================================
	/**
	 * 
	 * Shows all messages in queue as information message panes and empties the queue.
	 * 
	 */
	public void showMessages() {
		EventQueueCallerService.executeInEDT(new Runnable() {

			public void run() {
				synchronized (messages) {
					// The lock is held for the whole loop, including building each pane, so
					// addToQueue blocks until the loop has finished.
					for (ValueWithMessage value : messages) {
						// Both kinds are shown the same way, and the branches only tell them
						// apart.
						if (value.queueValue.equals(QueueValue.UPDATE_AVAILABLE)) {

							showInformationDialog(value.text);

						} else if (value.queueValue.equals(QueueValue.SIMPLE_MESSAGE)) {

							showInformationDialog(value.text);

						}
					}
					messages.clear();
				}
			}
		});
	}

	/**
	 * 
	 * Shows the message in an information message pane over the main GUI.
	 * 
	 * @param text
	 * 
	 * @see #showMessages()
	 */
	private static void showInformationDialog(String text) {
		// The main GUI becomes the parent window, and the same information title is used for every
		// kind.
		MessagePaneBuilder.create()
		/* Main GUI as parent */
		.parent(WelteNiaMainApp.getMainGUI(false))
		.title(MainViewUserMessagesQueueTxtCrUsr.getTxtInformation())
		.mainInstructionText(text)
		.showInformation();
	}

	/**
	 * 
	 * @param value
	 *            Which text info is it? E.g. an update is available or a simple info.
	 * 
	 * @param text
	 *            The adapted text
	 * 
	 * @return true if it is now in queue
	 */
	public boolean addToQueue(QueueValue value, String text) {
		synchronized (messages) {
			// ArrayList.add always returns true, so this result is always true.
			return messages.add(new ValueWithMessage(text, value));
		}
	}

	// ===========================================================
	// Inner classes
	// ===========================================================

	/**
	 * 
	 * All values for the main program message queue.
	 * 
	 */
	public static enum QueueValue {
		UPDATE_AVAILABLE, SIMPLE_MESSAGE;
	}

	/**
	 * 
	 * 
	 * Special data object to store the queue values and its messages to be shown to user in the main GUI.
	 * 
	 */
	private class ValueWithMessage {

		public String text = null;
		public QueueValue queueValue = null;

		public ValueWithMessage(String text, QueueValue queueValue) {
			this.text = text;
			this.queueValue = queueValue;
		}

	}

}
