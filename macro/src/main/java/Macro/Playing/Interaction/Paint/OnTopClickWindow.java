/*
 * Shows an undecorated, non-focusable, always-on-top window that points at a click target, holding
 * a two-row FontPanel and an ArrowPanel stacked in a vertical BoxLayout. show asks
 * OnTopClickWindowModel for the window rectangle and arrow placement, reorders the panels so the
 * arrow sits above the text when pointing up and below it when pointing down, applies the
 * placement and makes the window visible. The remaining methods serve OnTopPainterInterface for
 * hiding and hit-testing.
 */
package Macro.Playing.Interaction.Paint;

import Macro.Playing.Interaction.OnTopWindowInteractorData;
import Macro.Playing.Interaction.Paint.Frame.InteractionJFrame;

import com.sun.awt.AWTUtilities;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JPanel;

public final class OnTopClickWindow extends InteractionJFrame implements OnTopPainterInterface {

    private FontPanel textPanel = null;
    private ArrowPanel arrowPanel = null;
    private JPanel listPanel = null;
    private OnTopClickWindowModel onTopClickWindowModel = null;
    
    public OnTopClickWindow(Rectangle windowPos, 
            JFrame owner, String sTextRow1, String sTextRow2) {
        super();
        // Only when per-pixel translucency is available is the window made non-opaque, letting the
        // non-opaque panels show what lies behind text and arrow.
        boolean isTranslucencySupported = AWTUtilities.isTranslucencySupported(AWTUtilities.Translucency.PERPIXEL_TRANSLUCENT);
        
        this.setBounds(windowPos);
        setUndecorated(true);
        // Not focusable, so showing it does not take keyboard focus from other windows.
        this.setFocusableWindowState(false);

        this.setDefaultCloseOperation( EXIT_ON_CLOSE );
        
        this.setName("Form");
        this.setResizable(false);
        this.setAlwaysOnTop(true);

        listPanel = new JPanel();
        listPanel.setLayout(new BoxLayout(listPanel, BoxLayout.Y_AXIS));
        
        listPanel.setOpaque(false);

        // Both panels are sized from the window width, so setBounds must run before they are
        // built; font size 26 makes the text panel 72 pixels high.
        this.textPanel = new FontPanel(sTextRow1, sTextRow2, 26, this.getWidth());
        textPanel.setOpaque(false);
        listPanel.add(textPanel);

        arrowPanel = new ArrowPanel(Color.RED, new Dimension(this.getWidth(), 100));
        arrowPanel.setOpaque(false);
        listPanel.add(arrowPanel);

        this.getContentPane().add(listPanel, BorderLayout.CENTER);

        if (isTranslucencySupported){
            AWTUtilities.setWindowOpaque(this, false);
        }
        
        onTopClickWindowModel = new OnTopClickWindowModel();
    }

    @Override
    public final boolean show(Object objInteractThis, Object objParentFrame) {
        // Any other argument type leaves the window untouched and returns false; objParentFrame is
        // never read.
        if (!(objInteractThis instanceof OnTopWindowInteractorData)) {
            return false;
        }
        
        OnTopWindowInteractorData onTopWindowInteractorData = (OnTopWindowInteractorData) objInteractThis;
        OnTopClickWindowData  onTopClickWindowData = onTopClickWindowModel.getWindowDataFromInteractData(onTopWindowInteractorData);
        
        // First remove the arrow and text and then add them again in the right order
        this.listPanel.remove(this.arrowPanel);
        this.listPanel.remove(this.textPanel);
        
        // The rows come straight from the interactor data, while the bounds come from the model's
        // fixed-size 240x172 rectangle.
        this.textPanel.setNewText(onTopWindowInteractorData.getSTextRow1(), onTopWindowInteractorData.getSTextRow2());
        this.setBounds(onTopClickWindowData.getRectWindowPos());
       
        if(onTopClickWindowData.isbArrowUp()){
            this.listPanel.add(arrowPanel);
            this.listPanel.add(textPanel);
            // Each up placement maps to its setter; any other value leaves the arrow's previous
            // angle and pivot as they were.
            if (onTopClickWindowData.getArrowFunction() == ArrowFunction.setUpArrow0to81px) {
                this.arrowPanel.setUpArrow0to81px();
            } else if (onTopClickWindowData.getArrowFunction() == ArrowFunction.setUpArrow82to109px) {
                this.arrowPanel.setUpArrow82to109px();
            } else if (onTopClickWindowData.getArrowFunction() == ArrowFunction.setUpArrowMiddlepx) {
                this.arrowPanel.setUpArrowMiddlepx();
            } else if (onTopClickWindowData.getArrowFunction() == ArrowFunction.setUpArrowSWMin76px) {
                this.arrowPanel.setUpArrowSWMin76px();
            } else if (onTopClickWindowData.getArrowFunction() == ArrowFunction.setUpArrowSWMin30px) {
                this.arrowPanel.setUpArrowSWMin30px();
            }
        } else {
            this.listPanel.add(textPanel);
            this.listPanel.add(arrowPanel);
            // Same mapping for down placements, with the text panel added first so the arrow sits
            // below it.
            if (onTopClickWindowData.getArrowFunction() == ArrowFunction.setDownArrow0to81px) {
                this.arrowPanel.setDownArrow0to81px();
            } else if (onTopClickWindowData.getArrowFunction() == ArrowFunction.setDownArrow82to114px) {
                this.arrowPanel.setDownArrow82to114px();
            } else if (onTopClickWindowData.getArrowFunction() == ArrowFunction.setDownArrowMiddlepx) {
                this.arrowPanel.setDownArrowMiddlepx();
            } else if (onTopClickWindowData.getArrowFunction() == ArrowFunction.setDownArrowSWMin76px) {
                this.arrowPanel.setDownArrowSWMin76px();
            } else if (onTopClickWindowData.getArrowFunction() == ArrowFunction.setDownArrowSWMin30px) {
                this.arrowPanel.setDownArrowSWMin30px();
            }
        }
        setVisible(true);
        
        // Returns true for any interactor data, even when the placement was DEFAULT.
        return true;
    }
    
    @Override
    public final void hidePainter() {
        if(this.isVisible()){
            this.setVisible(false);
        }
    }

    @Override
    public final boolean isPainterVisible(){
        return isVisible();
    }

    @Override
    public final boolean isPointOnPainter(Point point){
        // Window bounds are in screen coordinates, so point must be given in screen coordinates
        // too.
        return getBounds().contains(point);
    }

}
