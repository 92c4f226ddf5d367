package Macro.Progress;

/**
 * Progress listener onto macro.
 *
 */
public interface MacroProgressListener {

    /**
     * Listener for progress.
     *
     * @param e  Progress
     */
    public boolean updateProgress(MacroProgressEvent e);

}
