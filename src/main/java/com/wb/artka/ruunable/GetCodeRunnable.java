package com.wb.artka.ruunable;

import android.os.Handler;
import android.os.Message;

import com.wb.artka.utils.Constant;
import com.wb.artka.utils.OneInstanceOkHttpClientUtil;

import java.util.Map;

import org.json.JSONObject;

//获得验证码
public class GetCodeRunnable implements Runnable {
	private Handler mHandler;
	private Map<String, String> map;

	public GetCodeRunnable(Map<String, String> map, Handler mHandler) {
		this.mHandler = mHandler;
		this.map = map;
	}

	@Override
	public void run() {

		try {
			String result = OneInstanceOkHttpClientUtil.getJsonByPost(map, Constant.GETCODE);
			JSONObject obj = new JSONObject(result);
			if (obj.getString("status").equals("0")) {
				// On success the code is read from result.code and passed as code 0. On failure
				// the server msg, or an exception's message, is passed as code 5.
				String setReuslt = obj.getJSONObject("result").getString("code");
				Message message = new Message();
				message.what = 0;
				message.obj = setReuslt;
				mHandler.sendMessage(message);
			} else {
				Message message = new Message();
				message.what = 5;
				message.obj = obj.getString("msg");
				mHandler.sendMessage(message);
			}
		} catch (Exception e) {
			e.printStackTrace();
			mHandler.sendMessage(mHandler.obtainMessage(5, e.getMessage()));
		}
		
	}

}
