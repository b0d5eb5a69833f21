package com.wb.artka.utils;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Row holder for CommonAdapter. It inflates one row, keeps itself as the row's tag and caches
 * the child views it is asked for. The setters return the holder so calls can be chained.
 */
public class ViewHolder {
	private final SparseArray<View> mViews = new SparseArray<View>();
	private final Context mContext;
	private final View mConvertView;

	private ViewHolder(Context context, ViewGroup parent, int layoutId) {
		mContext = context;
		mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		mConvertView.setTag(this);
	}

	/**
	 * The holder of a recycled row, or a new one with a freshly inflated row.
	 */
	public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
		if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
			return new ViewHolder(context, parent, layoutId);
		}
		return (ViewHolder) convertView.getTag();
	}

	public View getConvertView() {
		return mConvertView;
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int viewId) {
		View view = mViews.get(viewId);
		if (view == null) {
			view = mConvertView.findViewById(viewId);
			mViews.put(viewId, view);
		}
		return (T) view;
	}

	public ViewHolder setText(int viewId, String text) {
		TextView tv = getView(viewId);
		tv.setText(text);
		return this;
	}

	/** VISIBLE when true, GONE when false. */
	public ViewHolder setVisible(int viewId, boolean visible) {
		View view = getView(viewId);
		view.setVisibility(visible ? View.VISIBLE : View.GONE);
		return this;
	}

	/** The colour is a resource id (R.color.x), not a colour value. */
	public ViewHolder setTextColorRes(int viewId, int colorRes) {
		TextView tv = getView(viewId);
		tv.setTextColor(mContext.getResources().getColor(colorRes));
		return this;
	}

	public ViewHolder setBackgroundRes(int viewId, int backgroundRes) {
		View view = getView(viewId);
		view.setBackgroundResource(backgroundRes);
		return this;
	}

	/** Loads the image at url into the ImageView through Universal Image Loader. */
	public ViewHolder setImageUrl(int viewId, String url) {
		ImageView iv = getView(viewId);
		ImageLoader.getInstance().displayImage(url, iv);
		return this;
	}
}
