/*
 * Kinds of progress an event can report; MacroProgressEvent rejects UNKNOWN, so only the other six
 * can appear in an event.
 */
package Macro.Progress;

/**
 * Class represents Macro Progress type.
 *
 */

public enum MacroProgressType {
    RECORDING_ANALYZING,
    RECORDING_SAVING,
    RECORDING_ANALYZING_FINISHED,
    RECORDING_UPLOADING,
    TUTORIAL_PLAYING_DOWNLOADING,
    PLAYING_PROGRESS,
    UNKNOWN;
}
