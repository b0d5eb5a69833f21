/*
 * Stand-in for the Baidu map SDK's BaiduMap (a renderer). It keeps the markers the app adds, in
 * order, and the status the map was last moved to (moves take effect at once, animated or not).
 * performMarkerClick stands for a tap on a marker: it calls the marker-click listener.
 */
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
	public static final int MAP_TYPE_NORMAL = 1;

	private MapStatus mapStatus = new MapStatus.Builder().build();
	private List<Marker> markers = new ArrayList<Marker>();
	private OnMarkerClickListener onMarkerClickListener;

	public interface OnMarkerClickListener {
		/**
		 * Returns true when the click was consumed.
		 */
		boolean onMarkerClick(Marker marker);
	}

	/**
	 * The stand-in draws no map, so the type has no effect.
	 */
	public void setMapType(int mapType) {
	}

	public void setMapStatus(MapStatusUpdate update) {
		mapStatus = update.applyTo(mapStatus);
	}

	public void animateMapStatus(MapStatusUpdate update) {
		setMapStatus(update);
	}

	public MapStatus getMapStatus() {
		return mapStatus;
	}

	public Marker addOverlay(MarkerOptions options) {
		Marker marker = new Marker(options);
		markers.add(marker);
		return marker;
	}

	/**
	 * The markers on the map, in the order they were added; a copy.
	 */
	public List<Marker> getMarkers() {
		return new ArrayList<Marker>(markers);
	}

	/**
	 * Removes every marker; the status and the listener stay.
	 */
	public void clear() {
		markers.clear();
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		this.onMarkerClickListener = listener;
	}

	/**
	 * A tap on the marker: returns what the listener returns, or false without a listener.
	 */
	public boolean performMarkerClick(Marker marker) {
		if (onMarkerClickListener == null) {
			return false;
		}
		return onMarkerClickListener.onMarkerClick(marker);
	}
}
