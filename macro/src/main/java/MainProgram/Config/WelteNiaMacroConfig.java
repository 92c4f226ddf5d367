/*
 * Keeps the current macro run state, starting at DEFAULT, and updates it from macro player events
 * so other code can read it through getMacroRunState; setMacroRunState overwrites it directly.
 */
package MainProgram.Config;

import Macro.MacroRunState;
import Macro.Playing.EventSystem.MacroPlayer.PlayerEvt;
import Macro.Playing.EventSystem.MacroPlayer.PlayerEvtListener;
import Macro.Playing.EventSystem.MacroPlayer.PlayerEvtType;

public class WelteNiaMacroConfig implements PlayerEvtListener {

    private MacroRunState macroRunState = MacroRunState.DEFAULT;

    public MacroRunState getMacroRunState() {
        return macroRunState;
    }

    public void setMacroRunState(MacroRunState macroRunState) {
        this.macroRunState = macroRunState;
    }

    /**
     * Diese Methoden implementiert die Interfacemethode von PlayerEvtListener
     * und reagiert auf PlayerEvt-Events, die vom MacroPlayer geworfen werden.
     *
     * @see PlayerEvtListener
     */
    @Override
    public boolean receivePlayerEvt(PlayerEvt evt) {
        // Only STATE_CHANGED events carry a state to copy; every other type is ignored, and true
        // is returned in all cases.
        if (evt.getPlayerEvtType() == PlayerEvtType.STATE_CHANGED) {
            macroRunState = evt.getMacroRunState();            
        }
        return true;
    }
}
