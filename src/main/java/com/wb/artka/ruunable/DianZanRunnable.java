/*
 * Posts the parameter map to either the COLLECTION or the COURSELIKE endpoint, chosen by the
 * isShou flag. It reports success or failure to a Handler with codes that depend on the same flag.
 */
package com.wb.artka.ruunable;

import android.os.Handler;
import android.util.Log;

import com.wb.artka.utils.Constant;
import com.wb.artka.utils.OneInstanceOkHttpClientUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

//点赞和收藏
public class DianZanRunnable implements Runnable {
	private Handler mHandler;
	private Map<String, String> map;
	/**
	 * True selects COLLECTION and codes 10/11; false selects COURSELIKE and codes 8/9.
	 */
	private boolean isShou;
	public DianZanRunnable(HashMap<String, String> hashMap, Handler mHandler, boolean isShou) {
		this.map = hashMap;
		this.mHandler = mHandler;
		this.isShou = isShou;
	}
	
	@Override
	public void run() {
		try {
			String url;
			if (isShou) {
				url = Constant.COLLECTION;
			} else {
				url = Constant.COURSELIKE;
			}
			String result = OneInstanceOkHttpClientUtil.getJsonByPost(map, url);
			JSONObject obj = new JSONObject(result);
			// Example: isShou true with status "0" sends 10, and with status "1" sends 11; isShou
			// false sends 8 or 9.
			if (obj.getString("status").equals("0")) {
				if (isShou) {
					mHandler.sendEmptyMessage(10);
				} else {
					mHandler.sendEmptyMessage(8);
				}
			} else {
				if (isShou) {
					mHandler.sendEmptyMessage(11);
				} else {
					mHandler.sendEmptyMessage(9);
				}
			}
			Log.i("infor", result);
		} catch (Exception e) {
			// Network and JSON errors are only printed here, and no code reaches the handler.
			e.printStackTrace();
		}
	}

}
