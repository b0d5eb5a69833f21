/*
 * Loads a notice list by posting the map to INFOLIST and converting the whole result object into a
 * NoticeBoard. It passes that to a Handler.
 */
package com.wb.artka.ruunable;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.wb.artka.entity.NoticeBoard;
import com.wb.artka.utils.Constant;
import com.wb.artka.utils.JSONUtils;
import com.wb.artka.utils.OneInstanceOkHttpClientUtil;

import java.util.Map;

import org.json.JSONObject;

//通知列表
public class NoticeBoardListRunnable implements Runnable {
	private Handler mHandler;
	private Map<String, String> map;

	public NoticeBoardListRunnable(Map<String, String> map, Handler mHandler) {
		this.map = map;
		this.mHandler = mHandler;
	}

	@Override
	public void run() {
		try {
			String result = OneInstanceOkHttpClientUtil.getJsonByPost(map, Constant.INFOLIST);
			JSONObject obj = new JSONObject(result);
			if (obj.getString("status").equals("0")) {
				// The entire result object is the conversion input, and no Bundle is used, so
				// everything the receiver needs must arrive through NoticeBoard.
				String jsons = obj.getJSONObject("result").toString();
				Message magesse = new Message();
				NoticeBoard noticeBoard = JSONUtils.fromJson(jsons, NoticeBoard.class);
				magesse.obj = noticeBoard;
				magesse.what = 0;
				// The reply is queued through the handler: 0 carries the NoticeBoard, and 2 any
				// other status or a network or parse error.
				mHandler.sendMessage(magesse);
			} else {
				mHandler.sendEmptyMessage(2);
			}
			// Logged after the message is sent, and only when nothing threw.
			Log.i("notice", result);
		} catch (Exception e) {
			e.printStackTrace();
			mHandler.sendEmptyMessage(2);
		}
	}

}
