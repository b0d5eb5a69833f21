/*
 * Requests a list from AGENCYLIST with the given map and converts result into a SchoolCourseList.
 * It passes that to a Handler as code 0, or sends 2. GetFindMapRunnable follows the same flow with
 * the same types and differs only in its endpoint and log line.
 */
package com.wb.artka.ruunable;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.wb.artka.entity.SchoolCourseList;
import com.wb.artka.utils.Constant;
import com.wb.artka.utils.JSONUtils;
import com.wb.artka.utils.OneInstanceOkHttpClientUtil;

import java.util.Map;

import org.json.JSONObject;

//发现列表
public class GetFindListRunnable implements Runnable {
	private Handler mHandler;
	/**
	 * Request parameters; on the path without exceptions the whole map is also written to the log.
	 */
	private Map<String, String> map;

	public GetFindListRunnable(Map<String, String> map, Handler mHandler) {
		this.map = map;
		this.mHandler = mHandler;
	}

	@Override
	public void run() {
		try {
			String result = OneInstanceOkHttpClientUtil.getJsonByPost(map, Constant.AGENCYLIST);
			JSONObject obj = new JSONObject(result);
			if (obj.getString("status").equals("0")) {
				// The whole result object, not a nested list, is the conversion input.
				String jsons = obj.getJSONObject("result").toString();
				Message magesse = new Message();
				SchoolCourseList sclist = JSONUtils.fromJson(jsons, SchoolCourseList.class);
				magesse.obj = sclist;
				magesse.what = 0;
				mHandler.sendMessage(magesse);
			} else {
				mHandler.sendEmptyMessage(2);
			}
			// The log includes the request map, so every request parameter appears in logcat. It
			// runs only when no exception occurred; an exception sends 2.
			Log.i("test", map.toString() + "   " + result);
		} catch (Exception e) {
			e.printStackTrace();
			mHandler.sendEmptyMessage(2);
		}
	}

}
