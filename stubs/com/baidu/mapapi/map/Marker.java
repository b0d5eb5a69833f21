/*
 * Stand-in for the Baidu map SDK's Marker: a marker on the stand-in BaiduMap, holding what its
 * MarkerOptions said.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class Marker {
	private LatLng position;
	private BitmapDescriptor icon;
	private int zIndex;

	Marker(MarkerOptions options) {
		this.position = options.getPosition();
		this.icon = options.getIcon();
		this.zIndex = options.getZIndex();
	}

	public LatLng getPosition() {
		return position;
	}

	public BitmapDescriptor getIcon() {
		return icon;
	}

	public int getZIndex() {
		return zIndex;
	}
}
