/*
 * Rebuilds the handler's table-of-contents graph on the AWT event queue thread, calling it
 * directly when already there and otherwise queueing it.
 */
package Macro.Recording.CommentEditor.control;

import SystemExt.ThreadInfo;

import java.awt.EventQueue;

class ActionHandler$5 implements Runnable {

	final ActionHandler handler;

	ActionHandler$5(ActionHandler handler) {
		this.handler = handler;
	}

	public void run() {

		// update TOC
		if (ThreadInfo.isThreadAwtEvtQueue())
			handler.tocManager.populateGraph();
		else
			EventQueue.invokeLater(new Runnable() {
				public void run() {
					handler.tocManager.populateGraph();
				}
			});

	}

}
