package com.velvonex.base.statistics;

import android.content.Context;

import com.elsavia.tagent.Tagent;
import com.velvonex.base.network.HttpHelper;
import com.velvonex.base.network.Url;
import com.velvonex.base.utils.Log;
import com.velvonex.base.utils.MetaInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;

/**
 * 事件统计: each event goes out at once as one JSON line through the tagent uploader.
 */
public class VelvonexStatisticsUtil {

    private static VelvonexStatisticsUtil mInstance;

    private VelvonexStatisticsUtil() {
    }

    public static synchronized VelvonexStatisticsUtil getInstance() {
        if (mInstance == null) {
            mInstance = new VelvonexStatisticsUtil();
        }
        return mInstance;
    }

    /**
     * Builds the line (event, time, game_id, channel_id, package_id) now and uploads it on a new
     * thread to the host and path of Url.AGENT_LOG. A missing id is left out of the line.
     */
    public void saveEvent(Context context, final String event) {
        final Context appContext = context.getApplicationContext();
        JSONObject line = new JSONObject();
        try {
            line.put("event", event);
            line.put("time", System.currentTimeMillis());
            line.put("game_id", MetaInfo.getGameId(appContext));
            line.put("channel_id", MetaInfo.getChannelId(appContext));
            line.put("package_id", MetaInfo.getPackageId(appContext));
        } catch (JSONException e) {
            Log.e("saveEvent " + event + ": " + e.getMessage());
        }
        final String data = line.toString();
        final String host = HttpHelper.resolve(Url.AGENT_LOG).replace("https://", "");
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean sent = Tagent.upload(appContext, host, Collections.singletonList(data));
                Log.d("saveEvent " + event + (sent ? " sent" : " not sent"));
            }
        }).start();
    }
}
