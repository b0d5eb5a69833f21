/*
 * Serializable record of a class's id, title and fullness flag, each a String with a plain getter
 * and setter.
 */
package com.wb.artka.entity;

import java.io.Serializable;

/**
 * 课程下的班级
 * 
 */
public class ClassCourse implements Serializable {
	private String id;
	private String title;
	/**
	 * is_full stays text; nothing here turns it into a boolean.
	 */
	private String is_full;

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

	public String getIs_full() {
		return is_full;
	}

	public void setIs_full(String is_full) {
		this.is_full = is_full;
	}

}
