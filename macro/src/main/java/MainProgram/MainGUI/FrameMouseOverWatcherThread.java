/*
 * Runs a background loop that compares the mouse position with the watched frame's bounds every
 * half second. Once the pointer is outside the frame and the frame is not being moved, the loop
 * moves the frame off the screen through the positioning service and ends itself. Other code can
 * end the loop early through the public stop flag or its setter. The flag is checked only once per
 * cycle.
 */
package MainProgram.MainGUI;

import PelteDor.GUITools.Frames.FramePositioningServices;
import PelteDor.GUITools.Frames.MovingJFrame;

import java.awt.MouseInfo;
import java.awt.Point;

/**
 * 
 * The thread that moves the frame outside the screen once the mouse has left it.
 * 
 * 
 *
 */
public class FrameMouseOverWatcherThread extends Thread
{
	private MovingJFrame	watchedFrame	= null;

	public volatile boolean	bStopThread		= false;

	// ===========================================================
	// Methods
	// ===========================================================
	/**
	 * Constructor for FrameMouseOverWatcherThread.<br>
	 * 
	 * @param thisFrame
	 */
	public FrameMouseOverWatcherThread(MovingJFrame thisFrame)
	{
		// The thread name joins the class name with the frame title that exists at construction
		// time.
		setName(this.getClass().getName() + thisFrame.getTitle());
		watchedFrame = thisFrame;
	}

	@Override
	public void run()
	{
		try
		{
			Thread.sleep(500);
		}
		catch (InterruptedException e)
		{
		}

		while (!bStopThread)
		{
			Point mousePosition = MouseInfo.getPointerInfo().getLocation();
			if (!watchedFrame.getBounds().contains(mousePosition) && !watchedFrame.isBMoving())
			{
				FramePositioningServices.moveJFrameToOutsideScreen(watchedFrame, 70, 30, 20);
				bStopThread = true;
			}
			try
			{
				Thread.sleep(500);
			}
			catch (InterruptedException e)
			{
			}
		}
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	public boolean isbStopThread()
	{
		return bStopThread;
	}

	public void setbStopThread(boolean bStopThread)
	{
		this.bStopThread = bStopThread;
	}
}
