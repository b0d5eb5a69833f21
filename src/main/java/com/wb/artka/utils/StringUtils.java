package com.wb.artka.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Text checks, date labels, sizes and video thumbnails.
 */
public class StringUtils {
	/** The banner's indicator dots: six in the agency page's layout. */
	public static final int MAX_BANNER_SIZE = 6;
	public static final int DEFAULT_BANNER_SIZE = 6;
	private static final String[] WEEK = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };

	public static boolean isEmpty(String text) {
		return text == null || text.length() == 0;
	}

	public static boolean isMobileNO(String mobile) {
		return mobile != null && mobile.matches("1[3-9]\\d{9}");
	}

	public static boolean isIDCard(String card) {
		return card != null && card.matches("\\d{15}|\\d{17}[\\dXx]");
	}

	public static int dp2px(Context context, int dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * The day of the month of a "yyyy-MM-dd" date, without a leading zero.
	 */
	public static String getDay(String date) {
		return String.valueOf(Integer.parseInt(date.split("-")[2].split(" ")[0]));
	}

	/**
	 * A "yyyy-MM-dd" date with its weekday, e.g. "2016-03-07 星期一".
	 */
	public static String getDateWeek(String date) {
		Calendar calendar = Calendar.getInstance();
		try {
			calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date));
		} catch (ParseException e) {
			return date;
		}
		return date + " " + WEEK[calendar.get(Calendar.DAY_OF_WEEK) - 1];
	}

	public static Bitmap getVideoThumbnail(String videoPath) {
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			retriever.setDataSource(videoPath);
			return retriever.getFrameAtTime();
		} catch (RuntimeException e) {
			return null;
		} finally {
			try {
				retriever.release();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Saves the first frame of the video as a PNG under pics/ on external storage and returns
	 * that file's path, or null when no frame could be saved.
	 */
	public static String saveMyBitmap(String videoPath) {
		Bitmap bitmap = getVideoThumbnail(videoPath);
		if (bitmap == null) {
			return null;
		}
		File dir = new File(Environment.getExternalStorageDirectory(), "pics");
		dir.mkdirs();
		File file = new File(dir, "thumb_" + System.currentTimeMillis() + ".png");
		try {
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return file.getAbsolutePath();
	}
}
