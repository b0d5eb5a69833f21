/*
 * Serializable bean carrying two image URL strings, one for a head image and one for a shown
 * picture, with plain accessors.
 */
package com.wb.artka.entity;

import java.io.Serializable;

public class HeaderImg implements Serializable {
	private String headimgurl;// 头像
	private String img_show; // 图片
	public String getHeadimgurl() {
		return headimgurl;
	}
	public void setHeadimgurl(String headimgurl) {
		this.headimgurl = headimgurl;
	}
	public String getImg_show() {
		return img_show;
	}
	public void setImg_show(String img_show) {
		this.img_show = img_show;
	}
}
