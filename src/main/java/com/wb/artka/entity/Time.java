/*
 * Serializable pair of Strings, time and count, with plain accessors; count is text, so callers
 * parse it themselves.
 */
package com.wb.artka.entity;

import java.io.Serializable;

/**
 * 公示栏日历的一天
 * 
 */
public class Time implements Serializable {
	private String time;
	private String count;

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

}
