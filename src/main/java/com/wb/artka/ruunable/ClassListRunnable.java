/*
 * Background loader for a member list. It posts the given parameters, takes the array under
 * result.list and passes it on as a typed list, so the Handler needs no JSON code of its own.
 */
package com.wb.artka.ruunable;

import android.os.Handler;
import android.os.Message;

import com.google.gson.reflect.TypeToken;
import com.wb.artka.entity.UserEntiy;
import com.wb.artka.utils.Constant;
import com.wb.artka.utils.JSONUtils;
import com.wb.artka.utils.OneInstanceOkHttpClientUtil;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads MEMBERLIST and delivers result.list as ArrayList<UserEntiy> with what 1, or an empty what
 * 2 when status is not "0" or the request fails.
 */
public class ClassListRunnable implements Runnable{
	 private Map<String, String> map;
	 private Handler mHandler;

	 /**
	  * Accepts any Map, unlike the HashMap-only constructors of several sibling tasks.
	  */
	 public ClassListRunnable(Map<String, String> map, Handler mHandler) {
		 this.map = map;
		 this.mHandler = mHandler;
	 }

	 @Override
	 public void run() {
		 try {
			 String result = OneInstanceOkHttpClientUtil.getJsonByPost(map,
					 Constant.MEMBERLIST);
			 JSONObject obj = new JSONObject(result);
			 if (obj.getString("status").equals("0")) {
				 JSONArray setReuslt = obj.getJSONObject("result")
						 .getJSONArray("list");

				 // The TypeToken keeps the UserEntiy element type, so the list items are mapped as
				 // UserEntiy objects.
				 ArrayList<UserEntiy> list =JSONUtils.fromJson(setReuslt.toString(), new TypeToken<ArrayList<UserEntiy>>() {});

				 Message message = new Message();
				 message.what = 1;
				 message.obj = list;
				 mHandler.sendMessage(message);
			 } else {
				 // A non-zero status also ends here, without the server's message.
				 mHandler.sendEmptyMessage(2);
			 }

		 } catch (Exception e) {
			 e.printStackTrace();
			 mHandler.sendEmptyMessage(2);
		 }

	 }
}
