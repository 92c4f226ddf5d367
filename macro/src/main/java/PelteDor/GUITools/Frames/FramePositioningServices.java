/*
 * Moves, centers and slides frames on the screen. Each slide method checks the frame's guard
 * flags, marks it moving, works out a target from the usable screen area and starts a thread that
 * runs animateFrameMove. That method takes the class-wide frameMoveActive flag so that only one
 * slide runs at a time across all frames. It posts each intermediate position to the Swing event
 * thread with a sleep between posts, snaps to the target and releases the flag about 100 ms later.
 * A second watcher thread waits for the frame's moving flag to drop, then records whether the
 * frame is off-screen, which also re-enables moving.
 */
package PelteDor.GUITools.Frames;

import SystemExt.ThreadInfo;

import PelteDor.utils.Threads.EventQueueCallerService;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;

import javax.swing.JDialog;
import javax.swing.JFrame;

public class FramePositioningServices
{
    // <editor-fold defaultstate="collapsed" desc="VARIABLEN">
    //Vermeidung von Doppelt verschachtelten Threads.
    static Boolean frameMoveActive = false;
    //Festes Sperrobjekt fuer frameMoveActive.
    private static final Object frameMoveLock = new Object();
    // </editor-fold>
    
    // <editor-fold defaultstate="collapsed" desc="INITIALISIERUNG">
    /**
    * Berechnet den Ausgangspunkt für die Mitte-Links Positionierung.
    * @param rectRef Das Rechteck vor dem Positioniert werden soll
    * @param rectTarget Das Rechteck welches Positioniert werden soll
    * @return Die Position in der Mitte-Links des Referenzrechtecks
    */
   static public Rectangle getRectangleInMiddleLeftOfFirstRect(Rectangle rectRef, Rectangle rectTarget)
   {
        // Returns null when either rectangle is null; otherwise only the target's width and height
        // are used, and its own x and y are ignored.
        if(rectRef != null && rectTarget != null)
        {
            Rectangle curAreaBounds = null;
            
            // Puts the target flush against the reference's left edge and centers it vertically: a
            // reference at (100, 50) sized 200x100 and a 40x20 target give x = 100 - 40 = 60 and y
            // = 50 + 50 - 10 = 90, with odd halves rounded down.
            int TargetX = rectRef.x - rectTarget.width;
            int TargetY = rectRef.y + (rectRef.height / 2) - (rectTarget.height / 2);

            curAreaBounds = new Rectangle(TargetX, TargetY, rectTarget.width, rectTarget.height);
            return curAreaBounds;
        }
        else
            return null;
   }   
    /**
     * Bewegt ein Frame nach Rechts aus dem Bildschirm
     * @param frame
     * @param paramPixelFromBottomForHiding
     * @param paramAnimationDelay
     * @param paramAnimationSteps
     * @return 
     */
    static public boolean moveJFrameToOutsideScreen(final MovingJFrame frame, final int paramPixelFromBottomForHiding, final int paramAnimationDelay, final int paramAnimationSteps)
    {
        // A null frame, a negative bottom offset or delay, or a frame whose moves are not allowed
        // returns false without touching the frame; the step count is not checked here.
        if(frame != null && paramPixelFromBottomForHiding >= 0 && paramAnimationDelay >= 0 && frame.isBMovingAllowed())
        {
            // Set before the thread starts so that a second call sees the frame as moving at once;
            // it also stamps the move time that lets isBMoving drop a stale flag after
            // MAX_MOVING_TIME.
            frame.setBMoving(true);
            
            // Usable area of the default screen, excluding taskbars and docks.
            Rectangle curScreenRect =GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
            
            // X is the right edge of the usable area, so the frame ends up wholly off-screen. With
            // an area at (0, 0) sized 1920x1040, an offset of 100 and a frame 85 high, the target
            // is (1920, 855), leaving the frame's bottom 100 px above the usable bottom.
            int TargetX = curScreenRect.x + curScreenRect.width;        
            int TargetY = curScreenRect.y + curScreenRect.height - paramPixelFromBottomForHiding - frame.getHeight();        

            final Point target = new Point(TargetX, TargetY);

            // The start point is read on the calling thread when the method is called, not when
            // the animation begins.
            final Point start = frame.getLocation();

            final int delay = paramAnimationDelay;
            final int steps = paramAnimationSteps;
            
            // The animation runs off the caller's thread so the sleeps between steps never block
            // the caller; the method returns true as soon as the thread starts, before any
            // movement.
            Thread threadFrameAnimation = new Thread(new Runnable() 
            { 
                public final void run() 
                { 
                    // Passing false makes this slide give up when another animation already holds
                    // the shared flag; then no watcher starts and the outside flag keeps its old
                    // value.
                    if(animateFrameMove(start, target, frame, delay, steps, false))
                    {
                        Thread updateMacBookViewThread = new Thread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                // Polls every 50 ms until the end-of-animation task, or the
                                // timeout inside isBMoving, clears the moving flag; only then is
                                // the frame recorded as off-screen, which also allows moving
                                // again.
                                while(frame.isBMoving())
                                {
                                    try
                                    {
                                        Thread.sleep(50);
                                    }
                                    catch(InterruptedException e){}
                                }

                                frame.setBOutsideScreen(true);
                            }
                        },"name");
                        updateMacBookViewThread.start();
                    }
                } 
            }, "MovingFrameOutsideScreen"); 
            
            threadFrameAnimation.start();
            return true;
        }
        else
            return false;
    }
    
    /**
     * Bewegt ein Frame von Rechts in den Bildschirm
     * @param frame
     * @param paramPixelFromBottomForHiding
     * @param paramAnimationDelay
     * @param paramAnimationSteps
     * @param paramForceIfActive
     * @param paramWaitIfActive Ob auf eine Bewegung gewartet soll
     * @return 
     */
    static public boolean moveJFrameIntoScreen(final MovingJFrame frame, final int paramPixelFromBottomForHiding, final int paramAnimationDelay, final int paramAnimationSteps, boolean paramForceIfActive, boolean paramWaitIfActive)
    {
        // Unlike the outward slide, callers willing to wait are let through even while moves are
        // not allowed.
        if(frame != null && paramPixelFromBottomForHiding >= 0 && paramAnimationDelay >= 0 && (frame.isBMovingAllowed() || paramWaitIfActive))
        {
            frame.setBMoving(true);
            
            Rectangle curScreenRect =GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
            
            // The frame's right edge lands on the usable area's right edge, so a 12 px wide frame
            // on a 1920 px area gets x = 1908. Y uses the same bottom offset as the outward slide,
            // so both slides run horizontally.
            int TargetX = curScreenRect.x + curScreenRect.width - frame.getWidth();        
            int TargetY = curScreenRect.y + curScreenRect.height - paramPixelFromBottomForHiding - frame.getHeight();        

            final Point target = new Point(TargetX, TargetY);

            final Point start = frame.getLocation();

            final int delay = paramAnimationDelay;
            final int steps = paramAnimationSteps;
            
            Thread threadFrameAnimation = new Thread(new Runnable() 
            { 
                @Override
                public final void run() 
                { 
                    // With paramWaitIfActive true, this slide queues behind a running animation
                    // instead of giving up.
                    if(animateFrameMove(start, target, frame, delay, steps, paramWaitIfActive))
                    {
                        Thread updateMacBookViewThread = new Thread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                while(frame.isBMoving())
                                {
                                    try
                                    {
                                        Thread.sleep(50);
                                    }
                                    catch(InterruptedException e){}
                                }

                                // Marks the frame as back on screen once its moving flag has
                                // dropped.
                                frame.setBOutsideScreen(false);
                            }
                        },"name");
                        updateMacBookViewThread.start();
                    }
                } 
            }, "MovingFrameIntoScreen"); 
            
            threadFrameAnimation.start();
            return true;
        }
        else
            return false;
    }

    /**
     * Methode setzt ein Frame auf seine letzte Position zurück
     */
    static public void repositionFrameToLast(final Rectangle targetRect , final JFrame paramFrame, final boolean paramMoveLeft)
    {   
        // Frame changes must run on the Swing event thread. When ThreadInfo reports that the
        // caller is elsewhere, the work is posted with invokeLater and the method returns before
        // the frame moves; otherwise it runs at once.
        if(!ThreadInfo.isThreadAwtEvtQueue())
        {
            EventQueue.invokeLater(new Runnable() 
            {
                @Override
                public final void run()
                {
                    Rectangle curBounds = paramFrame.getBounds();
                    
                    // Only the location changes, never the size, and targetRect's own x and y are
                    // not used: a frame at (100, 100) sized 250x180 with a 300x200 target moves to
                    // (150, 120).
                    int widthDiff = targetRect.width - curBounds.width;
                    int heightDiff= targetRect.height - curBounds.height;

                    if(paramMoveLeft)
                    {
                        paramFrame.setLocation(new Point(curBounds.x+widthDiff, curBounds.y + heightDiff)); 
                    }
                    else
                    {
                        paramFrame.setLocation(new Point(curBounds.x+widthDiff, curBounds.y + heightDiff)); 
                    }
                }
            });
        }
        else
        {
            // Same shift as the posted branch, applied directly because the caller is already on
            // the event thread.
            Rectangle curBounds = paramFrame.getBounds();

            int widthDiff = targetRect.width - curBounds.width;
            int heightDiff= targetRect.height - curBounds.height;

            if(paramMoveLeft)
            {
                paramFrame.setLocation(new Point(curBounds.x+widthDiff, curBounds.y + heightDiff)); 
            }
            else
            {
                paramFrame.setLocation(new Point(curBounds.x+widthDiff, curBounds.y + heightDiff)); 
            }
        }
    }
    
    /**
     * Animiert die Bewegung eines Frames von start nach target in mehreren Schritten
     * @param start
     * @param target
     * @param paramFrame
     * @param delay Wartezeit zwischen den Schritten in ms
     * @param steps Anzahl der Schritte
     * @param paramWaitIfActive Ob gewartet werden soll wenn die Animation bereits gestartet wurde
     * @return false, wenn bereits eine Animation läuft und nicht gewartet wird
     */
    static boolean animateFrameMove(final Point start, final Point target, final MovingJFrame paramFrame, final int delay, final int steps, final boolean paramWaitIfActive)
    {
        boolean isActive = false;
        
        synchronized(FramePositioningServices.frameMoveLock)
        {
            // Takes a snapshot of the class-wide flag that marks an animation in progress for any
            // frame, and claims it in the same step when it is free.
            isActive = FramePositioningServices.frameMoveActive;
            if(!isActive)
                FramePositioningServices.frameMoveActive = true;
        }
        
        // Without waiting, a running animation makes this call return false at once and leaves the
        // frame untouched.
        if(isActive && !paramWaitIfActive)
            return false;       
            
        // When waiting, the shared flag is polled every 50 ms until it clears; an interrupted
        // sleep is ignored and polling goes on. Then the flag is claimed for this animation.
        if(paramWaitIfActive)
        {
            //wenn Active muss es warten
            while(isActive)
            {
                try
                {
                    Thread.sleep(50);
                }
                catch (InterruptedException ex)
                {

                }

                synchronized(FramePositioningServices.frameMoveLock)
                {
                    isActive = FramePositioningServices.frameMoveActive;
                    if(!isActive)
                        FramePositioningServices.frameMoveActive = true;
                }
            }

            synchronized(FramePositioningServices.frameMoveLock)
            {
                FramePositioningServices.frameMoveActive = true;
            }
        }
        else
        {
            // No waiting was asked for and no animation was running, so the flag is claimed
            // directly.
            synchronized(FramePositioningServices.frameMoveLock)
            {
                FramePositioningServices.frameMoveActive = true;
            }
        }

        
        // Per-step offsets are kept as doubles and each position is computed from the start point,
        // so truncation errors don't pile up. Moving x from 1908 to 1920 in 5 steps gives stepX =
        // 2.4, and step 3 lands at 1908 + (int) 7.2 = 1915.
        final double stepX = (double) (target.x - start.x) / steps;
        final double stepY = (double) (target.y - start.y) / steps;
        
        // A step count of zero or less skips every intermediate position, and the frame jumps
        // straight to the target.
        for (int i = 0; i < steps; i++)
        {
            // Copies the loop index into a final local so that the posted task sees this step's
            // value.
            final int stepIndex = i;

            EventQueue.invokeLater(new Runnable() 
            {        
                @Override
                public final void run() 
                {  
                    // Steps are numbered 1 to steps, so the last one reaches the target, give or
                    // take truncation.
                    int actN = stepIndex + 1;

                    int curX = start.x + (int)(stepX * actN );
                    int curY = start.y + (int)(stepY * actN );

                    paramFrame.setLocation(new Point(curX, curY));
                    paramFrame.repaint();
                }  
            });

            try
            {
                // Sleeping between posts sets the pace, because the event thread runs each posted
                // step whenever it gets to it; a slide lasts about steps times delay milliseconds.
                Thread.sleep(delay);
            }
            catch (InterruptedException ex)
            {

            }
        }

        // Posted after all the steps, so it runs after them. It snaps the frame to the exact
        // target, which truncation can miss by a pixel, and clears the frame's moving flag, which
        // lets the watcher thread finish.
        EventQueue.invokeLater(new Runnable() 
        { 
            @Override
            public final void run() 
            { 
                paramFrame.setLocation(target);

                paramFrame.setBMoving(false);
                paramFrame.repaint();
            } 
        });

        // After a further 100 ms, the position is checked again on the event thread and snapped if
        // needed, and only then is the shared flag released. Waiting animations therefore start at
        // least 100 ms after the last step.
        Thread threadAnimationEnd = new Thread( new Runnable(){
            @Override
            public final void run()
            {
                try{
                    Thread.sleep(100);
                } catch (InterruptedException e) {   }

                EventQueue.invokeLater(new Runnable() 
                { 

                    @Override
                    public final void run() 
                    { 
                        if(!paramFrame.getLocation().equals(target))
                        {
                            paramFrame.setLocation(target);
                            paramFrame.repaint();
                        }

                        paramFrame.setBMoving(false);
                        synchronized(FramePositioningServices.frameMoveLock)
                        {
                            FramePositioningServices.frameMoveActive = false;
                        }
                    }
                });
            }
        },"FrameEndthread");
        threadAnimationEnd.start();

        // True means the move was scheduled and the flag taken, not that the frame has arrived.
        return true;
    }

    /**
     * Zentriert ein 'JFrame'
     */
    public static void centerFrame(final JFrame frame) {
        if (frame == null) {
            return;
        }
        
        // Sizes are read on the calling thread, and the full screen size is used, so taskbars are
        // not taken into account: a 400x300 frame on a 1920x1080 screen goes to (760, 390).
        final Dimension screensize = Toolkit.getDefaultToolkit().getScreenSize();
        final Rectangle rectangle = frame.getBounds();
        
        // The move itself is handed to EventQueueCallerService.executeInEDT.
        EventQueueCallerService.executeInEDT(new Runnable() {
            @Override
            public final void run() {
                frame.setLocation((screensize.width - rectangle.width) / 2,
                        (screensize.height - rectangle.height) / 2);
            }
        });
    }

    /**
     * Zentriert ein 'JDialog'
     */
    public static void centerDialog(final JDialog dialog, boolean useEdt) {
        if (dialog == null) {
            return;
        }
        
        final Dimension screensize = Toolkit.getDefaultToolkit().getScreenSize();
        final Rectangle rectangle = dialog.getBounds();
        
        // useEdt chooses between posting the move to the event thread, which returns before the
        // dialog moves, and moving the dialog right away on the calling thread.
        if (useEdt) {
            EventQueue.invokeLater(new Runnable() {

                @Override
                public final void run() {
                    dialog.setLocation((screensize.width - rectangle.width) / 2,
                            (screensize.height - rectangle.height) / 2);
                }
            });
        } else {
            dialog.setLocation((screensize.width - rectangle.width) / 2,
                    (screensize.height - rectangle.height) / 2);
        }
    }
    // </editor-fold>
}
