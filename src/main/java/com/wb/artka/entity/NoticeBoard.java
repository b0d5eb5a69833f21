/*
 * Serializable bean for a notice board view. It holds a member group string, a list of NoticeClass
 * entries, a list of Time entries and two week strings, all set and read through plain accessors
 * with no checks.
 */
package com.wb.artka.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 公示栏--课相
 * 
 */
public class NoticeBoard implements Serializable {
	private String member_group;
	private ArrayList<NoticeClass> list;
	private ArrayList<Time> time_list;
	/**
	 * Both week values are stored as raw strings; this class never parses them, so any format or
	 * null is accepted.
	 */
	private String lastWeek;
	private String nextWeek;

	public ArrayList<Time> getTime_list() {
		return time_list;
	}

	public void setTime_list(ArrayList<Time> time_list) {
		this.time_list = time_list;
	}

	public String getMember_group() {
		return member_group;
	}

	public void setMember_group(String member_group) {
		this.member_group = member_group;
	}

	public ArrayList<NoticeClass> getList() {
		return list;
	}

	public void setList(ArrayList<NoticeClass> list) {
		this.list = list;
	}

	public String getLastWeek() {
		return lastWeek;
	}

	public void setLastWeek(String lastWeek) {
		this.lastWeek = lastWeek;
	}

	public String getNextWeek() {
		return nextWeek;
	}

	public void setNextWeek(String nextWeek) {
		this.nextWeek = nextWeek;
	}

}
