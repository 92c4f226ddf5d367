/*
 * Orders date strings chronologically by parsing both with the default locale's short date format
 * and comparing their millisecond times; if either string fails to parse, the error is logged and
 * plain string order decides instead.
 */
package com.weltenia.almanach.main.model.macro;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Comparator;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DateComparator implements Comparator<String> {

	@Override
	public int compare(String date1, String date2) {
		DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT);
		try {
			Date sDate1 = df.parse(date1);
			Date sDate2 = df.parse(date2);
			if (sDate1.getTime() > sDate2.getTime()) {
				return 1;
			} else if (sDate1.getTime() < sDate2.getTime()) {
				return -1;
			} else {
				return 0;
			}
		} catch (ParseException ex) {
			Logger.getLogger(DateComparator.class.getName()).log(Level.SEVERE,
					null, ex);
			return date1.compareTo(date2);
		}
	}
}
