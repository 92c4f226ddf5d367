/*
 * Secondary classification of a BackFallEvt, read through getSubType. Values other than DEFAULT
 * appear only when a caller passes them to a constructor or to setSubType.
 */
package Macro.Playing.EventSystem.PlayerAnalysis.BackFall;

/**
 * Possible type of the Event
 *
 * There should be some infos about sub types of the Event, for get additional data-buttons etc.
 */
public enum BackFallEvtSubType {

    /**
     * Kept by every event built without a sub-type, including all events from BackFallEvtFactory.
     */
    DEFAULT,

    /**
     * There could be several possible Elements detected,
     * Two Images have to be shown; Image2 is the playing Screenshot
     */
    MOUSE_BACKFALL_SEVERAL_POSSBL,

    /**
     * There could be no Element detected,
     * just 1 Image have to be shown; Image2 is the playing Screenshot
     */
    MOUSE_BACKFALL_NONE_DTCTD,

    /**
     * The event should be flagged with DRAG_AND_DROP, to inform the user about it in GUI
     */
    DRAG_AND_DROP,

    /**
     * A mouse wheel event; meaning, that this time, the playing match with this event is very moderate
     */
    MOUSE_WHEEL_EVENT
}
