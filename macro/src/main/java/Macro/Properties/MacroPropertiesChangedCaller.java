/*
 * Contract for a source of property changes that registers and removes
 * MacroPropertiesChangeListener objects, each call returning whether it succeeded.
 */
package Macro.Properties;

public interface MacroPropertiesChangedCaller {

    /**
     * Add listener
     *
     * @param l Listener
     * @return true if was added
     */
    boolean addMacroPropChangeListener(MacroPropertiesChangeListener l);


    /**
     * Remove listener
     *
     * @param l Listener
     * @return true if removed
     */
    public boolean removeMacroProgressListener(MacroPropertiesChangeListener l);


}
