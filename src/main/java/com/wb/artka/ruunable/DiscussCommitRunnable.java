/*
 * Submits a comment by posting the map to COMMENTSUB when isComment is true, or to AGENCYCOMMET
 * otherwise, then reports the outcome to a Handler.
 */
package com.wb.artka.ruunable;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.wb.artka.utils.Constant;
import com.wb.artka.utils.OneInstanceOkHttpClientUtil;

import java.util.Map;

import org.json.JSONObject;

//进行评论
public class DiscussCommitRunnable implements Runnable {
	private Handler mHandler;
	private Map<String, String> map;
	/**
	 * Chooses only the endpoint; both endpoints are read with the same status check and reply
	 * codes.
	 */
	private boolean isComment;

	/**
	 * The map is stored by reference, so changes the caller makes before run executes are what get
	 * sent.
	 */
	public DiscussCommitRunnable(Map<String, String> map,Handler mHandler, boolean isComment) {
		this.map =  map;
		this.mHandler = mHandler;
		this.isComment = isComment;
	}

	@Override
	public void run() {
		try {
			String url;
			if (isComment) {
				url = Constant.COMMENTSUB;
			} else {
				url = Constant.AGENCYCOMMET;
			}
			String result = OneInstanceOkHttpClientUtil.getJsonByPost(map, url);
			JSONObject obj = new JSONObject(result);
			// On success, code 0 with the server msg goes through the handler queue. Any other
			// status sends 1, and so do exceptions.
			if (obj.getString("status").equals("0")) {
				Message magesse = new Message();
				magesse.obj = obj.getString("msg");
				magesse.what = 0;
				mHandler.sendMessage(magesse);
			} else {
				mHandler.sendEmptyMessage(1);
			}
			// Logging happens after the message is queued and is skipped when an exception occurs.
			Log.i("dis", result);
		} catch (Exception e) {
			e.printStackTrace();
			mHandler.sendEmptyMessage(1);
		}
	}

}
