/*
 * Stand-in for the Baidu map SDK's MapStatusUpdate: a move of the map, either to a whole new
 * status or, for a zoom, keeping the current centre.
 */
package com.baidu.mapapi.map;

public class MapStatusUpdate {
	private MapStatus status;

	/**
	 * status null means: keep the centre.
	 */
	MapStatusUpdate(MapStatus status) {
		this.status = status;
	}

	MapStatus applyTo(MapStatus current) {
		if (status != null) {
			return status;
		}
		return current;
	}
}
