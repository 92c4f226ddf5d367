/*
 * Serializable holder that pairs an OperatingSystemType with the system's name and version
 * strings. All three are public and mutable, and the only constructor sets them together.
 */
package PelteDor.utils.OperatingSystems;

import java.io.Serializable;

/**
 * Contains the properties of the operating system
 */
public class OSP implements Serializable {

    /**
     * The current operating system used
     */
    public OperatingSystemType operatingSystemType = OperatingSystemType.DEFAULT;
    /**
     * The name of the current operating system used
     */
    public String sOperatingSystemName = null;
    /**
     * The version of the current operating system used
     */
    public String sOperatingSystemVersion = null;

    /**
     * Constructor
     *
     * @param operatingSystemType
     * @param sOperatingSystemName
     * @param sOperatingSystemVersion
     */
    public OSP(OperatingSystemType operatingSystemType, String sOperatingSystemName, String sOperatingSystemVersion) {
        // Values are stored as given with no null check, so a null type replaces the DEFAULT
        // initializer.
        this.operatingSystemType = operatingSystemType;
        this.sOperatingSystemName = sOperatingSystemName;
        this.sOperatingSystemVersion = sOperatingSystemVersion;
    }

}//end class
