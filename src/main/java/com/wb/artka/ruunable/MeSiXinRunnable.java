/*
 * Posts the map to GETNOTENEWS and passes the result field as a string to a Handler as code 4. It
 * sends 5 on any other status or error.
 */
package com.wb.artka.ruunable;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.wb.artka.utils.Constant;
import com.wb.artka.utils.OneInstanceOkHttpClientUtil;

import java.util.Map;

import org.json.JSONObject;

//获得各类消息数目
public class MeSiXinRunnable implements Runnable {
	private Handler mHandler;
	private Map<String, String> map;
	public MeSiXinRunnable(Map<String, String>  map, Handler mHandler) {
		this.mHandler = mHandler;
		this.map = map;
	}

	@Override
	public void run() {

		try {
			String result = OneInstanceOkHttpClientUtil.getJsonByPost(map, Constant.GETNOTENEWS);
			JSONObject obj = new JSONObject(result);
			if (obj.getString("status").equals("0")) {
				// getString returns result as text even when it is a JSON object or number, so the
				// receiver gets raw JSON and must parse it.
				String setReuslt = obj.getString("result");
				Message message = new Message();
				message.what = 4;
				message.obj = setReuslt;
				mHandler.sendMessage(message);
			} else {
				mHandler.sendEmptyMessage(5);
			}
			// Logged after the message is sent; exceptions skip it.
			Log.i("reg", result);
		} catch (Exception e) {
			e.printStackTrace();
			mHandler.sendEmptyMessage(5);
		}
	}

}
