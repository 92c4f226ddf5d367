/*
 * Carries the lines of text, each with its Enter flag, that keyboard analysis passes to its
 * listeners; the getter returns the same list it was given.
 */
package Macro.Playing.PlayerAnalysis.InteractionCheck.KeyboardCheck.Events;

import Macro.Playing.PlayerAnalysis.Keyboard.PlayerString;

import java.util.ArrayList;

public class PlayerKeyboardData
{
    private ArrayList<PlayerString> linesToType = null;

    public PlayerKeyboardData(ArrayList<PlayerString> linesToType)
    {
        this.linesToType= linesToType;
    }
    public ArrayList<PlayerString> getAlLinesToType(){return(linesToType);};
}
