/*
 * Contract for a source of progress that registers and removes MacroProgressListener objects and
 * passes each MacroProgressEvent to all registered listeners, with every call reporting its
 * outcome as a boolean.
 */
package Macro.Progress;

public interface MacroProgressEventCaller {

    /**
     * Add listener.
     * @param l Listener
     * @return true if was added
     */
    boolean addMacroProgressListener(MacroProgressListener l);

    /**
     * Removes listener.
     *
     * @param l Listener
     * @return true if was removed
     */
    public boolean removeMacroProgressListener(MacroProgressListener l);

    /**
     * Inform all registered listener about new pogress.
     *
     * @param e Progress
     */
    public boolean informMacroProgressListeners(MacroProgressEvent e);


}
