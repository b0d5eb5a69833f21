/*
 * Submits an application or a letter form from a background thread and signals the Handler. what 1
 * carries the server message, and what 2 carries nothing.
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

/**
 * Posts map to NOTESUB when isLetter, else to APPLYSUB. Status "0" delivers what 1 with the server
 * msg; any other status and any exception send an empty what 2.
 */
public class ApplyRunnable implements Runnable {
    private Map<String, String> map;
    private Handler mHandler;
    /**
     * Chooses the endpoint only. The response is handled the same way for both.
     */
    private boolean isLetter;

    public ApplyRunnable(HashMap<String, String> map, Handler mHandler, boolean isLetter) {

        this.map = map;
        this.mHandler = mHandler;
        this.isLetter = isLetter;
    }

    @Override
    public void run() {
        try {
            String url = null;
            if (isLetter) {
                url = Constant.NOTESUB;
            } else {
                url = Constant.APPLYSUB;
            }
            String result = OneInstanceOkHttpClientUtil.getJsonByPost(map, url);
            JSONObject obj = new JSONObject(result);
            if (obj.getString("status").equals("0")) {
                Message message = new Message();
                message.what = 1;
                // A missing "msg" throws here and ends in what 2 through the catch.
                message.obj = obj.getString("msg");
                mHandler.sendMessage(message);
            } else {
                // Unlike the success path, failure drops the server's msg, so the receiver cannot
                // show the reason.
                mHandler.sendEmptyMessage(2);
            }
            Log.i("infor", result);
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(2);
        }
    }
}
