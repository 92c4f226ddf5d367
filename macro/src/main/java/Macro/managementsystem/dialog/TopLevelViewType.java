/*
 * Lists top-level view kinds; COMMON is the only one, built with 0.
 */
package Macro.managementsystem.dialog;

/**
 * Defines the different top-level view types.
 */
public enum TopLevelViewType {

    /** Common view. */
    COMMON(0);

    TopLevelViewType(int id) {}
}
