/*
 * Extends JFrame with a flag that marks a frame as hidden by a group hide-all, so the group can
 * later reshow only those frames. Setting the flag does not itself hide the frame. Any
 * setVisible(true) clears the flag, and setVisibleIfItHasBeenHiddenByAll reshows the frame only
 * while the flag is set.
 */
package Macro.Playing.Interaction.Paint.Frame;

import javax.swing.JFrame;

/**
 * Description:
 * This jframe have visiblity hidden tracker
 * for help when multiple frame wants to function at the same time 
 * so you dont have to track it on and off each of them 
 * just call easily setVisibleIfItHasBeenHiddenByAll / 
 * setBHasbeenHiddenOnAllHidden
 */
public class InteractionJFrame extends JFrame {

    /**
     * Whether the frame has been hidden by a hide-all call
     */
    protected  boolean bHasbeenHiddenOnAllHidden = false;

    
    /**
     * Check if the frame has been hidden by a hide-all call
     * @return true if it has been hidden by a hide-all call
     */
    public boolean isBHasbeenHiddenOnAllHidden() {
        return bHasbeenHiddenOnAllHidden;
    }

    /**
     * Mark whether the frame has been hidden by a hide-all call
     * @param bHasbeenHiddenOnAllHidden the new flag value
     */
    public void setBHasbeenHiddenOnAllHidden(boolean bHasbeenHiddenOnAllHidden) {
        this.bHasbeenHiddenOnAllHidden = bHasbeenHiddenOnAllHidden;
    }
    
    /**
     * Resets the hidden-by-all flag when the frame is made visible
     * @param visible
     */
    @Override
    public void setVisible(boolean visible) {
        if (visible) {
            // Clearing the flag on every show stops a frame reopened by other code from still
            // being treated as hidden-by-all.
            bHasbeenHiddenOnAllHidden = false;
        }
        super.setVisible(visible);
    }
    
    /**
     * Shows the frame again only if it has been hidden by a hide-all call
     */
    public void setVisibleIfItHasBeenHiddenByAll() {
        if (bHasbeenHiddenOnAllHidden) {
            // Goes through the overridden setVisible, which clears the flag, so a second call does
            // nothing.
            setVisible(true);
        }
    }
  
    
}
