/*
 * Stand-in for the Baidu map SDK's TextureMapView (a renderer). A plain view that can be built from
 * XML and draws no map tiles; its BaiduMap keeps what the app puts on the map. The controls and
 * the lifecycle calls have nothing to act on here.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TextureMapView extends FrameLayout {
	private BaiduMap map = new BaiduMap();

	public TextureMapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The same BaiduMap on every call.
	 */
	public BaiduMap getMap() {
		return map;
	}

	public void showScaleControl(boolean show) {
	}

	public void showZoomControls(boolean show) {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}
}
