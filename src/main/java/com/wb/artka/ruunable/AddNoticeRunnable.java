/*
 * Background task that posts a notice form to one of two endpoints and reports the outcome to a
 * Handler as a Message. It is run off the UI thread, and the Handler receives what 4 or what 5.
 */
package com.wb.artka.ruunable;

import android.os.Handler;
import android.os.Message;

import com.wb.artka.utils.Constant;
import com.wb.artka.utils.OneInstanceOkHttpClientUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 添加或更新公告
 */
public class AddNoticeRunnable implements Runnable {

    /**
     * Held by reference, so entries changed before run executes are what gets posted.
     */
    private Map<String, String> map;
    private Handler mHandler;
    /**
     * True selects INFOADD and false selects UPDATESUB. Nothing else depends on it.
     */
    private boolean isAdd;

    public AddNoticeRunnable(HashMap<String, String> map, Handler mHandler, boolean isAdd) {
        this.map = map;
        this.mHandler = mHandler;
        this.isAdd = isAdd;

}

    /**
     * Posts map to INFOADD when isAdd, else to UPDATESUB. Both outcomes carry the server "msg":
     * what 4 on status "0", what 5 otherwise. A network or JSON error sends what 5 with its message.
     */
    @Override
    public void run() {
        try {
            String url = null;
            if (isAdd) {
                url = Constant.INFOADD;
            } else {
                url = Constant.UPDATESUB;
            }
            String result = OneInstanceOkHttpClientUtil.getJsonByPost(map, url);

            JSONObject obj = new JSONObject(result);
            if (obj.getString("status").equals("0")) {
                Message message = new Message();
                message.what = 4;
                // If "msg" is missing, getString throws here and the catch sends what 5 instead of
                // what 4.
                message.obj = obj.getString("msg");
                mHandler.sendMessage(message);
            } else {
                Message message = new Message();
                message.what = 5;
                message.obj = obj.getString("msg");
                mHandler.sendMessage(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // obj is the exception's message, which may be null.
            mHandler.sendMessage(mHandler.obtainMessage(5, e.getMessage()));
        }
    }

}
