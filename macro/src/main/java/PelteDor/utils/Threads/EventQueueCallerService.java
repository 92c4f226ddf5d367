/*
 * Runs work on the AWT event dispatch thread from any thread. Code already on that thread runs the
 * work directly; other threads queue it with invokeLater and, in the two call methods, poll a flag
 * until the queued work has set it.
 */
package PelteDor.utils.Threads;

import SystemExt.ThreadInfo;

import PelteDor.utils.Tools.BooleanWrapper;

import java.awt.EventQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.locks.ReentrantLock;

public class EventQueueCallerService
{
	/**
	 * Shared static result and completion flag connecting callInEventQueueWithReturnValue to the
	 * runnable it queues.
	 */
	private static Object returnValue = null;
	private static volatile boolean invocationDone = false;
	private static final ReentrantLock invocationLock = new ReentrantLock();
	
	public static void executeInEDT(Runnable runnable)
	{
		if (EventQueue.isDispatchThread())
		{
			runnable.run();
			return;
		}
		EventQueue.invokeLater(runnable);
		return;
	}
		
	/**
	 * Invokes a callable in the event queue and then busy-waits until
	 * its processed.
	 * @param callable Callable to execute. If no return value is needed, use {@link EventQueueCallerService#callInEventQueueAndWait}
	 * @return The returned value of the callable executed in the event queue.
	 */
	public static Object callInEventQueueWithReturnValue(final Callable callable)
	{
	    // Already on the event queue, so the callable runs directly; waiting for a queued task
	    // here would never finish.
	    if(ThreadInfo.isThreadAwtEvtQueue()) {
	        try {
                return callable.call();
            } catch(final Exception e) {
                return null;
            }
	    }
        else
        {

		// Reset before queuing so the poll loop waits for this call's result rather than a
		// previous one.
		invocationLock.lock();
		returnValue = null;
		invocationDone = false;
		
		EventQueue.invokeLater(new Runnable() {
				public final void run() {
					try
					{
						// An exception from the callable is discarded, leaving the result null;
						// the done flag is still set below.
						returnValue = callable.call();
					}
					catch(final Exception e)
					{
					}
					invocationDone = true;
				}
			}
		);
		
		// Checks every 50 ms until the queued runnable reports completion.
		while(!invocationDone)
		{
			try
			{
				Thread.sleep(50);
			}
			catch(InterruptedException e){};
		}
		
		}
		// Copied and cleared so the shared field does not keep a reference to the result.
		final Object tmpReturnValue = returnValue;		
		returnValue = null;
		invocationLock.unlock();
		
		return tmpReturnValue;
	}
	
	/**
	 * Invokes a callable in the event queue and then busy-waits until
	 * its processed.
	 */
	public static void callInEventQueueAndWait(final Callable callable)
	{
		// A fresh holder per call, unlike the static flag above, so each call waits only for its
		// own task.
		final BooleanWrapper done = new BooleanWrapper(false);
		if (!ThreadInfo.isThreadAwtEvtQueue()) {
			EventQueue.invokeLater(new Runnable() {
				public void run() {
					try {
						callable.call();
					} catch (Exception e) {
						e.printStackTrace();
					}
					synchronized (done) {
						done.value = true;
					}
				}
			});
		} else {
			try {
				callable.call();
			} catch (Exception e) {
				e.printStackTrace();
			}
			done.value = true;
		}

		// On the event thread done is already true, so the loop is skipped; otherwise it polls
		// every 100 ms.
		while (isDone(done) == false) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {

			}
		}
	}

	private static boolean isDone(final BooleanWrapper done)
	{
		synchronized (done) {
			return done.value;
		}
	}
}
