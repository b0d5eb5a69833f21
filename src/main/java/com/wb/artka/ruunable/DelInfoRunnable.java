package com.wb.artka.ruunable;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.wb.artka.utils.Constant;
import com.wb.artka.utils.OneInstanceOkHttpClientUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

//删除信息
public class DelInfoRunnable implements Runnable{
	private Map<String, String> map;
	private Handler mHandler;
	
	public DelInfoRunnable(HashMap<String, String> map, Handler mHandler) {
		this.map = map;
		this.mHandler = mHandler;
	}

	@Override
	public void run() {
		
		try {
			
			String result = OneInstanceOkHttpClientUtil.getJsonByPost(map,
					Constant.DELINFO);
			JSONObject obj = new JSONObject(result);

			// Success is what 8 with the server msg. Failure, an error included, sends an
			// empty what 9, and the handler must match these codes.
			if (obj.getString("status").equals("0")) {
				Message message = new Message();
				message.what = 8;
				message.obj = obj.getString("msg");
				mHandler.sendMessage(message);
			} else {
				mHandler.sendEmptyMessage(9);
			}

			Log.i("infor", result);

		} catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(9);
        }

	}

}
