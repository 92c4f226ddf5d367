package PelteDor.utils.OperatingSystems;

/**
 *
 * @see OperatingSystemHandler
 * 
 */
public interface OperatingSystemListener {

    /**
     * Listening for mouse events
     * @param iX
     * @param iY
     * @param bPressed 
     */
    public void onMouseEvent(int iX, int iY, boolean bPressed);
    
    /**
     * Listening for keyboard events
     * @param iKeyCode
     * @param iKeyLocation
     * @param iKeyModifiers
     * @param bPressed
     * @param sKeyText 
     */
    public void onKeyboardEvent(int iKeyCode, int iKeyLocation, int iKeyModifiers, boolean bPressed, String sKeyText);

}//end interface
