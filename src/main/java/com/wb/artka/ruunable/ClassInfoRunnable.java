/*
 * Fetches class information from CLASSINFO on a background thread and maps the result object into
 * a ClassInfor. That object goes to the Handler as what 1, or what 2 is sent on failure.
 */
package com.wb.artka.ruunable;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.wb.artka.entity.ClassInfor;
import com.wb.artka.utils.Constant;
import com.wb.artka.utils.JSONUtils;
import com.wb.artka.utils.OneInstanceOkHttpClientUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ClassInfoRunnable implements Runnable {
	 private Map<String, String> map;
	 private Handler mHandler;

	 public ClassInfoRunnable(HashMap<String, String> map, Handler mHandler) {
	 this.map = map;
	 this.mHandler = mHandler;
	 }

	 @Override
	 public void run() {
	 try {
	 String result = OneInstanceOkHttpClientUtil.getJsonByPost(map,
	 Constant.CLASSINFO);
	 JSONObject obj = new JSONObject(result);
	 // On status "0" the whole result object is mapped to ClassInfor and passed as what 1.
	 if (obj.getString("status").equals("0")) {
		 JSONObject setReuslt = obj.getJSONObject("result");
	 // The org.json object is turned back into text so that JSONUtils can map it onto ClassInfor.
	 ClassInfor classInfor =JSONUtils.fromJson(setReuslt.toString(),
	 ClassInfor.class);

	 Message message = new Message();
	 message.what = 1;
	 message.obj = classInfor;
	 mHandler.sendMessage(message);
	 } else {

	 // The server's msg is not passed on with the failure code.
	 mHandler.sendEmptyMessage(2);
	 }
	 // Runs only when no exception was thrown, so failed requests leave no log line.
	 Log.i("infor", result);

	 } catch (Exception e) {
	 e.printStackTrace();
	 mHandler.sendEmptyMessage(2);
	 }

	 }
}
