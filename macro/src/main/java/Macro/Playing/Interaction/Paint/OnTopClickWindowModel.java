/*
 * Works out where the 240x172 hint window goes around a click rectangle and which arrow placement
 * fits. It first picks a side: below the target with the arrow up, unless the target's bottom lies
 * within the window height plus 40 of the screen bottom, then above with the arrow down. It then
 * picks a horizontal band from the target's centre x, near the left edge, near the right edge or
 * in the middle, each with its own window x and arrow placement.
 */
package Macro.Playing.Interaction.Paint;

import Macro.Playing.Interaction.OnTopWindowInteractorData;

import java.awt.Dimension;
import java.awt.Rectangle;

public class OnTopClickWindowModel {

    /**
     * Used for the returned rectangle and for every edge test, so changing it moves all
     * placements.
     */
    private Dimension windowSize = new Dimension(240, 172);

    public OnTopClickWindowData getWindowDataFromInteractData(OnTopWindowInteractorData onTopWindowInteractorData) {
        
        Rectangle rectClickTo = onTopWindowInteractorData.getRectClickTo();
        Rectangle rectScreen = onTopWindowInteractorData.getRectScreen();
        int x;
        int y;
        boolean arrowUp;
        ArrowFunction arrowFunction = ArrowFunction.DEFAULT;
        
        
        // With screen height 1080 the limit is 1080 - 172 - 40 = 868, so a target ending at y 900
        // gets the window above it, at y = target.y - 172.
        if((rectClickTo.y + rectClickTo.height) > rectScreen.height  - windowSize.height - 40){
            
            // Set the arrow down
            arrowUp = false;
            
            y = rectClickTo.y - windowSize.height ;
            int iCenter = getCenterX(rectClickTo);
            int xAdjust = 0;
            
            // Left band: the window starts 35 pixels left of the centre, clamped at 0; centre 60
            // gives x 25, centre 20 gives x 0.
            if(iCenter < 81) {
                // Left side of the screen
                arrowFunction = ArrowFunction.setDownArrow0to81px;
                xAdjust = 35;
                if (iCenter > xAdjust) {
                    x = iCenter - xAdjust;
                } else {
                    x = 0;
                }

            } else if (iCenter < 114) {
                arrowFunction = ArrowFunction.setDownArrow82to114px;
                xAdjust = 82;
                if (iCenter > xAdjust) {
                    x = iCenter - xAdjust;
                } else {
                    x = 0;
                }

            } else if (iCenter > (rectScreen.width - 75)) {
                arrowFunction = ArrowFunction.setDownArrowSWMin30px;
                xAdjust = 30;

                if (iCenter > (rectScreen.width - xAdjust)) {
                    x = rectScreen.width - windowSize.width;
                } else {
                    x = iCenter - (windowSize.width / 2) - (windowSize.width / 2 - xAdjust);
                }

            } else if (iCenter > (rectScreen.width - 129)) {
                arrowFunction = ArrowFunction.setDownArrowSWMin76px;
                xAdjust = 76;
                if (iCenter > (rectScreen.width - xAdjust)) {
                    x = rectScreen.width - windowSize.width;
                } else {
                    x = iCenter - (windowSize.width / 2) - (windowSize.width / 2 - xAdjust);
                }

            } else {
                // This is the middle :-)
                arrowFunction = ArrowFunction.setDownArrowMiddlepx;
                // Middle band: the window is centred on the target, x = centre - 120.
                x = iCenter - (windowSize.width / 2);
            }

            
        } else {
            
            // Set the arrow up
            arrowUp = true;
            
            // The window starts directly under the target.
            y = rectClickTo.y + rectClickTo.height;
            int iCenter = getCenterX(rectClickTo);
            int xAdjust = 0;
            
            if (iCenter < 81) {
                // Left side of the screen
                arrowFunction = ArrowFunction.setUpArrow0to81px;
                xAdjust = 35;
                if (iCenter > xAdjust) {
                    x = iCenter - xAdjust;
                } else {
                    x = 0;
                }

            } else if (iCenter < 109) {
                arrowFunction = ArrowFunction.setUpArrow82to109px;
                xAdjust = 82;
                if (iCenter > xAdjust) {
                    x = iCenter - xAdjust;
                } else {
                    x = 0;
                }

            } else if (iCenter > (rectScreen.width - 75)) {
                arrowFunction = ArrowFunction.setUpArrowSWMin30px;
                xAdjust = 30;
                
                if (iCenter > (rectScreen.width - xAdjust)) {
                    x = rectScreen.width - windowSize.width;
                } else {
                    x = iCenter - (windowSize.width / 2) - (windowSize.width / 2 - xAdjust);
                }

            } else if (iCenter > (rectScreen.width - 129)) {
                arrowFunction = ArrowFunction.setUpArrowSWMin76px;
                xAdjust = 76;
                if (iCenter > (rectScreen.width - xAdjust)) {
                    x = rectScreen.width - windowSize.width;
                } else {
                    x = iCenter - (windowSize.width / 2) - (windowSize.width / 2 - xAdjust);
                }

            } else {
                // This is the middle :-)
                arrowFunction = ArrowFunction.setUpArrowMiddlepx;
                x = iCenter - (windowSize.width / 2);
            }
        }

        // Only x and y vary; the size is always windowSize.
        Rectangle rectWindowPos = new Rectangle(x, y, windowSize.width, windowSize.height);

        OnTopClickWindowData onTopClickWindowData = new OnTopClickWindowData(arrowUp, rectWindowPos, arrowFunction);
        
        return onTopClickWindowData;
    }

    private static int getCenterX(Rectangle rectClickTo) {
        // Integer division rounds the half-width down: x 100 and width 51 give 125.
        return (rectClickTo.x + (rectClickTo.width / 2));
    }
}
