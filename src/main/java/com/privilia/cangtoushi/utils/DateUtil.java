/*
 * Compares the current moment with FREE_END, which each call parses as midnight of that day in the
 * default time zone.
 */
package com.privilia.cangtoushi.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateUtil {
	private DateUtil() {
	}

	/** End of the free period, yyyy-MM-dd: from this day on it is over. */
	private static final String FREE_END = "2014-06-01";

	/**
	 * True while today is before FREE_END.
	 */
	public static boolean isFreeTime() {
		try {
			return new Date().before(new SimpleDateFormat("yyyy-MM-dd").parse(FREE_END));
		} catch (ParseException e) {
			// A date that fails to parse counts as the period being over.
			return false;
		}
	}
}
