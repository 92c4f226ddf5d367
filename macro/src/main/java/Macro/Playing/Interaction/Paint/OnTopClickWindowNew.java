/*
 * Shows an always-on-top, non-focusable hint window holding either an InteractionPanel or an
 * InteractionPanelWithBtn, chosen once in the constructor and recorded in hasButton. show has two
 * modes: when the second argument is OnTopWindowInteractorData it shows that data's comment text
 * at the rectangle it supplies; otherwise it shows the first argument's text at a rectangle either
 * forced by forceRectangleUse or computed by OnTopClickWindowNewModel from the resized panel
 * bounds. The MouseHandlerToMoveFrame built for this frame is handed to the panel in comment mode.
 */
package Macro.Playing.Interaction.Paint;

import Macro.Playing.Interaction.OnTopWindowInteractorData;
import Macro.Playing.Interaction.Paint.Frame.InteractionJFrame;
import Macro.Playing.Interaction.Paint.Frame.InteractionPanel;
import Macro.Playing.Interaction.Paint.Frame.InteractionPanelWithBtn;
import Macro.Playing.Interaction.Paint.Tools.MouseHandlerToMoveFrame;

import com.sun.awt.AWTUtilities;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JFrame;

public class OnTopClickWindowNew extends InteractionJFrame implements OnTopPainterInterface {

    private MouseHandlerToMoveFrame mouseHandler = null;
    private InteractionPanel interactionPanel = null;
    private InteractionPanelWithBtn interactionPanelWithBtn = null;
    private OnTopClickWindowNewModel model = null;
    private boolean bUseDirection = false;
    private boolean hasButton = false;

    public OnTopClickWindowNew(Rectangle iRectClickedArea, JFrame jFrameMainS2BBasicAbstractRecorder,
            String sTxt, boolean bUseDirection, boolean useButton, Color bg, Color fg) {
        setUndecorated(true);
        setFocusableWindowState(false);
        setName("OnTopClickWindowNew");
        setResizable(false);
        setAlwaysOnTop(true);
        
        mouseHandler = new MouseHandlerToMoveFrame(this);

        // The panel gets this frame's bounds, then pack() resizes the frame to the panel's
        // preferred size, so the final size depends on the panel.
        setSize(new Dimension(iRectClickedArea.width, iRectClickedArea.height));
        boolean isTranslucencySupported = AWTUtilities.isTranslucencySupported(AWTUtilities.Translucency.PERPIXEL_TRANSLUCENT);
        if (isTranslucencySupported) {
            AWTUtilities.setWindowOpaque(this, false);
        }

        model = new OnTopClickWindowNewModel();
        
        // Only one panel is created and the other field stays null, so every later use must branch
        // on hasButton.
        if(!useButton){
            interactionPanel = new InteractionPanel(bUseDirection, 
                    16, this.getBounds(), bg, fg);
            interactionPanel.setBounds(iRectClickedArea);
            this.add(interactionPanel);
            this.hasButton = false;
        } else {
            this.interactionPanelWithBtn = new InteractionPanelWithBtn(bUseDirection, 
                     16, this.getBounds());
            interactionPanelWithBtn.setBounds(iRectClickedArea);
            this.add(interactionPanelWithBtn);
            this.hasButton = true;
        }


        pack();
        // show reads this to decide whether to pass a direction on to the panel.
        this.bUseDirection = bUseDirection;
    }

