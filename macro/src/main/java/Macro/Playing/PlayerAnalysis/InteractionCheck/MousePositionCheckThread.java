/*
 * Watches the mouse pointer on a background thread until it enters the rectangle of a player
 * event. It then builds a recorded element holding that position and passes it to every registered
 * listener. Each call of watchMousePosition starts its own thread, which sends exactly one
 * notification and ends; all such threads share the one listener list.
 */
package Macro.Playing.PlayerAnalysis.InteractionCheck;

import Macro.Playing.EventSystem.PlayerAnalysis.PlayerInteractionEvt;
import Macro.Playing.MacroEventListener;
import Macro.Recording.ActRec;
import Macro.Recording.MRE;
import Macro.Recording.Tools.MreTools;

import java.awt.MouseInfo;
import java.awt.Point;
import java.util.ArrayList;
import java.util.Iterator;

public class MousePositionCheckThread {

	private ArrayList<MacroEventListener> listeners = new ArrayList<MacroEventListener>(2);

	/**
	 * Starts a thread which polls the mouse position every 300 ms and notifies
	 * all listeners once the mouse is inside the rectangle of the given event.
	 */
	public void watchMousePosition(final PlayerInteractionEvt evt) {
		new Thread( new Runnable() {
			boolean done = false;
			public void run() {
				while(!done) {
					// The pointer is polled every 300 ms while it is outside the rectangle. An
					// interrupt only cuts the current sleep short, and polling goes on until the
					// pointer is inside.
					Point pMousePosition = MouseInfo.getPointerInfo().getLocation();
					if(evt.getRectToView().contains(pMousePosition)) {
						done = true;

						//Build the event!
						MRE aktRecEl = MreTools.recordBasicData(false, null, null, false);
						// Marks the element as produced by the watcher rather than by real
						// recording, so listeners can tell the two apart.
						aktRecEl.actRec = ActRec.MOUSE_WATCHER_RECORDING;
						aktRecEl.pMousePosition = pMousePosition;
						//Notify all other listeners!

						Iterator<MacroEventListener> listenerIter = listeners.iterator();
						// Listeners are called on the watcher thread in the order they were
						// registered.
						while(listenerIter.hasNext()) {
							MacroEventListener listenerCopy = listenerIter.next();
							//Notify it:
							listenerCopy.listenToMacroEvent(aktRecEl);
						}// ENDE WHILE

					} else {
						try {
							Thread.sleep(300);
						} catch (InterruptedException e) {
							//Nothing to do at least!
						}
					}// END ELSE (Mouse position not inside the rectangle check)
				}// END WHILE ()
			}// ENDE RUN
		}, "WatchingMousePosition").start();
	}// END WAIT FOR MOUSE FUNCTION

	public boolean addMacroEventListener(MacroEventListener listener) {
		// The list allows duplicates, so a listener added twice is notified twice.
		return this.listeners.add(listener);
	}
	/**
	 * removes the MacroEventListener
	 * @param listener the MacroEventListener to remove
	 * @return true if the MacroEventListener was removed, otherwise false
	 */
	public boolean removeMacroEventListener(MacroEventListener listener) {
		return this.listeners.remove(listener);
	}

}
