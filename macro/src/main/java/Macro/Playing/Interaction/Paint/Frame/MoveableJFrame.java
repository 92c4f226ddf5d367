/*
 * Moves the frame along the path the mouse takes over an area. areaMouseMovedOn keeps recent
 * screen points with timestamps in alPointsLast, pruned by cleanUpList. Once four points exist,
 * getTranslationFromList fits an averaged line and predicts a point, and moveThread glides the
 * frame there in 30 queued steps on the event-dispatch thread. bMovementLocked makes new mouse
 * events do nothing from the start of a glide until a 300 ms timer clears it.
 */
package Macro.Playing.Interaction.Paint.Frame;

import java.awt.EventQueue;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

public class MoveableJFrame extends InteractionJFrame {

    /**
     * True from the start of a glide until about 300 ms later; movement events are ignored
     * meanwhile.
     */
    protected Boolean bMovementLocked = false;

    private final Object movementLock = new Object();
	
	/**
	 * Recent mouse positions on screen, oldest first; cleared when a move starts and again by
	 * every glide step.
	 */
	private ArrayList<PointLong> alPointsLast = new ArrayList<PointLong>();
	
	class PointLong {
		public Point point = null;
		public long time = 0L;
		
		public PointLong(Point point, long time) {
			this.point = point;
			this.time = time;
		}
	}
	
	protected void areaMouseMovedOn(final MouseEvent evt) {

		// when the mouse moves over the area, move the frame
		
		synchronized (movementLock) {
			
			// if movement is locked, then exit
			if (bMovementLocked) {
				return;
			}
			
	    	// here we predict the mouse's intended move trajectory
	    	long currentTime = System.currentTimeMillis();
	    	// Pruning before the add keeps at most 9 points and drops a trail whose newest point
	    	// is over 500 ms old.
	    	cleanUpList(currentTime);
	    	
	    	PointLong currentPointLong = new PointLong(evt.getLocationOnScreen(), currentTime);
	    	
	    	synchronized (alPointsLast) {
	    		
	    		// add point
	    		alPointsLast.add(currentPointLong);
	    	}
	    		
    		// 01: try to predict a point on the trajectory
        	final Point pointOnLine = getTranslationFromList();
        	
        	final Rectangle rectMaxBounds = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
        	// if position is predictable
        	if (pointOnLine != null) {
        	
			// 02: move the object by 4x (of the calculated trajectory)
        		int X_T = 4;
			
    			// The distance from the oldest point to the prediction is scaled by 4 and added to
    			// the prediction, so the frame travels 5 times that distance; e.g. start 100,100
    			// and prediction 120,110 give destination 200,150 and a total shift of 100,50.
    			final Point startPoint = alPointsLast.get(0).point;
    			final int xDiff = pointOnLine.x - startPoint.x;
    			final int yDiff = pointOnLine.y - startPoint.y;
    			final int moveX = xDiff*X_T;
    			final int moveY = yDiff*X_T;
    			
    			// Cleared so the next prediction needs four fresh points.
    			alPointsLast.clear();

    			// Locked here, before the glide and its unlock timer start.
    			bMovementLocked = true;

        			new Thread(new Runnable() {
        				public void run() {
        				
        					moveThread(startPoint, new Point(pointOnLine.x + moveX, pointOnLine.y + moveY), rectMaxBounds);
        				
        			}}, "MovingOnTopTextFieldThread").start();

                	// The unlock runs on its own timer, whether or not the glide has finished.
                	new Thread(new Runnable() {
						public void run() {
        	            	try {
        	            		Thread.sleep(300L); // keep movement locked for a while
        	            	} catch (InterruptedException ex) {}

        	    			synchronized (movementLock) {

        	    				// unlock movement
        	        			bMovementLocked = false;
        	    			}
        				}}, "OnTopTextFieldMovementBlockingThread").start();
    			}
			
		}
	}
	
