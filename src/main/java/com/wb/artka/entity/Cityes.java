/*
 * Serializable holder for one city name, with a plain getter and setter; the name starts null.
 */
package com.wb.artka.entity;

import java.io.Serializable;

/**
 * 搜索条件：城市
 * 
 */
public class Cityes implements Serializable {
	private String city;

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

}
