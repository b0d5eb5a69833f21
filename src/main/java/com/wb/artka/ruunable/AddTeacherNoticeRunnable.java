/*
 * Runs a POST for either the teacher's agencies or classes, parses result.list through JSONUtils
 * and hands the typed list to a Handler. Callers pick the list with the isJiGou flag and must
 * handle what 1, 2 and 3.
 */
package com.wb.artka.ruunable;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.wb.artka.entity.Classs;
import com.wb.artka.entity.JiGou;
import com.wb.artka.utils.Constant;
import com.wb.artka.utils.JSONUtils;
import com.wb.artka.utils.OneInstanceOkHttpClientUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Fetches the agency list (isJiGou) or the class list for mHandler. It delivers what 1 with
 * ArrayList<JiGou>, what 3 with ArrayList<Classs>, or what 2 on a non-zero status or an error.
 */
public class AddTeacherNoticeRunnable implements Runnable {
    private Map<String, String> map;
    private Handler mHandler;
    /**
     * Selects both the URL and the element type used to parse the list, so the two always match.
     */
    private boolean isJiGou;

    public AddTeacherNoticeRunnable(HashMap<String, String> map, Handler mHandler, boolean isJiGou) {

        this.map = map;
        this.mHandler = mHandler;
        this.isJiGou = isJiGou;
    }

    @Override
    public void run() {
        try {
            String url = null;
            if (isJiGou) {
                url = Constant.GETTEACHERAGENCY;
            } else {
                url = Constant.GETTEACHERCLASS;
            }

            String result = OneInstanceOkHttpClientUtil.getJsonByPost(map,
                    url);
            JSONObject obj = new JSONObject(result);

            // Both branches expect result.list to be a JSON array. A missing key throws and is
            // caught below, which sends what 2.
            if (obj.getString("status").equals("0")) {
                Message message = new Message();
                if (isJiGou) {
                    String setReuslt = obj.getJSONObject("result")
                            .getJSONArray("list")
                            .toString();
                    // The anonymous TypeToken subclass keeps the generic element type, so the
                    // elements come back as JiGou rather than untyped values.
                    ArrayList<JiGou> jilist =JSONUtils.fromJson(setReuslt, new TypeToken<ArrayList<JiGou>>() {});
                    message.what = 1;
                    message.obj = jilist;
                    mHandler.sendMessage(message);
                } else {
                    String setReuslt = obj.getJSONObject("result")
                            .getJSONArray("list")
                            .toString();
                    ArrayList<Classs> classList =JSONUtils.fromJson(setReuslt, new TypeToken<ArrayList<Classs>>() {});
                    message.what = 3;
                    message.obj = classList;
                    mHandler.sendMessage(message);

                }

            } else {
                // A non-zero status carries no payload, and the server's msg is dropped.
                mHandler.sendEmptyMessage(2);
            }
            // Logged only after a message has been sent. It is skipped when an exception is
            // thrown.
            Log.i("infor", result);

        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(2);
        }

    }

}
