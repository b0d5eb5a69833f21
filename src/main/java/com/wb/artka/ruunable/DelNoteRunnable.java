/*
 * Sends a delete request to DELNOTE from a worker thread and reports back through a Handler. The
 * caller learns the outcome only through the messages what 1 and what 2.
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

//删除通知
public class DelNoteRunnable implements Runnable{
    private Map<String, String> map;
    private Handler mHandler;

    /**
     * Keeps the caller's HashMap as it is, and its entries are what run posts.
     */
    public DelNoteRunnable(HashMap<String, String> map, Handler mHandler) {
        this.map = map;
        this.mHandler = mHandler;
    }

    /**
     * Posts map to DELNOTE. Status "0" gives what 1 with msg; otherwise an empty what
     * 2 is sent. Exceptions send what 2 too and skip the log.
     */
    @Override
    public void run() {

        try {

            String result = OneInstanceOkHttpClientUtil.getJsonByPost(map,
                    Constant.DELNOTE);
            JSONObject obj = new JSONObject(result);

            if (obj.getString("status").equals("0")) {
                Message message = new Message();
                message.what = 1;
                // A response with status "0" but no "msg" throws here and turns into what 2.
                message.obj = obj.getString("msg");
                mHandler.sendMessage(message);
            } else {
                mHandler.sendEmptyMessage(2);
            }

            Log.i("infor", result);

        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(2);
        }

    }

}
