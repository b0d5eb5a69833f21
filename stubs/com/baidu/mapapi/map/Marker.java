/*
 * Stand-in for the Baidu map SDK's Marker: a marker on the stand-in BaiduMap, holding what its
 * MarkerOptions said.
 */
package com.baidu.mapapi.map;

public class Marker {
	private BitmapDescriptor icon;
	private int zIndex;

	Marker(MarkerOptions options) {
		this.icon = options.getIcon();
		this.zIndex = options.getZIndex();
	}

	public BitmapDescriptor getIcon() {
		return icon;
	}

	public int getZIndex() {
		return zIndex;
	}
}
