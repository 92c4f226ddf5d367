/*
 * Callback contract for code notified of MouseEnteredEvt events, each carrying the pointer
 * position.
 */
package PelteDor.GUITools.Events;

public interface MacViewMouseEnteredListener
{
    public boolean receiveMacViewMouseEnteredEvt(MouseEnteredEvt mouseEntEvt );
}
