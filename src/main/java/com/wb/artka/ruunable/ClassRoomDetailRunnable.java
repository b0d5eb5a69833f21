/*
 * Loads one course's detail from COURSEINFO in the background and delivers it to the Handler as a
 * Room built from the response's result object.
 */
package com.wb.artka.ruunable;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.wb.artka.entity.Room;
import com.wb.artka.utils.Constant;
import com.wb.artka.utils.JSONUtils;
import com.wb.artka.utils.OneInstanceOkHttpClientUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

//课程详情
public class ClassRoomDetailRunnable implements Runnable {

    private Map<String, String> map;
    private Handler mHandler;

    /**
     * Only stores the map and Handler. Nothing is sent until run is executed on some thread.
     */
    public ClassRoomDetailRunnable(HashMap<String, String> map,
                              Handler mHandler) {
        this.map = map;
        this.mHandler = mHandler;
    }

    @Override
    public void run() {
        try {
            String result = OneInstanceOkHttpClientUtil.getJsonByPost(map,
                    Constant.COURSEINFO);
            JSONObject obj = new JSONObject(result);

            // Status "0" maps result to Room and delivers what 1.
            // Other statuses and exceptions send what 2.
            if (obj.getString("status").equals("0")) {
                // If result is missing or is not a JSON object, getJSONObject throws and the catch
                // sends what 2.
                JSONObject setReuslt = obj.getJSONObject("result");
                Room room =JSONUtils.fromJson(setReuslt.toString(),
                        Room.class);

                Message message = new Message();
                message.what = 1;
                message.obj = room;
                mHandler.sendMessage(message);
            } else {
                mHandler.sendEmptyMessage(2);
            }
            // Logging comes after the message is sent, so the Handler may already be processing
            // it.
            Log.i("infor", result);
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(2);
        }

    }

}
