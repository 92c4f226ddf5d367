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
     * Mouse events as the handler sends them: with the message (MouseInputKeys.CH_*) and the
     * wheel rotation (negative = forward)
     */
    public default void onMouseEvent(int iX, int iY, boolean bPressed, int iMouseEvent, int iWheelRotation) {
        onMouseEvent(iX, iY, bPressed);
    }
    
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
