/*
 * Holds the model's result: whether the arrow points up, the window's rectangle, and which arrow
 * placement to apply.
 */
package Macro.Playing.Interaction.Paint;

import java.awt.Rectangle;

public class OnTopClickWindowData {

    private boolean arrowUp = false;
    private Rectangle rectWindowPos = null;
    /**
     * The DEFAULT initializer is always replaced by the constructor argument.
     */
    private ArrowFunction arrowFunction = ArrowFunction.DEFAULT;

    public OnTopClickWindowData(boolean arrowUp, Rectangle rectWindowPos, ArrowFunction arrowFunction) {
        this.arrowUp = arrowUp;
        this.rectWindowPos = rectWindowPos;
        this.arrowFunction = arrowFunction;
    }

    public ArrowFunction getArrowFunction() {
        return arrowFunction;
    }

    public boolean isbArrowUp() {
        return arrowUp;
    }

    public Rectangle getRectWindowPos() {
        return rectWindowPos;
    }
}
