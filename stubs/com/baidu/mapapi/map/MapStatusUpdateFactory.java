/*
 * Stand-in for the Baidu map SDK's MapStatusUpdateFactory: makes the moves BaiduMap applies.
 */
package com.baidu.mapapi.map;

public class MapStatusUpdateFactory {

	public static MapStatusUpdate zoomTo(float zoom) {
		return new MapStatusUpdate(null);
	}

	public static MapStatusUpdate newMapStatus(MapStatus status) {
		return new MapStatusUpdate(status);
	}
}
