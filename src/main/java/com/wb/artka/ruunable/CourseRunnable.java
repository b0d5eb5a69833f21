/*
 * Loads a course list for one of three request kinds chosen by isStand and logs the raw response.
 * The parsed ArrayList<Course> is delivered to the Handler, and what 2 is used for a non-zero
 * status or any exception.
 */
package com.wb.artka.ruunable;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.wb.artka.entity.Course;
import com.wb.artka.utils.Constant;
import com.wb.artka.utils.JSONUtils;
import com.wb.artka.utils.OneInstanceOkHttpClientUtil;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

public class CourseRunnable implements Runnable {

    private Map<String, String> map;
    private Handler mHandler;
    /**
     * Selects the endpoint: 0 posts to STANDCOURSETYPE, 1 to SPECIALCOURSETYPE, and any other
     * value to TECLASSLIST. For example, isStand 2 posts to TECLASSLIST.
     */
    private int isStand;

    public CourseRunnable(Map<String, String> map, Handler mHandler, int isStand) {
        this.map = map;
        this.mHandler = mHandler;
        this.isStand = isStand;
    }

    @Override
    public void run() {

        try {
            String url = null;
            if (isStand == 0) {
                url = Constant.STANDCOURSETYPE;
            } else if (isStand == 1) {
                url = Constant.SPECIALCOURSETYPE;
            } else {
                url = Constant.TECLASSLIST;
            }

            String result = OneInstanceOkHttpClientUtil.getJsonByPost(map, url);

            // Logged before parsing, so even a malformed response appears in the log before the
            // catch sends what 2.
            Log.i("json", result);
            JSONObject obj = new JSONObject(result);

            if (obj.getString("status").equals("0")) {

                // result must be a JSON array here. An object or a missing key throws and is
                // reported as what 2.
                String setReuslt = obj.getJSONArray("result").toString();
                ArrayList<Course> list = JSONUtils.fromJson(setReuslt, new TypeToken<ArrayList<Course>>() {
                });
                // Message.obtain reuses a pooled Message rather than allocating a new one each
                // time.
                Message message = Message.obtain();
                // Success codes differ by type: 0 delivers what 3 and 1 delivers what 1, both as
                // ArrayList<Course>.
                if (isStand == 0) {
                    message.what = 3;
                    message.obj = list;
                    mHandler.sendMessage(message);
                } else if (isStand == 1) {
                    message.what = 1;
                    message.obj = list;
                    mHandler.sendMessage(message);
                }
            } else {
                mHandler.sendEmptyMessage(2);
            }

        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(2);
        }

    }

}
