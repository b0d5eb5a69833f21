/*
 * Serializable bundle of a class page's texts, a nested Teacher, and a contact name and mobile.
 * Setters store values as given, and getters return them, or null until they are set.
 */
package com.wb.artka.entity;

import java.io.Serializable;

/**
 * 班级介绍与报名页数据
 * 
 */
public class ClassInfor implements Serializable {
	private String description;
	private String content;
	/**
	 * Held by reference, so changes made through getTeacher() show in this object. Teacher is
	 * Serializable too, so it is written out along with this object.
	 */
	private Teacher teacher;
	private String class_id;
	private String title;
	private String name;
	private String mobile;

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Teacher getTeacher() {
		return teacher;
	}

	public void setTeacher(Teacher teacher) {
		this.teacher = teacher;
	}

	public String getClass_id() {
		return class_id;
	}

	public void setClass_id(String class_id) {
		this.class_id = class_id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

}
