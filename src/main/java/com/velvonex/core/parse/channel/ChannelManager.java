/*
 * Holds the single ChannelManager, which on creation reads channel_config.json with FileUtils and
 * parses it with Gson into a ChannelBean. init must be called first, since getInstance returns
 * null until then. loadChannel obtains the Channel from the bean, and until it runs getChannel
 * returns null.
 */
package com.velvonex.core.parse.channel;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.velvonex.base.utils.Log;
import com.velvonex.core.utils.FileUtils;

public class ChannelManager {
    private static ChannelManager mChannelManager;

    private static final String CHANNEL_CONFIG = "channel_config.json";
    private ChannelBean mChannelBean;

    private Channel mChannel;

    private ChannelManager(Context context) {
        // 解析渠道
        parse(context);
    }

    /**
     * The context is used only on the first call; later calls return the existing manager without
     * parsing again.
     */
    public static ChannelManager init(Context context) {
        if (mChannelManager == null) {
            mChannelManager = new ChannelManager(context);
        }

        return mChannelManager;
    }

    private void parse(Context context) {
        StringBuilder channelContent = FileUtils.readAssetsFile(context, CHANNEL_CONFIG);

        // A null builder (the file could not be read) is logged as blank.
        String strChannelContent = channelContent == null ? null : channelContent.toString();
        // TextUtils.isEmpty is true for both null and "", so an unreadable file and an empty one
        // both reach the blank log.
        if (!TextUtils.isEmpty(strChannelContent)) {
            try {
                Gson gson = new Gson();
                mChannelBean = gson.fromJson(strChannelContent, ChannelBean.class);
            } catch (Exception e) {
                // On a parse error mChannelBean stays null; the error is logged.
                Log.e(CHANNEL_CONFIG + " parse exception: " + e);
            }
        } else {
            Log.e(CHANNEL_CONFIG + " parse is blank.");
        }

    }

    /**
     * This needs the bean parsed in the constructor, so init must have run; each call replaces the
     * stored Channel with the one the bean returns.
     */
    public void loadChannel() {
        // 初始化
        mChannel = mChannelBean.invokeGetInstance();
    }

    public static ChannelManager getInstance() {
        return mChannelManager;
    }

    public Channel getChannel() {
        return mChannel;
    }
}
