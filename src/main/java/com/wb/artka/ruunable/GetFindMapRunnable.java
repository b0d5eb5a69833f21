/*
 * Requests map data from AGENCYMAP and converts result into the same SchoolCourseList type that
 * the list endpoint uses. It passes that to a Handler as code 0, or sends 2.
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

//发现地图
public class GetFindMapRunnable implements Runnable {
	private Handler mHandler;
	private Map<String, String> map;

	public GetFindMapRunnable(Map<String, String> map, Handler mHandler) {
		this.map = map;
		this.mHandler = mHandler;
	}

	@Override
	public void run() {
		try {
			String result = OneInstanceOkHttpClientUtil.getJsonByPost(map, Constant.AGENCYMAP);
			JSONObject obj = new JSONObject(result);
			// Status "0" is the only success; any other status, or a success reply with no result
			// object (which throws), ends in 2.
			if (obj.getString("status").equals("0")) {
				String jsons = obj.getJSONObject("result").toString();
				Message magesse = new Message();
				// Because SchoolCourseList is shared with GetFindListRunnable, a change to that
				// type affects both replies.
				SchoolCourseList sclist = JSONUtils.fromJson(jsons, SchoolCourseList.class);
				magesse.obj = sclist;
				magesse.what = 0;
				mHandler.sendMessage(magesse);
			} else {
				mHandler.sendEmptyMessage(2);
			}
			// This line is reached only if parsing succeeded. Exceptions skip the log and send
			// 2.
			Log.i("map", result);
		} catch (Exception e) {
			e.printStackTrace();
			mHandler.sendEmptyMessage(2);
		}
	}

}