    @Override
    public boolean show(Object objInteractThis, Object objParentFrame) {

        // Returns false only when neither argument is OnTopWindowInteractorData.
        if (objParentFrame == null || !(objParentFrame instanceof OnTopWindowInteractorData)) {
            if (!(objInteractThis instanceof OnTopWindowInteractorData)){
                return false;
            }
        }

        // Comment mode wins whenever the second argument is interactor data; the first argument is
        // then ignored.
        if (objParentFrame != null && objParentFrame instanceof OnTopWindowInteractorData) {

            OnTopWindowInteractorData onTopWindowInteractorDataParent = (OnTopWindowInteractorData) objParentFrame;
            interactionPanel.setText(onTopWindowInteractorDataParent.getsCommentText(), onTopWindowInteractorDataParent.getiFontSizeCommentText());

            pack();
            interactionPanel.automaticResize();
            setVisible(true);
            interactionPanel.setMouseHandler(mouseHandler);

            // Bounds are set last, so the comment rectangle overrides the size pack() chose.
            this.setBounds(onTopWindowInteractorDataParent.getRectCommentText());
        } else {
            OnTopWindowInteractorData onTopWindowInteractorData = (OnTopWindowInteractorData) objInteractThis;
            OnTopClickWindowNewData onTopClickWindowData = null;

            if(hasButton){

            // Drop text is used when useDropElement is set, otherwise the normal text, both at the
            // data's font size.
            if (onTopWindowInteractorData.useDropElement) {
                interactionPanelWithBtn.setText(onTopWindowInteractorData.getsTextDrop(), onTopWindowInteractorData.getiFontSize());
            } else {
                interactionPanelWithBtn.setText(onTopWindowInteractorData.getsText(), onTopWindowInteractorData.getiFontSize());
            }
            interactionPanelWithBtn.automaticResize();
            
            // The caption is replaced only when one is supplied; null keeps the current one.
            if (onTopWindowInteractorData.getsButtonText() != null){
                interactionPanelWithBtn.setButtonText(onTopWindowInteractorData.getsButtonText());
            }

            // forceRectangleUse skips the model: the drop rectangle pairs with direction2, the
            // normal rectangle with direction.
            if (onTopWindowInteractorData.forceRectangleUse){
                if(onTopWindowInteractorData.useDropElement){
                    onTopClickWindowData = new OnTopClickWindowNewData(onTopWindowInteractorData.getRectInteractionTextDrop(), 
                            onTopWindowInteractorData.direction2);
                } else {
                    onTopClickWindowData = new OnTopClickWindowNewData(onTopWindowInteractorData.getRectInteractionText(), onTopWindowInteractorData.direction);
                }
            } else {
                // The model places the window from the interactor data and the panel bounds
                // resized just above, so automaticResize must come first.
                onTopClickWindowData = model.getWindowDataFromInteractData(onTopWindowInteractorData, 
                    interactionPanelWithBtn.getBounds());
            }

        }else {

            if (onTopWindowInteractorData.useDropElement) {
                interactionPanel.setText(onTopWindowInteractorData.getsTextDrop(), onTopWindowInteractorData.getiFontSize());
            } else {
                interactionPanel.setText(onTopWindowInteractorData.getsText(), onTopWindowInteractorData.getiFontSize());
            }
            interactionPanel.automaticResize();

            if (onTopWindowInteractorData.forceRectangleUse){
                if(onTopWindowInteractorData.useDropElement){
                    onTopClickWindowData = new OnTopClickWindowNewData(onTopWindowInteractorData.getRectInteractionTextDrop(),
                            onTopWindowInteractorData.direction2);
                } else {
                    onTopClickWindowData = new OnTopClickWindowNewData(onTopWindowInteractorData.getRectInteractionText(),
                            onTopWindowInteractorData.direction);
                }
            } else {
                onTopClickWindowData = model.getWindowDataFromInteractData(onTopWindowInteractorData, 
                    interactionPanel.getBounds());
            }
        }
            setVisible(true);

            // Position and size come only from the placement data, overriding anything pack() set.
            // The model gives no rectangle when no spot fits; the frame then keeps its bounds.
            if (onTopClickWindowData.getRectWindowPos() != null)
                this.setBounds(onTopClickWindowData.getRectWindowPos());
            
            // Direction is forwarded only when the constructor enabled it, to whichever panel
            // exists.
            if (bUseDirection) {
                if(hasButton){
                    interactionPanelWithBtn.setDirection(onTopClickWindowData.getDirection());
                } else {
                    interactionPanel.setDirection(onTopClickWindowData.getDirection());
                }
            }
        }

        // True means only that one of the arguments was usable interactor data.
        return true;
    }

    @Override
    public void hidePainter() {
            // Hides without checking visibility first.
            this.setVisible(false);
    }

    @Override
    public boolean isPainterVisible() {
        return isVisible();
    }

    @Override
    public boolean isPointOnPainter(Point point) {
        return getBounds().contains(point);
    }
    
    public InteractionPanelWithBtn getInteractionPanelWithBtn() {
        // Returns null for windows built without a button.
        if (this.hasButton) {
            return this.interactionPanelWithBtn;
        } else {
            return null;
        }
    }
    
    public InteractionPanel getInteractionPanel() {
            // Null when the window was built with a button.
            return this.interactionPanel;
    }
}
