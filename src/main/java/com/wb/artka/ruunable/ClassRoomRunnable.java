/*
 * Requests a course's video data from COURSEMP4LIST on a worker thread. It hands the parsed
 * ClassVideo to the Handler as what 1, or signals what 2.
 */
package com.wb.artka.ruunable;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.wb.artka.entity.ClassVideo;
import com.wb.artka.utils.Constant;
import com.wb.artka.utils.JSONUtils;
import com.wb.artka.utils.OneInstanceOkHttpClientUtil;

import java.util.Map;

import org.json.JSONObject;

public class ClassRoomRunnable implements Runnable {

    private Map<String, String> map;
    private Handler mHandler;

    /**
     * Takes a plain Map, so callers may pass any Map implementation that holds the form fields.
     */
    public ClassRoomRunnable(Map<String, String> map,
                              Handler mHandler) {
        this.map = map;
        this.mHandler = mHandler;
    }

    @Override
    public void run() {
        try {
            String result = OneInstanceOkHttpClientUtil.getJsonByPost(map,
                    Constant.COURSEMP4LIST);
            JSONObject obj = new JSONObject(result);

            if (obj.getString("status").equals("0")) {
                // The video data arrives as one result object and is mapped to a single ClassVideo
                // rather than a list.
                JSONObject setReuslt = obj.getJSONObject("result");
                ClassVideo classVideo =JSONUtils.fromJson(setReuslt.toString(),
                        ClassVideo.class);

                Message message = new Message();
                message.what = 1;
                message.obj = classVideo;
                mHandler.sendMessage(message);
            } else {
                // The server's msg is not forwarded, so the Handler only learns that loading
                // failed.
                mHandler.sendEmptyMessage(2);
            }
            // Not reached if the request or the parsing throws.
            Log.i("reg", result);

        } catch (Exception e) {
            // Network failures, bad JSON and a missing result object all land here.
            e.printStackTrace();
            mHandler.sendEmptyMessage(2);
        }

    }

}
