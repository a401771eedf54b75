/*
 * Reads channel settings packaged with the app: JSON files from assets, values from the manifest's
 * meta-data, and the version field of two JSON files. It caches those versions in a singleton
 * after the first read that yields a value.
 */
package com.velvonex.base.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

public class ChannelConfigUtil {
    private static ChannelConfigUtil mChannelConfig;

    private String mAgentVersion;

    private String mChannelVersion;

    private ChannelConfigUtil() {
    }

    /**
     * The whole method is synchronized, so only one instance is created.
     */
    public static synchronized ChannelConfigUtil getInstance() {
        if (mChannelConfig == null) {
            synchronized (ChannelConfigUtil.class) {
                mChannelConfig = new ChannelConfigUtil();
            }
        }
        return mChannelConfig;
    }

    /**
     * 读取 assets 中的 json 配置文件
     */
    public JSONObject getConfigJson(Context context, String configFileName) {
        // Lines are concatenated without separators before parsing, so lines a and b become ab.
        // Any read or parse failure is logged and null is returned.
        try {
            StringBuilder stringBuilder = new StringBuilder();
            AssetManager assetManager = context.getAssets();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(assetManager.open(configFileName)));
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
            }
            bufferedReader.close();
            return new JSONObject(stringBuilder.toString());

        } catch (JSONException jsonException) {
            Log.e("getConfigJson, JSONException. error=" + jsonException.getMessage());
        } catch (IOException ioException) {
            Log.e("getConfigJson, IOException. error=" + ioException.getMessage());
        } catch (Exception e) {
            Log.e("getConfigJson, Exception. error=" + e.getMessage());
        }
        return null;
    }

    /**
     * 返回manifest中的metadata
     */
    public String readMeta(Context context, String metaDataKey) {
        // Returns an empty string when the package lookup fails or there is no meta-data. A
        // missing key gives the text null through String.valueOf, and a non-string value such as
        // an integer is turned into its text.
        String metaStr = "";
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (applicationInfo.metaData != null) {
                metaStr = String.valueOf(applicationInfo.metaData.get(metaDataKey));
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(e.toString());
        }
        return metaStr;
    }


    /**
     * 读取 mkt_agent_info.json 中的 version
     */
    String getAgentVersion(Context context) {
        // Reread from mkt_agent_info.json while the cached value is empty. If the file cannot be
        // loaded on the first call, the result is null.
        if (StrUtil.isEmpty(mAgentVersion)) {
            JSONObject configJson = getInstance().getConfigJson(context, "mkt_agent_info.json");
            if (configJson != null) {
                mAgentVersion = configJson.optString("version");
            }
        }
        return mAgentVersion;
    }

    public String getChannelVersion(Context context) {
        // Same caching as getAgentVersion, here for the version in channel_config.json.
        if (StrUtil.isEmpty(mChannelVersion)) {
            JSONObject configJson = getInstance().getConfigJson(context, "channel_config.json");
            if (configJson != null) {
                mChannelVersion = configJson.optString("version");
            }
        }
        return mChannelVersion;
    }
}
