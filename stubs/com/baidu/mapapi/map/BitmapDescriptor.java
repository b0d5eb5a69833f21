/*
 * Stand-in for the Baidu map SDK's BitmapDescriptor: a marker image. The stand-in keeps the view
 * the image was made from instead of drawing it.
 */
package com.baidu.mapapi.map;

import android.view.View;

public class BitmapDescriptor {
	private View view;

	BitmapDescriptor(View view) {
		this.view = view;
	}

	public View getView() {
		return view;
	}
}
