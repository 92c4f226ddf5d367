/*
 * Mutable record of which modifier keys are currently held, the Caps Lock toggle, an Alt+Tab flag
 * and the list of key codes that are down. One instance is shared by reference among
 * KeyBoardAnalysis and the helpers it builds, so every holder sees the same flags. From these
 * flags it derives whether a shortcut modifier is active, a "+"-joined label, and an array of Java
 * key codes. The label and the array list modifiers in the same fixed order: Ctrl, Windows, Alt,
 * Shift, AltGr, Appz.
 */
package Macro.Recording.Analyzing.Rulez;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

public class KeyboardStates {

    //------------ Fields -----------

    private ArrayList<Integer> keysList = new ArrayList<Integer>(5);

    //--------------------
    // Control keys
    //--------------------

    public boolean bLeftShiftKeyDown = false;
    public boolean bRightShiftKeyDown = false;
    /**
     * This is a toggle flipped on each Caps Lock press, not a held state.
     */
    public boolean bCAPSLockActive = false;

    public boolean bAltLeftDown = false;
    public boolean bAltGrDown = false;

    public boolean bCtrlLeftDown = false;
    public boolean bCtrlRightDown = false;

    public boolean bWinLeftDown = false;
    /**
     * Unlike the other flags, this one is private and read and written through isbWinRightDown and
     * setbWinRightDown.
     */
    private boolean winRightDown = false;

    public boolean bAppzDown = false;

    //--------------------
    // Special keys for Windows
    //--------------------

    public boolean bAltTabActive = false;

    //------------ Mehods -----------


    public ArrayList<Integer> getArrKeys() {
        // Returns the live list itself, so the add and remove calls made by callers change the
        // shared state directly.
        return keysList;
    }

    public boolean checkStatesOnShortCut(){

        // Shift, Caps Lock and Appz do not count here. As a result, Shift+a stays text input,
        // while Ctrl+a becomes a shortcut.
        if( bAltGrDown
                ||
            bAltLeftDown
                ||
            bCtrlLeftDown
                ||
            bCtrlRightDown
                ||
            bWinLeftDown
                ||
            isbWinRightDown()
            )
        {
            return true;
        }
        return false;
    }

    public String getStringOfActiveModifiers()
    {
        StringBuilder sbModifiers = new StringBuilder();
        sbModifiers.append("");

        if(bCtrlLeftDown || bCtrlRightDown)
        {
            // When no localized AWT name exists, Toolkit.getProperty returns the given default.
            // For example, with Ctrl and Shift held the builder holds "Ctrl+Shift+" before
            // trimming.
            sbModifiers.append(Toolkit.getProperty("AWT.control", "Ctrl"));
            sbModifiers.append("+");
        }
        if(bWinLeftDown || winRightDown)
        {
            sbModifiers.append("Windows");
            sbModifiers.append("+");
        }
        if(bAltLeftDown)
        {
            sbModifiers.append(Toolkit.getProperty("AWT.alt", "Alt"));
            sbModifiers.append("+");
        }
        if(bLeftShiftKeyDown || bRightShiftKeyDown)
        {
            sbModifiers.append(Toolkit.getProperty("AWT.shift", "Shift"));
            sbModifiers.append("+");
        }
        if(bAltGrDown)
        {
            sbModifiers.append(Toolkit.getProperty("AWT.altGraph", "Alt Graph"));
            sbModifiers.append("+");
        }
        if(bAppzDown)
        {
            sbModifiers.append("Appz");
            sbModifiers.append("+");
        }
        // With nothing held the builder is empty and nothing is trimmed, so the result is "".
        // Otherwise the trailing "+" is removed, giving "Ctrl+Shift".
        if(sbModifiers.length() > 0)
        {
            // Delete the last '+' character
            sbModifiers.setLength(sbModifiers.length() - 1);
        }

        return sbModifiers.toString();
    }

    /**
     * Inserts the integer representations of the jave key - characters into an array
     * @return The java key codes of the active modifiers
     */
    public int[] getJavaKeyOfActiveModifiers()
    {
        // Two passes in the same order: the first counts the active modifiers to size the array
        // exactly, and the second fills it. For example, Ctrl and Alt held gives a length of 2 and
        // {VK_CONTROL, VK_ALT}; with nothing held the array is empty.
        int iKey = 0;

        if(bCtrlLeftDown || bCtrlRightDown)
        {
            iKey = iKey + 1;
        }
        if(bWinLeftDown || winRightDown)
        {
            iKey = iKey + 1;
        }
        if(bAltLeftDown)
        {
            iKey = iKey + 1;
        }
        if(bLeftShiftKeyDown || bRightShiftKeyDown)
        {
            iKey = iKey + 1;
        }
        if(bAltGrDown)
        {
            iKey = iKey + 1;
        }
        if(bAppzDown)
        {
            iKey = iKey + 1;
        }

        int[] arKeys = new int[iKey];

        iKey = 0;

        if(bCtrlLeftDown || bCtrlRightDown)
        {
            arKeys[iKey] = KeyEvent.VK_CONTROL;
            iKey = iKey + 1;
        }
        if(bWinLeftDown || winRightDown)
        {
            arKeys[iKey] = KeyEvent.VK_WINDOWS;
            iKey = iKey + 1;
        }
        if(bAltLeftDown)
        {
            arKeys[iKey] = KeyEvent.VK_ALT;
            iKey = iKey + 1;
        }
        if(bLeftShiftKeyDown || bRightShiftKeyDown)
        {
            arKeys[iKey] = KeyEvent.VK_SHIFT;
            iKey = iKey + 1;
        }
        if(bAltGrDown)
        {
            arKeys[iKey] = KeyEvent.VK_ALT_GRAPH;
            iKey = iKey + 1;
        }
        if(bAppzDown)
        {
            // Appz fills the last possible slot, so no increment follows.
            arKeys[iKey] = KeyEvent.VK_CONTEXT_MENU;
        }

        return arKeys;
    }

    /**
     * Clears every modifier flag, Caps Lock and Alt+Tab. The list of held key codes is left as it
     * is.
     */
    public void resetStates()
    {
        // Control keys
        bLeftShiftKeyDown = false;
        bRightShiftKeyDown = false;
        bCAPSLockActive = false;
        bAltLeftDown = false;
        bAltGrDown = false;
        bCtrlLeftDown = false;
        bCtrlRightDown = false;
        bWinLeftDown = false;
        winRightDown = false;
        bAppzDown = false;

        // Special keys
        bAltTabActive = false;
    }


    //------------ Get / Set -----------

    public boolean isbWinRightDown() {
        return winRightDown;
    }

    public void setbWinRightDown(boolean winRightDown) {
        this.winRightDown = winRightDown;
    }


}
