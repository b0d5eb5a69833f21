/*
 * Serializable teacher record, held by ClassInfor, with five String fields and plain get/set
 * pairs.
 */
package com.wb.artka.entity;

import java.io.Serializable;

/**
 * 老师
 * 
 */
public class Teacher implements Serializable {
	private String id;
	/**
	 * id and teacher_id are separate fields, set independently; nothing here makes them agree.
	 */
	private String teacher_id;
	private String name;
	private String description;
	/**
	 * headimgurl is an image address kept as text.
	 */
	private String headimgurl;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTeacher_id() {
		return teacher_id;
	}

	public void setTeacher_id(String teacher_id) {
		this.teacher_id = teacher_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getHeadimgurl() {
		return headimgurl;
	}

	public void setHeadimgurl(String headimgurl) {
		this.headimgurl = headimgurl;
	}

}
