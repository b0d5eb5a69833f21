/*
 * Stand-in for the Baidu location SDK's BDLocation: one fix, as LocationClient reports it. The
 * coordinates are the device's as Android gives them; no coordinate system is converted.
 */
package com.baidu.location;

import android.location.Location;

public class BDLocation {
	private double latitude;
	private double longitude;

	/**
	 * The fix carries no address; getAddrStr() returns null.
	 */
	public BDLocation(Location fix) {
		this.latitude = fix.getLatitude();
		this.longitude = fix.getLongitude();
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getAddrStr() {
		return null;
	}
}
