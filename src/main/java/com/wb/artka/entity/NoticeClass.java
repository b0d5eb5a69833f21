/*
 * Serializable record of one lesson notice, with ten String fields and a getter and setter for
 * each; nothing is parsed, checked or derived.
 */
package com.wb.artka.entity;

import java.io.Serializable;

/**
 * 公示栏--一节课的通告
 * 
 */
public class NoticeClass implements Serializable {
	private String id;
	private String title;
	/**
	 * starttime and endtime are text. No order between them is checked, so an end before the start
	 * is stored as given.
	 */
	private String starttime;
	private String endtime;
	private String address;
	private String description;
	/**
	 * class_name and class_id are set separately, so nothing keeps them in step.
	 */
	private String class_name;
	private String class_id;
	/**
	 * status and is_course_mp4 are String flags read only through their getters; this class gives
	 * them no meaning.
	 */
	private String status;
	private String is_course_mp4;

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

	public String getStarttime() {
		return starttime;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getClass_name() {
		return class_name;
	}

	public void setClass_name(String class_name) {
		this.class_name = class_name;
	}

	public String getClass_id() {
		return class_id;
	}

	public void setClass_id(String class_id) {
		this.class_id = class_id;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getIs_course_mp4() {
		return is_course_mp4;
	}

	public void setIs_course_mp4(String is_course_mp4) {
		this.is_course_mp4 = is_course_mp4;
	}

}
