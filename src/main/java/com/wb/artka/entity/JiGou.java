/*
 * Serializable record of an id, a title and a selected flag, shaped like the last fields of
 * Classs; accessors store and return values unchanged.
 */
package com.wb.artka.entity;

import java.io.Serializable;

/**
 * 老师所在的机构
 * 
 */
public class JiGou implements Serializable {
	private String id;
	private String title;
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

	public String getSelected() {
		return selected;
	}

	public void setSelected(String selected) {
		this.selected = selected;
	}

}
