/*
 * Loads class courses from one of two endpoints, chosen by isteacher. They reach the Handler as an
 * ArrayList<ClassCourse> under what 0, or what 2 is sent on any failure.
 */
package com.wb.artka.ruunable;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.wb.artka.entity.ClassCourse;
import com.wb.artka.utils.Constant;
import com.wb.artka.utils.JSONUtils;
import com.wb.artka.utils.OneInstanceOkHttpClientUtil;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

public class CourseClassRunnable implements Runnable {

    private Map<String, String> map;
    private Handler mHandler;
    /**
     * True posts to TECLASSLIST and false posts to CLASSLIST. Both responses are parsed the same
     * way.
     */
    private boolean isteacher;

    public CourseClassRunnable(Map<String, String> map, Handler mHandler, boolean isteacher) {
        this.map = map;
        this.mHandler = mHandler;
        this.isteacher = isteacher;
    }

    @Override
    public void run() {
        try {
            String url = null;
            if (isteacher) {
                url = Constant.TECLASSLIST;
            } else {
                url = Constant.CLASSLIST;
            }

            String result = OneInstanceOkHttpClientUtil.getJsonByPost(map, url);
            JSONObject obj = new JSONObject(result);

            if (obj.getString("status").equals("0")) {

                // Here result itself must be a JSON array, unlike the loaders that read
                // result.list. An object in its place throws and ends in what 2.
                String setReuslt = obj.getJSONArray("result").toString();
                ArrayList<ClassCourse> list = JSONUtils.fromJson(setReuslt, new TypeToken<ArrayList<ClassCourse>>() {
                });
                // Both success (what 0) and failure (what 2, also sent on an error) go through
                // sendMessage, so they are handled on the Handler's looper thread.
                Message message = Message.obtain();
                // Success uses what 0 rather than 1, so the Handler's dispatch must include case
                // 0.
                message.what = 0;
                message.obj = list;
                mHandler.sendMessage(message);
            } else {
                mHandler.sendEmptyMessage(2);
            }
            // Not reached when an exception is thrown, so failures print a stack trace but no
            // response log.
            Log.i("json", result);
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(2);
        }

    }

}
