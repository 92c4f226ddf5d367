package Macro.Playing.EventSystem.MacroPlayer;

/******************
 * Class that defines what a PlayerEvtListener needs to do
 */
public interface PlayerEvtListener {

    /*****
     * Receive a PlayerEvt
     *
     * @param playerEvt
     *
     * @return true if alright
     */
    public boolean receivePlayerEvt(PlayerEvt playerEvt);

}
