/*
 * Serializable sign-in data: a name plus the caller's ArrayList of Students, stored by reference;
 * Students is Serializable too.
 */
package com.wb.artka.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 签到页数据
 * 
 */
public class SignStudent implements Serializable {
	private String name;
	private ArrayList<Students> list;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ArrayList<Students> getList() {
		return list;
	}

	public void setList(ArrayList<Students> list) {
		this.list = list;
	}

}
