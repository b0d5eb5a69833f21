/*
 * Holds one Schools record together with a list of Thumb entries in a serializable bean that is
 * read and written only through plain getters and setters.
 */
package com.wb.artka.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class FindDetail implements Serializable {
	private Schools info;
	private ArrayList<Thumb> thumb_list;

	public Schools getInfo() {
		return info;
	}

	public void setInfo(Schools info) {
		this.info = info;
	}

	public ArrayList<Thumb> getThumb_list() {
		return thumb_list;
	}

	public void setThumb_list(ArrayList<Thumb> thumb_list) {
		this.thumb_list = thumb_list;
	}

	
}
