/*
 * Stand-in for the Baidu map SDK's MapView. The app only declares a field of this type; it is a
 * plain view that can be built from XML and draws nothing.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
