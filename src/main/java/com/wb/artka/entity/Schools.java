/*
 * Serializable record of one agency, with ten String fields and a getter and setter for each;
 * coordinates and distance stay text.
 */
package com.wb.artka.entity;

import java.io.Serializable;

/**
 * 机构
 * 
 */
public class Schools implements Serializable {
	private String id;
	private String title;
	/**
	 * thumb holds an image address as text.
	 */
	private String thumb;
	private String address;
	/**
	 * distance is stored as given; this class computes nothing from lat and lon.
	 */
	private String distance;
	/**
	 * is_join is a String flag, read as text.
	 */
	private String is_join;
	/**
	 * lat and lon are separate Strings, so callers have to parse them before any map or distance
	 * use.
	 */
	private String lat;
	private String lon;
	private String description;
	private String mobile;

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

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getIs_join() {
		return is_join;
	}

	public void setIs_join(String is_join) {
		this.is_join = is_join;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLon() {
		return lon;
	}

	public void setLon(String lon) {
		this.lon = lon;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

}
