/*
 * Kinds of view event: recording start, pause and resume, progress updates, analysis and
 * comment-editor phases, plus NOP and DEFAULT.
 */
package Macro.Recording.EventSystem.ViewEvents;

public enum MacRecViewEvtTypes {

    STARTED,
    PAUSED,
    RESUMED,
    UPDATE_PROGR_BAR,
    REC_STOPPED_ANALYSIS_ACTV,
    REC_ANALYSIS_FINISHED,
    REC_ANALYSIS_FINISHED_CANCELLED,
    COMMENT_EDITOR_ACTIVE,
    COMMENT_EDITING_FINISHED,
    /**
     * no operation
     */
    NOP,
    DEFAULT;
}
