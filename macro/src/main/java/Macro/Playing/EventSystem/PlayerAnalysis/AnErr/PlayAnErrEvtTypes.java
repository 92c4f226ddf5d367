/*
 * Lists a single kind, DEFAULT; PlayAnErrEvt has no field of this type.
 */
package Macro.Playing.EventSystem.PlayerAnalysis.AnErr;

/**
 * Possible type of the Event
 */
public enum PlayAnErrEvtTypes {
    DEFAULT(0);

    /** The value is not stored */
    PlayAnErrEvtTypes(final int value) {
    }
}
