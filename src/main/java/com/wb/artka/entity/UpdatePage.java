/*
 * Serializable bean for an edit page: one NoticeClass record plus lists of Classs and JiGou
 * entries, each exchanged whole through plain setters and getters.
 */
package com.wb.artka.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 修改页面
 * 
 *
 */
public class UpdatePage implements Serializable {
	private NoticeClass info;
	private ArrayList<Classs> class_list;
	private ArrayList<JiGou> agency_list;

	public NoticeClass getInfo() {
		return info;
	}

	public void setInfo(NoticeClass info) {
		this.info = info;
	}

	public ArrayList<Classs> getClass_list() {
		return class_list;
	}

	/**
	 * Stores the caller's list reference, so later changes to that list show through the getter.
	 */
	public void setClass_list(ArrayList<Classs> class_list) {
		this.class_list = class_list;
	}

	public ArrayList<JiGou> getAgency_list() {
		return agency_list;
	}

	public void setAgency_list(ArrayList<JiGou> agency_list) {
		this.agency_list = agency_list;
	}

}
