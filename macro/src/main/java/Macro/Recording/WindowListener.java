/*
 * Callback receiving the WindowsProperties of a reported window event.
 */
package Macro.Recording;

import PelteDor.utils.OperatingSystems.WindowsProperties;

public interface WindowListener {
	void onWindowEvent(WindowsProperties windowsProperties);
}
