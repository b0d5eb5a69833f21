/*
 * Fetches a page of discussion entries by posting the map to COURSEINFOLIST when isHui is true, or
 * to DISCUSSLIST otherwise. On status "0" it converts result.list into DiscussUser objects. It
 * hands them to the Handler as code 4 in a Bundle, together with the page and count strings; other
 * outcomes send 5.
 */
package com.wb.artka.ruunable;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.wb.artka.entity.DiscussUser;
import com.wb.artka.utils.Constant;
import com.wb.artka.utils.JSONUtils;
import com.wb.artka.utils.OneInstanceOkHttpClientUtil;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

//关于讨论
public class DiscussRunnable implements Runnable {
	private Handler mHandler;
	private Map<String, String> map;
	/**
	 * Selects only the endpoint; both replies are parsed the same way.
	 */
	private boolean isHui;

	public DiscussRunnable(Map<String, String> map, Handler mHandler, boolean isHui) {
		this.map = map;
		this.mHandler = mHandler;
		this.isHui= isHui;
	}

	@Override
	public void run() {
		try {
			String url;
			if (isHui) {
				url = Constant.COURSEINFOLIST;
			} else {
				url = Constant.DISCUSSLIST;
			}
			String result = OneInstanceOkHttpClientUtil.getJsonByPost(map, url);
			// The reply is logged before parsing, so even malformed replies appear in the log.
			Log.i("dis", result);
			JSONObject obj = new JSONObject(result);
			if (obj.getString("status").equals("0")) {
				// If list, page or count is missing, the exception sends 5.
				String jsons = obj.getJSONObject("result").getJSONArray("list").toString();
				Message magesse = new Message();
				// The anonymous TypeToken subclass carries the ArrayList<DiscussUser> type, which
				// erasure would otherwise lose.
				ArrayList<DiscussUser> list = JSONUtils.fromJson(jsons, new TypeToken<ArrayList<DiscussUser>>() {});
				Bundle bundle = new Bundle();
				// The receiver must read the keys "dis", "page" and "count"; getString also turns
				// numeric page and count values into text.
				bundle.putSerializable("dis", list);
				bundle.putString("page", obj.getJSONObject("result").getString("page"));
				bundle.putString("count", obj.getJSONObject("result").getString("count"));
				magesse.obj = bundle;
				magesse.what = 4;
				mHandler.sendMessage(magesse);
			} else {
				mHandler.sendEmptyMessage(5);
			}
		} catch (Exception e) {
			e.printStackTrace();
			mHandler.sendEmptyMessage(5);
		}
	}

}
