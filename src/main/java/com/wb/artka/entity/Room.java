/*
 * Serializable pair of a RoomTe info object and the caller's ArrayList of Video, both held by
 * reference.
 */
package com.wb.artka.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 课相详情
 * 
 */
public class Room implements Serializable {
	private RoomTe info;
	private ArrayList<Video> list;

	public RoomTe getInfo() {
		return info;
	}

	public void setInfo(RoomTe info) {
		this.info = info;
	}

	public ArrayList<Video> getList() {
		return list;
	}

	public void setList(ArrayList<Video> list) {
		this.list = list;
	}

}
