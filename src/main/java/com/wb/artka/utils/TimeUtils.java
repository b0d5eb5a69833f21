package com.wb.artka.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Days as "yyyy-MM-dd", the form the server's week uses.
 */
public class TimeUtils {

	private static SimpleDateFormat dayFormat() {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
	}

	public static String getCurentDate() {
		return dayFormat().format(new Date());
	}

	/**
	 * True when the day is before today.
	 */
	public static boolean compareTime(String day) {
		try {
			return dayFormat().parse(day).before(dayFormat().parse(getCurentDate()));
		} catch (ParseException e) {
			return false;
		}
	}
}
