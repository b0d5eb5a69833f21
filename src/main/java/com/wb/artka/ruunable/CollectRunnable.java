/*
 * Fetches data from COLLECTLIST off the UI thread and passes the parsed Collect object to the
 * Handler. The Handler is expected to handle what 1 and what 2.
 */
package com.wb.artka.ruunable;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.wb.artka.entity.Collect;
import com.wb.artka.utils.Constant;
import com.wb.artka.utils.JSONUtils;
import com.wb.artka.utils.OneInstanceOkHttpClientUtil;

import java.util.Map;

import org.json.JSONObject;

//查看我的收藏
public class CollectRunnable implements Runnable{
    private Map<String, String> map;
    private Handler mHandler;

    /**
     * Stores the caller's map itself, so changes made to it before run are included in the
     * request.
     */
    public CollectRunnable(Map<String, String> map, Handler mHandler) {
        this.map = map;
        this.mHandler = mHandler;
    }

    /**
     * "result" is parsed as one Collect object, not a list, and then delivered as what 1. A
     * non-zero status or an error sends what 2.
     */
    @Override
    public void run() {
        try {
            String result = OneInstanceOkHttpClientUtil.getJsonByPost(map,
                    Constant.COLLECTLIST);
            JSONObject obj = new JSONObject(result);

            if (obj.getString("status").equals("0")) {
                JSONObject setReuslt = obj.getJSONObject("result");
                Collect collect = JSONUtils.fromJson(setReuslt.toString(), Collect.class);
                Message message = new Message();
                message.what = 1;
                message.obj = collect;
                mHandler.sendMessage(message);
            } else {
                mHandler.sendEmptyMessage(2);
            }
            // Logged under the tag "result" only when the request and the parsing finish without
            // an exception.
            Log.i("result", result);
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(2);
        }
    }


}