	protected Point getTranslationFromList() {
		
		Point pointOnLine = null;
		
		synchronized (alPointsLast) {
		
			// Fewer than four points give no prediction.
			if (alPointsLast.size() < 4) {
				return null;
			}
			
			// first sort list
			bubbleListPointsSortByTime();
	
			double dSlopeT = 0;
			double dSlope = 0;
			double dIntercept = 0;
			double dInterceptT = 0;
			double dXDiffT = 0;
	
			Point pointCur = alPointsLast.get(0).point;
			for (int i = 1; i < alPointsLast.size(); i++) {
	
				// first get the average slope
				Point pointLong = alPointsLast.get(i).point;
				// A zero x step is replaced by 0.5 so vertical movement gives a steep but finite
				// slope instead of an infinite one.
				double dSlopeDenominatorX = (double) (pointLong.x -  pointCur.x);
				// Summed x steps telescope to last x minus first x, so dXPred below equals the
				// newest point's x.
				dXDiffT += dSlopeDenominatorX;
				dSlopeDenominatorX = dSlopeDenominatorX == 0 ? .5 : dSlopeDenominatorX;
				dSlope = ((double) (pointLong.y - pointCur.y)) / dSlopeDenominatorX;
				// get the intercept with the knowledge of the line and it's slope and a point on that line
				dIntercept = (double) pointCur.y - dSlope*pointCur.x;
				
				dSlopeT += dSlope;
				dInterceptT += dIntercept;
				
				//get the next point in the list, and iterate
				pointCur = pointLong;
			}
	
			// average slope and intercept
			dSlopeT = dSlopeT / ((double)(alPointsLast.size()-1));
			dIntercept = dInterceptT / ((double)(alPointsLast.size()-1));
			
			double dXPred = alPointsLast.get(0).point.x + dXDiffT;
			// Example: points 0,0 10,5 20,10 30,15 give slope 0.5 and intercept 0 on each pair, so
			// the prediction is 30,15.
			pointOnLine = new Point((int) Math.round(dXPred), (int) Math.round((dSlopeT*dXPred + dIntercept)));
		}
		
		return pointOnLine;
	}
	

	protected void moveThread(final Point posInitTo, final Point posDestFrom, final Rectangle rectMaxBounds) {

		// now move the dialog
		int sleepTime = 40;
		int i = 0;
		final int max = 30;
		// Per-step offsets are truncated to int when applied, so a shift of 100,50 over 30 steps
		// moves 3,1 per step, 90,30 in all.
		final double dMoveXTo = (double) (posDestFrom.x - posInitTo.x) / (double) max;
		final double dMoveYTo = (double) (posDestFrom.y - posInitTo.y) / (double) max;
	
		for (; i < max; i++) {
			
			final int sleepTimeP = sleepTime;
			
	    	// Each step runs on the event-dispatch thread; the calling thread sleeps after queuing
	    	// it, which spaces the steps out in time.
	    	EventQueue.invokeLater(new Runnable() {
	             public void run() {
	            	 
	         		int posCurrX = MoveableJFrame.this.getBounds().x + (int)dMoveXTo;
	        		int posCurrY = MoveableJFrame.this.getBounds().y + (int)dMoveYTo;
	        		
	    			Rectangle rectCurr = MoveableJFrame.this.getBounds();
	    			rectCurr.translate((int)dMoveXTo, (int)dMoveYTo);
	    			
	    			// A step that would leave the maximum window bounds is skipped; later steps
	    			// still run.
	    			if (rectMaxBounds.contains(rectCurr)) {
	    				
	    				MoveableJFrame.this.setLocation(new Point(posCurrX, posCurrY));
	            		alPointsLast.clear();
	    			} else {
	    				return;
	    			}
	             }});	    							
	
			try {
				Thread.sleep(sleepTimeP);
			} catch (InterruptedException ex) {
			}

			// adjust t_sleep to make it go out slowly
			if (i <= max/3) {
				sleepTime -= 3;
			} else {
				sleepTime++;
			}
		}
	}
	
	protected void cleanUpList(long currentTime) {
		
		synchronized (alPointsLast) {
		
			// keep only the last 8 points
			while(alPointsLast.size() > 8) {
				alPointsLast.remove(0);
			}
	
			if (!alPointsLast.isEmpty()) {
				long lastTime = alPointsLast.get(alPointsLast.size()-1).time;
				// A gap of over 500 ms since the newest point starts a new trail.
				if (currentTime - lastTime > 500) {
					alPointsLast.clear();
				}
			}
			
		}
	}
	
	/*
	 *  Sorts the recorded points by time (bubble sort)
	 */
	public void bubbleListPointsSortByTime() {
		
		// Sorts ascending by time; equal times keep their order because only strictly later points
		// move back, and since points are appended as time passes the list is normally already in
		// order.
		synchronized (alPointsLast) {
		
			int last = alPointsLast.size();
			boolean swapped = true;
	
			while (swapped) {
				int swaps = 0;
							
				for (int i = 0; i <= last - 1; ++i, --last) {
					for (int j = 0; j < last - 1; ++j) {
	
						if (alPointsLast.get(j).time > alPointsLast.get(j+1).time) {
	
							PointLong pointTemp = alPointsLast.get(j);
	
							alPointsLast.set(j, alPointsLast.get(j+1));
							alPointsLast.set(j+1, pointTemp);
							swaps++;
						}
					}
				}
	
				if (0 == swaps) {
	
					swapped = false;
				}
			}
	
		}
	}
	
}
