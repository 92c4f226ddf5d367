/*
 * Extends WindowsProperties with a visibility flag and a window ID drawn from a static counter,
 * and can copy its inherited fields back into a plain WindowsProperties.
 */
package PelteDor.GUITools.Frames;

import PelteDor.utils.OperatingSystems.WindowsProperties;

/**
 *
 *  Verwaltet Eigenschaften von Windows
 * 
 *
 */
public class FrameWindowsProperties extends WindowsProperties
{
    // <editor-fold defaultstate="collapsed" desc="VARIABLEN">
    
    private boolean visible = false;
    //WindowID
    private int windowID = -1;
    
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="INITIALISIERUNG">
    public FrameWindowsProperties()
    {
        super();
        // Both constructors draw a fresh ID, so instances are numbered 0, 1, 2 and so on in
        // creation order.
        windowID = nextWindowId();
    }

    public FrameWindowsProperties(String wName, int x, int y, int width, int height, long windowHandle, boolean visible) 
    {
        super( wName,  x,  y,  width,  height,  windowHandle);
        
        this.visible = visible;
        windowID = nextWindowId();
    }
    // </editor-fold> 
    public WindowsProperties getWindowsProperties()
    {
        // Builds a new base object from the inherited name, rectangle and handle; the visibility
        // flag and window ID are not carried over.
        return new WindowsProperties(sWindowName, rectWindow.x, rectWindow.y, rectWindow.width, rectWindow.height, lWindowHandle);
    }
  
   // <editor-fold defaultstate="collapsed" desc="GETTER & SETTER">
    public boolean isVisible()
    {
        return visible;
    }

    public void setVisible(boolean visible) 
    {
        this.visible = visible;
    }

    public int getWindowID()
    {
        return windowID;
    }

    public void setWindowID(int windowID)
    {
        // Overrides the drawn ID without touching the counter, so two instances can end up sharing
        // an ID.
        this.windowID = windowID;
    }
    /**
     * Starts at -1 so that the first ID handed out is 0.
     */
    private static int lastWindowId = -1;
    
    private static int nextWindowId()
    {
        // Increments before returning; past Integer.MAX_VALUE the value wraps to negative.
        lastWindowId++;
        return lastWindowId;
    }
    // </editor-fold>
}
