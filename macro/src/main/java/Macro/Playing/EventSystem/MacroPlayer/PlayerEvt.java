/*
 * Immutable event carrying a MacroRunState and the PlayerEvtType that describes it, passed from a
 * PlayerEvtCreator to its listeners.
 */
package Macro.Playing.EventSystem.MacroPlayer;

import Macro.MacroRunState;

public final class PlayerEvt {

    private MacroRunState macroRunState = null;

    private PlayerEvtType playerEvtType = PlayerEvtType.DEFAULT;

    /******
     * Constructor
     *
     * @param macRS
     */
    public PlayerEvt(MacroRunState macRS, PlayerEvtType pet){

        // Neither argument is checked, so a null type replaces the DEFAULT initializer.
        macroRunState = macRS;
        playerEvtType = pet;
    }

    //Getters

    public final MacroRunState getMacroRunState() {
        return macroRunState;
    }

    public final PlayerEvtType getPlayerEvtType() {
        return playerEvtType;
    }
}
