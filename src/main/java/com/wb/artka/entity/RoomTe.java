/*
 * Serializable bean for one comment record, holding ids, the member's name and head image URL,
 * counters and flag values, every field a String with a plain getter and setter.
 */
package com.wb.artka.entity;

import java.io.Serializable;

/**课相评论
 * 
 *
 */
public class RoomTe implements Serializable {
	private String id;
	private String member_id;
	private String member_name;
	private String member_headimgurl;
	/**
	 * Counts are kept as strings, so callers must parse them before doing arithmetic; a null or
	 * non-numeric value is not rejected here.
	 */
	private String read_count;
	/**
	 * The flags is_like, is_del and is_zan are strings too, and this class attaches no meaning to
	 * their values.
	 */
	private String is_like;
	private String is_del;
	private String hit_count;
	private String is_zan;
	/**
	 * Links the record to a class by id; nothing here checks that the id exists.
	 */
	private String class_id;
	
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
	public String getMember_name() {
		return member_name;
	}
	public void setMember_name(String member_name) {
		this.member_name = member_name;
	}
	public String getMember_headimgurl() {
		return member_headimgurl;
	}
	public void setMember_headimgurl(String member_headimgurl) {
		this.member_headimgurl = member_headimgurl;
	}
	public String getRead_count() {
		return read_count;
	}
	public void setRead_count(String read_count) {
		this.read_count = read_count;
	}
	public String getIs_like() {
		return is_like;
	}
	public void setIs_like(String is_like) {
		this.is_like = is_like;
	}
	public String getIs_del() {
		return is_del;
	}
	public void setIs_del(String is_del) {
		this.is_del = is_del;
	}
	public String getHit_count() {
		return hit_count;
	}
	public void setHit_count(String hit_count) {
		this.hit_count = hit_count;
	}
	public String getIs_zan() {
		return is_zan;
	}
	public void setIs_zan(String is_zan) {
		this.is_zan = is_zan;
	}
	public String getClass_id() {
		return class_id;
	}
	public void setClass_id(String class_id) {
		this.class_id = class_id;
	}
	

}
