/*
 * Frame base class carrying the flags FramePositioningServices uses to coordinate animated moves:
 * whether a move is in progress, whether moves are allowed, and whether the frame is parked
 * off-screen. A moving flag held longer than MAX_MOVING_TIME is treated as stale and cleared on
 * the next read, so a lost end-of-animation callback cannot block the frame forever.
 */
package PelteDor.GUITools.Frames;

import MainProgram.MainGUI.InformerFrame;

public class MovingJFrame extends InformerFrame
{

    protected Boolean bMoving = false;
    private final Object movingLock = new Object();
    protected Boolean bMovingAllowed = true;
    protected Boolean bOutsideScreen = false;
    /**
     * Time in ms of the last setBMoving(true); it starts at 0, so before any move isMovingTooLong
     * reports true.
     */
    protected Long movingTime = 0L;
    /**
     * Two seconds, in milliseconds.
     */
    public final static long MAX_MOVING_TIME = 2 * 1000;

    //<editor-fold defaultstate="collapsed" desc="GETTER/SETTER">  
    public boolean isBMovingAllowed()
    {
        synchronized(bMovingAllowed)
        {
            return bMovingAllowed;
        }
    }
    
    public void setBMovingAllowed(boolean movingAllowed)
    {
        synchronized(bMovingAllowed)
        {
            this.bMovingAllowed = movingAllowed;
        }
    }

    //<editor-fold defaultstate="collapsed" desc="IS/SETBMOVING">  
    /**
     * Verhindert ein mehrfaches Bewegen
     * 
     */
    public boolean isBMoving()
    {   
        synchronized(movingLock)
        {
            // A flag older than MAX_MOVING_TIME is dropped on read: set at t = 10000 and read at t
            // = 12001, its age of 2001 exceeds 2000, so it is cleared and false is returned.
            if(bMoving)
            {
                if(isMovingTooLong())
                {
                    bMoving = false;
                }
            }
            
            return bMoving;
        }
    }
   
    /**
     * Verhindert ein mehrfaches Bewegen
     * 
     */
    public void setBMoving(boolean movingAllowed)
    {   
        synchronized(movingLock)
        {
            this.bMoving = movingAllowed;

            // Only setting the flag restarts the clock; clearing it leaves the old timestamp.
            if(movingAllowed)
            {
                movingTime = System.currentTimeMillis();
            }
        }
    }
    // </editor-fold>
    
    /**
     * Prüft, ob die aktuelle Bewegung länger als MAX_MOVING_TIME dauert
     * 
     */
    public boolean isMovingTooLong()
    {   
        long curTime = System.currentTimeMillis();
        
        // The test is strictly greater, so a move exactly 2000 ms old still counts as in progress.
        if(curTime  - movingTime > MAX_MOVING_TIME)
        {
            return true;
        }
        else
            return false;
    }
    
    //<editor-fold defaultstate="collapsed" desc="OUTSIDE SCREEN">  
    public Boolean getBOutsideScreen()
    {
        return bOutsideScreen;
    }
    
    /**
     * Setzt das Outside Flag und erlaubt wieder das Bewegen
     */
    public void setBOutsideScreen(Boolean bOutsideSc)
    {
        this.bOutsideScreen = bOutsideSc;
        
        synchronized(bMovingAllowed)
        {
            // Any change to the outside flag, in or out, also lifts a block on moving set through
            // setBMovingAllowed.
            bMovingAllowed = true;
        }
    }
     //</editor-fold> 
     //</editor-fold> 
}
