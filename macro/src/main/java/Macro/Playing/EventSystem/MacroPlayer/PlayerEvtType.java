/*
 * Kinds of PlayerEvt; DEFAULT is the value a PlayerEvt type field holds before construction
 * assigns one.
 */
package Macro.Playing.EventSystem.MacroPlayer;

public enum PlayerEvtType {

    STATE_CHANGED,
    DEFAULT

}
