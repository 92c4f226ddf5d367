// Stand-in for com.sun.jmx.snmp.Timestamp (removed in JDK 9): a point in time shown as a date string.
package com.sun.jmx.snmp;

import java.util.Date;

public class Timestamp {

    private final long lTime;

    public Timestamp(long lTime) {
        this.lTime = lTime;
    }

    @Override
    public String toString() {
        return new Date(lTime).toString();
    }
}
