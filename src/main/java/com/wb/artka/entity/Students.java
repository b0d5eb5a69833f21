/*
 * Serializable record of one student on the sign-in list, held in SignStudent's list. It has five
 * String fields and plain accessors.
 */
package com.wb.artka.entity;

import java.io.Serializable;

/**
 * 签到页的学生
 * 
 */
public class Students implements Serializable {
	private String id;
	private String name;
	private String mobile;
	private String headimgurl;
	/**
	 * status is a String; this class gives no meaning to its values.
	 */
	private String status;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public String getHeadimgurl() {
		return headimgurl;
	}

	public void setHeadimgurl(String headimgurl) {
		this.headimgurl = headimgurl;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

}
