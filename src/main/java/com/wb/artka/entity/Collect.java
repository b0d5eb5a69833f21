/*
 * Serializable page of Video items in the same shape as ClassVideo: a String page and the caller's
 * ArrayList, kept uncopied.
 */
package com.wb.artka.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 收藏列表
 * 
 */
public class Collect implements Serializable {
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
