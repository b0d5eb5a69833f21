package com.wb.artka.adapter;

import java.util.Calendar;

/**
 * Calendar arithmetic for a month grid: leap years, the days of a month and the weekday its
 * first day falls on.
 */
public class SpecialCalendar {

	/** 判断是否为闰年 */
	public boolean isLeapYear(int year) {
		return (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
	}

	/**
	 * 得到某月有多少天数
	 * 
	 * @param month
	 *            1 to 12
	 */
	public int getDaysOfMonth(boolean isLeapyear, int month) {
		switch (month) {
		case 2:
			return isLeapyear ? 29 : 28;
		case 4:
		case 6:
		case 9:
		case 11:
			return 30;
		default:
			return 31;
		}
	}

	/**
	 * 指定某年中的某月的第一天是星期几
	 * 
	 * @param month
	 *            1 to 12
	 * @return 0 for Sunday to 6 for Saturday
	 */
	public int getWeekdayOfMonth(int year, int month) {
		Calendar cal = Calendar.getInstance();
		cal.clear();
		cal.set(year, month - 1, 1);
		return cal.get(Calendar.DAY_OF_WEEK) - 1;
	}
}
