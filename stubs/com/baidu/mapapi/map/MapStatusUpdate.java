/*
 * Stand-in for the Baidu map SDK's MapStatusUpdate: a move of the map, either to a whole new
 * status or to a zoom level around the current centre.
 */
package com.baidu.mapapi.map;

public class MapStatusUpdate {
	private MapStatus status;
	private float zoom;

	/**
	 * status null means: keep the centre, change the zoom.
	 */
	MapStatusUpdate(MapStatus status, float zoom) {
		this.status = status;
		this.zoom = zoom;
	}

	MapStatus applyTo(MapStatus current) {
		if (status != null) {
			return status;
		}
		return new MapStatus(current.target, zoom);
	}
}
