/*
 * Date texts that can be used inside file names.
 */
package PelteDor.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

	/**
	 * @return e.g. "2026-12-18_03-45-17" (no characters that a file name may not hold)
	 */
	public static String getDateAsNiceString(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss").format(date);
	}
}
