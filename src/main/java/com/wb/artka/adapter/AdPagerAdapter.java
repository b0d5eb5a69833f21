package com.wb.artka.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.wb.artka.entity.Thumb;

import java.util.ArrayList;

/**
 * The banner: one page per Thumb showing its image. A tap on a page whose Thumb has a video url
 * hands that url to setPlayVideo. With more than one Thumb the pages repeat, 100 in all, so the
 * caller's timer can keep advancing (it cycles the position through 0..99).
 */
public class AdPagerAdapter extends PagerAdapter {

	public interface AdvInterface {
		void setPlayVideo(String path);
	}

	private static final int LOOP_COUNT = 100;
	private AdvInterface mAdvInterface;
	private Context mContext;
	private ArrayList<Thumb> mList;

	/**
	 * @param viewPager
	 *            the pager this adapter is set on; its pages are added to it through
	 *            instantiateItem's container, so it is not kept
	 */
	public AdPagerAdapter(AdvInterface advInterface, Context context, ArrayList<Thumb> list,
			ViewPager viewPager) {
		mAdvInterface = advInterface;
		mContext = context;
		mList = list;
	}

	@Override
	public int getCount() {
		if (mList == null || mList.isEmpty()) {
			return 0;
		}
		return mList.size() == 1 ? 1 : LOOP_COUNT;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		final Thumb thumb = mList.get(position % mList.size());
		ImageView imageView = new ImageView(mContext);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		ImageLoader.getInstance().displayImage(thumb.getThumb(), imageView);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Pages without a video url are pictures only.
				if (mAdvInterface != null && !TextUtils.isEmpty(thumb.getUrl())) {
					mAdvInterface.setPlayVideo(thumb.getUrl());
				}
			}
		});
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
