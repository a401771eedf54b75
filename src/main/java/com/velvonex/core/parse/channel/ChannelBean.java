package com.velvonex.core.parse.channel;

import com.velvonex.base.utils.Log;

/**
 * What Gson reads from channel_config.json.
 */
public class ChannelBean {
    /* 渠道类名 */
    private String className;
    /* 渠道版本, ChannelConfigUtil.getChannelVersion 读取 */
    private String version;

    /**
     * Calls the channel class's static getInstance(); null when the class can't give a Channel.
     */
    Channel invokeGetInstance() {
        try {
            return (Channel) Class.forName(className).getMethod("getInstance").invoke(null);
        } catch (Exception e) {
            Log.e("load channel [" + className + "] exception: " + e);
            return null;
        }
    }
}
