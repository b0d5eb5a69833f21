package com.wb.artka.ruunable;

import android.os.Handler;
import android.os.Message;

import com.wb.artka.entity.UpdatePage;
import com.wb.artka.utils.Constant;
import com.wb.artka.utils.JSONUtils;
import com.wb.artka.utils.OneInstanceOkHttpClientUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Loads a notice for editing. What 7 carries the UpdatePage and is sent to the handler's thread,
 * because its handler fills the form's views; what 9 means failure.
 */
public class UpdateNoticePageRunnable implements Runnable {
	private Handler mHandler;
	private Map<String, String> map;

	public UpdateNoticePageRunnable(HashMap<String, String> map, Handler mHandler) {
		this.map = map;
		this.mHandler = mHandler;
	}

	@Override
	public void run() {
		try {
			String result = OneInstanceOkHttpClientUtil.getJsonByPost(map, Constant.UPDATEPAGE);
			JSONObject obj = new JSONObject(result);
			if (obj.getString("status").equals("0")) {
				UpdatePage page = JSONUtils.fromJson(obj.getJSONObject("result").toString(), UpdatePage.class);
				Message message = new Message();
				message.what = 7;
				message.obj = page;
				mHandler.sendMessage(message);
			} else {
				mHandler.sendEmptyMessage(9);
			}
		} catch (Exception e) {
			e.printStackTrace();
			mHandler.sendEmptyMessage(9);
		}
	}

}
