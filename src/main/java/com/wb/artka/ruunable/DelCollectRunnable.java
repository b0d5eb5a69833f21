/*
 * Posts a delete request to DELCOLLECT in the background and reports the result to a Handler. It
 * sends what 3 with the server msg on status "0", or an empty what 4 otherwise.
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

//删除收藏课程
public class DelCollectRunnable implements Runnable{
	private Map<String, String> map;
	private Handler mHandler;
	
	public DelCollectRunnable(HashMap<String, String> map, Handler mHandler) {
		this.map = map;
		this.mHandler = mHandler;
	}

	@Override
	public void run() {
		
		try {
			
			String result = OneInstanceOkHttpClientUtil.getJsonByPost(map,
					Constant.DELCOLLECT);
			JSONObject obj = new JSONObject(result);

			if (obj.getString("status").equals("0")) {
				Message message = new Message();
				// Codes 3 and 4 are used here, not 1 and 2, so the receiving Handler must match on
				// these values.
				message.what = 3;
				message.obj = obj.getString("msg");
				mHandler.sendMessage(message);
			} else {
				mHandler.sendEmptyMessage(4);
			}

			Log.i("infor", result);

		} catch (Exception e) {
            e.printStackTrace();
            // A network or JSON error is reported with the same what 4 as a refused deletion.
            mHandler.sendEmptyMessage(4);
        }

	}

}
