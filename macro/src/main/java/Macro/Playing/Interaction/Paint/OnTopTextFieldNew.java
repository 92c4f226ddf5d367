/*
 * Always-on-top, non-focusable, undecorated frame whose content is a single
 * InteractionPanelWithBtn holding the text and a button. Both constructors lead to initWindow,
 * which sizes the frame from the given rectangle, makes the window background transparent when
 * per-pixel translucency is supported, and passes the drag handler to the panel. show sets the
 * button's visibility and the text, asks the panel to resize itself, then gives the frame the
 * panel's size at the requested or current position.
 */
package Macro.Playing.Interaction.Paint;

import Macro.Playing.Interaction.Paint.Frame.InteractionJFrame;
import Macro.Playing.Interaction.Paint.Frame.InteractionPanelWithBtn;
import Macro.Playing.Interaction.Paint.Tools.MouseHandlerToMoveFrame;

import com.sun.awt.AWTUtilities;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JButton;
import javax.swing.JFrame;

/**
 * Class for text field that is a frame with an interaction panel holding text
 * and a button
 */
public final class OnTopTextFieldNew extends InteractionJFrame {

    // handles interaction for frame
    private MouseHandlerToMoveFrame mouseHandler = null;

    private InteractionPanelWithBtn interactionPanelWithBtn = null;

    /**
     * Creates instance of this class
     * 
     * @param abs
     *            rectangle whose size is used for the window
     * @param aInnerClass
     *            not used
     * @param strInsteadOfBtnName
     *            not used
     * @param bWelteNiaIsShownToCreateChar
     *            flag passed to the interaction panel
     */
    public OnTopTextFieldNew(Rectangle abs, JFrame aInnerClass, String strInsteadOfBtnName, boolean bWelteNiaIsShownToCreateChar) {
        // The flag reaches initWindow and becomes the panel's last constructor argument.
        this.initWindow(abs, bWelteNiaIsShownToCreateChar);
    }

    /**
     * Creates instance of this class
     * 
     * @param abs
     *            rectangle whose size is used for the window
     * @param aInnerClass
     *            not used
     * @param strInsteadOfBtnName
     *            not used
     */
    public OnTopTextFieldNew(Rectangle abs, JFrame aInnerClass, String strInsteadOfBtnName) {
        this.initWindow(abs, false);
    }

    private void initWindow(Rectangle abs, boolean showButton) {

        this.setUndecorated(true);

        // set frame, since it is on top, not to return clicks
        this.setFocusableWindowState(false);

        this.setName("OnTopTextFieldNew"); // NOI18N

        this.setResizable(false);
        // set frame on top of other applications
        this.setAlwaysOnTop(true);

        this.mouseHandler = new MouseHandlerToMoveFrame(this);

        // The size is set before getBounds is read below. The panel is therefore built with abs's
        // width and height but with the frame's current location, not abs.x and abs.y.
        this.setSize(new Dimension(abs.width, abs.height));

        boolean isPerPixelTranslucencySupported = AWTUtilities.isTranslucencySupported(AWTUtilities.Translucency.PERPIXEL_TRANSLUCENT);
        if (isPerPixelTranslucencySupported) {
            // make the window background transparent
            AWTUtilities.setWindowOpaque(this, false);
        }

        this.interactionPanelWithBtn = new InteractionPanelWithBtn(
                false,
                16,
                this.getBounds(),
                showButton);

        interactionPanelWithBtn.setBounds(abs);

        // The frame registers no listeners itself; drag handling rests on the panel using this
        // handler.
        this.interactionPanelWithBtn.setMouseHandler(mouseHandler);
        this.add(interactionPanelWithBtn);

        this.pack();
    }

    /**
     * Checks if given point is on frame
     * 
     * @param clickPoint
     *            point on screen to test
     * @return true if the frame bounds contain the point
     */
    public final boolean isPointOnPainter(Point clickPoint) {

        return this.getBounds().contains(clickPoint);
    }

    public final void show(Rectangle abs, String text, boolean showButton) {

        if (showButton) {
            this.interactionPanelWithBtn.getjButton().setVisible(true);
        } else {
            this.interactionPanelWithBtn.getjButton().setVisible(false);
        }

        // automaticResize is called before the panel's width and height are read below, so the
        // frame takes whatever size it leaves.
        this.interactionPanelWithBtn.setText(text, 18);
        this.interactionPanelWithBtn.automaticResize();

        if (abs != null) {

            this.setBounds(abs.x, abs.y,
                    this.interactionPanelWithBtn.getWidth(),
                    this.interactionPanelWithBtn.getHeight());

        } else {

            // Without a rectangle only the size changes, and the frame stays where it is.
            this.setBounds(this.getX(), this.getY(),
                    this.interactionPanelWithBtn.getWidth(),
                    this.interactionPanelWithBtn.getHeight());
        }

        this.setVisible(true);

    }

    /**
     * @return the jButtonNext
     */
    public final JButton getjButtonNext() {
        return this.interactionPanelWithBtn.getjButton();
    }

    /**
     * @return the interactionPanelWithBtn
     */
    public final InteractionPanelWithBtn getInteractionPanelWithBtn() {
        return this.interactionPanelWithBtn;
    }

}
