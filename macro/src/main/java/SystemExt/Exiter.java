/*
 * Delays process exit until every lockExiter call has been balanced by unlockExiter. It checks
 * every 100 ms, then saves user preferences and exits.
 */
package SystemExt;

import MainProgram.Config.UserSettings;

public class Exiter {
	private static volatile Integer lockCount = 0;

	/**
	 * Never returns; an interrupt while waiting is ignored and the polling simply continues.
	 */
	public static void exit(int retval) {
		while (true) {
			if (Exiter.lockCount > 0) {
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
				}
			} else {
				synchronized (Exiter.class) {
					if (Exiter.lockCount > 0) {
						continue;
					}
					UserSettings.savePreferences();

					System.exit(retval);
				}
			}
		}
	}

	public static void lockExiter() {
		// lock on the class, since the boxed counter is replaced on every change
		synchronized (Exiter.class) {
			lockCount++;
		}
	}

	public static void unlockExiter() {
		synchronized (Exiter.class) {
			lockCount--;
		}
	}
}
