/*
 * Serializable video record shared by ClassVideo, Collect and Room, with twelve String fields and
 * a getter and setter for each; nothing is parsed or derived.
 */
package com.wb.artka.entity;

import java.io.Serializable;

/**
 * 课相视频：课堂列表、收藏列表与课相详情的一条
 * 
 */
public class Video implements Serializable {
	private String id;
	/**
	 * course_id is a plain String and is not checked against any Course.
	 */
	private String course_id;
	private String title;
	private String description;
	private String thumb;
	/**
	 * thumb and url are addresses kept as text; checking whether url is empty is left to callers.
	 */
	private String url;
	/**
	 * read_count, comment_count and hit_count are Strings, so callers parse them before doing
	 * arithmetic.
	 */
	private String read_count;
	private String comment_count;
	/**
	 * addtime is text with no date format enforced.
	 */
	private String addtime;
	/**
	 * agency_title and teacher_name are display names copied into the video, not links to Schools
	 * or Teacher objects.
	 */
	private String agency_title;
	private String teacher_name;
	private String hit_count;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCourse_id() {
		return course_id;
	}

	public void setCourse_id(String course_id) {
		this.course_id = course_id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getRead_count() {
		return read_count;
	}

	public void setRead_count(String read_count) {
		this.read_count = read_count;
	}

	public String getComment_count() {
		return comment_count;
	}

	public void setComment_count(String comment_count) {
		this.comment_count = comment_count;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public String getAgency_title() {
		return agency_title;
	}

	public void setAgency_title(String agency_title) {
		this.agency_title = agency_title;
	}

	public String getTeacher_name() {
		return teacher_name;
	}

	public void setTeacher_name(String teacher_name) {
		this.teacher_name = teacher_name;
	}

	public String getHit_count() {
		return hit_count;
	}

	public void setHit_count(String hit_count) {
		this.hit_count = hit_count;
	}

}
