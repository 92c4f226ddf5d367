/*
 * Shifts a Date by whole days, each a fixed 24-hour span, returning a new Date.
 */
package com.weltenia.framework.tools.date;

import java.util.Date;

public class TimeServices {

	private static final long msDay = 24L * 3600L * 1000L;

	public static Date addTimeToTimestamp(Date time, int tage) {

		long lTime = time.getTime();
		// tage widens to long here, avoiding int overflow.
		lTime = lTime + tage * msDay;
		time = new Date(lTime);
		return time;
	}

	public static Date subtractTimeFromTimestamp(Date time, int tage) {

		long lTime = time.getTime();
		lTime = lTime - tage * msDay;
		return new Date(lTime);
	}

}
