/*
 * Uploads the file named by the map's "filePath" entry to SHANGCHUANG through submitFile. It
 * reports either the uploaded URL or an error text to a Handler.
 */
package com.wb.artka.ruunable;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.wb.artka.utils.Constant;
import com.wb.artka.utils.OneInstanceOkHttpClientUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FileSubmitRunnable implements Runnable {
	private Handler mHandler;
	private Map<String, String> map;
	public FileSubmitRunnable(HashMap<String, String> map, Handler mHandler) {
		this.map = map;
		this.mHandler = mHandler;

	}
	
	@Override
	public void run() {
		try {
			// Only this key is read, and no other map entry is sent with the upload.
			String filePath = map.get("filePath");
			String result = OneInstanceOkHttpClientUtil.submitFile(filePath, Constant.SHANGCHUANG);
			JSONObject obj = new JSONObject(result);
			if (obj.getString("status").equals("0")) {
				 Message message = new Message();
                 message.what = 15;
                 // Success also requires result.url; if it is missing, the exception path sends 16
                 // with the JSON error text.
                 message.obj = obj.getJSONObject("result").getString("url");
                 // Code 15 carries the url and 16 carries msg, or an exception's message.
                 mHandler.sendMessage(message);
			} else {
				Message message = new Message();
                message.what = 16;
                message.obj = obj.getString("msg");
                mHandler.sendMessage(message);
			}
			Log.i("test", result);
		} catch (Exception e) {
			e.printStackTrace();
			// obtainMessage takes a pooled Message; e.getMessage() can be null, so a code 16
			// message may carry a null obj.
			mHandler.sendMessage(mHandler.obtainMessage(16, e.getMessage()));
		}
	}

}
