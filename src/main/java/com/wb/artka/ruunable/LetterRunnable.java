/*
 * Fetches a page of letters from LETTER_URL and converts result.list into Letter objects. It
 * passes them with the page string to a Handler in a Bundle as code 1; all other outcomes send 2.
 */
package com.wb.artka.ruunable;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.wb.artka.entity.Letter;
import com.wb.artka.utils.Constant;
import com.wb.artka.utils.JSONUtils;
import com.wb.artka.utils.OneInstanceOkHttpClientUtil;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

//我的私信
public class LetterRunnable implements Runnable {
	private Handler mHandler;
	private Map<String, String> map;
	public LetterRunnable(Map<String, String> map, Handler mHandler) {
		this.mHandler = mHandler;
		this.map = map;
	}

	@Override
	public void run() {

		try {
			String result = OneInstanceOkHttpClientUtil.getJsonByPost(map, Constant.LETTER_URL);
			// Logged before parsing, so replies that later fail still appear in the log.
			Log.i("letter", result);
			JSONObject obj = new JSONObject(result);
			if (obj.getString("status").equals("0")) {
				JSONArray setReuslt = obj.getJSONObject("result").getJSONArray("list");
				// The TypeToken subclass keeps the ArrayList<Letter> element type for the generic
				// conversion.
				ArrayList<Letter> list = JSONUtils.fromJson(setReuslt.toString(), new TypeToken<ArrayList<Letter>>() {});
				Bundle bundle = new Bundle();
				bundle.putSerializable("letter", list);
				// Unlike DiscussRunnable, no count is read, so the receiver gets only "letter" and
				// "page"; a missing page throws and sends 2.
				bundle.putString("page", obj.getJSONObject("result").getString("page"));
				Message message = new Message();
				message.what = 1;
				message.obj = bundle;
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
