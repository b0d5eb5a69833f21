/*
 * Serializable record of one message row, with seven String fields and plain accessors. No value
 * is parsed or checked, so addtime and is_class stay exactly as the caller set them.
 */
package com.wb.artka.entity;

import java.io.Serializable;

/**
 * 私信
 * 
 */
public class Letter implements Serializable {
	private String id;
	private String member_id;
	private String nickname;
	/**
	 * addtime is kept as text; this class does no date handling.
	 */
	private String addtime;
	private String description;
	/**
	 * is_class is a String flag; compare it as text.
	 */
	private String is_class;
	private String headimgurl;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMember_id() {
		return member_id;
	}

	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getIs_class() {
		return is_class;
	}

	public void setIs_class(String is_class) {
		this.is_class = is_class;
	}

	public String getHeadimgurl() {
		return headimgurl;
	}

	public void setHeadimgurl(String headimgurl) {
		this.headimgurl = headimgurl;
	}

}
