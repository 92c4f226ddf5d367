/*
 * Pairs an interactor event type with the MRE it concerns. Both are fixed at construction and only
 * readable afterwards, while the public stoppedByUser flag starts false and can be changed by any
 * holder of the event.
 */
package Macro.Playing.EventSystem.Interactor;

import Macro.Recording.MRE;

public class MacInteractorEvt {

    // Enum with the possible event types
    private MacInteractorEvtTypes interactorEvtType = MacInteractorEvtTypes.DEFAULT;

    // Variable to register a user interaction
    public boolean stoppedByUser = false;

    // Element with etc for the actions to do
    private MRE macroRecordedElement = null;

    /*******
     * MacInteractorEvt Constructor
     * Takes an Enum with the Interactions and a recorded element
     *
     * @param interactorEvtType
     * @param macroRecordedElement
     */
    public MacInteractorEvt(MacInteractorEvtTypes interactorEvtType, MRE macroRecordedElement) {
        // This overwrites the DEFAULT initializer, so a null argument leaves the type null, not
        // DEFAULT.
        this.interactorEvtType = interactorEvtType;
        this.macroRecordedElement = macroRecordedElement;
    }

    // Getters

    public MacInteractorEvtTypes getInteractorEvtType() {
        return interactorEvtType;
    }

    public MRE getMacroRecordedElement() {
        return macroRecordedElement;
    }
}
