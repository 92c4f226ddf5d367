/*
 * Holds one check result: its state, the correctly typed text, the wrong text and the text still
 * to type, plus two flags. The keyboard and shortcut checkers fill it in and pass it to false
 * action events and to their callers.
 */
package Macro.Playing.PlayerAnalysis.InteractionCheck.KeyboardCheck;

public class KeyboardInteractionData
{
    /**
     * The state of check
     */
    public InteractionKbdState interactionKbdState = InteractionKbdState.DEFAULT;//DEFAULT always!!!
    /**
     * The correctly typed string part.
     */
    public String sStringTypedCorrect = null;
    /**
     * In case of false interactions this is the false string typed!
     */
    private String stringTypedFalse = null;
    /**
     * Yet to type in the line.<br>
     * In case of false entries this text is also shown<i>before</i> the false entry!!
     */
    public String sStringLeftToType = null;
    /**
     * This false event data has been used as false event data to the user!<br>
     * Only if true, then the data shall be considered UPDATED!
     */
    private boolean usedAsFalseEvent = false;
    /**
     * Informs if any data in an interactionData changed.
     */
    private boolean didChange = true;

    /**
     * Starts in DEFAULT state with all texts null and marked changed.
     */
    public KeyboardInteractionData()
    {
    }

    public KeyboardInteractionData(String correctString, String leftToType)
    {
        this.sStringTypedCorrect = correctString;
        this.sStringLeftToType = leftToType;
    }

    public KeyboardInteractionData(String correctString, String leftToType, String falseString)
    {
        this.sStringTypedCorrect = correctString;
        this.sStringLeftToType = leftToType;
        this.stringTypedFalse = falseString;
    }

    /**
     * Appends to the wrong text, treating a null value as empty, so "x" plus "y" gives "xy";
     * adding null to a null value leaves it null.
     */
    public void addStringTypedFalse(String addString)
    {
        if (this.stringTypedFalse == null)
        {
            this.setsStringTypedFalse(addString);
            return;
        }
        this.setsStringTypedFalse(this.stringTypedFalse + addString);
    }

    public String getsStringTypedFalse()
    {
        return stringTypedFalse;
    }

    public void setsStringTypedFalse(String stringTypedFalse)
    {
        this.stringTypedFalse = stringTypedFalse;
    }

    /**
     * Lists the state and the three texts on separate lines; the two flags are left out.
     */
    @Override
    public String toString()
    {
        final StringBuilder sb = new StringBuilder();
        sb.append("KeyboardInteractionData{");
        sb.append("interactionKbdState=").append(interactionKbdState).append("");
        sb.append("\n");
        sb.append("sStringTypedCorrect=").append(sStringTypedCorrect).append("");
        sb.append("\n");
        sb.append("sStringTypedFalse=").append(this.stringTypedFalse).append("");
        sb.append("\n");
        sb.append("sStringLeftToType=").append(sStringLeftToType);
        sb.append('}');
        return sb.toString();
    }

    public boolean isUsedAsFalseEvent()
    {
        return usedAsFalseEvent;
    }

    public void setUsedAsFalseEvent(boolean usedAsFalseEvent)
    {
        this.usedAsFalseEvent = usedAsFalseEvent;
    }

    /**
     * Starts true. The keyboard checker sets it true on the previous result at the start of each
     * call, and false when a call produced no new outcome.
     */
    public boolean isDidChange()
    {
        return didChange;
    }

    public void setDidChange(boolean didChange)
    {
        this.didChange = didChange;
    }
}
