/*
 * Lists the states a detected rectangle can be in and maps stored ordinal numbers back to them.
 */
package Macro.Playing.Structs;

public enum DetctdRectangleState {

    NOT_DETECTED, DETECTED, NOT_FOUND_CAUSE_WINDOW_OUTSIDE, NOT_FOUND,
    SPECIFIED_BY_USER, UNKNOWN, FEATURE_DETCTN_NOT_NEEDED,
    FEATURE_DETCTN_NOT_FD, FEATURE_DETCTN_FD;

    /**
     * Compares the argument with each constant's ordinal in turn; unmatched values such as -1 or 9
     * give UNKNOWN, and 5 also gives UNKNOWN since that is its own position. Ordinals follow
     * declaration order, so reordering or inserting constants changes what stored numbers mean.
     */
    public static DetctdRectangleState getTypeByOrdinal(int iOrdinal) {
        if (iOrdinal == DetctdRectangleState.NOT_DETECTED.ordinal()) {
            return NOT_DETECTED;
        } else if (iOrdinal == DetctdRectangleState.DETECTED.ordinal()) {
            return DETECTED;
        } else if (iOrdinal == DetctdRectangleState.NOT_FOUND_CAUSE_WINDOW_OUTSIDE.ordinal()) {
            return NOT_FOUND_CAUSE_WINDOW_OUTSIDE;
        } else if (iOrdinal == DetctdRectangleState.NOT_FOUND.ordinal()) {
            return NOT_FOUND;
        } else if (iOrdinal == DetctdRectangleState.SPECIFIED_BY_USER.ordinal()) {
            return SPECIFIED_BY_USER;
        } else if (iOrdinal == DetctdRectangleState.FEATURE_DETCTN_NOT_NEEDED.ordinal()) {
            return FEATURE_DETCTN_NOT_NEEDED;
        } else if (iOrdinal == DetctdRectangleState.FEATURE_DETCTN_NOT_FD.ordinal()) {
            return FEATURE_DETCTN_NOT_FD;
        } else if (iOrdinal == DetctdRectangleState.FEATURE_DETCTN_FD.ordinal()) {
            return FEATURE_DETCTN_FD;
        } else {
            return UNKNOWN;
        }
    }
}
