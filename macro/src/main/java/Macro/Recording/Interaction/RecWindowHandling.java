/*
 * Waits in a background thread for a particular window to become active and then notifies the
 * registered WindowListener objects. The target comes from the PlayerInteractionEvt's window
 * properties and the active window from the OperatingSystemHandler. The shared isRunning flag,
 * read and written through isRunningOrStopThrd, lets other code end the wait.
 */
package Macro.Recording.Interaction;

import Macro.Playing.EventSystem.PlayerAnalysis.PlayerInteractionEvt;
import Macro.Recording.WindowListener;

import PelteDor.utils.OperatingSystems.OperatingSystemHandler;
import PelteDor.utils.OperatingSystems.WindowsProperties;

import java.util.ArrayList;

public class RecWindowHandling {

	private OperatingSystemHandler osHandler = null;
	/**
	 * which window listeners are informed if windows change
	 */
	private ArrayList<WindowListener> alWindowListeners = new ArrayList<WindowListener>(2);

	public RecWindowHandling(OperatingSystemHandler osHandler) {
		this.osHandler = osHandler;
	}

	/**
	 * wait until a window is active and notify every window listener
	 * 
	 * @param playerInteractionEvt
	 *            contains the properties of the window to wait for
	 */
	public boolean winWaitActive(final PlayerInteractionEvt playerInteractionEvt) {
		Thread winActivationThrd = new Thread(new Runnable() {
			@Override
			public void run() {
				boolean bIsWinActive = false;
				// The loop ends on a match or once isRunning is false, which is checked before
				// each poll; otherwise it polls every 50 milliseconds.
				while ((bIsWinActive == false) && isRunningOrStopThrd(null)) {
					WindowsProperties windowsPropertiesActive = osHandler.getActiveWindowProperties();
					// wait until a valid WindowProps are found
					while (windowsPropertiesActive == null) {
						windowsPropertiesActive = osHandler.getActiveWindowProperties();
					}
					// compare by name and by window-handle
					bIsWinActive = playerInteractionEvt.getWinPropsAnEl().sWindowName
							.equals(windowsPropertiesActive.sWindowName)
							|| playerInteractionEvt.getWinPropsAnEl().lWindowHandle == windowsPropertiesActive.lWindowHandle;
					if (bIsWinActive && isRunningOrStopThrd(null)) {
						ArrayList<WindowListener> alListenersCopy;
						synchronized (alWindowListeners) {
							alListenersCopy = new ArrayList<WindowListener>(alWindowListeners);
						}
						for (WindowListener windowListener : alListenersCopy) {
							windowListener.onWindowEvent(windowsPropertiesActive);
						}
						return;
					}
					try {
						Thread.sleep(50);
					} catch (InterruptedException e) {}
				}
			}
		}, "recWinWaitActive");
		winActivationThrd.start();
		// The result only says that the thread was started, not that the window became active.
		return true;
	}

	public boolean addWindowListener(WindowListener windowListener) {
		synchronized (alWindowListeners) {
			return alWindowListeners.add(windowListener);
		}
	}

	/**
	 * 
	 * @param windowListener
	 * @return true if windowListener was removed and false otherwise
	 */
	public boolean removeWindowListener(WindowListener windowListener) {
		synchronized (alWindowListeners) {
			return alWindowListeners.remove(windowListener);
		}
	}

	/**
	 * signals if the threads belonging to this object shall run or not
	 */
	private boolean isRunning = true;

	/**
	 * 
	 * @param param
	 *            new running state, or null to only query it
	 * @return the current running state
	 */
	public synchronized boolean isRunningOrStopThrd(Boolean param) {
		// Passing null only reads the flag; passing false makes a running wait exit at its next
		// check without notifying listeners.
		if (param != null) {
			isRunning = param;
		}
		return isRunning;
	}
}
