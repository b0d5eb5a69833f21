/*
 * Serializable record of a class with its id and title, the id and title of its course, an address
 * and a selected flag. Every field is a String with plain accessors.
 */
package com.wb.artka.entity;

import java.io.Serializable;

/**
 * 老师的班级
 * 
 */
public class Classs implements Serializable {
	private String id;
	private String title;
	private String course_id;
	private String course_title;
	private String address;
	/**
	 * This class never interprets selected; callers compare its text.
	 */
	private String selected;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCourse_id() {
		return course_id;
	}

	public void setCourse_id(String course_id) {
		this.course_id = course_id;
	}

	public String getCourse_title() {
		return course_title;
	}

	public void setCourse_title(String course_title) {
		this.course_title = course_title;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getSelected() {
		return selected;
	}

	public void setSelected(String selected) {
		this.selected = selected;
	}

}
