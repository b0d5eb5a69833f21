/*
 * Stand-in for the Baidu map SDK's MarkerOptions: what a marker is built from. Draggability and the
 * position have no effect on the stand-in map, which draws nothing.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MarkerOptions {
	private BitmapDescriptor icon;
	private int zIndex;

	public MarkerOptions position(LatLng position) {
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		this.icon = icon;
		return this;
	}

	public MarkerOptions zIndex(int zIndex) {
		this.zIndex = zIndex;
		return this;
	}

	public MarkerOptions draggable(boolean draggable) {
		return this;
	}

	BitmapDescriptor getIcon() {
		return icon;
	}

	int getZIndex() {
		return zIndex;
	}
}
