/*
 * Kinds of PlayerInteractionEvt; DEFAULT is the starting value of macPlayIntractEvtType.
 */
package Macro.Playing.EventSystem.PlayerAnalysis;

public enum PlayerInteractionTypes {

    USER_INTERACTION, HIDE_ALL_GUIs, SHOW_ALL_GUIs, CREATE_SCREENSHOT, DEFAULT

}
