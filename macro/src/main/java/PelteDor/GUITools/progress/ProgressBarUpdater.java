/*
 * Callback contract that takes a progress text and an int state and answers with a boolean.
 */
package PelteDor.GUITools.progress;

public interface ProgressBarUpdater {
    boolean updateProgressBarData(String s, int state);
}
