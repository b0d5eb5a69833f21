/*
 * AdPagerAdapter loads thumb as a banner page's image. On a tap, it passes url to setPlayVideo
 * only when url is non-empty.
 */
package com.wb.artka.entity;

import java.io.Serializable;

/**
 * 机构广告栏的一项：图片，及可为空的视频地址
 * 
 */
public class Thumb implements Serializable {
	private String thumb;
	private String url;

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

}
