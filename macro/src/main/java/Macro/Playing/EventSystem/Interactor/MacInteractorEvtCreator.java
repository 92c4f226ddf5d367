/*
 * Publisher contract for interactor events: listeners are added or removed, and
 * fireInteractorEvent hands an event to them, each call returning a boolean.
 */
package Macro.Playing.EventSystem.Interactor;

public interface MacInteractorEvtCreator {

    public boolean fireInteractorEvent(MacInteractorEvt evt);

    public boolean addMacInteractorEvtListener(MacInteractorEvtListener listener);

    public boolean removeMacInteratorEvtListener(MacInteractorEvtListener listener);
}
