/*
 * Serializable user record with thirteen String fields and a getter and setter for each. Values
 * are stored as given: nothing is parsed, trimmed or checked, so birthday, count and is_notice
 * stay text. Every field is null until it is set.
 */
package com.wb.artka.entity;

import java.io.Serializable;

/**
 * 用户：登录与资料返回的成员，也用作班级列表与成员列表的一行
 * 
 */
public class UserEntiy implements Serializable {
	private String id;
	private String headimgurl;
	private String name;
	private String mobile;
	/**
	 * idcard and mobile are kept as plain text; nothing here masks or checks them.
	 */
	private String idcard;
	private String address;
	private String description;
	/**
	 * birthday is text, with no date format enforced here.
	 */
	private String birthday;
	/**
	 * group and title are free text set by callers.
	 */
	private String group;
	private String title;
	/**
	 * count is a String, so adding or comparing counts needs parsing first.
	 */
	private String count;
	private String teacher_name;
	/**
	 * is_notice is a String flag; this class does not read it.
	 */
	private String is_notice;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getHeadimgurl() {
		return headimgurl;
	}

	public void setHeadimgurl(String headimgurl) {
		this.headimgurl = headimgurl;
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

	public String getIdcard() {
		return idcard;
	}

	public void setIdcard(String idcard) {
		this.idcard = idcard;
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

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getGroup() {
		return group;
	}

	public void setGroup(String group) {
		this.group = group;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getTeacher_name() {
		return teacher_name;
	}

	public void setTeacher_name(String teacher_name) {
		this.teacher_name = teacher_name;
	}

	public String getIs_notice() {
		return is_notice;
	}

	public void setIs_notice(String is_notice) {
		this.is_notice = is_notice;
	}

}
