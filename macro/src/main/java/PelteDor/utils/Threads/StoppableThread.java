/*
 * Base thread whose run loop must check bRunThread; stopThread only clears the flag.
 */
package PelteDor.utils.Threads;

public  abstract class StoppableThread extends Thread {
	protected boolean bRunThread = true;
	
	public void stopThread() {
		bRunThread = false;
	}
}
