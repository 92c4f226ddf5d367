package Macro.Properties;

/**
 * Listener for change in properties.
 *
 */
public interface MacroPropertiesChangeListener {

    /**
     * Callback on macro property change.
     *
     * @param changeEvt Event of change with saved data.
     */
    public void macroPropertiesChanged(MacroPropertiesViewEvent changeEvt);
}
