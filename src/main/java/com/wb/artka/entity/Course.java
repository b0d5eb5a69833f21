/*
 * Serializable course-type record. TeShuAdapter shows its title as row text and loads its thumb as
 * the row image; id, aid and type are only carried along.
 */
package com.wb.artka.entity;

import java.io.Serializable;

/**
 * 课程类别
 * 
 */
public class Course implements Serializable {
	private String id;
	private String title;
	private String aid;
	private String type;
	/**
	 * thumb is passed straight to ImageLoader as the image address.
	 */
	private String thumb;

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

	public String getAid() {
		return aid;
	}

	public void setAid(String aid) {
		this.aid = aid;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

}
