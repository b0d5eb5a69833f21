/*
 * Serializable page of Video items: page is kept as a String, and list is the caller's ArrayList,
 * stored without copying.
 */
package com.wb.artka.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 课堂视频列表
 * 
 */
public class ClassVideo implements Serializable {
	private String page;
	private ArrayList<Video> list;

	public String getPage() {
		return page;
	}

	public void setPage(String page) {
		this.page = page;
	}

	public ArrayList<Video> getList() {
		return list;
	}

	public void setList(ArrayList<Video> list) {
		this.list = list;
	}

}
