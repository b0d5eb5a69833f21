/*
 * Uploads the image file at the map's "filePath" entry to IMAGEUPLOAD and converts result into a
 * HeaderImg. It reports that object or an error text to a Handler. The flow matches
 * FileSubmitRunnable, with codes 17 and 18 in place of 15 and 16, and the reply is not logged.
 */
package com.wb.artka.ruunable;

import android.os.Handler;
import android.os.Message;

import com.wb.artka.entity.HeaderImg;
import com.wb.artka.utils.Constant;
import com.wb.artka.utils.JSONUtils;
import com.wb.artka.utils.OneInstanceOkHttpClientUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ImgSubmitRunnable implements Runnable {
	private Handler mHandler;
	private Map<String, String> map;
	public ImgSubmitRunnable(HashMap<String, String> map, Handler mHandler) {
		this.map = map;
		this.mHandler = mHandler;

	}
	
	@Override
	public void run() {
		try {
			// Only this entry is used, and other map entries are not sent.
			String filePath = map.get("filePath");
			String result = OneInstanceOkHttpClientUtil.submitFile(filePath, Constant.IMAGEUPLOAD);
			JSONObject obj = new JSONObject(result);
			if (obj.getString("status").equals("0")) {
				 Message message = new Message();
				 // If result is missing or does not parse, the exception sends 18 with its message.
				 HeaderImg headerImg = JSONUtils.fromJson(obj.getJSONObject("result").toString(), HeaderImg.class);
                 message.what = 17;
                 message.obj = headerImg;
                 // Code 17 carries the HeaderImg, and 18 carries the server msg.
                 mHandler.sendMessage(message);
			} else {
				Message message = new Message();
                message.what = 18;
                message.obj = obj.getString("msg");
                mHandler.sendMessage(message);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// As in the server-failure branch, code 18 carries text, here the exception message,
			// which may be null.
			mHandler.sendMessage(mHandler.obtainMessage(18, e.getMessage()));
		}
	}

}
