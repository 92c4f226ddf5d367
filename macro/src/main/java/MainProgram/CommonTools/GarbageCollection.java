/*
 * Runs the garbage collector in its own thread on request, so callers never wait for it. Requests
 * that arrive while a run is pending are merged; level 2 requests (routine calls, often in loops)
 * are dropped when the last run is less than MIN_PAUSE_LEVEL_2_MS ago, level 1 requests (end of a
 * job) always lead to a run. An instance that was not started starts itself on its first request.
 */
package MainProgram.CommonTools;

public class GarbageCollection extends Thread {

	private static final long MIN_PAUSE_LEVEL_2_MS = 5000;
	private boolean bRunRequested = false;
	private long lLastRun = 0;

	public GarbageCollection() {
		super("GarbageCollection");
		setDaemon(true);
	}

	/**
	 * @param sRequester name of the caller (for example its thread name)
	 * @param iLevel 1 = run in any case, 2 = run unless the last run was a moment ago
	 */
	public synchronized void callGarbageCollectorThread(String sRequester, int iLevel) {
		if (iLevel > 1 && System.currentTimeMillis() - lLastRun < MIN_PAUSE_LEVEL_2_MS) {
			return;
		}
		start();
		bRunRequested = true;
		notifyAll();
	}

	/**
	 * Starts the thread unless it already runs.
	 */
	@Override
	public synchronized void start() {
		if (getState() == State.NEW) {
			super.start();
		}
	}

	@Override
	public void run() {
		while (true) {
			synchronized (this) {
				while (!bRunRequested) {
					try {
						wait();
					} catch (InterruptedException e) {
						return;
					}
				}
				bRunRequested = false;
				lLastRun = System.currentTimeMillis();
			}
			System.gc();
		}
	}
}
