/*
 * One line of text to type during playback, with a flag for whether Enter follows it; the
 * one-argument constructor leaves the flag false.
 */
package Macro.Playing.PlayerAnalysis.Keyboard;

public class PlayerString
{
    public String string = null;
    public boolean endsWithEnter = false;

    public PlayerString(String stringIn)
    {
        string = stringIn;
    }

    public PlayerString(String stringIn, boolean endsWithEnter)
    {
        string = stringIn;
        this.endsWithEnter = endsWithEnter;
    }

    @Override
    public String toString()
    {
        return("string: "+string+" EnterAtEnd: "+endsWithEnter);
    };
};
