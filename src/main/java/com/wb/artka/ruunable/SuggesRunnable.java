/*
 * Submits the caller's form map to the suggestion endpoint on a worker thread. On status "0" the
 * handler gets what 1 with the server's msg text, and otherwise what 2.
 */
package com.wb.artka.ruunable;

import android.os.Handler;
import android.os.Message;

import com.wb.artka.utils.Constant;
import com.wb.artka.utils.OneInstanceOkHttpClientUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

//投诉建议
public class SuggesRunnable implements Runnable {
	private Handler mHandler;
	private Map<String, String> map;

	public SuggesRunnable(HashMap<String, String> map, Handler mHandler) {
		this.map = map;
		this.mHandler = mHandler;
	}

	@Override
	public void run() {
		try {
			String result = OneInstanceOkHttpClientUtil.getJsonByPost(map, Constant.SUGGESSUB);
			JSONObject obj = new JSONObject(result);
			if (obj.getString("status").equals("0")) {
				Message message = new Message();
				message.what = 1;
				// If a successful reply lacks msg, getString throws and the catch sends what 2
				// instead of 1.
				message.obj = obj.getString("msg");
				mHandler.sendMessage(message);
			} else {
				mHandler.sendEmptyMessage(2);
			}
		} catch (Exception e) {
			e.printStackTrace();
			mHandler.sendEmptyMessage(2);
		}
	}

}
