/*
 * Fetches the result value from CustomerService_URL as a string on a background thread and passes
 * it to the Handler. what 2 stands for any failure.
 */
package com.wb.artka.ruunable;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.wb.artka.utils.Constant;
import com.wb.artka.utils.OneInstanceOkHttpClientUtil;

import java.util.Map;

import org.json.JSONObject;

public class CustomerServiceRunnable implements Runnable {

    private Map<String, String> map;
    private Handler mHandler;

    /**
     * Keeps the map by reference, and nothing is sent until run executes.
     */
    public CustomerServiceRunnable(Map<String, String> map, Handler mHandler) {
        this.map = map;
        this.mHandler = mHandler;
    }

    @Override
    public void run() {

        try {

            String result = OneInstanceOkHttpClientUtil.getJsonByPost(map,
                    Constant.CustomerService_URL);
            JSONObject obj = new JSONObject(result);

            if (obj.getString("status").equals("0")) {
                // result is read as text and delivered under what 1. Other statuses and errors
                // send what 2.
                String setReuslt = obj.getString("result");

                Message message = new Message();
                message.what = 1;
                message.obj = setReuslt;
                mHandler.sendMessage(message);
            } else {

                mHandler.sendEmptyMessage(2);
            }
            // Logged with a fixed prefix only after a message has been sent. An exception skips
            // it.
            Log.i("reg", "---customerService---" + result);

        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(2);
        }

    }

}
