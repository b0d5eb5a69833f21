/*
 * Loads one detail record by posting the map to AGENCYINFO. It converts the whole result object
 * into a FindDetail and passes that to a Handler.
 */
package com.wb.artka.ruunable;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.wb.artka.entity.FindDetail;
import com.wb.artka.utils.Constant;
import com.wb.artka.utils.JSONUtils;
import com.wb.artka.utils.OneInstanceOkHttpClientUtil;

import java.util.Map;

import org.json.JSONObject;

//关于发现
public class FindDetailRunnable implements Runnable {
	private Handler mHandler;
	private Map<String, String> map;

	public FindDetailRunnable(Map<String, String> map, Handler mHandler) {
		this.map = map;
		this.mHandler = mHandler;
	}

	@Override
	public void run() {
		try {
			String result = OneInstanceOkHttpClientUtil.getJsonByPost(map, Constant.AGENCYINFO);
			JSONObject obj = new JSONObject(result);
			if (obj.getString("status").equals("0")) {
				// The entire result object is re-serialized, so the converter sees every field
				// under result rather than a nested list.
				String jsons = obj.getJSONObject("result").toString();
				Message magesse = new Message();
				FindDetail findDetail = JSONUtils.fromJson(jsons, FindDetail.class);
				magesse.obj = findDetail;
				magesse.what = 0;
				// The reply is queued through the handler: code 0 with the FindDetail, or 2 for
				// any other status and for network or parse errors.
				mHandler.sendMessage(magesse);
			} else {
				mHandler.sendEmptyMessage(2);
			}
			// Logged only when nothing threw, after the message has been sent.
			Log.i("test", result);
		} catch (Exception e) {
			e.printStackTrace();
			mHandler.sendEmptyMessage(2);
		}
	}

}
