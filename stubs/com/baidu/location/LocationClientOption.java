/*
 * Stand-in for the Baidu location SDK's LocationClientOption. LocationClient uses the scan span
 * only; the other settings the app makes are accepted and have no effect here.
 */
package com.baidu.location;

public class LocationClientOption {
	private int scanSpan;

	public enum LocationMode {
		Hight_Accuracy
	}

	public void setLocationMode(LocationMode mode) {
	}

	public void setCoorType(String coorType) {
	}

	/**
	 * Milliseconds between fixes while the client runs; below 1000 a fix is reported on start
	 * only.
	 */
	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	int getScanSpan() {
		return scanSpan;
	}

	public void setIsNeedAddress(boolean isNeedAddress) {
	}

	public void setOpenGps(boolean openGps) {
	}

	public void setLocationNotify(boolean locationNotify) {
	}

	public void setIsNeedLocationDescribe(boolean isNeedLocationDescribe) {
	}

	public void setIsNeedLocationPoiList(boolean isNeedLocationPoiList) {
	}

	public void setIgnoreKillProcess(boolean ignoreKillProcess) {
	}

	public void SetIgnoreCacheException(boolean ignoreCacheException) {
	}

	public void setEnableSimulateGps(boolean enableSimulateGps) {
	}
}
