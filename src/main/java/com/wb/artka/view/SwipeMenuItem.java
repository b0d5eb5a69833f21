package com.wb.artka.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

/**
 * One button of a swipe menu: its background, width in pixels, title, title size in sp and title
 * colour.
 */
public class SwipeMenuItem {
	private Drawable mBackground;
	private int mWidth;
	private String mTitle;
	private int mTitleSize = 16;
	private int mTitleColor = Color.WHITE;

	public SwipeMenuItem(Context context) {
	}

	public Drawable getBackground() {
		return mBackground;
	}

	public void setBackground(Drawable background) {
		mBackground = background;
	}

	public int getWidth() {
		return mWidth;
	}

	public void setWidth(int width) {
		mWidth = width;
	}

	public String getTitle() {
		return mTitle;
	}

	public void setTitle(String title) {
		mTitle = title;
	}

	public int getTitleSize() {
		return mTitleSize;
	}

	public void setTitleSize(int titleSize) {
		mTitleSize = titleSize;
	}

	public int getTitleColor() {
		return mTitleColor;
	}

	public void setTitleColor(int titleColor) {
		mTitleColor = titleColor;
	}
}
