/*
 * The event dispatch thread is recognised only by its name, so any thread whose name contains
 * AWT-EventQueue also matches.
 */
package SystemExt;

/**
 * Some functions for thread handling.
 *
 */

public class ThreadInfo {
	/**
	 * Returns an indication if the current thread is the AWT Event-Queue dispatch thread.
	 */

	public static boolean isThreadAwtEvtQueue() {
		return Thread.currentThread().getName().contains("AWT-EventQueue");
	}
}
