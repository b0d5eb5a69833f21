/*
 * Serializable record of a commenter's nickname, title and headimgurl: three Strings with plain
 * accessors that start null and are stored without checks.
 */
package com.wb.artka.entity;

import java.io.Serializable;

/**
 * 评论
 * 
 */
public class DiscussUser implements Serializable {
	private String nickname;
	private String title;
	private String headimgurl;

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getHeadimgurl() {
		return headimgurl;
	}

	public void setHeadimgurl(String headimgurl) {
		this.headimgurl = headimgurl;
	}

}
