/*
 * Receiver of MacInteractorEvt objects, answering the firing creator with a boolean.
 */
package Macro.Playing.EventSystem.Interactor;

public interface MacInteractorEvtListener {

    public boolean receiveMacInteractorEvt(MacInteractorEvt interactorEvt);

}
