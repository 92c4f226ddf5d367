/*
 * Lists the operating system kinds and maps a stored ordinal back to its constant, falling back to
 * UNKNOWN.
 */
package PelteDor.utils.OperatingSystems;

import java.io.Serializable;

public enum OperatingSystemType implements Serializable {

    WINDOWS, LINUX, MAC_OS_X, ANDROID, UNKNOWN, DEFAULT;

    /**
     * Returns for the numeric parameter the corresponding element in the
     * enumeration
     *
     * @param iOrdinal ordinal value
     * @return matching type, UNKNOWN if none matches
     */
    public static OperatingSystemType getTypeByOrdinal(int iOrdinal) {

        // Each branch compares against ordinal() itself, so reordering the constants keeps this
        // mapping consistent but changes what numbers stored earlier resolve to.
        if (iOrdinal == OperatingSystemType.ANDROID.ordinal()) {
            return OperatingSystemType.ANDROID;

        } else if (iOrdinal == OperatingSystemType.LINUX.ordinal()) {
            return OperatingSystemType.LINUX;

        } else if (iOrdinal == OperatingSystemType.MAC_OS_X.ordinal()) {
            return OperatingSystemType.MAC_OS_X;

        } else if (iOrdinal == OperatingSystemType.UNKNOWN.ordinal()) {
            return OperatingSystemType.UNKNOWN;

        } else if (iOrdinal == OperatingSystemType.WINDOWS.ordinal()) {
            return OperatingSystemType.WINDOWS;

        } else {
            // DEFAULT has no branch of its own, so its ordinal 5 also ends here and yields
            // UNKNOWN, as do negative or out-of-range values.
            return OperatingSystemType.UNKNOWN;
        }
    }

}//end enum
